/*
 * Filter-content response listing the available Channel entries and the id of the selected list.
 */
package com.tf8.banana.entity.api;

import com.tf8.banana.api.BaseAPI;
import com.tf8.banana.entity.common.Channel;

import java.util.List;

public class QueryFilterContent {

    public static class Response extends BaseAPI.Response {
        public String selectedlistId;
        public List<Channel> channelList;
    }

}
