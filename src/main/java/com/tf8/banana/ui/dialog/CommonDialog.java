/*
 * Builds a confirm/cancel dialog whose title, subtitle, content, button labels, cancel-button
 * visibility and content alignment are stored by chained setters and applied to the views later.
 * onCreate sets the layout at 80% of screen width, and initView copies the stored values into the
 * views, so most setters called after the first creation change nothing on screen. showNegative is
 * the exception, since show() applies it on every call. Button taps reach an OnCloseListener with
 * a confirm flag. Cancel also dismisses the dialog, while submit leaves dismissal to the listener.
 */
package com.tf8.banana.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.tf8.banana.R;
import com.tf8.banana.util.ScreenUtil;

public class CommonDialog extends Dialog implements View.OnClickListener {

    /**
     * These stay null until onCreate runs initView; show() relies on Dialog.show() triggering
     * onCreate on first use before it touches mCancel and mSpaceLine.
     */
    private TextView mTitle, mSubTitle, mContent, mCancel;
    private View mSpaceLine;
    private TextView mSubmit;
    private CharSequence title;
    private CharSequence subTitle;
    private CharSequence content;
    private String positiveName;
    private String negativeName;
    private OnCloseListener onCloseListener;
    private boolean showNegative = true;
    private boolean alignLeft = false;

    public CommonDialog(Context context) {
        super(context, R.style.CommonDialog);
    }

    public CommonDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        this.content = content;
    }

    public CommonDialog(Context context, int themeResId, String content, OnCloseListener onCloseListener) {
        super(context, themeResId);
        this.content = content;
        this.onCloseListener = onCloseListener;
    }

    protected CommonDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public CommonDialog(Context context, String content) {
        super(context, R.style.CommonDialog);
        this.content = content;
    }

    /**
     * Stores the text instead of calling Dialog.setTitle; it reaches mTitle in initView, and only
     * when it is non-empty.
     */
    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public CommonDialog setSubTitle(CharSequence subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    public CommonDialog setContent(CharSequence content) {
        this.content = content;
        return this;
    }

    public CommonDialog setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }

    public CommonDialog setNegativeButton(String name) {
        this.negativeName = name;
        return this;
    }

    public CommonDialog setShowNegative(boolean showNegative) {
        this.showNegative = showNegative;
        return this;
    }

    public CommonDialog setContentAlignLeft(boolean alignLeft) {
        this.alignLeft = alignLeft;
        return this;
    }

    public CommonDialog setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // For example, a 1080-pixel-wide screen gives an 864-pixel-wide dialog.
        lp.width = (int) (ScreenUtil.getScreenWidth(getContext()) * 0.8f);
        getWindow().setAttributes(lp);
        initView();
    }

    private void initView() {
        mTitle = (TextView) findViewById(R.id.cd_title);
        mSubTitle = (TextView) findViewById(R.id.cd_sub_title);
        mContent = (TextView) findViewById(R.id.cd_content);
        mSubmit = (TextView) findViewById(R.id.cd_submit);
        mSubmit.setOnClickListener(this);

        mCancel = (TextView) findViewById(R.id.cd_cancel);
        mCancel.setOnClickListener(this);

        mSpaceLine = findViewById(R.id.cd_space_line);

        // Title and subtitle start hidden and appear only for non-empty text, so an unset title
        // leaves no blank row.
        mTitle.setVisibility(View.GONE);
        mSubTitle.setVisibility(View.GONE);

        // Content is set even when it is null or empty, unlike the other texts.
        mContent.setText(content);

        // An empty label keeps whatever text the layout gives that button.
        if (!TextUtils.isEmpty(positiveName)) {
            mSubmit.setText(positiveName);
        }
        if (!TextUtils.isEmpty(subTitle)) {
            mSubTitle.setText(subTitle);
            mSubTitle.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(negativeName)) {
            mCancel.setText(negativeName);
        }
        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
            mTitle.setVisibility(View.VISIBLE);
        }
        // Gravity changes only when left alignment is requested; otherwise the layout's gravity
        // stays.
        if (alignLeft) {
            mContent.setGravity(Gravity.LEFT);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The listener gets confirm=false while the dialog is still showing; dismissal comes
            // after it returns.
            case R.id.cd_cancel:
                if (onCloseListener != null) {
                    onCloseListener.onClick(this, false);
                }
                dismiss();
                break;
            // Submit only reports confirm=true, so the dialog stays open unless the listener
            // dismisses it; with no listener the tap does nothing.
            case R.id.cd_submit:
                if (onCloseListener != null) {
                    onCloseListener.onClick(this, true);
                }
                break;
        }
    }

    @Override
    public void show() {
        // Visibility is set after super.show() because that call creates the views on the first
        // show; the divider line is hidden or shown together with the cancel button.
        super.show();
        if (!showNegative) {
            mCancel.setVisibility(View.GONE);
            mSpaceLine.setVisibility(View.GONE);
        } else {
            mCancel.setVisibility(View.VISIBLE);
            mSpaceLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * dialog is the CommonDialog itself, so the listener can dismiss it.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

}
