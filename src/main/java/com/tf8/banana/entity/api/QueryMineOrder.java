/*
 * One page of the user's orders as OrderRecord entries, with pageNo and totalPage as strings.
 */
package com.tf8.banana.entity.api;

import com.tf8.banana.api.BaseAPI;
import com.tf8.banana.entity.common.OrderRecord;

import java.util.List;

public class QueryMineOrder {

    public static class Response extends BaseAPI.Response {
        public List<OrderRecord> orderList;
        public String totalPage;
        public String pageNo;
    }
}
