/*
 * One page of the super item list: Product and Order lists, a Category list, and pageNo and
 * totalPage as strings.
 */
package com.tf8.banana.entity.api;

import com.tf8.banana.api.BaseAPI;
import com.tf8.banana.entity.common.Category;
import com.tf8.banana.entity.common.Order;
import com.tf8.banana.entity.common.Product;

import java.util.List;

public class QuerySuperItemList {

    public static class Response extends BaseAPI.Response {
        public String pageNo;
        public String totalPage;
        public List<Product> productList;
        public List<Order> orderList;
        public List<Category> categoryList;
    }
}
