/*
 * Reports every stored typeface with a status the font picker can show, and returns the whole list
 * through the callback. A font counts as ready (status 2, enabled) when its file exists or its id
 * is FONT_SYSTEM or FONT_DEFAULT. For any other font with no file, the download manager is asked
 * about the font's URL to tell a running download (status -1 with percent) from none (status 0).
 * Statuses are set on the loaded objects that are returned.
 */
package com.weltetia.app.reader.main.action;

import android.text.TextUtils;

import com.weltetia.app.reader.router.event.read.GetFontFaceEvent;
import com.weltetia.app.reader.tools.util.FontUtil;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.data.database.dao.plugin.JDFontTypeface;
import com.weltetia.app.reader.data.cache.FontTypefaceRepository;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.HttpDownloadManager;

import java.io.File;
import java.util.List;

@Route(path = "/main/GetFontFaceEvent")
public class GetFontTypeFaceAction extends BaseDataAction<GetFontFaceEvent> {
    @Override
    public void doAction(GetFontFaceEvent event) {
        FontTypefaceRepository repository = new FontTypefaceRepository(app);
        List<JDFontTypeface> all = repository.loadAll();
        for (JDFontTypeface typeface : all) {
            // Reset first so that only entries reaching status 2 end up enabled.
            typeface.setFontEnable(false);
            String fontFilePath = typeface.getFontFilePath();
            if (TextUtils.isEmpty(fontFilePath) || !new File(fontFilePath).isFile()) {
                // The built-in fonts need no file, so they count as ready even without one.
                if ("FONT_SYSTEM".equals(typeface.getFontTypefaceId()) ||
                        "FONT_DEFAULT".equals(typeface.getFontTypefaceId())) {
                    typeface.setFontStatus(2);
                    typeface.setFontEnable(true);
                    continue;
                }
                String url = FontUtil.BASE_FONTTYPEFACE + typeface.getFontTypefaceId();
                int progress = HttpDownloadManager.getInstance(app).getProgress(url);
                // A negative progress means no download is known for this URL; progress 40 gives
                // status -1 and percent 40.
                if (progress < 0) {
                    typeface.setFontStatus(0);
                } else {
                    typeface.setFontStatus(-1);
                    typeface.setFontPercent(progress);
                }
            } else {
                typeface.setFontStatus(2);
                typeface.setFontEnable(true);
            }
        }
        onRouterSuccess(event.getCallBack(), all);
    }
}
