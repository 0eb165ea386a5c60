// Stand-in for the OpenIM SDK (com.alibaba.mobileim, not served by any registry): the customisable
// places of the chat screens.
package com.alibaba.mobileim.aop;

public enum PointCutEnum implements Pointcut {
    CHATTING_FRAGMENT_OPERATION_POINTCUT
}
