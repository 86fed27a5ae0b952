/*
 * Stores SplashAdRecord rows through the shared BaseRepository, adding an insert wrapper and a
 * lookup by link id and user.
 */
package com.weltetia.app.reader.data.cache;

import android.app.Application;

import com.weltetia.app.reader.data.database.dao.splash_ad_record.SplashAdRecord;
import com.weltetia.app.reader.data.database.dao.splash_ad_record.SplashAdRecordDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class SplashAdRecordRepository extends BaseRepository<SplashAdRecord> {

    public SplashAdRecordRepository(Application application) {
        super(application);
    }

    @Override
    protected AbstractDao<SplashAdRecord, Long> createDao(Application application) {
        return SplashAdRecordDatabase.getSplashAdRecordDao(application);
    }
    
    public long insertRecord (SplashAdRecord record) {
        // Returns the new row id from the DAO insert.
        return insert(record);
    }
    
    public SplashAdRecord findRecord (String linkId, String userID) {
        // Both fields must match; with several matches the first listed is returned, and no match
        // gives null.
        List<SplashAdRecord> list = query(SplashAdRecordDao.Properties.LinkId.eq(linkId),
                SplashAdRecordDao.Properties.UserID.eq(userID));
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        } else {
            return null;
        }
    }
}
