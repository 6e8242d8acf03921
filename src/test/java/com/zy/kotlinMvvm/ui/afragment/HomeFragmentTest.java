/*
 * Robolectric tests of the home tab inside MainActivity: the statistics charts, the map markers
 * and their info windows, location across pause and resume, the warning ticker, the rolling goods
 * lists, the temperature curve with its date filters, and the operator's scan button. Most tests
 * call openAs, which stores a token and a role before MainActivity starts. They then wait for
 * loaded data to reach a view and check what it shows or which screen a click opens. opened reads
 * the intent from next and checks its target class, so it must follow the click that starts that
 * screen.
 */
package com.zy.kotlinMvvm.ui.afragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.PieEntry;
import com.sunfusheng.marqueeview.MarqueeView;
import com.zy.kotlinMvvm.AppTestSupport;
import com.zy.kotlinMvvm.R;
import com.zy.kotlinMvvm.adapter.GoodsListAdapter;
import com.zy.kotlinMvvm.adapter.GoodsListAdapter2;
import com.zy.kotlinMvvm.helper.SPUtils;
import com.zy.kotlinMvvm.ui.acti.MainActivity;
import com.zy.kotlinMvvm.ui.acti.ReadNFCActivity;
import com.zy.kotlinMvvm.ui.acti.ReportProductPdfActivity;
import com.zy.kotlinMvvm.ui.acti.WarningInforListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HomeFragmentTest extends AppTestSupport {

    /**
     * The token and grade must be stored before start, because the activity is built inside start.
     * The phone chooses which account logs in, and role becomes USER_GRADE.
     */
    private MainActivity openAs(String phone, String role) throws Exception {
        SPUtils.put("USER_TOKEN", login(phone, "123456"));
        SPUtils.put("USER_GRADE", role);
        return start(MainActivity.class);
    }

    private static String opened(MainActivity activity, Class<?> screen) {
        Intent intent = next(activity);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("goods_id");
    }

    /**
     * Finds the home tab by type rather than by index, so it works however the tabs are ordered.
     * If no HomeFragment is attached, the test fails with an AssertionError.
     */
    private static HomeFragment home(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                return (HomeFragment) fragment;
            }
        }
        throw new AssertionError("no home tab");
    }

    /**
     * Counts the entries of the temperature chart's first data set. A chart with no data counts as
     * 0, so await conditions can poll it before the first load or after setData(null).
     */
    private static int curvePoints(MainActivity activity) {
        LineData data = ((LineChart) activity.findViewById(R.id.lc_temperature_line)).getData();
        return data == null ? 0 : data.getDataSetByIndex(0).getEntryCount();
    }

    @Test
    public void statisticsOfTheRecordsReachTheCharts() throws Exception {
        MainActivity activity = openAs("13800000002", "manager");
        PieChart normal = activity.findViewById(R.id.pc_01_01);
        PieChart categories = activity.findViewById(R.id.pc_04);
        BarChart states = activity.findViewById(R.id.bc_05);
        // All three charts receive their data later, so the wait covers each one before any centre
        // text or entry is read.
        await(() -> normal.getData() != null && categories.getData() != null && states.getData() != null);
        // The first pie's centre text has one decimal while the other two are whole numbers, so
        // these strings fix the format that each chart uses.
        assertEquals("4.0", normal.getCenterText().toString());
        assertEquals("7", ((PieChart) activity.findViewById(R.id.pc_01_04)).getCenterText().toString());
        assertEquals("1", ((PieChart) activity.findViewById(R.id.pc_01_06)).getCenterText().toString());
        List<String> labels = new ArrayList<>();
        for (PieEntry entry : categories.getData().getDataSet().getEntries()) {
            labels.add(entry.getLabel());
        }
        assertEquals(List.of("冰箱", "冷藏车", "冷库", "冰包", "产品", "其他"), labels);
        // series: total, normal, warning, error; groups: box, car, ice pack, depot, product, other
        assertEquals(0f, states.getData().getDataSetByIndex(0).getEntryForIndex(2).getY(), 0f);
        assertEquals(1f, states.getData().getDataSetByIndex(2).getEntryForIndex(1).getY(), 0f);
        assertEquals(1f, states.getData().getDataSetByIndex(3).getEntryForIndex(3).getY(), 0f);
        // A manager gets no scan button; the operator test at the end expects it to be visible.
        assertEquals(View.GONE, activity.findViewById(R.id.iv_sanning).getVisibility());
    }

    @Test
    public void mapMarkersShowTheirDetailsAndOpenTheReport() throws Exception {
        MainActivity activity = openAs("13800000002", "manager");
        AMap map = ((MapView) activity.findViewById(R.id.mv_map)).getMap();
        // Waits for all five markers before searching them by title, which carries the record's
        // goods id.
        await(() -> map.getMarkers().size() == 5);
        Marker cold = null;
        for (Marker marker : map.getMarkers()) {
            if ("1003".equals(marker.getTitle())) {
                cold = marker;
            }
        }
        // Copied into an effectively final local so the method reference and calls below can use
        // it. If no marker has the title 1003, it stays null and the next line throws.
        Marker clicked = cold;
        // 1007 has no fix yet and gets no marker; the markers after it keep their own records
        assertEquals(39.833, clicked.getPosition().latitude, 1e-6);
        map.performMarkerClick(clicked);
        await(clicked::isInfoWindowShown);
        // Showing the info window must not redraw the markers, so the count is still five after
        // the click.
        assertEquals(5, map.getMarkers().size());
        View window = clicked.getInfoWindowView();
        ArrayList<View> labelled = new ArrayList<>();
        // The maximum-temperature label must appear in exactly one view of the window.
        window.findViewsWithText(labelled, "最高温度", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, labelled.size());
        assertEquals("最高温度：7.0℃", ((TextView) window.findViewById(R.id.tv_map_01)).getText().toString());
        assertEquals("追溯设备:冷库", ((TextView) window.findViewById(R.id.tv_map_04)).getText().toString());
        assertEquals("地址：北京市丰台区南四环西路188号", ((TextView) window.findViewById(R.id.tv_map_05)).getText().toString());
        // A click on the info window opens that record's report, and a later click on the map
        // hides the window again.
        map.performInfoWindowClick(clicked);
        assertEquals("1003", opened(activity, ReportProductPdfActivity.class));
        map.performMapClick(clicked.getPosition());
        assertTrue(!clicked.isInfoWindowShown());
    }

    @Test
    public void initDataActionDrawsTheLoadedMarkersAgain() throws Exception {
        MainActivity activity = openAs("13800000002", "manager");
        AMap map = ((MapView) activity.findViewById(R.id.mv_map)).getMap();
        await(() -> map.getMarkers().size() == 5);
        // After clear removes every marker, the five that return can only come from
        // HomeFragmentInitDataAction drawing the loaded records again. idleFor(0) lets queued work
        // run before the count is read.
        map.clear();
        new HomeFragmentInitDataAction(home(activity)).invoke();
        idleFor(0);
        assertEquals(5, map.getMarkers().size());
    }

    @Test
    public void locationStopsWhileTheHomeTabIsPausedAndGoesOnWhenItResumes() throws Exception {
        SPUtils.put("USER_TOKEN", login("13800000002", "123456"));
        SPUtils.put("USER_GRADE", "manager");
        // Permission and a last known GPS fix are set before the activity is built, so the first
        // location the tab reads has latitude 39.9.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(39.9, 116.4));
        // Uses a controller instead of start so that the test can pause and resume the activity.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        HomeFragment home = home(controller.get());
        idleFor(0);
        assertEquals(39.9, home.getLocation_a(), 1e-6);
        controller.pause();
        // While the activity is paused, the fix moves to 31.2 and five seconds pass, yet the
        // latitude must stay 39.9.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(31.2, 121.5));
        idleFor(5_000);
        assertEquals(39.9, home.getLocation_a(), 1e-6);
        // After resume, the newer fix of 31.2 must reach the tab.
        controller.resume();
        idleFor(0);
        assertEquals(31.2, home.getLocation_a(), 1e-6);
    }

    /**
     * Builds a GPS-provider Location with only latitude and longitude set.
     */
    private static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    @Test
    public void tickerShowsTheWarningsAndOpensTheirList() throws Exception {
        MainActivity activity = openAs("13800000002", "manager");
        MarqueeView ticker = activity.findViewById(R.id.mv_multi_text);
        // Four messages are expected. The first must be a red alarm for the cold store at that
        // address, and the second an orange warning.
        await(() -> ticker.getMessages().size() == 4);
        String newest = ticker.getMessages().get(0).toString();
        assertTrue(newest, newest.startsWith("设备在北京市丰台区南四环西路188号有冷库于") && newest.endsWith("发生红色报警"));
        assertTrue(ticker.getMessages().get(1).toString().endsWith("发生橙色预警"));
        ticker.performClick();
        // Only the target class is checked here; the goods_id that opened returns is not used.
        opened(activity, WarningInforListActivity.class);
    }

    @Test
    public void rollingListDetailOpensTheReportOfItsRow() throws Exception {
        MainActivity activity = openAs("13800000002", "manager");
        RecyclerView list = activity.findViewById(R.id.mrv_recycle_view);
        // Waits for a laid-out row; the first row is goods 1001.
        await(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.tv_goods_info).performClick();
        assertEquals("1001", opened(activity, ReportProductPdfActivity.class));
    }

    @Test
    public void rollingListsOfNoRecordsHaveNoRows() {
        // Each adapter gets an empty list and a real 400 by 800 layout pass, so any row it
        // reported for an empty list would show up as a child view.
        for (RecyclerView.Adapter<?> adapter : List.of(new GoodsListAdapter(new ArrayList<>(), context()),
                new GoodsListAdapter2(new ArrayList<>(), context()))) {
            RecyclerView list = new RecyclerView(context());
            list.setLayoutManager(new LinearLayoutManager(context()));
            list.setAdapter(adapter);
            list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 400, 800);
            assertEquals(0, list.getChildCount());
        }
    }

    @Test
    public void minuteRefreshAsksForTheShownRecordAgain() throws Exception {
        MainActivity activity = openAs("13800000002", "manager");
        // 42 points are expected first. The chart is then emptied, so only the refresh after 60
        // seconds can fill it again, and the chart click confirms that it still shows record 1001.
        await(() -> curvePoints(activity) == 42);
        LineChart chart = activity.findViewById(R.id.lc_temperature_line);
        chart.setData(null);
        idleFor(60_000);
        await(() -> curvePoints(activity) > 0);
        chart.performClick();
        assertEquals("1001", opened(activity, ReportProductPdfActivity.class));
    }

    @Test
    public void temperatureCurveForSevenDaysAllAndACustomRange() throws Exception {
        MainActivity activity = openAs("13800000002", "manager");
        await(() -> curvePoints(activity) == 42);
        LineChart chart = activity.findViewById(R.id.lc_temperature_line);
        // The first limit line on the left axis sits at 37.
        assertEquals(37f, chart.getAxisLeft().getLimitLines().get(0).getLimit(), 0f);
        click(activity, R.id.ll_tem_all);
        // The ll_tem_all option must switch the curve to 60 points, and the chart click still
        // opens record 1001.
        await(() -> curvePoints(activity) == 60);
        chart.performClick();
        assertEquals("1001", opened(activity, ReportProductPdfActivity.class));

        click(activity, R.id.ll_tem_select);
        click(activity, R.id.tv_tem_time_post);
        // With no dates picked, posting shows the toast for a missing time condition.
        assertEquals("缺少时间条件", toast());
        // Months are zero-based, as in DatePicker, so 5 is June. A start of 2022-06-01 against an
        // end of 2021-06-01 is refused. An end of 2022-07-01 is then accepted but has no
        // temperature data.
        pickDate(activity, R.id.ll_tem_time_start, 2022, 5, 1);
        pickDate(activity, R.id.ll_tem_time_end, 2021, 5, 1);
        click(activity, R.id.tv_tem_time_post);
        assertEquals("起始时间不能大于结束时间", toast());
        pickDate(activity, R.id.ll_tem_time_end, 2022, 6, 1);
        click(activity, R.id.tv_tem_time_post);
        awaitToast("当前时间段，暂无温度数据");
        Calendar today = Calendar.getInstance();
        // Picking today as the end date must show it in yyyy-MM-dd form in the end-time field.
        pickDate(activity, R.id.ll_tem_time_end, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(today.getTime()),
                ((TextView) activity.findViewById(R.id.tv_tem_time_end)).getText().toString());
    }

    /**
     * Clicks the row to open a date picker, takes the newest dialog, sets the date with a
     * zero-based month and confirms. idleFor(0) lets the update run before the caller reads views
     * or toasts.
     */
    private static void pickDate(MainActivity activity, int row, int year, int month, int day) {
        click(activity, row);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.getDatePicker().updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
    }

    @Test
    public void operatorOpensTheScanMenu() throws Exception {
        // The operator account sees the scan button, and a click on it opens ReadNFCActivity.
        MainActivity activity = openAs("13800000001", "operator");
        View scan = activity.findViewById(R.id.iv_sanning);
        assertEquals(View.VISIBLE, scan.getVisibility());
        scan.performClick();
        opened(activity, ReadNFCActivity.class);
    }
}
