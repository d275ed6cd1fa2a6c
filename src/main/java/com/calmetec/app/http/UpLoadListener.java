/*
 * Gets percent-text progress during uploadFile, then its reply or failure.
 */
package com.calmetec.app.http;

import org.json.JSONObject;

public interface UpLoadListener {

    void onProgress(String pro);

    void onSuccess(JSONObject jsonObject);
    void onFail(String msg);
}
