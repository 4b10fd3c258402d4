package com.onesignal;

import android.content.Context;

/** Stand-in for the push sign-up SDK (not served here): it keeps what it is given, no network. */
public class OneSignal {
    public static Context appContext;
    public static String appId;

    public static void initWithContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setAppId(String id) {
        appId = id;
    }
}
