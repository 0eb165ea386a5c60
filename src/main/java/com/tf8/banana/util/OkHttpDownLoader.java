/*
 * Streams an HTTP response into a file through okhttp's asynchronous call, and posts every
 * listener call to a main-thread handler. download builds the request and enqueues it. On an
 * okhttp thread, the callback runs save, which checks the status, creates the folders, copies the
 * body in 8 KB blocks and posts progress as it goes. The callback then posts the final progress
 * and onFinish, or it deletes the file and posts the failure. The okhttp client is static, so
 * every instance shares it.
 */
package com.tf8.banana.util;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file with okhttp on its background threads; every callback runs on the main thread.
 */
public class OkHttpDownLoader {

    public interface ProgressListener {
        /**
         * percent 0-100; done is true once, with 100, when the whole file is written.
         */
        void onProgressUpdate(int percent, boolean done);

        void onFailure(Throwable throwable);

        void onFinish(File file);
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Saves url to dest (its folders are made, an old file is replaced). A failure (bad url, HTTP
     * status other than 2xx, I/O error) removes the partial file and calls onFailure.
     */
    public void download(String url, final File dest, final ProgressListener listener) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (RuntimeException e) {
            // The bad-url failure happens on the caller's thread but is still posted, so the
            // listener is never called before download returns.
            fail(listener, e);
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(listener, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    save(response, dest, listener);
                    // This is posted only after save has closed the file, so onFinish sees the
                    // complete file; the done update always comes before onFinish.
                    mainHandler.post(() -> {
                        listener.onProgressUpdate(100, true);
                        listener.onFinish(dest);
                    });
                } catch (IOException e) {
                    dest.delete();
                    fail(listener, e);
                } finally {
                    // Closing the response frees the body and the connection whether save returned
                    // or threw.
                    response.close();
                }
            }
        });
    }

    private void save(Response response, File dest, final ProgressListener listener) throws IOException {
        ResponseBody body = response.body();
        if (!response.isSuccessful() || body == null) {
            throw new IOException("HTTP " + response.code() + " for " + response.request().url());
        }
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        long total = body.contentLength();
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(dest);
        try {
            byte[] buffer = new byte[8192];
            long written = 0;
            // Starting at -1 lets 0 % be posted once; after that a percent is posted only when it
            // changes.
            int lastPercent = -1;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                written += n;
                // When the length is unknown (contentLength gives -1) or the body is empty, no
                // progress is posted while copying.
                if (total > 0) {
                    // For example, 8192 of 200000 bytes gives 819200 / 200000 = 4. 100 is held
                    // back, so only the final done call carries it.
                    final int percent = (int) (written * 100 / total);
                    if (percent != lastPercent && percent < 100) {
                        lastPercent = percent;
                        mainHandler.post(() -> listener.onProgressUpdate(percent, false));
                    }
                }
            }
        } finally {
            out.close();
        }
    }

    private void fail(final ProgressListener listener, final Throwable t) {
        mainHandler.post(() -> listener.onFailure(t));
    }
}
