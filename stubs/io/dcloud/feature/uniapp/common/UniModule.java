// Stand-in for the uni-app Android SDK.
package io.dcloud.feature.uniapp.common;

import android.content.Intent;

/** Base of a module; the host sets mUniSDKInstance and hands on the page's activity results. */
public abstract class UniModule {
    public UniSDKInstance mUniSDKInstance;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
