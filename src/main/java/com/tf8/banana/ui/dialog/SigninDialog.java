/*
 * Shows a daily sign-in result and lets the user share it to double the reward. The constructor
 * records today as signed in ConfigSP, fills the texts and image from the response, and sets the
 * width to 80% of the screen. The share button opens a ShareDialog tagged FROM_SIGNIN. The dialog
 * is registered on EventBus only between onStart and onStop, and only then does onShareResult get
 * ShareEvents. A successful sign-in share calls the reward-doubling API and updates the texts; a
 * cancel or failure only shows a toast.
 */
package com.tf8.banana.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tf8.banana.R;
import com.tf8.banana.api.APIService;
import com.tf8.banana.bus.event.ShareEvent;
import com.tf8.banana.core.DefaultShareCallback;
import com.tf8.banana.core.SubscriberAdapter;
import com.tf8.banana.data.ConfigSP;
import com.tf8.banana.entity.api.DailySignin;
import com.tf8.banana.entity.api.DailySigninRewardDouble;
import com.tf8.banana.util.Glide3Utils;
import com.tf8.banana.util.JsonUtil;
import com.tf8.banana.util.ScreenUtil;
import com.tf8.banana.util.StringUtil;
import com.tf8.banana.util.UiUtil;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class SigninDialog extends Dialog {

  private Context context;

  /**
   * Kept so onShareResult can send its rewardId.
   */
  private DailySignin.Response response;

  @BindView(R.id.close) ImageView close;
  @BindView(R.id.top_tip) TextView topTip;
  @BindView(R.id.bottom_tip) TextView bottomTip;
  @BindView(R.id.progress_image) ImageView progressImage;
  @BindView(R.id.progress_tip) TextView progressTip;
  @BindView(R.id.share_btn) TextView shareBtn;
  @BindView(R.id.share_tip) TextView shareTip;

  /**
   * Delegates all setup to the other constructor, then adds the dismiss listener.
   */
  public SigninDialog(Context context, DailySignin.Response response, DialogInterface.OnDismissListener dismissListener) {
    this(context, response);
    setOnDismissListener(dismissListener);
  }

  public SigninDialog(Context context, DailySignin.Response response) {
    super(context, R.style.CommonDialog);
    this.context = context;
    setCanceledOnTouchOutside(true);
    setCancelable(true);
    setContentView(R.layout.dialog_signin);

    // Must precede any use of the @BindView fields, which stay null until bound.
    ButterKnife.bind(this);
    // Runs at construction, before the dialog is shown.
    ConfigSP.get().setTodaySigned();

    WindowManager.LayoutParams lp = getWindow().getAttributes();
    // For example, a 1080 px screen gives a width of 864 px.
    lp.width = (int) (ScreenUtil.getScreenWidth(context) * 0.8);
    getWindow().setAttributes(lp);

    this.response = response;
    topTip.setText(UiUtil.fromHtml(response.result));
    bottomTip.setText(UiUtil.fromHtml(response.resultTip));
    Glide3Utils.load(context, response.resultImageUrl, progressImage);
    progressTip.setText(response.resultRemark);
    shareBtn.setText(response.shareText);
    shareTip.setText(response.shareRemark);

    close.setOnClickListener(v -> dismiss());
    shareBtn.setOnClickListener(v -> {
      // Set before constructing the ShareDialog, so the origin reads as sign-in.
      ShareDialog.from = ShareDialog.FROM_SIGNIN;
      // clickClose is true, so the share sheet closes once a target is picked.
      ShareDialog shareDialog = new ShareDialog(context, response.shareItem, new DefaultShareCallback(), true);
      shareDialog.show();
    });
  }


  @Subscriber
  public void onShareResult(ShareEvent event) {
    // Events from other origins are ignored, as are result codes other than 1, 2 and 3.
    if (event.from == ShareDialog.FROM_SIGNIN) {
      switch (event.result) {
        case 1://成功
          // The reply arrives asynchronously in onNext and is parsed from JSON.
          APIService.dailySigninRewardDouble(response.rewardId).subscribe(new SubscriberAdapter<String>() {
            @Override public void onNext(String string) {
              DailySigninRewardDouble.Response resp = JsonUtil.json2Object(string, DailySigninRewardDouble.Response.class);
              // An unparseable reply leaves the dialog unchanged.
              if (resp != null) {
                // INVISIBLE keeps the tip's space in the layout.
                shareTip.setVisibility(View.INVISIBLE);
                // Only the first doubling of the day replaces the top text and button label; later
                // successes only show a toast.
                if (StringUtil.getBoolean(resp.isTodayFirstTime)) {
                  topTip.setText(UiUtil.fromHtml(resp.result));
                  shareBtn.setText(resp.shareText);
                  UiUtil.centerToast(context, "分享成功!已经翻倍!");
                } else {
                  UiUtil.centerToast(context, "分享成功!");
                }
              }
            }
          });
          break;
        case 2://取消
          UiUtil.centerToast(context, "取消分享!");
          break;
        case 3://失败
          UiUtil.centerToast(context, "分享失败!");
          break;
      }
    }
  }

  @Override protected void onStart() {
    super.onStart();
    // Paired with unregister in onStop.
    EventBus.getDefault().register(this);
  }

  @Override protected void onStop() {
    super.onStop();
    EventBus.getDefault().unregister(this);
  }
}
