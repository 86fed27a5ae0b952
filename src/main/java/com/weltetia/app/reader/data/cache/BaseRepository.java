/*
 * Wraps one greenDAO DAO per entity type and exposes the reads, writes and counts that the app's
 * repositories share. A subclass supplies the DAO through createDao, which the constructor calls
 * once and checks for null. Each public method first asserts that it is not running on the main
 * thread. Each write also clears the DAO's identity scope before touching the database, so later
 * loads build new objects from stored rows instead of handing back cached instances. Queries are
 * built fresh on each call and bound to the calling thread.
 */
package com.weltetia.app.reader.data.cache;

import android.app.Application;
import android.os.Looper;

import com.weltetia.app.reader.data.cache.repository.DataRepository;
import com.weltetia.app.reader.data.store.repository.Repository;

import java.util.List;

import junit.framework.Assert;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * 所有数据请求都需要通过本地数据仓库
 */
public abstract class BaseRepository<T> implements DataRepository<T>, Repository<T> {

    /**
     * Kept for subclasses; the base class itself only passes it to createDao.
     */
    protected Application application;

    /**
     * Assigned once in the constructor; every method below goes through it.
     */
    protected AbstractDao<T, Long> dao;

    public BaseRepository(Application application) {
        this.application = application;
        // Called while the superclass constructor runs, so an override sees its own class's fields
        // still at their defaults and must not depend on them.
        this.dao = createDao(application);
        // A null DAO fails construction here with a JUnit AssertionFailedError, instead of failing
        // on the first query.
        Assert.assertNotNull("abstractDao is Null", dao);
    }

    /**
     * 判断是否为非UI线程，数据库操作一定要放在非UI线程上
     */
    protected void assertNotMainThread() {
        // Compares the two threads by identity; on the main thread it throws AssertionFailedError,
        // so callers must move the work to a background thread first.
        Assert.assertNotSame("The database can not be run on the main thread",
                Looper.getMainLooper().getThread(), Thread.currentThread());
    }

    protected abstract AbstractDao<T, Long> createDao(Application app);


    /**
     * 把query语句返回的数据与dao脱离
     */
    protected void detachAll() {
        // Without this, entities loaded earlier stay in the identity scope, and a later query
        // could return those same objects with stale field values.
        dao.detachAll();
    }

    /**
     * 插入或者修改一条数据
     */
    public long insertOrReplace(T t) {
        assertNotMainThread();
        detachAll();
        // Returns the row id of the inserted or replaced row.
        return dao.insertOrReplace(t);
    }

    /**
     * 更新一个表对应的某条数据
     *
     * @param t
     */
    public void update(T t) {
        assertNotMainThread();
        detachAll();
        dao.update(t);
    }

    /**
     * 加载全部数据
     *
     * @return List<T>
     */
    public List<T> loadAll() {
        assertNotMainThread();
        // forCurrentThread returns the query instance for this thread, because greenDAO queries
        // may only be used on the thread they belong to.
        return dao.queryBuilder().build().forCurrentThread().list();
    }

    /**
     * 删除一条数据
     *
     * @param t
     */
    public void delete(T t) {
        assertNotMainThread();
        detachAll();
        dao.delete(t);
    }

    /**
     * 插入一条数据
     *
     * @param t
     */
    public long insert(T t) {
        assertNotMainThread();
        detachAll();
        return dao.insert(t);
    }

    /**
     * 插入多个数据
     *
     * @param tList
     */
    public void insertAll(List<T> tList) {
        assertNotMainThread();
        detachAll();
        // All inserts run in one transaction, so on failure none of the list is stored.
        dao.insertInTx(tList);
    }

    /**
     * 数据库更新一个数据集
     *
     * @param data
     */
    public void updateAll(List<T> data) {
        assertNotMainThread();
        detachAll();
        dao.updateInTx(data);
    }

    /**
     * 根据key主键来删除数据
     *
     * @param keyId
     */
    public void deleteByKey(long keyId) {
        assertNotMainThread();
        detachAll();
        dao.deleteByKey(keyId);
    }

    /**
     * 删除数据库的一个数据集合
     *
     * @param data
     */
    public void deleteItems(List<T> data) {
        assertNotMainThread();
        detachAll();
        dao.deleteInTx(data);
    }

    /**
     * 删除数据库所有数据
     */
    public void deleteAll() {
        assertNotMainThread();
        detachAll();
        dao.deleteAll();
    }

    /**
     * 返回dao中所有数据的条数
     *
     * @return long
     */
    public long count() {
        assertNotMainThread();
        // buildCount issues a COUNT query without loading any entities.
        return dao.queryBuilder().buildCount().forCurrentThread().count();
    }

    public void deleteByKeys(Long... keys) {
        assertNotMainThread();
        detachAll();
        dao.deleteByKeyInTx(keys);
    }


    /**
     * The first condition and every extra one are joined with AND.
     */
    public long countWhere(WhereCondition cond, WhereCondition... condMore) {
        assertNotMainThread();
        return dao.queryBuilder().where(cond, condMore).buildCount().forCurrentThread().count();
    }

    public T findFirst(WhereCondition whereCondition) {
        List<T> res = query(whereCondition);
        // A null or empty result yields null; with no ORDER BY, the row returned is whichever one
        // the database lists first.
        if (res != null && res.size() > 0) {
            return res.get(0);
        } else {
            return null;
        }
    }

    public T findFirstWhere(WhereCondition cond, WhereCondition... condMore) {
        List<T> res = query(cond, condMore);
        if (res != null && res.size() > 0) {
            return res.get(0);
        } else {
            return null;
        }
    }

    public void deleteByKeys(List<Long> keys) {
        assertNotMainThread();
        detachAll();
        dao.deleteByKeyInTx(keys);
    }


    public List<T> queryDescending(Property orderProperty, WhereCondition cond, WhereCondition... condMore) {
        assertNotMainThread();
        // Same AND filter as query, sorted by orderProperty from largest to smallest.
        return dao.queryBuilder().where(cond, condMore).orderDesc(orderProperty).build().forCurrentThread().list();
    }

    public List<T> query(WhereCondition cond) {
        assertNotMainThread();
        return dao.queryBuilder().where(cond).build().forCurrentThread().list();
    }


    public List<T> queryLimit(int limit, WhereCondition cond) {
        assertNotMainThread();
        // At most limit rows come back.
        return dao.queryBuilder().where(cond).limit(limit).build().forCurrentThread().list();
    }

    public List<T> queryLimit(int limit, WhereCondition cond, WhereCondition... condMore) {
        assertNotMainThread();
        return dao.queryBuilder().where(cond, condMore).limit(limit).build().forCurrentThread().list();
    }

    public List<T> query(WhereCondition cond, WhereCondition... condMore) {
        assertNotMainThread();
        return dao.queryBuilder().where(cond, condMore).build().forCurrentThread().list();
    }

    public List<T> queryAscending(Property orderProperty, WhereCondition cond, WhereCondition... condMore) {
        assertNotMainThread();
        return dao.queryBuilder().where(cond, condMore).orderAsc(orderProperty).build().forCurrentThread().list();
    }

    public List<T> queryOr(WhereCondition cond, WhereCondition condOr, WhereCondition... condMore) {
        assertNotMainThread();
        // Unlike the other queries, all conditions here are joined with OR.
        return dao.queryBuilder().whereOr(cond, condOr, condMore).build().forCurrentThread().list();
    }

}
