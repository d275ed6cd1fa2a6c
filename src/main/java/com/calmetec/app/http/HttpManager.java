/*
 * Sends authenticated requests to one server through a single shared OkHttp client and reports
 * each reply to a listener. Every request method reads the stored login JSON from preferences and
 * sends its accessToken and refreshToken as the Authorization and Refresh-Token headers. Each
 * reply is parsed as JSON and dispatched on its "code": "200" goes to onSuccess, any other code
 * goes to onFail with "message". A "410" also clears the stored login and then either calls
 * LoginActivity or sends a logout broadcast. A separate helper computes the lowercase hex MD5 of a
 * stream.
 */
package com.calmetec.app.http;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.calmetec.app.activity.LoginActivity;
import com.calmetec.app.data.FinalData;
import com.zz.app.arvinlib.base.ZZBaseApplication;
import com.zz.app.arvinlib.utils.PreferenceHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used through getInstance; the constructor is private, so every caller shares one client and its
 * connection pool.
 */
public class HttpManager {
    /**
     * Stays null until the first getInstance call and is reused after that.
     */
    private static HttpManager mHttpManager;
    private OkHttpClient mClient;
    private static String HTTP_KEY = "";
    private static String HTTP_AUTHNUM = "";

    /**
     * Creates the instance on the first call and returns the same object on every later call.
     */
    public static HttpManager getInstance(){
        if(mHttpManager==null){
            mHttpManager = new HttpManager();
        }
        return mHttpManager;
    }
    private HttpManager(){
        // Connect, write and read each time out after 300 seconds; the pool keeps at most 32 idle
        // connections, each alive for up to 5 minutes.
        mClient = new OkHttpClient.Builder()
                .connectTimeout(300L, TimeUnit.SECONDS)
                .writeTimeout(300L, TimeUnit.SECONDS)
                .readTimeout(300L, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(32,5l,TimeUnit.MINUTES))
                .build();
    }
    /**
     * The server's address, from the system property "calmetec.server" (the tests and the README's start
     * point it at the backend stand-in); without it, the production host.
     */
    private static String serverUrl() {
        return System.getProperty("calmetec.server", "https://oa.server.example:8084");
    }
    /**
     * Maps a nibble value from 0 to 15 to its lowercase hex character.
     */
    char hexdigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Reads the stream to its end in 1024-byte chunks and returns the 32-character lowercase hex
     * digest. It returns null if MD5 is unavailable or a read fails. The stream is not closed
     * here, so the caller still owns it.
     */
    public String getMD5(InputStream inputStream) {
        try {
            MessageDigest digestMD5 = MessageDigest.getInstance("MD5");
            byte buffer[] = new byte[1024];
            int readSize;
            // Used only to print the time taken for the read and hash to standard output; it does
            // not affect the returned value.
            Long time = System.currentTimeMillis();


            while ((readSize = inputStream.read(buffer)) != -1) {
                digestMD5.update(buffer, 0, readSize);
            }
            byte[] byteArray = digestMD5.digest();
            char chars[] = new char[32];
            int k = 0;
            // Each of the 16 digest bytes becomes two characters, high nibble first. Example: byte
            // 0xA7 is -89 as a signed byte, so "byte0 >>> 4" gives 0x0FFFFFFA, and "& 0xf" keeps
            // 0xA, which gives 'a'. "byte0 & 0xf" gives 7, so the pair is "a7".
            for (int i = 0; i < 16; i++) {
                byte byte0 = byteArray[i];
                chars[k++] = hexdigits[byte0 >>> 4 & 0xf];
                chars[k++] = hexdigits[byte0 & 0xf];
            }
            String s = new String(chars);
            Date date = new Date();
            Long elapsed = date.getTime() - time;
            System.out.println(elapsed);
            return s;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uppercases the input before calling Encrypter.encryptByMD5, so inputs that differ only in
     * letter case reach it as the same string.
     */
    private String getSign(String urlLat) {
        return Encrypter.encryptByMD5(urlLat.toUpperCase());
    }


    /**
     * Sends a GET with every parameter in the query string. Unlike the POST methods, onSuccess
     * receives the whole reply object rather than its "data" member.
     */
    public void getReq(String url, Map<String, String> params, final HttpResponseListener listener) {
        String arg= "";
        // Each value goes through URLEncoder.
        for(String key: params.keySet()) {
            try {
                // The first pair gets no leading "&". Example: {a="1 2", b="x"} gives "a=1+2&b=x".
                // Keys are not encoded, and the pair order follows the map's iteration order.
                if(TextUtils.isEmpty(arg)) {
                    arg = key+"="+ URLEncoder.encode(params.get(key),"UTF-8");
                }else {
                    arg+= ("&"+key+"="+ URLEncoder.encode(params.get(key),"UTF-8"));
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        String baseUrl = serverUrl();
        // An empty map leaves arg empty, so the URL ends in a bare "?".
        String newUrl = baseUrl+url+"?"+arg;
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        String accessToken = "";
        String refreshToken = "";
        // There is no empty check here. If the stored string is not valid JSON, the parse throws
        // and is caught, and both headers go out with empty values.
        String logStr = PreferenceHelper.readString(ZZBaseApplication.getInstance().getApplicationContext(),FinalData.sp_app_ab,FinalData.sp_login_data);
        try {
            JSONObject loginObj = new JSONObject(logStr);
            // optString yields an empty string when the key is absent.
            accessToken=loginObj.optString("accessToken");
            refreshToken=loginObj.optString("refreshToken");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final Request request = new Request.Builder()
                .url(newUrl)
                .addHeader("Authorization", accessToken)
                .addHeader("Refresh-Token", refreshToken)
                .get()
                .build();
        // The call runs asynchronously. OkHttp invokes both callbacks on its own worker thread,
        // not the Android main thread, so listeners must switch threads before touching views.
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // DNS, connection and timeout failures all report the same fixed network-error
                // text.
                listener.onFail("网络错误");
                e.printStackTrace();
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                // For a non-2xx status, the listener gets the network-error text first. The
                // exception then ends the callback, so no parsing happens.
                if (!response.isSuccessful()) {
                    response.close();
                    listener.onFail("网络错误");
                    throw new IOException("Unexpected code " + response);
                }
                Headers responseHeaders = response.headers();
                // Logs every response header to logcat and to standard output.
                for (int i = 0; i < responseHeaders.size(); i++) {
                    Log.d("RequestFromApp", responseHeaders.name(i) + ": " + responseHeaders.value(i));
                    System.out.println(responseHeaders.name(i) + ": " + responseHeaders.value(i));
                }
                JSONObject resultObj = null;
                try {
                    // body.string() reads the whole body and closes it. A body that is not a JSON
                    // object lands in the catch and reports the data-format error text.
                    resultObj = new JSONObject(body.string());
                    // The code is compared as text; optString turns a numeric 200 into "200", so
                    // both forms match.
                    if (TextUtils.equals(resultObj.optString("code"),"200")) {
                        listener.onSuccess(resultObj);
                    }else {
                        listener.onFail(resultObj.optString("message"));
                    }
                    // This check runs after the listener has already received onFail with the
                    // message. Only then is the stored login cleared.
                    if(TextUtils.equals(resultObj.optString("code"),"410")){
                        PreferenceHelper.write(ZZBaseApplication.getInstance().getApplicationContext(), FinalData.sp_app_ab,FinalData.sp_login_data,"");
                        // Passes the application context, not an activity, to
                        // LoginActivity.startActivity.
                        LoginActivity.startActivity(ZZBaseApplication.getInstance().getApplicationContext());
                    }
                } catch (JSONException e) {
                    listener.onFail("返回数据格式异常");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the same query string as getReq but sends a POST. Only the reply's "data" member
     * reaches onSuccess, and a 410 is signalled by broadcast.
     */
    public void getPostReq(String url, Map<String, String> params, final HttpResponseListener listener) {
        String arg= "";
        for(String key: params.keySet()) {
            try {
                if(TextUtils.isEmpty(arg)) {
                    arg = key+"="+ URLEncoder.encode(params.get(key),"UTF-8");
                }else {
                    arg+= ("&"+key+"="+ URLEncoder.encode(params.get(key),"UTF-8"));
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        String baseUrl = serverUrl();
        String newUrl = baseUrl+url+"?"+arg;
        String logStr = PreferenceHelper.readString(ZZBaseApplication.getInstance().getApplicationContext(),FinalData.sp_app_ab,FinalData.sp_login_data);
        String accessToken = "";
        String refreshToken = "";
        try {
            // Skipping the parse when nothing is stored keeps both tokens empty. Any exception
            // from parsing is caught, so a bad stored value never stops the request.
            if(!TextUtils.isEmpty(logStr)) {
                JSONObject loginObj = new JSONObject(logStr);
                accessToken = loginObj.optString("accessToken");
                refreshToken = loginObj.optString("refreshToken");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // OkHttp requires a body object for POST, so an empty JSON body is sent and all parameters
        // travel in the URL.
        RequestBody body = RequestBody.create(JSON, "");
        final Request request = new Request.Builder()
                .url(newUrl)
                .addHeader("Authorization", accessToken)
                .addHeader("Refresh-Token", refreshToken)
                .post(body)
                .build();
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFail("网络错误");
                e.printStackTrace();
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                if (!response.isSuccessful()) {
                    response.close();
                    listener.onFail("网络错误");
                    throw new IOException("Unexpected code " + response);
                }
                Headers responseHeaders = response.headers();
                for (int i = 0; i < responseHeaders.size(); i++) {
                    System.out.println(responseHeaders.name(i) + ": " + responseHeaders.value(i));
                }
                JSONObject resultObj = null;
                try {
                    resultObj = new JSONObject(body.string());
                    // Logs the request line and the parsed reply before dispatching.
                    Log.d("网络请求", request.toString());
                    Log.d("网络请求", resultObj.toString());
                    if (TextUtils.equals(resultObj.optString("code"),"200")) {
                        // optJSONObject returns null when "data" is missing or is not an object,
                        // such as an array or a string. In that case onSuccess receives null.
                        listener.onSuccess(resultObj.optJSONObject("data"));
                    }else {
                        listener.onFail(resultObj.optString("message"));
                    }
                    if(TextUtils.equals(resultObj.optString("code"),"410")){
                        PreferenceHelper.write(ZZBaseApplication.getInstance().getApplicationContext(), FinalData.sp_app_ab,FinalData.sp_login_data,"");
                        Intent intent = new Intent();
                        // The logout is signalled by an intent carrying only the
                        // FinalData.b_loginout_msg action; nothing else is attached.
                        intent.setAction(FinalData.b_loginout_msg);
                        ZZBaseApplication.getInstance().getApplicationContext().sendBroadcast(intent);
                    }
                } catch (JSONException e) {
                    listener.onFail("返回数据格式异常");
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Sends the parameters as a JSON object in the POST body, with no query string. Reply handling
     * matches getPostReq.
     */
    public void getPostBodyReq(String url, Map<String, String> params, final HttpResponseListener listener) {
        final JSONObject jsonObject = new JSONObject();
        for(String key: params.keySet()) {
            try {
                // All values are stored as strings. Android's JSONObject.put removes the key when
                // the value is null, so null parameters are left out of the body.
                jsonObject.put(key,params.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // Example: {name="a"} is sent as the body {"name":"a"} with content type application/json.
        RequestBody body = RequestBody.create(JSON, jsonObject.toString());
        String accessToken = "";
        String refreshToken = "";
        try {
            String logStr = PreferenceHelper.readString(ZZBaseApplication.getInstance().getApplicationContext(),FinalData.sp_app_ab,FinalData.sp_login_data);
            if(!TextUtils.isEmpty(logStr)) {
                JSONObject loginObj = new JSONObject(logStr);
                accessToken = loginObj.optString("accessToken");
                refreshToken = loginObj.optString("refreshToken");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String baseUrl = serverUrl();
        // Only the path is appended; nothing follows it, since the parameters are in the body.
        String newUrl = baseUrl + url;
        final Request request = new Request.Builder()
                .url(newUrl)
                .addHeader("Authorization", accessToken)
                .addHeader("Refresh-Token", refreshToken)
                .post(body)
                .build();
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFail("网络错误");
                e.printStackTrace();
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                if (!response.isSuccessful()) {
                    response.close();
                    listener.onFail("网络错误");
                    throw new IOException("Unexpected code " + response);
                }
                Headers responseHeaders = response.headers();
                for (int i = 0; i < responseHeaders.size(); i++) {
                    System.out.println(responseHeaders.name(i) + ": " + responseHeaders.value(i));
                }
                JSONObject resultObj = null;
                try {
                    resultObj = new JSONObject(body.string());
                    Log.d("网络请求", request.toString());
                    Log.d("网络请求", resultObj.toString());
                    if (TextUtils.equals(resultObj.optString("code"),"200")) {
                        listener.onSuccess(resultObj.optJSONObject("data"));
                    }else {
                        listener.onFail(resultObj.optString("message"));
                    }
                    if(TextUtils.equals(resultObj.optString("code"),"410")){
                        PreferenceHelper.write(ZZBaseApplication.getInstance().getApplicationContext(), FinalData.sp_app_ab,FinalData.sp_login_data,"");
                        Intent intent = new Intent();
                        intent.setAction(FinalData.b_loginout_msg);
                        ZZBaseApplication.getInstance().getApplicationContext().sendBroadcast(intent);
                    }
                } catch (JSONException e) {
                    listener.onFail("返回数据格式异常");
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Posts the file as a single multipart form part named "file", carrying the file's own name.
     * Only the parameters visible in the multipart builder are sent. Progress arrives through
     * onProgress, and the final reply arrives through onSuccess or onFail.
     */
    public void uploadFile(File file, String url, Map<String, String> params, final UpLoadListener listener){
        MultipartBody multipartBody=new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file",file.getName(),RequestBody.create(MediaType.parse("multipart/form-data"),file))
                .build();
        // The wrapper's callback only logs on success. The listener's onSuccess comes from the
        // OkHttp response handler below.
        UpLoadBody body = new UpLoadBody<>(multipartBody, new RetrofitCallback() {
            @Override
            public void onSuccess(retrofit2.Call call, retrofit2.Response response) {
                Log.v("upload", "onSuccess ");
            }

            @Override
            public void onFailure(retrofit2.Call call, Throwable t) {
                Log.v("upload", "error ");
                listener.onFail("网络错误");
            }

            @Override
            public void onLoading(File file, long total, long progress) {
                super.onLoading(file, total, progress);
                //计算百分比并格式化，progress/total这样算出来几乎都是0，所以乘以100,这里返回的百分比其实是百分数
                DecimalFormat df = new DecimalFormat("#.##");
                // The division is on longs, so it truncates before formatting. Example: progress 1
                // and total 3 give 100/3 = 33, reported as "33". Decimal places never appear.
                String pro=df.format(progress*100/total);
                //这里回调回去更新进度
                listener.onProgress(pro);
            }
        }, file);
        String accessToken = "";
        String refreshToken = "";
        // As in getReq, a stored string that is not valid JSON leaves both headers empty.
        String logStr = PreferenceHelper.readString(ZZBaseApplication.getInstance().getApplicationContext(),FinalData.sp_app_ab,FinalData.sp_login_data);
        try {
            JSONObject loginObj = new JSONObject(logStr);
            accessToken=loginObj.optString("accessToken");
            refreshToken=loginObj.optString("refreshToken");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String baseUrl = serverUrl();
        final Request request = new Request.Builder()
                .url(baseUrl+url)
                .addHeader("Authorization", accessToken)
                .addHeader("Refresh-Token", refreshToken)
                .post(body)//传入我们自己封装的requestbody
                .build();
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFail("网络错误");
                e.printStackTrace();
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                if (!response.isSuccessful()) {
                    response.close();
                    listener.onFail("网络错误");
                    throw new IOException("Unexpected code " + response);
                }
                Headers responseHeaders = response.headers();
                for (int i = 0; i < responseHeaders.size(); i++) {
                    System.out.println(responseHeaders.name(i) + ": " + responseHeaders.value(i));
                }
                JSONObject resultObj = null;
                try {
                    resultObj = new JSONObject(body.string());
                    if (TextUtils.equals(resultObj.optString("code"),"200")) {
                        // As in the POST methods, onSuccess gets the "data" member, which may be
                        // null.
                        listener.onSuccess(resultObj.optJSONObject("data"));
                    }else {
                        listener.onFail(resultObj.optString("message"));
                    }
                    if(TextUtils.equals(resultObj.optString("code"),"410")){
                        PreferenceHelper.write(ZZBaseApplication.getInstance().getApplicationContext(), FinalData.sp_app_ab,FinalData.sp_login_data,"");
                        Intent intent = new Intent();
                        intent.setAction(FinalData.b_loginout_msg);
                        ZZBaseApplication.getInstance().getApplicationContext().sendBroadcast(intent);
                    }
                } catch (JSONException e) {
                    listener.onFail("返回数据格式异常");
                    e.printStackTrace();
                }
            }
        });
    }
}
