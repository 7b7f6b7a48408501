/*
 * Maps each permission group to the Android permission strings to request and to the tip text
 * shown to the user, read as string resources through App.getInstance(). Both methods start from
 * the PHONE_STATE value and overwrite it in the switch, which is why that case only breaks.
 * Passing null makes the enum switch throw NullPointerException.
 */
package com.belnetec.yinyuan.helper;

import android.Manifest;

import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;

public enum Permissions {
    PHONE_STATE, LOCATION, STORAGE, AUDIO;

    public static String getContent(Permissions permission) {
        // Default tip, kept for PHONE_STATE and replaced for every other constant.
        String content = App.getInstance().getString(R.string.get_phone_permission_tip);
        switch (permission) {
            case PHONE_STATE:
                break;
            case LOCATION:
                content = App.getInstance().getString(R.string.get_location_permission_tip);
                break;
            case STORAGE:
                content = App.getInstance().getString(R.string.get_storage_permission_tip);
                break;
            case AUDIO:
                content = App.getInstance().getString(R.string.get_audio_permission_tip);
                break;
        }
        return content;
    }

    public static String[] getPermissions(Permissions permission) {
        // Default array for PHONE_STATE; for example getPermissions(LOCATION) instead returns two
        // entries, fine location then coarse location.
        String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE};
        switch (permission) {
            case PHONE_STATE:
                break;
            case LOCATION:
                permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
                break;
            case STORAGE:
                // A fresh array is built on each call, so a caller can change it without affecting
                // later results.
                permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                break;
            case AUDIO:
                permissions = new String[]{Manifest.permission.RECORD_AUDIO};
                break;
        }
        return permissions;
    }
}
