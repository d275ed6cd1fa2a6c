package com.zz.app.arvinlib.dsbridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * WebView speaking the DSBridge protocol. The page calls native code through the JavaScript
 * interface "_dsbridge" ({@link JsBridge#call}); native code calls the page's handlers through
 * {@link #callHandler}, whose answers come back through "_dsb.returnValue".
 */
public class DWebView extends WebView {
    private static final String TAG = "DWebView";
    /** Registered objects by namespace ("" = no namespace); read on the JS bridge thread. */
    private final Map<String, Object> javascriptObjects = new ConcurrentHashMap<>();
    /** Answer handlers by callbackId; touched on the main thread only. */
    private final Map<Integer, OnReturnValue> handlerMap = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int callId = 0;
    /** Calls waiting for the page's "_dsb.dsinit"; null once the page is ready. */
    private List<String> callQueue = new ArrayList<>();

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        super.addJavascriptInterface(new JsBridge(this), "_dsbridge");
        addJavascriptObject(new InnerApi(), "_dsb");
    }

    /** Registers obj's public @JavascriptInterface methods under namespace (null = no namespace). */
    public void addJavascriptObject(Object obj, String namespace) {
        if (obj != null) {
            javascriptObjects.put(namespace == null ? "" : namespace, obj);
        }
    }

    public <T> void callHandler(String method, OnReturnValue<T> handler) {
        callHandler(method, null, handler);
    }

    /** Calls the page's handler method with args; its answer goes to handler on the main thread. */
    public <T> void callHandler(final String method, final Object[] args, final OnReturnValue<T> handler) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                int id = ++callId;
                if (handler != null) {
                    handlerMap.put(id, handler);
                }
                JSONObject info = new JSONObject();
                try {
                    info.put("method", method);
                    info.put("callbackId", id);
                    info.put("data", new JSONArray(Arrays.asList(args == null ? new Object[0] : args)).toString());
                } catch (JSONException e) {
                    Log.e(TAG, "callHandler " + method, e);
                    return;
                }
                if (callQueue != null) {
                    callQueue.add(info.toString());
                } else {
                    dispatch(Collections.singletonList(info.toString()));
                }
            }
        });
    }

    // A new page must send dsinit again, so calls made from now on wait for it. Calls still
    // waiting in the queue are kept.
    @Override
    public void loadUrl(String url) {
        if (url != null && !url.startsWith("javascript:") && callQueue == null) {
            callQueue = new ArrayList<>();
        }
        super.loadUrl(url);
    }

    @Override
    public void reload() {
        if (callQueue == null) {
            callQueue = new ArrayList<>();
        }
        super.reload();
    }

    /** Sends the calls to the page in one script (main thread). */
    private void dispatch(List<String> calls) {
        StringBuilder script = new StringBuilder();
        for (String info : calls) {
            script.append("window._handleMessageFromNative(").append(info).append(");");
        }
        evaluateJavascript(script.toString(), null);
    }

    private void runOnMainThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    /** The object registered for "name" (no namespace) or "namespace.name", or null. */
    private Object findObject(String fullName) {
        int dot = fullName.lastIndexOf('.');
        return javascriptObjects.get(dot < 0 ? "" : fullName.substring(0, dot));
    }

    /** obj's public @JavascriptInterface method named like fullName's last part, taking one Object. */
    private static Method findMethod(Object obj, String fullName) {
        if (obj == null) {
            return null;
        }
        try {
            Method method = obj.getClass().getMethod(fullName.substring(fullName.lastIndexOf('.') + 1), Object.class);
            return method.getAnnotation(JavascriptInterface.class) == null ? null : method;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /** Runs a page call on the calling (JS bridge) thread and answers the protocol's JSON. */
    private String invoke(String fullName, String argJson) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("code", -1);
            Object obj = findObject(fullName);
            Method method = findMethod(obj, fullName);
            if (method == null) {
                Log.w(TAG, "no native method " + fullName);
                return ret.toString();
            }
            // "_dscbstub" (a page callback name) is only for asynchronous methods; these are synchronous.
            Object arg = argJson == null ? null : new JSONObject(argJson).opt("data");
            method.setAccessible(true);
            Object result = method.invoke(obj, arg);
            ret.put("code", 0);
            ret.put("data", result);
        } catch (Exception e) {
            Log.e(TAG, "call " + fullName + " failed", e);
        }
        return ret.toString();
    }

    /** The "_dsbridge" JavaScript interface the page's dsBridge.call() uses. */
    public static class JsBridge {
        private final DWebView webView;

        JsBridge(DWebView webView) {
            this.webView = webView;
        }

        /** argJson: {"data": arg, "_dscbstub": name?}; answers {"code":0,"data":result} or {"code":-1}. */
        @JavascriptInterface
        public String call(String method, String argJson) {
            return webView.invoke(method, argJson);
        }
    }

    /** The bridge's own methods, namespace "_dsb". */
    private class InnerApi {
        @JavascriptInterface
        public boolean hasNativeMethod(Object arg) {
            String name = arg instanceof JSONObject ? ((JSONObject) arg).optString("name") : String.valueOf(arg);
            return findMethod(findObject(name), name) != null;
        }

        @JavascriptInterface
        public void closePage(Object arg) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (getContext() instanceof Activity) {
                        ((Activity) getContext()).finish();
                    }
                }
            });
        }

        @JavascriptInterface
        public void dsinit(Object arg) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    List<String> queued = callQueue;
                    callQueue = null;
                    if (queued != null && !queued.isEmpty()) {
                        dispatch(queued);
                    }
                }
            });
        }

        /** {id, data, complete}: the page's answer to callHandler. */
        @JavascriptInterface
        public void returnValue(final Object arg) {
            if (!(arg instanceof JSONObject)) {
                return;
            }
            runOnMainThread(new Runnable() {
                @Override
                @SuppressWarnings("unchecked")
                public void run() {
                    JSONObject obj = (JSONObject) arg;
                    int id = obj.optInt("id");
                    OnReturnValue handler = handlerMap.get(id);
                    if (handler == null) {
                        return;
                    }
                    handler.onValue(obj.opt("data"));
                    if (obj.optBoolean("complete", true)) {
                        handlerMap.remove(id);
                    }
                }
            });
        }
    }
}
