package com.calmetec.app.http;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A retrofit2 callback that splits responses into success and failure and also receives upload
 * progress from UpLoadBody.
 */
public abstract class RetrofitCallback<T> implements Callback<T> {

    /**
     * A 2xx response goes to onSuccess; any other to onFailure with the HTTP message.
     */
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onSuccess(call, response);
        } else {
            onFailure(call, new Throwable(response.message()));
        }
    }

    public abstract void onSuccess(Call<T> call, Response<T> response);

    /**
     * Called as the request body is written: progress bytes of total so far for file. Does
     * nothing unless overridden.
     */
    public void onLoading(File file, long total, long progress) {
    }
}
