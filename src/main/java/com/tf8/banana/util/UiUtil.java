/*
 * Static Android UI helpers: HTML text, dp to px, resource lookups through ContextCompat, the soft
 * keyboard, compound drawables, a button countdown, the clipboard and a centred toast. Each helper
 * acts only on the context or view it is given and keeps no state of its own.
 */
package com.tf8.banana.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

public class UiUtil {

    /**
     * HTML text (font colours and the like) for setText. A null html gives empty text.
     */
    public static Spanned fromHtml(String html) {
        String src = html == null ? "" : html;
        // From API 24 the one-argument fromHtml is deprecated; FROM_HTML_MODE_LEGACY keeps the
        // older parsing behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(src, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(src);
    }

    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // The int cast truncates toward zero, so adding a half with the value's sign rounds away
        // from zero: 1.5dp at density 3 is 4.5 + 0.5 = 5, and -1.5dp gives -4.5 - 0.5 = -5.
        return (int) (dp * density + (dp < 0 ? -0.5f : 0.5f));
    }

    public static int getColor(Context context, @ColorRes int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static Drawable getDrawable(Context context, @DrawableRes int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The keyboard is found through the view's window token, so any view in the same
            // window can close it.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Brings the soft keyboard up, also when view is no text field (a button that opens an input
     * dialog); hideKeyboard on the input puts it away again.
     */
    public static void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    public static void setTextDrawableLeft(TextView textView, @DrawableRes int drawableRes) {
        // A resource id of 0 means no drawable, so this also clears the top, right and bottom
        // drawables.
        textView.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
    }

    public static void setTextDrawableRight(TextView textView, @DrawableRes int drawableRes) {
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0);
    }

    public static void clearTextDrawable(TextView textView) {
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    /**
     * Disables the button and shows the seconds left ("60秒", "59秒", ...) every step seconds; at
     * the end the button gets its own text back and is enabled again.
     */
    public static void countdown(final TextView button, int seconds, int step) {
        // The text is saved before the first setText so that onFinish can put it back.
        final CharSequence text = button.getText();
        button.setEnabled(false);
        button.setText(seconds + "秒");
        // Multiplying by long values keeps a large seconds count from overflowing int.
        new CountDownTimer(seconds * 1000L, step * 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 999 rounds up. A tick with 59400 ms left shows (59400 + 999) / 1000 = 60,
                // not 59, so the label counts every second that has begun.
                button.setText((millisUntilFinished + 999) / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                button.setText(text);
                button.setEnabled(true);
            }
        }.start();
    }

    /**
     * Copies text to the clipboard.
     */
    public static void clipText(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // "text" is only the clip's label; the clip holds the given string as plain text.
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    public static void centerToast(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        // Gravity.CENTER with zero offsets puts the toast in the middle of the screen instead of
        // its default place.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
