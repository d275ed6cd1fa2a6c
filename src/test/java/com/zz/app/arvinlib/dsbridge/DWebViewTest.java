package com.zz.app.arvinlib.dsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DWebViewTest {

    public static class Api {
        @JavascriptInterface
        public String echo(Object arg) {
            return arg.getClass().getSimpleName() + ":" + arg;
        }

        public String hidden(Object arg) {
            return "no";
        }
    }

    @Test
    public void pageCallsReachOnlyMarkedMethodsAndPageAnswersReachTheCaller() throws Exception {
        DWebView w = new DWebView(Robolectric.buildActivity(Activity.class).setup().get());
        assertTrue(w.getSettings().getJavaScriptEnabled() && w.getSettings().getDomStorageEnabled());
        w.addJavascriptObject(new Api(), null);
        w.addJavascriptObject(new Api(), "ns");
        DWebView.JsBridge b = (DWebView.JsBridge) shadowOf(w).getJavascriptInterface("_dsbridge");
        assertEquals("{\"code\":0,\"data\":\"JSONObject:{\\\"a\\\":1}\"}", b.call("echo", "{\"data\":{\"a\":1}}"));
        assertEquals("String:x", new JSONObject(b.call("ns.echo", "{\"data\":\"x\"}")).getString("data"));
        assertEquals(-1, new JSONObject(b.call("hidden", "{\"data\":\"x\"}")).getInt("code"));
        assertEquals(-1, new JSONObject(b.call("other.echo", "{\"data\":\"x\"}")).getInt("code"));

        // Calls to the page wait for its dsinit; its returnValue reaches the caller once.
        List<Object> got = new ArrayList<>();
        w.callHandler("add", new Object[]{1, 2}, got::add);
        assertNull(shadowOf(w).getLastEvaluatedJavascript());
        b.call("_dsb.dsinit", "{}");
        assertEquals("window._handleMessageFromNative({\"method\":\"add\",\"callbackId\":1,\"data\":\"[1,2]\"});",
                shadowOf(w).getLastEvaluatedJavascript());
        b.call("_dsb.returnValue", "{\"data\":{\"id\":1,\"data\":3,\"complete\":true}}");
        b.call("_dsb.returnValue", "{\"data\":{\"id\":1,\"data\":4,\"complete\":true}}");
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(3), got);

        // A new page must send dsinit again.
        w.loadUrl("https://portal.example:8085/#/next");
        w.callHandler("onResume", null);
        assertTrue(shadowOf(w).getLastEvaluatedJavascript().contains("\"add\""));
        b.call("_dsb.dsinit", "{}");
        assertTrue(shadowOf(w).getLastEvaluatedJavascript().contains("\"method\":\"onResume\",\"callbackId\":2"));
    }
}
