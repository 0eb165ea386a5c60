/*
 * Daily sign-in response: the result, the signed state and a reward id, plus image, remark and tip
 * text, and a ShareItem with its own share text.
 */
package com.tf8.banana.entity.api;

import com.tf8.banana.api.BaseAPI;
import com.tf8.banana.entity.common.ShareItem;

public class DailySignin {

    public static class Response extends BaseAPI.Response {
        public String result;
        public ShareItem shareItem;
        public String rewardId;
        public String signed;
        public String resultImageUrl;
        public String resultRemark;
        public String resultTip;
        public String shareRemark;
        public String shareText;
    }
}
