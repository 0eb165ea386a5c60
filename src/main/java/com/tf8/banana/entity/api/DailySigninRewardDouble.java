/*
 * Reply to doubling a daily sign-in reward: a result, share text and a first-time-today flag, all
 * as strings.
 */
package com.tf8.banana.entity.api;

import com.tf8.banana.api.BaseAPI;

public class DailySigninRewardDouble {

    public static class Response extends BaseAPI.Response {
        public String result;
        public String shareText;
        public String isTodayFirstTime;
    }
}
