package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * A random id made on first use and kept for the install, used when the system gives no OAID.
 */
public class DeviceIdStore {
    private static DeviceIdStore instance;
    private final SharedPreferences prefs;

    private DeviceIdStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("device", Context.MODE_PRIVATE);
    }

    public static synchronized DeviceIdStore getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceIdStore(context);
        }
        return instance;
    }

    public String getDeviceId() {
        String id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("id", id).apply();
        }
        return id;
    }
}
