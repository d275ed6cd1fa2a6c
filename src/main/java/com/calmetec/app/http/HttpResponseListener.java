/*
 * Receives a parsed HttpManager reply, or a failure message when the request or parsing fails.
 */
package com.calmetec.app.http;

import org.json.JSONObject;

public interface HttpResponseListener {
    /**
     * 成功回调
     */
    void onSuccess(JSONObject jsonObject);
    void onFail(String msg);
}
