/*
 * Checks the page-facing side of DWebView. The view turns on JavaScript and DOM storage and
 * registers a JsBridge under the name _dsbridge. A call named "method" or "namespace.method" goes
 * to the object added under that namespace, with the request's data value as its argument. Only
 * methods marked @JavascriptInterface can be reached.
 */
package com.zz.app.arvinlib.dsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.JavascriptInterface;


import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DWebViewTest {

    public static class Api {
        @JavascriptInterface
        public String echo(Object arg) {
            // Reports the runtime type of the argument, which shows whether the bridge passed a
            // JSONObject or a String.
            return arg.getClass().getSimpleName() + ":" + arg;
        }

        /**
         * Not annotated, so a call to it fails with code -1 even though its object is registered.
         */
        public String hidden(Object arg) {
            return "no";
        }
    }

    @Test
    public void pageCallsReachOnlyMarkedMethods() throws Exception {
        DWebView w = new DWebView(Robolectric.buildActivity(Activity.class).setup().get());
        assertTrue(w.getSettings().getJavaScriptEnabled() && w.getSettings().getDomStorageEnabled());
        // A null namespace exposes the methods under their bare names, while "ns" exposes them as
        // ns.echo.
        w.addJavascriptObject(new Api(), null);
        w.addJavascriptObject(new Api(), "ns");
        DWebView.JsBridge b = (DWebView.JsBridge) shadowOf(w).getJavascriptInterface("_dsbridge");
        // A JSON object in data arrives as a JSONObject, and the reply is a JSON string with code
        // 0 and the return value in data.
        assertEquals("{\"code\":0,\"data\":\"JSONObject:{\\\"a\\\":1}\"}", b.call("echo", "{\"data\":{\"a\":1}}"));
        assertEquals("String:x", new JSONObject(b.call("ns.echo", "{\"data\":\"x\"}")).getString("data"));
        assertEquals(-1, new JSONObject(b.call("hidden", "{\"data\":\"x\"}")).getInt("code"));
        // "other" was never registered, so the call fails in the same way as a call to an unmarked
        // method.
        assertEquals(-1, new JSONObject(b.call("other.echo", "{\"data\":\"x\"}")).getInt("code"));
    }
}
