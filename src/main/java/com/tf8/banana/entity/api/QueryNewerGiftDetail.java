/*
 * Newer-gift detail response: an isNewUser flag kept as a string and a Product list.
 */
package com.tf8.banana.entity.api;

import com.tf8.banana.api.BaseAPI;
import com.tf8.banana.entity.common.Product;

import java.util.List;

public class QueryNewerGiftDetail {

    public static class Response extends BaseAPI.Response {
        public String isNewUser;
        public List<Product> productList;
    }
}
