// Stand-in for the Facebook Android SDK, a sign-in service that is not rebuilt here.
package com.facebook;

public enum HttpMethod {
    GET, DELETE
}
