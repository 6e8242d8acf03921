// Stand-in for the AMap location SDK's AMapLocationClient (not served by any registry): reports the newest
// last-known fix of Android's own LocationManager on the main looper, once at start and then every interval.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private static final long MIN_INTERVAL = 1000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocation location = currentLocation();
            if (listener != null) {
                listener.onLocationChanged(location);
            }
            if (started) {
                handler.postDelayed(this, Math.max(MIN_INTERVAL, option.getInterval()));
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    /** Posts the first report right away, then one every interval (at least 1000 ms). */
    public void startLocation() {
        handler.removeCallbacks(tick);
        started = true;
        handler.post(tick);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(tick);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** The newest last-known fix of the providers the mode allows, or an error location. */
    AMapLocation currentLocation() {
        if (context == null) {
            return failure(AMapLocation.ERROR_CODE_NO_FIX, "定位失败: 无可用的位置");
        }
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return noPermission();
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return failure(AMapLocation.ERROR_CODE_NO_FIX, "定位失败: 无可用的位置");
        }
        Location best = null;
        boolean denied = false;
        for (String provider : providers()) {
            try {
                // Only each provider's cached last-known fix is read, and no fresh position is
                // ever requested, unlike the AMap SDK's client, which runs its own positioning; so
                // a device with no cached fix keeps reporting error code 6 on every tick.
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                    best = fix;
                }
            } catch (SecurityException e) {
                denied = true;
            } catch (IllegalArgumentException e) {
                // the device has no such provider
            }
        }
        if (best == null) {
            return denied ? noPermission() : failure(AMapLocation.ERROR_CODE_NO_FIX, "定位失败: 无可用的位置");
        }
        AMapLocation location = new AMapLocation(best);
        location.setErrorCode(AMapLocation.ERROR_CODE_NONE);
        location.setErrorInfo("success");
        if (LocationManager.GPS_PROVIDER.equals(best.getProvider())) {
            location.setLocationType(AMapLocation.LOCATION_TYPE_GPS);
        } else if (LocationManager.NETWORK_PROVIDER.equals(best.getProvider())) {
            location.setLocationType(AMapLocation.LOCATION_TYPE_NETWORK);
        } else {
            location.setLocationType(AMapLocation.LOCATION_TYPE_OTHER);
        }
        return location;
    }

    private String[] providers() {
        switch (option.getLocationMode()) {
            case Battery_Saving:
                return new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};
            case Device_Sensors:
                return new String[]{LocationManager.GPS_PROVIDER};
            default:
                return new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER,
                        LocationManager.PASSIVE_PROVIDER};
        }
    }

    private static AMapLocation noPermission() {
        return failure(AMapLocation.ERROR_CODE_NO_PERMISSION, "缺少定位权限: 请授予 ACCESS_FINE_LOCATION 或 ACCESS_COARSE_LOCATION");
    }

    private static AMapLocation failure(int code, String info) {
        AMapLocation location = new AMapLocation("lbs");
        location.setErrorCode(code);
        location.setErrorInfo(info);
        return location;
    }
}
