/*
 * Filtered item response carrying both an Order list and a Product list; getOrderList() returns
 * the public orderList field itself, so changes to the returned list change the response.
 */
package com.tf8.banana.entity.api;

import com.tf8.banana.api.BaseAPI;
import com.tf8.banana.entity.common.Order;
import com.tf8.banana.entity.common.Product;

import java.util.List;

public class QueryFilteredItemList {

    public static class Response extends BaseAPI.Response {
        public List<Order> orderList;
        public List<Product> productList;

        public List<Order> getOrderList() {
            return orderList;
        }
    }
}
