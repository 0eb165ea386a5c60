/*
 * Response body for the home page query: on top of the base API response fields, a list of blocks,
 * one task package and one free exchange section.
 */
package com.tf8.banana.entity.api;

import com.tf8.banana.api.BaseAPI;
import com.tf8.banana.entity.common.Block;
import com.tf8.banana.entity.common.FreeExchange;
import com.tf8.banana.entity.common.TaskPackage;

import java.util.List;

public class QueryHomePage {

    public static class Response extends BaseAPI.Response {
        public List<Block> blocks;
        public TaskPackage taskPackage;
        public FreeExchange freeExchange;
    }

}
