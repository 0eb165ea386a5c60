// Generated code from Butter Knife. Do not modify!
package com.tf8.banana.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.tf8.banana.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds btnBack and coinRecordList on MyCoinDetailActivity and sends back-button clicks to
 * target.onClick; unbind reverses this.
 */
public class MyCoinDetailActivity_ViewBinding implements Unbinder {
  private MyCoinDetailActivity target;

  private View view2131689524;

  @UiThread
  public MyCoinDetailActivity_ViewBinding(MyCoinDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCoinDetailActivity_ViewBinding(final MyCoinDetailActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves two uses: the view is cast into btnBack and also given the click listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    view2131689524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only a field is bound here, so unbind clears it but has no listener to remove.
    target.coinRecordList = Utils.findRequiredViewAsType(source, R.id.coin_record_list, "field 'coinRecordList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCoinDetailActivity target = this.target;
    // A second call throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.coinRecordList = null;

    // This is the only listener to remove, since btn_back is the only click source.
    view2131689524.setOnClickListener(null);
    view2131689524 = null;
  }
}
