/*
 * Sub-comment response holding one list of SubComment entries.
 */
package com.tf8.banana.entity.api;

import com.tf8.banana.api.BaseAPI;
import com.tf8.banana.entity.common.SubComment;

import java.util.List;

public class QuerySubCommentList {

    public static class Response extends BaseAPI.Response {
        public List<SubComment> subCommentList;
    }
}
