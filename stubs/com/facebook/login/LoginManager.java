// Stand-in for the Facebook Android SDK.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.ArrayList;
import java.util.Collection;

/** Starts the login screen; its result reaches the callback through CallbackManager. */
public class LoginManager {
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        // Starts a bare intent that carries the permissions; the SDK launches its own login
        // activity.
        activity.startActivityForResult(new Intent().putStringArrayListExtra("permissions", new ArrayList<>(permissions)), 64206);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
