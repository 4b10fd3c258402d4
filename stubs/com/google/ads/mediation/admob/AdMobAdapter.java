package com.google.ads.mediation.admob;

/** Stand-in for the ads SDK's adapter class (not served here): it only names whose extras a request carries. */
public class AdMobAdapter {
}
