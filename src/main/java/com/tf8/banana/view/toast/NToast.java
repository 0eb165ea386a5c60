/*
 * Shows a toast-like message by adding a custom view straight to the WindowManager and removing it
 * after a delay. makeText inflates the layout, fills its message TextView and stores the view and
 * duration. show attaches that view with the window parameters built in the constructor and posts
 * its removal mDuration milliseconds later. setText edits the text of that same view, so it needs
 * an instance made by makeText.
 */
package com.tf8.banana.view.toast;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.tf8.banana.R;

public class NToast {
    private Context mContext;

    /**
     * Duration param for {@link #show()}
     */
    private int mDuration;
    /**
     * Set only by makeText; a bare constructor leaves it null, which makes show do nothing and
     * setText throw.
     */
    private View mNextView;
    private Handler mainHandler;

    private WindowManager wm;
    private WindowManager.LayoutParams params;

    public NToast(Context context) {
        mContext = context;
        wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        params = new WindowManager.LayoutParams();

        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL; //置于底部
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE //不获取焦点
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE //不接受触摸事件
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        params.format = PixelFormat.TRANSLUCENT; //半透明
        params.windowAnimations = android.R.style.Animation_Toast; //进入和退出动画
        // Lifts the window 64dp above the bottom edge, converted to pixels for this display.
        params.y = dip2px(mContext, 64);

        // 设置窗口类型，指定窗口所在的层次
        params.type = WindowManager.LayoutParams.TYPE_TOAST;
    }

    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 5dp at density
        // 1.5 is 7.5, plus 0.5 gives 8.0, so 8.
        return (int) (dipValue * scale + 0.5f);
    }

    public static NToast makeText(Context context, CharSequence text, int duration) {
        NToast result = new NToast(context);
        LayoutInflater inflate =
                (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent, so the layout root's own layout attributes are ignored and the
        // window params from the constructor size it instead.
        View v = inflate.inflate(R.layout.view_ntoast, null);
        TextView tv = (TextView) v.findViewById(R.id.toast_message);
        tv.setText(text);

        result.mNextView = v;
        result.mDuration = duration;

        return result;
    }

    public void setText(CharSequence s) {
        if (mNextView == null) {
            throw new RuntimeException("mNextView is null !");
        }
        TextView tv = (TextView) mNextView.findViewById(R.id.toast_message);
        if (tv == null) {
            throw new RuntimeException("message TextView is null");
        }
        tv.setText(s);
    }

    public void show() {
        if (mNextView != null) {
            // A view still on screen from an earlier show is taken off first, since the same view
            // cannot be added to the window manager twice.
            if (mNextView.getParent() != null) {
                wm.removeView(mNextView);
            }
            wm.addView(mNextView, params);
            // Bound to the calling thread's Looper, so show must be called on a thread that has
            // one. An earlier show's pending removal is dropped, so this one lasts mDuration.
            if (mainHandler != null) {
                mainHandler.removeCallbacksAndMessages(null);
            }
            mainHandler = new Handler();
            mainHandler.postDelayed(() -> {
                // The parent check skips removal when the view is no longer attached.
                if (mNextView != null && mNextView.getParent() != null) {
                    wm.removeView(mNextView);
                }

            }, mDuration);
        }
    }
}
