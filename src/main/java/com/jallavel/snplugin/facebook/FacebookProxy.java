/*
 * Initializes the Facebook SDK when the app process is created and registers the one login
 * callback that answers logins started by FacebookModule. The static proxy field exposes this
 * instance so the module can store the pending JS callback and field list and reach the callback
 * manager. On success a Graph "me" request fetches the profile, which is returned with the access
 * token. Cancel and error reply with result false. Each of those paths clears the pending state so
 * a later login can store a new callback.
 */
package com.jallavel.snplugin.facebook;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import io.dcloud.feature.uniapp.UniAppHookProxy;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import org.json.JSONObject;

public class FacebookProxy implements UniAppHookProxy {
    private static final String TAG = "FacebookProxy";
    /**
     * Assigned in onCreate and null until then.
     */
    static FacebookProxy proxy;
    /**
     * Pending JS callback; non-null means a login is waiting for its result.
     */
    UniJSCallback loginCallback;
    /**
     * Field list from loginWithParans; null or empty selects the default list.
     */
    String loginFields;
    CallbackManager callbackManager;

    @Override
    public void onCreate(Application application) {
        proxy = this;
        FacebookSdk.sdkInitialize(application);
        AppEventsLogger.activateApp(application);

        // Created before any login so the module's onActivityResult has a manager to forward to.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult loginResult) {
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject json, GraphResponse response) {
                        if (json != null) {
                            try {
                                if (loginCallback != null) {
                                    com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
                                    object.put("result", true);

                                    // The org.json result is re-parsed into a fastjson object so
                                    // keys can be added, renamed and removed before returning.
                                    com.alibaba.fastjson.JSONObject attrs = JSON.parseObject(json.toString());
                                    attrs.put("token", loginResult.getAccessToken().getToken());

                                    // {"id":"123"} becomes {"userId":"123"}.
                                    if (attrs.containsKey("id")) {
                                        attrs.put("userId", attrs.getString("id"));
                                        attrs.remove("id");
                                    }

                                    if (json.has("picture")) {
                                        // The picture URL is nested at picture.data.url and is
                                        // copied up to a flat "photo" key; the nested picture
                                        // object also stays in attrs.
                                        attrs.put("photo", json.optJSONObject("picture").optJSONObject("data").optString("url"));
                                    }

                                    object.put("data", attrs);

                                    loginCallback.invoke(object);
                                }
                                // Cleared even when no callback was waiting.
                                loginFields = null;
                                loginCallback = null;
                            } catch (Exception ex) {
                                // Exceptions here are only printed; the two clears above are
                                // skipped when one is thrown before them.
                                ex.printStackTrace();
                            }
                        } else {
                            // A null body means the Graph request failed; it is answered through
                            // onError using the response's error text.
                            onError(new FacebookException(String.valueOf(response.getError())));
                        }
                    }
                });
                Bundle parameters = new Bundle();
                // Null or empty loginFields falls back to the default field list.
                String fields = !TextUtils.isEmpty(loginFields) ? loginFields : "id, name, email, gender, birthday, picture";
                parameters.putString("fields", fields);
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                // Cancel replies with result false and a short message, with no detail field.
                if (loginCallback != null) {
                    com.alibaba.fastjson.JSONObject obj = new com.alibaba.fastjson.JSONObject();
                    obj.put("result", false);
                    obj.put("errMsg", "取消");
                    loginCallback.invoke(obj);
                }
                loginFields = null;
                loginCallback = null;
            }

            @Override
            public void onError(FacebookException ex) {
                if (loginCallback != null) {
                    com.alibaba.fastjson.JSONObject obj = new com.alibaba.fastjson.JSONObject();
                    obj.put("result", false);
                    obj.put("errMsg", "登录错误");
                    // The detail carries the exception message; for a failed profile request this
                    // is the Graph error text.
                    obj.put("errMsgDetail", ex.getMessage());
                    loginCallback.invoke(obj);
                }
                loginFields = null;
                loginCallback = null;
            }
        });
    }

    /**
     * Nothing is initialized for sub-processes, so the SDK and proxy are set up only in the main
     * process's onCreate.
     */
    @Override
    public void onSubProcessCreate(Application application) {

    }
}
