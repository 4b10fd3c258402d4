/*
 * Plays each song's asset file through MediaPlayer and shows its title in a single TextView. It
 * tells the listener when a song is prepared, when it plays, its time every 1000 ms, when it
 * completes or stops, and any error. When a song ends it moves on to the next one in the list, and
 * kill() releases the player and cancels notification 1.
 */
package com.example.jean.jcplayer.view;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jean.jcplayer.JcPlayerManagerListener;
import com.example.jean.jcplayer.general.JcStatus;
import com.example.jean.jcplayer.model.JcAudio;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of a small replacement for the audio player library (not served here), written from this
 * app's calls. It plays the playlist's assets with MediaPlayer, shows the current title, tells the
 * listener what happens (the time about every second while playing) and plays the next song when
 * one ends.
 */
public class JcPlayerView extends LinearLayout {
    private static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "jcplayer";

    private final TextView titleView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<JcAudio> playlist = new ArrayList<>();
    private JcPlayerManagerListener listener;
    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private JcAudio currentAudio;

    private final Runnable timeTick = new Runnable() {
        @Override
        public void run() {
            if (prepared && mediaPlayer.isPlaying()) {
                listener.onTimeChanged(status());
                handler.postDelayed(this, 1000);
            }
        }
    };

    public JcPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleView = new TextView(context);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        titleView.setPadding(padding, padding, padding, padding);
        addView(titleView);
    }

    public void initPlaylist(List<JcAudio> playlist, JcPlayerManagerListener listener) {
        this.playlist = playlist;
        this.listener = listener;
    }

    public List<JcAudio> getMyPlaylist() {
        return playlist;
    }

    public void playAudio(final JcAudio audio) {
        release();
        currentAudio = audio;
        titleView.setText(audio.getTitle());
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                mp.start();
                listener.onPreparedAudio(status());
                listener.onPlaying(status());
                handler.postDelayed(timeTick, 1000);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                release();
                listener.onCompletedAudio();
                int next = playlist.indexOf(audio) + 1;
                if (next > 0 && next < playlist.size()) {
                    playAudio(playlist.get(next));
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                release();
                listener.onJcpError(new IOException("Can't play " + audio.getPath() + " (" + what + ", " + extra + ")"));
                return true;
            }
        });
        try (AssetFileDescriptor file = getContext().getAssets().openFd(audio.getPath())) {
            mediaPlayer.setDataSource(file);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            release();
            listener.onJcpError(e);
        }
    }

    public void kill() {
        if (mediaPlayer != null) {
            JcStatus status = status();
            release();
            listener.onStopped(status);
        }
        notificationManager().cancel(NOTIFICATION_ID);
    }

    public void createNotification() {
        if (currentAudio == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager().createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "Player", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(getContext(), CHANNEL_ID);
        } else {
            builder = new Notification.Builder(getContext());
        }
        notificationManager().notify(NOTIFICATION_ID, builder
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(currentAudio.getTitle())
                .build());
    }

    private JcStatus status() {
        return prepared
                ? new JcStatus(currentAudio, mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration())
                : new JcStatus(currentAudio, 0, 0);
    }

    private void release() {
        handler.removeCallbacks(timeTick);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
