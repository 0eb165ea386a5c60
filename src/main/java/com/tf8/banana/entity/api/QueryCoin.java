package com.tf8.banana.entity.api;

import com.tf8.banana.api.BaseAPI;

public class QueryCoin {
    /**
     * The user's coin balance and today's income and limit, all as strings.
     */
    public static class Response extends BaseAPI.Response {
        public String coinCount;
        public String todayCoinIncome;
        public String todayCoinLimit;
    }
}
