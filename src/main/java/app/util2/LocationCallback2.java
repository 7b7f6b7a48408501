/*
 * Receives an updated location object.
 */
package app.util2;

import com.amap.api.location.AMapLocation;

public interface LocationCallback2 {
    void onLocationChanged(AMapLocation location);
}
