/*
 * Repository for plugin model rows that uses the DAO from PluginDaoProvider and adds a public
 * lookup returning the first row that matches a given condition.
 */
package com.weltetia.app.reader.data.cache;

import android.app.Application;

import com.weltetia.app.reader.data.database.dao.plugin.JDPluginModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.WhereCondition;

public class PluginModelCache extends BaseRepository<JDPluginModel> {

    public PluginModelCache(Application application) {
        super(application);
    }

    @Override
    protected AbstractDao<JDPluginModel, Long> createDao(Application application) {
        return PluginDaoProvider.getJDPluginModelDao(application);
    }

    /** The plugin matching the condition (its server id), or null. */
    public JDPluginModel queryUnique(WhereCondition cond) {
        return findFirst(cond);
    }
}
