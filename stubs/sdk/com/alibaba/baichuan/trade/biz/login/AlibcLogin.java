// Stand-in for the Baichuan trade SDK's login (com.alibaba.baichuan, not served by any registry).
// There is no shop account service: showLogin logs in a stand-in user at once (a new random
// openId, nick "stand-in user") and logout ends the session; callbacks run on the main thread.
package com.alibaba.baichuan.trade.biz.login;

import android.os.Handler;
import android.os.Looper;

import com.ali.auth.third.core.model.Session;

import java.util.UUID;

public class AlibcLogin {

    private static final AlibcLogin INSTANCE = new AlibcLogin();

    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile Session session;

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    public void init(final AlibcLoginCallback callback) {
        main.post(() -> callback.onSuccess(0));
    }

    public void showLogin(final AlibcLoginCallback callback) {
        main.post(() -> {
            session = new Session(UUID.randomUUID().toString().replace("-", ""), "stand-in user");
            callback.onSuccess(0);
        });
    }

    public Session getSession() {
        return session;
    }

    public void logout(final AlibcLoginCallback callback) {
        main.post(() -> {
            session = null;
            callback.onSuccess(0);
        });
    }
}
