/*
 * Scoop detail response with a rule, package name, SkipEvent link, status, title, image, praise
 * and comment counts, and TaskStep steps. Its description text list and praised flag are private
 * and are read only through getDesc() and isPraised().
 */
package com.tf8.banana.entity.api;

import com.tf8.banana.api.BaseAPI;
import com.tf8.banana.entity.common.SkipEvent;
import com.tf8.banana.entity.common.TaskStep;
import com.tf8.banana.entity.common.TextArray;
import com.tf8.banana.util.CheckUtil;
import com.tf8.banana.util.StringUtil;

import java.util.List;

public class QueryScoopDetail {

    public static class Response extends BaseAPI.Response {
        public String rule;
        public String pkgName;
        public SkipEvent linkSkipEvent;
        public String status;
        public String topLimit;
        public String title;
        public String cpaDetailUrl;
        public String imageUrl;
        private List<TextArray> descStyleTexts;
        private String isPraised;
        public String praiseCount;
        public String commentCount;
        public String from;
        public List<TaskStep> steps;
        public String showTag;

        /**
         * This returns null when CheckUtil.isValidate rejects the list, so callers must null-check
         * it before display. Otherwise it builds a styled sequence through TextArray.
         */
        public CharSequence getDesc() {
            return CheckUtil.isValidate(descStyleTexts) ? TextArray.getSpannableStringBuilder(descStyleTexts) : null;
        }

        public boolean isPraised() {
            return StringUtil.getBoolean(isPraised);
        }
    }
}
