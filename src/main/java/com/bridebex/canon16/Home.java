/*
 * Acts as the launcher hub: four cards open the song list, this app's store page, and two other
 * packages, each launched if installed and otherwise sent to its store page. onCreate also starts
 * push notifications, loads a banner using the consent status already stored, and then asks the
 * consent SDK for an update. When that update reports UNKNOWN and the location is in the EEA or
 * unknown, it builds, loads and then shows a consent form. The other screens call buildAdRequest,
 * so the status stored here decides whether their ads are personalized. Back sends the user to the
 * device home screen instead of closing the activity.
 */
package com.bridebex.canon16;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.onesignal.OneSignal;

import java.net.MalformedURLException;
import java.net.URL;

public class Home extends AppCompatActivity{
    /**
     * Each card is assigned once in onCreate from the layout and only gets a click listener.
     */
    CardView ringtonesCard,rateCard,rapCard,storeCard;
    /**
     * Built once in onCreate and reused on every tap of the songs card.
     */
    Intent mainIntent;

    /**
     * Assigned only in the UNKNOWN branch of the consent callback and read by showConsentForm; on
     * every other path it stays null.
     */
    ConsentForm consentForm;

    @Override
    public void onBackPressed() {
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(homeIntent);
    }
    private void showConsentForm() {
        // The form finishes loading asynchronously, so the activity may be closing by then; in
        // that case the form is not shown.
        if (!isFinishing()) {
            Log.d("MainActivity ----- : ", "show ok");
            consentForm.show();
        }
    }

    /**
     * Asks for non-personalized ads unless the stored consent status is PERSONALIZED.
     */
    static AdRequest buildAdRequest(Context context) {
        AdRequest.Builder builder = new AdRequest.Builder();
        // Both NON_PERSONALIZED and UNKNOWN fail this test, so any status other than a stored
        // PERSONALIZED gets the non-personalized extra.
        if (ConsentInformation.getInstance(context).getConsentStatus() != ConsentStatus.PERSONALIZED) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            // The bundle is attached under the AdMob adapter class, so it applies to requests
            // served through that adapter.
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        return builder.build();
    }

    private AdView adView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);

        RelativeLayout ll = findViewById(R.id.ll);

        ringtonesCard = findViewById(R.id.rigngtonesList);
        rateCard = findViewById(R.id.rateMe);
        rapCard = findViewById(R.id.settings);
        storeCard = findViewById(R.id.myStore);


        mainIntent = new Intent(Home.this,MainActivity.class);

        ringtonesCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(mainIntent);
            }
        });

        rateCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
                try{
                    startActivity(goMarket);
                }catch(ActivityNotFoundException e) {
                    Toast.makeText(Home.this, R.string.couldnt_launch_market, Toast.LENGTH_SHORT).show();
                }
            }
        });

        rapCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent launchIntent;

                String appPackageName = "com.balti.rap";
                // getLaunchIntentForPackage returns null when the package is not installed or has
                // no launcher activity, which sends control to the store fallback.
                launchIntent = getPackageManager().getLaunchIntentForPackage(appPackageName);
                if (launchIntent != null) {
                    // NEW_TASK is added on both paths, so the other app or the store opens in its
                    // own task.
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    //null pointer check in case package name was not found
                } else {

                    launchIntent = new Intent(Intent.ACTION_VIEW);
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    launchIntent.setData(Uri.parse("market://details?id=" + appPackageName));
                }
                try{
                    startActivity(launchIntent);
                }catch(ActivityNotFoundException e) {
                    Toast.makeText(Home.this, R.string.couldnt_launch_market, Toast.LENGTH_SHORT).show();
                }
            }
        });

        storeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent launchIntent;

                String appPackageName = "com.phobia.isaac";
                // Same install-or-store choice as the card above, for a different package.
                launchIntent = getPackageManager().getLaunchIntentForPackage(appPackageName);
                if (launchIntent != null) {
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//null pointer check in case package name was not found
                } else {

                    launchIntent = new Intent(Intent.ACTION_VIEW);
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    launchIntent.setData(Uri.parse("market://details?id=" + appPackageName));

                }


                try{
                    startActivity(launchIntent);
                }catch(ActivityNotFoundException e) {
                    Toast.makeText(Home.this, R.string.couldnt_launch_market, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Push notification setup runs on every onCreate of this activity.
        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");
        // Load the adView.
        adView = findViewById(R.id.adView);
        // The banner request is sent before the consent lookup below starts, so it goes by the
        // status stored last time.
        AdRequest adRequest = buildAdRequest(this);
        adView.loadAd(adRequest);

        // The lookup is asynchronous and its callbacks only change the stored status, which later
        // buildAdRequest calls read; the banner requested above is not reloaded.
        final ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {"pub-0000000000000000"};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {


            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                Log.d("MainActivity ----- : ", "onFailedToUpdateConsentInfo");
                Log.d("MainActivity ----- : ",errorDescription);
            }

            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                Log.d("MainActivity ----- : ", "onConsentInfoUpdated");

                switch (consentStatus) {
                    case PERSONALIZED:
                        Log.d("MainActivity ----- : ", "PERSONALIZED");
                        // Writes back to storage the same status the SDK reported.
                        ConsentInformation.getInstance(Home.this).setConsentStatus(ConsentStatus.PERSONALIZED);
                        break;
                    case NON_PERSONALIZED:
                        Log.d("MainActivity ----- : ", "NON_PERSONALIZED");
                        ConsentInformation.getInstance(Home.this).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                        break;
                    case UNKNOWN:
                        Log.d("MainActivity ----- : ", "UNKNOWN");
                        // UNKNOWN takes one of two paths. When isRequestLocationInEeaOrUnknown() is true, a form is built and
                        // shown once loaded; otherwise PERSONALIZED is stored without asking.
                        if (ConsentInformation.getInstance(Home.this).isRequestLocationInEeaOrUnknown()) {
                            // new URL declares the checked MalformedURLException, so it has to be
                            // caught even for a fixed string.
                            URL privacyUrl = null;
                            try {
                                privacyUrl = new URL("https://site.example/app-privacy-policy");
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            }

                            // Both the personalized and non-personalized options are enabled, so
                            // the form lets the user choose either.
                            ConsentForm.Builder builder =  new ConsentForm.Builder(Home.this, privacyUrl);
                                    builder.withListener(new ConsentFormListener() {
                                        @Override
                                        public void onConsentFormLoaded() {
                                            Log.d("MainActivity ----- : ", "onConsentFormLoaded");
                                            showConsentForm();
                                        }
                                        @Override
                                        public void onConsentFormError(String errorDescription) {
                                            // A form that fails to load is never shown and no
                                            // status is stored, so the next onCreate of this
                                            // screen runs the lookup again.
                                            Log.d("MainActivity ----- : ", "onConsentFormError");
                                            Log.d("MainActivity ----- : ",errorDescription);
                                        }

                                        @Override
                                        public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                                            // The status and ad-free preference passed here are
                                            // only logged.
                                            Log.d("MainActivity ----- : ", "onConsentFormClosed");
                                        }

                                        @Override
                                        public void onConsentFormOpened() {
                                            Log.d("MainActivity ----- : ", "onConsentFormOpened");
                                        }
                                    })
                                    .withPersonalizedAdsOption()
                                    .withNonPersonalizedAdsOption();
                            // consentForm must be assigned before onConsentFormLoaded() fires, because
                            // showConsentForm reads this field.
                            consentForm =  builder.build();
                            // showConsentForm is reached only from the onConsentFormLoaded() callback above, never
                            // directly after this call.
                            consentForm.load();

                        } else {
                            Log.d("MainActivity ----- : ", "PERSONALIZED else");
                            // With UNKNOWN outside the EEA, storing PERSONALIZED makes later
                            // buildAdRequest calls leave out the non-personalized extra.
                            ConsentInformation.getInstance(Home.this).setConsentStatus(ConsentStatus.PERSONALIZED);
                        }
                        break;
                }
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
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Same store-page launch as the rate card, with the same toast when no store app can
            // handle it.
            case R.id.rateMe:
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
                try{
                    startActivity(goMarket);
                }catch(ActivityNotFoundException e) {
                    Toast.makeText(Home.this, R.string.couldnt_launch_market, Toast.LENGTH_SHORT).show();
                }
                return true;
            case R.id.about:
                startActivity(new Intent(this, AboutApp.class));
                return true;
            case R.id.PrivacyPolicy:
                // Opens the policy page in any app that handles ACTION_VIEW for an http URL.
                String url = "http://link.example/privacy";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;

            case R.id.moreAds:
                startActivity(new Intent(this, MoreAds.class));
                return true;

            // Share has no return and reaches the superclass call after starting the chooser.
            case R.id.mShare:
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.text_share_button));
                startActivity(Intent.createChooser(sharingIntent, getString(R.string.title_share_button)));
        }
        return super.onOptionsItemSelected(item);
    }
}
