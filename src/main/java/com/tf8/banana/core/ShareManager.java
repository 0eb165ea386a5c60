/*
 * Starts shares to QQ or Qzone through one shared Tencent instance, created lazily, and to WeChat
 * by launching WXEntryActivity with extras. share2Qzone also hands its callback to a calling
 * Activity that implements Shareable, so that Activity can forward its results.
 */
package com.tf8.banana.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.tauth.Tencent;
import com.tf8.banana.entity.common.ShareItem;
import com.tf8.banana.wxapi.WXEntryActivity;

import java.util.ArrayList;

public class ShareManager {
    private static Tencent mTencent;

    public static void share2Qzone(Activity context, ShareItem mShareItem, boolean toZone, ShareCallback callback) {
        if (mTencent == null) {
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
        }

        Bundle bundle = new Bundle();
        bundle.putString("title", mShareItem.shareNewTitle);
        bundle.putString("targetUrl", mShareItem.shareUrl);
        bundle.putString("summary", mShareItem.shareDescription);
        ArrayList<String> imageUrls = new ArrayList<String>();
        // Only http or https image URLs are used; anything else is replaced with a fixed default
        // image.
        if (!TextUtils.isEmpty(mShareItem.shareImageUrl) &&
                (mShareItem.shareImageUrl.startsWith("http://") || mShareItem.shareImageUrl.startsWith("https://"))) {
            imageUrls.add(mShareItem.shareImageUrl);
        } else {
            imageUrls.add("https://img.example/11af08d7b81b44f5bdb6ede4564cca85.jpg");
        }
        bundle.putStringArrayList("imageUrl", imageUrls);

        // A null callback becomes a DefaultShareCallback, which reports results as ShareEvents.
        if (callback == null) {
            callback = new DefaultShareCallback();
        }
        if (toZone) {
            mTencent.shareToQzone(context, bundle, callback);
        } else {
            mTencent.shareToQQ(context, bundle, callback);
        }
        // Registered after the share starts, so the Activity can pass onActivityResult on to the
        // same callback.
        if (context instanceof Shareable) {
            Shareable shareable = (Shareable) context;
            shareable.setShareCallback(callback);
        }
    }

    /**
     * WXEntryActivity reads these keys; "bnn_share_weichat_type" carries isFriend.
     */
    public static void share2Wechat(Context context, ShareItem mShareItem, boolean isFriend) {
        Intent intent = new Intent(context, WXEntryActivity.class);
        intent.putExtra("bnn_handle", "Share");
        intent.putExtra("bnn_share_weichat_type", isFriend);
        intent.putExtra("bnn_shareItem", mShareItem);
        context.startActivity(intent);
    }
}
