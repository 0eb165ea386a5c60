// Stand-in for the OkGo HTTP library (com.lzy.okgo, not served by any registry): the request
// builder (tag, params) and execute(), which sends the request through okhttp3 and hands the
// outcome to the callback on the main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

public abstract class Request<T, R extends Request> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String url;
    protected Object tag;
    protected final Map<String, File> fileParams = new LinkedHashMap<>();

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, File file) {
        fileParams.put(key, file);
        return (R) this;
    }

    protected abstract okhttp3.Request buildRequest();

    /**
     * onStart runs before the request is sent; onSuccess (HTTP 2xx) or onError follows on the
     * main thread.
     */
    public void execute(final Callback<T> callback) {
        runOnMain(() -> callback.onStart(this));
        okhttp3.Request request;
        try {
            request = buildRequest();
        } catch (RuntimeException e) {
            runOnMain(() -> callback.onError(new Response<T>(null)));
            return;
        }
        OkGo.client().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> callback.onError(new Response<T>(null)));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response rawResponse) {
                try {
                    T body = callback.convertResponse(rawResponse);
                    if (rawResponse.isSuccessful()) {
                        MAIN.post(() -> callback.onSuccess(new Response<>(body)));
                    } else {
                        MAIN.post(() -> callback.onError(new Response<T>(null)));
                    }
                } catch (Throwable t) {
                    MAIN.post(() -> callback.onError(new Response<T>(null)));
                } finally {
                    rawResponse.close();
                }
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
