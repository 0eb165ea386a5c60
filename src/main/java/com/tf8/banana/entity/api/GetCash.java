/*
 * Response to a get-cash request, with a result and a result message.
 */
package com.tf8.banana.entity.api;

import com.tf8.banana.api.BaseAPI;

public class GetCash {

    public static class Response extends BaseAPI.Response {
        public String result;
        public String resultMessage;
    }
}
