/*
 * Alipay update response holding an alert text and a result string.
 */
package com.tf8.banana.entity.api;

import com.tf8.banana.api.BaseAPI;

public class UpdateAlipay {

    public static class Response extends BaseAPI.Response {
        public String alert;
        public String result;
    }
}
