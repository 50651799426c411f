/*
 * Plays the uni-app host once as a console demo. It prints the login state, then starts a login:
 * loginWithParans when -Doptions holds JSON, plain login otherwise. It answers the login screen
 * with the -Dprofile JSON as success, or cancels when no profile is given. It then logs out,
 * printing each callback's JSON and the login state between steps.
 */
package com.jallavel.snplugin.facebook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniSDKInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Plays the uni-app host; README.md tells how to run it with -Doptions and -Dprofile. */
@RunWith(RobolectricTestRunner.class)
public class FacebookPluginExample {
    @Test
    public void run() {
        new FacebookProxy().onCreate(RuntimeEnvironment.getApplication());
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        FacebookModule module = new FacebookModule();
        module.mUniSDKInstance = new UniSDKInstance(page);

        System.out.println("isLoggedIn: " + module.isLoggedIn());
        String options = System.getProperty("options");
        String profile = System.getProperty("profile");
        if (options != null) {
            module.loginWithParans(JSON.parseObject(options), print("login"));
        } else {
            module.login(print("login"));
        }
        ShadowActivity.IntentForResult screen = shadowOf(page).getNextStartedActivityForResult();
        // Null when loginWithParans rejected the options without starting the screen.
        if (screen != null) {
            int result = profile != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
            // Hands back the recorded request code, so the stub reacts only when login used 64206.
            module.onActivityResult(screen.requestCode, result, new Intent().putExtra("profile", profile));
        }
        System.out.println("isLoggedIn: " + module.isLoggedIn());
        module.logout(print("logout"));
        System.out.println("isLoggedIn: " + module.isLoggedIn());
    }

    private static UniJSCallback print(String job) {
        // Each callback prints its JSON tagged with the job name.
        return data -> System.out.println(job + ": " + JSON.toJSONString(data));
    }
}
