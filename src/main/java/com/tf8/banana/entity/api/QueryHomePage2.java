/*
 * Home page response: a list of Scoop tasks under taskList and a list of Block sections.
 */
package com.tf8.banana.entity.api;

import com.tf8.banana.api.BaseAPI;
import com.tf8.banana.entity.common.Block;
import com.tf8.banana.entity.common.Scoop;

import java.util.List;

public class QueryHomePage2 {

    public static class Response extends BaseAPI.Response {
        public List<Scoop> taskList;
        public List<Block> blocks;
    }
}
