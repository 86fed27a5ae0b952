/*
 * Moves the user's books, folders and shelf items from the legacy SQLite database, read through
 * LegacyBookDb.instance, into the app's repositories. migrate stops if the legacy tables are
 * missing and otherwise renames the file. Without folders it inserts books and shelf items
 * straight across; with folders it inserts the folders first, remaps folder and book row ids, and
 * then merges the remaining books. Only after that copy succeeds are the old tables dropped and
 * the file deleted; an exception during the copy is printed and leaves the legacy file in place.
 */
package com.weltetia.app.reader.data.migration2;

import com.weltetia.app.reader.data.cache.BaseRepository;
import com.weltetia.app.reader.data.cache.BookRepository;
import com.weltetia.app.reader.data.cache.FolderRepository;
import com.weltetia.app.reader.data.cache.ShelfItemRepository;
import com.weltetia.app.reader.data.migration.LegacyDbUtil;
import com.weltetia.app.reader.data.migration.sqlite.LegacyBookDb;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.book.JDBookDao;
import com.weltetia.app.reader.data.database.dao.book.JDFolder;
import com.weltetia.app.reader.data.database.dao.book.JDShelfItem;
import com.weltetia.app.reader.data.oldversion.data.model.BookShelfModel;
import com.weltetia.app.reader.data.oldversion.data.model.EbookModel;
import com.weltetia.app.reader.data.oldversion.data.model.FolderModel;
import com.weltetia.app.reader.data.oldversion.data.model.ShelfItemModel;
import com.weltetia.app.reader.data.oldversion.user.LoginPrefs;
import com.weltetia.app.reader.tools.base.BaseApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShelfMigrator {

    /**
     * Converts each ebook row of the user to a JDBook; it returns null rather than an empty list
     * when there are none, and mergeBooks checks for that.
     */
    private List<JDBook> loadOldBooks() throws Exception {
        List<EbookModel> oldBooks = LegacyBookDb.instance.queryEbooks();
        List<JDBook> resultBooks = new ArrayList<>();
        if (oldBooks == null || oldBooks.size() == 0) {
            return null;
        }
        int length = oldBooks.size();
        for (int i = 0; i < length; i++) {
            EbookModel oldBook = oldBooks.get(i);
            JDBook book = toJDBook(oldBook);
            resultBooks.add(book);
        }
        return resultBooks;
    }

    /**
     * Builds one ShelfItemModel per shelf row. folderRowId keeps the old folder id until
     * migrateFolders swaps in the new row id, and extLongA holds the old ebook _id.
     */
    private List<ShelfItemModel> loadOldShelfItems() throws Exception {//读取书架项
        List<BookShelfModel> oldShelfItems = LegacyBookDb.instance.queryBookShelf();//获取shelfItems
        List<EbookModel> oldBooks = LegacyBookDb.instance.queryEbooks();//获取book
        List<ShelfItemModel> shelfItems = new ArrayList<>();//initList
        int length = oldShelfItems.size();//获取shelfItemSize
        for (int i = 0; i < length; i++) {
            BookShelfModel oldShelfItem = oldShelfItems.get(i);//获取旧bookItem
            ShelfItemModel newShelfItem = new ShelfItemModel();  //设置参数
            newShelfItem.setFolderRowId(oldShelfItem.getBelongDirId());
            newShelfItem.setUserId(oldShelfItem.getUserId());
            // The stored double is truncated: 1500000000.9 becomes 1500000000.
            newShelfItem.setShelfItemDate((long) oldShelfItem.getModifiedTime());
            newShelfItem.setExtLongA(oldShelfItem.getBookid());
            int lengthInner = oldBooks.size();
            // The book is attached by matching ebook _id and owner name. With no match the item
            // has no book; with several matches the last one wins.
            for (int j = 0; j < lengthInner; j++) {
                EbookModel oldbook = oldBooks.get(j);
                // 书架项的ebook_id对应ebook表的_id
                if (oldbook.getId() == oldShelfItem.getBookid() && oldbook.getUserName().equals(oldShelfItem.getUserId())) {
                    JDBook book = toJDBook(oldbook);
                    newShelfItem.setBook(book);
                }
            }
            shelfItems.add(newShelfItem);
        }
        return shelfItems;
    }

    /**
     * Writes each shelf item as loaded, with its folder id unchanged; this runs only on the path
     * without folders.
     */
    private void insertShelfItems() throws Exception {
        List<ShelfItemModel> shelfItems = loadOldShelfItems();
        int length = shelfItems.size();
        for (int i = 0; i < length; i++) {
            ShelfItemModel item = shelfItems.get(i);
            ShelfItemRepository shelfItemRepository = new ShelfItemRepository(BaseApplication.getJDApplication());
            shelfItemRepository.insert(item);
        }

    }

    private void insertOldBooks() throws Exception {
        List<JDBook> books = loadOldBooks();
        BookRepository bookRepository = new BookRepository(BaseApplication.getJDApplication());
        bookRepository.insertAll(books);
    }

    /**
     * Without folders, all books and shelf items go in directly. With folders, migrateFolders
     * writes the books that belong to a folder and all shelf items, and mergeBooks adds the rest of
     * the books.
     */
    private void migrateWithFolders() throws Exception {
        // A null or empty folder list sends the migration down the direct path.
        List<FolderModel> oldFolders = LegacyBookDb.instance.queryFolders();
        if (oldFolders == null || oldFolders.size() == 0) {
            insertOldBooks();
            insertShelfItems();
            return;
        }
        migrateFolders(oldFolders);
        mergeBooks();
    }

    /**
     * Inserts only old books not yet stored. A book counts as present when a stored book of the
     * current pin has the same bookId and user id. Example: old books 5 and 7, with 5 already
     * written by migrateFolders, leaves only 7 to insert.
     */
    private void mergeBooks() throws Exception {
        List<JDBook> oldBooks = loadOldBooks();
        if (oldBooks == null) {
            return;
        }
        BaseRepository<JDBook> bookRepository = new BookRepository(BaseApplication.getJDApplication());
        List<JDBook> currentBooks = bookRepository.query(JDBookDao.Properties.UserId.eq(LoginPrefs.getPin()));
        for (Iterator<JDBook> iterator = oldBooks.iterator(); iterator.hasNext(); ) {//删除与新book的重复插入
            JDBook book = iterator.next();
            int length = currentBooks.size();
            for (int i = 0; i < length; i++) {
                JDBook currentBook = currentBooks.get(i);
                if (book.getBookId() == currentBook.getBookId() && book.getUserId().equals(currentBook.getUserId())) {
                    iterator.remove();
                    break;
                }
            }
        }
        if (oldBooks != null && oldBooks.size() > 0) {
            bookRepository.insertAll(oldBooks);
        }
    }

    /**
     * The table check runs before any file change, so a database without the tables is only closed
     * and keeps its old name. renameToBooksDb sits outside the try, so an open failure there
     * reaches the caller.
     */
    public void migrate() {//图书迁移
        if (!LegacyBookDb.instance.hasRequiredTables()) {
            LegacyBookDb.instance.closeDatabase();
            return;
        }
        LegacyBookDb.instance.renameToBooksDb();

        try {
            migrateWithFolders();
            LegacyBookDb.instance.dropOldTables();
            LegacyBookDb.instance.closeDatabase();
            LegacyBookDb.instance.deleteDatabase();
            LegacyDbUtil.deleteBooksDb();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each folder is inserted first so its new row id can be written onto its shelf items and
     * books. Shelf items whose old folder id matches no migrated folder are written afterwards.
     */
    private void migrateFolders(List<FolderModel> folderModels) throws Exception {//文件夹迁移

        // All three repositories are built once here and reused for every folder.
        BaseRepository<JDFolder> folderRepository = new FolderRepository(BaseApplication.getJDApplication());
        BaseRepository<JDShelfItem> shelfItemRepository = new ShelfItemRepository(BaseApplication.getJDApplication());
        BaseRepository<JDBook> bookRepository = new BookRepository(BaseApplication.getJDApplication());

        List<ShelfItemModel> shelfItems = loadOldShelfItems();

        // filed[j] marks shelf items that matched some folder, so the final loop writes the
        // remaining ones exactly once.
        boolean[] filed = new boolean[shelfItems.size()];
        int length = folderModels.size();

        for (int i = 0; i < length; i++) {// 先插入新的Folder 之后关联Folder与Shelf
            FolderModel oldFolder = folderModels.get(i);
            JDFolder newFolder = new JDFolder();
            newFolder.setFolderName(oldFolder.getFolderName());
            newFolder.setFolderChangeTime( (long)oldFolder.getChangeTime());
            newFolder.setUserId(oldFolder.getUserId());
            // Example: old folder 3 inserted as row 12 moves each item with folderRowId 3 to 12
            // and stamps 12 on its book.
            long insertId = folderRepository.insert(newFolder);
            int shelfLength = shelfItems.size();
            for (int j = 0; j < shelfLength; j++) {
                ShelfItemModel item = shelfItems.get(j);
                if (oldFolder.getFolderId() == item.getFolderRowId()) {
                    filed[j] = true;
                    item.setFolderRowId(insertId);
                    JDBook book = item.getBook();
                    if (book != null) {
                        book.setFolderRowId(insertId);
                        // The book's new row id becomes the shelf item's id, which ties the item
                        // to the book just written; items without a book get no shelf item id
                        // here.
                        long bookId = bookRepository.insert(book);//书籍id关联
                        item.setShelfItemId(bookId);
                    }
                    shelfItemRepository.insert(item);
                }
            }
        }
        // Unfiled items keep their old folder id, and their books are not written here; mergeBooks
        // adds those books afterwards.
        for (int j = 0; j < filed.length; j++) {
            if (!filed[j]) {
                shelfItemRepository.insert(shelfItems.get(j));
            }
        }

    }

    /**
     * Long.parseLong throws on a null or non-numeric mod or add time, and that ends the whole
     * migration through the catch in migrate. Source, from and type id get the same fixed values
     * for every migrated book.
     */
    private JDBook toJDBook(EbookModel oldBook) throws Exception {
        JDBook book = new JDBook();
        book.setBookId(oldBook.getBookId());
        book.setBookName(oldBook.getTitle());
        book.setAuthor(oldBook.getAuthor());
        book.setModTime(Long.parseLong(oldBook.getModTime()));
        book.setAddTime(Long.parseLong(oldBook.getAddTime()));
        book.setBigImageUrl(oldBook.getBigImageUrl());
        book.setSmallImageUrl(oldBook.getSmallImageUrl());
        book.setFormat(oldBook.getFormat());
        book.setUserId(oldBook.getUserName());
        book.setSource(666);
        book.setFrom(0);
        book.setTypeId(0);
        return book;
    }
}
