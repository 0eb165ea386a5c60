/*
 * Shows a title and a progress bar at 80% of screen width; callers move the bar through
 * updateProgress while something downloads.
 */
package com.tf8.banana.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tf8.banana.R;
import com.tf8.banana.util.ScreenUtil;

public class DownloadDialog extends Dialog {
    private TextView title;
    private ProgressBar progressBar;

    /**
     * No layout is set here, so title and progressBar stay null and updateProgress depends on the
     * two-argument constructor.
     */
    public DownloadDialog(Context context) {
        super(context, R.style.CommonDialog);
    }

    public DownloadDialog(Context context, String content) {
        super(context, R.style.CommonDialog);
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_download, null);
        setContentView(layout);
        title = layout.findViewById(R.id.title);
        title.setText(content);
        progressBar = layout.findViewById(R.id.progress);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = (int) (ScreenUtil.getScreenWidth(context) * 0.8);
        getWindow().setAttributes(layoutParams);
    }

    /**
     * The value goes straight to the ProgressBar, which clamps it to the bar's configured range.
     */
    public void updateProgress(int progress) {
        progressBar.setProgress(progress);
    }
}
