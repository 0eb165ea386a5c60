/*
 * One page of comments: the Comment list plus pageNo and totalPage, which are strings and must be
 * parsed before any numeric comparison.
 */
package com.tf8.banana.entity.api;

import com.tf8.banana.api.BaseAPI;
import com.tf8.banana.entity.common.Comment;

import java.util.List;

public class QueryCommentList {

    public static class Response extends BaseAPI.Response {
        public List<Comment> commentList;
        public String totalPage;
        public String pageNo;
    }
}
