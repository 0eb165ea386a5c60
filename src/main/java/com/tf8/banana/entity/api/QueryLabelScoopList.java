/*
 * One page of Scoop entries for a label, with pageNo and totalPage given as strings.
 */
package com.tf8.banana.entity.api;

import com.tf8.banana.api.BaseAPI;
import com.tf8.banana.entity.common.Scoop;

import java.util.List;

public class QueryLabelScoopList {

    public static class Response extends BaseAPI.Response {
        public String totalPage;
        public String pageNo;
        public List<Scoop> scoopList;
    }
}
