// Stand-in for the OpenIM SDK (com.alibaba.mobileim, not served by any registry): base class of the
// app's chat screen customisation; by default a message click is left to the chat screen
// (returns false).
package com.alibaba.mobileim.aop.custom;

import android.support.v4.app.Fragment;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWMessage;

public abstract class IMChattingPageOperateion {

    protected final Pointcut pointcut;

    public IMChattingPageOperateion(Pointcut pointcut) {
        this.pointcut = pointcut;
    }

    /**
     * Returns true when the click was handled here.
     */
    public boolean onMessageClick(Fragment fragment, YWMessage message) {
        return false;
    }
}
