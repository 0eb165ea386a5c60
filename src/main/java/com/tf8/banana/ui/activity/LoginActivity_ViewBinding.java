// Generated code from Butter Knife. Do not modify!
package com.tf8.banana.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.tf8.banana.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds five view fields of LoginActivity and sends clicks on the protocol text, the validate code
 * button, login and close to its single onClick, which has to branch on the view it receives.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * The four clicked views are kept only so unbind can take their listeners off.
   */
  private View view2131689961;

  private View view2131689544;

  private View view2131689537;

  private View view2131689711;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Looks views up from the window's decor view, which requires the layout to be set before this
    // call.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves as both the field and the click source; a view of another type makes
    // castView throw IllegalStateException.
    view = Utils.findRequiredView(source, R.id.user_service_protocol, "field 'userServiceProtocol' and method 'onClick'");
    target.userServiceProtocol = Utils.castView(view, R.id.user_service_protocol, "field 'userServiceProtocol'", TextView.class);
    view2131689961 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_validate_code, "field 'btnValidateCode' and method 'onClick'");
    target.btnValidateCode = Utils.castView(view, R.id.btn_validate_code, "field 'btnValidateCode'", TextView.class);
    view2131689544 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two inputs are plain fields with no listener.
    target.phoneNumberInput = Utils.findRequiredViewAsType(source, R.id.phone_number_input, "field 'phoneNumberInput'", EditText.class);
    target.validateCodeInput = Utils.findRequiredViewAsType(source, R.id.validate_code_input, "field 'validateCodeInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    view2131689537 = view;
    // DebouncingOnClickListener drops clicks that come before the main thread runs the task it
    // posts after a handled one, so a double tap on login reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Close has no field in the activity and is bound for clicks only.
    view = Utils.findRequiredView(source, R.id.login_close, "method 'onClick'");
    view2131689711 = view;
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
    LoginActivity target = this.target;
    // A second unbind throws, because the first cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userServiceProtocol = null;
    target.btnValidateCode = null;
    target.phoneNumberInput = null;
    target.validateCodeInput = null;
    target.btnLogin = null;

    // Detaching the listeners stops the views from calling into the released activity.
    view2131689961.setOnClickListener(null);
    view2131689961 = null;
    view2131689544.setOnClickListener(null);
    view2131689544 = null;
    view2131689537.setOnClickListener(null);
    view2131689537 = null;
    view2131689711.setOnClickListener(null);
    view2131689711 = null;
  }
}
