/*
 * Processes a page of the user's books. On result code 0 it copies the total into the per-type
 * total for a name-filtered query. It then has the action's updateButtonStatus mark each item
 * against two lookup maps built from the user's local shelf books and the undownloaded whole-book
 * store records, and reports the entity. A bad reply reports null.
 */
package com.weltetia.app.reader.bookshelf.action;

import android.text.TextUtils;

import com.jd.app.reader.downloader.core.data.database.dao.thewholebook.JDTheWholeBookStoreModel;
import com.jd.app.reader.downloader.core.data.database.manage.JDTheWholeBookStoreData;
import com.weltetia.app.reader.bookshelf.entity.MyBooksEntity;
import com.weltetia.app.reader.bookshelf.event.MyBooksEvent;
import com.weltetia.app.reader.data.cache.BookRepository;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.book.JDBookDao;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;

class MyBooksCallback extends ParamCallback {
    final int type;
    /**
     * When non-empty, name marks the query as filtered, and type picks which per-type total
     * receives the overall total.
     */
    final String name;
    final String userId;
    final MyBooksEvent event;
    final GetMyBooksAction action;

    MyBooksCallback(GetMyBooksAction action, String name, int type, String userId, MyBooksEvent event)
    {
        this.action = action;
        this.name = name;
        this.type = type;
        this.userId = userId;
        this.event = event;
    }

    @Override
    public void onFailure(int statusCode, Headers headers, Throwable throwable) {

        action.onRouterFail(event.getCallBack(), statusCode, throwable.getMessage());
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String response) {

        MyBooksEntity entity = JsonUtils.parseJson(response, MyBooksEntity.class);
        if (null != entity && entity.getResultCode() == 0) {

            MyBooksEntity.DataBean data = entity.getData();
            // a filtered query reports its total under the matching book type
            if (!TextUtils.isEmpty(name) && data != null) {
                // Example: a filtered query with type 2 and total 15 sets the net total to 15.
                // Types outside 1 to 4 leave every per-type total unchanged.
                switch (type) {
                    case 1:
                        data.setPublishTotal(data.getTotal());
                        break;
                    case 2:
                        data.setNetTotal(data.getTotal());
                        break;
                    case 3:
                        data.setImportTotal(data.getTotal());
                        break;
                    case 4:
                        data.setAudioTotal(data.getTotal());
                        break;
                }
            }

            if (data != null && data.getItems() != null) {
                Iterator<MyBooksEntity.DataBean.ItemsBean> iterator = data.getItems().iterator();
                BookRepository bookRepository = new BookRepository(action.app);
                // Shelf books are filtered by the userId passed in and the current team, while
                // store records are fetched for the current user's pin.
                List<JDBook> books = bookRepository.query(JDBookDao.Properties.UserId.eq(userId), JDBookDao.Properties.TeamId.eq(UserManager.getInstance().getTeamId()));
                List<JDTheWholeBookStoreModel> jdTheWholeBookStoreModels = JDTheWholeBookStoreData.getImpl(action.app).getAllJDTheWholeBookStoreModelForUnDownloaded(UserManager.getInstance().getPin());
                Map shelfChatMap = new HashMap<>();
                Map storeChatMap = new HashMap<>();
                // Both maps are keyed by book id, so each item is matched by lookup rather than by
                // scanning the lists. A duplicate id keeps the last entry put.
                for (JDBook bd : books) {
                    shelfChatMap.put(bd.getBookId(), bd);
                }
                for (JDTheWholeBookStoreModel bd : jdTheWholeBookStoreModels) {
                    storeChatMap.put(bd.getEbookId(), bd);
                }
                while (iterator.hasNext()) {
                    MyBooksEntity.DataBean.ItemsBean item = iterator.next();
                    action.updateButtonStatus(item, shelfChatMap, storeChatMap);
                }
                // The lists and maps are emptied once every item is marked, before the entity is
                // reported.
                books.clear();
                jdTheWholeBookStoreModels.clear();
                shelfChatMap.clear();
                storeChatMap.clear();
            }

            action.onRouterSuccess(event.getCallBack(), entity);
        } else {

            // A parse failure or a nonzero code is reported through the success path with null,
            // not as a failure.
            action.onRouterSuccess(event.getCallBack(), null);
        }
    }
}
