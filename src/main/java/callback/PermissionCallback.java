package callback;

import java.util.List;

/**
 * Hears a runtime permission request: the permissions granted (and whether that is all of them),
 * or those denied (and whether the user said never ask again).
 */
public interface PermissionCallback {
    void onGranted(List<String> permissions, boolean all);

    void onDenied(List<String> permissions, boolean never);
}
