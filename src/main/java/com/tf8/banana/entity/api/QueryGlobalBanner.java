/*
 * Global banner response carrying a single Block.
 */
package com.tf8.banana.entity.api;

import com.tf8.banana.api.BaseAPI;
import com.tf8.banana.entity.common.Block;

public class QueryGlobalBanner {

    public static class Response extends BaseAPI.Response {
        public Block block;
        /**
         * Starts as "0" when it is never assigned.
         */
        public String showLimit = "0";
    }
}
