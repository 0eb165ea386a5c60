/*
 * Enqueues file downloads with the system DownloadManager and refuses a URL that already has an
 * active task. getInstance lazily creates one shared instance. download first calls checkState,
 * which scans every download the manager reports. A request is built and enqueued only when no
 * running, pending or paused entry has the same URI.
 */
package com.tf8.banana.util;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

/**
 * 下载
 */
public class Downloader {

    private static Downloader downloader;

    public static Downloader getInstance() {
        if (downloader == null) {
            synchronized (Downloader.class) {
                downloader = new Downloader();
            }
        }
        return downloader;
    }

    private Downloader() {

    }

    public void download(Context context, String url, String fileName,String title,String des) {
        // If the same URL is already active, the user only sees a toast and nothing is enqueued.
        if (checkState(context, url)) {
            ToastUtil.show("任务正在进行哦!");
        } else {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setAllowedOverRoaming(false);
            // Wi-Fi and mobile networks are both allowed but roaming is not, and a notification
            // stays visible while the download runs.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                    | DownloadManager.Request.NETWORK_MOBILE);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            request.setTitle(title);
            request.setDescription(des);

            request.setVisibleInDownloadsUi(true);
            request.allowScanningByMediaScanner();
            // The file is saved in the public Downloads directory under fileName.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            downloadManager.enqueue(request);
        }
    }

    private boolean checkState(Context context, String url) {
        boolean isDownloaded = false;
        DownloadManager.Query query  = new DownloadManager.Query();
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = downloadManager.query(query);
        // URIs are compared with equals, so the strings must match exactly. Finished or failed
        // downloads of the same URL do not block a new request.
        while (cursor.moveToNext()) {
            String tmpUrl = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));
            if (url.equals(tmpUrl)) {
                int type = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                if (type == DownloadManager.STATUS_RUNNING || type == DownloadManager.STATUS_PENDING || type == DownloadManager.STATUS_PAUSED) {
                    isDownloaded = true;
                    break;
                }
            }
        }
        cursor.close();
        return isDownloaded;
    }
}
