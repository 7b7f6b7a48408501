package com.netease.nimlib.sdk;

/** Part of the IM stand-in: the outcome of a request. */
public interface RequestCallback<T> {
    void onSuccess(T result);

    void onFailed(int code);

    void onException(Throwable exception);
}
