/*
 * Shows a short message through one reused toast object. The system Toast is used when the app's
 * notifications are enabled, and an NToast otherwise.
 */
package com.tf8.banana.util;

import android.support.annotation.NonNull;
import android.widget.Toast;

import com.tf8.banana.App;
import com.tf8.banana.view.toast.NToast;

public class ToastUtil {

    private static Toast toast;
    private static NToast nToast;

    public static void show(@NonNull CharSequence content) {
        if (AppUtil.isNotificationEnabled(App.getContext())) {
            // Each toast is created once and afterwards only has its text replaced, so a new
            // message reuses the existing object.
            if (toast == null) {
                toast = Toast.makeText(App.getContext(), content, Toast.LENGTH_SHORT);
            }
            toast.setText(content);
            toast.show();
        } else {
            if (nToast == null) {
                nToast = NToast.makeText(App.getContext(), content, 1500);
            }
            nToast.setText(content);
            nToast.show();
        }
    }
}
