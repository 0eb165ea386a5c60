/*
 * Result of submitting a comment, carrying a message, a result code and a comment id, all as
 * strings.
 */
package com.tf8.banana.entity.api;

import com.tf8.banana.api.BaseAPI;

public class CommitComment {

    public static class Response extends BaseAPI.Response {
        public String message;
        public String resultCode;
        public String commentId;
    }
}
