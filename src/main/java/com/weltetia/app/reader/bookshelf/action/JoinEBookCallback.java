/*
 * Adds a book to the current user's shelf from a book info reply. It first records the server time
 * and the limited-free window. If the book already exists for this user and team, it reports
 * success at once. Otherwise it builds a JDBook, inserts it with a matching JDShelfItem, posts a
 * refresh, and starts a background shelf sync. The reported flag keeps a later exception from also
 * sending a failure once success has been reported.
 */
package com.weltetia.app.reader.bookshelf.action;

import android.text.TextUtils;

import com.weltetia.app.reader.data.cache.BaseRepository;
import com.weltetia.app.reader.data.cache.BookRepository;
import com.weltetia.app.reader.data.cache.ShelfItemRepository;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.book.JDBookDao;
import com.weltetia.app.reader.data.database.dao.book.JDShelfItem;
import com.weltetia.app.reader.data.entity.bookstore.LiteBookInfo;
import com.weltetia.app.reader.data.entity.reader.NetNovelLimitFreeMap;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.bookshelf.cover.SortActionTimes;
import com.weltetia.app.reader.router.command.SyncBookShelfEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.tools.event.RefreshEvent;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.JsonUtils;

import java.util.Date;

import okhttp3.Headers;

import org.greenrobot.eventbus.EventBus;

class JoinEBookCallback extends ParamCallback {
    final BookRepository shelfDao;
    final long bookId;
    final RouterCallBack callback;
    final JoinEBookToBookShelfAction action;

    JoinEBookCallback(JoinEBookToBookShelfAction action, RouterCallBack callback, long bookId, BookRepository shelfDao)
    {
        this.action = action;
        this.callback = callback;
        this.bookId = bookId;
        this.shelfDao = shelfDao;
    }

    @Override
    public void onFailure(int i, Headers headers, Throwable throwable) {

        action.onRouterFail(callback,i,"");
    }

    @Override
    public void onSuccess(int i, Headers headers, String response) {

        // An empty body is rejected before anything is parsed or stored.
        if (TextUtils.isEmpty(response)) {
            action.onRouterFail(callback,i,"data is null");
            return;
        }
        try {
            // keep the server time for later time checks
            if(null != headers)
            {
                // getDate parses the HTTP Date header; if the header is missing or malformed it
                // returns null and nothing is stored.
                Date date = headers.getDate("Date");
                if(null != date)
                {
                    SpUtils.putLong(action.app, SpKey.CURRENT_NOW_TIME,date.getTime());
                }
            }
        } catch (Exception e) {
            // Errors here are only logged, so a bad header does not stop the book from being
            // added.
            e.printStackTrace();
        }
        // Set just before each success report. The catch below sends a failure only while this is
        // still false, so the caller does not get both.
        boolean reported = false;
        try {
            LiteBookInfo bookInfo = JsonUtils.parseJson(response, LiteBookInfo.class);
            if (null != bookInfo && bookInfo.getResultCode() == 0) {
                LiteBookInfo.DataBean mBook = bookInfo.getData();
                if (mBook != null) {
                    // The limited-free window is saved for the requested bookId whether or not the
                    // book is already on the shelf.
                    NetNovelLimitFreeMap.setNetLimitFreeTime(action.app, "" + bookId, bookInfo.getData().isLimitFree(), bookInfo.getData().getLimitFreeStartTime(), bookInfo.getData().getLimitFreeEndTime());
                    // The lookup matches book id, team and user, so the same book under another
                    // user or team counts as absent and is inserted again.
                    JDBook jdBook = shelfDao.findFirstWhere(JDBookDao.Properties.BookId.eq(bookId), JDBookDao.Properties.TeamId.eq(UserManager.getInstance().getTeamId()), JDBookDao.Properties.UserId.eq(UserManager.getInstance().getPin()));
                    if (jdBook != null) {
                        reported = true;
                        action.onRouterSuccess(callback,true);
                    } else {
                        JDBook book = new JDBook();
                        book.setTypeId(1);
                        // The new row takes its book id from the reply's ebook id, not from the
                        // requested bookId.
                        book.setBookId(mBook.getEbookId());
                        book.setBigImageUrl(mBook.getLargeImageUrl());
                        book.setSmallImageUrl(mBook.getImageUrl());
                        if (!TextUtils.isEmpty(mBook.getAudioLogo())) {
                            book.setCustomUrl(mBook.getAudioLogo());
                        }
                        long nowTime = System.currentTimeMillis();
                        book.setAddTime(nowTime);
                        book.setBookName(mBook.getName());
                        book.setModTime(nowTime);
                        book.setFrom(0);
                        book.setFormat(mBook.getFormat());
                        book.setAuthor(mBook.getAuthor());
                        // An empty author from the reply is replaced with a fixed default name.
                        if (TextUtils.isEmpty(book.getAuthor())) {
                            book.setAuthor("佚名");
                        }
                        book.setUserId(UserManager.getInstance().getPin());
                        // For txt books the size field holds the word count. Other formats scale
                        // the reply's file size by 1024×1024, so 2.5 becomes 2621440.
                        if ("txt".equals(book.getFormat())) {
                            book.setSize(mBook.getWordCount());
                        } else {
                            book.setSize((long) (mBook.getFileSize() * 1024.0 * 1024.0));
                        }

                        book.setSource(666);

                        if (mBook.isCanChapterDownload()) {
                            book.setDownloadMode(1);
                        } else {
                            book.setDownloadMode(0);
                        }
                        // Only the first second-level category name is kept, and only when the
                        // list is non-empty.
                        if (null != mBook.getCateSecondNames() && mBook.getCateSecondNames().size() > 0) {
                            book.setCategoryName(mBook.getCateSecondNames().get(0));
                        }
                        book.setBuyType(mBook.getBuyType());
                        book.setTeamId(UserManager.getInstance().getTeamId());
                        book.setFileState(0);
                        // The row id returned by insert links the shelf item to this book and is
                        // later copied onto the book for the sync.
                        long insert = shelfDao.insert(book);

                        BaseRepository<JDShelfItem> shelfItemRepository = new ShelfItemRepository(action.app);

                        JDShelfItem jdShelfItem = new JDShelfItem();
                        jdShelfItem.setUserId(book.getUserId());
                        jdShelfItem.setShelfItemId(insert);
                        jdShelfItem.setShelfItemType(0);
                        jdShelfItem.setShelfItemDate(nowTime);
                        jdShelfItem.setShelfItemIndex(nowTime);
                        long shelfItemId = shelfItemRepository.insertOrReplace(jdShelfItem);

                        EventBus.getDefault().post(new RefreshEvent());

                        reported = true;
                        // Success is reported as true only if insertOrReplace returned a positive
                        // id. The sync below runs either way.
                        action.onRouterSuccess(callback,(boolean)(shelfItemId>0));

                        // The id is set on the book before it goes into SyncBookShelfEvent, so the
                        // background sync sees the inserted row's id.
                        book.setId(insert);
                        Router.executeBackground(new SyncBookShelfEvent(0,book));
                        SortActionTimes.saveCurrentSortActionTime();
                    }
                } else {
                    // A reply with code 0 but no data fails with a message, while a nonzero code
                    // fails with an empty message.
                    action.onRouterFail(callback,i,"data is null");
                }
            } else {
                action.onRouterFail(callback,i,"");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions thrown after a success report, for example from the sync or the sort-time
            // save, are only logged.
            if (!reported) {
                action.onRouterFail(callback,i,"");
            }
        }
    }
}
