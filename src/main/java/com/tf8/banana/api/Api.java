package com.tf8.banana.api;

import com.tf8.banana.debug.DebugActivity;
import com.tf8.banana.debug.DebugChild;
import com.tf8.banana.debug.DebugGroup;
import com.tf8.banana.exception.WebServiceException;

import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sends the API requests: each one is a form POST to BaseAPI.URL_API + "/", and its answer body is
 * emitted as one String on the main thread. Every call is recorded for the debug screen.
 */
public class Api {

    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded");

    private static Api INSTANCE;

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    private Api() {
    }

    public static synchronized Api api() {
        if (INSTANCE == null) {
            INSTANCE = new Api();
        }
        return INSTANCE;
    }

    /**
     * @param params the form body, "requestData=...&session=..."
     * @return the answer body. A non-2xx answer or one carrying "errorMsg" ends in onError with a
     * WebServiceException, a network failure with its IOException.
     */
    public Observable<String> commonResponse(String params) {
        return Observable.fromCallable(() -> call(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(answer -> {
                    // Recorded on the main thread, where the debug screen reads the list.
                    DebugActivity.addEntity(answer.toDebugGroup());
                    return answer.failure != null ? Observable.<String>error(answer.failure) : Observable.just(answer.body);
                });
    }

    private Answer call(String params) {
        Answer answer = new Answer();
        answer.time = System.currentTimeMillis();
        answer.url = BaseAPI.URL_API + "/";
        answer.params = params;
        answer.op = operationType(params);
        Request request = new Request.Builder()
                .url(answer.url)
                .post(RequestBody.create(FORM, params))
                .build();
        try (Response response = client.newCall(request).execute()) {
            answer.body = response.body() != null ? response.body().string() : "";
            String errorMsg = errorMsg(answer.body);
            if (errorMsg != null) {
                answer.failure = new WebServiceException(errorMsg);
            } else if (!response.isSuccessful()) {
                answer.failure = new WebServiceException("接口异常(" + response.code() + ")");
            }
        } catch (Exception e) {
            answer.body = String.valueOf(e);
            answer.failure = e;
        }
        return answer;
    }

    /**
     * The "errorMsg" of a JSON object answer, or null when there is none.
     */
    private static String errorMsg(String body) {
        try {
            JSONObject json = new JSONObject(body);
            return json.has("errorMsg") ? json.optString("errorMsg") : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The operationType inside the requestData parameter, or "" if it cannot be read.
     */
    private static String operationType(String params) {
        try {
            for (String pair : params.split("&")) {
                if (pair.startsWith("requestData=")) {
                    String json = URLDecoder.decode(pair.substring("requestData=".length()), "UTF-8");
                    return new JSONObject(json).optString("operationType");
                }
            }
        } catch (Exception ignore) {
        }
        return "";
    }

    private static class Answer {
        String op;
        long time;
        String url;
        String params;
        String body;
        Throwable failure;

        DebugGroup toDebugGroup() {
            DebugGroup group = new DebugGroup();
            group.method = op;
            group.time = time;
            group.child = new DebugChild();
            group.child.url = url + "?" + params;
            group.child.result = body;
            return group;
        }
    }
}
