// Stand-in for the Facebook Android SDK.
package com.facebook.appevents;

import android.app.Application;

public class AppEventsLogger {
    /**
     * Empty, unlike the SDK, which logs app activation.
     */
    public static void activateApp(Application application) {
    }
}
