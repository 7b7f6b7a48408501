package app.util;

import android.os.Build;

/**
 * What the device and the backend's switches allow: the phone maker, and the flags the global
 * settings keep in KvStore (audit mode while the store reviews the app, WeChat features, blurred
 * numbers in chat).
 */
public class DeviceChannel {

    public static boolean isAuditMode() {
        return KvStore.getBoolean("auditMode", false);
    }

    public static boolean isWxEnabled() {
        return KvStore.getBoolean("wxEnabled", true);
    }

    public static boolean isMsgSwitchBlur() {
        return KvStore.getBoolean("msgSwitchBlur", false);
    }

    public static boolean isHuawei() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isOppo() {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isOppoVivoHuaweiDevice() {
        return isHuawei() || isOppo() || "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
