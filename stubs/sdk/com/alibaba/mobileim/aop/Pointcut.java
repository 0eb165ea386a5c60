// Stand-in for the OpenIM SDK (com.alibaba.mobileim, not served by any registry): a place in the chat
// screens where the app's customisation (an advice) plugs in.
package com.alibaba.mobileim.aop;

public interface Pointcut {
}
