package com.jd.app.reader.bookstore.utils;

import android.text.TextUtils;

import com.jd.app.reader.bookstore.entity.InnerMagazineResultEntity;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.user.UserManager;

/**
 * Builds the shelf record of a team-library magazine.
 */
public final class BookConverter {

    private BookConverter() {
    }

    /**
     * A store book (from 0) of the current user and team; download mode 410 for a plain file and
     * 420 for an encrypted one; the size in bytes from the size in MB. Null for a null item.
     */
    public static JDBook convert(InnerMagazineResultEntity.DataBean.ItemBean item) {
        if (item == null) {
            return null;
        }
        JDBook book = new JDBook();
        book.setBookId(item.getEbookId());
        book.setBookName(item.getName());
        book.setAuthor(TextUtils.isEmpty(item.getAuthor()) ? "佚名" : item.getAuthor());
        book.setFormat(item.getFormat());
        book.setFrom(0);
        book.setDownloadMode(item.getEncrypt() == 0 ? 410 : 420);
        book.setDownLoadUrl(item.getFileUrl());
        book.setBookPath(item.getFilePath());
        book.setBigImageUrl(item.getImageUrl());
        book.setSmallImageUrl(item.getImageUrl());
        book.setSize((long) (item.getFileSize() * 1024.0 * 1024.0));
        book.setTypeId(1);
        book.setUserId(UserManager.getInstance().getPin());
        book.setTeamId(UserManager.getInstance().getTeamId());
        book.setAddTime(System.currentTimeMillis());
        book.setModTime(System.currentTimeMillis());
        return book;
    }

    public static JDBook toJDBook(InnerMagazineResultEntity.DataBean.ItemBean item) {
        return convert(item);
    }
}
