/*
 * Profile home response: nick, portrait, coin count, mobile number, alipay details and an
 * update-alipay flag, plus Scoop tasks and Block sections like the home page response.
 */
package com.tf8.banana.entity.api;

import com.tf8.banana.api.BaseAPI;
import com.tf8.banana.entity.common.Block;
import com.tf8.banana.entity.common.Scoop;

import java.util.List;

public class QueryMineHome {

    public static class Response extends BaseAPI.Response {
        public String nick;
        public String portrait;
        public String coinCount;
        public String mobile;
        public String needUpdateAlipay;
        public String alipay;
        public List<Scoop> taskList;
        public List<Block> blocks;
    }
}
