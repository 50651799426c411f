// Stand-in for the Facebook Android SDK.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    /**
     * Empty here, unlike the SDK's, which initializes the SDK.
     */
    public static void sdkInitialize(Context context) {
    }
}
