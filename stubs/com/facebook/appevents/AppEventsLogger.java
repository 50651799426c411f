// Stand-in for the Facebook Android SDK.
package com.facebook.appevents;

import android.app.Application;

public class AppEventsLogger {
    /** No app events are sent from the stand-in. */
    public static void activateApp(Application application) {
    }
}
