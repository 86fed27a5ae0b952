/*
 * Download callback that, when a file arrives, opens it as a zip archive and passes it to
 * ZipUtils.addFolderNoPassword with the downloaded file's parent directory. The constructor keeps
 * only the URL, which goes to the base class.
 */
package com.weltetia.app.reader.main.action;

import java.io.File;

import com.weltetia.app.reader.tools.network.HttpDownloadManager.DownloadCallback;
import com.weltetia.app.reader.tools.zip.ZipUtils;
import com.weltetia.app.reader.tools.zip.archive.ZipArchive;

import okhttp3.Headers;

class UnzipDownloadCallback extends DownloadCallback {
    UnzipDownloadCallback(InitializeAction action, String url) {
        super(url);
    }

    @Override
    public void onSuccess(int code, Headers headers, File file) {
        // A null file, like a failed download, leads to no action.
        if (file != null) {
            ZipArchive archive = new ZipArchive(file);
            ZipUtils.addFolderNoPassword(archive, file.getParentFile().getAbsolutePath());
        }
    }

    @Override
    public void onFailure(int code, String message, Throwable error) {

    }
}
