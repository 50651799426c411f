// Stand-in for the Facebook Android SDK.
package com.facebook;

import org.json.JSONObject;

/** The Graph's answer: the JSON on success, else the error. */
public class GraphResponse {
    final JSONObject json;
    final String error;

    GraphResponse(JSONObject json, String error) {
        this.json = json;
        this.error = error;
    }

    /**
     * The SDK returns a FacebookRequestError here, not a string.
     */
    public String getError() {
        return error;
    }
}
