package com.weltetia.app.reader.data.database.dao.dict;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "JDDictionary".
 */
public class JDDictionaryDao extends AbstractDao<JDDictionary, Long> {

    public static final String TABLENAME = "JDDictionary";

    /**
     * Properties of entity JDDictionary.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property KeyWord = new Property(1, String.class, "keyWord", false, "KEY_WORD");
        public final static Property Pronounce = new Property(2, String.class, "pronounce", false, "PRONOUNCE");
        public final static Property ExplainGroup = new Property(3, String.class, "explainGroup", false, "EXPLAIN_GROUP");
        public final static Property FullText = new Property(4, String.class, "fullText", false, "FULL_TEXT");
        public final static Property Sequence = new Property(5, String.class, "sequence", false, "SEQUENCE");
        public final static Property Wordage = new Property(6, int.class, "wordage", false, "WORDAGE");
    }

    public JDDictionaryDao(DaoConfig config) {
        super(config);
    }

    public JDDictionaryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"JDDictionary\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY_WORD\" TEXT," + // 1: keyWord
                "\"PRONOUNCE\" TEXT," + // 2: pronounce
                "\"EXPLAIN_GROUP\" TEXT," + // 3: explainGroup
                "\"FULL_TEXT\" TEXT," + // 4: fullText
                "\"SEQUENCE\" TEXT," + // 5: sequence
                "\"WORDAGE\" INTEGER NOT NULL);"); // 6: wordage
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JDDictionary\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, JDDictionary entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String keyWord = entity.getKeyWord();
        if (keyWord != null) {
            stmt.bindString(2, keyWord);
        }
        String pronounce = entity.getPronounce();
        if (pronounce != null) {
            stmt.bindString(3, pronounce);
        }
        String explainGroup = entity.getExplainGroup();
        if (explainGroup != null) {
            stmt.bindString(4, explainGroup);
        }
        String fullText = entity.getFullText();
        if (fullText != null) {
            stmt.bindString(5, fullText);
        }
        String sequence = entity.getSequence();
        if (sequence != null) {
            stmt.bindString(6, sequence);
        }
        stmt.bindLong(7, entity.getWordage());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, JDDictionary entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String keyWord = entity.getKeyWord();
        if (keyWord != null) {
            stmt.bindString(2, keyWord);
        }
        String pronounce = entity.getPronounce();
        if (pronounce != null) {
            stmt.bindString(3, pronounce);
        }
        String explainGroup = entity.getExplainGroup();
        if (explainGroup != null) {
            stmt.bindString(4, explainGroup);
        }
        String fullText = entity.getFullText();
        if (fullText != null) {
            stmt.bindString(5, fullText);
        }
        String sequence = entity.getSequence();
        if (sequence != null) {
            stmt.bindString(6, sequence);
        }
        stmt.bindLong(7, entity.getWordage());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public JDDictionary readEntity(Cursor cursor, int offset) {
        JDDictionary entity = new JDDictionary( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // keyWord
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // pronounce
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // explainGroup
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fullText
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sequence
            cursor.getInt(offset + 6) // wordage
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, JDDictionary entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKeyWord(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPronounce(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setExplainGroup(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFullText(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSequence(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setWordage(cursor.getInt(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(JDDictionary entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(JDDictionary entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(JDDictionary entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
