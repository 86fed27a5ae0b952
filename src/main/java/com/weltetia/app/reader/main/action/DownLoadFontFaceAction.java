/*
 * Downloads reader font files, either one font chosen by database id or the bundled set. A font
 * counts as installed when it is enabled and its stored path names an existing regular file. The
 * download-all branch starts only missing fonts with typeface id "FONT_SYST" or "FONT_SYHT" that
 * have no queued task. In the single-font branch, an unknown id posts a FAIL FontDownloadEvent
 * with id "-1", an installed font posts SUCCESS, and a missing font either cancels its running
 * task or starts a new one. Each download runs in HttpDownloadManager under a key built from
 * TAG_PREFIX plus the typeface id, and DownLoadFontFaceCallback handles the result.
 */
package com.weltetia.app.reader.main.action;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.data.cache.FontTypefaceRepository;
import com.weltetia.app.reader.data.database.dao.plugin.JDFontTypeface;
import com.weltetia.app.reader.data.database.dao.plugin.JDFontTypefaceDao;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.event.EventType;
import com.weltetia.app.reader.tools.http.JdContentType;
import com.weltetia.app.reader.tools.network.HttpDownloadManager;
import com.weltetia.app.reader.tools.util.StoragePaths;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import com.weltetia.app.reader.router.event.read.DownLoadFontFaceEvent;
import com.weltetia.app.reader.tools.event.FontDownloadEvent;

@Route(path = "/main/DownLoadFontFaceEvent")
public class DownLoadFontFaceAction extends BaseDataAction<DownLoadFontFaceEvent> {
    @Override
    public void doAction(DownLoadFontFaceEvent event) {
        final FontTypefaceRepository fontTypefaceDao = new FontTypefaceRepository(app);
        if (event.isDownloadAll()) {
            List<JDFontTypeface> fonts = fontTypefaceDao.loadAll();

            // Only the bundled system fonts that are missing locally and not already queued get downloaded
            for (JDFontTypeface info : fonts) {
                String path = info.getFontFilePath();
                // A disabled record, an empty path or a path that is not a regular file all mean
                // the font must be fetched again.
                if (!info.getFontEnable() || TextUtils.isEmpty(path) || !new File(path).isFile()) {
                    final String info_id = buildFontKey(info);
                    // Downloads are looked up by the same key they were started with, so repeating
                    // the download-all request does not queue duplicates.
                    if (!HttpDownloadManager.getInstance(app).hasTask(info_id)) {
                        if ("FONT_SYST".equals(info.getFontTypefaceId()) || "FONT_SYHT".equals(info.getFontTypefaceId())) {
                            downloadFont(fontTypefaceDao, info, info_id);
                        }
                    }
                }
            }
        } else {
            final Long targetId = event.getFontId();
            JDFontTypeface info = fontTypefaceDao.findFirst(JDFontTypefaceDao.Properties.Id.eq(targetId));
            if (info == null) {
                EventBus.getDefault().post(new FontDownloadEvent("-1", EventType.FAIL));
                return;
            }

            String path = info.getFontFilePath();
            if (info.getFontEnable() && !TextUtils.isEmpty(path) && new File(path).isFile()) {
                EventBus.getDefault().post(new FontDownloadEvent(info.getFontTypefaceId(), EventType.SUCCESS));
            } else {
                final String info_id = buildFontKey(info);
                // A second request for a font that is already downloading cancels that download
                // instead of restarting it, so the same event toggles the download.
                if (HttpDownloadManager.getInstance(app).hasTask(info_id)) {
                    HttpDownloadManager.getInstance(app).cancelTask(info_id);
                } else {
                    downloadFont(fontTypefaceDao, info, info_id);
                }
            }
        }
    }

    private String buildFontKey(@NonNull JDFontTypeface info) {
        // The key is both the task id and the file name, so each typeface has at most one task and
        // one file.
        return DownLoadFontFaceEvent.TAG_PREFIX + info.getFontTypefaceId();
    }

    private void downloadFont(FontTypefaceRepository fontTypefaceDao, JDFontTypeface info, String info_id) {
        // The target is the fonts directory plus the key and ".TTF", for example
        // <fontsDir>/<TAG_PREFIX>FONT_SYST.TTF; the callback receives that path together with the
        // record and repository.
        HttpDownloadManager.getInstance(app).download(info.getFontFileUrl(), info_id, new DownLoadFontFaceCallback(
                this, StoragePaths.getFontsDir() + File.separator + info_id + ".TTF", JdContentType.Application, info, fontTypefaceDao));
    }
}
