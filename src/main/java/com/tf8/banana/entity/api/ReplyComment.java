/*
 * Reply-to-comment response with a message, result code and comment id, the same fields as
 * CommitComment.Response but as a separate type.
 */
package com.tf8.banana.entity.api;

import com.tf8.banana.api.BaseAPI;

public class ReplyComment {

    public static class Response extends BaseAPI.Response {
        public String message;
        public String resultCode;
        public String commentId;
    }
}
