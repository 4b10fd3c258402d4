/*
 * Drives the app's screens under Robolectric. Each test starts an activity with start(), which
 * also runs whatever is posted to the main looper. It then checks the shown texts, the consent
 * callbacks logged under LOG_TAG, the extras of the banner's ad request, or the intent that a
 * click or menu item starts. checkActivities(true) makes the shadow application throw when no
 * activity resolves an intent, and that is how the tests reach the toasts for a missing market.
 * PlaylistTest reuses start() and texts().
 */
package com.bridebex.canon16;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.onesignal.OneSignal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * consentLog reads only the messages logged under this exact tag.
     */
    private static final String LOG_TAG = "MainActivity ----- : ";

    /**
     * setup() takes the activity through create, start and resume and makes its window visible.
     * Idling the main looper then runs what those steps posted, such as the consent update that
     * ConsentInformation posts, before any assertion.
     */
    static <T extends Activity> T start(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Collects, depth first and in child order, the text of each TextView that is shown and not
     * empty, so hidden views and empty labels stay out of the expected lists.
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static List<String> consentLog() {
        List<String> messages = new ArrayList<>();
        // ShadowLog keeps messages for the whole test, so the list holds every message logged
        // under the tag since the test began, in order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(LOG_TAG)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static Bundle bannerExtras(Activity activity) throws Exception {
        // The request that the banner was loaded with is read from AdView's field "request" by
        // reflection.
        Field request = AdView.class.getDeclaredField("request");
        request.setAccessible(true);
        // Gives the bundle added for AdMobAdapter, or null when the request carries none, because
        // AdRequest.getNetworkExtrasBundle returns the map's value for that class.
        return ((AdRequest) request.get(activity.findViewById(R.id.adView))).getNetworkExtrasBundle(AdMobAdapter.class);
    }

    private static Intent click(Activity activity, int card) {
        activity.findViewById(card).performClick();
        // Gives the intent that the click started and takes it off the shadow's queue, or null if
        // nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The app's start: prints what Home shows and draws it into target/home.png. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void startShowsCardsBannerAndSignsUpForPush() throws Exception {
        // NATIVE graphics mode makes draw() put real pixels into the bitmap. The PNG path is
        // relative to the working directory, so the target folder must exist or FileOutputStream
        // throws.
        Home home = start(Home.class);
        View screen = home.getWindow().getDecorView();
        List<String> texts = texts(screen);
        System.out.println("Home shows: " + texts);
        assertEquals(List.of("Songs", "Rate", "Rap", "Store", "Ad", "Canon 16"), texts);
        assertEquals("YOUR_ONESIGNAL_APP_ID", OneSignal.appId);

        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home drawn to " + png.getAbsolutePath());
    }

    @Test
    public void unknownConsentLoadsTheFormThenShowsIt() {
        start(Home.class);
        // With no stored status the update answers UNKNOWN, so Home loads the form and shows it
        // once it is loaded. The ConsentForm used here answers load() and show() at once, so the
        // whole sequence is logged within start().
        assertEquals(List.of("onConsentInfoUpdated", "UNKNOWN", "onConsentFormLoaded", "show ok",
                "onConsentFormOpened"), consentLog());
    }

    @Test
    public void storedConsentIsWrittenBackWithoutAFormAndDecidesPersonalizedAds() throws Exception {
        ConsentInformation consent = ConsentInformation.getInstance(RuntimeEnvironment.getApplication());
        // The status is stored in the "consent" preferences before Home starts, and each
        // getInstance reads those same preferences, so Home's update answers with it.
        consent.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        Home home = start(Home.class);
        // A stored decision ends the flow after the update, and no form is loaded.
        assertEquals(List.of("onConsentInfoUpdated", "NON_PERSONALIZED"), consentLog());
        // The AdMobAdapter extras carry "npa" set to "1", which asks for non-personalized ads.
        assertEquals("1", bannerExtras(home).getString("npa"));

        consent.setConsentStatus(ConsentStatus.PERSONALIZED);
        // With PERSONALIZED the banner request carries no AdMobAdapter extras at all.
        assertNull(bannerExtras(start(Home.class)));
    }

    @Test
    public void songCardOpensThePlaylist() {
        Intent intent = click(start(Home.class), R.id.rigngtonesList);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void rateCardOpensTheMarketOrToastsWithoutOne() {
        Home home = start(Home.class);
        // checkActivities is still off here, so the market intent is recorded even though no
        // activity resolves it.
        assertEquals("market://details?id=com.bridebex.canon16", click(home, R.id.rateMe).getDataString());

        // From here startActivity throws ActivityNotFoundException for an unresolved intent, and
        // the click must answer with the couldnt_launch_market toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        home.findViewById(R.id.rateMe).performClick();
        assertEquals(home.getString(R.string.couldnt_launch_market), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void appCardsLaunchTheAppWhenInstalledElseItsMarketPage() {
        Home home = start(Home.class);
        // Neither app is installed, so both cards fall back to their market pages.
        assertEquals("market://details?id=com.balti.rap", click(home, R.id.settings).getDataString());
        assertEquals("market://details?id=com.phobia.isaac", click(home, R.id.myStore).getDataString());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        home.findViewById(R.id.settings).performClick();
        home.findViewById(R.id.myStore).performClick();
        // Each failed card shows one toast, so there are two in all.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(home.getString(R.string.couldnt_launch_market), ShadowToast.getTextOfLatestToast());

        // Once a launcher activity is registered for com.balti.rap, the package manager finds it,
        // and the same card now starts that app rather than its market page.
        ComponentName rap = new ComponentName("com.balti.rap", "com.balti.rap.Start");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(rap);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(rap, launcher);
        Intent launch = click(home, R.id.settings);
        assertEquals(rap, launch.getComponent());
        // The launch intent must carry FLAG_ACTIVITY_NEW_TASK.
        assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void backGoesToTheDeviceHomeScreen() {
        Home home = start(Home.class);
        // Back starts the device's home intent instead of finishing Home, so Home stays alive
        // behind it.
        home.onBackPressed();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, intent.getAction());
        assertTrue(intent.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(home.isFinishing());
    }

    @Test
    public void optionsMenuOpensEachItsScreen() {
        Home home = start(Home.class);
        // Each item starts one activity, and it is read right after the click, so every assertion
        // sees the intent of its own item.
        shadowOf(home).clickMenuItem(R.id.rateMe);
        assertEquals("market://details?id=com.bridebex.canon16",
                shadowOf(home).getNextStartedActivity().getDataString());
        shadowOf(home).clickMenuItem(R.id.about);
        assertEquals(AboutApp.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        shadowOf(home).clickMenuItem(R.id.PrivacyPolicy);
        assertEquals("http://link.example/privacy", shadowOf(home).getNextStartedActivity().getDataString());
        shadowOf(home).clickMenuItem(R.id.moreAds);
        assertEquals(MoreAds.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        shadowOf(home).clickMenuItem(R.id.mShare);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent travels inside the chooser intent as EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(home.getString(R.string.text_share_button), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aboutShowsItsTextAndTitleRatesOrToastsAndUpFinishesIt() {
        AboutApp about = start(AboutApp.class);
        List<String> texts = texts(about.getWindow().getDecorView());
        // get(0) only has to contain the credit, so a longer about text still passes; subList(1,
        // 3) checks the next two shown texts.
        assertTrue(texts.get(0).contains("Example Studio © 2021"));
        assertEquals(List.of("Ad", "About"), texts.subList(1, 3));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(about).clickMenuItem(R.id.rateMe);
        assertEquals(about.getString(R.string.couldnt_launch_market), ShadowToast.getTextOfLatestToast());

        // android.R.id.home is the action bar's up button, and here it must finish AboutApp.
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }

    @Test
    public void moreAdsShowsItsBanner() {
        MoreAds moreAds = start(MoreAds.class);
        assertEquals(List.of("Ad", "More ads"), texts(moreAds.getWindow().getDecorView()));
    }
}
