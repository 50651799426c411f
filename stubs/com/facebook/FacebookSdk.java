// Stand-in for the Facebook Android SDK.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    /** Nothing to set up in the stand-in. */
    public static void sdkInitialize(Context context) {
    }
}
