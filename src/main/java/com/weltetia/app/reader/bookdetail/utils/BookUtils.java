/*
 * Helpers for the book detail screen: shortening counts for display, and converting a book info
 * entity into a JDBook record with author, size, source and download mode filled in.
 */
package com.weltetia.app.reader.bookdetail.utils;

import android.text.TextUtils;

import com.weltetia.app.reader.bookdetail.entity.BookDetailInfoEntity;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.user.UserManager;

import java.text.DecimalFormat;

public class BookUtils {

    /**
     * @param numbers 整数
     * @return 保留1小数位
     * 例如
     * 1、若numbers不小于1000、则除以1000
     * 2、若numbers不小于1万、则除以1万
     * 3、若numbers不大于0、则返回空串
     */
    public static String formatCount(long numbers) {
        String count;
        // Pattern "0.0" always keeps one decimal, using DecimalFormat's default half-even
        // rounding.
        DecimalFormat df = new DecimalFormat("0.0");
        // Values of a million or more go through the same divide-by-10000 path as the next branch,
        // e.g. 1234567 gives "123.5" and 25000 gives "2.5". No unit suffix is appended.
        if (numbers >= 1000000) {
            count = df.format(1.0D * numbers / 10000) + "";
        } else if (numbers >= 10000) {
            count = df.format(1.0D * numbers / 10000) + "";
        } else if (numbers >= 1000) {
            // 1500 gives "1.5"; 999 returns "999" unchanged, and zero or negative returns "".
            count = df.format(1.0D * numbers / 1000) + "";
        } else {
            if (numbers <= 0) {
                count = "";
            } else {
                count = numbers + "";
            }
        }
        return count;
    }

    /**
     * Returns null for null input. Otherwise a new JDBook is returned.
     */
    public static JDBook toJDBook(BookDetailInfoEntity infoEntity) {
        JDBook jdBook = null;
        if (infoEntity != null) {
            jdBook = new JDBook();
            jdBook.setBookId(infoEntity.getEbookId());
            jdBook.setBookName(infoEntity.getName());
            // The author is the first name from drawers for comics, from anchors for an empty
            // format (audio), and from authors otherwise. Empty or null lists leave it unset.
            if ("comic".equals(infoEntity.getFormat())) {
                if (infoEntity.getDrawers() != null && infoEntity.getDrawers().size() > 0) {
                    jdBook.setAuthor(infoEntity.getDrawers().get(0).getName());
                }
            } else if ("".equals(infoEntity.getFormat())) {
                if (infoEntity.getAnchors() != null && infoEntity.getAnchors().size() > 0) {
                    jdBook.setAuthor(infoEntity.getAnchors().get(0).getName());
                }
            } else {
                if (infoEntity.getAuthors() != null && infoEntity.getAuthors().size() > 0) {
                    jdBook.setAuthor(infoEntity.getAuthors().get(0).getName());
                }
            }
            // Normalizes a missing author to "" so later reads never get null.
            if (TextUtils.isEmpty(jdBook.getAuthor())) {
                jdBook.setAuthor("");
            }
            jdBook.setBigImageUrl(infoEntity.getLargeImageUrl());
            jdBook.setFormat(infoEntity.getFormat());
            jdBook.setFrom(0);
            // txt books store their word count as size. Other formats convert MB to bytes, e.g.
            // 2.5 becomes 2621440.
            if ("txt".equals(infoEntity.getFormat())) {
                jdBook.setSize(infoEntity.getWordCount());
            } else {
                //先把MB转KB得到带小数的KB，然后转Byte得到带小数的Byte，最后转换为long
                jdBook.setSize((long) (infoEntity.getFileSize() * 1024 * 1024));
            }
            jdBook.setSmallImageUrl(infoEntity.getImageUrl());
            // Source codes: bought net books 3, other bought books 1, free books 6, free-to-VIP
            // books read by a VIP user 2, and everything else 666.
            if (infoEntity.getIsAlreadyBuy()) {
                if (infoEntity.getIsNetBook()) {
                    jdBook.setSource(3);
                } else {
                    jdBook.setSource(1);
                }
            } else {
                if (infoEntity.getFreeBook()) {
                    jdBook.setSource(6);
                } else if (infoEntity.getFreeJoyread() && UserManager.getInstance() != null && UserManager.getInstance().getUserDetailInfo() != null && UserManager.getInstance().getUserDetailInfo().getVip()) {
                    jdBook.setSource(2);
                } else {
                    jdBook.setSource(666);
                }
            }
            if (infoEntity.getCanChapterDownload()) {
                jdBook.setDownloadMode(1);
            } else {
                jdBook.setDownloadMode(0);
            }
            jdBook.setTypeId(1);
            // Mod and add time are read from the clock separately, so they can differ by a
            // millisecond.
            jdBook.setModTime(System.currentTimeMillis());
            jdBook.setAddTime(System.currentTimeMillis());
        }
        return jdBook;
    }
}
