/*
 * Checks the given runtime permissions against the host activity and reports the result through
 * the callback. When all are already granted, onGranted gets the full list with true at once.
 * Otherwise a headless RequestFragment is added under the given tag. It asks the system in
 * onStart, splits the answer into granted and denied, calls the callback, and then removes itself.
 */
package permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import callback.PermissionCallback;

/**
 * Asks for runtime permissions and tells the callback the outcome. Permissions already granted are
 * reported at once; the others are asked for through a headless fragment of the host.
 */
public class PermissionManager {
    private static final PermissionManager INSTANCE = new PermissionManager();

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    public void request(Fragment host, String tag, PermissionCallback callback, String... permissions) {
        // requireActivity throws when the fragment is not attached.
        request(host.requireActivity(), tag, callback, permissions);
    }

    public void request(Activity host, String tag, PermissionCallback callback, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(host, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        }
        if (missing.isEmpty()) {
            callback.onGranted(Arrays.asList(permissions), true);
            return;
        }
        // The host must be a FragmentActivity, or this cast throws.
        FragmentManager manager = ((FragmentActivity) host).getSupportFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        fragment.permissions = permissions;
        // commitAllowingStateLoss lets the fragment be added even after the host has saved its
        // state.
        manager.beginTransaction().add(fragment, tag).commitAllowingStateLoss();
    }

    /** Asks once when added, reports, and removes itself. */
    public static class RequestFragment extends Fragment {
        PermissionCallback callback;
        String[] permissions;

        @Override
        public void onStart() {
            super.onStart();
            if (permissions != null) {
                // onStart runs every time the host starts. permissions is set to null once the
                // result arrives, so a later start does not ask again. A re-created fragment has
                // no permissions and never asks.
                requestPermissions(permissions, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < names.length; i++) {
                (results[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(names[i]);
            }
            permissions = null;
            // A fragment re-created with its host (a rotation) has no callback: it only removes itself.
            if (callback != null && denied.isEmpty()) {
                callback.onGranted(granted, true);
            } else if (callback != null) {
                // With any denial, onGranted first receives the granted subset with false, if that
                // subset is not empty. onDenied then receives the denied names and whether any of
                // them can no longer be asked for.
                if (!granted.isEmpty()) callback.onGranted(granted, false);
                callback.onDenied(denied, PermissionRequest.hasPermanentDenied(requireActivity(), denied));
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
