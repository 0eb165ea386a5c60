// Stand-in for the OpenIM SDK (com.alibaba.mobileim, not served by any registry): a chat message.
package com.alibaba.mobileim.conversation;

public interface YWMessage {

    String getContent();
}
