// Stand-in for the uni-app Android SDK.
package io.dcloud.feature.uniapp.bridge;

/** Answers a page's script call with data. */
public interface UniJSCallback {
    /**
     * The SDK's interface also has invokeAndKeepAlive.
     */
    void invoke(Object data);
}
