/*
 * Stores JDBook rows through the DAO from BookDaoSessionHolder and adds two helpers. One is a bulk
 * update that rewrites only three columns with raw SQL inside one transaction. The other is a
 * query that needs at least two AND conditions.
 */
package com.weltetia.app.reader.data.cache;

import android.app.Application;

import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.exceptions.JDBookUpdateException;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;

public class BookRepository extends BaseRepository<JDBook> {

    public BookRepository(Application application) {
        super(application);
    }

    @Override
    protected AbstractDao<JDBook, Long> createDao(Application application) {
        return BookDaoSessionHolder.getBookDao(application);
    }

    /**
     * 在一个事务中只更新JDBook的MOD_TIME、FOLDER_ROW_ID和CATEGORY_SERVER_ID
     *
     * @param books 要更新的书
     */
    public void updateBookFields(List<JDBook> books) {
        assertNotMainThread();
        // Null or empty input returns without writing, but only after the main-thread check has
        // already run.
        if (dao == null || books == null || books.isEmpty()) {
            return;
        }
        AbstractDaoSession session = dao.getSession();
        if (session == null) {
            return;
        }
        Database db = session.getDatabase();
        if (db == null) {
            return;
        }
        // If the transaction cannot start, the error is only printed and no book is updated.
        try {
            db.beginTransaction();
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            for (JDBook book : books) {
                // Each book's row is matched by _id; all other columns keep their stored values.
                db.execSQL("UPDATE JDBook SET MOD_TIME=?, FOLDER_ROW_ID=?, CATEGORY_SERVER_ID=? WHERE _id=?",
                        new Object[]{book.getModTime(), book.getFolderRowId(), String.valueOf(book.getCategoryServerId()), book.getId()});
            }
            db.setTransactionSuccessful();
        } catch (Throwable e) {
            // A failure skips setTransactionSuccessful, so endTransaction rolls back every book in
            // the batch; the error is reported to Bugly and not rethrown.
            CrashReport.postCatchedException(new JDBookUpdateException(e));
        } finally {
            db.endTransaction();
        }
        // Raw SQL bypasses the DAO, so without this, cached JDBook objects would still hold the
        // old values.
        detachAll();
    }

    /** Books matching all the conditions. */
    public List<JDBook> queryMatching(WhereCondition cond, WhereCondition cond2, WhereCondition... condMore) {
        // For queryMatching(a, b, c), the array becomes [b, c] and the call is query(a, b, c).
        WhereCondition[] rest = new WhereCondition[condMore.length + 1];
        rest[0] = cond2;
        System.arraycopy(condMore, 0, rest, 1, condMore.length);
        return query(cond, rest);
    }
}
