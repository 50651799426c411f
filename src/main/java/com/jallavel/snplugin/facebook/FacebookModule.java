/*
 * Exposes Facebook login, logout and a login-state check to uni-app JavaScript. The login methods
 * only start the SDK login flow. They park the JS callback, and for loginWithParans the field
 * list, on the shared FacebookProxy instance, whose registered SDK callback answers later.
 * onActivityResult passes the login screen's result to the proxy's callback manager, which is what
 * fires that answer. FacebookProxy.onCreate must have run first, since every login path
 * dereferences FacebookProxy.proxy.
 */
package com.jallavel.snplugin.facebook;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FacebookModule extends UniModule {
    private static final String TAG = "FacebookModule";
    /**
     * Read permissions used by login(); Arrays.asList gives a fixed-size list.
     */
    private static final List<String> permissions = Arrays.asList("email", "user_photos", "user_gender", "user_birthday", "public_profile");

    /**
     * 以默认参数登录，返回用户基本信息
     */
    @UniJSMethod(uiThread = true)
    public void login(UniJSCallback callback) {
        try {
            // The cast requires the instance context to be an Activity; any exception here, a
            // ClassCastException included, is reported through loginFailed and no callback is
            // stored.
            LoginManager.getInstance().logInWithReadPermissions((Activity) mUniSDKInstance.getContext(), permissions);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            loginFailed(callback, e);
            return;
        }

        // The callback is stored only when none is pending, so while one login waits, a second
        // call's callback is never kept or invoked.
        if (callback != null && FacebookProxy.proxy.loginCallback == null) {
            FacebookProxy.proxy.loginCallback = callback;
        }
    }

    /**
     * 以给定参数登录，返回用户基本信息和给定信息
     */
    @UniJSMethod(uiThread = true)
    public void loginWithParans(JSONObject options, UniJSCallback callback) {
        // Both keys are required; a missing one answers at once with result false, and login is
        // not started.
        if (!options.containsKey("permissions")) {
            callback.invoke(new JSONObject() {
                {
                    put("result", false);
                    put("errMsg", "缺少permissions参数");
                }
            });
            return;
        }
        if (!options.containsKey("fields")) {
            callback.invoke(new JSONObject() {
                {
                    put("result", false);
                    put("errMsg", "缺少fields参数");
                }
            });
            return;
        }

        try {
            JSONArray array = options.getJSONArray("permissions");
            List<String> permissions = new ArrayList<>();
            for (int i = 0; i < array.size(); i++) {
                // Each element is converted with toString, so ["email","public_profile"] becomes a
                // list of two permission strings.
                permissions.add(array.get(i).toString());
            }
            LoginManager.getInstance().logInWithReadPermissions((Activity) mUniSDKInstance.getContext(), permissions);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            loginFailed(callback, e);
            return;
        }

        if (callback != null && FacebookProxy.proxy.loginCallback == null) {
            // The proxy sends this string as the Graph "fields" parameter in place of its default
            // list.
            FacebookProxy.proxy.loginFields = options.getString("fields");
            FacebookProxy.proxy.loginCallback = callback;
        }
    }

    /**
     * 退出并取消授权
     */
    @UniJSMethod(uiThread = true)
    public void logout(final UniJSCallback callback) {
        // The reply is result true on both paths; the DELETE response is not inspected.
        final JSONObject object = new JSONObject();
        object.put("result", true);
        // With no current token there is nothing to revoke, so the answer is immediate.
        if (AccessToken.getCurrentAccessToken() == null) {
            callback.invoke(object);
            return;
        }
        // Deleting /me/permissions/ revokes the app's grants; the local logOut runs only after the
        // request completes, so the token is still present when the request is sent.
        new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/", null, HttpMethod.DELETE, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse graphResponse) {
                LoginManager.getInstance().logOut();
                callback.invoke(object);
            }
        }).executeAsync();
    }

    @UniJSMethod(uiThread = false)
    public boolean isLoggedIn() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // Logged in means a current token exists and has not expired.
        return accessToken != null && !accessToken.isExpired();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Facebook login request code
        if (requestCode == 64206) {
            // Only this request code is forwarded; other activity results are ignored here.
            FacebookProxy.proxy.callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shared failure reply for exceptions raised while starting login; a null callback gets
     * nothing.
     */
    private static void loginFailed(UniJSCallback callback, Exception e) {
        if (callback != null) {
            JSONObject object = new JSONObject();
            object.put("result", false);
            object.put("errMsg", "登录错误");
            object.put("errMsgDetail", e.getMessage());
            callback.invoke(object);
        }
    }
}
