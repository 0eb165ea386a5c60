// Generated code from Butter Knife. Do not modify!
package com.tf8.banana.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.tf8.banana.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds SettingActivity's fields and routes clicks on five views to target.onClick; unbind clears
 * the six fields and the five listeners.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View view2131689524;

  private View view2131689532;

  private View view2131689525;

  private View view2131689526;

  private View view2131689951;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // btnBack is both a field and a click source: one lookup fills the field, view2131689524 and
    // the listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    view2131689524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.versionName = Utils.findRequiredViewAsType(source, R.id.version_name, "field 'versionName'", TextView.class);
    // btnExit is likewise both field and click source.
    view = Utils.findRequiredView(source, R.id.btn_exit, "field 'btnExit' and method 'onClick'");
    target.btnExit = Utils.castView(view, R.id.btn_exit, "field 'btnExit'", TextView.class);
    view2131689532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.userAlipayAccount = Utils.findRequiredViewAsType(source, R.id.user_alipay_account, "field 'userAlipayAccount'", TextView.class);
    // The field name btnAlipayBind differs from the id btn_bind_alipay; the quoted text uses the
    // field name, so errors name the field.
    view = Utils.findRequiredView(source, R.id.btn_bind_alipay, "field 'btnAlipayBind' and method 'onClick'");
    target.btnAlipayBind = Utils.castView(view, R.id.btn_bind_alipay, "field 'btnAlipayBind'", RelativeLayout.class);
    view2131689525 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btnUseSdcard is a field with no listener, while the separate id use_sdcard below takes
    // clicks and has no field.
    target.btnUseSdcard = Utils.findRequiredViewAsType(source, R.id.btn_use_sdcard, "field 'btnUseSdcard'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_bind_user_address, "method 'onClick'");
    view2131689526 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // All five listeners call one target.onClick, which must tell the views apart by p0.
    view = Utils.findRequiredView(source, R.id.use_sdcard, "method 'onClick'");
    view2131689951 = view;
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
    SettingActivity target = this.target;
    // target is nulled right after this check, so only the first unbind gets past it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.versionName = null;
    target.btnExit = null;
    target.userAlipayAccount = null;
    target.btnAlipayBind = null;
    target.btnUseSdcard = null;

    // Each of the five listener views is detached and then released, so none of them keeps a
    // reference to target.
    view2131689524.setOnClickListener(null);
    view2131689524 = null;
    view2131689532.setOnClickListener(null);
    view2131689532 = null;
    view2131689525.setOnClickListener(null);
    view2131689525 = null;
    view2131689526.setOnClickListener(null);
    view2131689526 = null;
    view2131689951.setOnClickListener(null);
    view2131689951 = null;
  }
}
