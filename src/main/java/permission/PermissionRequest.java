/*
 * A helper built by with(activity) or with(fragment) for two separate uses. start() checks whether
 * this app's notifications are enabled and calls either the onGranted action or the onDenied
 * callback. start(requestCode) opens this app's system settings page for a result, through the
 * fragment when there is one and otherwise through the activity. The remaining chain methods only
 * return this, so a chain changes nothing beyond the two handlers. The static helpers check
 * whether permissions are granted and whether any is permanently denied.
 */
package permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * Permission checks, and a request to the system settings: either the check of the notification
 * switch (notification().permission(), onGranted/onDenied, start()) or the app's settings page
 * where the user can grant what was denied for good (settings(), then show/start/requestCode).
 */
public class PermissionRequest {
    private final Activity activity;
    /**
     * Null when built from an activity. It decides whether the settings result returns to the
     * fragment or to the activity.
     */
    private final Fragment fragment;
    private GrantedAction<Void> granted;
    private PermissionCallback<Void> denied;

    private PermissionRequest(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PermissionRequest with(Activity activity) {
        return new PermissionRequest(activity, null);
    }

    public static PermissionRequest with(Fragment fragment) {
        return new PermissionRequest(fragment.requireActivity(), fragment);
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String p : permissions) {
            // Returns false at the first permission not granted. With no permissions given, the
            // result is true.
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public static boolean hasPermissions(Fragment fragment, String... permissions) {
        return hasPermissions(fragment.requireContext(), permissions);
    }

    /** True when some denied permission may no longer be asked for (never ask again). */
    public static boolean hasPermanentDenied(Activity activity, List<String> permissions) {
        for (String p : permissions) {
            // A permission counts as permanently denied when it is not granted and the system says
            // no rationale should be shown. The rationale check also returns false before a
            // permission has ever been requested, so a never-asked permission is counted here too.
            if (!hasPermissions(activity, p) && !ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) return true;
        }
        return false;
    }

    public static boolean hasPermanentDenied(Fragment fragment, List<String> permissions) {
        return hasPermanentDenied(fragment.requireActivity(), permissions);
    }

    public static boolean hasPermanentlyDenied(Activity activity, List<String> permissions) {
        return hasPermanentDenied(activity, permissions);
    }

    public PermissionRequest notification() {
        return this;
    }

    public PermissionRequest permission() {
        return this;
    }

    public PermissionRequest onGranted(GrantedAction<Void> action) {
        granted = action;
        return this;
    }

    public PermissionRequest onDenied(PermissionCallback<Void> callback) {
        denied = callback;
        return this;
    }

    /** Tells whether notifications are on. */
    public void start() {
        // Neither handler is required; with none set, start() has no visible effect. The denied
        // callback gets the activity and null for both param and result.
        if (NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            if (granted != null) granted.onGranted(null);
        } else if (denied != null) {
            denied.onDenied(activity, null, null);
        }
    }

    public PermissionRequest settings() {
        return this;
    }

    public PermissionRequest showSettings() {
        return this;
    }

    public PermissionRequest rationale() {
        return this;
    }

    public PermissionRequest showRationale() {
        return this;
    }

    public PermissionRequest request() {
        return this;
    }

    /** Opens the app's settings page; the result comes back with requestCode. */
    public void start(int requestCode) {
        // The package URI makes the settings screen open on this app's own details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public void show(int requestCode) {
        start(requestCode);
    }

    public void requestCode(int requestCode) {
        start(requestCode);
    }
}
