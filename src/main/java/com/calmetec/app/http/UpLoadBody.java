package com.calmetec.app.http;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * A request body that sends the wrapped multipart body and reports the bytes written so far
 * through the callback's onLoading.
 */
public class UpLoadBody<T> extends RequestBody {

    private MultipartBody mBody;
    private RetrofitCallback<T> mCallback;
    private File mFile;

    public UpLoadBody(MultipartBody body, RetrofitCallback<T> callback, File file) {
        mBody = body;
        mCallback = callback;
        mFile = file;
    }

    @Override
    public MediaType contentType() {
        return mBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return mBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final long total = contentLength();
        // Counts each chunk as it passes to the real sink; a new count starts with every write,
        // so a retried request reports from 0 again.
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            private long written = 0;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                mCallback.onLoading(mFile, total, written);
            }
        });
        mBody.writeTo(counting);
        counting.flush();
    }
}
