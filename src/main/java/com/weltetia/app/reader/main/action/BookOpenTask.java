/*
 * Looks up the stored book that matches the held book id and the current user's team id and pin,
 * then opens it along a path chosen by its format. Text books go straight to openTxtBook. Every
 * other format first tries tryOpenBook and falls back to dispatchOpen. In every branch, a book
 * whose source equals 666 gets a Bundle with "bookTryReadTag" set to true, and any other book
 * passes a null bundle. All inputs come from the OpenBookCallback that posts this task through
 * Router.
 */
package com.weltetia.app.reader.main.action;

import android.os.Bundle;

import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.book.JDBookDao;
import com.weltetia.app.reader.data.user.UserManager;

/**
 * Keeps the posting callback so run can read its action, repository, book id and source page.
 */
class BookOpenTask implements Runnable {
    final OpenBookCallback holder;

    BookOpenTask(OpenBookCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // All three conditions must match, so a row with the same book id stored for another team
        // or user is not picked.
        JDBook jdBook = holder.dataSource.findFirstWhere(JDBookDao.Properties.BookId.eq(holder.bookId), JDBookDao.Properties.TeamId.eq(UserManager.getInstance().getTeamId()), JDBookDao.Properties.UserId.eq(UserManager.getInstance().getPin()));
        // 打开电子书
        if ("txt".equals(jdBook.getFormat())) {
            Bundle bundle = null;
            if (jdBook.getSource() == 666) {
                bundle = new Bundle();
                bundle.putBoolean("bookTryReadTag", true);
            }
            // Only this branch forwards fromPage; the other branches pass null in that final
            // position.
            holder.action.openTxtBook(holder.callback, holder.dataSource, jdBook, holder.fromPage, bundle);
        } else if ("mp3".equals(jdBook.getFormat())) {
            Bundle bundle = null;
            if (jdBook.getSource() == 666) {
                bundle = new Bundle();
                bundle.putBoolean("bookTryReadTag", true);
            }
            // When tryOpenBook returns false, dispatchOpen runs without the bundle.
            if (!holder.action.tryOpenBook(holder.callback, holder.dataSource, jdBook, bundle, null)) {
                holder.action.dispatchOpen(holder.callback, holder.dataSource, jdBook, null);
            }
        } else {
            // comic, epub and pdf: a trial copy (source 666) opens with the trial flag, as above.
            Bundle bundle = null;
            if (jdBook.getSource() == 666) {
                bundle = new Bundle();
                bundle.putBoolean("bookTryReadTag", true);
            }
            if (!holder.action.tryOpenBook(holder.callback, holder.dataSource, jdBook, bundle, null)) {
                holder.action.dispatchOpen(holder.callback, holder.dataSource, jdBook, null);
            }
        }
    }
}
