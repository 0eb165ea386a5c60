package com.tf8.banana.bus.event;

import com.tf8.banana.yw.LoginCallback;

/**
 * Posted after a login. The RxBus event carries the session; the EventBus one has none.
 */
public class LoginEvent {
    private LoginCallback.Session session;

    public LoginEvent() {
    }

    public LoginEvent(LoginCallback.Session session) {
        this.session = session;
    }

    public LoginCallback.Session getSession() {
        return session;
    }
}
