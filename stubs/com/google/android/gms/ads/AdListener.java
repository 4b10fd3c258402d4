package com.google.android.gms.ads;

/** Stand-in for the ads SDK's listener (not served here): the callbacks the app overrides. */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
