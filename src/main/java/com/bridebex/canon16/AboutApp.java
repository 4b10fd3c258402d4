/*
 * Shows a fixed about screen: an HTML string rendered into a text view under a custom action bar
 * title, with a banner ad and the shared options menu. The banner request comes from
 * Home.buildAdRequest, so whether it is personalized follows the consent status that Home stores.
 * Menu items open other screens, the store page or a share chooser, or close this screen through
 * the Up button.
 */
package com.bridebex.canon16;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AboutApp extends AppCompatActivity {

    TextView aboutText;
    String aboutHtml = "<br /><br />" +
            "هو تطبيق مجاني و متجدد يعمل " +
            "من دون أنترنيت " +
            ", " +
            "يحتوي على مجموعة كبيرة من الأغاني الجديدة و المتجددة." +
            "<br /><br />" +
            "المرجو تقييم التطبيق بخمسة نجوم ***** و شكرا" +
            "<br /><br />" +
            "Example Studio &copy; 2021 " +
            "<br /><br />";

    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_app);

        // setDisplayOptions with one flag replaces every display option, so the default title is
        // hidden and only the custom view set next is drawn; Up is turned back on further down.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        // The title view is looked up by resource name only after the custom layout is attached,
        // so that lookup has to follow setCustomView.
        getSupportActionBar().setCustomView(R.layout.actionbar);


        ((TextView) findViewById(getResources().getIdentifier("action_bar_title", "id",
                getPackageName())))
                .setText(getString(R.string.about_title));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        aboutText = findViewById(R.id.txtAbout);
        aboutText.setText(Html.fromHtml(aboutHtml));

        // Load the adView.
        adView = findViewById(R.id.adView);
        AdRequest adRequest = Home.buildAdRequest(this);
        adView.loadAd(adRequest);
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
            case R.id.rateMe:
                Intent rateM = new Intent(Intent.ACTION_VIEW);
                rateM.setData(Uri.parse("market://details?id=" +getPackageName()));
                try{
                    startActivity(rateM);
                }catch(ActivityNotFoundException e) {
                    Toast.makeText(AboutApp.this, R.string.couldnt_launch_market, Toast.LENGTH_SHORT).show();
                }
                return true;
            case R.id.about:
                // Starts a new AboutApp on top of this one rather than reusing it.
                startActivity(new Intent(this, AboutApp.class));
                return true;
            case R.id.PrivacyPolicy:
                String url = "http://link.example/privacy";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;
            case android.R.id.home:
                // Up closes this screen and returns to whichever activity opened it.
                finish();
                return true;

            case R.id.moreAds:
                startActivity(new Intent(this, MoreAds.class));
                return true;

            case R.id.mShare:
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.text_share_button));
                // This case has no return, so once the chooser starts, control leaves the switch
                // and reaches the superclass call.
                startActivity(Intent.createChooser(sharingIntent, getString(R.string.title_share_button)));
        }
        return super.onOptionsItemSelected(item);
    }
}
