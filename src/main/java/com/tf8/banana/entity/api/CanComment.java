/*
 * Wraps the can-comment reply; canComment() converts its raw string flag to a boolean through
 * StringUtil.
 */
package com.tf8.banana.entity.api;

import com.tf8.banana.api.BaseAPI;
import com.tf8.banana.util.StringUtil;

public class CanComment {
    public static class Response extends BaseAPI.Response {
        public String canComment;

        public boolean canComment() {
            return StringUtil.getBoolean(canComment);
        }
    }
}
