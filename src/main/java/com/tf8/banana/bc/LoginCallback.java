/*
 * Declares the two outcomes of a login: onSuccess passes a Session with login type, avatar, user
 * id and nickname, and onFailure passes a code and a message.
 */
package com.tf8.banana.bc;

/**
 * Result of the Taobao (Baichuan) login.
 */
public interface LoginCallback {
    void onSuccess(Session session);
    void onFailure(int code, String message);

    class Session {
        private String loginType;
        private String userAvatar;
        private String userId;
        private String userNick;

        /**
         * Stores the four values as given, with no null check.
         */
        public Session(String loginType, String userAvatar, String userId, String userNick) {
            this.loginType = loginType;
            this.userAvatar = userAvatar;
            this.userId = userId;
            this.userNick = userNick;
        }
    }
}
