package com.example.jean.jcplayer.model;

/**
 * Part of a small replacement for the audio player library (not served here), written from this
 * app's calls: one song of the playlist, a title and the asset file that holds it.
 */
public class JcAudio {
    private final String title;
    private final String path;

    private JcAudio(String title, String path) {
        this.title = title;
        this.path = path;
    }

    public static JcAudio createFromAssets(String title, String assetFileName) {
        return new JcAudio(title, assetFileName);
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }
}
