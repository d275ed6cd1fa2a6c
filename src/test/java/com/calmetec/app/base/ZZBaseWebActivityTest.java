/*
 * Exercises the web container screen and its fragment under Robolectric. A ParamEntity under
 * intent_param_object supplies the page, title and right button; relative URLs are resolved
 * against the portal base, and absolute ones load as given. The page talks to native code through
 * the dsBridge interface registered as _dsbridge: call() plays the page's side by invoking that
 * bridge, and js() reads the last script the screen evaluated back into the page. readyScreen
 * grants the device permissions and completes the bridge init, so that results sent to the page
 * can be observed. Tests cover loading and error recovery, storage and login, navigation, events
 * across screens, origin checks and device jobs.
 */
package com.calmetec.app.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calmetec.app.R;
import com.calmetec.app.TestSupport;
import com.calmetec.app.activity.LoginActivity;
import com.calmetec.app.data.FinalData;
import com.calmetec.backend.BackendServer;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.zz.app.arvinlib.dsbridge.DWebView;
import com.zz.app.arvinlib.entity.ParamEntity;
import com.zz.app.arvinlib.utils.PreferenceHelper;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ZZBaseWebActivityTest {
    private BackendServer server;

    @Before
    public void setUp() {
        // Each test has its own server, because some flows, such as the video upload, talk to it.
        server = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds and starts the web screen for a page; url may be relative or absolute, and
     * rightButton may be null.
     */
    private static ActivityController<ZZBaseWebActivity> open(String url, String title, JSONObject rightButton) {
        ParamEntity p = new ParamEntity();
        p.setUrl(url);
        p.setTitle(title);
        p.setRightButton(rightButton);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ZZBaseWebActivity.class).putExtra("intent_param_object", p);
        return Robolectric.buildActivity(ZZBaseWebActivity.class, i).setup();
    }

    private static DWebView web(Activity a) {
        return a.findViewById(R.id.dWebView);
    }

    /** The page's dsBridge.call(method, data); returns the bridge's answer. */
    private static JSONObject call(Activity a, String method, Object data) throws JSONException {
        // The object the screen registered as the _dsbridge JavaScript interface; a page would
        // call it from script.
        DWebView.JsBridge b = (DWebView.JsBridge) shadowOf(web(a)).getJavascriptInterface("_dsbridge");
        // The argument is wrapped as {"data": ...}, the form the bridge reads its input from.
        String ret = b.call(method, new JSONObject().put("data", data).toString());
        // Idles so that work the bridge queued on the main thread has run before its answer is
        // parsed.
        ShadowLooper.idleMainLooper();
        // The bridge answers with a JSON string; tests read its code and data fields.
        return new JSONObject(ret);
    }

    /** The last script the screen ran in its page (native to JS calls). */
    private static String js(Activity a) {
        // Each native-to-page call replaces the last evaluated script, so only the latest call can
        // be seen.
        return shadowOf(web(a)).getLastEvaluatedJavascript();
    }

    private static <T> T last(List<T> list) {
        // Throws on an empty list.
        return list.get(list.size() - 1);
    }

    private static String text(Activity a, int id) {
        // Looks the id up inside the navigation bar only, so just title bar views are matched.
        return ((TextView) a.findViewById(R.id.navigation).findViewById(id)).getText().toString();
    }

    @Test
    public void pageScreenLoadsTitlesReloadsAndTalksToPage() throws Exception {
        ActivityController<ZZBaseWebActivity> c = open("task/list", "任务", new JSONObject().put("text", "提交").put("click", "onSubmit"));
        ZZBaseWebActivity a = c.get();
        DWebView w = web(a);
        String page = "https://portal.example:8085/#/task/list";
        // A relative URL is loaded as a hash route under the portal base.
        assertEquals(page, shadowOf(w).getLastLoadedUrl());
        // An absolute URL is loaded unchanged.
        assertEquals("https://other.example/a.html", shadowOf(web(open("https://other.example/a.html", "", null).get())).getLastLoadedUrl());
        assertEquals("任务", text(a, R.id.title_text));
        assertEquals("提交", text(a, R.id.right_text));

        // Finishing the load injects dsBridgeReady with the app info, loaded as a javascript: URL.
        shadowOf(w).getWebViewClient().onPageFinished(w, page);
        assertTrue(shadowOf(w).getLastLoadedUrl().startsWith("javascript:dsBridgeReady({\"appVersion\":\"1.0.1\""));
        // After dsinit the screen starts sending calls to the page, and the first one is onResume.
        call(a, "_dsb.dsinit", new JSONObject());
        assertTrue(js(a).contains("\"method\":\"onResume\""));
        // The right button calls the page method named in its click field, here onSubmit.
        a.findViewById(R.id.right_text).performClick();
        assertTrue(js(a).contains("\"method\":\"onSubmit\""));
        // Pausing the screen is reported to the page as onPause.
        c.pause();
        assertTrue(js(a).contains("\"method\":\"onPause\""));

        // A failed main-frame load shows the error view; a pull loads the page again.
        shadowOf(w).pushEntryToHistory(page);
        // The page is put in history first, as a real load would do. The request is a dynamic
        // proxy whose getUrl returns the page and whose other methods return true, so
        // isForMainFrame reports a main-frame failure.
        WebResourceRequest req = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (p, m, args) -> m.getName().equals("getUrl") ? Uri.parse(page) : true);
        shadowOf(w).getWebViewClient().onReceivedError(w, req, new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        });
        // A main-frame error shows the error view and turns pull-to-refresh on so that the user
        // can retry.
        assertEquals(View.VISIBLE, a.rl_error_view.getVisibility());
        assertTrue(a.swipeLayout.isEnabled());
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(a.swipeLayout, "mListener")).onRefresh();
        // The refresh listener, called directly as a pull would call it, loads the page again.
        assertEquals(page, shadowOf(w).getLastLoadedUrl());
        shadowOf(w).getWebViewClient().onPageStarted(w, page, null);
        shadowOf(w).getWebChromeClient().onProgressChanged(w, 100);
        // After start and full progress, idling one second lets delayed UI work run; then the
        // error view hides and pull-to-refresh turns off again.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, a.rl_error_view.getVisibility());
        assertFalse(a.swipeLayout.isEnabled());

        // The back button finishes the screen.
        a.findViewById(R.id.back_btn).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void bridgeStoresAndLogsInAndOut() throws Exception {
        // The login is stored before the screen opens, so that getStorage can return it.
        TestSupport.login("zhangwei", "Zw123456");
        Application app = RuntimeEnvironment.getApplication();
        ZZBaseWebActivity a = open("home", "首页", null).get();
        // setStorage takes its key and value as a JSON string inside data.
        call(a, "setStorage", "{\"key\":\"plate\",\"value\":\"A12345\"}");
        assertEquals("A12345", call(a, "getStorage", "plate").getString("data"));
        // sp_login_data holds the stored login as JSON; for the first account its userId is 1001.
        assertEquals("1001", new JSONObject(call(a, "getStorage", "sp_login_data").getString("data")).getString("userId"));
        assertEquals(-1, call(a, "removeStorage", "plate").getInt("code"));

        // The bridge's login call ends with a token_change broadcast.
        call(a, "login", new JSONObject());
        assertEquals("token_change", last(shadowOf(app).getBroadcastIntents()).getAction());
        call(a, "redirectToLogin", new JSONObject());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // logout starts the login screen as the root of a fresh task, clears the stored login and
        // empties the page's storage, so the plate key set earlier reads as empty.
        call(a, "logout", new JSONObject());
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertEquals("", PreferenceHelper.readString(app, "sp_app_ab", "sp_login_data"));
        assertEquals("", call(a, "getStorage", "plate").optString("data"));
    }

    @Test
    public void bridgeOpensRetitlesAndClosesScreensAndHandsOnDeviceJobs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ZZBaseWebActivity a = open("home", "首页", null).get();
        // openWin with a toolbar and a right button starts a new web screen; building that screen
        // from the intent checks the whole hand-off.
        call(a, "openWin", new JSONObject("{url:'detail',title:'详情',toolbar:{isLightTheme:true},rightButton:{text:'保存',click:'onSave'}}"));
        Intent next = shadowOf(a).getNextStartedActivity();
        ZZBaseWebActivity b = Robolectric.buildActivity(ZZBaseWebActivity.class, next).setup().get();
        assertEquals("https://portal.example:8085/#/detail", shadowOf(web(b)).getLastLoadedUrl());
        assertEquals("详情", text(b, R.id.title_text));
        assertEquals("保存", text(b, R.id.right_text));
        // A bare openWin passes the URL through as given and has back enabled.
        call(a, "openWin", new JSONObject("{url:'notice'}"));
        ParamEntity plain = shadowOf(a).getNextStartedActivity().getParcelableExtra("intent_param_object");
        assertEquals("notice", plain.getUrl());
        assertTrue(plain.isBackEnabled());

        // setToolbar changes the title and right text of the screen already open.
        call(b, "setToolbar", new JSONObject("{title:'新标题',rightButton:{text:'完成'}}"));
        assertEquals("新标题", text(b, R.id.title_text));
        assertEquals("完成", text(b, R.id.right_text));
        call(b, "closeWin", new JSONObject());
        assertTrue(b.isFinishing());

        // phoneCall places the call directly with ACTION_CALL and does not open the dialer.
        call(a, "phoneCall", new JSONObject("{number:'110'}"));
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:110", dial.getDataString());

        // Only the classId key is broadcast: the first call sends nothing and the second sends
        // status_change with value 7, so exactly one intent is recorded.
        call(a, "setProStatus", new JSONObject("{key:'other',value:'1'}"));
        call(a, "setProStatus", new JSONObject("{key:'classId',value:'7'}"));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(1, sent.size());
        assertEquals("status_change", sent.get(0).getAction());
        assertEquals("7", sent.get(0).getStringExtra("key"));

        JSONObject file = new JSONObject("{url:'https://files.example/a.pdf'}");
        // With no activity able to view the file URL, the screen asks for a browser with a toast.
        call(a, "downloadFile", file);
        assertEquals("请下载浏览器", ShadowToast.getTextOfLatestToast());
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://files.example/a.pdf"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        // Registers a browser for exactly this view intent; the second attempt then starts a
        // chooser wrapping that intent.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(view, browser);
        call(a, "downloadFile", file);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(view.getData(), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData());
    }

    @Test
    public void sentEventReachesEachListeningPage() throws Exception {
        // Two screens both finish init and listen for refresh, and b also listens for a second
        // name.
        ZZBaseWebActivity a = open("a", "A", null).get();
        ZZBaseWebActivity b = open("b", "B", null).get();
        for (ZZBaseWebActivity s : new ZZBaseWebActivity[]{a, b}) {
            call(s, "_dsb.dsinit", new JSONObject());
            call(s, "addEventListener", new JSONObject("{name:'refresh',listener:'onRefresh'}"));
        }
        call(b, "addEventListener", new JSONObject("{name:'other',listener:'onOther'}"));
        // The event sent from a reaches both screens, a included, with its data wrapped as a JSON
        // array string.
        call(a, "sendEvent", new JSONObject("{name:'refresh',data:'task-1'}"));
        for (ZZBaseWebActivity s : new ZZBaseWebActivity[]{a, b}) {
            assertTrue(js(s), js(s).contains("{\"method\":\"onRefresh\",\"callbackId\":2,\"data\":\"[\\\"task-1\\\"]\"}"));
        }
    }

    @Test
    public void outsideSitesGetNeitherTheViewNorTheDeviceNorEvents() throws Exception {
        ZZBaseWebActivity a = open("task/list", "任务", null).get();
        DWebView w = web(a);
        WebViewClient client = shadowOf(w).getWebViewClient();
        // A link on the portal loads in the WebView; a link elsewhere is not loaded and goes to
        // another app through ACTION_VIEW.
        client.shouldOverrideUrlLoading(w, "https://portal.example:8085/#/task/detail");
        assertEquals("https://portal.example:8085/#/task/detail", shadowOf(w).getLastLoadedUrl());
        client.shouldOverrideUrlLoading(w, "https://news.example/a");
        assertEquals("https://portal.example:8085/#/task/detail", shadowOf(w).getLastLoadedUrl());
        Intent out = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://news.example/a", out.getDataString());

        // Camera and microphone go to the page's own site only.
        List<String> answers = new ArrayList<>();
        // Two origins ask for video capture: the portal's own is granted and the other denied, in
        // that order.
        for (String origin : new String[]{"https://portal.example:8085/", "https://news.example/"}) {
            shadowOf(w).getWebChromeClient().onPermissionRequest(new PermissionRequest() {
                public Uri getOrigin() {
                    return Uri.parse(origin);
                }

                public String[] getResources() {
                    return new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE};
                }

                public void grant(String[] resources) {
                    answers.add("grant");
                }

                public void deny() {
                    answers.add("deny");
                }
            });
        }
        assertEquals(java.util.Arrays.asList("grant", "deny"), answers);

        // Page events are taken only from senders holding the app's own permission.
        for (ShadowApplication.Wrapper r : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            // Every receiver registered for cyf_sendEvent must require FinalData.event_permission
            // from its senders.
            if (r.intentFilter.hasAction("cyf_sendEvent")) {
                assertEquals(FinalData.event_permission, r.broadcastPermission);
            }
        }
    }

    @Test
    public void grantedPermissionsRunThePendingJob() throws Exception {
        ZZBaseWebActivity a = open("video/list", "视频", null).get();
        call(a, "_dsb.dsinit", new JSONObject());
        // Without the device permissions, upLoadFile first asks for them, which Robolectric
        // records as a start for result with request code 123.
        call(a, "upLoadFile", new JSONObject());
        assertEquals(123, shadowOf(a).getNextStartedActivityForResult().requestCode);
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
        // Reporting four zeros (PERMISSION_GRANTED) for request 123 runs the pending upload, which
        // starts video capture.
        a.onRequestPermissionsResult(123, perms, new int[4]);
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, shadowOf(a).getNextStartedActivityForResult().intent.getAction());
    }

    /** A screen with the device permissions granted and its page ready for native calls. */
    private static ZZBaseWebActivity readyScreen(JSONObject rightButton) throws JSONException {
        // Grants storage, audio and camera, so device jobs start without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        ZZBaseWebActivity a = open("video/list", "视频", rightButton).get();
        // Completes the bridge init so that the screen sends its results into the page.
        call(a, "_dsb.dsinit", new JSONObject());
        return a;
    }

    private static void clickText(Dialog d, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Collects the dialog's views whose text matches and clicks the first; no match fails with
        // an index error.
        d.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void getImageActionTakesOrPicksAndCropsAPhotoForThePage() throws Exception {
        ZZBaseWebActivity a = readyScreen(null);
        call(a, "getImageAction", new JSONObject());
        // getImageAction opens a choice dialog, and the camera entry starts ACTION_IMAGE_CAPTURE
        // with request code 128 and an output URI.
        clickText(ShadowDialog.getLatestDialog(), "拍照");
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(128, camera.requestCode);
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = a.getContentResolver().openOutputStream(photo)) {
            // Writes a 40 by 30 PNG to the output URI, as a camera app would.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The camera result leads to a crop of the same URI under request code 127.
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(127, crop.requestCode);
        assertEquals(photo, crop.intent.getData());
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // The crop result reaches the page as getImageAction, callbackId 2, with a one-element
        // array holding a base64 string of 20 or more characters.
        assertTrue(js(a), js(a).matches(".*\\{\"method\":\"getImageAction\",\"callbackId\":2,\"data\":\"\\[\\\\\"[A-Za-z0-9+/=]{20,}\\\\\"]\"}.*"));

        call(a, "getImageAction", new JSONObject());
        // The album entry uses ACTION_GET_CONTENT with crop set, also under 127, so its result
        // takes the same path; its callback carries id 3.
        clickText(ShadowDialog.getLatestDialog(), "相册");
        ShadowActivity.IntentForResult album = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        assertEquals(127, album.requestCode);
        assertEquals("true", album.intent.getStringExtra("crop"));
        shadowOf(a).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertTrue(js(a).contains("{\"method\":\"getImageAction\",\"callbackId\":3,"));
    }

    @Test
    public void upLoadFileRecordsAVideoAndUploadsItWithProgress() throws Exception {
        // The upload runs with a member account logged in.
        TestSupport.login("wanglei", "Wl123456");
        ZZBaseWebActivity a = readyScreen(null);
        call(a, "upLoadFile", new JSONObject());
        ShadowActivity.IntentForResult record = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, record.intent.getAction());
        // Recording runs under request code 144 and is capped at 10 seconds.
        assertEquals(144, record.requestCode);
        assertEquals(10, record.intent.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 0));
        File clip = new File(a.getCacheDir(), "clip.mp4");
        // A 50000-byte file is handed back as the recorded clip.
        Files.write(clip.toPath(), new byte[50000]);
        shadowOf(a).receiveResult(record.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        // The result opens a progress dialog that starts at 0%.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView progress = dialog.findViewById(R.id.text_progress);
        assertEquals("上传进度：0%", progress.getText().toString());
        // The answer sent to the page marks the end of the upload; by then the progress reads 100%
        // and the dialog is closed.
        TestSupport.waitFor(() -> js(a) != null && js(a).contains("upLoadFile"));
        assertEquals("上传进度：100%", progress.getText().toString());
        assertFalse(dialog.isShowing());
        // Keeps what lies between the first "(" and the closing ");" of the script; its data field
        // is a JSON array whose first element is the backend's answer as a string.
        String data = new JSONObject(js(a).replaceAll(".*?\\((.*)\\);$", "$1")).getString("data");
        JSONObject answer = new JSONObject(new JSONArray(data).getString(0));
        assertEquals("clip.mp4", answer.getString("fileName"));
        // The reported size matches the 50000 bytes written.
        assertEquals(50000, answer.getInt("size"));
    }

    @Test
    public void downloadVideoStartsADownloadListedUnderTheTitleBarIcon() throws Exception {
        // An icon_download right button makes the title bar icon open the download list.
        ZZBaseWebActivity a = readyScreen(new JSONObject().put("icon", "icon_download"));
        call(a, "downloadVideo", new JSONObject("{url:'https://files.example/v1.mp4',name:'v1.mp4'}"));
        ShadowDownloadManager dm = shadowOf((DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, dm.getRequestCount());
        ShadowDownloadManager.ShadowRequest req = Shadow.extract(dm.getRequest(0));
        assertEquals("https://files.example/v1.mp4", req.getUri().toString());
        // Reports 50 of 200 bytes, so the row's progress bar should show 50 * 100 / 200 = 25.
        req.setTotalSize(200);
        req.setBytesSoFar(50);
        a.findViewById(R.id.right_text).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = popup.getContentView().findViewById(R.id.listView);
        // The first row is built from the adapter directly, without laying out the list.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("v1.mp4", ((TextView) row.findViewById(R.id.taskNameTextView)).getText().toString());
        assertEquals(25, ((ProgressBar) row.findViewById(R.id.progressBar)).getProgress());
    }

    @Test
    public void pageImageDownloadIsSavedToPictures() throws Exception {
        ZZBaseWebActivity a = readyScreen(null);
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        // The page offers these bytes as a base64 data URL with type image/png; they must be
        // written to disk unchanged.
        shadowOf(web(a)).getDownloadListener().onDownloadStart("data:image/png;base64," + Base64.encodeToString(png, Base64.NO_WRAP),
                "ua", "", "image/png", png.length);
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "my_image.png");
        assertArrayEquals(png, Files.readAllBytes(saved.toPath()));
        // The saved file is passed to the media scanner, and a success toast follows.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getAbsolutePath()));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openQRcodeScansAndShowsTheResult() throws Exception {
        ZZBaseWebActivity a = readyScreen(null);
        // openQRcode starts CaptureActivity for a result; the test runs the scanner with a result
        // string and feeds its result back.
        call(a, "openQRcode", new JSONObject());
        ShadowActivity.IntentForResult scan = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        Activity scanner = Robolectric.buildActivity(CaptureActivity.class,
                new Intent(scan.intent).putExtra("result_string", "GUN-0042")).setup().get();
        shadowOf(a).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals("解析结果:GUN-0042", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startOutMapActivityOpensMapAppsAtConvertedCoordinates() throws Exception {
        ZZBaseWebActivity a = readyScreen(null);
        String place = "{latitude:39.915,longitude:116.404,name:'Gate',address:'Road 1'}";
        call(a, "startOutMapActivity", new JSONObject("{type:1,data:" + place + "}"));
        // With none of the map apps installed, type 1 shows a toast asking to install one and
        // launches nothing.
        assertEquals("请优先安装高德地图", ShadowToast.getTextOfLatestToast());
        // Installs three map app packages so that every type can launch.
        for (String pkg : new String[]{"com.tencent.map", "com.autonavi.minimap", "com.baidu.BaiduMap"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(a.getPackageManager()).installPackage(info);
        }
        // WGS-84 39.915,116.404 is GCJ-02 39.916404,116.410244 and BD-09 39.922700,116.416627.
        double[][] expected = {{39.91640428150164, 116.41024449916938}, {39.91640428150164, 116.41024449916938},
                {39.922699552216216, 116.41662724378733}};
        // Where each type puts its coordinates: types 0 and 2 use one comma-separated parameter,
        // type 1 uses separate dlat and dlon.
        String[] coords = {"tocoord", null, "location"};
        // Types 0 and 1 receive GCJ-02 coordinates and type 2 receives BD-09, with the destination
        // name under to, dname or title.
        for (int type = 0; type < 3; type++) {
            call(a, "startOutMapActivity", new JSONObject("{type:" + type + ",data:" + place + "}"));
            Uri uri = shadowOf(a).getNextStartedActivity().getData();
            String[] latLon = type == 1 ? new String[]{uri.getQueryParameter("dlat"), uri.getQueryParameter("dlon")}
                    : uri.getQueryParameter(coords[type]).split(",");
            assertEquals(expected[type][0], Double.parseDouble(latLon[0]), 1e-9);
            assertEquals(expected[type][1], Double.parseDouble(latLon[1]), 1e-9);
            assertEquals("Gate", uri.getQueryParameter(type == 0 ? "to" : type == 1 ? "dname" : "title"));
        }
    }

    @Test
    public void fullScreenVideoGoesToFlVideoAndBack() throws Exception {
        ZZBaseWebActivity a = readyScreen(null);
        WebChromeClient chrome = shadowOf(web(a)).getWebChromeClient();
        View video = new View(a);
        boolean[] hidden = new boolean[2];
        // Showing a custom view moves it into fl_video, makes fl_video visible and turns the
        // screen to landscape.
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        assertEquals(video, a.fl_video.getChildAt(0));
        assertEquals(View.VISIBLE, a.fl_video.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        // A second show while one is up is refused by calling its hide callback at once, so
        // fl_video keeps one child.
        chrome.onShowCustomView(new View(a), () -> hidden[1] = true);
        assertTrue(hidden[1]);
        assertEquals(1, a.fl_video.getChildCount());
        // Hiding calls the first view's callback, empties and hides fl_video, and returns to
        // portrait.
        chrome.onHideCustomView();
        assertTrue(hidden[0]);
        assertEquals(0, a.fl_video.getChildCount());
        assertEquals(View.GONE, a.fl_video.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
    }

    @Test
    public void webFragmentInAHostShowsItsPageAndTitleBar() throws Exception {
        // A plain FragmentActivity hosts the fragment, so the title bar and right button found
        // below belong to the fragment's own view.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ZZBaseWebFragment f = new ZZBaseWebFragment();
        // The page info is set before the fragment is added, so it is in place when the fragment
        // loads its page.
        f.mNewPageInfo = new ParamEntity();
        f.mNewPageInfo.setUrl("pages/notice.html");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        // Unlike the screen's hash routes, here the path follows the portal base directly.
        assertEquals("https://portal.example:8085/pages/notice.html", shadowOf(f.dWebView).getLastLoadedUrl());
        DWebView.JsBridge b = (DWebView.JsBridge) shadowOf(f.dWebView).getJavascriptInterface("_dsbridge");
        // The bridge is called with raw JSON strings, because call() above needs an Activity.
        b.call("_dsb.dsinit", "{}");
        b.call("setToolbar", "{\"data\":{\"title\":\"公告\",\"rightButton\":{\"text\":\"分享\",\"click\":\"onShare\"}}}");
        ShadowLooper.idleMainLooper();
        assertEquals("公告", text(host, R.id.title_text));
        host.findViewById(R.id.right_text).performClick();
        assertTrue(shadowOf(f.dWebView).getLastEvaluatedJavascript().contains("\"method\":\"onShare\""));
        // openWin from the fragment starts the web screen through the host activity.
        b.call("openWin", "{\"data\":{\"url\":\"pages/detail.html\"}}");
        ShadowLooper.idleMainLooper();
        assertEquals("pages/detail.html", ((ParamEntity) shadowOf(host).getNextStartedActivity().getParcelableExtra("intent_param_object")).getUrl());
        WebViewClient client = shadowOf(f.dWebView).getWebViewClient();
        // An outside link opens in another app and leaves the fragment's page loaded.
        client.shouldOverrideUrlLoading(f.dWebView, "https://news.example/a");
        assertEquals("https://news.example/a", shadowOf(host).getNextStartedActivity().getDataString());
        assertEquals("https://portal.example:8085/pages/notice.html", shadowOf(f.dWebView).getLastLoadedUrl());
        // The back button finishes the host activity.
        host.findViewById(R.id.back_btn).performClick();
        assertTrue(host.isFinishing());
    }
}
