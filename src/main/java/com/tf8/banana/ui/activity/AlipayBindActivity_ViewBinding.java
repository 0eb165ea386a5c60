// Generated code from Butter Knife. Do not modify!
package com.tf8.banana.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.tf8.banana.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds nine view fields of AlipayBindActivity and sends clicks on back, validate code and save to
 * its single onClick, which has to tell them apart by the view it receives.
 */
public class AlipayBindActivity_ViewBinding implements Unbinder {
  private AlipayBindActivity target;

  /**
   * The three clicked views are kept so unbind can detach their listeners even after the
   * activity's fields are cleared.
   */
  private View view2131689524;

  private View view2131689544;

  private View view2131689523;

  @UiThread
  public AlipayBindActivity_ViewBinding(AlipayBindActivity target) {
    // Searches from the window's decor view, so the content view must be set first, or each
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlipayBindActivity_ViewBinding(final AlipayBindActivity target, View source) {
    this.target = target;

    View view;
    // Back is both a field and a click source, so one lookup feeds castView and the listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    view2131689524 = view;
    // DebouncingOnClickListener ignores clicks that come before the main thread runs the task it
    // posts after a handled click, so rapid taps call onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.alipayTips = Utils.findRequiredViewAsType(source, R.id.alipay_tips, "field 'alipayTips'", TextView.class);
    target.oldAlipay = Utils.findRequiredViewAsType(source, R.id.old_alipay, "field 'oldAlipay'", TextView.class);
    target.alipayInput = Utils.findRequiredViewAsType(source, R.id.alipay_input, "field 'alipayInput'", EditText.class);
    target.validateCodeInput = Utils.findRequiredViewAsType(source, R.id.validate_code_input, "field 'validateCodeInput'", EditText.class);
    // A view that is not a TextView makes castView throw IllegalStateException naming this field.
    view = Utils.findRequiredView(source, R.id.btn_validate_code, "field 'btnValidateCode' and method 'onClick'");
    target.btnValidateCode = Utils.castView(view, R.id.btn_validate_code, "field 'btnValidateCode'", TextView.class);
    view2131689544 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The code box is bound only as a field, without a click handler.
    target.validateCodeBox = Utils.findRequiredViewAsType(source, R.id.validate_code_box, "field 'validateCodeBox'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_alipay_save, "field 'btnAlipaySave' and method 'onClick'");
    target.btnAlipaySave = Utils.castView(view, R.id.btn_alipay_save, "field 'btnAlipaySave'", TextView.class);
    view2131689523 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlipayBindActivity target = this.target;
    // Unbinding twice throws, since the target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.toolbarTitle = null;
    target.alipayTips = null;
    target.oldAlipay = null;
    target.alipayInput = null;
    target.validateCodeInput = null;
    target.btnValidateCode = null;
    target.validateCodeBox = null;
    target.btnAlipaySave = null;

    // Listeners are removed before the references are dropped, so a click on a kept view can no
    // longer reach the released activity.
    view2131689524.setOnClickListener(null);
    view2131689524 = null;
    view2131689544.setOnClickListener(null);
    view2131689544 = null;
    view2131689523.setOnClickListener(null);
    view2131689523 = null;
  }
}
