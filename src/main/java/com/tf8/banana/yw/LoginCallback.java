/*
 * Callback pair for a login outcome, with a Session that holds the user id, the nickname and a
 * login type always set to mobile.
 */
package com.tf8.banana.yw;

public interface LoginCallback {
    void onSuccess(Session session);
    void onFailure(int code, String message);

    class Session {
        private String userId;
        private String userNick;
        private String loginType;

        public Session(String userId, String userNick) {
            this.userId = userId;
            this.userNick = userNick;
            this.loginType = "mobile";
        }
    }
}
