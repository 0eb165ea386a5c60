/*
 * Address-list response holding a list of UserAddress entries and nothing beyond the base
 * response.
 */
package com.tf8.banana.entity.api;

import com.tf8.banana.api.BaseAPI;
import com.tf8.banana.entity.common.UserAddress;

import java.util.List;

public class QueryAddressList {

    public static class Response extends BaseAPI.Response {
        public List<UserAddress> addressList;
    }
}
