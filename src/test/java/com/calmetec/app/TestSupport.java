package com.calmetec.app;

import androidx.core.content.FileProvider;

import com.calmetec.app.http.HttpManager;
import com.calmetec.app.http.HttpResponseListener;
import com.calmetec.backend.BackendServer;
import com.zz.app.arvinlib.utils.PreferenceHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** Shared by the tests: the backend stand-in, logging in at it, and waiting for its answers. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the backend stand-in and points the app's server settings at it. */
    public static BackendServer startBackend() {
        BackendServer server = BackendServer.start(0);
        System.setProperty("calmetec.server", server.url());
        System.setProperty("calmetec.update", server.url() + "/api/services/app/AppUpdateLogService/GetAppUpdateLog");
        // FileProvider keeps its roots in a static cache, but each Robolectric test has new folders.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        return server;
    }

    /** Idles the main looper until the condition holds; OkHttp answers on its own threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs in at the stand-in by account and password and stores the login as LoginActivity does. */
    public static void login(String account, String password) {
        Map<String, String> map = new HashMap<>();
        map.put("password", password);
        map.put("mobile", account);
        map.put("loginType", "normal");
        final JSONObject[] reply = new JSONObject[1];
        HttpManager.getInstance().getPostReq("/sms/login", map, new HttpResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                reply[0] = jsonObject;
            }

            @Override
            public void onFail(String msg) {
                reply[0] = new JSONObject();
            }
        });
        waitFor(() -> reply[0] != null);
        PreferenceHelper.write(RuntimeEnvironment.getApplication(), "sp_app_ab", "sp_login_data", reply[0].toString());
    }
}
