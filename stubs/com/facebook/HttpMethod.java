// Stand-in for the Facebook Android SDK.
package com.facebook;

public enum HttpMethod {
    /**
     * The SDK also has POST.
     */
    GET, DELETE
}
