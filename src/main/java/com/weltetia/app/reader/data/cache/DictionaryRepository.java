/*
 * Gives JDDictionary rows the shared BaseRepository queries and writes, with the DAO taken from
 * DictDaoProvider; all behaviour is inherited unchanged.
 */
package com.weltetia.app.reader.data.cache;

import android.app.Application;

import com.weltetia.app.reader.data.database.dao.dict.JDDictionary;

import org.greenrobot.greendao.AbstractDao;

public class DictionaryRepository extends BaseRepository<JDDictionary> {

    public DictionaryRepository(Application application) {
        super(application);
    }

    @Override
    protected AbstractDao<JDDictionary, Long> createDao(Application application) {
        return DictDaoProvider.getJDDictionaryDao(application);
    }
}
