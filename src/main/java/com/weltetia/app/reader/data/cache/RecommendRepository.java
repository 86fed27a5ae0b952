/*
 * Gives JDRecommendModel rows the shared BaseRepository queries and writes, with the DAO taken
 * from TeamDaoProvider; all behaviour is inherited unchanged.
 */
package com.weltetia.app.reader.data.cache;

import android.app.Application;

import com.weltetia.app.reader.data.database.dao.team.JDRecommendModel;

import org.greenrobot.greendao.AbstractDao;

public class RecommendRepository extends BaseRepository<JDRecommendModel> {

    public RecommendRepository(Application application) {
        super(application);
    }

    @Override
    protected AbstractDao<JDRecommendModel, Long> createDao(Application application) {
        return TeamDaoProvider.getJDRecommendModelDao(application);
    }
}
