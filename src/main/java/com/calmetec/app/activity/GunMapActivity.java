/*
 * Shows one gun record on a map and keeps it current. The record arrives as a JSON string in the
 * launching intent, and the activity asks the server every five seconds for the latest positions
 * of the gun and of its holder. initData parses the record and sends the first request, and
 * onStart starts the location service and the polling chain. Each successful reply reaches
 * updateMap on the UI thread, which clears the map, redraws the person and gun markers and fits
 * the camera once. The isMapActive flag, set in initData and onStart and cleared in onStop, gates
 * every request and ends the polling chain, while each marker carries a MarkerInfoUtil whose type
 * picks the popup shown when it is tapped.
 */
package com.calmetec.app.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.FileUtils;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.calmetec.app.R;
import com.calmetec.app.base.SCApplication;
import com.calmetec.app.dialog.CloseGunDialog;
import com.calmetec.app.dialog.DialogListener;
import com.calmetec.app.data.FinalData;
import com.calmetec.app.http.HttpManager;
import com.calmetec.app.http.HttpResponseListener;
import com.calmetec.app.map.MarkerInfoUtil;
import com.calmetec.app.service.LocationService;
import com.calmetec.app.service.Utils;
import com.zz.app.arvinlib.base.ZZBaseActivity;
import com.zz.app.arvinlib.base.ZZBaseApplication;
import com.zz.app.arvinlib.utils.StatusBarUtils;
import com.zz.app.arvinlib.view.MapInfoDialog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GunMapActivity extends ZZBaseActivity {

    /**
     * Fetched from the application object in each onStart and released in onStop, so it is
     * non-null only after the first onStart.
     */
    private LocationService locationService;

    private MapView map_view;

    private double mCurLat;

    private double mCurLon;

    private boolean isPosDone;

    private FrameLayout fl_open_status_view;
    private FrameLayout fl_close_status_view;


    private final int SDK_PERMISSION_REQUEST = 127;

    private String permissionInfo;

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private MapStatus mMapStatus;
    /**
     * Every marker position is added here and the builder is never reset, so it gathers all points
     * seen across polls; initBounds reads it only on the first successful update.
     */
    private LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
    private InfoWindow mInfoWindow;
    private MarkerOptions markerOption = null;
    /**
     * Holds the markers added since the last updateMap and is cleared together with the map, so it
     * never lists overlays that clear() has already removed.
     */
    private List<Marker> mMarkerList = new ArrayList<>();
    private ArrayList<MarkerItem> mList = new ArrayList<>();
    /**
     * Created lazily by addCenterMarker; after that the same overlay is moved instead of being
     * added again.
     */
    private Marker centerMarker;

    /**
     * isMapActive gates network requests and polling, and isFirstShow lets initBounds move the
     * camera only on the first successful update.
     */
    private boolean isMapActive = false, isFirstShow = true;
    /**
     * Starts as an empty object, so the opt reads in initView and getDataReq fall back to their
     * defaults when the intent extra is missing or fails to parse.
     */
    private JSONObject gunData = new JSONObject();

    // 接收定位结果消息
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Server-error results are ignored; other results overwrite mCurLat and mCurLon,
            // which setMapCenter reads.
            if (location != null && location.getLocType() != BDLocation.TypeServerError) {
                mCurLat = location.getLatitude();
                mCurLon = location.getLongitude();
                location.getRadius();
                location.getCoorType();
                location.getLocType();
                if (location.getLocType() != BDLocation.TypeGpsLocation
                        && location.getLocType() != BDLocation.TypeNetWorkLocation
                        && location.getLocType() != BDLocation.TypeOffLineLocation
                        && location.getLocType() != BDLocation.TypeServerError
                        && location.getLocType() != BDLocation.TypeNetWorkException) {
                    location.getLocType();
                }
            }
        }

        @Override
        public void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState) {
            super.onConnectHotSpotMessage(connectWifiMac, hotSpotState);
        }

        @Override
        public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
            super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage);
            StringBuffer sb = new StringBuffer(256);
            sb.append("诊断结果: ");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gun_map);
        // initData must run before initView because initView reads the handled flag from gunData
        // to pick which status panel to show.
        initData();
        initView();
        StatusBarUtils.setColor(this, 0xF4F4F4);
        StatusBarUtils.setTextDark(this, true);
    }

    private void initData() {
        // Set here as well as in onStart because onStart has not run yet, and getDataReq below
        // sends nothing while this flag is false.
        isMapActive = true;
        String dataStr = getIntent().getStringExtra(FinalData.intent_data_page);
        // A missing or empty extra leaves gunData as the empty default, and malformed JSON is
        // logged and also leaves the default in place.
        if (!TextUtils.isEmpty(dataStr)) {
            try {
                gunData = new JSONObject(dataStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Sends the first request at once instead of waiting for the first five-second polling
        // tick.
        getDataReq();
    }

    private void initView() {
        initMapView();
        fl_open_status_view = findViewById(R.id.fl_open_status_view);
        fl_close_status_view = findViewById(R.id.fl_close_status_view);
        // A handled record shows the closed panel, with the remark and the closer's name each
        // written only when non-empty, so the layout's own text stays otherwise. An open record
        // shows the panel that holds the close button.
        if (gunData.optBoolean("handled")) {
            fl_close_status_view.setVisibility(View.VISIBLE);
            fl_open_status_view.setVisibility(View.GONE);
            TextView tv_reason = findViewById(R.id.tv_reason);
            if (!TextUtils.isEmpty(gunData.optString("remark"))) {
                tv_reason.setText(gunData.optString("remark"));
            }
            TextView tv_close_name = findViewById(R.id.tv_close_name);
            if (!TextUtils.isEmpty(gunData.optString("closedUserName"))) {
                tv_close_name.setText(gunData.optString("closedUserName"));
            }
        } else {
            fl_close_status_view.setVisibility(View.GONE);
            fl_open_status_view.setVisibility(View.VISIBLE);

        }
        Button btn_close = findViewById(R.id.btn_close);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog receives gunData. Its callbacks hop through runOnUiThread so the
                // toast and finish run on the main thread whichever thread reports the result. On
                // success the activity closes, and onStop then halts polling.
                CloseGunDialog dialog = new CloseGunDialog(GunMapActivity.this, gunData, new DialogListener() {
                    @Override
                    public void onFail(String message) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ZZBaseApplication.getInstance().showToastMsg(message);
                            }
                        });
                    }

                    @Override
                    public void onSuccess() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ZZBaseApplication.getInstance().showToastMsg("关闭成功");
                                finish();
                            }
                        });
                    }
                });
                dialog.show();
            }
        });
        LinearLayout ll_back_view = findViewById(R.id.ll_back_view);
        ll_back_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Created while the activity is constructed, so it posts to the main looper and the polled
     * requests start from the UI thread.
     */
    private Handler timerHander = new Handler();

    /**
     * Schedules one getDataReq five seconds out, and that runnable then reschedules itself, giving
     * one request every five seconds for as long as isMapActive holds.
     */
    private void getDataPolling() {
        // After onStop a queued runnable still fires, but both getDataReq and this method return
        // at the flag check, so the chain ends there.
        if (!isMapActive)
            return;
        // Keeps a single chain. onStart calls this again after a restart, and an old runnable
        // still queued would otherwise start a second chain and double the request rate.
        timerHander.removeCallbacksAndMessages(null);
        timerHander.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.v("arvin", "getDataPolling done");
                getDataReq();
                getDataPolling();
            }
        }, 5 * 1000);
    }

    /**
     * Posts the record's id to the gun-and-user detail endpoint. The reply goes to reqListener,
     * whose handlers move to the UI thread before touching views or the map.
     */
    void getDataReq() {
        if (!isMapActive)
            return;
        Map<String, String> httpParams = new HashMap<>();
        httpParams.put("id", gunData.optString("id"));
        HttpManager.getInstance().getPostBodyReq(FinalData.getGunAndUserDetail, httpParams, reqListener);
    }

    private HttpResponseListener reqListener = new HttpResponseListener() {
        @Override
        public void onFail(String failMsg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hidProgressView();
                    ZZBaseApplication.getInstance().showToastMsg(failMsg);
                }
            });
        }

        @Override
        public void onSuccess(final JSONObject data) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // updateMap changes map overlays and views, so it is run on the UI thread.
                    updateMap(data);
                }
            });
        }
    };

    /**
     * Rebuilds every overlay from one reply: the whole map is cleared, and the person and gun
     * markers are then added again from scratch.
     */
    private void updateMap(JSONObject mapInfo) {
        mBaiduMap.clear();
        mMarkerList.clear();
        try {
            // The reply carries single objects under employeeStatistics and gunInfoStatistics, and
            // wrapping each in a one-element array lets the array-based marker builders serve
            // them. A missing employee object becomes a null entry, which addPeopleMarker skips.
            JSONArray peopleArray = new JSONArray();
            peopleArray.put(mapInfo.optJSONObject("employeeStatistics"));
            addPeopleMarker(peopleArray);

            JSONArray gunArray = new JSONArray();
            gunArray.put(mapInfo.optJSONObject("gunInfoStatistics"));
            addGunMarker(gunArray);

            // Called after both marker sets are added so the bounds include both positions. It
            // runs inside the try, so anything thrown earlier leaves isFirstShow true and the next
            // reply tries the fit again.
            initBounds();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initMapView() {

        map_view = findViewById(R.id.map_view);
        mBaiduMap = map_view.getMap();
        MapStatus.Builder builder = new MapStatus.Builder();
        // Opens at zoom 16. The first successful update then replaces this view with one fitted to
        // the marker bounds.
        builder.zoom(16.0f);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Tapping empty map closes any open popup.
                mBaiduMap.hideInfoWindow();
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {

            }
        });

        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Each marker from the add*Marker methods carries an "info" MarkerInfoUtil. Its
                // type selects the popup: 1 is set by addCarsMarker, 2 by addPeopleMarker and 3 by
                // addGunMarker.
                Bundle extraInfo = marker.getExtraInfo();
                MarkerInfoUtil infoUtil = (MarkerInfoUtil) extraInfo.getSerializable("info");
                switch (infoUtil.getMarkerType()) {
                    case 1: {
                        try {
                            JSONObject infoJson = new JSONObject(infoUtil.getJsonData());
                            // Inflated without a parent because it is only rendered into a bitmap
                            // for the InfoWindow and never attached to the layout.
                            View mInfoView = View.inflate(getApplicationContext(), R.layout.layout_map_pop_info, null);

                            ((TextView) mInfoView.findViewById(R.id.tv_car_number)).setText(infoJson.optString("licenseNumber"));
                            TextView tv_status = mInfoView.findViewById(R.id.tv_status);
                            // An abnormal state turns the status text red and hides the speed row.
                            // A normal state shows the row, with "Km/h" appended only when a speed
                            // value is present.
                            if (infoJson.optBoolean("exceptionState")) {
                                tv_status.setText("异常");
                                tv_status.setTextColor(getResources().getColor(R.color.red));
                            } else
                                tv_status.setText("正常");
                            LinearLayout speed_frame = mInfoView.findViewById(R.id.speed_frame);
                            if (infoJson.optBoolean("exceptionState")) {
                                speed_frame.setVisibility(View.GONE);
                            } else {
                                speed_frame.setVisibility(View.VISIBLE);
                            }
                            TextView tv_speed_num = mInfoView.findViewById(R.id.tv_speed_num);
                            if (!TextUtils.isEmpty(infoJson.optString("speed"))) {
                                tv_speed_num.setText(infoJson.optString("speed") + "Km/h");
                            }
                            TextView tv_org_name = mInfoView.findViewById(R.id.tv_org_name);
                            // An empty orgName hides its row instead of leaving a blank line.
                            if (!TextUtils.isEmpty(infoJson.optString("orgName"))) {
                                tv_org_name.setText(infoJson.optString("orgName"));
                            } else {
                                tv_org_name.setVisibility(View.GONE);
                            }
                            ((TextView) mInfoView.findViewById(R.id.tv_people_num)).setText(infoJson.optString("employeeCount"));
                            //为弹出的InfoWindow添加点击事件
                            InfoWindow.OnInfoWindowClickListener markLister = new InfoWindow.OnInfoWindowClickListener() {
                                // Tapping the popup opens a MapInfoDialog with the full JSON the
                                // marker was built from, along with its type.
                                public void onInfoWindowClick() {
                                    MapInfoDialog dialog = new MapInfoDialog(GunMapActivity.this, infoUtil.getJsonData(), infoUtil.getMarkerType());
                                    dialog.show();
                                }
                            };
                            LatLng mLatLng = marker.getPosition();
                            //显示InfoWindow
                            InfoWindow infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(mInfoView), mLatLng, -27, markLister);
                            mBaiduMap.showInfoWindow(infoWindow);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        break;
                    }
                    case 2: {
                        try {
                            JSONObject infoJson = new JSONObject(infoUtil.getJsonData());
                            // The person popup shows the user name, the status (red when abnormal)
                            // and the organisation.
                            View mInfoView = View.inflate(getApplicationContext(), R.layout.layout_map_pop_people_info, null);

                            ((TextView) mInfoView.findViewById(R.id.tv_name)).setText(infoJson.optString("userName"));
                            TextView tv_status = mInfoView.findViewById(R.id.tv_status);
                            if (infoJson.optBoolean("exceptionState")) {
                                tv_status.setText("异常");
                                tv_status.setTextColor(getResources().getColor(R.color.red));
                            } else
                                tv_status.setText("正常");
                            ((TextView) mInfoView.findViewById(R.id.tv_org)).setText(infoJson.optString("orgName"));
                            //为弹出的InfoWindow添加点击事件
                            InfoWindow.OnInfoWindowClickListener markLister = new InfoWindow.OnInfoWindowClickListener() {
                                public void onInfoWindowClick() {
                                    MapInfoDialog dialog = new MapInfoDialog(GunMapActivity.this, infoUtil.getJsonData(), infoUtil.getMarkerType());
                                    dialog.show();
                                }
                            };
                            LatLng mLatLng = marker.getPosition();
                            //显示InfoWindow
                            InfoWindow infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(mInfoView), mLatLng, -27, markLister);
                            mBaiduMap.showInfoWindow(infoWindow);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        break;
                    }
                    case 3: {
                        try {
                            JSONObject infoJson = new JSONObject(infoUtil.getJsonData());
                            // The gun popup shows only the status, which turns red when abnormal.
                            View mInfoView = View.inflate(getApplicationContext(), R.layout.layout_map_pop_gun_info, null);

                            TextView tv_status = mInfoView.findViewById(R.id.tv_status);
                            if (infoJson.optBoolean("exceptionState")) {
                                tv_status.setText("异常");
                                tv_status.setTextColor(getResources().getColor(R.color.red));
                            } else
                                tv_status.setText("正常");
                            //为弹出的InfoWindow添加点击事件
                            InfoWindow.OnInfoWindowClickListener markLister = new InfoWindow.OnInfoWindowClickListener() {
                                public void onInfoWindowClick() {
                                    MapInfoDialog dialog = new MapInfoDialog(GunMapActivity.this, infoUtil.getJsonData(), infoUtil.getMarkerType());
                                    dialog.show();
                                }
                            };
                            LatLng mLatLng = marker.getPosition();
                            //显示InfoWindow
                            InfoWindow infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(mInfoView), mLatLng, -27, markLister);
                            mBaiduMap.showInfoWindow(infoWindow);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        break;
                    }
                }

                // Returning true marks the tap as handled by this listener.
                return true;
            }
        });
    }


    /**
     * Pans with animation to the last fix stored by mListener, then moves the center marker to
     * that point.
     */
    private void setMapCenter() {
        //刷新位置圈
        LatLng point = new LatLng(mCurLat, mCurLon);
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(
                point);
        mBaiduMap.animateMapStatus(update);
        addCenterMarker(point);
    }

    private void addCenterMarker(LatLng point) {
        // The marker is added once; later calls move the same overlay, and setVisible shows it
        // again if it had been hidden.
        if (centerMarker == null) {
            centerMarker = (Marker) mBaiduMap.addOverlay(new MarkerOptions()
                    .position(point).icon(BitmapDescriptorFactory.
                            fromResource(R.mipmap.icon_markb)));
        }
        centerMarker.setPosition(point);
        centerMarker.setVisible(true);
    }

    private void initBounds() {
        // Fits the camera to every point included so far, but only once, so later polls leave the
        // user's pan and zoom alone.
        if (isFirstShow) {
            MapStatusUpdate update = MapStatusUpdateFactory
                    .newLatLngBounds(boundsBuilder.build());
            mBaiduMap.setMapStatus(update);
            isFirstShow = false;
        }
    }

    //添加车辆图标
    private void addCarsMarker(JSONArray carArray) {
        for (int i = 0; i < carArray.length(); i++) {
            JSONObject carObj = carArray.optJSONObject(i);
            LatLng mLatLng = new LatLng(carObj.optDouble("latitude"), carObj.optDouble("longitude"));
            // Each position is converted from GPS to the map's Baidu frame before it is used for
            // both the marker and the bounds, so the fitted view matches the drawn markers. The
            // people and gun builders below do the same.
            mLatLng = Utils.convertGPSToBaidu(mLatLng);
            Bundle marKerBundle = null;
            boundsBuilder.include(mLatLng);
            marKerBundle = new Bundle();
            // The bundle keeps the car's whole JSON under type 1, which the marker click listener
            // reads back to build the popup.
            marKerBundle.putSerializable("info", new MarkerInfoUtil(1, carObj.toString())); // 传递值
            // An abnormal car gets a two-icon list, red then blue, that the map cycles through so
            // the marker flashes. A normal car gets the blue icon alone.
            if (carObj.optBoolean("exceptionState")) {
                //红色
                Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_car_red);
                Bitmap bitmap2 = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_car_blue);
                BitmapDescriptor bd1 = BitmapDescriptorFactory.fromBitmap(bitmap1);
                BitmapDescriptor bd2 = BitmapDescriptorFactory.fromBitmap(bitmap2);
                ArrayList<BitmapDescriptor> giflist = new ArrayList<>();
                giflist.add(bd1);
                giflist.add(bd2);
                // markerOption is a shared scratch field that each builder overwrites before
                // adding an overlay.
                markerOption = new MarkerOptions()
                        .position(mLatLng)
                        .icons(giflist)
                        .zIndex(5);
                Marker mMarker = (Marker) mBaiduMap.addOverlay(markerOption);
                mMarker.setExtraInfo(marKerBundle);
                mMarkerList.add(mMarker);
            } else {
                markerOption = new MarkerOptions().position(
                        mLatLng).icon(
                        BitmapDescriptorFactory.fromResource(R.mipmap.icon_car_blue));
                Marker mMarker = (Marker) mBaiduMap.addOverlay(markerOption);
                mMarker.setExtraInfo(marKerBundle);
                mMarkerList.add(mMarker);
            }

        }
    }


    private void addPeopleMarker(JSONArray peopleArray) {
        for (int i = 0; i < peopleArray.length(); i++) {
            JSONObject peopleObj = peopleArray.optJSONObject(i);
            // Null entries and entries with no latitude are skipped; optString returns "" for a
            // missing key, so absent coordinates never reach the map or the bounds.
            if (peopleObj == null || TextUtils.isEmpty(peopleObj.optString("latitude")))
                continue;
            LatLng mLatLng = new LatLng(peopleObj.optDouble("latitude"), peopleObj.optDouble("longitude"));
            mLatLng = Utils.convertGPSToBaidu(mLatLng);
            Bundle marKerBundle = null;
            boundsBuilder.include(mLatLng);
            marKerBundle = new Bundle();
            // People are tagged with type 2, so a tap opens the person popup.
            marKerBundle.putSerializable("info", new MarkerInfoUtil(2, peopleObj.toString())); // 传递值
            // An abnormal person gets the red and lsd_map_p02 icon pair whether or not chiqiang is
            // set.
            if (peopleObj.optBoolean("exceptionState")) {
                Bitmap bitmap1;
                Bitmap bitmap2;
                BitmapDescriptor bd1;
                BitmapDescriptor bd2;
                Marker mMarker;
                ArrayList<BitmapDescriptor> giflist = new ArrayList<>();
                if (peopleObj.optBoolean("chiqiang")) {
                    //持枪
                    bitmap1 = BitmapFactory.decodeResource(getResources(), R.mipmap.lsd_map_p02_red);
                    bitmap2 = BitmapFactory.decodeResource(getResources(), R.mipmap.lsd_map_p02);
                    bd1 = BitmapDescriptorFactory.fromBitmap(bitmap1);
                    bd2 = BitmapDescriptorFactory.fromBitmap(bitmap2);
                    giflist.add(bd1);
                    giflist.add(bd2);
                    markerOption = new MarkerOptions()
                            .position(mLatLng)
                            .icons(giflist)
                            .zIndex(5);
                    mMarker = (Marker) mBaiduMap.addOverlay(markerOption);

                } else {
                    bitmap1 = BitmapFactory.decodeResource(getResources(), R.mipmap.lsd_map_p02_red);
                    bitmap2 = BitmapFactory.decodeResource(getResources(), R.mipmap.lsd_map_p02);
                    bd1 = BitmapDescriptorFactory.fromBitmap(bitmap1);
                    bd2 = BitmapDescriptorFactory.fromBitmap(bitmap2);
                    giflist.add(bd1);
                    giflist.add(bd2);
                    markerOption = new MarkerOptions()
                            .position(mLatLng)
                            .icons(giflist)
                            .zIndex(5);
                    mMarker = (Marker) mBaiduMap.addOverlay(markerOption);
                }
                mMarker.setExtraInfo(marKerBundle);
                mMarkerList.add(mMarker);
            } else {
                Marker mMarker;
                // For a normal person, the chiqiang flag picks lsd_map_p01 when set and
                // lsd_map_p02 otherwise.
                if (peopleObj.optBoolean("chiqiang")) {
                    //持枪
                    mMarker = (Marker) mBaiduMap.addOverlay(new MarkerOptions().position(
                            mLatLng).icon(
                            BitmapDescriptorFactory.fromResource(R.mipmap.lsd_map_p01)));
                } else {
                    mMarker = (Marker) mBaiduMap.addOverlay(new MarkerOptions().position(
                            mLatLng).icon(
                            BitmapDescriptorFactory.fromResource(R.mipmap.lsd_map_p02)));
                }

                mMarker.setExtraInfo(marKerBundle);
                mMarkerList.add(mMarker);
            }

        }
    }

    //添加枪图标
    private void addGunMarker(JSONArray gunArray) {
        for (int i = 0; i < gunArray.length(); i++) {
            JSONObject gunObj = gunArray.optJSONObject(i);
            // As for people, a gun with no latitude is left off the map and out of
            // the bounds.
            if (TextUtils.isEmpty(gunObj.optString("latitude")))
                continue;
            LatLng mLatLng = new LatLng(gunObj.optDouble("latitude"), gunObj.optDouble("longitude"));
            mLatLng = Utils.convertGPSToBaidu(mLatLng);
            Bundle marKerBundle = null;
            boundsBuilder.include(mLatLng);
            marKerBundle = new Bundle();
            // Guns are tagged with type 3, so a tap opens the gun popup.
            marKerBundle.putSerializable("info", new MarkerInfoUtil(3, gunObj.toString())); // 传递值

            // An abnormal gun flashes between lsd_map_gun_r and lsd_map_gun_b, and a normal gun
            // shows lsd_map_gun_b alone.
            if (gunObj.optBoolean("exceptionState")) {
                Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), R.mipmap.lsd_map_gun_r);
                Bitmap bitmap2 = BitmapFactory.decodeResource(getResources(), R.mipmap.lsd_map_gun_b);
                BitmapDescriptor bd1 = BitmapDescriptorFactory.fromBitmap(bitmap1);
                BitmapDescriptor bd2 = BitmapDescriptorFactory.fromBitmap(bitmap2);
                ArrayList<BitmapDescriptor> giflist = new ArrayList<>();
                giflist.add(bd1);
                giflist.add(bd2);
                markerOption = new MarkerOptions()
                        .position(mLatLng)
                        .icons(giflist)
                        .zIndex(5);
                Marker mMarker = (Marker) mBaiduMap.addOverlay(markerOption);
                mMarker.setExtraInfo(marKerBundle);
                mMarkerList.add(mMarker);
            } else {
                Marker mMarker = (Marker) mBaiduMap.addOverlay(new MarkerOptions().position(
                        mLatLng).icon(
                        BitmapDescriptorFactory.fromResource(R.mipmap.lsd_map_gun_b)));
                mMarker.setExtraInfo(marKerBundle);
                mMarkerList.add(mMarker);
            }

        }
    }


    @Override
    protected void onStop() {
        // Stops location updates and clears isMapActive, so any queued poll finds the flag false
        // and ends the chain.
        locationService.unregisterListener(mListener); //注销掉监听
        locationService.stop(); //停止定位服务
        isMapActive = false;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isMapActive = false;
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Re-arms the gate cleared in onStop before polling restarts; without it getDataPolling
        // would return at once.
        isMapActive = true;
        isPosDone = false;
        // -----------location config ------------
        locationService = ((SCApplication) getApplication()).locationService;
        //注册监听
        locationService.registerListener(mListener);
        //开始定位
        locationService.start();

        // Resumes the five-second poll. After a restart the first request comes five seconds
        // later, because only initData sends one immediately.
        getDataPolling();
    }

    /**
     * On Android 6.0 and later, collects the location permissions not yet granted and requests
     * them all in one call under SDK_PERMISSION_REQUEST. Earlier versions grant permissions at
     * install time, so nothing is asked.
     */
    private void getPersimmions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 检查该权限是否已经获取
            ArrayList<String> applyList = new ArrayList<>();

            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                applyList.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                applyList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            // The storage permission goes through addPermission, which adds it to the list only
            // when it is missing and no rationale is due. A true result appends a note to
            // permissionInfo.
            if (addPermission(applyList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                permissionInfo += "Manifest.permission.WRITE_EXTERNAL_STORAGE Deny \n";

            if (applyList.size() > 0) {  // 有权限没有通过，需要申请
                String[] tmpList = new String[applyList.size()];
                applyList.toArray(tmpList);
                requestPermissions(tmpList, SDK_PERMISSION_REQUEST);
            }
        }
    }

    /**
     * Returns true, leaving the list unchanged, when the permission is already granted or when a
     * rationale should be shown. Returns false after adding a missing permission to the list.
     */
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果没有授予该权限，就去提示用户请求
            if (shouldShowRequestPermissionRationale(permission)) {
                return true;
            } else {
                permissionsList.add(permission);
                return false;
            }

        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results are only passed to the superclass, and nothing here reacts to a grant or a
        // denial.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Holds a position with a count and a status. Its constructor takes longitude before latitude,
     * the reverse of LatLng's order.
     */
    public class MarkerItem {
        private double mLon;
        private double mLat;
        private int mMaxNum;
        private int mType;
        private int mStatus;


        public MarkerItem(double mLon, double mLat, int mMaxNum, int mStatus) {
            this.mLat = mLat;
            this.mLon = mLon;
            this.mMaxNum = mMaxNum;
            this.mStatus = mStatus;

        }

    }

    /**
     * Entry point for callers. dataStr is the JSON record that initData parses; its id is sent
     * with every request and its handled flag picks the status panel.
     */
    public static void startActivity(Context context, String dataStr) {
        Intent intent = new Intent();
        intent.setClass(context, GunMapActivity.class);
        intent.putExtra(FinalData.intent_data_page, dataStr);
        context.startActivity(intent);
    }

    /**
     * Reads the whole resource at url into memory and then decodes it. An IOException while
     * opening or copying yields null, and decodeByteArray also returns null for bytes that are not
     * an image. Only exceptions from the close calls in the finally block escape through the
     * throws clause.
     */
    public static Bitmap GetLocalOrNetBitmap(String url) throws IOException {
        InputStream in = null;
        BufferedOutputStream out = null;
        try {
            in = new BufferedInputStream(new URL(url).openStream(), 100);
            final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
            out = new BufferedOutputStream(dataStream, 100);
            FileUtils.copy(in, out);
            // Flushing pushes the buffered tail into dataStream before its bytes are read; without
            // it, up to the last 100 bytes could be missing.
            out.flush();
            final byte[] data = dataStream.toByteArray();

            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }
    }

    public static Bitmap getAlplaBitmap(Bitmap bitmap, int alpha) {
        int[] argb = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(argb, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());//得到Bitmap上所有的像素信息
        // alpha is a percentage scaled to 0–255 with integer division. For example, 50 gives
        // 50*255/100 = 127, which is 0x7F.
        alpha = (alpha * 255) / 100;//计算alpha对应的RGB值
        for (int i = 0; i < argb.length; i++) {
            // Only the top byte is replaced and the colour bits are kept, so with alpha 50 a pixel
            // 0xFF112233 becomes 0x7F112233.
            argb[i] = (alpha << 24) | (argb[i] & 0x00FFFFFF);// 逐个改变颜色值的alpha
        }
        // A new ARGB_8888 bitmap is built from the edited array and the input bitmap is not
        // modified; the result is then given rounded corners.
        bitmap = Bitmap.createBitmap(argb, bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        //设置alpha后,返回完成alpha设置后的bitmap
        bitmap = getRoundedCornerBitmap(bitmap);
        return bitmap;
    }

    /**
     * Draws a rounded rectangle with 200-pixel corner radii, then draws the source over it with
     * SRC_IN, which keeps source pixels only where the rectangle was painted. The corners come out
     * transparent, and the red paint colour never shows in the result.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);// 设置画笔无锯齿

        // Sets the whole new canvas to fully transparent, so everything outside the rounded shape
        // stays empty.
        canvas.drawARGB(0, 0, 0, 0); // 填充整个Canvas
        paint.setColor(Color.RED);
        canvas.drawRoundRect(rectF, 200f, 200f, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }
}
