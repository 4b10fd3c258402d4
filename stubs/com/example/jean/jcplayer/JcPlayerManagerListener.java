package com.example.jean.jcplayer;

import com.example.jean.jcplayer.general.JcStatus;

/** Part of a small replacement for the audio player library (not served here): its callbacks. */
public interface JcPlayerManagerListener {
    void onPreparedAudio(JcStatus status);

    void onCompletedAudio();

    void onPaused(JcStatus status);

    void onContinueAudio(JcStatus status);

    void onPlaying(JcStatus status);

    void onTimeChanged(JcStatus status);

    void onStopped(JcStatus status);

    void onJcpError(Throwable throwable);
}
