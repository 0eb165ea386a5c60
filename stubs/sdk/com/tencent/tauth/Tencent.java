// Stand-in for the QQ SDK (com.tencent.tauth, not served by any registry). QQ itself is not
// there: a share to QQ or Qzone is accepted at once and the listener's onComplete runs on the main
// thread with a {"ret":0} answer. A share result that comes back as an activity result
// (onActivityResultData) is reported the same way, or as onCancel when it was cancelled.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener);
    }

    private void share(Activity activity, Bundle params, final IUiListener listener) {
        if (listener == null) {
            return;
        }
        if (activity == null || TextUtils.isEmpty(appId) || params == null || TextUtils.isEmpty(params.getString("targetUrl"))) {
            MAIN.post(() -> listener.onError(new UiError(-6, "invalid share params", null)));
            return;
        }
        MAIN.post(() -> listener.onComplete(okAnswer()));
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, final IUiListener listener) {
        if (listener == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            MAIN.post(listener::onCancel);
        } else {
            MAIN.post(() -> listener.onComplete(okAnswer()));
        }
        return true;
    }

    private static JSONObject okAnswer() {
        JSONObject answer = new JSONObject();
        try {
            answer.put("ret", 0);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return answer;
    }
}
