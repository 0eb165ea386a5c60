/*
 * Item detail response with the title, images, reference price, coins needed and held, exchange
 * count, a detail link, the user's address, a TaskPackage and raw SKU data. The flags arrive as
 * strings, and canExchange() and isNeedAlipay() turn them into booleans through StringUtil.
 */
package com.tf8.banana.entity.api;

import com.tf8.banana.api.BaseAPI;
import com.tf8.banana.entity.common.TaskPackage;
import com.tf8.banana.entity.common.UserAddress;
import com.tf8.banana.util.StringUtil;

import java.util.List;

public class QueryItemDetail {

    public static class Response extends BaseAPI.Response {

        public String tbItemId;
        public String title;
        public List<String> imageList;
        public String exchangeNum;
        public String canExchange;
        public String isNeedAlipay;
        public String referPrice;
        public String needCoin;
        public String userCoin;
        public String detailUrl;
        public UserAddress userAddress;
        public TaskPackage taskPackage;
        public String skuJson;

        public boolean canExchange() {
            return StringUtil.getBoolean(canExchange);
        }

        public boolean isNeedAlipay() {
            return StringUtil.getBoolean(isNeedAlipay);
        }
    }
}
