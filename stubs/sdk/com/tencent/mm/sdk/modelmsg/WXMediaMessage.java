// Stand-in for the WeChat SDK (com.tencent.mm.sdk, not served by any registry): the message
// shared to WeChat: a media object with title, description and thumbnail bytes.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
