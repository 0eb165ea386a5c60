/*
 * Holds the API base address and upload address as mutable statics, plus a response base class for
 * server replies.
 */
package com.tf8.banana.api;

import com.tf8.banana.util.StringUtil;

public class BaseAPI {
    public static String URL_API = "http://api.app.example";
    /** Where the screenshot task posts its pictures (CpaNeedUploadActivity). */
    public static String URL_UPLOAD = "http://203.0.113.10/";

    public static class Response{
        public String needLogout;

        public boolean needLogout() {
            // The needLogout text is turned into a boolean by StringUtil.getBoolean.
            return StringUtil.getBoolean(needLogout);
        }
    }
}
