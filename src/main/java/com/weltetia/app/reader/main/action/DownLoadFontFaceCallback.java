/*
 * Reports a font download's lifecycle over EventBus and records a finished font. Each callback
 * posts a FontDownloadEvent keyed by the typeface id: FAIL, CANCEL, a whole-number percentage
 * during progress, or SUCCESS. On success the typeface is first given the file path, the enabled
 * flag and status 2, then saved through the repository, so listeners that react to SUCCESS see the
 * stored state.
 */
package com.weltetia.app.reader.main.action;

import com.weltetia.app.reader.tools.event.FontDownloadEvent;
import com.weltetia.app.reader.data.database.dao.plugin.JDFontTypeface;
import com.weltetia.app.reader.data.cache.FontTypefaceRepository;
import com.weltetia.app.reader.tools.event.EventType;
import com.weltetia.app.reader.tools.http.JdContentType;
import com.weltetia.app.reader.tools.network.HttpDownloadManager.DownloadCallback;

import java.io.File;

import okhttp3.Headers;

import org.greenrobot.eventbus.EventBus;

class DownLoadFontFaceCallback extends DownloadCallback {
    final DownLoadFontFaceAction owner;
    final FontTypefaceRepository fontDao;
    final JDFontTypeface typeface;

    DownLoadFontFaceCallback(DownLoadFontFaceAction owner, String url, JdContentType jdContentType, JDFontTypeface fontTypeface, FontTypefaceRepository fontTypefaceDao) {
        super(url, jdContentType);
        this.owner = owner;
        this.typeface = fontTypeface;
        this.fontDao = fontTypefaceDao;
    }

    @Override
    public void onFailure(int code, String message, Throwable throwable) {
        EventBus.getDefault().post(new FontDownloadEvent(this.typeface.getFontTypefaceId(), EventType.FAIL));
    }

    @Override
    public void onCancel() {
        // The super call comes first, so the base cancel handling runs before listeners are told.
        super.onCancel();
        EventBus.getDefault().post(new FontDownloadEvent(this.typeface.getFontTypefaceId(), EventType.CANCEL));
    }

    @Override
    public void onProgress(long current, long total) {
        super.onProgress(current, total);
        double currentBytes = current;
        double totalBytes = total;
        // Progress is posted as a percentage
        EventBus.getDefault().post(new FontDownloadEvent(this.typeface.getFontTypefaceId(), (int) ((currentBytes * 100.0d) / totalBytes)));
    }

    @Override
    public void onSuccess(int code, Headers headers, File file) {
        this.typeface.setFontFilePath(file.getAbsolutePath());
        this.typeface.setFontEnable(true);
        this.typeface.setFontStatus(2);
        // The update must come before the post, so the saved record matches what the SUCCESS event
        // announces.
        this.fontDao.update(this.typeface);
        EventBus.getDefault().post(new FontDownloadEvent(this.typeface.getFontTypefaceId(), EventType.SUCCESS));
    }
}
