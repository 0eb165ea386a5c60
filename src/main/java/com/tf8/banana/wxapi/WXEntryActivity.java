/*
 * Receives WeChat SDK intents and, when asked to share, sends a webpage message to WeChat.
 * onCreate registers the API with the app id, hands the launching intent to the SDK, and either
 * shares the ShareItem from the extras or finishes. onNewIntent forwards later intents the same
 * way. sendWechat gets a thumbnail bitmap from a local file or a remote URL, then sendMessage
 * builds and sends the request and finishes. onResp turns the SDK result code into a ShareEvent
 * posted with ShareDialog.from.
 */
package com.tf8.banana.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tf8.banana.R;
import com.tf8.banana.bus.event.ShareEvent;
import com.tf8.banana.core.BizUtil;
import com.tf8.banana.entity.common.ShareItem;
import com.tf8.banana.ui.dialog.ShareDialog;
import com.tf8.banana.util.BitmapUtil;
import com.tf8.banana.util.Glide3Utils;
import com.tf8.banana.util.ToastUtil;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    private IWXAPI api;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (api == null) {
            api = WXAPIFactory.createWXAPI(this, WX_APP_ID);
            api.registerApp(WX_APP_ID);
        }

        Intent intent = getIntent();
        // Passing this activity as the handler routes SDK callbacks to onReq and onResp.
        api.handleIntent(intent, this);
        ShareItem shareItem = (ShareItem) intent.getSerializableExtra("bnn_shareItem");
        String value = intent.getStringExtra("bnn_handle");
        // A missing or different bnn_handle extra means no share was asked for, so the activity
        // closes.
        if (value != null && value.equalsIgnoreCase("Share")) {
            // Defaults to false, which sends to a chat session rather than the timeline.
            boolean isFriend = intent.getBooleanExtra("bnn_share_weichat_type", false);
            sendWechat(shareItem, isFriend);
        } else {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    public void sendWechat(ShareItem shareItem, boolean isFriend) {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(this, WX_APP_ID);
            api.registerApp(WX_APP_ID);
        }

        if (api.isWXAppInstalled()) {
            //判断字符串是否是URL或者本地地址
            if (shareItem.shareImageUrl != null && !shareItem.shareImageUrl.startsWith("http://") && !shareItem.shareImageUrl.startsWith("https://")) {//本地地址直接解码
                Bitmap bmp = null;
                // A failed decode leaves bmp null, and sendMessage then uses the bundled default
                // image.
                try {
                    bmp = BitmapFactory.decodeFile(shareItem.shareImageUrl);
                } catch (Throwable t) {

                }
                sendMessage(shareItem, isFriend, bmp);
            } else {
                // Loading runs asynchronously, so sending and finishing happen in the callback
                // after sendWechat returns.
                Glide3Utils.getBitmap(this, shareItem.shareImageUrl, bitmap -> {
                    sendMessage(shareItem, isFriend, bitmap);
                });
            }
        } else {
            ToastUtil.show("没有安装微信");
            // Closes right away, since nothing can be sent.
            this.finish();
        }
    }

    private void sendMessage(ShareItem shareItem, boolean isFriend, Bitmap bitmap) {
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_image);
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareItem.shareUrl;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        // Timeline shares use the description as the title; chat shares use shareNewTitle.
        msg.title = isFriend ? shareItem.shareDescription : shareItem.shareNewTitle;
        msg.description = shareItem.shareDescription;

        // Scaled to a fixed 100 by 100 thumbnail whatever the source aspect ratio, which keeps the
        // thumbnail data small.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
        msg.thumbData = BitmapUtil.bmpToByteArray(thumbBmp, false);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A timestamp-based tag that labels this request.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        if (isFriend) {
            // The timeline is chosen only when the installed WeChat reports an API level above
            // TIMELINE_SUPPORTED_VERSION; otherwise the share falls back to a chat session.
            req.scene = (api.getWXAppSupportAPI() > TIMELINE_SUPPORTED_VERSION) ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        }
        api.sendReq(req);
        finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters and detaches the API, then clears the field so it is not reused.
        api.unregisterApp();
        api.detach();
        api = null;
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Incoming requests from WeChat are ignored.
        switch (baseReq.getType()) {
            default:
                break;
        }
    }


    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;//微信朋友圈

    @Override
    public void onResp(BaseResp baseResp) {
        // share result: 1 success, 2 cancel, 3 fail
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                BizUtil.postEvent(new ShareEvent(ShareDialog.from, 1));
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                BizUtil.postEvent(new ShareEvent(ShareDialog.from, 2));
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_COMM:
            case BaseResp.ErrCode.ERR_SENT_FAILED:
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                BizUtil.postEvent(new ShareEvent(ShareDialog.from, 3));
                break;
        }

    }

}
