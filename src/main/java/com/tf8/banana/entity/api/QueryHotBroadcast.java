/*
 * Response carrying the hot broadcast feed as a list of BroadcastItem entries.
 */
package com.tf8.banana.entity.api;

import com.tf8.banana.api.BaseAPI;
import com.tf8.banana.entity.common.BroadcastItem;

import java.util.List;

public class QueryHotBroadcast {

    public static class Response extends BaseAPI.Response {
        public List<BroadcastItem> broadcastList;
    }
}
