/*
 * Wraps one shared Gson instance in static helpers that turn JSON into objects and objects into
 * JSON. None of them throws: each failure is logged through AmJointLog and replaced by a fallback
 * value.
 */
package com.hihonor.appmarketjointsdk.sdk.utils;

import com.google.gson.Gson;
import com.hihonor.appmarketjointsdk.androidx.annotation.Keep;
import com.hihonor.appmarketjointsdk.utils.AmJointLog;

import java.lang.reflect.Type;

@Keep
public class GsonUtil {
    private static final String TAG = "GsonUtil";

    /**
     * Gson instances are thread-safe and cost something to build, so one static instance serves
     * every call.
     */
    private static final Gson sGson = new Gson();

    public static <T> T fromJson(String json, Type typeOfT) {
        try {
            return sGson.fromJson(json, typeOfT);
        } catch (Exception e) {
            AmJointLog.e(TAG, "fromJson onFailure: ", e);
            // A null result can mean a parse failure or JSON that holds just null, so callers must
            // handle null in both cases.
            return null;
        }
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return sGson.fromJson(json, clazz);
        } catch (Exception e) {
            AmJointLog.e(TAG, "fromJson onFailure: ", e);
            return null;
        }
    }

    public static String toJson(Object obj) {
        try {
            return sGson.toJson(obj);
        } catch (Exception e) {
            AmJointLog.e(TAG, "toJson onFailure: ", e);
            // On failure this returns an empty string rather than null, unlike the two parsing
            // methods above.
            return "";
        }
    }
}
