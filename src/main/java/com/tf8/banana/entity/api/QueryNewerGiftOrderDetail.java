/*
 * Newer-gift order detail: image, price, realCoin and oldCoin, userCoin, totalRefundCoin, a
 * canUnlock flag and Scoop entries, with every scalar kept as a string.
 */
package com.tf8.banana.entity.api;

import com.tf8.banana.api.BaseAPI;
import com.tf8.banana.entity.common.Scoop;

import java.util.List;

public class QueryNewerGiftOrderDetail {
    public static class Response extends BaseAPI.Response {
        public String imgUrl;
        public String price;
        public String realCoin;
        public String oldCoin;
        public List<Scoop> scoopList;
        public String canUnlock;
        public String userCoin;
        public String totalRefundCoin;
    }
}
