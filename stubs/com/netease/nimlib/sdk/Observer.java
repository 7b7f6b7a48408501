package com.netease.nimlib.sdk;

import java.io.Serializable;

/** Part of the IM stand-in: hears an event. */
public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
