/*
 * Shared wrapper around one AMap location client, set up for continuous high-accuracy fixes with
 * address lookup. getInstance creates it once, and setCallback chooses where results go.
 * startLocation and stopLocation control updates, and destroy releases the client and clears the
 * singleton so the next getInstance builds a new one. onLocationChanged passes on successful fixes
 * and permission errors and drops every other result.
 */
package com.prinerel.spending.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;

public class LocationManager implements AMapLocationListener {
    private static LocationManager instance;
    // 异步获取定位结果
    private LocationCallback callback;

    // 定位客户端
    public AMapLocationClient client = null;

    // 定位配置类
    private AMapLocationClientOption clientOption = new AMapLocationClientOption();

    private LocationManager(Context ctx) {
        // The application context keeps the singleton from holding an Activity alive.
        client = new AMapLocationClient(ctx.getApplicationContext());
        configureOptions();
    }

    private void configureOptions() {
        // The options are high accuracy, address lookup, continuous mode every 2000 ms, active
        // Wi-Fi scanning and no mock locations; they apply only once handed to the client below,
        // so later option changes must be set before that call.
        clientOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
        // 设置是否返回地址信息
        clientOption.setNeedAddress(true);
        // 设置是否只定位一次
        clientOption.setOnceLocation(false);
        // 设置是否强制刷新WIFI
        clientOption.setWifiActiveScan(true);
        // 设置是否允许模拟位置
        clientOption.setMockEnable(false);
        // 设置定位间隔,单位毫秒
        clientOption.setInterval(2000);
        // 给定位客户端对象设置定位参数
        client.setLocationOption(clientOption);
        // 设置定位回调监听
        client.setLocationListener(this);
    }

    /**
     * Not synchronized, and the context is used only on first creation; later calls ignore it.
     */
    public static LocationManager getInstance(Context ctx) {
        if (instance == null) {
            instance = new LocationManager(ctx);
        }
        return instance;
    }

    public void setCallback(LocationCallback callback) {
        // Only one callback is held: a new one replaces the old, and null silences results.
        this.callback = callback;
    }

    public void startLocation() {
        // Results that arrive before setCallback are dropped, because onLocationChanged checks for
        // a callback.
        client.startLocation();
    }

    public void stopLocation() {
        if (client != null) {
            client.stopLocation();
        }
    }

    public void destroy() {
        // 销毁定位客户端
        if (client != null) {
            client.onDestroy();
        }
        // Clearing instance lets the next getInstance build a new client; references kept to this
        // object still point at the destroyed client.
        instance = null;
    }

    // 可在其中解析amapLocation获取相应内容。
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Null locations and every error code except the permission failure are ignored, so the
        // callback hears nothing for them.
        if (amapLocation != null && amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            if (callback != null) {
                callback.onLocationSuccess(amapLocation);
            }
        }
        else if (amapLocation != null && amapLocation.getErrorCode() == AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION) {
            // 错误码12时回调失败
            if (callback != null) {
                callback.onLocationError(amapLocation);
            }
        }
    }
}
