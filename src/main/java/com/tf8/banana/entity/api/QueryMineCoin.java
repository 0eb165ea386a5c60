/*
 * Coin page response: tip lines as TextArray entries, a Product list and a coin status string.
 */
package com.tf8.banana.entity.api;

import com.tf8.banana.api.BaseAPI;
import com.tf8.banana.entity.common.Product;
import com.tf8.banana.entity.common.TextArray;
import com.tf8.banana.util.StringUtil;

import java.util.List;

public class QueryMineCoin {
    public static class Response extends BaseAPI.Response {
        public List<TextArray> coinTip;
        public List<Product> productList;
        public String coinStatus;

        /**
         * This reads coinStatus, since there is no field named canExchange, and converts it
         * through StringUtil.
         */
        public boolean canExchange() {
            return StringUtil.getBoolean(coinStatus);
        }
    }
}
