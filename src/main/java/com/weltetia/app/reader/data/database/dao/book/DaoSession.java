package com.weltetia.app.reader.data.database.dao.book;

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

    private final DaoConfig jDBookDaoConfig;
    private final DaoConfig jDBookMarkDaoConfig;
    private final DaoConfig jDBookNoteDaoConfig;
    private final DaoConfig jDFolderDaoConfig;
    private final DaoConfig jDShelfItemDaoConfig;

    private final JDBookDao jDBookDao;
    private final JDBookMarkDao jDBookMarkDao;
    private final JDBookNoteDao jDBookNoteDao;
    private final JDFolderDao jDFolderDao;
    private final JDShelfItemDao jDShelfItemDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        jDBookDaoConfig = daoConfigMap.get(JDBookDao.class).clone();
        jDBookDaoConfig.initIdentityScope(type);

        jDBookMarkDaoConfig = daoConfigMap.get(JDBookMarkDao.class).clone();
        jDBookMarkDaoConfig.initIdentityScope(type);

        jDBookNoteDaoConfig = daoConfigMap.get(JDBookNoteDao.class).clone();
        jDBookNoteDaoConfig.initIdentityScope(type);

        jDFolderDaoConfig = daoConfigMap.get(JDFolderDao.class).clone();
        jDFolderDaoConfig.initIdentityScope(type);

        jDShelfItemDaoConfig = daoConfigMap.get(JDShelfItemDao.class).clone();
        jDShelfItemDaoConfig.initIdentityScope(type);

        jDBookDao = new JDBookDao(jDBookDaoConfig, this);
        jDBookMarkDao = new JDBookMarkDao(jDBookMarkDaoConfig, this);
        jDBookNoteDao = new JDBookNoteDao(jDBookNoteDaoConfig, this);
        jDFolderDao = new JDFolderDao(jDFolderDaoConfig, this);
        jDShelfItemDao = new JDShelfItemDao(jDShelfItemDaoConfig, this);

        registerDao(JDBook.class, jDBookDao);
        registerDao(JDBookMark.class, jDBookMarkDao);
        registerDao(JDBookNote.class, jDBookNoteDao);
        registerDao(JDFolder.class, jDFolderDao);
        registerDao(JDShelfItem.class, jDShelfItemDao);
    }

    public JDBookDao getJDBookDao() {
        return jDBookDao;
    }

    public JDBookMarkDao getJDBookMarkDao() {
        return jDBookMarkDao;
    }

    public JDBookNoteDao getJDBookNoteDao() {
        return jDBookNoteDao;
    }

    public JDFolderDao getJDFolderDao() {
        return jDFolderDao;
    }

    public JDShelfItemDao getJDShelfItemDao() {
        return jDShelfItemDao;
    }
}
