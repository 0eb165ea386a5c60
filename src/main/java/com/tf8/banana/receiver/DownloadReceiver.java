/*
 * Reacts to DownloadManager completion broadcasts by looking up the finished download by its id.
 * When the download succeeded and its local path ends in ".apk", it records that path in ConfigSP
 * and starts installing it through AppUtil. Other statuses, non-apk files and notification clicks
 * fall through with no effect.
 */
package com.tf8.banana.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.tf8.banana.data.ConfigSP;
import com.tf8.banana.util.AppUtil;

import java.io.File;

public class DownloadReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
			DownloadManager.Query query = new DownloadManager.Query();
			// A missing extra yields id 0, which matches no row, so moveToFirst fails and nothing
			// happens.
			long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
			query.setFilterById(downloadId);
			Cursor c = downloadManager.query(query);
			if (c.moveToFirst()) {
				int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
				// Only STATUS_SUCCESSFUL is handled; failed, paused or pending downloads are
				// ignored.
				switch (c.getInt(columnIndex)) {
					case DownloadManager.STATUS_SUCCESSFUL:
						String uriString = null;
						if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
							String downloadFileUri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
							if (downloadFileUri != null) {
								Uri uri = Uri.parse(downloadFileUri);
								uriString = uri.getPath();
							}
						} else {
							uriString = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
						}
						// Only apk files are recorded and installed; any other completed download
						// is left alone.
						if(uriString != null && uriString.endsWith(".apk")) {
							ConfigSP.get().setCurrDownApp(uriString);
							AppUtil.installApk(context, new File(uriString), 100);
						}
						break;
				}
			}
			// The cursor is closed whether or not a row was found.
			c.close();
		} else if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(intent.getAction())) {
		}
	}
}
