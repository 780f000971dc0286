/*
 * Receives LocationManager results: successful fixes and permission failures.
 */
package com.prinerel.spending.location;

import com.amap.api.location.AMapLocation;

public interface LocationCallback {
    void onLocationSuccess(AMapLocation amapLocation);

    void onLocationError(AMapLocation amapLocation);
}
