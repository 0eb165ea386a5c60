/*
 * Answer to the app config query: BaseAPI.Response plus one AppConfig.
 */
package com.tf8.banana.entity.api;

import com.tf8.banana.api.BaseAPI;
import com.tf8.banana.entity.common.AppConfig;

public class QueryAppConfig {
    public static class Response extends BaseAPI.Response {
        public AppConfig appConfig;
    }
}
