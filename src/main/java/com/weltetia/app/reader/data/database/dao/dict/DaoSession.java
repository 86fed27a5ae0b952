package com.weltetia.app.reader.data.database.dao.dict;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds one DAO per entity of this schema over one database.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig jDDictionaryDaoConfig;

    private final JDDictionaryDao jDDictionaryDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        jDDictionaryDaoConfig = daoConfigMap.get(JDDictionaryDao.class).clone();
        jDDictionaryDaoConfig.initIdentityScope(type);

        jDDictionaryDao = new JDDictionaryDao(jDDictionaryDaoConfig, this);

        registerDao(JDDictionary.class, jDDictionaryDao);
    }

    public JDDictionaryDao getJDDictionaryDao() {
        return jDDictionaryDao;
    }
}
