/*
 * Selects the current user's books in the current team, either by a name keyword or by a list of
 * ebook ids. It refreshes each book's download mode from what is on disk or in cache, and can keep
 * only downloaded books. It then sorts them with BookFileStateComparator and returns the list
 * through the callback. With neither a keyword nor ids, the result is an empty list.
 */
package com.weltetia.app.reader.bookshelf.action;

import android.text.TextUtils;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.book.JDBookDao;
import com.weltetia.app.reader.data.cache.BaseRepository;
import com.weltetia.app.reader.data.cache.BookRepository;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.command.GetBookshelfEbookIdsEvent;
import com.weltetia.app.reader.tools.util.StringUtils;
import com.weltetia.app.reader.tools.cache.CacheHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Route(path = "/bookshelf/GetBookshelfEbookIdsEvent")
public class GetBookShelfEbookIdsAction extends BaseDataAction<GetBookshelfEbookIdsEvent> {
    @Override
    public void doAction(GetBookshelfEbookIdsEvent event) {
        BaseRepository<JDBook> bookBaseRepository = new BookRepository(app);

        String userId = UserManager.getInstance().getPin();
        String teamId = UserManager.getInstance().getTeamId();

        List<Long> bookIds = event.getEbookIds();

        boolean flag = event.isFlag();
        List<JDBook> books = null;
        String keyword = event.getKeyword();
        // A keyword takes priority over the id list. E.g. keyword "sea" becomes the pattern %sea%,
        // and any % or _ typed in the keyword also act as LIKE wildcards.
        if (!StringUtils.isEmpty(keyword)) {
            String sqlKeyWord = "%" + keyword + "%";
            books = bookBaseRepository.query(JDBookDao.Properties.UserId.eq(userId),
                    JDBookDao.Properties.BookName.like(sqlKeyWord),
                    JDBookDao.Properties.TeamId.eq(teamId));
        } else if (bookIds != null && bookIds.size() > 0) {
            books = new ArrayList<>();
            // One query runs per id, so a repeated id adds the same books again.
            for (Long id : bookIds) {
                List<JDBook> book = bookBaseRepository.query(JDBookDao.Properties.UserId.eq(userId),
                        JDBookDao.Properties.BookId.eq(id),
                        JDBookDao.Properties.TeamId.eq(teamId));
                if (book != null && book.size() > 0) {
                    books.addAll(book);
                }
            }
        }

        List<JDBook> filterBooks = new ArrayList<>();
        if (books != null) {
            for (JDBook book : books) {
                // Download mode is set to 2 when usable content is found and to 0 otherwise, while
                // from 1 is always 2. For mp3 books with from 0, the check is a cache entry keyed
                // by pin, "_audio_book_" and book id. Books with from values other than 0, 1, 2, 5
                // and 6 keep their stored mode.
                if (book.getFrom() == 1) {
                    book.setDownloadMode(2);
                } else if (book.getFrom() == 0) {
                    //基本模式 有文件的是2 没有文件的是0
                    if ("mp3".equalsIgnoreCase(book.getFormat())) {
                        //mp3 格式
                        book.setDownloadMode(CacheHelper.isCached(UserManager.getInstance().getPin() + "_audio_book_" + book.getBookId()) ? 2 : 0);
                    } else {
                        boolean done = isBookFileAvailable(book);
                        book.setDownloadMode(done ? 2 : 0);
                    }
                } else if (book.getFrom() == 2) {
                    boolean done = isBookFileAvailable(book);
                    book.setDownloadMode(done ? 2 : 0);
                } else if (book.getFrom() == 5 || book.getFrom() == 6) {
                    boolean done = isBookFileAvailable(book);
                    book.setDownloadMode(done ? 2 : 0);
                }

                // The flag filter tests file state 2, not the download mode just computed. So a
                // state 2 book whose file is missing still passes.
                if (flag) {
                    if (2 == book.getFileState()) {
                        filterBooks.add(book);
                    }
                } else {
                    filterBooks.add(book);
                }
            }
        }

        Collections.sort(filterBooks, new BookFileStateComparator(this));

        onRouterSuccess(event.getCallBack(), filterBooks);
    }

    /**
     * Returns true only when file state is 2, the path is non-empty, and the path names a regular
     * file longer than zero bytes.
     */
    private boolean isBookFileAvailable(JDBook book) {
        boolean isDone = false;
        if (book.getFileState() == 2) {
            String path = book.getBookPath();
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (file.isFile() && file.length() > 0) {
                    isDone = true;
                }
            }
        }

        return isDone;
    }
}
