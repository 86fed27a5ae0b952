/*
 * Builds a JDBook from a my-books list item, or returns null for a null item. The item's ebook id
 * picks one of two setups, and then the fields common to both are copied.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import android.text.TextUtils;

import com.weltetia.app.reader.bookshelf.entity.MyBooksEntity;
import com.weltetia.app.reader.data.database.dao.book.JDBook;

public class BookEntityConverter {

    public static JDBook toJdBook(MyBooksEntity.DataBean.ItemsBean itemsBean) {
        JDBook jdBook = null;
        if (itemsBean != null) {
            jdBook = new JDBook();
            // Ebook id 0 takes the document path, keyed by document id with the file URL and sign
            // copied; otherwise the ebook id is the key, and the download mode is 1 with chapter
            // download, else 0.
            if (itemsBean.getEbookId() == 0) {
                jdBook.setBookId(itemsBean.getDocumentId());
                jdBook.setFrom(2);
                jdBook.setDownloadMode(830);
                jdBook.setDownLoadUrl(itemsBean.getFileUrl());
                jdBook.setSign(itemsBean.getSign());
            } else {
                jdBook.setBookId(itemsBean.getEbookId());
                jdBook.setFrom(0);
                if (itemsBean.isCanChapterDownload()) {
                    jdBook.setDownloadMode(1);
                } else {
                    jdBook.setDownloadMode(0);
                }
            }
            jdBook.setBookName(itemsBean.getName());
            jdBook.setAuthor(itemsBean.getAuthor());
            // An empty or null author is replaced with a fixed fallback name.
            if (TextUtils.isEmpty(jdBook.getAuthor())) {
                jdBook.setAuthor("佚名");
            }
            jdBook.setBigImageUrl(itemsBean.getLargeImageUrl());
            jdBook.setFormat(itemsBean.getFileFormat());
            jdBook.setCustomUrl(itemsBean.getImageUrl());
            // Comparing from the literal makes a null format count as non-txt. Txt stores the word
            // count as size; other formats scale fileSize by 1024 squared, so 2 becomes 2097152,
            // truncated to long.
            if (("txt").equals(itemsBean.getFileFormat())) {
                jdBook.setSize(itemsBean.getWordCount());
            } else {
                jdBook.setSize((long) (itemsBean.getFileSize() * 1024.0 * 1024.0));
            }
            jdBook.setSmallImageUrl(itemsBean.getImageUrl());
            jdBook.setSource(itemsBean.getUserProductType());
            jdBook.setTypeId(1);
            jdBook.setTeamId("");
            jdBook.setCategoryName(itemsBean.getCategorySecond());
            jdBook.setModTime(System.currentTimeMillis());
            jdBook.setAddTime(System.currentTimeMillis());
        }
        return jdBook;
    }

}
