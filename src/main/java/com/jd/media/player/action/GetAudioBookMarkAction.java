/*
 * Router action that answers an audio-bookmark request from the local database. For type 0 it
 * looks up the bookmark by user pin and book row. If that bookmark is missing and the user has a
 * valid token, it starts a background sync and an 800 ms timeout on the main thread instead of
 * answering now. BookMarkCallback and BookMarkTimeoutTask share one list, and whichever runs first
 * answers. Other types also match the chapter id and answer at once, possibly with null.
 */
package com.jd.media.player.action;

import android.os.Handler;
import android.os.Looper;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.media.player.request.GetAudioBookMarkEvent;
import com.weltetia.app.reader.data.cache.BaseRepository;
import com.weltetia.app.reader.data.cache.BookMarkRepository;
import com.weltetia.app.reader.data.database.dao.book.JDBookMark;
import com.weltetia.app.reader.data.database.dao.book.JDBookMarkDao;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.event.read.SyncBookMarkEvent;

import java.util.List;
import java.util.Vector;

@Route(path = "/mediaplayer/GetAudioBookMarkEvent")
public class GetAudioBookMarkAction extends BaseDataAction<GetAudioBookMarkEvent> {
    @Override
    public void doAction(GetAudioBookMarkEvent event) {
        JDBookMark bookMark;
        BaseRepository<JDBookMark> repository = new BookMarkRepository(app);
        if (event.getType() == 0) {
            bookMark = repository.findFirstWhere(JDBookMarkDao.Properties.UserId.eq(UserManager.getInstance().getPin())
                    , JDBookMarkDao.Properties.Type.eq(0)
                    , JDBookMarkDao.Properties.BookRowId.eq(event.getBookId())
            );
            if (bookMark == null && UserManager.getInstance().hasValidToken()) {
                // A Vector, so adds and size checks from the sync callback and from the
                // main-thread timeout go through a synchronized list.
                List<Integer> answeredFlag = new Vector<Integer>();
                RouterEvent evt = new SyncBookMarkEvent(event.getBookId());
                // The lifecycle owner is null here.
                evt.setCallBack(new BookMarkCallback(this, null, answeredFlag, event));
                Router.executeBackground(evt);

                Handler checkHandler = new Handler(Looper.getMainLooper());
                // After 800 ms with no sync result, the caller gets a null bookmark.
                checkHandler.postDelayed(new BookMarkTimeoutTask(this, answeredFlag, event), 800);
                // Returns without answering, because the sync callback or the timeout will do it.
                return;
            }
        } else {
            bookMark = repository.findFirstWhere(JDBookMarkDao.Properties.UserId.eq(UserManager.getInstance().getPin())
                    , JDBookMarkDao.Properties.Type.eq(event.getType())
                    , JDBookMarkDao.Properties.BookRowId.eq(event.getBookId())
                    , JDBookMarkDao.Properties.ChapterId.eq(event.getChapterId())
            );
        }
        // May pass null when no matching bookmark exists.
        onRouterSuccess(event.getCallBack(), bookMark);
    }
}
