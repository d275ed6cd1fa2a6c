/*
 * Shows a map of vehicles, staff and firearms that refreshes every five seconds from the
 * statistics endpoint, with a pop-up card for each tapped marker. onCreate sends the first request
 * and starts the polling timer, then builds the views and keeps the map hidden until a reply
 * arrives. Each successful reply is handled on the UI thread by updateMap, which clears every
 * overlay and rebuilds the markers from three JSON arrays. The isMapActive flag is set in onStart
 * and cleared in onStop and onDestroy, and gates both the requests and the self-posting timer, so
 * polling resumes on return and dies out after the activity stops. Each marker carries its type
 * and raw JSON in an extra-info bundle, which the click listener reads back to pick and fill the
 * card layout.
 */
package com.calmetec.app.activity;

import android.Manifest;
import android.annotation.TargetApi;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.calmetec.app.R;
import com.calmetec.app.base.SCApplication;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapBigScreenActivity extends ZZBaseActivity {
	/**
	 * Last position delivered by mListener; setMapCenter reads these, and both are zero before any
	 * location arrives.
	 */
	private double mCurLat, mCurLon;
	private String permissionInfo;
	private final int SDK_PERMISSION_REQUEST = 127;

	private BaiduMap mBaiduMap;
	/**
	 * Collects every drawn marker position across all updates and is never reset, but initBounds
	 * applies it only once, after the first successful reply.
	 */
	private LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
	private Marker centerMarker;
	private MarkerOptions markerOption = null;
	/**
	 * Markers added by the three add methods; updateMap empties it along with the map overlays, so
	 * it holds only the latest reply's markers.
	 */
	private List<Marker> mMarkerList = new ArrayList<Marker>();
	private ArrayList<MarkerItem> mList = new ArrayList<MarkerItem>();
	private MapView mMapView;
	/**
	 * Gate for requests and the polling chain: true from onStart, false after onStop or onDestroy,
	 * so the pending tick neither requests nor reposts once it is cleared.
	 */
	private boolean isMapActive = true;
	/**
	 * Stays true until initBounds has fitted the camera once.
	 */
	private boolean isFirstShow = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);
		initData();
		initView();
		 // 设置状态栏颜色为白色，设置状态栏文字颜色为深灰色
        StatusBarUtils.setColor(this, 0xf4f4f4);
        StatusBarUtils.setTextDark(this, true);
	}
	//统计信息
	private MapView  map_view;
	/**
	 * Runs the polling ticks on the main thread; getDataPolling clears it before each new post.
	 */
	private Handler timerHander = new Handler();
	/**
	 * Shows the length of the reply's employeeStatistics array.
	 */
	private TextView tv_num;
	private void initData(){
		getDataReq();
		getDataPolling();
	}
	private void initView(){
		initMapView();
		tv_num = findViewById(R.id.tv_num);
		tv_num.setText("0");

		LinearLayout back_view = findViewById(R.id.ll_back_view);

		back_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// The map stays hidden until the first successful reply, whose handler makes it visible
		// again.
		map_view.setVisibility(View.GONE);
	}

	  /**
	   * Keeps at most one pending refresh: all pending callbacks are removed before posting, so
	   * the calls from both initData and onStart do not start two chains. Each tick requests data
	   * and reposts itself 5000 ms later; once isMapActive is false the tick does nothing and the
	   * chain ends.
	   */
	  private void getDataPolling() {
	        if (isMapActive) {
	            timerHander.removeCallbacksAndMessages(null);
	            timerHander.postDelayed(new Runnable() {
	                public void run() {
	                    Log.v("devlog", "getDataPolling done");
	                    getDataReq();
	                    getDataPolling();
	                }
	            }, 5000);
	        }
	    }

	    /**
	     * Posts an empty parameter map to FinalData.getStatistic, with the reply going to
	     * reqListener; does nothing while the screen is inactive.
	     */
	    void getDataReq() {
	        if (isMapActive) {
	            HashMap<String, String> data = new HashMap<String, String>();
	            HttpManager.getInstance().getPostReq(FinalData.getStatistic, data, reqListener);
	        }
	    }

	    /**
	     * Both callbacks switch to the UI thread before touching views or the map.
	     */
	    private HttpResponseListener reqListener = new HttpResponseListener() {
	        @Override
	        public void onFail(final String msg) {
	            runOnUiThread(new Runnable() {
	                @Override
	                public void run() {
	                    // A failure only hides the progress view and shows the message; markers
	                    // from the previous reply stay on the map.
	                    MapBigScreenActivity.this.hidProgressView();
	                    ZZBaseApplication.getInstance().showToastMsg(msg);
	                }
	            });
	        }

	        @Override
	        public void onSuccess(final JSONObject json) {
	            runOnUiThread(new Runnable() {
	                @Override
	                public void run() {
	                    map_view.setVisibility(View.VISIBLE);
	                    updateMap(json);
	                }
	            });
	        }
	    };

	    /**
	     * Rebuilds the map from scratch on every reply: all overlays and the marker list are
	     * cleared, then cars, staff and guns are added in that order. A missing array makes its
	     * add method throw, the catch only logs it, and the arrays after it, initBounds and the
	     * counter are skipped for that reply.
	     */
	    private void updateMap(JSONObject json) {
	        mBaiduMap.clear();
	        mMarkerList.clear();
	        try {
	            addCarsMarker(json.optJSONArray("carInfoStatistics"));
	            addPeopleMarker(json.optJSONArray("employeeStatistics"));
	            addGunMarker(json.optJSONArray("gunInfoStatistics"));
	            // Runs after all three arrays so that the first fit covers every marker from the
	            // first reply.
	            initBounds();
	            // The count includes staff entries that were skipped for lacking a position.
	            tv_num.setText(json.optJSONArray("employeeStatistics").length()+"");
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	    }

	/**
	 * Points the camera at a fixed target at zoom 16 until initBounds refits it, then wires map
	 * taps and marker taps.
	 */
	public void initMapView() {
		map_view = findViewById(R.id.map_view);
		mBaiduMap = map_view.getMap();
		MapStatus.Builder builder = new MapStatus.Builder();
		builder.target(new LatLng(30.661309, 104.074091)).zoom(16.0f);
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

			@Override
			public void onMapClick(LatLng latLng) {
				// Tapping empty map closes any open marker card.
				mBaiduMap.hideInfoWindow();
			}

			@Override
			public void onMapPoiClick(MapPoi mapPoi) {

			}
		});
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				// Every marker from the add methods carries a MarkerInfoUtil under "info", whose
				// type (1 car, 2 staff, 3 gun) selects the card built below.
				final MarkerInfoUtil infoUtil = (MarkerInfoUtil) marker.getExtraInfo().getSerializable("info");
				switch (infoUtil.getMarkerType()) {
					case 1: {
						// 车辆
						try {
							JSONObject json = new JSONObject(infoUtil.getJsonData());

							// Vehicles whose carType is not "task" get a card with the detail
							// section hidden and a click handler that does nothing; "task"
							// vehicles keep the detail section and open a MapInfoDialog when the
							// card is tapped.
							if (!TextUtils.equals(json.optString("carType"), "task")) {
								View popView = View.inflate(getApplicationContext(), R.layout.layout_map_pop_info, null);
								TextView tv_car_number = popView.findViewById(R.id.tv_car_number);
								tv_car_number.setText(json.optString("licenseNumber"));

								TextView tv_status = popView.findViewById(R.id.tv_status);
								// exceptionState turns the status red here and also hides the
								// speed row below.
								if (json.optBoolean("exceptionState")) {
									tv_status.setText("非法移动");
									tv_status.setTextColor(getResources().getColor(R.color.red));
								} else {
									tv_status.setText("正常");
								}

								LinearLayout speed_frame = popView.findViewById(R.id.speed_frame);

								if (json.optBoolean("exceptionState")) {
									speed_frame.setVisibility(View.GONE);
								} else {
									speed_frame.setVisibility(View.VISIBLE);
								}

								TextView tv_speed_num = popView.findViewById(R.id.tv_speed_num);
								// Speed is shown with a Km/h suffix only when present; otherwise
								// the layout's own text stays.
								if (!TextUtils.isEmpty(json.optString("speed"))) {
									tv_speed_num.setText(json.optString("speed") + "Km/h");
								}

								TextView tv_org_name = popView.findViewById(R.id.tv_org_name);
								// An empty organisation name hides the row instead of leaving a
								// blank line.
								if (!TextUtils.isEmpty(json.optString("orgName"))) {
									tv_org_name.setText(json.optString("orgName"));
								} else {
									tv_org_name.setVisibility(View.GONE);
								}

								TextView tv_people_num = popView.findViewById(R.id.tv_people_num);
								tv_people_num.setText(json.optString("employeeCount"));
								RelativeLayout rl_detail = popView.findViewById(R.id.rl_detail);
								rl_detail.setVisibility(View.GONE);


								InfoWindow.OnInfoWindowClickListener infoListener = new InfoWindow.OnInfoWindowClickListener() {
									@Override
									public void onInfoWindowClick() {
									}
								};

								LatLng pos = marker.getPosition();
								// The card is rendered to a bitmap from the inflated view and
								// placed at the marker position with a y offset of -27.
								InfoWindow mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(popView), pos, -27, infoListener);

								mBaiduMap.showInfoWindow(mInfoWindow);


							} else {
								View popView = View.inflate(getApplicationContext(), R.layout.layout_map_pop_info, null);
								TextView tv_car_number = popView.findViewById(R.id.tv_car_number);
								tv_car_number.setText(json.optString("licenseNumber"));

								TextView tv_status = popView.findViewById(R.id.tv_status);
								if (json.optBoolean("exceptionState")) {
									// Task vehicles use a different exception label from the
									// non-task branch above.
									tv_status.setText("异常");
									tv_status.setTextColor(getResources().getColor(R.color.red));
								} else {
									tv_status.setText("正常");
								}
								LinearLayout speed_frame = popView.findViewById(R.id.speed_frame);

								if (json.optBoolean("exceptionState")) {
									speed_frame.setVisibility(View.GONE);
								} else {
									speed_frame.setVisibility(View.VISIBLE);
								}


								TextView tv_speed_num = popView.findViewById(R.id.tv_speed_num);
								if (!TextUtils.isEmpty(json.optString("speed"))) {
									tv_speed_num.setText(json.optString("speed") + "Km/h");
								}

								TextView tv_org_name = popView.findViewById(R.id.tv_org_name);
								if (!TextUtils.isEmpty(json.optString("orgName"))) {
									tv_org_name.setText(json.optString("orgName"));
								} else {
									tv_org_name.setVisibility(View.GONE);
								}


								TextView tv_people_num = popView.findViewById(R.id.tv_people_num);
								tv_people_num.setText(json.optString("employeeCount"));

								// Only in this vehicle branch does tapping the card open
								// MapInfoDialog, which is given the marker's raw JSON and its
								// type.
								InfoWindow.OnInfoWindowClickListener infoListener = new InfoWindow.OnInfoWindowClickListener() {
									@Override
									public void onInfoWindowClick() {
										MapInfoDialog infoDialog = new MapInfoDialog(MapBigScreenActivity.this, infoUtil.getJsonData(), infoUtil.getMarkerType());
										infoDialog.show();
									}
								};

								LatLng pos = marker.getPosition();
								InfoWindow mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(popView), pos, -27, infoListener);

								mBaiduMap.showInfoWindow(mInfoWindow);


							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						break;
					}
					case 2: {
						// 人员
						try {
							JSONObject json = new JSONObject(infoUtil.getJsonData());

							// As with vehicles, only entries whose userType is "task" keep the
							// detail section and open the dialog on a card tap; every other user
							// gets the detail section hidden and an empty click handler.
							if (TextUtils.equals(json.optString("userType"), "task")) {
								View popView = View.inflate(getApplicationContext(), R.layout.layout_map_pop_people_info, null);
								TextView tv_name = popView.findViewById(R.id.tv_name);
								tv_name.setText(json.optString("userName"));
								TextView tv_status = popView.findViewById(R.id.tv_status);
								if (json.optBoolean("exceptionState")) {
									tv_status.setText("异常");
									tv_status.setTextColor(getResources().getColor(R.color.red));
								} else {
									tv_status.setText("正常");
								}
								TextView tv_org = popView.findViewById(R.id.tv_org);
								tv_org.setText(json.optString("orgName"));

								InfoWindow.OnInfoWindowClickListener infoListener = new InfoWindow.OnInfoWindowClickListener() {
									@Override
									public void onInfoWindowClick() {
										MapInfoDialog infoDialog = new MapInfoDialog(MapBigScreenActivity.this, infoUtil.getJsonData(), infoUtil.getMarkerType());
										infoDialog.show();
									}

								};
								LatLng pos = marker.getPosition();
								InfoWindow mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(popView), pos, -27, infoListener);

								mBaiduMap.showInfoWindow(mInfoWindow);

							} else {
								View popView = View.inflate(getApplicationContext(), R.layout.layout_map_pop_people_info, null);
								TextView tv_name = popView.findViewById(R.id.tv_name);
								tv_name.setText(json.optString("userName"));
								TextView tv_status = popView.findViewById(R.id.tv_status);
								if (json.optBoolean("exceptionState")) {
									// Non-task staff use their own exception label.
									tv_status.setText("离岗");
									tv_status.setTextColor(getResources().getColor(R.color.red));
								} else {
									tv_status.setText("正常");
								}
								TextView tv_org = popView.findViewById(R.id.tv_org);
								tv_org.setText(json.optString("orgName"));

								RelativeLayout rl_detail = popView.findViewById(R.id.rl_detail);
								rl_detail.setVisibility(View.GONE);

								InfoWindow.OnInfoWindowClickListener infoListener = new InfoWindow.OnInfoWindowClickListener() {
									@Override
									public void onInfoWindowClick() {


									}

								};
								LatLng pos = marker.getPosition();
								InfoWindow mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(popView), pos, -27, infoListener);

								mBaiduMap.showInfoWindow(mInfoWindow);

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						break;
					}
					case 3: {
						// 枪支
						try {
							JSONObject json = new JSONObject(infoUtil.getJsonData());
							// Gun cards show only a status, and tapping one always opens the
							// detail dialog.
							View popView = View.inflate(getApplicationContext(), R.layout.layout_map_pop_gun_info, null);

							TextView tv_status = popView.findViewById(R.id.tv_status);
							if (json.optBoolean("exceptionState")) {
								tv_status.setText("异常");
								tv_status.setTextColor(getResources().getColor(R.color.red));
							} else {
								tv_status.setText("正常");
							}

							InfoWindow.OnInfoWindowClickListener infoListener = new InfoWindow.OnInfoWindowClickListener() {
								@Override
								public void onInfoWindowClick() {
									MapInfoDialog infoDialog = new MapInfoDialog(MapBigScreenActivity.this, infoUtil.getJsonData(), infoUtil.getMarkerType());
									infoDialog.show();
								}

							};
							LatLng pos = marker.getPosition();
							InfoWindow mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(popView), pos, -27, infoListener);

							mBaiduMap.showInfoWindow(mInfoWindow);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						break;
					}
					default:
						break;
				}
				// Returning true consumes the tap, so the map does not also handle it.
				return true;
			}
		});
	}



	/**
	 * 在地图上标记中心点
	 */
	private void setMapCenter() {
		// Uses the last position stored by mListener, which is zero on both axes before any
		// location arrives.
		LatLng center = new LatLng(mCurLat, mCurLon);
		addCenterMarker(center);
	}

	/**
	 * 添加标记中心点
	 */
	private void addCenterMarker(LatLng point) {
		// The marker is created on the first call and only moved and shown afterwards, so repeated
		// calls never add a second center marker.
		if (centerMarker == null) {
			OverlayOptions option = new MarkerOptions().position(point)
					.icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_markb));
			centerMarker = (Marker) mBaiduMap.addOverlay(option);
		}
		centerMarker.setPosition(point);
		centerMarker.setVisible(true);
	}

	/**
	 * 初始化显示区域
	 */
	private void initBounds() {
		// Only the first successful reply moves the camera; later refreshes leave the user's pan
		// and zoom alone even though boundsBuilder keeps growing.
		if (isFirstShow) {
			MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(boundsBuilder.build());
			mBaiduMap.setMapStatus(mMapStatusUpdate);
			isFirstShow = false;
		}
	}

	/**
	 * Adds one marker per vehicle that has a position: normal vehicles get a static blue icon,
	 * exceptional ones a two-frame red and blue icon at zIndex 5. Each position goes through
	 * Utils.convertGPSToBaidu before it is drawn and added to boundsBuilder.
	 */
	private void addCarsMarker(JSONArray jsonArray) {
		JSONObject item = null;
		for (int i = 0; i < jsonArray.length(); i++) {
			item = jsonArray.optJSONObject(i);
			// Entries whose latitude reads as the text "null" are skipped, so they get no marker
			// and do not count toward the camera bounds.
			if (TextUtils.equals(item.optString("latitude"), "null")) {
				continue;
			}
			double lat = item.optDouble("latitude");
			double lon = item.optDouble("longitude");

			LatLng bdPos = Utils.convertGPSToBaidu(new LatLng(lat, lon));
			Bundle arg = new Bundle();
			// Type 1 and the entry's full JSON travel with the marker, so the click listener can
			// rebuild the card from them.
			MarkerInfoUtil info = new MarkerInfoUtil(1, item.toString());
			arg.putSerializable("info", info);
			if (!item.optBoolean("exceptionState")){
				// 车辆正常，样式为蓝色
				Marker mMarker = (Marker) (mBaiduMap.addOverlay(new MarkerOptions().position(bdPos)
						.icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_car_blue))));
				mMarker.setExtraInfo(arg);
				mMarkerList.add(mMarker);
			} else {
				// 车辆异常，红蓝交替闪烁
				Bitmap icon1 = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_car_red);
				Bitmap icon2 = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_car_blue);
				BitmapDescriptor mCurrentMarker1 = BitmapDescriptorFactory.fromBitmap(icon1);
				BitmapDescriptor mCurrentMarker2 = BitmapDescriptorFactory.fromBitmap(icon2);
				ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
				giflist.add(mCurrentMarker1);
				giflist.add(mCurrentMarker2);
				// With a list of icons the marker alternates between the frames, which gives the
				// blinking; zIndex 5 is set only on these alert markers.
				MarkerOptions options = new MarkerOptions().position(bdPos).icons(giflist).zIndex(5);
				Marker mMarker = (Marker) mBaiduMap.addOverlay(options);
				mMarker.setExtraInfo(arg);
				mMarkerList.add(mMarker);
			}

			boundsBuilder.include(bdPos);
		}
	}

	/**
	 * Staff markers get type 2. Normal staff get icon p01 when chiqiang is true and p02 otherwise,
	 * and exceptional staff alternate between the red and plain p02 frames.
	 */
	private void addPeopleMarker(JSONArray jsonArray) {
		JSONObject item = null;
		for (int i = 0; i < jsonArray.length(); i++) {
			item = jsonArray.optJSONObject(i);
			if (TextUtils.equals(item.optString("latitude"), "null")) {
				continue;
			}
			double lat = item.optDouble("latitude");
			double lon = item.optDouble("longitude");
			LatLng bdPos = Utils.convertGPSToBaidu(new LatLng(lat, lon));
			Bundle arg = new Bundle();
			MarkerInfoUtil info = new MarkerInfoUtil(2, item.toString());
			arg.putSerializable("info", info);
			if (!item.optBoolean("exceptionState")){
				// 人员正常
				if (item.optBoolean("chiqiang")){
					Marker mMarker = (Marker) mBaiduMap.addOverlay(new MarkerOptions().position(bdPos)
							.icon(BitmapDescriptorFactory.fromResource(R.mipmap.lsd_map_p01)));
					mMarker.setExtraInfo(arg);
					mMarkerList.add(mMarker);
				} else {
					Marker mMarker = (Marker) mBaiduMap.addOverlay(new MarkerOptions().position(bdPos)
							.icon(BitmapDescriptorFactory.fromResource(R.mipmap.lsd_map_p02)));
					mMarker.setExtraInfo(arg);
					mMarkerList.add(mMarker);
				}
			} else {
				// 人员异常
				Marker mMarker;
				// Both exception branches build the same two frames, so chiqiang changes only the
				// icon of normal staff.
				if (item.optBoolean("chiqiang")){
					// 持枪
					Bitmap icon1 = BitmapFactory.decodeResource(getResources(), R.mipmap.lsd_map_p02_red);
					Bitmap icon2 = BitmapFactory.decodeResource(getResources(), R.mipmap.lsd_map_p02);
					BitmapDescriptor mCurrentMarker1 = BitmapDescriptorFactory.fromBitmap(icon1);
					BitmapDescriptor mCurrentMarker2 = BitmapDescriptorFactory.fromBitmap(icon2);
					ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
					giflist.add(mCurrentMarker1);
					giflist.add(mCurrentMarker2);
					MarkerOptions options = new MarkerOptions().position(bdPos).icons(giflist).zIndex(5);
					mMarker = (Marker) mBaiduMap.addOverlay(options);
				} else {
					// 无枪
					Bitmap icon1 = BitmapFactory.decodeResource(getResources(), R.mipmap.lsd_map_p02_red);
					Bitmap icon2 = BitmapFactory.decodeResource(getResources(), R.mipmap.lsd_map_p02);
					BitmapDescriptor mCurrentMarker1 = BitmapDescriptorFactory.fromBitmap(icon1);
					BitmapDescriptor mCurrentMarker2 = BitmapDescriptorFactory.fromBitmap(icon2);
					ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
					giflist.add(mCurrentMarker1);
					giflist.add(mCurrentMarker2);
					MarkerOptions options = new MarkerOptions().position(bdPos).icons(giflist).zIndex(5);
					mMarker = (Marker) mBaiduMap.addOverlay(options);
				}
				mMarker.setExtraInfo(arg);
				mMarkerList.add(mMarker);
			}

			boundsBuilder.include(bdPos);
		}
	}

	/**
	 * Gun markers follow the vehicle pattern with type 3: a static gun icon when normal,
	 * alternating red and plain gun frames at zIndex 5 when exceptional.
	 */
	private void addGunMarker(JSONArray jsonArray) {
		JSONObject item = null;
		for (int i = 0; i < jsonArray.length(); i++) {
			item = jsonArray.optJSONObject(i);
			if (TextUtils.equals(item.optString("latitude"), "null")) {
				continue;
			}
			double lat = item.optDouble("latitude");
			double lon = item.optDouble("longitude");
			LatLng bdPos = Utils.convertGPSToBaidu(new LatLng(lat, lon));
			Bundle arg = new Bundle();
			MarkerInfoUtil info = new MarkerInfoUtil(3, item.toString());
			arg.putSerializable("info", info);
			if (!item.optBoolean("exceptionState")){
				// 枪支正常
				Marker mMarker = (Marker) mBaiduMap.addOverlay(new MarkerOptions().position(bdPos)
						.icon(BitmapDescriptorFactory.fromResource(R.mipmap.lsd_map_gun_b)));
				mMarker.setExtraInfo(arg);
				mMarkerList.add(mMarker);
			} else {
				// 枪支异常
				Bitmap icon1 = BitmapFactory.decodeResource(getResources(), R.mipmap.lsd_map_gun_r);
				Bitmap icon2 = BitmapFactory.decodeResource(getResources(), R.mipmap.lsd_map_gun_b);
				BitmapDescriptor mCurrentMarker1 = BitmapDescriptorFactory.fromBitmap(icon1);
				BitmapDescriptor mCurrentMarker2 = BitmapDescriptorFactory.fromBitmap(icon2);
				ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
				giflist.add(mCurrentMarker1);
				giflist.add(mCurrentMarker2);
				MarkerOptions options = new MarkerOptions().position(bdPos).icons(giflist).zIndex(5);
				Marker mMarker = (Marker) mBaiduMap.addOverlay(options);
				mMarker.setExtraInfo(arg);
				mMarkerList.add(mMarker);
			}

			boundsBuilder.include(bdPos);
		}
	}

	private MapStatus mMapStatus;

	/**
	 * Holds a marker's type, position, maximum count and status; the constructor never assigns
	 * mType, so it stays 0.
	 */
	public class MarkerItem {
		// 标记类型（车辆/枪支/人员)
		private int mType;
		// 经度
		private double mLon;
		// 纬度
		private double mLat;
		// 最大数量
		private int mMaxNum;
		// 状态
		private int mStatus;

		public MarkerItem(double longitude, double latitude, int maxNum, int status) {
			mLat = latitude;
			mLon = longitude;
			mMaxNum = maxNum;
			mStatus = status;
		}

	}

	private InfoWindow mInfoWindow;

	private LocationService locationService;

	/**
	 * Removes the listener before stopping the shared location service, then clears isMapActive so
	 * the pending poll tick neither requests nor reschedules.
	 */
	@Override
	protected void onStop() {
		// 退出时销毁定位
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

	/***
	 * 接收定位结果消息
	 */
	private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation location) {
			//此处的BDLocation为定位结果信息类，通过它的各种get方法可获取定位相关的全部结果
			//以下只列举部分获取经纬度相关（常用）的结果信息
			//更多结果信息获取说明，请参照类参考中BDLocation类中的说明
			if (location == null || location.getLocType() == BDLocation.TypeServerError) {
				// Null or server-error results keep the previously stored position.
				return;
			}
			// 获取纬度信息
			mCurLat = location.getLatitude();
			// 获取经度信息
			mCurLon = location.getLongitude();
			// 获取定位精度，默认值为0.0f
			float radius = location.getRadius();
			// 获取经纬度坐标类型，以LatLng为例
			String coorType = location.getCoorType();
			// 获取定位类型、定位错误返回码，具体信息可参照类参考中BDLocation类中的说明
			int errorCode = location.getLocType();
			// 61 ： GPS定位结果，GPS定位成功
			// 161： 网络定位结果，网络定位成功
			// 66： 离线定位结果。通过requestOfflineLocaiton调用时对应的返回结果
			// 167： 服务端网络定位失败
			// 63： 网络不同导致定位失败，请检查网络是否通畅
			if (location.getLocType() == BDLocation.TypeGpsLocation
					|| location.getLocType() == BDLocation.TypeNetWorkLocation
					|| location.getLocType() == BDLocation.TypeOffLineLocation
					|| location.getLocType() == BDLocation.TypeServerError
					|| location.getLocType() == BDLocation.TypeNetWorkException) {
			} else {
			}
		}

		/**
		 * 回调定位诊断信息，开发者可以根据相关信息解决定位遇到的一些问题
		 * @param locType 当前定位类型
		 * @param diagnosticType 诊断类型
		 * @param diagnosticMessage 具体的诊断信息释义
		 */
		@Override
		public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
			super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage);

			StringBuffer sb = new StringBuffer(256);
			sb.append("诊断结果: ");
		}

		public void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState) {
			super.onConnectHotSpotMessage(connectWifiMac, hotSpotState);
		}
	};


	@Override
	protected void onStart() {
		super.onStart();
		// Coming back marks the screen active and resumes polling; getDataPolling clears any tick
		// left over from before onStop.
		isMapActive = true;
		isPosDone = false;
		// The location service is shared through SCApplication; the listener registered here is
		// removed again in onStop.
		locationService = ((SCApplication) getApplication()).locationService;
		//注册监听
		locationService.registerListener(mListener);

		locationService.start();

		getDataPolling();
	}

	private boolean isPosDone;

	/**
	 * 动态权限申请
	 */
	@TargetApi(Build.VERSION_CODES.M)
	private void getPersimmions() {
		// Collects the location permissions not yet granted and requests them in one batch with
		// code 127; storage is checked through addPermission.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			ArrayList<String> permissions = new ArrayList<String>();

			// 定位精确位置
			if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
			}

			// 定位粗略位置
			if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
			}

			// addPermission returns true when storage is already granted or a rationale should be
			// shown, and in those cases a line is appended to permissionInfo instead of a request
			// being queued.
			if (addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				permissionInfo += "Manifest.permission.WRITE_EXTERNAL_STORAGE Deny \n";
			}

			// No request is made when every permission is already granted.
			if (permissions.size() > 0) {
				requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
			}

		}

	}

	@TargetApi(Build.VERSION_CODES.M)
	private boolean addPermission(ArrayList<String> permissionsList, String permission) {
		// Queues the permission only when it is missing and no rationale is due, and returns false
		// in that case.
		if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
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
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * Starts this screen from the given Context with an explicit Intent and no extras.
	 */
	public static void startActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, MapBigScreenActivity.class);
		context.startActivity(intent);
	}



	/**
	 * InputStream转Bitmap
	 *
	 * @param url
	 * @return
	 * @throws IOException
	 */
	public static Bitmap GetLocalOrNetBitmap(String url) throws IOException {
		// Reads the whole stream at the URL into memory through 100-byte buffers, then decodes it.
		// An IOException while reading is printed and null is returned; BitmapFactory also returns
		// null for data it cannot decode. The streams are closed in finally, where a failing close
		// still throws.
		InputStream in = null;
		BufferedOutputStream out = null;
		try {
			in = new BufferedInputStream(new URL(url).openStream(), 100);
			final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
			out = new BufferedOutputStream(dataStream, 100);
			FileUtils.copy(in, out);
			// The flush moves the buffered tail into dataStream before its bytes are taken.
			out.flush();
			byte[] data = dataStream.toByteArray();
			return BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				in.close();
			}
			if (out != null) {
				out.close();
			}
		}
		return null;
	}


	/**
	 * alpha is a percentage: it is scaled to 0-255, e.g. 50 gives 50*255/100 = 127 in integer
	 * math, and written into every pixel's top byte. The rebuilt bitmap is then clipped to rounded
	 * corners.
	 */
	public static Bitmap getAlplaBitmap(Bitmap bitmap, int alpha) {
		int [] argb = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(argb, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		alpha = alpha * 255 / 100;
		for (int i = 0; i < argb.length; i++) {
			// Masking with 0x00FFFFFF drops each pixel's old alpha before the new one is OR-ed in,
			// so transparency is replaced rather than combined while the RGB bits are kept.
			argb[i] = (alpha << 24) | (argb[i] & 0x00FFFFFF);
		}
		bitmap = Bitmap.createBitmap(argb, bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		bitmap = getRoundedCornerBitmap(bitmap);
		return bitmap;
	}

	/**
	 * 变成圆角
	 *
	 * @param bitmap  图片
	 **/
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
		// Draws a red rounded rectangle with corner radius 200 onto a transparent ARGB_8888 bitmap
		// of the same size, then draws the source with SRC_IN, which keeps source pixels only
		// where the rectangle was drawn; the red itself never reaches the output.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
				Bitmap.Config.ARGB_8888);

		final Canvas canvas = new Canvas(output);
		final int color = Color.RED;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		final float roundPX = 200;

		paint.setAntiAlias(true);
		// Clears the canvas to fully transparent so the area outside the rounded rectangle stays
		// empty.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPX, roundPX, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

}
