/*
 * Freight-check response carrying its SKU data as a single unparsed string.
 */
package com.tf8.banana.entity.api;

import com.tf8.banana.api.BaseAPI;

public class CheckItemFreight {

    public static class Response extends BaseAPI.Response {
        public String skuJson;
    }
}
