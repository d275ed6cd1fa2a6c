/*
 * Checks how HttpManager's POST hands replies to a listener, against a backend started before and
 * stopped after each test. The post helper clears both reply slots, sends the request through the
 * singleton with the shared listener, then waits until onSuccess has stored a JSON object in slot
 * 0 or onFail a message in slot 1. The assertions read whichever slot was filled.
 */
package com.calmetec.app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.calmetec.app.TestSupport;
import com.calmetec.backend.BackendServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** HttpManager's reply handling against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {
    private BackendServer server;
    /**
     * Slot 0 receives the onSuccess JSON and slot 1 the onFail message.
     */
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
        // Clearing both slots first keeps an earlier reply from ending the wait at once.
        reply[0] = reply[1] = null;
        HttpManager.getInstance().getPostReq(url, params, listener);
        TestSupport.waitFor(() -> reply[0] != null || reply[1] != null);
    }

    @Test
    public void successHandsData() {
        TestSupport.login("zhangwei", "Zw123456");
        post("/api/emp/currentUser", new HashMap<>());
        assertEquals("张伟", ((JSONObject) reply[0]).optString("name"));
        // The current user's name comes back in the success object, and the failure slot stays
        // empty.
        assertNull(reply[1]);

        // Reserved characters in a query value reach the server as they are.
        TestSupport.login("zhaomin", "Zm 1+2&3=4%");
        post("/api/emp/currentUser", new HashMap<>());
        assertEquals("赵敏", ((JSONObject) reply[0]).optString("name"));
    }
}
