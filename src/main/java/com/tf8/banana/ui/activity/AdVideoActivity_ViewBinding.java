/*
 * Binds AdVideoActivity's views by id and wires its back button. The constructor looks up each
 * required view in source, casts it to the field type and assigns it to the activity, and routes
 * btn_back clicks through a debouncing listener to target.onClick. unbind must run at most once:
 * it nulls every bound field and detaches the click listener, while a second call throws because
 * target is already cleared. Fields may only be used between construction and unbind.
 */
package com.tf8.banana.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tf8.banana.R;
import com.tf8.banana.view.imageview.AspectRateImageView;

public class AdVideoActivity_ViewBinding implements Unbinder {
	private AdVideoActivity target;

	/**
	 * Kept so unbind can detach the back button's listener.
	 */
	private View view2131689642;

	@UiThread
	public AdVideoActivity_ViewBinding(final AdVideoActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws when the id is missing from the layout, naming the field and
		// method in the message.
		target.btnBack = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'"), R.id.btn_back, "field 'btnBack'", ImageView.class);
		view2131689642 = view;
		// DebouncingOnClickListener collapses rapid repeated taps into a single onClick call.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.descImage = Utils.findRequiredViewAsType(source, R.id.desc_image, "field 'descImage'", AspectRateImageView.class);
		target.descText = Utils.findRequiredViewAsType(source, R.id.desc_text, "field 'descText'", TextView.class);
		target.taskProgressText = Utils.findRequiredViewAsType(source, R.id.task_progress_text, "field 'taskProgressText'", TextView.class);
		target.taskProgressStatus = Utils.findRequiredViewAsType(source, R.id.task_progress_status, "field 'taskProgressStatus'", TextView.class);
		target.taskProgressStatusOk = Utils.findRequiredViewAsType(source, R.id.task_progress_status_ok, "field 'taskProgressStatusOk'", TextView.class);
		target.videoTaskList = Utils.findRequiredViewAsType(source, R.id.video_task_list, "field 'videoTaskList'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		AdVideoActivity target = this.target;
		// A null target means unbind already ran, so a second call fails fast.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.btnBack = null;
		target.descImage = null;
		target.descText = null;
		target.taskProgressText = null;
		target.taskProgressStatus = null;
		target.taskProgressStatusOk = null;
		target.videoTaskList = null;

		// Detaching the listener drops the view's reference to the activity through the click
		// callback.
		view2131689642.setOnClickListener(null);
		view2131689642 = null;
	}
}
