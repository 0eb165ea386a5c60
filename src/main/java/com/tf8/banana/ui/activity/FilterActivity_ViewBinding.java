/*
 * Connects FilterActivity to its layout. The constructor looks up each required view by id, stores
 * it in the activity's matching field, and routes clicks on the back and complete buttons to the
 * activity's onClick; unbind reverses all of it. Clicks go through DebouncingOnClickListener,
 * which ignores rapid repeated taps.
 */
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
import com.tf8.banana.view.layout.SimpleFlowLayout;

public class FilterActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private FilterActivity target;

  /**
   * These are kept only so unbind can detach the click listeners from these two views.
   */
  private View btnBackView;
  private View btnCompleteFilterView;

  @UiThread
  public FilterActivity_ViewBinding(FilterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.keywordInput = Utils.findRequiredViewAsType(source, R.id.keyword_input, "field 'keywordInput'", EditText.class);
    target.firstCategoryBox = Utils.findRequiredViewAsType(source, R.id.first_category_box, "field 'firstCategoryBox'", LinearLayout.class);
    target.secondCategoryBox = Utils.findRequiredViewAsType(source, R.id.second_category_box, "field 'secondCategoryBox'", LinearLayout.class);
    target.sortingBox = Utils.findRequiredViewAsType(source, R.id.sorting_box, "field 'sortingBox'", LinearLayout.class);
    target.firstCategory = Utils.findRequiredViewAsType(source, R.id.first_category, "field 'firstCategory'", SimpleFlowLayout.class);
    target.secondCategory = Utils.findRequiredViewAsType(source, R.id.second_category, "field 'secondCategory'", SimpleFlowLayout.class);
    target.sorting = Utils.findRequiredViewAsType(source, R.id.sorting, "field 'sorting'", SimpleFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_complete_filter, "field 'btnCompleteFilter' and method 'onClick'");
    target.btnCompleteFilter = Utils.castView(view, R.id.btn_complete_filter, "field 'btnCompleteFilter'", TextView.class);
    btnCompleteFilterView = view;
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
    FilterActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views, so the activity must not touch these fields after
    // unbind.
    target.btnBack = null;
    target.keywordInput = null;
    target.firstCategoryBox = null;
    target.secondCategoryBox = null;
    target.sortingBox = null;
    target.firstCategory = null;
    target.secondCategory = null;
    target.sorting = null;
    target.btnCompleteFilter = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnCompleteFilterView.setOnClickListener(null);
    btnCompleteFilterView = null;
  }
}
