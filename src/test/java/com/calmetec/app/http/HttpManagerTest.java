package com.calmetec.app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.calmetec.app.TestSupport;
import com.calmetec.backend.BackendServer;
import com.zz.app.arvinlib.utils.PreferenceHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** HttpManager's reply handling against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {
    private BackendServer server;
    private final Object[] reply = new Object[2];
    private final HttpResponseListener listener = new HttpResponseListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {
            reply[0] = jsonObject;
        }

        @Override
        public void onFail(String msg) {
            reply[1] = msg;
        }
    };

    @Before
    public void setUp() {
        server = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void post(String url, Map<String, String> params) {
        reply[0] = reply[1] = null;
        HttpManager.getInstance().getPostReq(url, params, listener);
        TestSupport.waitFor(() -> reply[0] != null || reply[1] != null);
    }

    @Test
    public void successHandsDataAndOtherCodesHandMessage() {
        TestSupport.login("zhangwei", "Zw123456");
        post("/api/emp/currentUser", new HashMap<>());
        assertEquals("张伟", ((JSONObject) reply[0]).optString("name"));
        assertNull(reply[1]);

        Map<String, String> params = new HashMap<>();
        params.put("mobile", "zhangwei");
        params.put("password", "wrong");
        params.put("loginType", "normal");
        post("/sms/login", params);
        assertEquals("账号或密码错误", reply[1]);
        assertNull(reply[0]);
    }

    @Test
    public void code410ClearsLoginAndBroadcastsLogout() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceHelper.write(app, "sp_app_ab", "sp_login_data", "{\"accessToken\":\"expired\"}");
        post("/api/emp/currentUser", new HashMap<>());
        assertEquals("登录已过期", reply[1]);
        assertEquals("", PreferenceHelper.readString(app, "sp_app_ab", "sp_login_data"));
        boolean sent = false;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            sent |= "b_loginout_msg".equals(intent.getAction());
        }
        assertTrue(sent);
    }
}
