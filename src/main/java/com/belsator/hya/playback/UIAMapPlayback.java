/*
 * Shows a track playback map to the hosting web page. jsmethod_openPlayback inflates the layout,
 * sets up the map and controls, and inserts the view into the window. jsmethod_openLatLng then
 * reads a "data" array, draws the points as a polyline and prepares a SmoothMoveMarker that moves
 * along them. The play button starts or stops that marker, and the slider and the +/- buttons
 * change its total duration. The methods share the view fields, the points list and smoothMarker,
 * so openPlayback must run before openLatLng, which uses the views and map it creates. traceGrasp
 * offers a second route: it sends points to LBSTraceClient, and onFinished draws the result and
 * builds its own marker.
 */
package com.belsator.hya.playback;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.amap.api.trace.LBSTraceClient;
import com.amap.api.trace.TraceListener;
import com.amap.api.trace.TraceLocation;
import com.belsator.hya.MyApplication;
import com.belsator.hya.R;
import com.belsator.hya.utils.JsParamsUtil;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 高德地图回放类
 */
public class UIAMapPlayback extends UZModule implements TraceListener {

    /**
     * Fetched in both entry methods; insertView and mainLayout read the fixedOn and y values
     * through it.
     */
    private JsParamsUtil jsParamsUtil;

    public UIAMapPlayback(UZWebView webView) {
        super(webView);
    }

    /**
     * Created by jsmethod_openLatLng or onFinished and null before that; the play button and the
     * speed controls check for null.
     */
    private SmoothMoveMarker smoothMarker;
    /**
     * True means the marker is not moving, so the next play click starts it; it is set true when a
     * track loads and when the marker reaches the end.
     */
    private boolean isPlay; // 播放

    /**
     * 传 触点数据
     */
    public void jsmethod_openPlayback(final UZModuleContext moduleContext) {
        // insertView and mainLayout read their position values from this stored context.
        this.moduleContext = moduleContext;
        jsParamsUtil = JsParamsUtil.getInstance();

        // Reopening removes the previous overlay first, so only one playback view is attached at a
        // time, and releases its map and marker.
        if (null != playbackLayout) {
            if (smoothMarker != null) {
                smoothMarker.destroy();
                smoothMarker = null;
            }
            // The old map is released before its view is dropped, since initView replaces mapView
            // with a fresh one.
            mapView.onDestroy();
            removeViewFromCurWindow(playbackLayout);
            playbackLayout = null;
        }
        // initView must run first, because insertView adds the playbackView that initView
        // inflates.
        initView();
        insertView();
    }

    /**
     * 获取 经纬度
     */
    public void jsmethod_openLatLng(final UZModuleContext moduleContext) {
        // Set true so that the first play click starts the move.
        isPlay = true;
        jsParamsUtil = JsParamsUtil.getInstance();
        this.latLngModuleContext = moduleContext;

        // If "data" is missing, optJSONArray returns null and the length call throws; with zero or
        // one point nothing is drawn or changed.
        JSONArray data = moduleContext.optJSONArray("data");
        if (data.length() > 1) {
            //保留一位小数
            double km = data.optJSONObject(0).optDouble("totalDis") / 1000;
            // The first point's totalDis is divided by 1000, e.g. 12345 gives 12.345, shown as
            // "12.3" by doubleToString.
            tv_course.setText(doubleToString(km));


            // Here gpstime is parsed as a "yyyy-MM-dd HH:mm:ss" string into epoch seconds, while
            // setTime reads the same key with optLong; a string that fails to parse counts as 0.
            long start = dateTimeStamp(data.optJSONObject(0).optString("gpstime"));
            long end = dateTimeStamp(data.optJSONObject(data.length() - 1).optString("gpstime"));

            // For example, 10:00:00 to 11:02:05 gives 3725 seconds, shown as 1, 2 and 5 by getH,
            // getM and getS.
            long seconds = end - start;

            tv_h.setText(getH((int) seconds));
            tv_m.setText(getM((int) seconds));
            tv_s.setText(getS((int) seconds));

            // A new track replaces the one drawn before, with its marker.
            points.clear();
            // The destroyed marker stays in the field until it is replaced below; the icon returns
            // to play because the new track starts stopped.
            if (smoothMarker != null) {
                smoothMarker.destroy();
                iv_play.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.play));
            }
            // Removes the previous polyline so that only the new track is drawn.
            aMap.clear();
            for (int i = 0; i < data.length(); i++) {
                // Each point is shifted by its lat_xz and lng_xz offsets; a missing key makes
                // optDouble return NaN, and the coordinate becomes NaN.
                JSONObject point = data.optJSONObject(i);

                // gps当前lat + 新增lat
                double lat = point.optDouble("lat") + point.optDouble("lat_xz");
                double lng = point.optDouble("lng") + point.optDouble("lng_xz");
                LatLng latLng = new LatLng(lat, lng);
                points.add(latLng);
            }
            // Centres the camera on the first point at zoom 15; data.length() > 1 guarantees that
            // the list is not empty.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(points.get(0), 15));
            //绘制轨迹
            aMap.addPolyline(new PolylineOptions().addAll(points).width(10).color(mContext.getResources().getColor(R.color.blue)));
            // The marker icon comes from the inflated marker_image layout, which has no parent.
            View marker = LayoutInflater.from(mContext).inflate(R.layout.marker_image, null);
            smoothMarker = new SmoothMoveMarker(aMap);
            smoothMarker.setDescriptor(BitmapDescriptorFactory.fromView(marker));
            smoothMarker.setPoints(points);
            // Starting duration 30 is what the slider gives at progress 50 (1.5x).
            smoothMarker.setTotalDuration(30);
            // At the end of the path, the state and icon are reset so that the next click calls
            // startSmoothMove again.
            smoothMarker.setMoveListener(remainingDistance -> {
                if (remainingDistance == 0) {
                    isPlay = true;
                    iv_play.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.play));
                }
            });
        }
    }

    //<<<<<<<<<<<<<<<<<<<<==========初始化视图==================>>>>>>>>>>>>>>>>>>>>>>>>>>>>//
    private UZModuleContext moduleContext;
    /**
     * setTime and traceGrasp read their "data" array from this context rather than from
     * moduleContext.
     */
    private UZModuleContext latLngModuleContext; // 经纬度数据
    private PlaybackLayout playbackLayout;
    private View playbackView;

    private TextView tv_h; // 时
    private TextView tv_m; // 分
    private TextView tv_s; // 秒
    private ImageView iv_add; // 加速
    private ImageView iv_reduce; // 减速
    private ImageView iv_play; // 播放/暂停
    private VerticalSeekBar seek_bar; // 拖动条

    private TextView tv_course; // 轨迹 np

    private TextView tv_velocity; // 速率 np

    /**
     * Changed only by the +/- buttons; the slider callback does not write it back.
     */
    private int progress = 50; // 拖动条 进度

    private List<LatLng> points = new ArrayList<>(); // 经纬度集合
    /**
     * Passed to queryProcessedTrace as the line ID and returned to onFinished as lineID.
     */
    private int sequenceLineID = 10001;
    /**
     * traceGrasp appends to this list on each call, and nothing in the class clears it.
     */
    private List<TraceLocation> traceList = new ArrayList<TraceLocation>();
    private LBSTraceClient traceClient; // 轨迹
    private MapView mapView;
    private AMap aMap;

    /**
     * 初始化视图和事件
     */
    private void initView() {
        // Inflated with no parent; the container added in insertView gives it its layout params.
        playbackView = mContext.getLayoutInflater().inflate(R.layout.ui_amap_playback, null);

        tv_h = playbackView.findViewById(R.id.tv_h); // 时
        tv_m = playbackView.findViewById(R.id.tv_m); // 分
        tv_s = playbackView.findViewById(R.id.tv_s); // 秒
        iv_add = playbackView.findViewById(R.id.iv_add);
        iv_play = playbackView.findViewById(R.id.iv_play);
        seek_bar = playbackView.findViewById(R.id.seek_bar);

        tv_course = playbackView.findViewById(R.id.tv_course); // 轨迹
        iv_reduce = playbackView.findViewById(R.id.iv_reduce);

        tv_velocity = playbackView.findViewById(R.id.tv_velocity); // 速率

        mapView = playbackView.findViewById(R.id.mapView);
        // 以下为 事件

        seek_bar.setOnSeekBarChangeListener(new OnSeekBarChangeListener()); // 拖动条事件
        // Steps up by 10 and clamps to 97, e.g. 95 gives 97 and a duration of 45/(0.97+1) = 22.8,
        // truncated to 22. Higher progress means a shorter total duration.
        iv_add.setOnClickListener(v -> {
            this.progress += 10;
            if (this.progress >= 100) {
                this.progress = 97;
            }
            seek_bar.setProgress(this.progress);
            int duration = (int) (45 / (this.progress * 0.01 + 1));
            if (smoothMarker != null) {
                smoothMarker.setTotalDuration(duration);
            }
        });
        // Steps down by 10 and clamps to 3, e.g. 5 gives 3 and a duration of 43.7, truncated to
        // 43.
        iv_reduce.setOnClickListener(v -> {
            this.progress -= 10;
            if (this.progress <= 0) {
                this.progress = 3;
            }
            seek_bar.setProgress(this.progress);
            int duration = (int) (45 / (this.progress * 0.01 + 1));
            if (smoothMarker != null) {
                smoothMarker.setTotalDuration(duration);
            }
        });
        // Clicks before any track is loaded do nothing; the speed controls then only move the
        // slider.
        iv_play.setOnClickListener(v -> {
            if (smoothMarker != null) {
                // A stopped marker starts moving and the icon switches to stop; a moving marker is
                // stopped and the icon switches back to play.
                if (isPlay) {
                    isPlay = false;
                    iv_play.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.stop));
                    smoothMarker.startSmoothMove();
                } else {
                    isPlay = true;
                    iv_play.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.play));
                    smoothMarker.stopMove();
                }
            }

        });

        // 以下为 地图
        mapView.onCreate(null);
        // The map is taken right after onCreate, which gets no saved state, and it is configured
        // before any track is loaded.
        aMap = mapView.getMap();
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false); // 关闭放大缩小2个按钮
        uiSettings.setLogoBottomMargin(-60); // 隐藏log
        // This fixed starting view is used until openLatLng moves the camera to the track's first
        // point.
        LatLng latLng = new LatLng(40.005286, 118.707565);
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));
        // Created once for each opened view; only traceGrasp uses it.
        traceClient = new LBSTraceClient(MyApplication.context);
    }

    /**
     * 插入视图
     */
    private void insertView() {
        // The container is built with the module's context(), while the inflation in initView uses
        // mContext.
        playbackLayout = new PlaybackLayout(context());

        playbackLayout.setBackgroundColor(Color.TRANSPARENT);
        playbackLayout.removeAllViewsInLayout();
        playbackLayout.addView(playbackView);
        String fixedOn = jsParamsUtil.fixedOn(moduleContext);
        // Inserts the view with the params from mainLayout and the fixedOn value read from the
        // module context.
        insertViewToCurWindow(playbackLayout, mainLayout(), fixedOn, false, true);
    }

    /**
     * Height in pixels is the screen height minus y minus the estimated status bar, e.g. 1920 px,
     * y 0, density 3: 1920 - 75 = 1845. The same y is used as both top and bottom margin.
     */
    private RelativeLayout.LayoutParams mainLayout() {
        DisplayMetrics metrics = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int y = jsParamsUtil.y(moduleContext);
        double height = metrics.heightPixels - y - getStatusBarHeight(mContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) height);
        layoutParams.setMargins(0, y, 0, y);
        return layoutParams;
    }

    //Double改成String类型 保留一位小数
    public static String doubleToString(double num) {
        // Always shows one decimal place with the default locale and half-even rounding, e.g. 1
        // gives "1.0" and 0.25 gives "0.2".
        return new DecimalFormat("0.0").format(num);
    }

    //<<<<<<<<<<<<<<<<<<<<==========================================>>>>>>>>>>>>>>>>>>>>>>>>>>>>//

    //<<<<<<<<<<<<<<<<<<<<==========方法==================>>>>>>>>>>>>>>>>>>>>>>>>>>>>//

    /***
     *  设置 时分秒 和 轨迹
     */
    private void setTime() {
        // Unlike openLatLng, this reads gpstime as a number and shows totalDis as its raw string,
        // without dividing by 1000.
        JSONArray data = latLngModuleContext.optJSONArray("data");
        if (data.length() > 1) {
            String totalDis = data.optJSONObject(0).optString("totalDis");
            long start = data.optJSONObject(0).optLong("gpstime");
            long end = data.optJSONObject(data.length() - 1).optLong("gpstime");
            long seconds = end - start;
            tv_h.setText(getH((int) seconds));
            tv_m.setText(getM((int) seconds));
            tv_s.setText(getS((int) seconds));
            tv_course.setText(totalDis);
        }

    }


    /**
     * 轨迹纠偏
     */
    private void traceGrasp() {
        // The camera goes to the first raw point without offsets, but the points sent for
        // correction add the gaode_lat_xz and gaode_lng_xz offsets.
        JSONArray data = latLngModuleContext.optJSONArray("data");
        if (data.length() > 1) {
            LatLng latLng = new LatLng(data.optJSONObject(0).optDouble("lat"), data.optJSONObject(0).optDouble("lng"));
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
            for (int i = 0; i < data.length(); i++) {
                JSONObject point = data.optJSONObject(i);

                // gps当前lat + 新增lat
                double latitude = point.optDouble("lat") + point.optDouble("gaode_lat_xz");
                double longitude = point.optDouble("lng") + point.optDouble("gaode_lng_xz");
                // speed and direct are narrowed to float and gpstime is passed as a long, the
                // types TraceLocation takes.
                float speed = (float) point.optDouble("speed");
                float direction = (float) point.optDouble("direct");
                long locationTime = point.optLong("gpstime");
                TraceLocation traceLocation = new TraceLocation(latitude, longitude, speed, direction, locationTime);
                traceList.add(traceLocation);
            }
            // The request carries sequenceLineID, the whole accumulated list and a type argument
            // of 2; results come back through this class's TraceListener methods.
            traceClient.queryProcessedTrace(sequenceLineID, traceList, 2, this);
        }
    }

    /**
     * Failures are ignored, so no corrected line or marker appears.
     */
    @Override
    public void onRequestFailed(int i, String s) {

    }

    /**
     * Intermediate results are ignored; only onFinished draws.
     */
    @Override
    public void onTraceProcessing(int i, int i1, List<LatLng> list) {

    }

    /**
     * 处理完成结果
     *
     * @param lineID   线路ID。该ID号是在请求轨迹纠偏的指定的
     * @param linepoints 原始轨迹点经过纠偏处理以及绑路之后产生新的坐标点列表
     * @param distance 行走距离
     * @param waitetime 等待时间
     */
    @Override
    public void onFinished(int lineID, List<LatLng> linepoints, int distance, int waitetime) {
        // Draws the corrected points in near-black over the current map, which is not cleared
        // first.
        aMap.addPolyline(new PolylineOptions().
                addAll(linepoints).width(10).color(Color.argb(255, 1, 1, 1)));
        // 轨迹样式
        smoothMarker = new SmoothMoveMarker(aMap);
        // This marker uses the green_0 image resource, not the inflated marker_image view that
        // openLatLng uses.
        smoothMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.mipmap.green_0));
        smoothMarker.setPoints(linepoints);
        // The duration 30 matches the slider's starting value of 50, as in openLatLng.
        smoothMarker.setTotalDuration(30);
        smoothMarker.setMoveListener(remainingDistance -> {
            if (remainingDistance == 0) {
                isPlay = true;
                iv_play.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.play));
            }
        });


    }

    // 设置拖动条事件
    private class OnSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress 0 shows "1.0x" with duration 45, and 50 shows "1.5x" with 30. The outer
            // progress field is not updated, so the +/- buttons step from their own last value.
            double speed = 1 + progress * 0.01;

            tv_velocity.setText(doubleToString(speed) + "x");
            // Truncated to whole units, e.g. progress 20 gives speed 1.2, and 45/1.2 = 37.5
            // becomes 37.
            int duration = (int) (45 / speed);
            if (smoothMarker != null) {
                smoothMarker.setTotalDuration(duration);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    //<<<<<<<<<<<<<<<<<<<<==========================================>>>>>>>>>>>>>>>>>>>>>>>>>>>>//

    //<<<<<<<<<<<<<<<<<<<<==========通用方法:获取状态栏高，像素转换==================>>>>>>>>>>>>>>>>>>>>>>>>>>>>//

    /**
     * 获取状态栏高
     */
    private double getStatusBarHeight(Context context) {
        // The height is estimated rather than read from the system: 25 times density, rounded up,
        // e.g. density 2.75 gives 68.75 and so 69 px.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // 获取状态栏高度
        double statusBarHeight = 25 * dm.density; // 25是系统状态栏的高度，大多数系统
        return Math.ceil(statusBarHeight);
    }

    /**
     * 像素转换
     */
    private static int px2dip(Context context, float pxValue) {
        // Adding 0.5 before the int cast rounds positive values to the nearest integer, e.g. 300
        // px at density 3 gives 100.5 and so 100.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /***
     *  时间转时间戳
     * @param time 时间
     * @return 时间戳
     */
    public static long dateTimeStamp(String time) {
        try {
            // Parsed in the default time zone and returned in seconds; a null or badly formed
            // string is caught and gives 0.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
            return date.getTime() / 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /***
     *  秒换算成时
     *  @param p_sec 秒
     *  @return 时
     */
    public static String getH(int p_sec){
        // Whole hours only, e.g. 7325 gives "2"; anything below 3600, negatives included, gives
        // "0".
        int hour = 0;
        if (p_sec >= 3600){
            hour = p_sec / 3600;
        }
        return hour + "";
    }

    /***
     *  秒换算成分
     *  @param p_sec 秒
     *  @return 分
     */
    public static String getM(int p_sec){
        int minute;
        // For an hour or more, this takes the minutes left after whole hours, e.g. 7325 % 3600 =
        // 125, which gives 2; below an hour it is plain p_sec / 60, e.g. 3599 gives 59.
        if (p_sec >= 3600){
            minute = p_sec % 3600;
            if (minute != 0){
                if (minute >= 60){
                    minute = minute / 60;
                }else {
                    minute = 0;
                }
            }else {
                minute = 0;
            }
        }else {
            minute = p_sec / 60;
            if (minute == 0){
                minute = 0;
            }
        }
        return minute + "";
    }

    /***
     *  秒换算成秒
     *  @param p_sec 秒
     *  @return 秒
     */
    public static String getS(int p_sec){
        int second;
        // For an hour or more, this takes the seconds left after whole hours and minutes, e.g.
        // 7325 leaves 125, which gives 5, and 3605 gives 5; below an hour it is p_sec % 60.
        if (p_sec >= 3600){
            second = p_sec % 3600;
            if (second != 0){
                if (second >= 60){
                    second = second % 60;
                    if (second == 0){
                        second = 0;
                    }
                }
            }else {
                second = 0;
            }
        }else {
            second = p_sec % 60;
            if (second == 0){
                second = 0;
            }
        }
        return second + "";
    }
}
