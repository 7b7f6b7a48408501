package permission;

import android.content.Context;

/** Hears that a special permission (such as showing notifications) is off. */
public interface PermissionCallback<T> {
    void onDenied(Context context, T param, PermissionResult result);
}
