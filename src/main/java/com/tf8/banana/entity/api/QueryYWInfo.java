/*
 * Response carrying the ywUserId and ywPassword values, both as strings.
 */
package com.tf8.banana.entity.api;

import com.tf8.banana.api.BaseAPI;

public class QueryYWInfo {

    public static class Response extends BaseAPI.Response {
        public String ywUserId;
        public String ywPassword;
    }
}
