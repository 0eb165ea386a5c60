package com.tf8.banana.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.tf8.banana.R;

public class DialogUtil {

    /**
     * The one loading dialog of the app, and the screen it shows on.
     */
    private static Dialog globalLoading;
    private static Context globalLoadingOwner;

    /**
     * Shows the loading dialog on the given screen. If it already shows there, nothing changes;
     * if it shows on another screen, it moves here.
     */
    public static void showGlobalLoading(Context context) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (globalLoading != null && globalLoading.isShowing() && globalLoadingOwner == context) {
            return;
        }
        closeGlobalLoading();
        Dialog dialog = new Dialog(context, R.style.GlobalLoadingDialog);
        dialog.setContentView(R.layout.dialog_global_loading);
        dialog.setCanceledOnTouchOutside(false);
        globalLoading = dialog;
        globalLoadingOwner = context;
        dialog.show();
    }

    public static void closeGlobalLoading() {
        Dialog dialog = globalLoading;
        globalLoading = null;
        globalLoadingOwner = null;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // the screen that showed it is already gone
                LogUtil.error(e, "closeGlobalLoading");
            }
        }
    }

    /**
     * Shows a full-width dialog at the bottom of the screen with the given layout; a touch
     * outside closes it. The caller fills its views through findViewById.
     */
    public static Dialog showTipBottomDialog(Context context, @LayoutRes int layoutRes) {
        Dialog dialog = new Dialog(context, R.style.CommonDialog);
        dialog.setContentView(layoutRes);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.DialogAnimStyle);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ScreenUtil.getScreenWidth(context);
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
        dialog.show();
        return dialog;
    }
}
