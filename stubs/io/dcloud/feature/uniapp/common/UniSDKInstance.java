// Stand-in for the uni-app Android SDK.
package io.dcloud.feature.uniapp.common;

import android.content.Context;

/** The page a module serves. */
public class UniSDKInstance {
    private final Context context;

    public UniSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
