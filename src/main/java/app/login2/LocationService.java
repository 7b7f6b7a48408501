/*
 * Holds one map SDK location client, built on the first start() with the application context and
 * reused after that; destroy() frees it, so the next start() builds a new client.
 */
package app.login2;

import com.amap.api.location.AMapLocationClient;
import com.belnetec.yinyuan.App;

import app.util2.LocationCallback2;

/**
 * One-shot positioning through the map SDK; each start reports one fix to the callback.
 */
public class LocationService {
    private AMapLocationClient client;
    private LocationCallback2 callback;

    public void setCallback(LocationCallback2 callback) {
        this.callback = callback;
    }

    public void start() {
        if (client == null) {
            client = new AMapLocationClient(App.getInstance());
            client.setLocationListener(location -> {
                // Stopping before the callback keeps the client from reporting again until start()
                // is called.
                client.stopLocation();
                if (callback != null) callback.onLocationChanged(location);
            });
        }
        client.startLocation();
    }

    public void destroy() {
        if (client != null) {
            client.onDestroy();
            client = null;
        }
    }
}
