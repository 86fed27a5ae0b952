/*
 * Moves the user's reading bookmark for a book to a requested chapter after a fetch, then reopens
 * the book through OpenBookAction.tryOpenBook. All state comes from the FetchBookCallback it
 * holds: chapter id, book, repository, extras and router callback.
 */
package com.weltetia.app.reader.main.action;

import android.text.TextUtils;

import com.weltetia.app.reader.data.cache.BaseRepository;
import com.weltetia.app.reader.data.cache.BookMarkRepository;
import com.weltetia.app.reader.data.database.dao.book.JDBookMark;
import com.weltetia.app.reader.data.database.dao.book.JDBookMarkDao;
import com.weltetia.app.reader.data.user.UserManager;

import java.util.Iterator;
import java.util.Map;

class BookmarkUpdateTask implements Runnable {
	final FetchBookCallback callback;
	final Map chapterIds;


	BookmarkUpdateTask(FetchBookCallback callback, Map chapterIds) {
		this.callback = callback;
		this.chapterIds = chapterIds;
	}

	@Override
	public void run() {
		if (!TextUtils.isEmpty(callback.chapterId)) {
			// 更新书签
			for (Iterator iterator = chapterIds.keySet().iterator(); iterator.hasNext(); ) {
				String chapterid = (String) iterator.next();
				// Only a requested chapter that is a key of chapterIds moves the bookmark; the
				// map's values are never read, and the first match ends the loop.
				if (chapterid.equals(callback.chapterId)) {
					BaseRepository<JDBookMark> markDao = new BookMarkRepository(callback.action.app);
					JDBookMark records = markDao
							.findFirstWhere(JDBookMarkDao.Properties.UserId.eq(UserManager.getInstance().getPin()),
									JDBookMarkDao.Properties.Type.eq(0),
									JDBookMarkDao.Properties.BookRowId.eq(callback.book.getId()));

					if (records == null) {
						records = new JDBookMark();
						records.setBookRowId(callback.book.getId());
						records.setType(0);
						records.setCreateTime(System.currentTimeMillis());
						records.setUserId(UserManager.getInstance().getPin());
					}
					records.setChapterId(chapterid);
					records.setChapterTitle("id");
					// Index -1 with zero paragraph, offset and page places the bookmark at the
					// start of a chapter known only by its id.
					records.setChapterIndex(-1);
					records.setStartParaIndex(0);
					records.setStartOffsetInPara(0);
					records.setPdfPage(0);
					records.setUpdateAt(System.currentTimeMillis());
					markDao.insertOrReplace(records);
					break;
				}
			}
		}
		// Runs whether or not a bookmark was written; a null target bookmark leaves only the
		// stored position in the reader arguments.
		callback.action.tryOpenBook(callback.routerCallback, callback.bookDao, callback.book, callback.extras, null);
	}
}
