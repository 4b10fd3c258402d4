package com.example.jean.jcplayer.general;

import com.example.jean.jcplayer.model.JcAudio;

/**
 * Part of a small replacement for the audio player library (not served here): what the player
 * tells its listener, the song and its position and duration in milliseconds.
 */
public class JcStatus {
    private final JcAudio jcAudio;
    private final long currentPosition;
    private final long duration;

    public JcStatus(JcAudio jcAudio, long currentPosition, long duration) {
        this.jcAudio = jcAudio;
        this.currentPosition = currentPosition;
        this.duration = duration;
    }

    public JcAudio getJcAudio() {
        return jcAudio;
    }

    public long getCurrentPosition() {
        return currentPosition;
    }

    public long getDuration() {
        return duration;
    }
}
