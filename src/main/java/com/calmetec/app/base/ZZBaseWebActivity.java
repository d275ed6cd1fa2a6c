/*
 * Hosts one web page in a bridged WebView and gives its scripts native features such as opening
 * pages, storage, events, uploads, downloads, maps and scanning. The launching intent carries a
 * ParamEntity whose URL, title and toolbar flags drive both the navigation bar and the page load,
 * so onCreate must run initData, initView and initWebView in that order. Script calls arrive on
 * NativeApi, which mostly hops to the UI thread and then starts an activity, a broadcast or a
 * permission-gated action. Results come back through onActivityResult, the upload listener and its
 * handler, and the broadcast receiver, and are then pushed into the page with callHandler. Pages
 * talk to each other through a permission-guarded "cyf_sendEvent" broadcast, which is matched
 * against the listeners each page registered.
 */
package com.calmetec.app.base;

import android.Manifest;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.baidu.mapapi.model.LatLng;
import com.mingyuechunqiu.recordermanager.data.bean.RecordVideoRequestOption;
import com.mingyuechunqiu.recordermanager.data.bean.RecordVideoResultInfo;
import com.mingyuechunqiu.recordermanager.feature.record.RecorderManagerFactory;
import com.calmetec.app.R;
import com.calmetec.app.activity.GunMapActivity;
import com.calmetec.app.activity.LoginActivity;
import com.calmetec.app.activity.ui.SecNavigationBar;
import com.calmetec.app.adapter.DownloadTaskAdapter;
import com.calmetec.app.data.FinalData;
import com.calmetec.app.http.HttpManager;
import com.calmetec.app.http.UpLoadListener;
import com.calmetec.app.map.GPSUtil;
import com.calmetec.app.service.Utils;
import com.calmetec.app.utils.DownloadHelper;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.zz.app.arvinlib.alipay.PayResult;
import com.zz.app.arvinlib.base.Constants;
import com.zz.app.arvinlib.base.WXPayManager;
import com.zz.app.arvinlib.base.ZZBaseActivity;
import com.zz.app.arvinlib.base.ZZBaseApplication;
import com.zz.app.arvinlib.dsbridge.DWebView;
import com.zz.app.arvinlib.dsbridge.OnReturnValue;
import com.zz.app.arvinlib.entity.ParamEntity;
import com.zz.app.arvinlib.library.BitmapUtil;
import com.zz.app.arvinlib.library.CropHandler;
import com.zz.app.arvinlib.library.CropHelper;
import com.zz.app.arvinlib.library.CropParams;
import com.zz.app.arvinlib.utils.PreferenceHelper;
import com.zz.app.arvinlib.view.ActionSheet;
import com.zz.app.arvinlib.view.UpLoadDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements CropHandler, so the crop helper reads mCropParams through getCropParams, launches its
 * intents through handleIntent, and hands the finished image back through onPhotoCropped.
 */
public class ZZBaseWebActivity extends ZZBaseActivity implements CropHandler {
    private SecNavigationBar navigation;
    private DWebView dWebView;
    private FrameLayout webviewFl;
    /**
     * Comes from the launching intent and is read by updateTitle, the link and permission
     * authority checks, and the URL checks in onPageFinished. setToolbar and initWebView change it
     * in place, so the extra must be present before initView runs.
     */
    private ParamEntity mNewPageInfo;
    public SwipeRefreshLayout swipeLayout;
    public RelativeLayout rl_error_view;

    public FrameLayout fl_video;
    /**
     * Set by either onReceivedError overload and cleared in onPageStarted. onProgressChanged reads
     * it so that the error view is only hidden after a load that had no error.
     */
    public boolean isErrorLoad;
    private View anchor;
    private Context mContext;
    private static final int RC_CAMERA_PERM = 123;
    private static final int RC_SAVE_PERM = 123;

    /**
     * The only message type that mHandler acts on.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Static, so it is shared by every instance. mHandler sets it after a payment status it
     * accepts, and the next onResume of any instance clears it and reloads that instance's page.
     */
    public static boolean refreshFlag = false;


    /**
     * Holds the JSON objects passed to addEventListener, each read for a "name" and a "listener"
     * handler. It is only added to on the UI thread and never pruned, so registering the same name
     * twice makes the receiver call both handlers.
     */
    private ArrayList<JSONObject> mLisenerArray = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_webview_new);
        // initData must come first, because initView and initWebView both dereference
        // mNewPageInfo, which initData reads from the intent.
        initData();
        initView();
        initWebView();

    }

    /**
     * Stores the action that was waiting on the permission dialog. Index 1 saves image bytes, 2
     * records a video, 3 opens the image picker and 4 starts a download. Any other index, such as
     * -1, only triggers the permission request.
     */
    private int mPermIndex;
    private Object mPermParam;

    @AfterPermissionGranted(RC_CAMERA_PERM)
    // 权限获取后执行对应动作
    private void runWithPermissions() {
        // EasyPermissions calls this after every requested permission is granted for
        // RC_CAMERA_PERM. It replays whatever action was stored when the request was made.
        runWithPermissions(mPermIndex, mPermParam);
    }

    private void runWithPermissions(int index, Object param) {
        // All four permissions are demanded together for every action, so refusing any one of them
        // blocks all of the actions.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            if (index == 1) {
                // Index 1 requires param to be the byte array decoded from a data URL by the
                // download listener. Any other type would fail this cast.
                byte[] data = (byte[]) param;
                saveImageToGallery(data);
            } else if (index == 2) {
                upLoadVideo();
            } else if (index == 3) {
                // Below API 17 the picker request is silently dropped even when permissions are
                // held.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    showPickerImageSheet();
                }
            } else if (index == 4 && param instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) param;
                DownloadHelper.startDownload(this, jsonObject.optString("url"), jsonObject.optString("name"));
            }
        } else {
            // Do not have permissions, request them now
            mPermIndex = index;
            // Only the latest pending action is kept. A second request made before the user
            // answers overwrites the first, so only the second one replays.
            mPermParam = param;
            EasyPermissions.requestPermissions(this, "视频播放需要使用SD卡读写权限",
                    RC_CAMERA_PERM, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This forwarding lets EasyPermissions match the result to the request and invoke the
        // annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    public void initData() {
        mContext = this;
        mCropParams = new CropParams(this);
        // Returns null if the launching intent lacks the extra. In that case updateTitle fails
        // during onCreate.
        mNewPageInfo = getIntent().getParcelableExtra(Constants.intent_param_object);
        // Registered once per instance here and removed in onDestroy. iBroadFlag guards both
        // steps.
        registerBroadCast();
    }

    // 保存网络图片到本地相册
    private void saveImageToGallery(byte[] data) {
        try {
            // Uses a fixed file name in the public Pictures folder, so each save overwrites the
            // previous saved image.
            File file = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), "my_image.png");
            try (OutputStream fos = new FileOutputStream(file)) {
                fos.write(data);
            }
            // The scan makes gallery apps see the new file. No callback is needed because success
            // is reported straight away by the toast.
            MediaScannerConnection.scanFile(mContext, new String[]{file.getAbsolutePath()}, null, null);
            Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is torn down after super.onDestroy. After this dWebView is null, so nothing
        // may call into it later.
        clearWebViewResource();
        if (iBroadFlag) {
            unregisterReceiver(mReceiver);
            iBroadFlag = false;
        }
    }

    public void clearWebViewResource() {
        if (dWebView != null) {
            // Child views are cleared and the view is detached from its parent before destroy, so
            // the layout no longer holds a destroyed WebView. Setting dWebView to null afterwards
            // makes clearWebViewResource idempotent.
            dWebView.removeAllViews();
            ((ViewGroup)dWebView.getParent()).removeView(dWebView);
            dWebView.setTag(null);
            dWebView.clearHistory();
            dWebView.destroy();
            dWebView = null;
        }
    }

    public void initView() {
        // Reads mNewPageInfo, so this depends on initData having run. It is called again after a
        // render-process rebuild and by setToolbar.
        updateTitle();
        fl_video = findViewById(R.id.fl_video);
        webviewFl = findViewById(R.id.webviewFl);
        dWebView = findViewById(R.id.dWebView);
        anchor = findViewById(R.id.anchor);


        // Remote debugging of web contents is switched on only when the app's manifest flags it as
        // debuggable.
        DWebView.setWebContentsDebuggingEnabled(0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        dWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Log.i("=========Download=======", url);
                // Only image data URLs are handled; every other download URL is just logged. For
                // "data:image/png;base64,XYZ", everything after the first comma ("XYZ") is
                // Base64-decoded and passed to the gated save action, index 1.
                if (url.startsWith("data:image/")) {
                    String imageDataBytes = url.substring(url.indexOf(",") + 1);
                    byte[] imgData = Base64.decode(imageDataBytes, Base64.DEFAULT);
                    runWithPermissions(1, imgData);
                }
            }
        });
        // NativeApi is registered with no namespace, so the page calls its methods by their bare
        // names.
        dWebView.addJavascriptObject(new NativeApi(), null);
        showProgressView("加载中");
        rl_error_view = findViewById(R.id.rl_error_view);
        rl_error_view.setVisibility(View.GONE);
        // 下拉刷新
        swipeLayout = findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh disables itself while it reloads the current URL. It is enabled
                // again only by an error callback.
                swipeLayout.setEnabled(false);
                dWebView.loadUrl(dWebView.getUrl());
            }
        });
        swipeLayout.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        // Starts disabled, so a pull gesture is offered only once a load has failed and the error
        // view is showing.
        swipeLayout.setEnabled(false);


        dWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                // This callback only exists from API 26, so the rebuild below runs only on API 26
                // itself. Newer levels return false without replacing the view.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O){
                    return false;
                }
                //WebView出现异常崩溃情况处理
                if(view == dWebView) {//make sure old webview was destroyed;
                    //webviewFl 指WebView的父容器
                    ViewGroup parent = (ViewGroup) dWebView.getParent();
                    // The replacement view gets the old view's layout params and id and is
                    // inserted at index 0. That keeps its position under the other children, and
                    // initView can find it again with findViewById.
                    ViewGroup.LayoutParams params = dWebView.getLayoutParams();
                    webviewFl.removeView(dWebView);
                    final WebView wv = new DWebView(ZZBaseWebActivity.this);
                    wv.setId(R.id.dWebView);
                    parent.addView(wv, 0, params);
                    // Rerunning initView re-fetches every view by id, re-attaches all clients and
                    // the bridge object, and resets the title and error view. initWebView then
                    // loads the page URL again.
                    initView();
                    initWebView();
                    return true;

                }
                return super.onRenderProcessGone(view, detail);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Clearing the flag at every load start lets a successful reload hide an error
                // view left by an earlier failure.
                isErrorLoad =false;
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Compares host and port only. A link whose authority matches the page this
                // activity opened loads inside the WebView. A "tel:123" link has no authority, so
                // it falls to ACTION_VIEW, and any failure to launch it is only logged.
                if (TextUtils.equals(Uri.parse(url).getAuthority(), Uri.parse(mNewPageInfo.getUrl()).getAuthority())) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Always returns true, so the WebView never navigates on its own. Same-authority
                // links are reloaded explicitly with loadUrl.
                return true;
            }

            @Override
            public void onPageFinished(final WebView webview, String url) {
                String cookieStr = CookieManager.getInstance().getCookie(url);
                // Logs only whether cookies exist for the URL, never their values.
                Log.e("webview", "Cookies present = " + !TextUtils.isEmpty(cookieStr));
                super.onPageFinished(webview, url);
                hidProgressView();
                String jsonStr = "";
                JSONObject object = new JSONObject();
                JSONObject param = new JSONObject();
                JSONObject pageParam = new JSONObject();
                try {
                    // These fixed values are the handshake object the page receives. Both safeArea
                    // and pageParam carry the string form of {"pageParam":""}.
                    pageParam.put("pageParam", "");
                    object.put("appVersion", "1.0.1");
                    object.put("systemType", "Android");
                    object.put("systemVersion", "6.0");
                    object.put("deviceId", "111111");
                    object.put("winName", "name");
                    object.put("safeArea", pageParam.toString());
                    object.put("pageParam", pageParam.toString());
                    jsonStr = object.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Invokes the page's dsBridgeReady with the object as a JSON literal. If building
                // it threw, jsonStr stays empty and the call becomes dsBridgeReady().
                dWebView.loadUrl("javascript:dsBridgeReady(" + jsonStr + ")");

                // The substring checks are case-sensitive. Matching pages ask for permissions as
                // soon as they finish loading, and index -1 means a grant runs no further action.
                if (mNewPageInfo.getUrl().indexOf("Video") >= 0 || mNewPageInfo.getUrl().indexOf("MonitorIndex") >= 0 || mNewPageInfo.getUrl().indexOf("playback") >= 0) {
                    runWithPermissions(-1, null);
                }


            }

            @Override
            public void onReceivedError(WebView view,WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view,request,error);
                // Subresource failures also set the flag, so a broken image keeps
                // onProgressChanged from hiding the error view. Only main-frame failures actually
                // show that view and enable pull-to-refresh.
                isErrorLoad = true;
                if (request.isForMainFrame()){
                    swipeLayout.setEnabled(true);
                    rl_error_view.setVisibility(View.VISIBLE);
                    isErrorLoad =true;
                }
                hidProgressView();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // From API 23 the request-based overload above handles errors, so this legacy
                // overload only acts below that level and both never run for one failure.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    //兼容低版本
                    return;
                }

                isErrorLoad = true;
                swipeLayout.setEnabled(true);
                rl_error_view.setVisibility(View.VISIBLE);
                hidProgressView();
            }
        });
        dWebView.setWebChromeClient(new WebChromeClient() {

            private View mCustomView;
            private CustomViewCallback mCustomViewCallback;

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Grants every requested resource, for example camera or microphone, only to
                    // an origin with the same authority as the opened page. Any other origin is
                    // denied.
                    if (TextUtils.equals(request.getOrigin().getAuthority(), Uri.parse(mNewPageInfo.getUrl()).getAuthority())) {
                        request.grant(request.getResources());
                    } else {
                        request.deny();
                    }
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // Alerts are confirmed at once without showing a dialog, so the script continues
                // immediately and the message is never displayed.
                result.confirm();
                return true;
            }

            //显示自定义View
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                // Only one custom view is shown at a time. A second request is released
                // immediately through its own callback.
                if (mCustomView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                mCustomView = view;
                mCustomView.setVisibility(View.VISIBLE);
                mCustomViewCallback = callback;
                fl_video.addView(mCustomView);
                fl_video.setVisibility(View.VISIBLE);
                // Bringing the video container to the front lets the fullscreen video cover the
                // WebView. Landscape is then forced, and onConfigurationChanged turns that into
                // fullscreen window flags.
                fl_video.bringToFront();

                //强制横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            //自定义View隐藏
            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                // Returns when nothing is showing, so a stray hide call does not touch the
                // orientation.
                if (mCustomView == null)
                    return;

                mCustomView.setVisibility(View.GONE);
                fl_video.removeView(mCustomView);
                mCustomView = null;
                fl_video.setVisibility(View.GONE);
                try {
                    // Exceptions from the callback are swallowed so that the portrait orientation
                    // below is still restored.
                    mCustomViewCallback.onCustomViewHidden();
                } catch (Exception e) {
                }
                //竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                // At 100% the spinner always stops. The error view and pull-to-refresh are cleared
                // only when no error was recorded, one second later.
                if (progress == 100) {
                    if (!isErrorLoad) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                /**********隐藏错误页**********/
                                rl_error_view.setVisibility(View.GONE);
                                swipeLayout.setEnabled(false);
                            }
                        }, 1000);
                    }
                    /**********停止刷新**********/
                    swipeLayout.setRefreshing(false);
                }
            }

        });
    }
    /**
     * 弹框 选择
     */
    private void showPickerImageSheet() {
        // A fresh CropParams on each open discards any URI left from the previous pick.
        mCropParams = new CropParams(mContext);
        // The theme is set before the sheet is built so that the sheet picks up the style.
        setTheme(R.style.ActionSheetStyleiOS7);
        ActionSheet.createBuilder(this, getFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照", "相册")
                .setCancelableOnTouchOutside(true).setListener(sourceActionListener).show();
    }

    @Override
    public void onCompressed(Uri uri) {

    }

    @Override
    public void onCancel() {


    }

    @Override
    public void onFailed(String message) {

    }

    @Override
    public void onPhotoCropped(Uri uri) {
        // Decodes the cropped image and re-encodes it as PNG Base64. A null bitmap or a failed
        // encode yields null, and then nothing is sent to the page.
        base64Image = bitmapToBase64(BitmapUtil.decodeUriAsBitmap(mContext, uri));
        if (base64Image == null) {
            return;
        }
        // Base64.DEFAULT breaks lines every 76 characters. Stripping them gives the page one
        // continuous string.
        base64Image = base64Image.replace("\n", "");
        sendImgToJS(base64Image);

    }

    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

                baos.flush();
                // Closing a ByteArrayOutputStream does not discard its buffer, so toByteArray
                // still returns the data. The second close in finally is harmless.
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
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
        return result;
    }

    @Override
    public void handleIntent(Intent intent, int requestCode) {
        // CropHelper launches its camera and crop intents through this method. Their results
        // return through onActivityResult to CropHelper.handleResult.
        startActivityForResult(intent, requestCode);

    }

    @Override
    public CropParams getCropParams() {
        return mCropParams;
    }

    public class NativeApi {

        @JavascriptInterface
        public void downloadVideo(Object arg) {
            // Expects a JSONObject with "url" and "name", and goes through the gated download
            // action, index 4.
            runWithPermissions(4, arg);
            Log.i("xxxx", arg.toString());
        }

        @JavascriptInterface
        public void setStorage(Object args) {
            // Expects a JSON string such as {"key":"token","value":"abc"}. Both fields are stored
            // as strings in the FinalData.sp_app_ab preference file. Any non-String argument is
            // ignored silently.
            if (args instanceof String) {
                try {
                    JSONObject object = new JSONObject((String) args);
                    PreferenceHelper.write(ZZBaseWebActivity.this, FinalData.sp_app_ab, object.optString("key"), object.optString("value"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    ZZBaseApplication.getInstance().showToastMsg("setStorage 失败");
                }
            }
        }

        @JavascriptInterface
        public String getStorage(Object args) {
            String value = "";
            // The argument is the raw key string, not JSON. A non-String argument or a read
            // failure returns "" to the script.
            if (args instanceof String) {
                try {
                    value = PreferenceHelper.readString(ZZBaseWebActivity.this, FinalData.sp_app_ab, (String) args);
                } catch (Exception e) {
                    e.printStackTrace();
                    ZZBaseApplication.getInstance().showToastMsg("getStorage 失败");
                }
            }
            return value;
        }

        @JavascriptInterface
        public void openWin(final Object msg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Builds the new page's ParamEntity from url, pageParam, title and
                    // rightButton. A missing "toolbar" object becomes empty, so every toolbar flag
                    // falls back to its default: light theme off, save off, back on and cancel
                    // off.
                    if (msg instanceof JSONObject) {
                        try {
                            JSONObject object = (JSONObject) msg;
                            ParamEntity paramEntity = new ParamEntity();
                            paramEntity.setUrl(object.optString("url"));
                            paramEntity.setPageParam(object.optString("pageParam"));
                            paramEntity.setTitle(object.optString("title"));
                            paramEntity.setRightButton(object.optJSONObject("rightButton"));
                            JSONObject obj = object.optJSONObject("toolbar");
                            if (obj == null) {
                                obj = new JSONObject();
                            }
                            paramEntity.setLightTheme(obj.optBoolean("isLightTheme", false));
                            paramEntity.setSaveEnabled(obj.optBoolean("saveEnabled", false));
                            paramEntity.setBackEnabled(obj.optBoolean("backEnabled", true));//返回键默认开启
                            paramEntity.setCancelEnabled(obj.optBoolean("cancelEnabled", false));
                            Log.d("navigationbar", object.toString());
                            Log.d("navigationbar", "islighttheme:" + paramEntity.isLightTheme() + ";backEnable:" + paramEntity.isBackEnabled());
                            // Opens another instance of this same activity, which reads the entity
                            // back out of the intent in initData.
                            startActivity(ZZBaseWebActivity.this, paramEntity);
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
            // Finishes only this activity; pages opened from it stay on the back stack.
            finish();
        }

        @JavascriptInterface
        public void login(Object msg) {
            // Sends a "token_change" broadcast with no extras and no receiver permission.
            Intent intent = new Intent();
            intent.setAction("token_change");
            sendBroadcast(intent);
        }

        @JavascriptInterface
        public void phoneCall(final Object msg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (msg instanceof JSONObject) {
                        try {
                            JSONObject object = (JSONObject) msg;
                            // ACTION_CALL places the call directly instead of opening the dialer.
                            // For number "123" the data is "tel:123". Any exception, such as a
                            // refused launch, becomes a toast.
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            Uri data = Uri.parse("tel:" + object.optString("number"));
                            intent.setData(data);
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
        public void logout(Object msg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Clears the whole preference file, including every value written by
                    // setStorage. The new-task and clear-task flags then remove all activities in
                    // the task before the login screen opens.
                    PreferenceHelper.clean(ZZBaseApplication.getInstance().getApplicationContext(), FinalData.sp_app_ab);
                    Intent intent = new Intent(ZZBaseWebActivity.this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);//清空并启动
                    startActivity(intent);
                }
            });
        }

        @JavascriptInterface
        public void goHome(Object msg) {
        }

        @JavascriptInterface
        public void setToolbar(final Object msg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (msg instanceof JSONObject) {
                        try {
                            JSONObject object = (JSONObject) msg;
                            // Replaces the right button and title on the current entity and
                            // rebuilds the bar. A missing "title" becomes "", which blanks the
                            // title.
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
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (msg instanceof JSONObject) {
                        try {
                            JSONObject object = (JSONObject) msg;
                            // The object is stored as given. The receiver later reads its "name"
                            // and "listener", so entries without them never match an event.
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
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (msg instanceof JSONObject) {
                        try {
                            JSONObject object = (JSONObject) msg;
                            final Intent intent = new Intent();
                            // Broadcasts the event name and data. Only receivers holding
                            // FinalData.event_permission get it, and every live instance of this
                            // activity has one registered, including the sender.
                            intent.setAction("cyf_sendEvent");
                            intent.putExtra("listenerKey", object.optString("name"));
                            intent.putExtra("listenerData", object.optString("data"));
                            sendBroadcast(intent, FinalData.event_permission);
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
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The argument must be a JSONObject even though its content is unused. The
                    // scanner's result returns under REQUEST_CODE.
                    if (msg instanceof JSONObject) {
                        try {
                            Intent intent = new Intent(ZZBaseWebActivity.this, CaptureActivity.class);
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
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (msg instanceof JSONObject) {
                        try {
                            JSONObject object = (JSONObject) msg;
                            // Only the key "classId" is forwarded, as a "status_change" broadcast
                            // carrying the value. Other keys are ignored.
                            if (TextUtils.equals(object.optString("key"), "classId")) {
                                Intent intent = new Intent();
                                intent.setAction("status_change");
                                intent.putExtra("key", object.optString("value"));
                                sendBroadcast(intent);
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
            Log.i("=========", msg.toString());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (msg instanceof JSONObject) {
                        try {
                            JSONObject object = (JSONObject) msg;
                            String url = object.optString("url");
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            intent.setData(Uri.parse(url));
                            // The chooser opens only when some app resolves ACTION_VIEW for the
                            // URL. Otherwise the user is told to get a browser.
                            if (intent.resolveActivity(getPackageManager()) != null) {
                                intent.resolveActivity(getPackageManager());
                                Intent chooserIntent = Intent.createChooser(intent,
                                        "请选择浏览器");
                                startActivity(chooserIntent);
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
        public void getImageAction(Object msg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Routes through the gated action for index 3, the camera and album sheet.
                    runWithPermissions(3, null);
                }
            });
        }

        @JavascriptInterface
        public void upLoadFile(Object msg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Routes through the gated action for index 2, the video recording.
                    runWithPermissions(2, null);
                }
            });
        }

        @JavascriptInterface
        public String redirectToLogin(Object msg) {
            // Runs on the bridge thread and returns "" to the script synchronously, without
            // waiting for the login screen.
            LoginActivity.startActivity(mContext);
            return "";
        }


        @JavascriptInterface
        public void startGunMapActivity(final Object msg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Casts the argument to JSONObject without checking and passes its string form
                    // to the map activity.
                    GunMapActivity.startActivity(ZZBaseWebActivity.this, ((JSONObject) msg).toString());
                }
            });
        }


        @JavascriptInterface
        public void startOutMapActivity(final Object msg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (msg instanceof JSONObject) {
                        try {
                            JSONObject object = (JSONObject) msg;
                            // Any exception, including a missing "data" object, is swallowed here,
                            // so the page gets no feedback.
                            outMapAction(object);
                        } catch (Exception e) {
                        }

                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 144 is the request code passed in upLoadVideo. The recorded file's path is parsed from
        // the result and uploaded.
        if (resultCode == RESULT_OK && requestCode == 144) {
            RecordVideoResultInfo info = RecorderManagerFactory.getRecordVideoResultParser().parseRecordVideoResult(data);
            if (info != null) {
                Log.e("MainActivity", "onActivityResult:  " + info.getDuration() + " " + info.getFilePath());
                uploadFile(new File(info.getFilePath()));
            }
        } else if (requestCode == 12002) {
            if (resultCode == RESULT_OK) {
                if (data == null) {
                    return;
                }
                try {
                    Uri uri = data.getData();
                    ContentResolver cr = this.getContentResolver();
                    // Asks the content resolver for the picked item's file path. When no cursor is
                    // returned, the URI's own path is used as the file.
                    Cursor cursor = cr.query(uri, null, null, null, null);/*根据返回的URI查询文件路径*/
                    if (null == cursor) {
                        uploadFile(new File(uri.getPath()));
                    } else {
                        if (cursor.moveToFirst()) {
                            // Reads the DATA column of the first row only. An empty cursor uploads
                            // nothing but is still closed.
                            String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));//获取文件路径
                            uploadFile(new File(filePath));
                        }

                        cursor.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ZZBaseApplication.getInstance().showToastMsg("请选择相册里面的视频");
                } catch (OutOfMemoryError e) {

                }
            }
        } else {
            // Every other request code is offered to CropHelper first, which handles the camera
            // and crop results. The same result is then checked for a QR scan.
            CropHelper.handleResult(this, requestCode, resultCode, data);
            if (requestCode == REQUEST_CODE) {
                //处理扫描结果（在界面上显示）
                if (null != data) {
                    Bundle bundle = data.getExtras();
                    if (bundle == null) {
                        return;
                    }
                    // Only when the extras report result_type 1 is the scanned string shown as a
                    // toast; other values are ignored.
                    if (bundle.getInt("result_type") == 1) {
                        String result = bundle.getString("result_string");
                        ZZBaseApplication.getInstance().showToastMsg("解析结果:" + result);
                    }
                }
            }
        }
    }

    private void updateTitle() {
        // Rebuilds the whole bar from mNewPageInfo on every call. The back button always finishes
        // this activity.
        navigation = findViewById(R.id.navigation);
        navigation.setTitle(mNewPageInfo.getTitle() != null ? mNewPageInfo.getTitle() : "");
        navigation.setBackEnabled(mNewPageInfo.isBackEnabled());
        navigation.setCancelEnabled(mNewPageInfo.isCancelEnabled());
        navigation.setSaveEnabled(mNewPageInfo.isSaveEnabled());
        navigation.setTheme(mNewPageInfo.isLightTheme());
        navigation.setBackBtnOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // With no right button the save slot is hidden. Otherwise a non-empty "icon" shows an
        // image that opens the download popup, and anything else shows the "text" label.
        if (mNewPageInfo.getRightButton() == null) {
            navigation.setSaveEnabled(false);
        } else {
            //右上角
            try {
                final JSONObject rBtnObj = (JSONObject) mNewPageInfo.getRightButton();
                navigation.setSaveEnabled(true);
                if (rBtnObj.has("icon") && rBtnObj.optString("icon").length() > 0) {
                    navigation.setSaveImg(rBtnObj.optString("icon"));
                    navigation.setSaveTitle("");
                    navigation.setSaveBtnOnclickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showPop(anchor);
                        }
                    });
                } else {
                    navigation.setSaveTitle(rBtnObj.optString("text"));
                }
                // A non-empty "click" replaces any earlier listener, including the popup listener
                // for icons. For {"icon":"x","click":"onSave"} a tap calls the page's onSave
                // handler with one empty-string argument.
                if (rBtnObj.has("click") && rBtnObj.optString("click").length() > 0) {
                    navigation.setSaveBtnOnclickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dWebView.callHandler(rBtnObj.optString("click"), new Object[]{""}, new OnReturnValue<Object>() {
                                @Override
                                public void onValue(Object retValue) {
                                }
                            });
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        // Portrait restores the status bar and landscape goes fullscreen. Together with the
        // custom-view callbacks this makes rotated video fill the screen.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏时全屏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Lets the page react to the activity pausing through its "onPause" handler. Any return
        // value is ignored.
        dWebView.callHandler("onPause", new OnReturnValue<Object>() {
            @Override
            public void onValue(Object retValue) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        dWebView.callHandler("onResume", new OnReturnValue<Object>() {
            @Override
            public void onValue(Object retValue) {

            }
        });
        // Consumes the static flag so that only one resumed instance reloads per payment.
        if (refreshFlag) {
            refreshFlag = false;
            if (dWebView != null) {
                dWebView.reload();
            }
        }
        // The manager's check flag is cleared first so the outcome is reported only once. Code 0
        // shows the success toast and finishes, -2 shows the cancel toast, and any other code
        // shows the failure toast.
        if (WXPayManager.getInstance().isWCheck()) {
            WXPayManager.getInstance().setWCheck(false);
            if (WXPayManager.getInstance().getmCode() == 0) {
                ZZBaseApplication.getInstance().showToastMsg("支付成功！");
                finish();
            } else if (WXPayManager.getInstance().getmCode() == -2) {
                ZZBaseApplication.getInstance().showToastMsg("用户取消支付");
            } else {
                ZZBaseApplication.getInstance().showToastMsg("支付失败");
            }
        }


    }

    public class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, final Intent intent) {
            String action = intent.getAction();
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {

            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Builds an explicit intent carrying the entity under Constants.intent_param_object, which
     * initData reads back.
     */
    public static void startActivity(Context context, ParamEntity paramEntity) {
        Intent intent = new Intent();
        intent.setClass(context, ZZBaseWebActivity.class);
        intent.putExtra(Constants.intent_param_object, paramEntity);
        context.startActivity(intent);
    }

    public void initWebView() {
        String purl = mNewPageInfo.getUrl();
        if (purl.contains("https://")){
            mNewPageInfo.setUrl(purl);
        }else {
            System.out.println("https://portal.example:8085/#/"+purl);
            mNewPageInfo.setUrl("https://portal.example:8085/#/"+purl);
        }
        dWebView.loadUrl(mNewPageInfo.getUrl());
    }

    public void showPop(View view) {
        // Takes a snapshot of the current download tasks when the icon is tapped. The popup does
        // not update as tasks progress.
        List<DownloadHelper.DownloadTaskInfo> downloadTasks = DownloadHelper.getCurrentDownloadTasks(this);
        showDownloadPopup(view, downloadTasks);
    }

    public void showDownloadPopup(View view, List<DownloadHelper.DownloadTaskInfo> downloadList) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.download_popup, null);
        popupView.setAlpha(0.8f);

        // The size is fixed at 600 by 800 pixels. The popup is focusable so it takes input while
        // it is open, and it is dropped below the anchor view.
        PopupWindow popupWindow = new PopupWindow(popupView, 600, 800);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        ListView listView = popupView.findViewById(R.id.listView);
        DownloadTaskAdapter adapter = new DownloadTaskAdapter(this, downloadList);
        listView.setAdapter(adapter);

        popupWindow.showAsDropDown(view);
    }

    private void outMapAction(JSONObject jsonObject) {
        try {
            // "type" picks the target app: 0, 1 or 2. Any other value, or a missing type, which
            // reads as 0, does nothing else. A missing "data" object makes the coordinate reads
            // throw, and the catch below swallows that silently.
            int type = jsonObject.optInt("type");
            JSONObject param = jsonObject.optJSONObject("data");
            switch (type) {
                case 0:
                    if (!isAvilible(this, "com.tencent.map")) {
                        ZZBaseApplication.getInstance().showToastMsg("请优先安装腾讯地图");
                        return;
                    }
                    // The GPS coordinates are converted before use. Index 0 of the result is
                    // placed in the latitude slot and index 1 in the longitude slot of the route
                    // URI.
                    double[] tencentPoint = GPSUtil.gps84_To_Gcj02(param.optDouble("latitude"), param.optDouble("longitude"));
                    Uri tencentUri = Uri.parse("qqmap://map/routeplan?type=drive&to=" + param.optString("name") + "&tocoord=" + tencentPoint[0] + "," + tencentPoint[1] + "&referer=YOUR_QQMAP_KEY");
                    Intent tencentIntent = new Intent();
                    tencentIntent.setData(tencentUri);
                    startActivity(tencentIntent);
                    break;
                case 1:
                    if (!isAvilible(this, "com.autonavi.minimap")) {
                        ZZBaseApplication.getInstance().showToastMsg("请优先安装高德地图");
                        return;
                    }
                    double[] amapPoint = GPSUtil.gps84_To_Gcj02(param.optDouble("latitude"), param.optDouble("longitude"));
                    Uri amapUri = Uri.parse("amapuri://route/plan/?dlat=" + amapPoint[0] + "&dlon=" + amapPoint[1] + "&dname=" + param.optString("name") + "&dev=0&t=0");
                    Intent amapIntent = new Intent("android.intent.action.VIEW", amapUri);
                    amapIntent.addCategory("android.intent.category.DEFAULT");
                    startActivity(amapIntent);
                    break;
                case 2:
                    if (!isAvilible(this, "com.baidu.BaiduMap")) {
                        ZZBaseApplication.getInstance().showToastMsg("请优先安装百度地图");
                        return;
                    }
                    Intent baiduIntent = new Intent();
                    double latitude = param.optDouble("latitude");
                    double longitude = param.optDouble("longitude");
                    LatLng marker = new LatLng(latitude, longitude);
                    // This branch converts through Utils.convertGPSToBaidu instead of GPSUtil, and
                    // adds the "address" field as the marker content.
                    LatLng baiduPoint = Utils.convertGPSToBaidu(marker);
                    baiduIntent.setData(Uri.parse("baidumap://map/marker?location=" + baiduPoint.latitude + "," + baiduPoint.longitude + "&title=" + param.optString("name") + "&content=" + param.optString("address") + "&traffic=on&src=andr.baidu.openAPIdemo"));
                    startActivity(baiduIntent); //启动调用
                    break;
            }
        } catch (Exception e) {

        }
    }

    //检测是否安装某款APP
    private boolean isAvilible(Context context, String packageName) {
        // Lists every installed package and checks for an exact name match. An empty or null list
        // reports the app as missing.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);
    }

    ActionSheet.ActionSheetListener sourceActionListener = new ActionSheet.ActionSheetListener() {
        @Override
        public void onOtherButtonClick(ActionSheet actionSheet, int index) {
            // Index 0 takes a photo: refreshUri gives a new output URI, and cropping is enabled
            // without compression. The result arrives under CropHelper.REQUEST_CAMERA and goes
            // through CropHelper.handleResult.
            if (0 == index) {//拍照
                mCropParams.refreshUri();
                mCropParams.enable = true;
                mCropParams.compress = false;
                Intent intent = CropHelper.buildCameraIntent(mCropParams);
                startActivityForResult(intent, CropHelper.REQUEST_CAMERA);
            } else if (1 == index) {//相册
                // Index 1 picks from the album with cropping on. The result arrives under
                // CropHelper.REQUEST_CROP.
                mCropParams.enable = true;
                mCropParams.compress = false;//禁止自动压缩，因为内部会将其转化为base64，所以数据量小了会导致数据不清晰！
                Intent intent = CropHelper.buildGalleryIntent(mCropParams);
                startActivityForResult(intent, CropHelper.REQUEST_CROP);
            }
        }


        @Override
        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

        }
    };

    public void uploadFile(File file) {
        // Dismisses any dialog left from an earlier upload, so only one progress dialog is ever
        // shown.
        if (mUpLoadDialog != null) {
            mUpLoadDialog.dismiss();
            mUpLoadDialog = null;
        }
        mUpLoadDialog = new UpLoadDialog(this, false);
        mUpLoadDialog.show();
        mUpLoadDialog.setProgressText("上传进度：0%");
        HashMap<String, String> mapParam = new HashMap<>();
        // Posts the file to FinalData.uploadImageFile with no extra form fields. Progress and the
        // outcome come back through reqListener.
        HttpManager.getInstance().uploadFile(file, FinalData.uploadImageFile, mapParam, reqListener);
    }

    /**
     * Returns false without copying when the source is missing, not a regular file or unreadable.
     * Otherwise it copies in 1024-byte chunks, overwriting newPath, and returns false on any
     * exception.
     */
    public boolean copyFile(String oldPath, String newPath) {
        try {
            int byteRead = 0;
            File oldFile = new File(oldPath);
            if (!oldFile.exists()) {
                Log.e("--Method--", "copyFile:  oldFile not exist.");
                return false;
            } else if (!oldFile.isFile()) {
                Log.e("--Method--", "copyFile:  oldFile not file.");
                return false;
            } else if (!oldFile.canRead()) {
                Log.e("--Method--", "copyFile:  oldFile cannot read.");
                return false;
            }
            try (FileInputStream inStream = new FileInputStream(oldPath);
                 FileOutputStream fs = new FileOutputStream(newPath)) {
                byte[] buffer = new byte[1024];
                while ((byteRead = inStream.read(buffer)) != -1) {
                    fs.write(buffer, 0, byteRead);
                }
                fs.flush();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private CropParams mCropParams;
    /**
     * The request code for the QR scanner, checked in onActivityResult.
     */
    private final int REQUEST_CODE = 100;
    private String base64Image = "";
    public final int IMAGE_REQUEST_CODE = 1000;
    public final int SELECT_PIC_KITKAT = 1001;

    //监听handler
    UpLoadDialog mUpLoadDialog = null;
    /**
     * Created as a field during construction on the main thread, so upload callbacks from any
     * thread are handled on the UI thread. what 1 carries a progress string, for example "42"
     * shows "上传进度：42%". Any other what carries the final response.
     */
    Handler mLoadHander = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == 1) {
                String progress = (String) msg.obj;
                // Progress messages assume the dialog created in uploadFile still exists.
                mUpLoadDialog.setProgressText("上传进度：" + progress + "%");
            } else {
                if (mUpLoadDialog != null) {
                    mUpLoadDialog.dismiss();
                    mUpLoadDialog = null;
                }
                String sResponse = (String) msg.obj;
                // The dialog is closed before this check, so an empty response ends the upload
                // without telling the page.
                if (TextUtils.isEmpty(sResponse)) {
                    return;
                }
                sendUploadMsgToJS(sResponse);
            }
        }
    };

    /**
     * Success and progress go through mLoadHander, while failure runs directly on the UI thread.
     * Either way, dialog changes happen on the UI thread.
     */
    private UpLoadListener reqListener = new UpLoadListener() {
        @Override
        public void onSuccess(JSONObject result) {
            Message message = Message.obtain();
            message.what = 2;
            message.obj = result.toString();
            mLoadHander.sendMessage(message);
        }

        @Override
        public void onFail(final String err) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mUpLoadDialog != null) {
                        mUpLoadDialog.dismiss();
                        mUpLoadDialog = null;
                    }
                    ZZBaseApplication.getInstance().showToastMsg(err);
                }
            });
        }

        @Override
        public void onProgress(String progress) {
            Message message = Message.obtain();
            message.what = 1;
            message.obj = progress;
            mLoadHander.sendMessage(message);
        }
    };

    // 支付结果处理
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Handles only SDK_PAY_FLAG messages, whose obj must be a map of result fields. A
            // status of "9000" finishes this page and sets refreshFlag so the next resumed page
            // reloads. Any other status toasts the result's memo.
            if (msg.what == SDK_PAY_FLAG) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                payResult.getResult();
                if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                    finish();
                    refreshFlag = true;
                } else {
                    ZZBaseApplication.getInstance().showToastMsg(payResult.getMemo());
                }
            }
        }
    };

    public class InternetDynamicBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each registered listener whose name equals the event key gets a call. For example,
            // after addEventListener {"name":"refresh","listener":"onRefresh"}, sendEvent
            // {"name":"refresh","data":"1"} calls the page's onRefresh with "1".
            String listenerKey = intent.getStringExtra("listenerKey");
            String listenerData = intent.getStringExtra("listenerData");
            for (int i = 0; i < mLisenerArray.size(); i++) {
                JSONObject object = mLisenerArray.get(i);
                if (TextUtils.equals(object.optString("name"), listenerKey)) {
                    dWebView.callHandler(object.optString("listener"), new Object[]{listenerData}, new OnReturnValue<Object>() {
                        @Override
                        public void onValue(Object retValue) {

                        }
                    });
                }
            }
        }
    }

    /**
     * Ensures the receiver is registered at most once and unregistered only if it was registered.
     */
    private boolean iBroadFlag = false;
    InternetDynamicBroadCastReceiver mReceiver;

    private void registerBroadCast() {
        if (!iBroadFlag) {
            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("cyf_sendEvent");
            mReceiver = new InternetDynamicBroadCastReceiver();
            // Only broadcasters holding FinalData.event_permission can reach this receiver, which
            // is the same permission sendEvent requires of its receivers.
            registerReceiver(mReceiver, intentFilter, FinalData.event_permission, null);
            iBroadFlag = true;
        }
    }

    // 录制视频
    private void upLoadVideo() {

        RecordVideoRequestOption option = new RecordVideoRequestOption();
        // The request code 144 must match the branch in onActivityResult that uploads the recorded
        // file.
        option.setMaxDuration(10);

        RecorderManagerFactory.getRecordVideoRequest().startRecordVideo(this, 144, option);
    }

    private void sendUploadMsgToJS(String str) {
        // Hands the server's response string to the page's "upLoadFile" handler and ignores its
        // return value.
        dWebView.callHandler("upLoadFile", new Object[]{str}, new OnReturnValue<Object>() {
            @Override
            public void onValue(Object retValue) {

            }
        });
    }

    private void sendImgToJS(String base64) {
        // Passes the newline-free Base64 PNG to the page's "getImageAction" handler, the same name
        // the page used to ask for the image.
        dWebView.callHandler("getImageAction", new Object[]{base64}, new OnReturnValue<Object>() {
            @Override
            public void onValue(Object retValue) {

            }
        });
    }

}
