/*
 * Hosts a web page in a bridged WebView inside a fragment and exposes native services to the
 * page's JavaScript. onCreateView sets up the context, crop parameters and a broadcast receiver,
 * wires the navigation bar, WebView clients and pull-to-refresh, then loads the URL held in
 * mNewPageInfo. The page calls NativeApi for storage, new windows, phone calls, scanning,
 * downloads and events. Native code calls back into JS through callHandler for cropped images,
 * toolbar clicks and broadcast events. Events pass between fragments as permission-guarded
 * broadcasts, matched against the listener list each page registers, and load errors show an error
 * layout with pull-to-refresh as the retry.
 */
package com.calmetec.app.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calmetec.app.R;
import com.calmetec.app.activity.ui.SecNavigationBar;
import com.calmetec.app.data.FinalData;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.zz.app.arvinlib.alipay.PayResult;
import com.zz.app.arvinlib.base.Constants;
import com.zz.app.arvinlib.base.WXPayManager;
import com.zz.app.arvinlib.base.ZZBaseApplication;
import com.zz.app.arvinlib.base.ZZBaseFragment;
import com.zz.app.arvinlib.dsbridge.DWebView;
import com.zz.app.arvinlib.dsbridge.OnReturnValue;
import com.zz.app.arvinlib.entity.ParamEntity;
import com.zz.app.arvinlib.library.BitmapUtil;
import com.zz.app.arvinlib.library.CropHandler;
import com.zz.app.arvinlib.library.CropHelper;
import com.zz.app.arvinlib.library.CropParams;
import com.zz.app.arvinlib.utils.PreferenceHelper;
import com.zz.app.arvinlib.view.ActionSheet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements CropHandler so the crop helper can read mCropParams, start its intents through this
 * fragment and deliver the cropped image to onPhotoCropped.
 */
public class ZZBaseWebFragment extends ZZBaseFragment implements CropHandler {

    /**
     * Set when the current load reports an error and cleared when a page starts; onProgressChanged
     * reads it to decide whether to hide the error layout.
     */
    public boolean isErrorLoad;
    public DWebView dWebView;
    /**
     * Describes the shown page: URL, title and right button. Nothing in this class assigns it, so
     * it must be non-null with a non-null URL before onCreateView, or initWebView throws a
     * NullPointerException.
     */
    public ParamEntity mNewPageInfo;
    /**
     * Static, so every instance shares it: mHandler sets it after a successful payment, and the
     * next fragment to resume reloads its page and clears it.
     */
    public static boolean refreshFlag = false;
    public SwipeRefreshLayout swipeLayout;
    public RelativeLayout rl_error_view;
    InternetDynamicBroadCastReceiver mReceiver;
    private CropParams mCropParams;
    private Context mContext;
    /**
     * Request code for the scan activity started by openQRcode; onActivityResult matches it to
     * read the scan result.
     */
    private final int REQUEST_CODE = 100;
    /**
     * Listener records added by JS through addEventListener, each with a name and the JS handler
     * to call. The receiver walks them in insertion order, and duplicates are kept, so a name
     * registered twice fires twice.
     */
    private ArrayList<JSONObject> mLisenerArray = new ArrayList<JSONObject>();
    private String base64Image = "";

    /**
     * Message codes for mHandler; only SDK_PAY_FLAG has a case there, so any other code,
     * SDK_AUTH_FLAG included, falls to default and does nothing.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;


    private View mView;
    private SecNavigationBar navigationBar;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The order below matters: initData needs the host activity and registers the receiver,
        // initView assigns dWebView and its clients before initWebView loads into it, and
        // updateView is an empty hook run after loading starts.
        mView = inflater.inflate(R.layout.layout_webview_new, container, false);
        initData();
        initView(mView);
        initWebView(mView);
        updateView(mView);
        return mView;
    }


    public void initData() {
        mContext = getActivity();
        // Casts the host activity to FragmentActivity, so this fragment must be attached to one.
        mCropParams = new CropParams((FragmentActivity) mContext);
        registerBroadCast();
    }

    public void initView(View view) {
        navigationBar = view.findViewById(R.id.navigation);

        navigationBar.setBackBtnOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        dWebView = view.findViewById(R.id.dWebView);
        // 调试版开启远程调试
        DWebView.setWebContentsDebuggingEnabled(0 != (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        // 注册供 JS 调用的 NativeApi
        dWebView.addJavascriptObject(new NativeApi(), null);


        // Stays visible until onPageFinished or one of the error handlers calls hidProgressView.
        showProgressView("加载中");
        //无网络 重新重新加载布局
        rl_error_view = view.findViewById(R.id.rl_error_view);
        // Starts hidden; the error handlers show it and the delayed task in onProgressChanged
        // hides it after a clean load.
        rl_error_view.setVisibility(View.GONE);

        //最外层的布局
        swipeLayout = view.findViewById(R.id.swipe_container);

        //刷新
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Disabled at once so a second pull can't start another reload; only a later error
                // enables it again. getUrl is the page currently in the view, which after a
                // failure may differ from mNewPageInfo's URL.
                swipeLayout.setEnabled(false);
                dWebView.loadUrl(dWebView.getUrl());
            }
        });

        // 设置下拉刷新的按钮的颜色
        swipeLayout.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        // Off by default, so pull-to-refresh serves only as a retry after a failed load.
        swipeLayout.setEnabled(false);

        dWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each new page starts clean; an error during this load sets the flag again.
                isErrorLoad = false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Authorities include host and port: a link with the same host and port as
                // mNewPageInfo's URL loads in this view, while another host, or the same host on
                // another port, is handed to an external ACTION_VIEW activity.
                if (TextUtils.equals(Uri.parse(url).getAuthority(), Uri.parse(mNewPageInfo.getUrl()).getAuthority())) {
                    view.loadUrl(url);
                } else {
                    try {
                        // Throws when no activity handles the URI, such as an unknown scheme; the
                        // catch only logs it.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Returning true in both branches means the WebView never navigates on its own;
                // every link goes through the branch above.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hidProgressView();
                // Stays empty if building the JSON throws, and then dsBridgeReady is called with
                // no argument.
                String init_params = "";
                JSONObject initobj = new JSONObject();
                JSONObject pageParam = new JSONObject();
                try {
                    pageParam.put("pageParam", "");
                    initobj.put("appVersion", "1.0.1");// 名称appVersion
                    initobj.put("systemType", "Android");//名称systemType
                    initobj.put("systemVersion", "6.0");//名称systemVersion
                    initobj.put("deviceId", "111111");// 名称deviceId
                    initobj.put("winName", "name");// 名称winName
                    // safeArea and pageParam both carry the string form of {"pageParam":""}, so
                    // the page receives them as JSON text nested inside the outer object rather
                    // than as objects.
                    initobj.put("safeArea", pageParam.toString());// 名称safeArea
                    initobj.put("pageParam", pageParam.toString());
                    init_params = initobj.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after every finished load, reloads and pull-to-refresh included, so the
                // page receives dsBridgeReady again each time.
                dWebView.loadUrl("javascript:dsBridgeReady(" + init_params + ")");
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                                        WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Any failed request, even a subresource such as an image, sets the flag, which
                // stops onProgressChanged from hiding the error view for this load; only a
                // main-frame failure shows it and enables the retry.
                isErrorLoad = true;
                if (request.isForMainFrame()) {
                    swipeLayout.setEnabled(true);
                    rl_error_view.setVisibility(View.VISIBLE);
                    isErrorLoad = true;
                }
                hidProgressView();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                // On Android 6.0 and later the newer overload handles errors, and its super call
                // forwards main-frame failures to this method, so the early return keeps them from
                // being handled twice.
                super.onReceivedError(view, errorCode, description, failingUrl);
                /** 仅处理低于 android 6.0 的情况 */
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return;
                } else {// 低于android.6.0
                    isErrorLoad = true;
                    swipeLayout.setEnabled(true);
                    rl_error_view.setVisibility(View.VISIBLE);
                }
                hidProgressView();
            }

        });

        dWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // At 100 percent the refresh spinner always stops; the error view and retry are
                // cleared only when no error was flagged, one second later through a Handler bound
                // to the main thread this callback runs on.
                if (newProgress == 100) {

                    if (!isErrorLoad) {
                        Handler h = new Handler();
                        Runnable r = new Runnable() {
                            @Override
                            public void run() {
                                rl_error_view.setVisibility(View.GONE);
                                swipeLayout.setEnabled(false);
                            }
                        };
                        h.postDelayed(r, 1000);
                    }
                    swipeLayout.setRefreshing(false);
                }

            }
        });
    }

    public void updateView(View view) {
    }

    /**
     * Returns null for a null bitmap or when writing fails. PNG is lossless, so the quality 100 is
     * ignored. Closing a ByteArrayOutputStream has no effect, so toByteArray still works after
     * close and the second flush and close in finally do nothing more.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;

        if (bitmap != null) {
            ByteArrayOutputStream baos = null;

            try {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                // Base64.DEFAULT inserts a line break after every 76 output characters;
                // onPhotoCropped strips them.
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (baos != null) {
                        baos.flush();
                        baos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    @Override
    public void onPhotoCropped(Uri uri) {
        // 裁剪完成后把图片以 Base64 发给 JS

        base64Image = bitmapToBase64(BitmapUtil.decodeUriAsBitmap(mContext, uri));
        // A null from decoding or encoding stops here, so JS receives nothing for that crop.
        if (base64Image == null) {
            return;
        }
        // Example: a 100-byte PNG encodes to ceil(100 / 3) * 4 = 136 characters with a break after
        // the 76th; removing it leaves one 136-character string for getImageAction.
        base64Image = base64Image.replace("\n", "");
        sendImgToJS(base64Image);
    }

    @Override
    public void onCompressed(Uri uri) {
        //图片压缩回调
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onFailed(String message) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CropHelper sees every result, scan results included, and is given this handler, whose
        // callbacks receive the cropped image; the scan check below then runs independently.
        CropHelper.handleResult(this, requestCode, resultCode, data);
        //处理扫描结果（在界面上显示）
        if (requestCode == REQUEST_CODE && null != data && data.getExtras() != null && data.getExtras().getInt("result_type") == 1) {
            ZZBaseApplication.getInstance().showToastMsg("解析结果:" + data.getExtras().getString("result_string"));
        }
    }

    /**
     * CropHandler callback: starting the intent from the fragment routes its result back to
     * onActivityResult above.
     */
    @Override
    public void handleIntent(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }


    @Override
    public CropParams getCropParams() {
        return mCropParams;
    }


    /**
     * 供 JS 调用的接口
     */
    public class NativeApi {

        /**
         * Expects a JSON string with key and value and writes value under key in the shared
         * preference file; a non-string argument is ignored silently, and missing fields are
         * written as empty strings by optString.
         */
        @JavascriptInterface
        public void setStorage(Object msg) {
            if (msg instanceof String) {
                try {
                    JSONObject jsonObject = new JSONObject((String) msg);
                    PreferenceHelper.write(getActivity(), Constants.sp_share_app, jsonObject.optString("key"), jsonObject.optString("value"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    ZZBaseApplication.getInstance().showToastMsg("setStorage 失败");
                }
            }
        }

        @JavascriptInterface
        public String getStorage(Object msg) {

            if (msg instanceof String) {
                try {
                    // Reads the key named by the argument string from the same preference file
                    // setStorage writes; a non-string argument or a failure returns an empty
                    // string.
                    return PreferenceHelper.readString(getActivity(), Constants.sp_share_app, (String) msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    ZZBaseApplication.getInstance().showToastMsg("getStorage 失败");
                }
            }

            return "";
        }

        @JavascriptInterface
        public String removeStorage(Object msg) {

            if (msg instanceof String) {
                try {
                    // The method returns an empty string whether or not removal succeeded, so JS
                    // can't tell from the return value.
                    PreferenceHelper.remove(getActivity(), Constants.sp_share_app, (String) msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    ZZBaseApplication.getInstance().showToastMsg("removeStorage 失败");
                }
            }

            return "";
        }

        @JavascriptInterface
        public void openWin(final Object msg) {

            // Bridge calls arrive off the main thread, so work that starts activities or touches
            // views is posted to it.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The argument must already be a JSONObject; anything else, such as a JSON
                    // string, is ignored without a message.
                    if (msg instanceof JSONObject) {
                        try {

                            JSONObject object = (JSONObject) msg;
                            ParamEntity paramEntity = new ParamEntity();
                            paramEntity.setUrl(object.optString("url"));
                            paramEntity.setPageParam(object.optString("pageParam"));
                            paramEntity.setTitle(object.optString("title"));
                            paramEntity.setRightButton(object.optJSONObject("rightButton"));
                            JSONObject jsonObject = object.optJSONObject("toolbar");
                            // A missing toolbar object is replaced by an empty one, so every flag
                            // below takes its default: light theme off, save off, back on, cancel
                            // off.
                            if (jsonObject == null) {
                                jsonObject = new JSONObject();
                            }
                            paramEntity.setLightTheme(jsonObject.optBoolean("isLightTheme", false));
                            paramEntity.setSaveEnabled(jsonObject.optBoolean("saveEnabled", false));
                            paramEntity.setBackEnabled(jsonObject.optBoolean("backEnabled", true));
                            paramEntity.setCancelEnabled(jsonObject.optBoolean("cancelEnabled", false));
                            Log.d("navigationbar", object.toString());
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
        public void closeWin(final Object msg) {
            // Runs directly on the bridge thread without posting, and the argument is not used.
            getActivity().finish();
        }

        @JavascriptInterface
        public void login(final Object msg) {
            // Does not log in here: it broadcasts token_change without a permission and leaves
            // handling to receivers of that action; the argument is unused.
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

                            JSONObject object = (JSONObject) msg;
                            // ACTION_CALL dials at once without a confirmation screen; it needs
                            // the call permission, and a SecurityException ends in the catch with
                            // a failure toast.
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            intent.setData(Uri.parse("tel:" + object.optString("number")));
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

                            JSONObject object = (JSONObject) msg;
                            // Overwrites the stored values, so a missing title becomes an empty
                            // string and a missing rightButton becomes null, then redraws the bar
                            // from mNewPageInfo.
                            mNewPageInfo.setRightButton(object.optJSONObject("rightButton"));
                            mNewPageInfo.setTitle(object.optString("title"));
                            updateTitle();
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

                            JSONObject object = (JSONObject) msg;
                            // Stored as given, without checking for name and listener fields;
                            // missing fields read as empty strings when the receiver matches them.
                            mLisenerArray.add(object);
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
                            JSONObject object = (JSONObject) msg;

                            Intent intent = new Intent();
                            intent.setAction("cyf_sendEvent");
                            intent.putExtra("listenerKey", object.optString("name"));
                            intent.putExtra("listenerData", object.optString("data"));
                            // The broadcast needs FinalData.event_permission to be received, the
                            // same permission registerBroadCast uses, so every registered
                            // fragment, this one included, gets it and forwards it to its matching
                            // JS listeners.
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

                            // The argument must be a JSONObject to pass the check above, although
                            // none of its fields are read.
                            Intent intent = new Intent(getActivity(), CaptureActivity.class);
                            /**
                             * 请求窗口打开，获取二维码的返回值
                             */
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
                            JSONObject object = (JSONObject) msg;
                            if (TextUtils.equals(object.optString("key"), "classId")) {
                                Intent intent = new Intent();
                                intent.setAction("status_change");
                                intent.putExtra("key", object.optString("value"));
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
                            JSONObject object = (JSONObject) msg;
                            String url = object.optString("url");
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(url);
                            intent.setData(content_url);
                            // Opens the URL through a chooser when any activity can view it;
                            // otherwise only a toast asks the user to install a browser.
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
        public void getImageAction(final Object msg) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });

        }

        @JavascriptInterface
        public void goHome(final Object msg) {
        }


    }


    /**
     * Index 0 takes a photo and index 1 picks from the gallery, both with cropping on and
     * compression off, under different request codes that CropHelper.handleResult later reads; any
     * other index does nothing.
     */
    ActionSheet.ActionSheetListener sourceActionListener = new ActionSheet.ActionSheetListener() {
        @Override
        public void onOtherButtonClick(ActionSheet actionSheet, int index) {

            switch (index) {
                case 0:// 拍照
                    mCropParams.refreshUri();
                    mCropParams.enable = true;
                    mCropParams.compress = false;
                    Intent cameraIntent = CropHelper.buildCameraIntent(mCropParams);
                    startActivityForResult(cameraIntent, CropHelper.REQUEST_CAMERA);
                    break;
                case 1:// 相册
                    mCropParams.enable = true;
                    mCropParams.compress = false;
                    Intent galleryIntent = CropHelper.buildGalleryIntent(mCropParams);
                    startActivityForResult(galleryIntent, CropHelper.REQUEST_CROP);
                    break;
            }

        }

        @Override
        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
        }
    };


    /**
     * The save button is enabled in both branches; with a right button it also gets the button's
     * text and a click that calls the JS handler named by its click field with one empty-string
     * argument, ignoring the reply.
     */
    private void updateTitle() {

        navigationBar.setTitle((mNewPageInfo.getTitle() != null ? mNewPageInfo.getTitle() : ""));
        if (mNewPageInfo.getRightButton() == null) {
            navigationBar.setSaveEnabled(true);
        } else {
            try {
                // A right button that isn't a JSONObject throws ClassCastException here; the catch
                // logs it, leaving only the new title applied.
                final JSONObject rBtnObj = (JSONObject) mNewPageInfo.getRightButton();

                navigationBar.setSaveEnabled(true);
                // A missing text field yields an empty label.
                navigationBar.setSaveTitle("" + rBtnObj.optString("text"));
                navigationBar.setSaveBtnOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dWebView.callHandler(rBtnObj.optString("click"), new Object[]{""}, new OnReturnValue<Object>() {
                            @Override
                            public void onValue(Object retValue) {

                            }


                        });
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }

    public void initWebView(View view) {
        // Any URL not containing http anywhere is treated as relative and prefixed with the fixed
        // portal base, so index.html becomes the base followed by index.html. The prefixed form is
        // stored back, and shouldOverrideUrlLoading compares against it.
        String path = mNewPageInfo.getUrl();
        if (!path.contains("http")) {
            mNewPageInfo.setUrl("https://portal.example:8085/" + path);
        }
        dWebView.loadUrl(mNewPageInfo.getUrl());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Consuming the shared flag means only the first fragment to resume after a payment
        // reloads.
        if (refreshFlag) {
            refreshFlag = false;
            if (dWebView != null)
                dWebView.reload();
        }
        // The check flag is cleared before the code is read so each result is reported once: 0
        // shows success and closes the page, -2 shows the cancel message, anything else a failure.
        if (WXPayManager.getInstance().isWCheck()) {
            WXPayManager.getInstance().setWCheck(false);
            if (WXPayManager.getInstance().getmCode() == 0) {
                ZZBaseApplication.getInstance().showToastMsg("支付成功！");
                getActivity().finish();
            } else if (WXPayManager.getInstance().getmCode() == -2) {
                ZZBaseApplication.getInstance().showToastMsg("用户取消支付");
            } else {
                ZZBaseApplication.getInstance().showToastMsg("支付失败");
            }
        }
    }


    private void sendImgToJS(String pageParam) {

        // Hands the Base64 string to the page's getImageAction handler and ignores its reply.
        dWebView.callHandler("getImageAction", new Object[]{pageParam}, new OnReturnValue<Object>() {
            @Override
            public void onValue(Object retValue) {

            }
        });

    }

    private boolean iBroadFlag = false;

    private void registerBroadCast() {
        // Accepts cyf_sendEvent broadcasts only from senders holding FinalData.event_permission;
        // the flag keeps this to one registration until onDestroy unregisters.
        if (!iBroadFlag) {
            IntentFilter filter = new IntentFilter();

            filter.addAction("cyf_sendEvent");
            mReceiver = new InternetDynamicBroadCastReceiver();
            getActivity().registerReceiver(mReceiver, filter, FinalData.event_permission, null);
            iBroadFlag = true;
        }

    }

    /**
     * Runs on the main thread, since no handler was given at registration, the same thread that
     * adds to mLisenerArray. Example: after addEventListener with name refresh and listener
     * onRefresh, a sendEvent named refresh from any page makes this page call onRefresh with the
     * event data.
     */
    public class InternetDynamicBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String key = intent.getStringExtra("listenerKey");
            final String data = intent.getStringExtra("listenerData");

            for (int i = 0; i < mLisenerArray.size(); i++) {
                JSONObject object = mLisenerArray.get(i);
                if (TextUtils.equals(object.optString("name"), key)) {
                    dWebView.callHandler(object.optString("listener"), new Object[]{data}, new OnReturnValue<Object>() {
                        @Override
                        public void onValue(Object retValue) {

                        }
                    });
                }
            }

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when registered, since unregistering an unknown receiver throws
        // IllegalArgumentException.
        if (iBroadFlag) {
            getActivity().unregisterReceiver(mReceiver);
            iBroadFlag = false;
        }
    }

    /**
     * Opens ZZBaseWebActivity with the page description as an intent extra under
     * Constants.intent_param_object.
     */
    public static void startActivity(Context fromContext, ParamEntity param) {
        Intent intent = new Intent();
        intent.setClass(fromContext, ZZBaseWebActivity.class);
        intent.putExtra(Constants.intent_param_object, param);
        fromContext.startActivity(intent);
    }


    /**
     * Handles payment results posted as messages whose obj is a map of result fields; success
     * closes the page and sets refreshFlag so the next fragment to resume reloads, otherwise the
     * result memo is shown.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked") PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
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
                default:
                    break;
            }
        }

        ;
    };


}
