/*
 * Response carrying one cookie value from the server as a string.
 */
package com.tf8.banana.entity.api;

import com.tf8.banana.api.BaseAPI;

public class GetCookie {

    public static class Response extends BaseAPI.Response {
        public String cookie;
    }
}
