// Stand-in for the AMap SDK's MapView (not served by any registry): keeps what the app adds to its AMap and
// draws it plainly (lines, icons or dots, info windows); no tiles. A tap goes to the AMap's perform* methods.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MultiPointItem;
import com.amap.api.maps.model.MultiPointOverlay;
import com.amap.api.maps.model.Polyline;

import java.util.List;

public class MapView extends FrameLayout {

    private static final int BACKGROUND = 0xFFF2EFE9;
    private static final int DOT_COLOR = 0xFF2F80ED;

    private final AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean tapping;
    private boolean destroyed;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        map = new AMap(this);
    }

    /** The same AMap on every call. */
    public AMap getMap() {
        return map;
    }

    /**
     * Empty in this stub, and the map works without it, whereas the AMap SDK's MapView must get
     * onCreate before it shows a map; onPause and onSaveInstanceState are likewise empty here.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
        invalidate();
    }

    public void onPause() {
    }

    /**
     * Only sets the flag that isDestroyed reports, and the map and its overlays stay usable,
     * unlike the AMap SDK, which releases the map's resources here.
     */
    public void onDestroy() {
        destroyed = true;
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        map.onViewSizeChanged();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(BACKGROUND);
        for (Polyline line : map.getPolylines()) {
            drawLine(canvas, line);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
        for (MultiPointOverlay overlay : map.getMultiPointOverlays()) {
            for (MultiPointItem item : overlay.getItems()) {
                if (item.getLatLng() != null) {
                    drawIcon(canvas, overlay.getIcon(), map.toScreenLocation(item.getLatLng()));
                }
            }
        }
        List<Marker> markers = map.getMarkers();
        for (Marker marker : markers) {
            Rect rect = map.markerRect(marker);
            if (rect == null) {
                continue;
            }
            if (marker.getIcon() != null) {
                canvas.drawBitmap(marker.getIcon().getBitmap(), rect.left, rect.top, paint);
            } else {
                paint.setColor(DOT_COLOR);
                canvas.drawCircle(rect.centerX(), rect.centerY(), AMap.DOT_RADIUS, paint);
            }
        }
        for (Marker marker : markers) {
            Rect rect = map.infoWindowRect(marker);
            if (rect != null) {
                int save = canvas.save();
                canvas.translate(rect.left, rect.top);
                marker.getInfoWindowView().draw(canvas);
                canvas.restoreToCount(save);
            }
        }
    }

    private void drawLine(Canvas canvas, Polyline line) {
        List<LatLng> points = line.getPoints();
        if (points.size() < 2) {
            return;
        }
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            Point p = map.toScreenLocation(points.get(i));
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(line.getWidth());
        paint.setColor(line.getColor());
        paint.setPathEffect(line.isDottedLine()
                ? new DashPathEffect(new float[]{line.getWidth() * 2, line.getWidth() * 2}, 0) : null);
        canvas.drawPath(path, paint);
    }

    private void drawIcon(Canvas canvas, BitmapDescriptor icon, Point p) {
        if (icon == null) {
            paint.setColor(DOT_COLOR);
            canvas.drawCircle(p.x, p.y, AMap.DOT_RADIUS / 2f, paint);
        } else {
            canvas.drawBitmap(icon.getBitmap(), p.x - icon.getWidth() / 2f, p.y - icon.getHeight() / 2f, paint);
        }
    }

    /** A tap (down and up without moving past the touch slop) hits an info window, else a marker, else the map. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only taps are handled: drags and pinches neither pan nor zoom, and the gesture flags in
        // UiSettings are ignored, unlike the AMap SDK's MapView, which moves the camera on these
        // gestures.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                tapping = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
                    tapping = false;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (tapping) {
                    tapping = false;
                    tap((int) event.getX(), (int) event.getY());
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                tapping = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void tap(int x, int y) {
        List<Marker> markers = map.getMarkers();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Rect rect = map.infoWindowRect(markers.get(i));
            if (rect != null && rect.contains(x, y)) {
                map.performInfoWindowClick(markers.get(i));
                return;
            }
        }
        for (int i = markers.size() - 1; i >= 0; i--) {
            Rect rect = map.markerRect(markers.get(i));
            if (rect != null && rect.contains(x, y)) {
                map.performMarkerClick(markers.get(i));
                return;
            }
        }
        map.performMapClick(map.fromScreenLocation(new Point(x, y)));
    }

    /** This view drawn into a bitmap of its size (at least 1 x 1). */
    Bitmap snapshot() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }
}
