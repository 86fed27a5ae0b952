/*
 * Registers local font files as font typeface records. Each file is looked up by its absolute
 * path, and only files with no existing record are inserted. The callback gets the database IDs of
 * the new rows. A null or empty file array fails with code -1.
 */
package com.weltetia.app.reader.main.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.data.cache.BaseRepository;
import com.weltetia.app.reader.data.cache.FontTypefaceRepository;
import com.weltetia.app.reader.data.database.dao.plugin.JDFontTypeface;
import com.weltetia.app.reader.data.database.dao.plugin.JDFontTypefaceDao;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.io.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.weltetia.app.reader.router.event.read.AddLocalFontFaceEvent;

@Route(path = "/main/AddLocalFontFaceEvent")
public class AddLocalFontFaceAction extends BaseDataAction<AddLocalFontFaceEvent> {

    @Override
    public void doAction(AddLocalFontFaceEvent event) {
        File[] files = event.getFiles();
        if (files != null && files.length > 0) {
            // A single repository is made per call and used for both the lookups and the inserts.
            BaseRepository<JDFontTypeface> fontTypefaceRepository = new FontTypefaceRepository(app);
            List<Long> fontIds = new ArrayList<>();
            for (File file : files) {
                JDFontTypeface first = fontTypefaceRepository.findFirst(JDFontTypefaceDao.Properties.FontFilePath.eq(file.getAbsolutePath()));
                // Files that are already stored are skipped, so their IDs are left out of the
                // result, and a call where every file exists succeeds with an empty list.
                if (first == null) {
                    JDFontTypeface jdFontTypeface = new JDFontTypeface();
                    String fontName = FileUtils.getFileNameWithoutSuffix(file);
                    // The typeface ID is the hash code of the file name without its suffix,
                    // written as a decimal string, so two files with the same base name in
                    // different folders get the same typeface ID.
                    jdFontTypeface.setFontTypefaceId(fontName.hashCode() + "");
                    jdFontTypeface.setFontName(fontName);
                    jdFontTypeface.setFontSource(2);
                    jdFontTypeface.setFontSize(file.length());
                    // Source and status are both set to 2, and the URL fields are empty because
                    // the font is local.
                    jdFontTypeface.setFontStatus(2);
                    jdFontTypeface.setFontImageUrl("");
                    jdFontTypeface.setFontFileUrl("");
                    jdFontTypeface.setFontFilePath(file.getAbsolutePath());
                    long id = fontTypefaceRepository.insert(jdFontTypeface);
                    fontIds.add(id);
                }
            }
            onRouterSuccess(event.getCallBack(), fontIds);
        } else {
            onRouterFail(event.getCallBack(), -1, "files is Empty");
        }
    }
}
