// Stand-in for the OpenIM SDK's util (com.alibaba.wxlib, not served by any registry): keeps the
// application context the IM kit works with (the stand-in kit has no service to hand it to).
package com.alibaba.wxlib.util;

import android.content.Context;

public class SysUtil {

    private static Context application;

    public static void setApplication(Context context) {
        application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
