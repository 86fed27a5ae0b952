package com.weltetia.app.reader.data.database.dao.sync;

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

    private final DaoConfig syncJDBookDaoConfig;
    private final DaoConfig syncFolderDaoConfig;
    private final DaoConfig syncJDBookMarkDaoConfig;
    private final DaoConfig syncJDBookNoteDaoConfig;
    private final DaoConfig syncJDReadingTimeDaoConfig;
    private final DaoConfig syncVersionDaoConfig;
    private final DaoConfig syncBookRewardDaoConfig;

    private final SyncJDBookDao syncJDBookDao;
    private final SyncFolderDao syncFolderDao;
    private final SyncJDBookMarkDao syncJDBookMarkDao;
    private final SyncJDBookNoteDao syncJDBookNoteDao;
    private final SyncJDReadingTimeDao syncJDReadingTimeDao;
    private final SyncVersionDao syncVersionDao;
    private final SyncBookRewardDao syncBookRewardDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        syncJDBookDaoConfig = daoConfigMap.get(SyncJDBookDao.class).clone();
        syncJDBookDaoConfig.initIdentityScope(type);

        syncFolderDaoConfig = daoConfigMap.get(SyncFolderDao.class).clone();
        syncFolderDaoConfig.initIdentityScope(type);

        syncJDBookMarkDaoConfig = daoConfigMap.get(SyncJDBookMarkDao.class).clone();
        syncJDBookMarkDaoConfig.initIdentityScope(type);

        syncJDBookNoteDaoConfig = daoConfigMap.get(SyncJDBookNoteDao.class).clone();
        syncJDBookNoteDaoConfig.initIdentityScope(type);

        syncJDReadingTimeDaoConfig = daoConfigMap.get(SyncJDReadingTimeDao.class).clone();
        syncJDReadingTimeDaoConfig.initIdentityScope(type);

        syncVersionDaoConfig = daoConfigMap.get(SyncVersionDao.class).clone();
        syncVersionDaoConfig.initIdentityScope(type);

        syncBookRewardDaoConfig = daoConfigMap.get(SyncBookRewardDao.class).clone();
        syncBookRewardDaoConfig.initIdentityScope(type);

        syncJDBookDao = new SyncJDBookDao(syncJDBookDaoConfig, this);
        syncFolderDao = new SyncFolderDao(syncFolderDaoConfig, this);
        syncJDBookMarkDao = new SyncJDBookMarkDao(syncJDBookMarkDaoConfig, this);
        syncJDBookNoteDao = new SyncJDBookNoteDao(syncJDBookNoteDaoConfig, this);
        syncJDReadingTimeDao = new SyncJDReadingTimeDao(syncJDReadingTimeDaoConfig, this);
        syncVersionDao = new SyncVersionDao(syncVersionDaoConfig, this);
        syncBookRewardDao = new SyncBookRewardDao(syncBookRewardDaoConfig, this);

        registerDao(SyncJDBook.class, syncJDBookDao);
        registerDao(SyncFolder.class, syncFolderDao);
        registerDao(SyncJDBookMark.class, syncJDBookMarkDao);
        registerDao(SyncJDBookNote.class, syncJDBookNoteDao);
        registerDao(SyncJDReadingTime.class, syncJDReadingTimeDao);
        registerDao(SyncVersion.class, syncVersionDao);
        registerDao(SyncBookReward.class, syncBookRewardDao);
    }

    public SyncJDBookDao getSyncJDBookDao() {
        return syncJDBookDao;
    }

    public SyncFolderDao getSyncFolderDao() {
        return syncFolderDao;
    }

    public SyncJDBookMarkDao getSyncJDBookMarkDao() {
        return syncJDBookMarkDao;
    }

    public SyncJDBookNoteDao getSyncJDBookNoteDao() {
        return syncJDBookNoteDao;
    }

    public SyncJDReadingTimeDao getSyncJDReadingTimeDao() {
        return syncJDReadingTimeDao;
    }

    public SyncVersionDao getSyncVersionDao() {
        return syncVersionDao;
    }

    public SyncBookRewardDao getSyncBookRewardDao() {
        return syncBookRewardDao;
    }
}
