/*
 * Turns Tencent share results into ShareEvents posted through BizUtil, tagged with
 * ShareDialog.from and a status code: 1 for complete, 2 for cancel and 3 for error.
 * onActivityResult hands the listed request codes to the Tencent SDK with this object as listener,
 * so results come back through these callbacks.
 */
package com.tf8.banana.core;

import android.content.Intent;

import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tf8.banana.bus.event.ShareEvent;
import com.tf8.banana.ui.dialog.ShareDialog;

public class DefaultShareCallback implements ShareCallback {
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ / Qzone share request codes
        if (requestCode == 10103
                || requestCode == 10104
                || requestCode == 11103) {
            Tencent.onActivityResultData(requestCode, resultCode, data, this);
        }
    }

    @Override
    public void onComplete(Object response) {
        // ShareDialog.from is read when the result arrives, not when the share started.
        BizUtil.postEvent(new ShareEvent(ShareDialog.from, 1));
    }

    @Override
    public void onCancel() {
        BizUtil.postEvent(new ShareEvent(ShareDialog.from, 2));
    }

    @Override
    public void onError(UiError uiError) {
        BizUtil.postEvent(new ShareEvent(ShareDialog.from, 3));
    }
}
