package com.tf8.banana.util;

public class StringUtil {

    /**
     * true yes
     * false no
     */
    public static boolean getBoolean(String str){
        return  getBoolean(str,false);
    }
    public static boolean getBoolean(String str,boolean isNo){
        return isNo?!"no".equalsIgnoreCase(str):"yes".equalsIgnoreCase(str);
    }

    /**
     * @param url   www.baidu.com 转换为 www_baidu_com
     * @return  www_baidu_com
     */
    public static String changeDot2Underline(String url){
        return url.replaceAll("\\."   , "_");
    }
}
