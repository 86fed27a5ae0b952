/*
 * Connects one file download's events to HttpDownloadManager's bookkeeping and to the caller's
 * DownloadCallback. onStart saves the task info, onProgress reports and saves progress at most
 * about every 500 ms, and onSuccess moves the temporary file into place and optionally checks its
 * type. Cancel, finish, failure and success each remove the task from the manager.
 */
package com.weltetia.app.reader.tools.network;

import android.text.TextUtils;

import com.weltetia.app.reader.tools.http.JdContentType;
import com.weltetia.app.reader.tools.http.callback.FileCallback;
import com.weltetia.app.reader.tools.util.LogUtils;

import java.io.File;

import okhttp3.Headers;

class DownloadFileCallback extends FileCallback {

    final String url;

    final String key;

    final HttpDownloadManager.DownloadCallback callback;

    final HttpDownloadManager client;

    /**
     * Bytes that were already on disk before this request. It is added to the reported counts:
     * offset 1000, current 200 and end 5000 report 1200 of 6000.
     */
    final long offset;

    /**
     * Starting at 0 makes the first onProgress call always pass the 500 ms gate.
     */
    private long lastProgressTime = 0L;
    private long lastBytes = 0L;



    DownloadFileCallback(HttpDownloadManager ownerClient, File target, boolean isContinue, JdContentType type, String inputUrl, String inputKey, HttpDownloadManager.DownloadCallback inputCallback, long inputOffset) {
        super(target, isContinue, type);
        client = ownerClient;
        url = inputUrl;
        key = inputKey;
        callback = inputCallback;
        offset = inputOffset;
    }

    @Override
    public void onFileFailure(int statusCode, Headers headers, Throwable throwable, File file) {

        client.removeTask(url);
        // HTTP 416 means the requested range does not fit the server's file. The partial file and
        // its saved state are dropped so the next attempt starts from zero.
        if (statusCode == 416 && file != null) {
            try {
                file.delete();
            } catch (Exception e) {
                e.fillInStackTrace();
            }
            client.removeDownloadFiles(url);
        }
        client.handleFailure(statusCode, throwable, key, callback, url);
    }

    @Override
    public void onCancel() {
        super.onCancel();
        client.removeTask(url);
        callback.onCancel();

        LogUtils.log("tracer", "downLoad onCancel：" + url);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        callback.onFinish();
        client.removeTask(url);
    }

    @Override
    public void onProgress(long currentBytes, long endBytes) {
        super.onProgress(currentBytes, endBytes);

        long curTime = System.currentTimeMillis();
        long elapsedMillis = curTime - lastProgressTime;

        // Speed is the bytes received since the last report divided by the elapsed seconds. For
        // example, 300000 bytes over 600 ms gives 500000 bytes per second.
        if (elapsedMillis > 500) {

            long newBytes = currentBytes - lastBytes;
            double seconds = (double) elapsedMillis / 1000d;
            double size = (double) newBytes / seconds;
            callback.onProgress(currentBytes + offset, endBytes + offset, (long) size);

            lastProgressTime = curTime;
            lastBytes = currentBytes;
            client.saveProgress(url, offset + currentBytes, offset + endBytes);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        callback.onStart();
        client.saveInfo(url, key, callback.getCachePath());
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, File file) {
        try {
            File targetFile = new File(callback.getAbsolutePath());
            // Any existing target is deleted first, so renameTo never has to replace a file.
            if (targetFile.exists()) targetFile.delete();
            if (!file.renameTo(targetFile)) {
                client.handleFailure(statusCode, new Throwable("rename failed"), key, callback, url);
                return;
            }
            String tag = callback.getTag();
            // With no tag the file is accepted as is. Otherwise the detected type must match the
            // tag, ignoring case, or the download is reported as a failure. On success the Host
            // entry for this URL is removed so later requests to it get no Host override.
            if (TextUtils.isEmpty(tag)) {
                callback.onSuccess(statusCode, headers, targetFile);
                LogUtils.log("tracer", "downLoad onSuccess：" + url);
                client.extraParams.remove(url);//访问链接后清除缓存key

            } else {
                String type = FileTypeDetector.detectFileType(targetFile);
                //校验下载文件与期望值是否一致
                if (tag.equalsIgnoreCase(type)) {
                    callback.onSuccess(statusCode, headers, targetFile);
                    LogUtils.log("tracer", "downLoad onSuccess：" + url);
                    client.extraParams.remove(url);
                } else {
                    client.handleFailure(statusCode, new Throwable(), key, callback, url);
                }

            }
        } finally {
            // The finally block runs on every path, including rename failure and type mismatch, so
            // the task and its download files are always cleared.
            client.removeTask( url );
            client.removeDownloadFiles( url );
        }

    }
}
