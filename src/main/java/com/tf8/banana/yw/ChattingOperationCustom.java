/*
 * Handles taps on chat messages. When the message content is an http, https or bnn-bridge URL, it
 * opens an in-app HTML5 page for it, then still hands the tap to the default handling and returns
 * that result.
 */
package com.tf8.banana.yw;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.conversation.YWMessage;
import com.tf8.banana.App;
import com.tf8.banana.ui.activity.Html5Activity;

public class ChattingOperationCustom extends IMChattingPageOperateion {

    public ChattingOperationCustom(Pointcut pointcut) {
        super(pointcut);
    }

    @Override
    public boolean onMessageClick(Fragment fragment, YWMessage message) {
        String url = message.getContent();
        if (url != null && (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("bnn-bridge://"))) {
            Intent intent = Html5Activity.createIntent(App.getContext(), url, "");
            // The activity is started from the application context, not from an Activity, so it
            // needs a new-task flag.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.getContext().startActivity(intent);
        }

        return super.onMessageClick(fragment, message);
    }

}
