/*
 * Reports whether location is switched on and opens the system location-source settings for a
 * result. The overloads start the page from an activity or a fragment, so the result comes back to
 * whichever one started it.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

/**
 * Whether positioning is switched on, and the system page to switch it on.
 */
public class LocationUtil {

    public static boolean isGpsEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either the GPS or the network provider being on counts as enabled. A missing
        // LocationManager counts as off.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static void requestGpsSettings(Activity activity, int requestCode) {
        // requestCode comes back in the caller's onActivityResult when the settings page closes.
        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode);
    }

    public static void requestGpsSettings(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode);
    }
}
