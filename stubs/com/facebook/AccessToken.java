// Stand-in for the Facebook Android SDK.
package com.facebook;

import org.json.JSONObject;

import java.util.Date;

/** A token the stand-in issued keeps its account, for the Graph to answer from. */
public class AccessToken {
    private static AccessToken current;
    private final String token;
    private final Date expires;
    JSONObject account;
    boolean revoked;

    /**
     * Unlike the SDK's constructor, this one takes no application id, user id or permissions.
     */
    public AccessToken(String token, Date expires) {
        this.token = token;
        this.expires = expires;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public boolean isExpired() {
        return !expires.after(new Date());
    }

    public String getToken() {
        return token;
    }
}
