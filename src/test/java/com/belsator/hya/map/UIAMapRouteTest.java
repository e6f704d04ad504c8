/*
 * Drives UIAMapRoute through its jsmethod_ entry points on a Page and checks the overlay views,
 * the events sent to the page, and private state read by reflection. Each test starts after
 * openFooterH and openAMap with a top offset of 120. Pushes arrive as broadcasts and the main
 * looper is drained so that the module's receiver has run before the asserts. Events are compared
 * as "name json" strings, so their key order matters.
 */
package com.belsator.hya.map;

import static com.belsator.hya.Page.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.belsator.hya.Page;
import com.belsator.hya.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UIAMapRouteTest {

    /**
     * Three alarms with ids 11 to 13 and types 1 to 3, each with its own duration text.
     */
    private static final String ALARMS = "{\"data\":[{\"id\":\"11\",\"alarm_type\":\"1\",\"duration\":\"10分钟\"},"
            + "{\"id\":\"12\",\"alarm_type\":\"2\",\"duration\":\"25分钟\"},{\"id\":\"13\",\"alarm_type\":\"3\",\"duration\":\"2小时\"}]}";

    private Page page;
    private UIAMapRoute route;

    @Before
    public void openAMap() throws Exception {
        page = new Page();
        route = new UIAMapRoute(page.webView);
        route.jsmethod_openFooterH(call("{}"));
        route.jsmethod_openAMap(call("{\"fixedOn\":\"main\",\"hy\":120}"));
    }

    private int visibility(int id) {
        return page.find(id).getVisibility();
    }

    /** The vehicle marker: the map lists markers only once it has drawn them, which it never does here. */
    private Marker marker() throws ReflectiveOperationException {
        return (Marker) Page.field(route, "marker");
    }

    /**
     * Sends only the warming extra, unlike AppTest, which also sets a title.
     */
    private void push(String warming) {
        page.activity.sendBroadcast(new Intent(MessageReceiver.ACTION_RECEIVE)
                .setPackage(page.activity.getPackageName()).putExtra("warming", warming));
        Page.idle();
    }

    @Test
    public void openAMapPutsOneMapOverlayBelowTheTopStrip() throws Exception {
        // A second openAMap still leaves exactly the page plus one overlay, and that overlay takes
        // the new top margin of 80.
        route.jsmethod_openAMap(call("{\"fixedOn\":\"main\",\"hy\":80}"));

        assertEquals(2, page.window().getChildCount());
        View overlay = page.window().getChildAt(1);
        assertTrue(overlay instanceof RouteLayout);
        assertEquals(80, ((FrameLayout.LayoutParams) overlay.getLayoutParams()).topMargin);
        assertTrue(overlay.findViewById(R.id.mapView) instanceof MapView);
    }

    @Test
    public void moveRegisterShowsThePanelWhoseButtonAsksForRegistration() throws Exception {
        // Shows the start panel with its register button and hides ll_but; tapping the button
        // sends uploadInfo with type "2".
        route.jsmethod_setMoveRegister(call("{}"));

        assertEquals(View.VISIBLE, visibility(R.id.ll_start));
        assertEquals(View.GONE, visibility(R.id.ll_but));
        assertEquals("你当前暂无货运记录", page.text(R.id.tv_start_title));
        assertEquals("货运登记", page.text(R.id.tv_start_but1));
        page.find(R.id.tv_start_but1).performClick();
        assertEquals(List.of("uploadInfo {\"type\":\"2\"}"), page.events);
    }

    @Test
    public void uploadPoundShowsTheTicketButtonWhileNotWeighed() throws Exception {
        // Status "2" shows the start panel. Status "1" with weighing "0" shows the ticket button,
        // which sends type "3" with the record id. Weighing "1" hides the button again.
        route.jsmethod_setUploadPound(call("{\"status\":\"2\",\"id\":\"88\",\"weighing\":\"0\"}"));
        assertEquals(View.VISIBLE, visibility(R.id.ll_start));
        assertEquals(View.GONE, visibility(R.id.ll_gbd));

        route.jsmethod_setUploadPound(call("{\"status\":\"1\",\"id\":\"88\",\"weighing\":\"0\"}"));
        assertEquals(View.GONE, visibility(R.id.ll_start));
        assertEquals(View.VISIBLE, visibility(R.id.ll_gbd));
        page.find(R.id.ll_gbd).performClick();
        assertEquals(List.of("uploadInfo {\"type\":\"3\",\"id\":\"88\"}"), page.events);

        route.jsmethod_setUploadPound(call("{\"status\":\"1\",\"id\":\"88\",\"weighing\":\"1\"}"));
        assertEquals(View.GONE, visibility(R.id.ll_gbd));
    }

    @Test
    public void uploadLatLngDrawsTheVehicleOnlyInStatusOne() throws Exception {
        String vehicle = "{\"lat\":40.01,\"lng\":118.71,\"direct\":90,\"vehicleName\":\"冀B12345\",\"speed\":\"62\"}";
        // Before status "1", a position update creates no vehicle marker.
        route.jsmethod_setUploadLatLng(call(vehicle));
        assertNull(marker());

        route.jsmethod_setUploadPound(call("{\"status\":\"1\",\"id\":\"88\",\"weighing\":\"1\"}"));
        route.jsmethod_setUploadLatLng(call(vehicle));

        Marker marker = marker();
        assertEquals(40.01, marker.getPosition().latitude, 1e-9);
        assertEquals(118.71, marker.getPosition().longitude, 1e-9);
        // The rotation is 360 minus direct, so 90 gives 270. The info window shows the plate, the
        // speed with km/h, and the direction word for 90, which is 正东.
        assertEquals(270, marker.getRotateAngle(), 0);
        View window = route.getInfoWindow(marker);
        assertEquals("车牌号：冀B12345", ((TextView) window.findViewById(R.id.tv_car_number)).getText().toString());
        assertEquals("速度：62km/h", ((TextView) window.findViewById(R.id.tv_velocity)).getText().toString());
        assertEquals("方向：正东", ((TextView) window.findViewById(R.id.tv_direction)).getText().toString());
    }

    @Test
    public void directionWordsCoverQuartersDiagonalsAndCardinalPoints() throws Exception {
        route.jsmethod_setUploadPound(call("{\"status\":\"1\",\"id\":\"88\",\"weighing\":\"1\"}"));
        // Multiples of 90 give 正 plus the cardinal point, odd multiples of 45 give the diagonal
        // with 45°, and other angles are measured from the nearest cardinal point: 60 is 30 off
        // east toward north (东偏北30°), and 100 is 10 off east toward south. 360 wraps to 正北, and
        // 400 gives an empty word.
        String[][] expected = {{"0", "正北"}, {"30", "北偏东30°"}, {"45", "东北45°"}, {"60", "东偏北30°"},
                {"100", "东偏南10°"}, {"135", "东南45°"}, {"170", "南偏东10°"}, {"180", "正南"},
                {"200", "南偏西20°"}, {"225", "西南45°"}, {"250", "西偏南20°"}, {"270", "正西"},
                {"280", "西偏北10°"}, {"315", "西北45°"}, {"350", "北偏西10°"}, {"360", "正北"}, {"400", ""}};
        for (String[] row : expected) {
            route.jsmethod_setUploadLatLng(call("{\"lat\":40,\"lng\":118,\"direct\":" + row[0] + "}"));
            // A null marker is passed, so the window text comes from the last setUploadLatLng, not
            // from a marker.
            View window = route.getInfoWindow(null);
            assertEquals(row[0], "方向：" + row[1], ((TextView) window.findViewById(R.id.tv_direction)).getText().toString());
        }
    }

    @Test
    public void errorListShowsOnePagePerAlarmAndUploadsFromAPage() throws Exception {
        route.jsmethod_setErrorList(call(ALARMS));

        // The count covers every alarm, the dots match the pages, and the list starts hidden.
        assertEquals("3条", page.text(R.id.tv_number));
        ViewPager pager = page.find(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, ((LinearLayout) page.find(R.id.ll_dots)).getChildCount());
        assertEquals(View.GONE, visibility(R.id.ll_violation_list));

        // Each tap on ll_show_record toggles the list and switches tv_down between 收起 and 展开.
        page.find(R.id.ll_show_record).performClick();
        assertEquals(View.VISIBLE, visibility(R.id.ll_violation_list));
        assertEquals("收起", page.text(R.id.tv_down));
        // Lets the pager lay out its pages before its first child is read.
        Page.idle();
        View first = pager.getChildAt(0);
        assertEquals("10分钟 GPS定位离线", ((TextView) first.findViewById(R.id.tv_start_title)).getText().toString());
        first.findViewById(R.id.tv_start_but).performClick();
        // Each page's button sends that alarm's id and type.
        assertEquals(List.of("uploadInfo {\"id\":\"11\",\"type\":\"1\"}"), page.events);

        page.find(R.id.ll_show_record).performClick();
        assertEquals(View.GONE, visibility(R.id.ll_violation_list));
        assertEquals("展开", page.text(R.id.tv_down));
    }

    @Test
    public void errorListRebuildsOnlyWhenTheIdsChange() throws Exception {
        ViewPager pager = page.find(R.id.view_pager);
        route.jsmethod_setErrorList(call(ALARMS));
        Object built = pager.getAdapter();

        route.jsmethod_setErrorList(call(ALARMS));
        // The same ids give the same adapter instance; replacing id 13 with 14 forces a new
        // adapter.
        assertSame(built, pager.getAdapter());

        route.jsmethod_setErrorList(call(ALARMS.replace("\"13\"", "\"14\"")));
        assertNotSame(built, pager.getAdapter());
    }

    @Test
    public void alarmTypesOutsideOneToThreeAddNoPage() throws Exception {
        // Type "4" still counts toward the total, but only two pages are built.
        route.jsmethod_setErrorList(call(ALARMS.replace("\"alarm_type\":\"2\"", "\"alarm_type\":\"4\"")));

        assertEquals("3条", page.text(R.id.tv_number));
        assertEquals(2, ((ViewPager) page.find(R.id.view_pager)).getAdapter().getCount());
    }

    @Test
    public void pushedAlarmShowsThePanelThatUploadsItOrClosesLater() throws Exception {
        // A pushed alarm opens the start panel, titled with its duration and alarm label. 稍后上传
        // closes the panel and sends nothing; 立即上传 closes it and sends uploadInfo with alarm_id as
        // id and alarm_type as type.
        push("{\"alarm_id\":\"501\",\"duration\":\"5分钟\",\"alarm_type\":\"2\",\"freight_record_id\":\"88\"}");
        assertEquals(View.VISIBLE, visibility(R.id.ll_start));
        assertEquals("5分钟 停车超时", page.text(R.id.tv_start_title));
        assertEquals("立即上传", page.text(R.id.tv_start_but2));
        assertEquals("稍后上传", page.text(R.id.tv_start_but3));
        page.find(R.id.tv_start_but3).performClick();
        assertEquals(View.GONE, visibility(R.id.ll_start));
        assertTrue(page.events.isEmpty());

        push("{\"alarm_id\":\"502\",\"duration\":\"1分钟\",\"alarm_type\":\"1\",\"freight_record_id\":\"88\"}");
        assertEquals("1分钟 GPS定位离线", page.text(R.id.tv_start_title));
        page.find(R.id.tv_start_but2).performClick();
        assertEquals(View.GONE, visibility(R.id.ll_start));
        assertEquals(List.of("uploadInfo {\"id\":\"502\",\"type\":\"1\"}"), page.events);
    }

    @Test
    public void pushWithoutAlarmTypeChangesNothing() throws Exception {
        route.jsmethod_setUploadPound(call("{\"status\":\"1\",\"id\":\"88\",\"weighing\":\"0\"}"));

        // A push without alarm_type leaves the panel hidden and the ticket button still sends
        // record 88.
        push("{\"alarm_id\":\"503\",\"duration\":\"5分钟\"}");

        assertEquals(View.GONE, visibility(R.id.ll_start));
        page.find(R.id.ll_gbd).performClick();
        assertEquals(List.of("uploadInfo {\"type\":\"3\",\"id\":\"88\"}"), page.events);
    }
}
