/*
 * Reads the display width and height in pixels from the context's resources on every call; nothing
 * is cached.
 */
package com.tf8.banana.util;

import android.content.Context;

public class ScreenUtil {

    /**
     * Screen width in px.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Screen height in px.
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
