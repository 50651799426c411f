// Stand-in for the Facebook Android SDK.
package com.facebook;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/** Answers from the accounts of the tokens the stand-in issued; DELETE revokes the token. */
public class GraphRequest {
    private final AccessToken token;
    private final String graphPath;
    private Bundle parameters;
    private final HttpMethod method;
    private final Callback callback;

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject json, GraphResponse response);
    }

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public GraphRequest(AccessToken token, String graphPath, Bundle parameters, HttpMethod method, Callback callback) {
        this.token = token;
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.method = method;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token, final GraphJSONObjectCallback callback) {
        return new GraphRequest(token, "/me", null, HttpMethod.GET, response -> callback.onCompleted(response.json, response));
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /** Answers at once, on the calling thread. */
    public void executeAsync() {
        // Returns nothing, unlike the SDK's, which returns the started async task.
        callback.onCompleted(execute());
    }

    private GraphResponse execute() {
        if (token == null || token.account == null || token.revoked || token.isExpired()) {
            return new GraphResponse(null, "invalid access token");
        }
        try {
            if (method == HttpMethod.DELETE && graphPath.startsWith("/me/permissions")) {
                token.revoked = true;
                return new GraphResponse(new JSONObject().put("success", true), null);
            }
            JSONObject json = new JSONObject();
            // No network call: only requested fields found in the stored account are returned,
            // where the SDK asks the Graph API.
            for (String field : parameters.getString("fields", "").split(",")) {
                String name = field.trim();
                if (token.account.has(name)) {
                    json.put(name, token.account.get(name));
                }
            }
            return new GraphResponse(json, null);
        } catch (JSONException e) {
            return new GraphResponse(null, e.getMessage());
        }
    }
}
