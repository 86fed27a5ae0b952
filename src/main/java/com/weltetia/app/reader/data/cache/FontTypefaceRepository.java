/*
 * Gives JDFontTypeface rows the shared BaseRepository queries and writes, with the DAO taken from
 * PluginDaoProvider; all behaviour is inherited unchanged.
 */
package com.weltetia.app.reader.data.cache;

import android.app.Application;

import com.weltetia.app.reader.data.database.dao.plugin.JDFontTypeface;

import org.greenrobot.greendao.AbstractDao;

public class FontTypefaceRepository extends BaseRepository<JDFontTypeface> {

    public FontTypefaceRepository(Application application) {
        super(application);
    }

    @Override
    protected AbstractDao<JDFontTypeface, Long> createDao(Application application) {
        return PluginDaoProvider.getJDFontTypefaceDao(application);
    }
}
