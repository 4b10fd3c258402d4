/*
 * Exercises the playlist screen, MainActivity, with ShadowMediaPlayer playing each .mp3 asset as a
 * 3000 ms song, so advancing the main looper's clock advances playback. Rows are tapped through
 * the RecyclerView's layout manager and read back through their ProgressBar and the jcplayer
 * view's title. Further tests cover an unplayable song, the player notification across the
 * lifecycle, back and up navigation, the interstitial's count and the network check.
 */
package com.bridebex.canon16;

import static com.bridebex.canon16.HomeTest.start;
import static com.bridebex.canon16.HomeTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PlaylistTest {
    private static final String FIRST = "Bridebex Canon 16 ft kader Japonais-Foufa - Lwalida";
    private static final String SECOND = "Didine Canon 16 ft Djalil Palermo - Fi Hawak";
    /**
     * The duration every registered song gets; the timing steps below are measured against it.
     */
    private static final int SONG_MILLIS = 3000;

    /**
     * The descriptor is turned into the DataSource key that ShadowMediaPlayer derives from
     * setDataSource(AssetFileDescriptor), so the info and exceptions registered under it reach the
     * player's songs.
     */
    private static DataSource asset(String name) throws IOException {
        try (AssetFileDescriptor file = RuntimeEnvironment.getApplication().getAssets().openFd(name)) {
            return DataSource.toDataSource(file);
        }
    }

    /** Every song asset plays for three seconds. */
    @Before
    public void registerSongs() throws IOException {
        // list("") lists the asset root. Only .mp3 files are registered, each with a 3000 ms
        // duration and no preparation delay.
        for (String name : RuntimeEnvironment.getApplication().getAssets().list("")) {
            if (name.endsWith(".mp3")) {
                ShadowMediaPlayer.addMediaInfo(asset(name), new ShadowMediaPlayer.MediaInfo(SONG_MILLIS, 0));
            }
        }
    }

    private static RecyclerView list(MainActivity playlist) {
        return playlist.findViewById(R.id.recyclerView);
    }

    private static View tap(MainActivity playlist, int position) {
        // findViewByPosition gives null for a row that is not laid out, so only rows on screen can
        // be tapped.
        View row = list(playlist).getLayoutManager().findViewByPosition(position);
        row.performClick();
        // Idling runs what the tap posted, such as the player's prepared callback, so the song is
        // playing when tap returns.
        ShadowLooper.idleMainLooper();
        return row;
    }

    private static int progress(View row) {
        return ((ProgressBar) row.findViewById(R.id.progress)).getProgress();
    }

    private static String playing(MainActivity playlist) {
        // The jcplayer view's first shown text is the title of the song it plays.
        return texts(playlist.findViewById(R.id.jcplayer)).get(0);
    }

    @Test
    public void listShowsTheSongsInTheCodesOrder() {
        RecyclerView list = list(start(MainActivity.class));
        // There are 24 songs in the order MainActivity builds them, and the first three are
        // checked by title.
        assertEquals(24, list.getAdapter().getItemCount());
        List<String> rows = texts(list);
        assertEquals(FIRST, rows.get(0));
        assertEquals(SECOND, rows.get(1));
        assertEquals("Didine Canon 16 - El Ma9youd", rows.get(2));
    }

    @Test
    public void tappedSongPlaysWithProgressThenTheNextOne() {
        MainActivity playlist = start(MainActivity.class);
        View first = tap(playlist, 0);
        assertEquals(FIRST, playing(playlist));
        // No time has passed since preparing, so the row still shows 0.
        assertEquals(0, progress(first));

        // The tick posted at prepare fires once within 1500 ms, at 1000 ms, which is a third of
        // SONG_MILLIS, so the bar reads about 33. The range 30 to 40 allows for rounding and
        // timing.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertTrue(progress(first) >= 30 && progress(first) <= 40);

        // Another 3000 ms passes the song's end at 3000 ms, so completion starts the next song,
        // SECOND.
        ShadowLooper.idleMainLooper(SONG_MILLIS, TimeUnit.MILLISECONDS);
        assertEquals(SECOND, playing(playlist));
        // One more second lets the second song's first tick move progress to row 1, and that move
        // clears row 0.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(0, progress(first));
        assertTrue(progress(list(playlist).getLayoutManager().findViewByPosition(1)) > 0);
    }

    @Test
    public void songThatCannotBeOpenedIsAToast() throws IOException {
        // The registered IOException is thrown when the player sets SECOND's source. The player
        // catches it and reports it, and the screen must toast its message.
        ShadowMediaPlayer.addException(asset(SECOND + ".mp3"), new IOException("Can't open " + SECOND));
        MainActivity playlist = start(MainActivity.class);
        tap(playlist, 1);
        assertEquals("Can't open " + SECOND, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingPostsThePlayerNotificationAndDestroyingRemovesIt() {
        // The controller is kept so that pause, stop and destroy can be driven one at a time.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        tap(controller.get(), 0);
        NotificationManager notifications = (NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

        // Pausing must post the player notification, titled with the song that is playing.
        controller.pause();
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(FIRST, posted.extras.getString(Notification.EXTRA_TITLE));

        // Destroying must cancel that notification again, leaving none.
        controller.stop().destroy();
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void backAndUpOpenHomeAndRateWithoutAMarketToasts() {
        MainActivity playlist = start(MainActivity.class);
        // With checkActivities on, the rate item finds no market and must toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(playlist).clickMenuItem(R.id.rateMe);
        assertEquals(playlist.getString(R.string.couldnt_launch_market), ShadowToast.getTextOfLatestToast());
        // Back and up both start Home, and neither finishes the playlist.
        playlist.onBackPressed();
        assertEquals(Home.class.getName(), shadowOf(playlist).getNextStartedActivity().getComponent().getClassName());
        shadowOf(playlist).clickMenuItem(android.R.id.home);
        assertEquals(Home.class.getName(), shadowOf(playlist).getNextStartedActivity().getComponent().getClassName());
        assertFalse(playlist.isFinishing());
    }

    /** The ad's load is the first counted step, a prepared song the second. */
    @Test
    public void interstitialShowsOnTheSecondCountedStep() throws Exception {
        // adShowCount is static, so it is set to 0 here to make this test independent of anything
        // earlier tests counted.
        java.lang.reflect.Field count = MainActivity.class.getDeclaredField("adShowCount");
        count.setAccessible(true);
        count.setInt(null, 0);

        MainActivity playlist = start(MainActivity.class);
        // After start only the ad's load has been counted, so nothing is shown yet.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        tap(playlist, 0);
        // The prepared song is the second counted step, and the interstitial then shows as the
        // latest alert dialog.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void networkIsConnectedOnlyWithAConnectedActiveNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // An active Wi-Fi network in the CONNECTED state counts as connected.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(MainActivity.isNetworkConnected(context));
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(MainActivity.isNetworkConnected(context));
        // With no active network at all, the check must give false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(MainActivity.isNetworkConnected(context));
    }
}
