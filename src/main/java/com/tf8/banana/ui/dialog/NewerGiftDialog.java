/*
 * Shows a non-cancelable gift popup at 80% of screen width and height that closes only through its
 * close button or an image tap. An image tap opens NewerGiftActivity for a logged-in user,
 * otherwise it routes a SkipEvent through SkipEventHandler, and it dismisses either way.
 */
package com.tf8.banana.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tf8.banana.R;
import com.tf8.banana.core.SkipEventHandler;
import com.tf8.banana.data.LoginSP;
import com.tf8.banana.entity.common.SkipEvent;
import com.tf8.banana.ui.activity.NewerGiftActivity;
import com.tf8.banana.util.ScreenUtil;

public class NewerGiftDialog extends Dialog {
    @BindView(R.id.close_btn)
    ImageView closeBtn;
    @BindView(R.id.newer_img)
    ImageView newerImg;

    public NewerGiftDialog(@NonNull Context context) {
        super(context, R.style.CommonDialog);
        // Both are off, so neither the back key nor an outside tap can close the popup.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(R.layout.newer_gift_global_dialog);
        ButterKnife.bind(this);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = (int) (ScreenUtil.getScreenWidth(context) * 0.8);
        lp.height = (int) (ScreenUtil.getScreenHeight(context) * 0.8);
        getWindow().setAttributes(lp);
        closeBtn.setOnClickListener(view -> dismiss());
        newerImg.setOnClickListener(view -> {
            // Login state is read at tap time, not when the dialog is built.
            if (LoginSP.get().isLogin()) context.startActivity(NewerGiftActivity.createIntent(context));
            else SkipEventHandler.handleEvent(context, true, "", "", new SkipEvent("ng", null, null, true, ""));
            dismiss();
        });
    }
}
