/*
 * Hosts a bridged WebView that loads a fixed portal page and exposes a NativeApi object through
 * which the page reaches native storage, new windows, phone calls, QR scanning, file links,
 * external map routing and cross-page events. onCreateView registers the event receiver through
 * initData before initView wires the WebView clients and loads the portal. Page events leave
 * through sendEvent as permission-guarded "cyf_sendEvent" broadcasts and come back through
 * InternetDynamicBroadCastReceiver, which matches them against listeners saved by addEventListener
 * and calls the named JavaScript handlers. Shared state includes that listener list, the
 * isErrorLoad flag driven by page-start and error callbacks, and the static refreshFlag that makes
 * the next onResume reload the page.
 */
package com.calmetec.app.fragment.sec;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.baidu.mapapi.model.LatLng;
import com.calmetec.app.R;
import com.calmetec.app.base.ZZBaseWebActivity;
import com.calmetec.app.data.FinalData;
import com.calmetec.app.map.GPSUtil;
import com.calmetec.app.service.Utils;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.zz.app.arvinlib.alipay.PayResult;
import com.zz.app.arvinlib.base.Constants;
import com.zz.app.arvinlib.base.ZZBaseApplication;
import com.zz.app.arvinlib.base.ZZBaseFragment;
import com.zz.app.arvinlib.dsbridge.DWebView;
import com.zz.app.arvinlib.dsbridge.OnReturnValue;
import com.zz.app.arvinlib.entity.ParamEntity;
import com.zz.app.arvinlib.library.CropHandler;
import com.zz.app.arvinlib.library.CropParams;
import com.zz.app.arvinlib.utils.PreferenceHelper;
import com.zz.app.arvinlib.utils.StatusBarUtils;
import com.zz.app.arvinlib.view.ActionSheet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MinitorSecFragment extends ZZBaseFragment implements CropHandler {
    /**
     * When the render process is gone, initView reassigns this to a new view, so holders of the
     * old reference would keep a dead WebView.
     */
    public DWebView dWebView;
    private View mView;
    /**
     * Cleared at each page start and set by the error callbacks; onProgressChanged hides the error
     * view only while it is false.
     */
    public boolean isErrorLoad;
    public RelativeLayout rl_error_view;
    /**
     * Written by setToolbar with the page's title and right button.
     */
    public ParamEntity mNewPageInfo = new ParamEntity();
    private FrameLayout webviewFl;
    /**
     * Message codes that mHandler switches on; the second one is accepted but does nothing.
     */
    private static final int SDK_PAY_FLAG = 1;

    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Both the first page loaded and the origin that isPortalUrl compares against, so any path or
     * fragment on the same scheme, host and port stays inside the WebView.
     */
    private static final String PORTAL_URL = "https://portal.example:8085/#/MonitorIndex";
    /**
     * Created and registered once in registerBroadCast and unregistered in onDestroy, both guarded
     * by iBroadFlag.
     */
    InternetDynamicBroadCastReceiver mReceiver;
    /**
     * Request code that openQRcode starts the scanner with and that onActivityResult checks.
     */
    private final int REQUEST_CODE = 100;
    /**
     * Each entry is the raw JSON from addEventListener, read for its "name" and "listener" keys;
     * entries are only appended, never deduplicated, so registering one name twice makes each
     * matching event call its handler twice.
     */
    private ArrayList<JSONObject> mLisenerArray = new ArrayList<JSONObject>();

    /**
     * Both callbacks are empty, so selecting or dismissing an action sheet that uses this listener
     * has no effect here.
     */
    ActionSheet.ActionSheetListener
            sourceActionListener = new ActionSheet.ActionSheetListener() {
        @Override
        public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        }

        @Override
        public void onDismiss(ActionSheet actionSheet, boolean isCancle) {

        }
    };

    /**
     * Registration is guarded by iBroadFlag, so calling this again after the view is recreated
     * does not register a second receiver.
     */
    public void initData() {
        registerBroadCast();

    }

    /**
     * Runs from onCreateView and again from onRenderProcessGone on a freshly inserted WebView, so
     * each step here is repeated on the new view: bridge object, clients, and a fresh load of the
     * portal.
     */
    public void initView(View view) {
        dWebView = view.findViewById(R.id.dWebView);
        webviewFl = view.findViewById(R.id.webviewFl);
        // Registers NativeApi under the bridge's default namespace (null), so the page calls its
        // methods by bare name.
        dWebView.addJavascriptObject(new NativeApi(), null);
        // Remote debugging is enabled only when the application's FLAG_DEBUGGABLE bit is set in
        // its manifest flags.
        dWebView.setWebContentsDebuggingEnabled(0 != (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        showProgressView("加载中");
        rl_error_view = view.findViewById(R.id.rl_error_view);
        rl_error_view.setVisibility(View.GONE);
        // Tapping the error view reloads whatever URL the WebView currently holds rather than the
        // portal address.
        rl_error_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dWebView.loadUrl(dWebView.getUrl());
            }
        });
        dWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                    return false;
                } else {
                    // The replacement takes index 0 and the old layout params in the crashed
                    // view's parent, and keeps the same id, so initView(mView) finds it by id and
                    // rewires it from scratch; returning true tells the platform the app handled
                    // the loss.
                    if (view == dWebView) {
                        ViewGroup parent = (ViewGroup) dWebView.getParent();
                        ViewGroup.LayoutParams layoutParams = dWebView.getLayoutParams();
                        webviewFl.removeView(dWebView);
                        WebView webView = new DWebView(getActivity());
                        webView.setId(R.id.dWebView);
                        parent.addView(webView, 0, layoutParams);
                        getArguments();
                        initView(mView);
                        return true;
                    } else {
                        return super.onRenderProcessGone(view, detail);
                    }
                }
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Resetting here lets a successful reload hide an error view left over from a
                // failed attempt.
                isErrorLoad = false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isPortalUrl(url)) {
                    view.loadUrl(url);
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                String bridgeParam = "";

                super.onPageFinished(view, url);
                hidProgressView();

                JSONObject jsonObject = new JSONObject();
                JSONObject safeArea = new JSONObject();
                try {
                    safeArea.put("pageParam", "");

                    // These environment values are fixed in code, not read from the device or
                    // package.
                    jsonObject.put("appVersion", "1.0.1");
                    jsonObject.put("systemType", "Android");
                    jsonObject.put("systemVersion", "6.0");
                    jsonObject.put("deviceId", "111111");//设备ID
                    jsonObject.put("winName", "name");
                    // safeArea is added as its serialized string, so the page receives safeArea
                    // and pageParam as JSON strings such as {"pageParam":""} rather than nested
                    // objects.
                    jsonObject.put("safeArea", safeArea.toString());
                    jsonObject.put("pageParam", safeArea.toString());
                    bridgeParam = jsonObject.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dWebView.loadUrl("javascript:" + "dsBridgeReady(" + bridgeParam + ")");
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                isErrorLoad = true;
                if (request.isForMainFrame()) {
                    rl_error_view.setVisibility(View.VISIBLE);
                    isErrorLoad = true;
                }
                hidProgressView();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                } else {
                    isErrorLoad = true;
                    rl_error_view.setVisibility(View.VISIBLE);
                    hidProgressView();
                }
            }
        });

        dWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Hides the error view one second after a load reaches 100 without an error; the
                // Handler is created on the UI thread, so the runnable runs there.
                if (newProgress == 100 && !isErrorLoad) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rl_error_view.setVisibility(View.GONE);
                        }
                    }, 1000);
                }
            }
        });
        // Loaded only after both clients are set, so the first page's callbacks go through them.
        dWebView.loadUrl(PORTAL_URL);
        StatusBarUtils.setTextDark(getContext(), true);
    }

    /**
     * The CropHandler callbacks here have empty bodies and getCropParams returns null.
     */
    @Override
    public void onCancel() {

    }

    @Override
    public void onPhotoCropped(Uri uri) {

    }

    @Override
    public void onCompressed(Uri uri) {

    }

    @Override
    public void onFailed(String message) {

    }

    @Override
    public CropParams getCropParams() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理扫描结果（在界面上显示）
        if (requestCode == REQUEST_CODE && null != data && data.getExtras() != null && data.getExtras().getInt("result_type") == 1) {
            ZZBaseApplication.getInstance().showToastMsg("解析结果:" + data.getExtras().getString("result_string"));
        }
    }

    @Override
    public void handleIntent(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    /**
     * Methods here are called by the page through the bridge, off the UI thread, so those that
     * touch views or start activities post to runOnUiThread. Each checks the runtime type of its
     * argument (String for storage, JSONObject for the rest) and does nothing on any other type.
     */
    public class NativeApi {


        @JavascriptInterface
        public void setStorage(Object msg) {
            if (msg instanceof String) {
                try {
                    JSONObject jsonBody = new JSONObject((String) msg);
                    PreferenceHelper.write(getActivity(), FinalData.sp_app_ab, jsonBody.optString("key"), jsonBody.optString("value"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    ZZBaseApplication.getInstance().showToastMsg("setStorage 失败");
                }
            }
        }

        @JavascriptInterface
        public void removeStorage(Object msg) {
            if (msg instanceof String) {
                PreferenceHelper.remove(getActivity(), FinalData.sp_app_ab, (String) msg);
            }
        }

        @JavascriptInterface
        public String getStorage(Object msg) {
            String value = "";
            if (msg instanceof String) {
                try {
                    value = PreferenceHelper.readString(ZZBaseApplication.getInstance().getApplicationContext(), FinalData.sp_app_ab, (String) msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    ZZBaseApplication.getInstance().showToastMsg("getStorage 失败");
                }
            }
            return value;
        }

        @JavascriptInterface
        public void startOutMapActivity(final Object msg) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (msg instanceof JSONObject) {
                        try {
                            JSONObject jsonbody = (JSONObject) msg;
                            outMapAction(jsonbody);
                        } catch (Exception e) {
                        }
                    }
                }
            });
        }

        @JavascriptInterface
        public void openWin(final Object msg) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (msg instanceof JSONObject) {
                        try {
                            JSONObject jsonbody = (JSONObject) msg;
                            ParamEntity paramEntity = new ParamEntity();
                            paramEntity.setUrl(jsonbody.optString("url"));
                            paramEntity.setPageParam(jsonbody.optString("pageParam"));
                            paramEntity.setTitle(jsonbody.optString("title"));
                            //toolbar参数
                            paramEntity.setRightButton(jsonbody.optJSONObject("rightButton"));
                            JSONObject tmpBar = jsonbody.optJSONObject("toolbar");
                            if (tmpBar == null) {
                                tmpBar = new JSONObject();
                            }
                            paramEntity.setLightTheme(tmpBar.optBoolean("isLightTheme", false));

                            paramEntity.setSaveEnabled(tmpBar.optBoolean("saveEnabled", false));
                            paramEntity.setBackEnabled(tmpBar.optBoolean("backEnabled", true));
                            paramEntity.setCancelEnabled(tmpBar.optBoolean("cancelEnabled", false));

                            Log.d("navigationbar", jsonbody.toString());
                            Log.d("navigationbar", "islighttheme:" + paramEntity.isLightTheme() + ";backEnable:" + paramEntity.isBackEnabled());
                            ZZBaseWebActivity.startActivity(getActivity(), paramEntity);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ZZBaseApplication.getInstance().showToastMsg("openWin 失败");
                        }
                    }
                }
            });
        }

        @JavascriptInterface
        public void closeWin(Object msg) {
            getActivity().finish();
        }

        @JavascriptInterface
        public void login(Object msg) {
            Intent intent = new Intent();
            intent.setAction("token_change");
            getActivity().sendBroadcast(intent);
        }

        @JavascriptInterface
        public void phoneCall(final Object msg) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (msg instanceof JSONObject) {
                        try {
                            JSONObject jsonbody = (JSONObject) msg;
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            intent.setData(Uri.parse("tel:" + jsonbody.optString("number")));
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ZZBaseApplication.getInstance().showToastMsg("phoneCall 失败");
                        }
                    }
                }
            });
        }

        @JavascriptInterface
        public void setToolbar(final Object msg) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (msg instanceof JSONObject) {
                        try {
                            JSONObject jsonbody = (JSONObject) msg;
                            mNewPageInfo.setRightButton(jsonbody.optJSONObject("rightButton"));
                            mNewPageInfo.setTitle(jsonbody.optString("title"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            ZZBaseApplication.getInstance().showToastMsg("setToolbar 失败");
                        }
                    }
                }
            });
        }

        @JavascriptInterface
        public void addEventListener(final Object msg) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (msg instanceof JSONObject) {
                        try {
                            JSONObject jsonbody = (JSONObject) msg;
                            mLisenerArray.add(jsonbody);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ZZBaseApplication.getInstance().showToastMsg("addEventListener 失败");
                        }
                    }
                }
            });
        }

        @JavascriptInterface
        public void sendEvent(final Object msg) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (msg instanceof JSONObject) {
                        try {
                            JSONObject jsonbody = (JSONObject) msg;
                            Intent intent = new Intent();
                            intent.setAction("cyf_sendEvent");
                            intent.putExtra("listenerKey", jsonbody.optString("name"));
                            intent.putExtra("listenerData", jsonbody.optString("data"));
                            getActivity().sendBroadcast(intent, FinalData.event_permission);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ZZBaseApplication.getInstance().showToastMsg("addEventListener 失败");
                        }
                    }
                }
            });
        }

        @JavascriptInterface
        public void openQRcode(final Object msg) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (msg instanceof JSONObject) {
                        try {
                            Intent intent = new Intent(getActivity(), CaptureActivity.class);
                            startActivityForResult(intent, REQUEST_CODE);

                        } catch (Exception e) {
                            e.printStackTrace();
                            ZZBaseApplication.getInstance().showToastMsg("openQRcode 失败");
                        }
                    }
                }
            });
        }

        @JavascriptInterface
        public void setProStatus(final Object msg) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (msg instanceof JSONObject) {
                        try {
                            JSONObject jsonbody = (JSONObject) msg;
                            String key = jsonbody.optString("key");
                            if (TextUtils.equals(key, "classId")) {
                                Intent intent = new Intent();
                                intent.setAction("status_change");
                                intent.putExtra("key", jsonbody.optString("value"));
                                getActivity().sendBroadcast(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ZZBaseApplication.getInstance().showToastMsg("setProStatus 失败");
                        }
                    }
                }
            });
        }

        @JavascriptInterface
        public void downloadFile(final Object msg) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (msg instanceof JSONObject) {
                        try {
                            JSONObject jsonbody = (JSONObject) msg;
                            String url = jsonbody.optString("url");
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(url);
                            intent.setData(content_url);
                            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                                intent.resolveActivity(getActivity().getPackageManager());
                                startActivity(Intent.createChooser(intent, "请选择浏览器"));
                            } else {
                                ZZBaseApplication.getInstance().showToastMsg("请下载浏览器");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ZZBaseApplication.getInstance().showToastMsg("downloadFile 失败");
                        }
                    }
                }
            });
        }

        @JavascriptInterface
        public void goHome(Object msg) {
        }

        @JavascriptInterface
        public void getImageAction(Object msg) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.layout_webview_sc, container, false);
        initData();
        initView(mView);
        return mView;
    }

    /**
     * Calls the page's "onResume" handler with no arguments and ignores its return; the null check
     * covers calls made before the view is created.
     */
    public void webOnResume() {
        if (dWebView != null) {
            dWebView.callHandler("onResume", new OnReturnValue<Object>() {

                @Override
                public void onValue(Object retValue) {

                }
            });
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            StatusBarUtils.setTextDark(getContext(), true);
        }
    }

    /**
     * Static, so it is shared by every instance: mHandler sets it after a successful payment, and
     * the first instance whose onResume sees it clears it and reloads, so only that one reloads.
     */
    public static boolean refreshFlag = false;
    @Override
    public void onResume() {
        super.onResume();
        if (refreshFlag){
            refreshFlag = false;
            if (dWebView != null){
                dWebView.reload();
            }
        }
        dWebView.callHandler("onResume", new OnReturnValue<Object>() {

            @Override
            public void onValue(Object retValue) {

            }
        });
    }

    /**
     * Compares scheme and host case-insensitively and the port exactly; a URL with no explicit
     * port has getPort() of -1 and so never matches the portal's explicit port, and a null or
     * scheme-less URL returns false.
     */
    private static boolean isPortalUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri portal = Uri.parse(PORTAL_URL);
        return portal.getScheme().equalsIgnoreCase(target.getScheme())
                && portal.getHost().equalsIgnoreCase(target.getHost())
                && portal.getPort() == target.getPort();
    }

    /**
     * Builds the list of every installed package name and checks whether the given name is in it.
     */
    private boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> pName = new ArrayList<String>();// 用于存储所有已安装程序的包名
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);// 判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }

    /**
     * type selects one of three external map apps (0, 1 or 2); any other value does nothing. Each
     * branch checks that its app is installed, showing a toast and returning if not, and
     * exceptions such as a missing "data" object are swallowed.
     */
    private void outMapAction(JSONObject msg) {
        try {
            int type = msg.optInt("type");
            JSONObject data = msg.optJSONObject("data");
            String packageName = "";
            switch (type) {
                case 0://腾讯地图
                    packageName = "com.tencent.map";
                    if (!isAvilible(getActivity(), packageName)) {
                        ZZBaseApplication.getInstance().showToastMsg("请优先安装腾讯地图");
                        return;
                    }
                    // Element 0 of the GPSUtil result is used as latitude and element 1 as
                    // longitude in the route URI.
                    double[] latLonPointTxTMap = GPSUtil.gps84_To_Gcj02(data.optDouble("latitude"), data.optDouble("longitude"));
                    Uri tencentUri = Uri.parse("qqmap://map/routeplan?type=drive&to=" + data.optString("name") + "&tocoord=" + latLonPointTxTMap[0] + "," + latLonPointTxTMap[1] + "&referer=YOUR_QQMAP_KEY");
                    Intent tencentIntent = new Intent();
                    tencentIntent.setData(tencentUri);
                    startActivity(tencentIntent);
                    break;
                case 1://高德
                    packageName = "com.autonavi.minimap";
                    if (!isAvilible(getActivity(), packageName)) {
                        ZZBaseApplication.getInstance().showToastMsg("请优先安装高德地图");
                        return;
                    }
                    // Same coordinate step as the first branch, placed into the dlat and dlon
                    // query parameters.
                    double[] latLonPointGaoDeMap = GPSUtil.gps84_To_Gcj02(data.optDouble("latitude"), data.optDouble("longitude"));
                    Uri amapUri = Uri.parse("amapuri://route/plan/?dlat=" + latLonPointGaoDeMap[0] + "&dlon=" + latLonPointGaoDeMap[1] + "&dname=" + data.optString("name") + "&dev=0&t=0");
                    Intent amapIntent = new Intent("android.intent.action.VIEW", amapUri);
                    amapIntent.addCategory("android.intent.category.DEFAULT");
                    startActivity(amapIntent);
                    break;
                case 2://百度
                    packageName = "com.baidu.BaiduMap";
                    if (!isAvilible(getActivity(), packageName)) {
                        ZZBaseApplication.getInstance().showToastMsg("请优先安装百度地图");
                        return;
                    }

                    // This branch converts through Utils.convertGPSToBaidu instead of GPSUtil and
                    // opens a marker with the name as title and address as content, rather than a
                    // route.
                    Intent intent = new Intent();
                    double latitude = data.optDouble("latitude");
                    double longitude = data.optDouble("longitude");
                    LatLng latLng = new LatLng(latitude, longitude);
                    LatLng baiduPoint = Utils.convertGPSToBaidu(latLng);
                    intent.setData(Uri
                            .parse("baidumap://map/marker?location=" + baiduPoint.latitude + "," + baiduPoint.longitude + "&title="
                                    + data.optString("name") + "&content=" + data.optString("address")
                                    + "&traffic=on" + "&src=andr.baidu.openAPIdemo"));
                    startActivity(intent);
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Registered with a null handler, so onReceive runs on the main thread, the same thread
     * addEventListener appends on. Every saved listener whose name equals the event's listenerKey
     * gets its handler called with a one-element array holding listenerData.
     */
    public class InternetDynamicBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String key = intent.getStringExtra("listenerKey");
            String data = intent.getStringExtra("listenerData");
            for (int i = 0; i < mLisenerArray.size(); i++) {
                JSONObject tmp = mLisenerArray.get(i);
                String name = tmp.optString("name");
                if (TextUtils.equals(name, key)) {
                    dWebView.callHandler(tmp.optString("listener"), new Object[]{data}, new OnReturnValue<Object>() {
                        @Override
                        public void onValue(Object retValue) {

                        }
                    });
                }
            }
        }
    }

    /**
     * Pairs registerBroadCast with onDestroy so the receiver is registered and unregistered at
     * most once per cycle.
     */
    private boolean iBroadFlag = false;

    private void registerBroadCast() {
        if (!iBroadFlag) {
            IntentFilter dynamic_filter = new IntentFilter();
            dynamic_filter.addAction("cyf_sendEvent");    //添加动态广播的Action
            mReceiver = new InternetDynamicBroadCastReceiver();
            // Passing event_permission means only senders holding it are delivered to this
            // receiver.
            getActivity().registerReceiver(mReceiver, dynamic_filter, FinalData.event_permission, null);    // 注册自定义动态广播消息
            iBroadFlag = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (iBroadFlag) {
            getActivity().unregisterReceiver(mReceiver);  //取消注册自定义动态广播消息。
            iBroadFlag = false;
        }
    }


    /**
     * Static helper that opens ZZBaseWebActivity with the ParamEntity under
     * Constants.intent_param_object; openWin goes through ZZBaseWebActivity.startActivity instead.
     */
    public static void startActivity(Context context, ParamEntity newpageinfo) {
        Intent intent = new Intent();
        intent.setClass(context, ZZBaseWebActivity.class);
        intent.putExtra(Constants.intent_param_object, newpageinfo);
        context.startActivity(intent);
    }

    /**
     * For SDK_PAY_FLAG, msg.obj must be a Map of String to String, which PayResult wraps. On the
     * success status the activity finishes and refreshFlag is set so the next resumed instance
     * reloads; any other status shows the memo as a toast.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        getActivity().finish();
                        refreshFlag = true;
                    } else {
                        ZZBaseApplication.getInstance().showToastMsg(payResult.getMemo());
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    break;
                }
                default:
                    break;
            }
        }
    };

}
