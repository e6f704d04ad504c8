/*
 * Shows a route map as a module whose jsmethod_ calls come from the web page. openAMap inflates
 * the AMap layout, registers a push receiver and inserts the view below a top offset; the other
 * calls that touch views assume openAMap ran first. setUploadPound records the freight status,
 * which decides whether setUploadLatLng draws a rotated vehicle marker with an info window or just
 * recentres on the default point. Pushes and setErrorList fill a prompt panel and a paged
 * violation list with a dot indicator. Button taps send an uploadInfo event back to the page and
 * set the update flag, so the next setErrorList rebuilds the pages.
 */
package com.belsator.hya.map;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.belsator.hya.R;
import com.belsator.hya.utils.JsParamsUtil;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener for the panel buttons and as the AMap info-window adapter for
 * the vehicle marker.
 */
public class UIAMapRoute extends UZModule implements View.OnClickListener, AMap.InfoWindowAdapter {

    private JsParamsUtil jsParamsUtil;
    private RouteLayout routeLayout;
    private View aMapView;
    private AMap aMap;

    //出现状态
    private String status = "";
    /**
     * Set when incoming ids differ or after an upload tap; while true, setErrorList rebuilds
     * listData and the pages, then clears it.
     */
    private boolean update = false;
    /**
     * Context of the openAMap call; insertView and mainLayout read fixedOn and hy from it.
     */
    private UZModuleContext moduleContext;
    /**
     * Context of the last setUploadLatLng call, read by getInfoWindow for plate, speed and
     * heading.
     */
    private UZModuleContext latLngModuleContext;
    private ImageView ivStart;
    private TextView tvStartTitle, tvStartContent, tvStartBut1, tvStartBut2, tvStartBut3;
    private LinearLayout llStart, llBut;
    /**
     * alarm_id holds the id from the latest push and is sent by tvStartBut2; freight_record_id
     * comes from setUploadPound or a typed push and is sent by ll_gbd.
     */
    private String alarm_id, freight_record_id;
    private List<ErrorListData> listData = new ArrayList<>();
    private ImageView iv_down, iv_dots;
    private TextView tv_down, tv_number;
    private LinearLayout ll_show_record, ll_violation_list;
    private ViewPager viewPager;
    private LinearLayout ll_dots;
    /**
     * Pixel gap between the first two indicator dots, measured after layout in moveDots.
     */
    private int distance;
    private RelativeLayout ll_gbd;
    private Marker marker = null;
    /**
     * Built once with the inflated marker icon and reused, with only position and rotation changed
     * per update.
     */
    private MarkerOptions markerOption = null;
    private View infoWindow = null;
    private TextView tv_car_number, tv_velocity, tv_direction;
    /**
     * Pages of the violation pager; after the first build it is cleared and refilled rather than
     * replaced.
     */
    private List<View> viewList;
    private PushBroadcastReceiver pushBroadcastReceiver;


    public UIAMapRoute(UZWebView webView) {
        super(webView);
    }

    /**
     * 获取参数工具
     *
     * @param moduleContext
     */
    public void jsmethod_openFooterH(UZModuleContext moduleContext) {
        // Only fetches the shared parameter helper; no view is created or changed.
        jsParamsUtil = JsParamsUtil.getInstance();
    }

    /**
     * 显示地图
     *
     * @param moduleContext
     */
    public void jsmethod_openAMap(final UZModuleContext moduleContext) {
        this.moduleContext = moduleContext;
        jsParamsUtil = JsParamsUtil.getInstance();
        // Removes the earlier container first, so repeated opens leave one map view in the window
        // instead of a stack.
        if (routeLayout != null) {
            removeViewFromCurWindow(routeLayout);
            routeLayout = null;
        }
        // Order matters: insertView adds aMapView, which initAMapView must have inflated and wired
        // first.
        initAMapView();
        insertView();
    }


    /**
     * 当前空闲任务
     */
    public void jsmethod_setMoveRegister(UZModuleContext uzModuleContext) {
        jsParamsUtil = JsParamsUtil.getInstance();

        // Needs openAMap to have run, since the panel views are assigned in initAMapView.
        showRoutePound();
    }

    /**
     * 运上上传
     */
    public void jsmethod_setUploadPound(UZModuleContext uzModuleContext) {
        // status is kept for setUploadLatLng, which draws the marker only when it is "1".
        status = jsParamsUtil.status(uzModuleContext);
        jsParamsUtil = JsParamsUtil.getInstance();
        freight_record_id = jsParamsUtil.id(uzModuleContext);
        // Status "2" shows the empty-record prompt; any other status hides the prompt and shows
        // ll_gbd only when weighing is "0".
        if (jsParamsUtil.status(uzModuleContext).equals("2")) {
            showRoutePound();
        } else {
            if (uzModuleContext.optString("weighing").equals("0")) {
                ll_gbd.setVisibility(View.VISIBLE);
            } else {
                ll_gbd.setVisibility(View.GONE);
            }
            llStart.setVisibility(View.GONE);
        }
    }

    /**
     * 返回调度台经纬度
     */
    public void jsmethod_setUploadLatLng(UZModuleContext uzModuleContext) {
        // With any other status, including the initial empty string, no marker is drawn and the
        // camera goes back to the default centre.
        if (status.equals("1")) {
            this.latLngModuleContext = uzModuleContext;
            jsParamsUtil = JsParamsUtil.getInstance();
            // Clears the earlier marker so each update leaves one marker on the map.
            aMap.clear();
            LatLng latLng = new LatLng(jsParamsUtil.lat(uzModuleContext), jsParamsUtil.lng(uzModuleContext));
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
            // The marker layout is inflated only on the first update; later calls reuse its icon.
            if (markerOption == null) {
                //初始化markerOption
                View marker_view = LayoutInflater.from(mContext).inflate(
                        R.layout.marker_image, null);
                markerOption = new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromView(marker_view))
                        .draggable(false);

            }
            markerOption.position(latLng);
            // The heading is passed as 360 minus direct; for example direct 90 gives a rotate
            // angle of 270 and direct 0 gives 360.
            markerOption.rotateAngle((float) (360 - jsParamsUtil.direct(uzModuleContext)));
            marker = aMap.addMarker(markerOption);
            // Makes getInfoWindow supply the window that showInfoWindow opens just below.
            aMap.setInfoWindowAdapter(this);
            marker.showInfoWindow();
        } else {
            // Same centre as initAMapView, at zoom 14 instead of the marker's 16.
            LatLng latLng = new LatLng(40.005286, 118.707565);
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));
        }

    }

    /**
     * 更新违规列表
     */
    public void jsmethod_setErrorList(UZModuleContext uzModuleContext) {
        jsParamsUtil = JsParamsUtil.getInstance();
        JSONArray jsonArray = uzModuleContext.optJSONArray("data");
        // Ids are compared position by position: stored [a, b] against incoming [a, c] sets
        // update, while the same ids in the same order leave the list untouched even if other
        // fields changed.
        if (listData.size() == jsonArray.length()) {
            for (int i = 0; i < jsonArray.length(); i++) {
                if (!listData.get(i).getId().equals(jsonArray.optJSONObject(i).optString("id"))) {
                    update = true;
                    break;
                }
            }
        } else {
            // A change in length alone forces a rebuild.
            update = true;
        }
        // update may already be true from an upload tap, which forces a rebuild even when the ids
        // match.
        if (update) {
            listData.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                ErrorListData errorListData = new ErrorListData();
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                // optString turns absent keys into empty strings, so every field set here is
                // non-null.
                errorListData.setId(jsonObject.optString("id"));
                errorListData.setFreight_record_id(jsonObject.optString("freight_record_id"));
                errorListData.setDriver_id(jsonObject.optString("driver_id"));
                errorListData.setDriver_name(jsonObject.optString("driver_name"));
                errorListData.setVehicle_name(jsonObject.optString("vehicle_name"));
                errorListData.setFleet_name(jsonObject.optString("fleet_name"));
                errorListData.setAlarm_type(jsonObject.optString("alarm_type"));
                errorListData.setDuration(jsonObject.optString("duration"));
                errorListData.setInfo(jsonObject.optString("info"));
                errorListData.setRemark(jsonObject.optString("remark"));
                errorListData.setCausation(jsonObject.optString("causation"));
                errorListData.setProof_photo(jsonObject.optString("proof_photo"));
                errorListData.setAuditor_id(jsonObject.optString("auditor_id"));
                errorListData.setAuditor_at(jsonObject.optString("auditor_at"));
                errorListData.setStatus(jsonObject.optString("status"));
                errorListData.setTenant_id(jsonObject.optString("tenant_id"));
                errorListData.setSample_status(jsonObject.optString("sample_status"));
                errorListData.setProve_status(jsonObject.optString("prove_status"));
                errorListData.setView_status(jsonObject.optString("view_status"));
                errorListData.setCreated_at(jsonObject.optString("created_at"));
                errorListData.setUpdated_at(jsonObject.optString("updated_at"));
                listData.add(errorListData);
            }
            // Rebuilds the count, the collapse state and the pages before the flag is cleared.
            showViolationRecord();
            update = false;
        }
    }

    /**
     * 初始化控件
     */
    private void initAMapView() {
        // Inflated again on each open; every view field below is reassigned from this new layout.
        aMapView = mContext.getLayoutInflater().inflate(R.layout.ui_amap_route, null);
        llBut = aMapView.findViewById(R.id.ll_but);
        MapView mapView = aMapView.findViewById(R.id.mapView);
        ll_gbd = aMapView.findViewById(R.id.ll_gbd);
        llStart = aMapView.findViewById(R.id.ll_start);
        ivStart = aMapView.findViewById(R.id.iv_start);
        tvStartBut1 = aMapView.findViewById(R.id.tv_start_but1);
        tvStartBut2 = aMapView.findViewById(R.id.tv_start_but2);
        tvStartBut3 = aMapView.findViewById(R.id.tv_start_but3);
        tvStartTitle = aMapView.findViewById(R.id.tv_start_title);
        tvStartContent = aMapView.findViewById(R.id.tv_start_content);

        iv_dots = aMapView.findViewById(R.id.iv_dots);
        ll_dots = aMapView.findViewById(R.id.ll_dots);
        iv_down = aMapView.findViewById(R.id.iv_down);
        tv_down = aMapView.findViewById(R.id.tv_down);
        tv_number = aMapView.findViewById(R.id.tv_number);
        viewPager = aMapView.findViewById(R.id.view_pager);
        ll_show_record = aMapView.findViewById(R.id.ll_show_record);
        ll_violation_list = aMapView.findViewById(R.id.ll_violation_list);
        ll_gbd.setOnClickListener(this);
        tvStartBut1.setOnClickListener(this);
        tvStartBut2.setOnClickListener(this);
        tvStartBut3.setOnClickListener(this);
        // MapView needs onCreate before getMap; passing null restores no saved state.
        mapView.onCreate(null);

        aMap = mapView.getMap();
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);//去除地图缩放按钮
        uiSettings.setLogoBottomMargin(-60);//隐藏logo
        LatLng latLng = new LatLng(40.005286, 118.707565);
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));

        // Pushes reach the module as broadcasts with this action, handled by
        // PushBroadcastReceiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("PushBroadcastReceiver");
        // A reopened map replaces the receiver that the earlier one registered.
        if (pushBroadcastReceiver != null) {
            getContext().unregisterReceiver(pushBroadcastReceiver);
        }
        pushBroadcastReceiver = new PushBroadcastReceiver();
        // The overload with an export flag exists from API 33; RECEIVER_NOT_EXPORTED limits
        // delivery to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getContext().registerReceiver(pushBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(pushBroadcastReceiver, filter);
        }
    }

    /**
     * 将布局插入页面中
     */
    private void insertView() {
        routeLayout = new RouteLayout(context());
        // Transparent so only the inflated layout draws over the page.
        routeLayout.setBackgroundColor(Color.TRANSPARENT);
        routeLayout.removeAllViewsInLayout();
        routeLayout.addView(aMapView);
        String fixedOn = jsParamsUtil.fixedOn(moduleContext);
        // Where the container sits is decided by fixedOn and by the params from mainLayout.
        insertViewToCurWindow(routeLayout, mainLayout(), fixedOn, false, true);
    }

    /**
     * 主体布局
     *
     * @return
     */
    private FrameLayout.LayoutParams mainLayout() {
        // The map fills its parent but starts heightPx down; hy 120 leaves the top 120 px of the
        // page uncovered.
        int heightPx = jsParamsUtil.hy(moduleContext);
        FrameLayout.LayoutParams contentLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayout.setMargins(0, heightPx, 0, 0);
        return contentLayout;
    }

    /**
     * 初始化车辆移动页面
     */
    private void showRoutePound() {
        // Registration prompt: the push buttons are hidden and only tvStartBut1, which sends type
        // 2, is shown.
        llBut.setVisibility(View.GONE);
        llStart.setVisibility(View.VISIBLE);
        tvStartBut1.setVisibility(View.VISIBLE);
        ivStart.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.none));
        tvStartTitle.setText("你当前暂无货运记录");
        tvStartContent.setText("点击货运记录，立即开始货运");
        tvStartBut1.setText("货运登记");
    }

    /**
     * 推送信息
     */
    private void showPushError(Drawable drawable, String title, String content) {
        // Reverse of showRoutePound: llBut with the upload-now and upload-later buttons is shown
        // and tvStartBut1 is hidden.
        llBut.setVisibility(View.VISIBLE);
        llStart.setVisibility(View.VISIBLE);
        tvStartBut1.setVisibility(View.GONE);
        ivStart.setImageDrawable(drawable);
        tvStartTitle.setText(title);
        tvStartContent.setText(content);
        tvStartBut2.setText("立即上传");
        tvStartBut3.setText("稍后上传");
    }

    /**
     * 初始化违规条数
     */
    private void showViolationRecord() {
        // The count is the size of listData; three entries show 3条.
        tv_number.setText(listData.size() + "条");
        // Each rebuild starts collapsed, and the click listener below is replaced on every call.
        ll_violation_list.setVisibility(View.GONE);
        ll_show_record.setOnClickListener(view -> {
            if (ll_violation_list.getVisibility() == View.GONE) {
                ll_violation_list.setVisibility(View.VISIBLE);
                tv_down.setText("收起");
                iv_down.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.down_a));
                // Pages are rebuilt on every expand, not only when listData changes.
                showViewPager();
            } else {
                ll_violation_list.setVisibility(View.GONE);
                tv_down.setText("展开");
                iv_down.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.down));
            }
        });
        showViewPager();
    }

    /**
     * 违规提示界面
     */
    private void showViewPager() {
        // On a rebuild the red dot goes back to leftMargin 0, matching the pager's first page.
        if (viewList != null) {
            viewList.clear();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_dots.getLayoutParams();
            layoutParams.leftMargin = 0;
            iv_dots.setLayoutParams(layoutParams);
        } else {
            viewList = new ArrayList<>();
        }
        for (int i = 0; i < listData.size(); i++) {
            // Only alarm types 1, 2 and 3 add a page; other types are skipped, while addDots still
            // adds one dot per listData entry.
            switch (listData.get(i).getAlarm_type()) {
                case "1":
                    viewList.add(initView(mContext.getResources().getDrawable(R.mipmap.gps_out), listData.get(i).getDuration() + " GPS定位离线", "您的手机GPS刚刚离线，请上传举证", listData.get(i).getId()));
                    break;
                case "2":
                    viewList.add(initView(mContext.getResources().getDrawable(R.mipmap.time_out), listData.get(i).getDuration() + " 停车超时", "您停车超时，请上传举证", listData.get(i).getId()));
                    break;
                case "3":
                    viewList.add(initView(mContext.getResources().getDrawable(R.mipmap.transport_out), listData.get(i).getDuration() + " 运单超时", "你的订单已超时，请上传举证", listData.get(i).getId()));
                    break;
            }
        }
        // A new adapter on each call replaces the old pages.
        viewPager.setAdapter(new ViewPagerAdapter(viewList));
        addDots();
        // moveDots reads the first two dots, so it runs only with at least two entries.
        if (listData.size() > 1) {
            moveDots();
        }
    }

    /**
     * 初始化推送文字提示
     *
     * @param drawable
     * @param title
     * @param content
     * @return
     */
    private View initView(Drawable drawable, String title, String content, String id) {
        // Each page inflates its own item layout, so these locals shadow the panel fields of the
        // same names.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_route_exception, null);
        ImageView ivStart = view.findViewById(R.id.iv_start);
        TextView tvStartTitle = view.findViewById(R.id.tv_start_title);
        TextView tvStartContent = view.findViewById(R.id.tv_start_content);
        TextView tvStartBut = view.findViewById(R.id.tv_start_but);
        ivStart.setImageDrawable(drawable);
        tvStartTitle.setText(title);
        tvStartContent.setText(content);
        tvStartBut.setText("立即上传");
        // Sends type 1 with this page's own alarm id, whereas tvStartBut2 sends the id from the
        // latest push.
        tvStartBut.setOnClickListener(view1 -> {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("id", id);
                jsonObject.put("type", "1");
                sendEventToHtml5("uploadInfo", jsonObject);
                update = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        return view;
    }

    /**
     * 添加指示器小点
     */
    private void addDots() {
        ll_dots.removeAllViews();// 首先先清空指示器
        // 添加指示器，根据页面个数
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 20 px right margin per dot sets the spacing that moveDots later measures.
        layoutParams.setMargins(0, 0, 20, 0);
        for (int i = 0; i < listData.size(); i++) {
            //将小圆点添加到LinearLayout
            ImageView dotView = new ImageView(mContext);
            dotView.setImageResource(R.drawable.white_dot);
            ll_dots.addView(dotView, layoutParams);
        }


    }

    /**
     * 红点移动
     */
    private void moveDots() {
        // 计算移动的距离
        iv_dots.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Measured after layout because getLeft is 0 before it; lefts 0 and 36 give
                // distance 36, so page 2 puts the red dot at leftMargin 72.
                distance = ll_dots.getChildAt(1).getLeft() - ll_dots.getChildAt(0).getLeft();
                // Removed after one pass, so distance is measured once per moveDots call.
                iv_dots.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        // Clearing keeps listeners from earlier rebuilds from piling up on the same pager.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // 根据positon计算偏移量
                // 使用该距离，通过重新布局，改变ImageView的leftMargin
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_dots.getLayoutParams();
                layoutParams.leftMargin = distance * position;
                iv_dots.setLayoutParams(layoutParams);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Types sent to the page: 2 from the registration button, 1 with the pushed alarm_id, 3
        // with freight_record_id; tvStartBut3 only hides the prompt.
        switch (view.getId()) {
            case R.id.tv_start_but1:
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("type", "2");
                    sendEventToHtml5("uploadInfo", jsonObject);
                    update = true;
                } catch (JSONException e) {
                    // A failed put is only logged; no event is sent and update keeps its value.
                    e.printStackTrace();
                }
                break;
            case R.id.tv_start_but2:
                try {
                    llStart.setVisibility(View.GONE);
                    JSONObject jsonObject = new JSONObject();
                    // alarm_id is the value from the latest push; before any push it is null, and
                    // put with a null value leaves the key out.
                    jsonObject.put("id", alarm_id);
                    jsonObject.put("type", "1");
                    sendEventToHtml5("uploadInfo", jsonObject);
                    update = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_start_but3:
                llStart.setVisibility(View.GONE);
                break;
            case R.id.ll_gbd:
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("type", "3");
                    jsonObject.put("id", freight_record_id);
                    sendEventToHtml5("uploadInfo", jsonObject);
                    update = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Inflated once and reused; only its texts change per call.
        if (infoWindow == null) {
            //初始化信息框
            infoWindow = LayoutInflater.from(mContext).inflate(
                    R.layout.custom_info_window, null);
            tv_car_number = infoWindow.findViewById(R.id.tv_car_number);
            tv_velocity = infoWindow.findViewById(R.id.tv_velocity);
            tv_direction = infoWindow.findViewById(R.id.tv_direction);
        }
        // Needs latLngModuleContext, which only setUploadLatLng assigns, and it does so before
        // showInfoWindow.
        Log.e("moduleContext", latLngModuleContext.optString("speed") + "===" + latLngModuleContext.optInt("direct"));
        tv_car_number.setText("车牌号：" + latLngModuleContext.optString("vehicleName"));
        tv_velocity.setText("速度：" + latLngModuleContext.optString("speed") + "km/h");
        tv_direction.setText("方向：" + toDirStr(latLngModuleContext.optInt("direct")));
        // Returning a non-null view makes AMap use it as the whole window, so getInfoContents is
        // not used for this marker.
        return infoWindow;
    }

    /**
     * Turns a heading in degrees clockwise from north into a compass phrase: 30 gives 北偏东30°, 60
     * gives 东偏北30°, 135 gives 东南45°, 350 gives 北偏西10°.
     */
    private String toDirStr(int direction) {
        if (direction == 0 || direction == 360) {
            return "正北";
        } else if (direction < 90 && direction > 0) {
            if (direction < 45) {
                return "北偏东" + direction + "°";
            } else if (direction == 45) {
                return "东北" + direction + "°";
            } else {
                return "东偏北" + (90 - direction) + "°";
            }
        } else if (direction == 90) {
            return "正东";
        } else if (direction < 180 && direction > 90) {
            if (direction < 135) {
                return "东偏南" + (direction - 90) + "°";
            } else if (direction == 135) {
                return "东南" + (direction - 90) + "°";
            } else {
                return "南偏东" + (180 - direction) + "°";
            }
        } else if (direction == 180) {
            return "正南";
        } else if (direction < 270 && direction > 180) {
            if (direction < 225) {
                return "南偏西" + (direction - 180) + "°";
            } else if (direction == 225) {
                return "西南" + (direction - 180) + "°";
            } else {
                return "西偏南" + (270 - direction) + "°";
            }
        } else if (direction == 270) {
            return "正西";
        } else if (direction < 360 && direction > 270) {
            if (direction < 315) {
                return "西偏北" + (direction - 270) + "°";
            } else if (direction == 315) {
                return "西北" + (direction - 270) + "°";
            } else {
                return "北偏西" + (360 - direction) + "°";
            }
        }

        // Negative values and values above 360 match no branch and give an empty string.
        return "";
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * 推送
     */
    public class PushBroadcastReceiver extends BroadcastReceiver {

        /**
         * Runs on the main thread by default, where the panel views are changed; as an inner class
         * it writes the module's id fields.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // alarm_id is overwritten before the empty check, so even a push that is ignored
            // replaces it.
            alarm_id = intent.getStringExtra("alarm_id");
            String duration = intent.getStringExtra("duration");
            String alarm_type = intent.getStringExtra("alarm_type");
            // A push without alarm_type shows nothing and leaves freight_record_id unchanged.
            // MyMessageReceiver forwards a missing alarm_type as "".
            if (TextUtils.isEmpty(alarm_type)) {
                return;
            }
            freight_record_id = intent.getStringExtra("freight_record_id");
            // Types other than 1, 2 and 3 update freight_record_id but leave the panel as it was.
            switch (alarm_type) {
                case "1":
                    showPushError(mContext.getResources().getDrawable(R.mipmap.gps_out), duration + " GPS定位离线", "您的手机GPS刚刚离线，请上传举证");
                    break;
                case "2":
                    showPushError(mContext.getResources().getDrawable(R.mipmap.time_out), duration + " 停车超时", "您停车超时，请上传举证");

                    break;
                case "3":
                    showPushError(mContext.getResources().getDrawable(R.mipmap.transport_out), duration + " 运单超时", "你的订单已超时，请上传举证");

                    break;
            }
        }
    }


}
