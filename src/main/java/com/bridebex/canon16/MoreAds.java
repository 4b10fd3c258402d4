/*
 * Opens a screen that inflates more_ads and loads its banner, adView, with the request that
 * Home.buildAdRequest builds for this activity.
 */
package com.bridebex.canon16;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * More-ads screen, opened from the options menu: a banner.
 */
public class MoreAds extends AppCompatActivity {

    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_ads);

        // Load the adView.
        adView = findViewById(R.id.adView);
        AdRequest adRequest = Home.buildAdRequest(this);
        adView.loadAd(adRequest);
    }
}
