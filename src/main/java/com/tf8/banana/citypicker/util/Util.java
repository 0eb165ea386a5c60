/*
 * Changes an activity's whole-window transparency through its layout attributes.
 */
package com.tf8.banana.citypicker.util;

import android.app.Activity;
import android.view.WindowManager;

public  class Util{
    public static void setBackgroundAlpha(Activity mContext,float bgAlpha){
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // The alpha change takes effect only once the attributes are set back on the window.
        mContext.getWindow().setAttributes(lp);
    }
}
