package com.zy.kotlinMvvm.helper.GPS;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;

/**
 * 系统定位工具
 */
public final class LocationUtils {

    private LocationUtils() {
    }

    /**
     * The last known fix of the provider that best meets the criteria, else the newest of any
     * provider; null when there is none or location permission is missing.
     */
    @SuppressLint("MissingPermission")
    public static Location getBestLocation(Context context, Criteria criteria) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            String provider = manager.getBestProvider(criteria, true);
            // If there is no best enabled provider, or it has no fix, the other providers are
            // tried.
            Location location = provider == null ? null : manager.getLastKnownLocation(provider);
            if (location != null) {
                return location;
            }
            for (String name : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(name);
                // Keeps the fix with the latest time.
                if (last != null && (location == null || last.getTime() > location.getTime())) {
                    location = last;
                }
            }
            return location;
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * Whether location is switched on: the GPS or the network provider is enabled.
     */
    public static boolean isOPen(Context context) {
        if (context == null) {
            return false;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either provider counts as on, so network-only location still passes.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
