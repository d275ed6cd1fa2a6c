/*
 * Drives the monitor tab of the home activity under Robolectric, with a backend started before and
 * stopped after each test. The test logs in, clicks the third tab, finds the monitor fragment and
 * then exercises its web view's JavaScript bridge through the call helper. call fetches the
 * interface registered as "_dsbridge", passes the data inside a JSON envelope, drains the main
 * looper and parses the reply. The checks follow the page's life in order: load and bridge init,
 * storage shared with preferences, toolbar and cross-page events, opening windows and a scan, and
 * finally link routing.
 */
package com.calmetec.app.fragment.sec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.calmetec.app.R;
import com.calmetec.app.TestSupport;
import com.calmetec.app.activity.sec.HomeSecActivity;
import com.calmetec.app.base.ZZBaseWebActivity;
import com.calmetec.backend.BackendServer;
import com.zz.app.arvinlib.dsbridge.DWebView;
import com.zz.app.arvinlib.entity.ParamEntity;
import com.zz.app.arvinlib.utils.PreferenceHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MinitorSecFragmentTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static JSONObject call(DWebView w, String method, Object data) throws Exception {
        DWebView.JsBridge b = (DWebView.JsBridge) shadowOf(w).getJavascriptInterface("_dsbridge");
        String ret = b.call(method, new JSONObject().put("data", data).toString());
        // Idling here lets work the bridge posted to the main thread run before the caller reads
        // shadow state such as evaluated JavaScript or toasts.
        ShadowLooper.idleMainLooper();
        return new JSONObject(ret);
    }

    @Test
    public void monitorTabLoadsItsPageWithTheBridge() throws Exception {
        TestSupport.login("zhangwei", "Zw123456");
        HomeSecActivity home = Robolectric.buildActivity(HomeSecActivity.class).setup().get();
        // The click only queues the tab switch, so the looper is idled before the fragment manager
        // is searched.
        home.findViewById(R.id.id_tab_3).performClick();
        ShadowLooper.idleMainLooper();
        MinitorSecFragment f = null;
        // The loop keeps the last MinitorSecFragment in the list; if there is none, f stays null
        // and reading dWebView throws NullPointerException.
        for (Fragment x : home.getSupportFragmentManager().getFragments()) {
            f = x instanceof MinitorSecFragment ? (MinitorSecFragment) x : f;
        }
        DWebView w = f.dWebView;
        String page = "https://portal.example:8085/#/MonitorIndex";
        assertEquals(page, shadowOf(w).getLastLoadedUrl());
        WebViewClient client = shadowOf(w).getWebViewClient();
        // Finishing the page must inject a javascript: URL calling dsBridgeReady, and the page's
        // _dsb.dsinit then makes the fragment push an onResume event.
        client.onPageFinished(w, page);
        assertTrue(shadowOf(w).getLastLoadedUrl().startsWith("javascript:dsBridgeReady({"));
        call(w, "_dsb.dsinit", new JSONObject());
        assertTrue(shadowOf(w).getLastEvaluatedJavascript().contains("\"method\":\"onResume\""));

        // Its storage is the one the page screens and the login use.
        call(w, "setStorage", "{\"key\":\"camera\",\"value\":\"c-7\"}");
        // setStorage writes into preference file "sp_app_ab" under the given key, the same store
        // whose sp_login_data entry holds userId "1001" after login.
        assertEquals("c-7", PreferenceHelper.readString(home, "sp_app_ab", "camera"));
        assertEquals("c-7", call(w, "getStorage", "camera").getString("data"));
        assertEquals("1001", new JSONObject(call(w, "getStorage", "sp_login_data").getString("data")).getString("userId"));
        call(w, "removeStorage", "camera");
        // A removed key reads back as an empty string, not as a missing field.
        assertEquals("", call(w, "getStorage", "camera").getString("data"));

        // The page's setToolbar is stored, and an event sent from another page reaches this one.
        call(w, "setToolbar", new JSONObject("{title:'监控',rightButton:{text:'刷新',click:'onReload'}}"));
        assertEquals("监控", f.mNewPageInfo.getTitle());
        assertEquals("onReload", ((JSONObject) f.mNewPageInfo.getRightButton()).getString("click"));
        // No toast after setToolbar means the title and the right-button object were accepted and
        // kept in mNewPageInfo.
        assertNull(ShadowToast.getTextOfLatestToast());
        call(w, "addEventListener", new JSONObject("{name:'alarm',listener:'onAlarm'}"));
        ParamEntity p = new ParamEntity();
        p.setUrl("alarm/list");
        // A separate web activity, built from a ParamEntity extra, has its own bridge; its
        // sendEvent for "alarm" must reach the listener the tab registered and be evaluated as
        // onAlarm with "car-2".
        ZZBaseWebActivity other = Robolectric.buildActivity(ZZBaseWebActivity.class,
                new Intent(home, ZZBaseWebActivity.class).putExtra("intent_param_object", p)).setup().get();
        call(other.findViewById(R.id.dWebView), "sendEvent", new JSONObject("{name:'alarm',data:'car-2'}"));
        String js = shadowOf(w).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("\"method\":\"onAlarm\"") && js.contains("car-2"));

        // A window opened without a toolbar object opens; a scan's result is shown.
        call(w, "openWin", new JSONObject("{url:'camera/3'}"));
        // openWin with only a url starts an activity whose ParamEntity extra carries that url.
        ParamEntity opened = shadowOf(home).getNextStartedActivity().getParcelableExtra("intent_param_object");
        assertEquals("camera/3", opened.getUrl());
        call(w, "openQRcode", new JSONObject());
        Intent scan = shadowOf(home).getNextStartedActivityForResult().intent;
        // Result code -1 is Activity.RESULT_OK; the delivered result_string must appear in the
        // toast after the parse label.
        shadowOf(home).receiveResult(scan, -1, new Intent().putExtra("result_type", 1).putExtra("result_string", "GUN-0042"));
        assertEquals("解析结果:GUN-0042", ShadowToast.getTextOfLatestToast());

        // Portal links stay in the tab; other links go to a browser.
        client.shouldOverrideUrlLoading(w, "https://portal.example:8085/#/MonitorDetail?id=3");
        assertEquals("https://portal.example:8085/#/MonitorDetail?id=3", shadowOf(w).getLastLoadedUrl());
        // A URL on any other host starts an ACTION_VIEW intent carrying that URL instead.
        client.shouldOverrideUrlLoading(w, "https://news.example/a");
        Intent out = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://news.example/a", out.getDataString());
    }
}
