// Stand-in for the AMap search SDK's GeocodeSearch (not served by any registry): no address database; a
// "lat,lng" name is answered with that point, any other name with an empty list, always with code 1000.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int resultCode);

        void onGeocodeSearched(GeocodeResult result, int resultCode);
    }

    /** The result code the app treats as success. */
    public static final int CODE_SUCCESS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** Answers on the main looper (posted) through onGeocodeSearched(result, 1000). */
    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<GeocodeAddress> addresses = new ArrayList<>();
                String name = query == null ? null : query.getLocationName();
                LatLonPoint point = parse(name);
                if (point != null) {
                    addresses.add(new GeocodeAddress(point));
                }
                if (listener != null) {
                    listener.onGeocodeSearched(new GeocodeResult(addresses), CODE_SUCCESS);
                }
            }
        });
    }

    /** "lat,lng" (an ASCII or full-width comma, spaces allowed) within range, else null. */
    static LatLonPoint parse(String name) {
        if (name == null) {
            return null;
        }
        String[] parts = name.trim().split("\\s*[,，]\\s*");
        if (parts.length != 2) {
            return null;
        }
        try {
            double latitude = Double.parseDouble(parts[0]);
            double longitude = Double.parseDouble(parts[1]);
            if (!(Math.abs(latitude) <= 90) || !(Math.abs(longitude) <= 180)) {
                return null;
            }
            return new LatLonPoint(latitude, longitude);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
