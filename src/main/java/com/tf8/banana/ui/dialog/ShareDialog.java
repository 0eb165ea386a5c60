/*
 * A full-width share sheet anchored to the bottom of the screen, offering WeChat chat, Moments, QQ
 * and Qzone targets. The constructor inflates the layout, looks up the four buttons, hides or
 * shows them from the item's showFlag string, and then resizes the window. Clicks pass the
 * ShareItem to ShareManager; only the QQ and Qzone paths take the callback, and both cast the
 * context to Activity. The static from value is shared by all instances, and callers such as
 * SigninDialog set it before showing the dialog.
 */
package com.tf8.banana.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.tf8.banana.R;
import com.tf8.banana.core.ShareCallback;
import com.tf8.banana.core.ShareManager;
import com.tf8.banana.entity.common.ShareItem;
import com.tf8.banana.util.ScreenUtil;
import com.tf8.banana.util.UiUtil;

public class ShareDialog extends Dialog implements View.OnClickListener {

  public static final int FROM_SIGNIN = 1;
  public static final int FROM_HTML5 = 2;
  public static final int FROM_DEEPLINK = 3;
  /**
   * Static, so the value from the last caller to set it applies to every instance.
   */
  public static int from;

  private Context context;
  private ShareItem shareItem;
  private ShareCallback callback;
  /**
   * When true, any click dismisses the dialog after the share has been dispatched.
   */
  private boolean clickClose = false;

  private TextView shareText;
  private TextView share2Wechat;
  private TextView share2Moments;
  private TextView share2QQ;
  private TextView share2Qzone;

  public ShareDialog(@NonNull Context context, ShareItem shareItem, final ShareCallback callback, boolean clickClose) {
    super(context, R.style.CommonDialog);
    this.context = context;
    this.shareItem = shareItem;
    this.callback = callback;
    this.clickClose = clickClose;

    getWindow().setWindowAnimations(R.style.DialogAnimStyle);
    setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_share, null));
    setCanceledOnTouchOutside(true);
    setCancelable(true);

    // initView must run first because confirmShowFlag sets visibility on the views it looks up.
    initView();
    confirmShowFlag();

    // Layout params are changed after the content is set, so the window spans the full screen
    // width at the bottom.
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    lp.width = ScreenUtil.getScreenWidth(context);
    lp.gravity = Gravity.BOTTOM;
    getWindow().setAttributes(lp);
  }

  private void initView() {
    shareText = (TextView) findViewById(R.id.share_text);
    share2Wechat = (TextView) findViewById(R.id.share_to_wechat);
    share2Moments = (TextView) findViewById(R.id.share_to_moments);
    share2QQ = (TextView) findViewById(R.id.share_to_qq);
    share2Qzone = (TextView) findViewById(R.id.share_to_qzone);

    share2Wechat.setOnClickListener(this);
    share2Moments.setOnClickListener(this);
    share2QQ.setOnClickListener(this);
    share2Qzone.setOnClickListener(this);

    // The title is rendered as HTML, not plain text.
    shareText.setText(UiUtil.fromHtml(shareItem.shareDialogTitle));
  }

  /**
   * Normalises showFlag to exactly four characters, one per target in the order WeChat, Moments,
   * QQ, Qzone.
   */
  private void confirmShowFlag() {

    String showFlag = shareItem.showFlag;
    boolean flags[] = {false, false, false, false};

    // Longer flags keep only their last four characters, for example "101101" becomes "1101".
    if (!TextUtils.isEmpty(showFlag) && showFlag.length() > flags.length) {
      showFlag = showFlag.substring(showFlag.length() - flags.length, showFlag.length());
    }

    // Shorter flags are left-padded with zeros, so "11" becomes "0011" and shows only QQ and
    // Qzone.
    if (!TextUtils.isEmpty(showFlag) && showFlag.length() < flags.length) {
      StringBuilder sb = new StringBuilder();
      for (int i = 0; i < flags.length - showFlag.length(); i++) {
        sb.append("0");
      }
      sb.append(showFlag);

      showFlag = sb.toString();
    }

    if (TextUtils.isEmpty(showFlag)) {
      showFlag = "1111";
    }

    // A flag with no '1', such as "0000", shows all four targets so the sheet is never empty.
    if (!showFlag.contains("1")) {
      showFlag = "1111";
    }

    for (int i = 0; i < flags.length; i++) {
      // Any character other than '1' hides its target.
      flags[i] = '1' == showFlag.charAt(i);
    }

    share2Wechat.setVisibility(flags[0] ? View.VISIBLE : View.GONE);
    share2Moments.setVisibility(flags[1] ? View.VISIBLE : View.GONE);
    share2QQ.setVisibility(flags[2] ? View.VISIBLE : View.GONE);
    share2Qzone.setVisibility(flags[3] ? View.VISIBLE : View.GONE);

  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.share_to_wechat:
        // The boolean picks chat (false) or Moments (true).
        ShareManager.share2Wechat(context, shareItem, false);
        break;
      case R.id.share_to_moments:
        ShareManager.share2Wechat(context, shareItem, true);
        break;
      case R.id.share_to_qq:
        // Throws ClassCastException unless the dialog was built with an Activity context.
        ShareManager.share2Qzone((Activity) context, shareItem, false, callback);
        break;
      case R.id.share_to_qzone:
        ShareManager.share2Qzone((Activity) context, shareItem, true, callback);
        break;
      default:
        break;
    }

    if (clickClose) {
      dismiss();
    }
  }
}
