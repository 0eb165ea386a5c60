/*
 * Sends debug and error messages to the Logger library.
 */
package com.tf8.banana.util;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

public class LogUtil {

    static {
        // This runs once when the class loads, so the Android adapter is registered before the
        // first log call.
        Logger.addLogAdapter(new AndroidLogAdapter());
    }

    public static void debug(String message){
        Logger.d(message);
    }
    public static void error(String message){
        Logger.e(message);
    }
    public static void error(Throwable e, String message, Object... args){
        Logger.e(e, message, args);
    }
}
