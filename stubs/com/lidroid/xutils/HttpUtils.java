// Stand-in for xUtils 2's HttpUtils: download hands the request on to okhttp, writes the body to
// the target file and reports to the callback on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * Returns nothing here, unlike xUtils 2, whose download returns an HttpHandler through which
     * the transfer can be cancelled.
     */
    public void download(String url, String target, final RequestCallBack<File> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(callBack::onStart);
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            fail(main, callBack, e.getMessage(), e);
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(main, callBack, e.getMessage(), e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        fail(main, callBack, "HTTP " + response.code(), null);
                        return;
                    }
                    long total = body.contentLength();
                    File file = new File(target);
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        long current = 0;
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            current += n;
                            final long done = current;
                            // Progress is posted after every buffer read, whereas xUtils 2 calls
                            // onLoading at most once per the callback's rate, a second by default.
                            main.post(() -> callBack.onLoading(total, done, false));
                        }
                    }
                    main.post(() -> callBack.onSuccess(new ResponseInfo<>()));
                } catch (IOException e) {
                    fail(main, callBack, e.getMessage(), e);
                }
            }
        });
    }

    private static void fail(Handler main, RequestCallBack<File> callBack, String msg, Throwable cause) {
        main.post(() -> callBack.onFailure(new HttpException(msg, cause), msg));
    }
}
