/*
 * One page of coin records: the CoinRecord list with the current page number and total page count,
 * both as strings.
 */
package com.tf8.banana.entity.api;

import com.tf8.banana.api.BaseAPI;
import com.tf8.banana.entity.common.CoinRecord;

import java.util.List;

public class QueryCoinRecord {
    public static class Response extends BaseAPI.Response {
        public List<CoinRecord> recordList;
        public String totalPage;
        public String pageNo;
    }
}
