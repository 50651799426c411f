// Stand-in for the Facebook Android SDK.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/** Turns the login screen's result (request code 64206) into a call on the registered callback. */
public class CallbackManager {
    public FacebookCallback<LoginResult> callback;

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 64206 || callback == null) {
            return false;
        }
        // The SDK reads its login client's result from the intent; this stub reads plain profile
        // and error extras and issues a random token.
        String profile = data == null ? null : data.getStringExtra("profile");
        String error = data == null ? null : data.getStringExtra("error");
        if (resultCode != Activity.RESULT_OK || profile == null && error == null) {
            callback.onCancel();
        } else if (error != null) {
            callback.onError(new FacebookException(error));
        } else {
            AccessToken token = new AccessToken(UUID.randomUUID().toString(), new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(60)));
            try {
                token.account = new JSONObject(profile);
            } catch (JSONException e) {
                callback.onError(new FacebookException("bad profile: " + e.getMessage()));
                return true;
            }
            AccessToken.setCurrentAccessToken(token);
            callback.onSuccess(new LoginResult(token));
        }
        return true;
    }
}
