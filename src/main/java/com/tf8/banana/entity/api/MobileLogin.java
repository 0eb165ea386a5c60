/*
 * Mobile-login response: a message, a user id, a mobile number and a newer-gift flag, all as
 * strings.
 */
package com.tf8.banana.entity.api;

import com.tf8.banana.api.BaseAPI;

public class MobileLogin {

    public static class Response extends BaseAPI.Response {
        public String msg;
        public String userId;
        public String mobile;
        public String canNewerGift;
    }
}
