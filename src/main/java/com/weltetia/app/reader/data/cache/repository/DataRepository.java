package com.weltetia.app.reader.data.cache.repository;

import org.greenrobot.greendao.query.WhereCondition;

import java.util.List;

/**
 * The repository operations the shelf actions use; BaseRepository implements them over a DAO.
 */
public interface DataRepository<T> {

    T findFirst(WhereCondition whereCondition);

    T findFirstWhere(WhereCondition cond, WhereCondition... condMore);

    long insertOrReplace(T t);

    void update(T t);

    void updateAll(List<T> data);
}
