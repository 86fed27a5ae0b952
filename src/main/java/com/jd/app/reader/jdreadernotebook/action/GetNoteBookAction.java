/*
 * Router action that loads one note by client id and hands it to the callback. It fails with code
 * -1 when the id is empty, the application context is missing or no note matches. When the stored
 * note is flagged as needing sync, a background content fetch is queued for it.
 */
package com.jd.app.reader.jdreadernotebook.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.jdreadernotebook.event.GetNoteBookEvent;
import com.weltetia.app.reader.data.cache.NoteBookRepository;
import com.weltetia.app.reader.data.database.dao.notebooks.NoteBook;
import com.weltetia.app.reader.data.entity.notebook.NoteBookActionEnum;
import com.weltetia.app.reader.router.event.notebook.SyncNoteBooksContentsEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.tools.util.StringUtils;

@Route(path = "/notebook/getNoteBookEntity")
public class GetNoteBookAction extends BaseDataAction<GetNoteBookEvent> {
    @Override
    public void doAction(GetNoteBookEvent routerEvent) {
        String bookId = routerEvent.getBookId();
        // Checked before building the repository, which needs the application context.
        if (StringUtils.isEmpty(bookId) || app == null) {
            onRouterFail(routerEvent.getCallBack(), -1, "");
            return;
        }
        NoteBookRepository db = new NoteBookRepository(app);
        //handler current note
        NoteBook note = db.findByClientId(bookId);
        if(note==null){
            onRouterFail(routerEvent.getCallBack(), -1, "");
        }else{
            // The callback gets the local copy first; the fetch for its server id alone is only
            // queued afterwards, so the returned object may predate that refresh.
            onRouterSuccess(routerEvent.getCallBack(), note);
            if(note.getAction().equals(NoteBookActionEnum.ACTION_NEEDSYNC.getStatus())){
                Router.executeBackground(new SyncNoteBooksContentsEvent(new long[]{note.getServerId()}));
            }
        }
    }
}
