// Stand-in for the uni-app Android SDK.
package io.dcloud.feature.uniapp;

import android.app.Application;

/** The host creates each hook at app start and calls onCreate, or onSubProcessCreate in a sub-process. */
public interface UniAppHookProxy {
    void onCreate(Application application);

    void onSubProcessCreate(Application application);
}
