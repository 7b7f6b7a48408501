/*
 * A ContentProvider used only for its onCreate hook, which the system runs during app startup
 * before Application.onCreate. In the main process, and only once, it sets the lifecycle listener,
 * stores the application in AppTraces and starts the dispatcher; other processes just log. Its
 * data methods are inert: query, getType and insert return null, and delete and update return 0.
 */
package com.hihonor.appmarketjointsdk.sdk.provider;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.hihonor.appmarketjointsdk.androidx.annotation.NonNull;
import com.hihonor.appmarketjointsdk.androidx.annotation.Nullable;
import com.hihonor.appmarketjointsdk.app.AppTraces;
import com.hihonor.appmarketjointsdk.utils.AmJointLog;

import process.ProcessNameHelper;

import dispatcher.AmJointDispatcherClient;

/**
 * SDK 初始化 provider
 */
public class GcUnionInitProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        Application application = (Application) getContext();
        boolean framework = AmJointDispatcherClient.sdkRegistered;
        // only register in the main process
        if (application.getApplicationInfo().packageName.equals(
                ProcessNameHelper.getProcessName(application))
                && !AmJointDispatcherClient.applicationRegistered) {
            // The flag is set before the work so that a second onCreate in the same process takes
            // the else branch.
            AmJointDispatcherClient.applicationRegistered = true;
            // The listener is set before registration, so AppTraces already sees it when the first
            // activity callbacks arrive.
            AppTraces.setLifecycleListener(AmJointDispatcherClient.lifecycleListener);
            AppTraces.setApplicationContext(application);
            AmJointDispatcherClient.startDispatcher();
        } else {
            // This log also runs in the main process when registration has already happened.
            AmJointLog.i("AMJointDispatcherClient", "setApplication, child process not register!");
        }
        // Returns true in every branch, including when registration was skipped.
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] strings,
            @Nullable String s, @Nullable String[] strings1, @Nullable String s1) {
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues contentValues) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri,
            @Nullable String s, @Nullable String[] strings) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri,
            @Nullable ContentValues contentValues, @Nullable String s, @Nullable String[] strings) {
        return 0;
    }
}
