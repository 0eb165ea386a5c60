/*
 * Shows a full-screen promotional banner built from a Cell. The image is centred at 80% of screen
 * width; URLs containing ".gif" load as animated GIFs, and others go through Glide3Utils. Tapping
 * the image runs the cell's skip event when it has one, and the jump and close buttons simply
 * dismiss. Every dismissal posts a SigninEvent for a logged-in user and sets the banner-clicked
 * flag. Each construction raises a per-image counter keyed by the MD5 of the image URL.
 */
package com.tf8.banana.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tf8.banana.R;
import com.tf8.banana.bus.event.SigninEvent;
import com.tf8.banana.core.BizUtil;
import com.tf8.banana.core.SkipEventHandler;
import com.tf8.banana.data.ConfigSP;
import com.tf8.banana.data.LoginSP;
import com.tf8.banana.entity.common.Cell;
import com.tf8.banana.util.Glide3Utils;
import com.tf8.banana.util.Md5;
import com.tf8.banana.util.RandomUtil;
import com.tf8.banana.util.ScreenUtil;
import com.tf8.banana.view.imageview.AspectRateImageView;

public class GlobalBannerDialog extends Dialog {
    @BindView(R.id.banner_image)
    AspectRateImageView bannerImage;

    /**
     * Both buttons only dismiss; the side effects live in the dismiss listener.
     */
    @OnClick({R.id.jump_btn, R.id.close_btn})
    public void onClick(View view) {
        dismiss();
    }

    public GlobalBannerDialog(@NonNull Context context, Cell cell) {
        super(context, R.style.CommonDialog);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(R.layout.dialog_global_banner);
        ButterKnife.bind(this);

        // This runs on every dismissal path: the buttons, an image tap, a touch outside or the
        // back key.
        setOnDismissListener(d -> {
            if (LoginSP.get().isLogin()) {
                // The event carries a value from RandomUtil.nextInt(1, 3).
                BizUtil.postEvent(new SigninEvent(RandomUtil.nextInt(1, 3)));
            }
            // The flag is written only while it is not yet set.
            if (!ConfigSP.get().getGlobalBannerClicked()) {
                ConfigSP.get().setGlobalBannerClicked();
            }
        });

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ScreenUtil.getScreenWidth(context);
        // The window fills the screen so the image can be centred on the dialog's backdrop.
        lp.height = ScreenUtil.getScreenHeight(context);
        getWindow().setAttributes(lp);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (ScreenUtil.getScreenWidth(context) * 0.8), RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        bannerImage.setLayoutParams(layoutParams);

        String imageUrl = cell.imageUrl;

        if (imageUrl != null) {
            // The test is a case-insensitive substring match, so "banner.GIF?x=1" also loads as a
            // GIF.
            if (imageUrl.toLowerCase().contains(".gif")) {
                // DiskCacheStrategy.SOURCE caches the original GIF data.
                Glide.with(context)
                        .load(imageUrl)
                        .asGif()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(bannerImage);
            }
            else Glide3Utils.load(context, cell.imageUrl, bannerImage);
        }
        // Without a skip event, tapping the image does nothing.
        if (cell.skipEvent != null) {
            bannerImage.setOnClickListener(v -> {
                SkipEventHandler.handleEvent(context, true, "", "", cell.skipEvent);
                dismiss();
            });
        }

        // The count rises when the dialog is constructed, not when it is shown; a stored count of
        // 2 for this URL's MD5 becomes 3.
        ConfigSP.get().setGlobalBannerTimes(Md5.md5(imageUrl), ConfigSP.get().getGlobalBannerTimes(Md5.md5(imageUrl)) + 1);
    }
}
