/*
 * Video task list response: the progress status, progress text and status text, a description with
 * its image url, and the list of VideoTask entries.
 */
package com.tf8.banana.entity.api;

import com.tf8.banana.api.BaseAPI;
import com.tf8.banana.entity.common.VideoTask;

import java.util.List;

public class QueryVideoTaskList {
    public static class Response extends BaseAPI.Response {
        public String taskProgressStatus; //任务进度状态
        public String taskProgressText;
        public String taskProgressStatusText; //任务进度状态文字
        public String descText; //任务描述
        public String descImageUrl; //任务描述图地址
        public List<VideoTask> taskList;
    }
}
