/*
 * Lazily created singleton that logs the user out and opens the login screen. The login result
 * comes back asynchronously as the next LoginEvent on RxBus.
 */
package com.tf8.banana.core;

import android.content.Context;
import android.content.Intent;
import android.webkit.CookieManager;

import com.tf8.banana.bus.RxBus;
import com.tf8.banana.bus.event.LoginEvent;
import com.tf8.banana.data.LoginSP;
import com.tf8.banana.ui.activity.LoginActivity;
import com.tf8.banana.yw.LoginCallback;
import com.tf8.banana.yw.LogoutCallback;
import com.tf8.banana.yw.YwService;

import rx.Subscription;

public class LoginService {
    private static LoginService INSTANCE;

    private LoginService() {
    }

    /**
     * Created on the first call without locking.
     */
    public static LoginService get() {
        if (INSTANCE == null) {
            INSTANCE = new LoginService();
        }
        return INSTANCE;
    }

    public void logout() {
        logout(null);
    }

    /**
     * Clears WebView cookies, logs out of YwService, then clears LoginSP; an exception stops the
     * remaining steps and reports onFailure with code 0, and success never calls the callback.
     */
    public void logout(LogoutCallback logoutCallback) {
        try {
            CookieManager.getInstance().removeAllCookie();
            YwService.logoutYW();
            LoginSP.get().clear();
        } catch (Exception e) {
            if (logoutCallback != null) {
                logoutCallback.onFailure(0, e.getMessage());
            }
        }
    }

    /**
     * Returns null when context is null; otherwise the returned Subscription can be unsubscribed
     * to stop waiting for the result.
     */
    public Subscription goLogin(Context context, String from, String fromId, final LoginCallback loginCallback) {
        Subscription subscribe = null;
        if (context != null) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("from", from);
            intent.putExtra("fromId", fromId);
            // NEW_TASK lets a context that is not an Activity start LoginActivity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // take(1) delivers only the next LoginEvent and then ends, so loginCallback gets
            // exactly one onSuccess or onFailure(0, ...).
            subscribe = RxBus.getDefault().toObservable(LoginEvent.class).take(1).subscribe(new SubscriberAdapter<LoginEvent>() {
                @Override
                public void onNext(LoginEvent loginEvent) {
                    if (loginEvent != null && loginEvent.getSession() != null) {
                        loginCallback.onSuccess(loginEvent.getSession());
                    } else {
                        loginCallback.onFailure(0, "登陆失败");
                    }
                }
            });
        }
        return subscribe;
    }
}
