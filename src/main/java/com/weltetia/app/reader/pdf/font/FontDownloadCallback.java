/*
 * Handles one downloaded PDF font archive: it unpacks the archive into the non-standard fonts
 * folder and counts down the shared number of pending fonts, showing a toast when the last one is
 * done.
 */
package com.weltetia.app.reader.pdf.font;

import android.app.Application;

import com.weltetia.app.reader.pdf.PDFDeviceInfo;
import com.weltetia.app.reader.tools.http.JdContentType;
import com.weltetia.app.reader.tools.network.HttpDownloadManager;
import com.weltetia.app.reader.tools.util.ToastUtils;
import com.weltetia.app.reader.tools.zip.ZipUtils;
import com.weltetia.app.reader.tools.zip.archive.ZipArchive;

import java.io.File;

import okhttp3.Headers;

final class FontDownloadCallback extends HttpDownloadManager.DownloadCallback {

    final Application application;

    FontDownloadCallback(String url, JdContentType contentType, Application application) {
        super(url, contentType);
        this.application = application;
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, File file) {
        // Extracts the archive without a password into PDFDeviceInfo.NonStandardFontsPath.
        ZipUtils.addFolderNoPassword(new ZipArchive(file), PDFDeviceInfo.NonStandardFontsPath);
        // The counter is a shared static; e.g. with 3 fonts queued, the third success takes it
        // from 1 to 0 and triggers the toast, while a failed download never decrements it.
        PDFDeviceInfo.NonStandardFontsNumb--;
        if (PDFDeviceInfo.NonStandardFontsNumb == 0) {
            // The message tells the user to reopen the document.
            ToastUtils.showToast(application, "PDF字体下载完成，需要重新打开！");
        }
    }

    @Override
    public void onFailure(int statusCode, String errorMessage, Throwable throwable) {
    }
}
