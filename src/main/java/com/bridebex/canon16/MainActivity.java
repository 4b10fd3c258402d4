/*
 * Plays a fixed list of MP3 files from the app's assets through a JcPlayerView, with a
 * RecyclerView whose rows show how far each song has played. The player calls back into this
 * activity: each prepared song advances a shared counter that shows an interstitial on every
 * second counted event, and each time tick passes a progress fraction to the adapter on the UI
 * thread. onCreate must hand the list to the player before it builds the adapter, because the
 * adapter reads the list back from the player. Banner and interstitial requests go through
 * Home.buildAdRequest, and each closed interstitial triggers a load of the next.
 */
package com.bridebex.canon16;

import android.content.Context;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.example.jean.jcplayer.JcPlayerManagerListener;
import com.example.jean.jcplayer.general.JcStatus;
import com.example.jean.jcplayer.model.JcAudio;
import com.example.jean.jcplayer.view.JcPlayerView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements JcPlayerManagerListener{

    /**
     * Used as the tag for the progress debug log.
     */
    private static final String logTag = MainActivity.class.getSimpleName();

    private JcPlayerView playerView;

    /**
     * Static, so the count survives leaving and re-entering this screen and is shared by every
     * instance for the life of the process.
     */
    private static int adShowCount = 0;
    private RecyclerView playlistView;
    /**
     * Created in setupPlaylist; updateProgress dereferences it, so time callbacks must arrive only
     * after onCreate has run.
     */
    private PlaylistAdapter playlistAdapter;

    private AdView adView;

    /**
     * Created once in onCreate and then reused: after each close it is reloaded rather than
     * replaced.
     */
    private InterstitialAd interstitialAd;

    public static boolean isNetworkConnected(Context context) {
        // Returns true only for an active network that reports itself connected; a missing service
        // or no active network both give false.
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
        }
        return false;
    }

    /**
     * Every onPreparedAudio() callback counts one step toward the interstitial.
     */
    @Override
    public void onPreparedAudio(final JcStatus song) {
        maybeShowInterstitial();
    }

    @Override
    public void onTimeChanged(final JcStatus song) {
        updateProgress(song);
    }

    @Override
    public void onPaused(JcStatus song) {}

    @Override
    public void onContinueAudio(JcStatus song) {}

    @Override
    public void onCompletedAudio() {}

    @Override
    public void onPlaying(JcStatus song) {}

    @Override
    public void onStopped(JcStatus song) {}

    @Override
    public void onJcpError(Throwable t) {
        // Player errors are only shown as a long toast with the throwable's message; playback
        // state is not changed here.
        Toast.makeText(this, t.getMessage(), Toast.LENGTH_LONG).show();
    }


    /**
     * Update progress view of songs
     *
     * @param song  the song
     */
    private void updateProgress(final JcStatus song) {
        // runOnUiThread runs the update at once when already on the UI thread and posts it
        // otherwise, so the adapter is touched only from the UI thread.
        Log.d(logTag, "Song duration = " + song.getDuration()
                + "\n song position = " + song.getCurrentPosition());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Equals getCurrentPosition()/getDuration() as a fraction: with a duration of 200 and a
                // position of 50, 1 - 150/200 = 0.25.
                // The cast makes the division floating-point.
                float progress = 1 - (float) (song.getDuration() - song.getCurrentPosition()) / song.getDuration();
                // With a duration of 0 the float division gives NaN or infinity instead of
                // throwing, and that value reaches the adapter; the song's JcAudio picks which row
                // gets it.
                playlistAdapter.updateProgress(song.getJcAudio(), progress);
            }
        });
    }

    /**
     * Setup playlist view
     */
    protected void setupPlaylist() {
        // The adapter wraps the player's own playlist, so row positions match indexes in that
        // list.
        playlistAdapter = new PlaylistAdapter(playerView.getMyPlaylist());

        playlistAdapter.setOnItemClickListener(new PlaylistAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The clicked position indexes the same list the adapter was built on, so it picks
                // the song in that row.
                playerView.playAudio(playerView.getMyPlaylist().get(position));
            }
        });

        final LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        playlistView.setLayoutManager(llm);
        // The default item animator is a SimpleItemAnimator, so the cast on the next line
        // succeeds; turning off change animations makes the frequent progress updates redraw rows
        // in place instead of cross-fading them.
        playlistView.setAdapter(playlistAdapter);
        ((SimpleItemAnimator) playlistView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Counts only while interstitialAd.isLoaded() is true. Every second counted call resets the counter
     * to 0 and calls show(): calls 1 and 2 give counts 1 and 2, and the second triggers show() with the
     * count back at 0.
     */
    public void maybeShowInterstitial() {
        if (interstitialAd.isLoaded()) {
            adShowCount += 1;
            if (adShowCount >= 2 ) {
                adShowCount = 0;
                interstitialAd.show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back starts Home instead of calling the default handler, so this activity is not
        // finished here.
        startActivity(new Intent(this, Home.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Turns on the Up button, which onOptionsItemSelected handles by starting Home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        playlistView = findViewById(R.id.recyclerView);

        playerView = findViewById(R.id.jcplayer);

        isNetworkConnected(getApplicationContext());


        // Each entry pairs a display title with a file name in the assets folder; the two strings
        // match apart from the .mp3 extension, and the list goes to the player in this order.
        ArrayList<JcAudio> jcAudios = new ArrayList<>();
        jcAudios.add(JcAudio.createFromAssets("Bridebex Canon 16 ft kader Japonais-Foufa - Lwalida","Bridebex Canon 16 ft kader Japonais-Foufa - Lwalida.mp3"));
        jcAudios.add(JcAudio.createFromAssets("Didine Canon 16 ft Djalil Palermo - Fi Hawak","Didine Canon 16 ft Djalil Palermo - Fi Hawak.mp3"));
        jcAudios.add(JcAudio.createFromAssets("Didine Canon 16 - El Ma9youd","Didine Canon 16 - El Ma9youd.mp3"));
        jcAudios.add(JcAudio.createFromAssets("Didine Canon 16 ft Larbi Maestro - Tir Ellil","Didine Canon 16 ft Larbi Maestro - Tir Ellil.mp3"));
        jcAudios.add(JcAudio.createFromAssets("Bridebex Canon 16 - Black Magic","Bridebex Canon 16 - Black Magic.mp3"));
        jcAudios.add(JcAudio.createFromAssets("Bridebex Canon 16 - Voyou","Bridebex Canon 16 - Voyou.mp3"));
        jcAudios.add(JcAudio.createFromAssets("Bridebex Canon 16 - Timberland","Bridebex Canon 16 - Timberland.mp3"));
        jcAudios.add(JcAudio.createFromAssets("Bridebex Canon 16 ft Yasmine - Ktab Laghram","Bridebex Canon 16 ft Yasmine - Ktab Laghram.mp3"));
        jcAudios.add(JcAudio.createFromAssets("Bridebex Canon 16 - Fais ta Vie","Bridebex Canon 16 - Fais ta Vie.mp3"));
        jcAudios.add(JcAudio.createFromAssets("Bridebex Canon 16 - Aicha la vie","Bridebex Canon 16 - Aicha la vie.mp3"));
        jcAudios.add(JcAudio.createFromAssets("Bridebex Canon 16 - Nensak","Bridebex Canon 16 - Nensak.mp3"));
        jcAudios.add(JcAudio.createFromAssets("Bridebex Canon 16 Ft Lwino - Dmou3 el 3achra","Bridebex Canon 16 Ft Lwino - Dmou3 el 3achra.mp3"));
        jcAudios.add(JcAudio.createFromAssets("Bridebex Canon 16 - Wa3lach Ya Tofla","Bridebex Canon 16 - Wa3lach Ya Tofla.mp3"));
        jcAudios.add(JcAudio.createFromAssets("Didine Canon 16 - Chocolata","Didine Canon 16 - Chocolata.mp3"));
        jcAudios.add(JcAudio.createFromAssets("Didine Canon 16 - Rosa 1","Didine Canon 16 - Rosa 1.mp3"));
        jcAudios.add(JcAudio.createFromAssets("Didine Canon 16 - Rosa 2","Didine Canon 16 - Rosa 2.mp3"));
        jcAudios.add(JcAudio.createFromAssets("Bridebex Canon 16 X Zuma Woed Atlantis","Bridebex Canon 16 X Zuma Woed Atlantis.mp3"));
        jcAudios.add(JcAudio.createFromAssets("Bridebex Canon 16 ft Karim ELGANG - MAMA","Bridebex Canon 16 ft Karim ELGANG - MAMA.mp3"));
        jcAudios.add(JcAudio.createFromAssets("Bridebex Canon 16 - Akhtini w n3ich wa7dani","Bridebex Canon 16 - Akhtini w n3ich wa7dani.mp3"));
        jcAudios.add(JcAudio.createFromAssets("Bridebex Canon 16 - Soulager","Bridebex Canon 16 - Soulager.mp3"));
        jcAudios.add(JcAudio.createFromAssets("Bridebex Canon 16 - La Loi","Bridebex Canon 16 - La Loi.mp3"));
        jcAudios.add(JcAudio.createFromAssets("Bridebex Canon 16 - Talef Rai","Bridebex Canon 16 - Talef Rai.mp3"));
        jcAudios.add(JcAudio.createFromAssets("Bridebex Canon 16 - Ya Bledi Ana Nehwak","Bridebex Canon 16 - Ya Bledi Ana Nehwak.mp3"));
        jcAudios.add(JcAudio.createFromAssets("Bridebex Canon 16 Ft Freeklane - Moujat El Babour","Bridebex Canon 16 Ft Freeklane - Moujat El Babour.mp3"));
        // Adding songs to player
        playerView.initPlaylist(jcAudios, MainActivity.this);

        // setupPlaylist reads playerView.getMyPlaylist(), so it must run after the initPlaylist() call that
        // receives the list.
        setupPlaylist();

        adView = findViewById(R.id.adView);
        // Each load builds a fresh request, so a consent status that Home stored after this screen
        // opened applies to the next interstitial load.
        AdRequest adRequest = Home.buildAdRequest(this);
        adView.loadAd(adRequest);

        AdRequest adInterstitialRequest = Home.buildAdRequest(this);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.team_dz_interstitial));
        interstitialAd.loadAd(adInterstitialRequest);
        // The listener's onAdLoaded() callback also calls maybeShowInterstitial, so it advances the same
        // counter as the song callbacks. A closed ad is used up, so the next one is loaded.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                maybeShowInterstitial();
            }

            @Override
            public void onAdClosed() {
                // MainActivity.this is needed because a plain this here would be the anonymous
                // listener, which is not a Context.
                interstitialAd.loadAd(Home.buildAdRequest(MainActivity.this));
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.option_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is ended together with this activity.
        playerView.kill();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.rateMe:
                Intent rateM = new Intent(Intent.ACTION_VIEW);
                rateM.setData(Uri.parse("market://details?id=" +getPackageName()));
                try{
                    startActivity(rateM);
                }catch(ActivityNotFoundException e) {
                    Toast.makeText(MainActivity.this, R.string.couldnt_launch_market, Toast.LENGTH_SHORT).show();
                }
                return true;
            case R.id.about:
                startActivity(new Intent(this, AboutApp.class));
                return true;
            case R.id.PrivacyPolicy:
                String url = "http://link.example/privacy";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;
            case android.R.id.home:
                 // Up starts Home as a new activity instead of finishing, unlike AboutApp, where
                 // Up calls finish().
                 startActivity(new Intent(this, Home.class));
                return true;

            case R.id.moreAds:
                startActivity(new Intent(this, MoreAds.class));
                return true;

            case R.id.mShare:
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.text_share_button));
                // As in the other screens, share reaches the superclass call after the chooser
                // starts.
                startActivity(Intent.createChooser(sharingIntent, getString(R.string.title_share_button)));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPause and onStop both create the player notification, so leaving the screen normally
        // triggers it twice in a row.
        playerView.createNotification();
    }

    @Override
    protected void onStop() {
        super.onStop();
        playerView.createNotification();
    }
}
