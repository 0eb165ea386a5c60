/*
 * Response carries the coin count, alipay details, a chance flag, tips and rule text beside a list
 * of Cash entries, each with an amount, error text and remark.
 */
package com.tf8.banana.entity.api;

import com.tf8.banana.api.BaseAPI;

import java.util.List;

public class GetCashList {
    public static class Response extends BaseAPI.Response {
        public String coinCount;
        public String alipay;
        public String hasChangce;
        public String alipayTips;
        public String rule;
        public List<Cash> cashList;
    }

    public static class Cash {
        public String cash;
        public String errorText;
        public String local_balance;
        public String local_has_changce;
        public String local_rule;
        public String local_alipay;
        /**
         * This is the only int field here, so when it is never set it reads 0, not null.
         */
        public int local_type;
        public String remark;
    }
}
