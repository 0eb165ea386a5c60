/*
 * Address-edit response with a result and a message, both as strings.
 */
package com.tf8.banana.entity.api;

import com.tf8.banana.api.BaseAPI;

public class EditUserAddress {
    public static class Response extends BaseAPI.Response {
        public String result;
        public String message;
    }
}
