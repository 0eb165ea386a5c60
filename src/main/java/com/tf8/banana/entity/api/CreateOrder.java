/*
 * Order-creation response holding a message and a result, both kept as plain strings.
 */
package com.tf8.banana.entity.api;

import com.tf8.banana.api.BaseAPI;

public class CreateOrder {

    public static class Response extends BaseAPI.Response {
        public String message;
        public String result;
    }
}
