/*
 * Copies every book, bookmark, note, folder and shelf item from the old "books.db" repositories
 * into the current ones, then deletes the old database. migrate is the single public entry point.
 * Each migrate step loads all old rows, turns each one into a fresh entity with a reflective field
 * copy, and replaces the target table's contents with the result. Fields are matched by name,
 * ignoring case, so a target field with no counterpart keeps the value its new instance starts
 * with. The old database is deleted last, so it stays on disk if any step before that throws.
 */
package com.weltetia.app.reader.data.migration;

import android.app.Application;

import com.weltetia.app.reader.data.cache.ShelfItemRepository;
import com.weltetia.app.reader.data.cache.BooksShelfItemRepository;
import com.weltetia.app.reader.data.cache.BaseRepository;
import com.weltetia.app.reader.data.cache.BookRepository;
import com.weltetia.app.reader.data.cache.BooksBookRepository;
import com.weltetia.app.reader.data.cache.BookMarkRepository;
import com.weltetia.app.reader.data.cache.BooksBookMarkRepository;
import com.weltetia.app.reader.data.cache.BookNoteRepository;
import com.weltetia.app.reader.data.cache.BooksBookNoteRepository;
import com.weltetia.app.reader.data.cache.FolderRepository;
import com.weltetia.app.reader.data.cache.BooksFolderRepository;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.book.JDBookMark;
import com.weltetia.app.reader.data.database.dao.book.JDBookNote;
import com.weltetia.app.reader.data.database.dao.book.JDFolder;
import com.weltetia.app.reader.data.database.dao.book.JDShelfItem;
import com.weltetia.app.reader.tools.base.BaseApplication;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class BookDataMigrator {

    /**
     * Taken from BaseApplication when the object is built. deleteOldBooksDb skips all work when it
     * is null.
     */
    private Application application;

    public BookDataMigrator() {
        this.application = BaseApplication.getJDApplication();
    }

    /**
     * Context.deleteDatabase removes the named database and its companion files. The LegacyDbUtil
     * call then removes the file at databases/books.db if it is still there.
     */
    private void deleteOldBooksDb() {
        if (null != application) {
            application.deleteDatabase("books.db");
            LegacyDbUtil.deleteBooksDb();
        }
    }

    /**
     * A null or empty old list leaves the new table as it is. The target is cleared only when
     * there is at least one row to write, so an empty source never wipes existing data.
     */
    private void migrateBookMarks() {
        BooksBookMarkRepository oldBookMarkRepository = new BooksBookMarkRepository(application);
        List<JDBookMark> oldList = oldBookMarkRepository.loadAll();
        if (null != oldList) {
            if (oldList.size() > 0) {
                List<com.weltetia.app.reader.data.database.dao.book.JDBookMark> newList = new ArrayList<>();
                for (int i = 0, len = oldList.size(); i < len; i++) {
                    newList.add(convertBookMark(oldList.get(i)));
                }
                // The conversion adds exactly one entity for each old row, so here this size
                // always equals oldList's.
                if (newList.size() > 0) {
                    BaseRepository<com.weltetia.app.reader.data.database.dao.book.JDBookMark> newBookMarkRepository = new BookMarkRepository(application);
                    // Clearing first means the table ends up holding exactly the migrated rows,
                    // with nothing left over from earlier writes or earlier runs.
                    newBookMarkRepository.deleteAll();
                    newBookMarkRepository.insertAll(newList);
                }
            }
        }

    }

    /**
     * Same read, convert, clear and insert sequence as migrateBookMarks, applied to notes.
     */
    private void migrateBookNotes() {
        BooksBookNoteRepository oldBookNoteRepository = new BooksBookNoteRepository(application);
        List<JDBookNote> oldList = oldBookNoteRepository.loadAll();
        if (null != oldList) {
            if (oldList.size() > 0) {
                List<com.weltetia.app.reader.data.database.dao.book.JDBookNote> newList = new ArrayList<>();
                for (int i = 0, len = oldList.size(); i < len; i++) {
                    newList.add(convertBookNote(oldList.get(i)));
                }
                if (newList.size() > 0) {
                    BaseRepository<com.weltetia.app.reader.data.database.dao.book.JDBookNote> newBookNoteRepository = new BookNoteRepository(application);
                    newBookNoteRepository.deleteAll();
                    newBookNoteRepository.insertAll(newList);
                }
            }
        }

    }

    /**
     * Same sequence as migrateBookMarks, applied to books.
     */
    private void migrateBooks() {
        BooksBookRepository oldBookRepository = new BooksBookRepository(application);
        List<JDBook> oldList = oldBookRepository.loadAll();
        if (null != oldList) {
            if (oldList.size() > 0) {
                List<com.weltetia.app.reader.data.database.dao.book.JDBook> newList = new ArrayList<>();
                for (int i = 0, len = oldList.size(); i < len; i++) {
                    newList.add(convertBook(oldList.get(i)));
                }
                if (newList.size() > 0) {
                    BaseRepository<com.weltetia.app.reader.data.database.dao.book.JDBook> newBookRepository = new BookRepository(application);
                    newBookRepository.deleteAll();
                    newBookRepository.insertAll(newList);
                }
            }
        }
    }

    /**
     * Same sequence as migrateBookMarks, applied to folders.
     */
    private void migrateFolders() {
        BooksFolderRepository oldFolderRepository = new BooksFolderRepository(application);
        List<JDFolder> oldList = oldFolderRepository.loadAll();
        if (null != oldList) {
            if (oldList.size() > 0) {
                List<com.weltetia.app.reader.data.database.dao.book.JDFolder> newList = new ArrayList<>();
                for (int i = 0, len = oldList.size(); i < len; i++) {
                    newList.add(convertFolder(oldList.get(i)));
                }
                if (newList.size() > 0) {
                    BaseRepository<com.weltetia.app.reader.data.database.dao.book.JDFolder> newFolderRepository = new FolderRepository(application);
                    newFolderRepository.deleteAll();
                    newFolderRepository.insertAll(newList);
                }
            }
        }
    }

    /**
     * Same sequence as migrateBookMarks, applied to shelf items.
     */
    private void migrateShelfItems() {
        BooksShelfItemRepository oldShelfItemRepository = new BooksShelfItemRepository(application);
        List<JDShelfItem> oldList = oldShelfItemRepository.loadAll();
        if (null != oldList) {
            if (oldList.size() > 0) {
                List<com.weltetia.app.reader.data.database.dao.book.JDShelfItem> newList = new ArrayList<>();
                for (int i = 0, len = oldList.size(); i < len; i++) {
                    newList.add(convertShelfItem(oldList.get(i)));
                }
                if (newList.size() > 0) {
                    BaseRepository<com.weltetia.app.reader.data.database.dao.book.JDShelfItem> newShelfItemRepository = new ShelfItemRepository(application);
                    newShelfItemRepository.deleteAll();
                    newShelfItemRepository.insertAll(newList);
                }
            }
        }

    }

    /**
     * Each table is migrated on its own, with no transaction across them, and the old database is
     * deleted only after all five copies return.
     */
    public void migrate() {
        migrateBooks();
        migrateBookMarks();
        migrateBookNotes();
        migrateFolders();
        migrateShelfItems();
        deleteOldBooksDb();
    }

    /**
     * Each convert method builds a new, empty entity and fills it from the old one through
     * copyFields.
     */
    private com.weltetia.app.reader.data.database.dao.book.JDBook convertBook(JDBook oldEntity) {
        com.weltetia.app.reader.data.database.dao.book.JDBook newEntity = new com.weltetia.app.reader.data.database.dao.book.JDBook();
        copyFields(newEntity, oldEntity);
        return newEntity;
    }

    private com.weltetia.app.reader.data.database.dao.book.JDBookMark convertBookMark(JDBookMark oldEntity) {
        com.weltetia.app.reader.data.database.dao.book.JDBookMark newEntity = new com.weltetia.app.reader.data.database.dao.book.JDBookMark();
        copyFields(newEntity, oldEntity);
        return newEntity;
    }

    private com.weltetia.app.reader.data.database.dao.book.JDBookNote convertBookNote(JDBookNote oldEntity) {
        com.weltetia.app.reader.data.database.dao.book.JDBookNote newEntity = new com.weltetia.app.reader.data.database.dao.book.JDBookNote();
        copyFields(newEntity, oldEntity);
        return newEntity;
    }

    private com.weltetia.app.reader.data.database.dao.book.JDFolder convertFolder(JDFolder oldEntity) {
        com.weltetia.app.reader.data.database.dao.book.JDFolder newEntity = new com.weltetia.app.reader.data.database.dao.book.JDFolder();
        copyFields(newEntity, oldEntity);
        return newEntity;
    }

    private com.weltetia.app.reader.data.database.dao.book.JDShelfItem convertShelfItem(JDShelfItem oldEntity) {
        com.weltetia.app.reader.data.database.dao.book.JDShelfItem newEntity = new com.weltetia.app.reader.data.database.dao.book.JDShelfItem();
        copyFields(newEntity, oldEntity);
        return newEntity;
    }

    // Copies values of fields whose names match case-insensitively from the source into the target
    private Object copyFields(Object entity, Object cloned) {
        // Only fields declared directly on the target class are visited, because getDeclaredFields
        // leaves out inherited ones. For example, a target field named bookId takes its value from
        // a source field named bookId or BOOKID.
        Field[] declaredFields = entity.getClass().getDeclaredFields();
        for (Field field : declaredFields) {
            field.setAccessible(true);
            // A null result means the source has no field with that name, and the target field
            // keeps its current value.
            Field sourceField = findField(field, cloned.getClass());
            if (sourceField != null) {
                sourceField.setAccessible(true);
                try {
                    // Values are assigned exactly as read, so reference-typed fields end up
                    // pointing at the same objects the source entity holds. An
                    // IllegalAccessException, for example from a static final field, is printed
                    // and the loop moves on to the next field.
                    field.set(entity, sourceField.get(cloned));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return entity;
    }

    /**
     * The loop does not stop at the first match, so if two source fields differ only in case, such
     * as name and NAME, the one that getDeclaredFields lists last is returned. Returns null when
     * nothing matches.
     */
    private Field findField(Field field, Class clz) {
        Field[] fields = clz.getDeclaredFields();
        Field matchedField = null;
        for (Field candidate : fields) {
            if (candidate.getName().equalsIgnoreCase(field.getName())) {
                matchedField = candidate;
            }
        }
        return matchedField;
    }

}
