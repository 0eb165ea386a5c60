/*
 * Response to the all-finished video task award request, holding one result string.
 */
package com.tf8.banana.entity.api;

import com.tf8.banana.api.BaseAPI;

public class QueryVideoTaskAllFinishAward {

    public static class Response extends BaseAPI.Response {
        public String result;
    }
}
