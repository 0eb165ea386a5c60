/*
 * Response to updating the alipay account for cash, with a result and a message.
 */
package com.tf8.banana.entity.api;

import com.tf8.banana.api.BaseAPI;

public class UpdateCashAlipay {

    public static class Response extends BaseAPI.Response {
        public String result;
        public String resultMessage;
    }
}
