// Stand-in for the Facebook Android SDK, a sign-in service that is not rebuilt here.
package com.facebook;

public interface FacebookCallback<T> {
    void onSuccess(T result);

    void onCancel();

    void onError(FacebookException error);
}
