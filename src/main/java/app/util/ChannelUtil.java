package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.belnetec.yinyuan.App;

import java.util.UUID;

/**
 * Ids for the install-activation report, and the store channel the build was made for (the
 * manifest's "CHANNEL" meta-data, empty when it has none).
 */
public class ChannelUtil {

    /** A new random device id (32 hex digits). */
    public static String createDeviceId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String channel = info.metaData == null ? null : info.metaData.getString("CHANNEL");
            return channel == null ? "" : channel;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getChannelId() {
        return getChannel(App.getInstance());
    }
}
