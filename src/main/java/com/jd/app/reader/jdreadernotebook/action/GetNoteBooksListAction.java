/*
 * Router action that returns the current user and team's active notes from the local repository to
 * the callback.
 */
package com.jd.app.reader.jdreadernotebook.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.jdreadernotebook.event.GetNoteBooksListEvent;
import com.weltetia.app.reader.data.cache.NoteBookRepository;
import com.weltetia.app.reader.data.database.dao.notebooks.NoteBook;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.data.BaseDataAction;

import java.util.List;

@Route(path = "/notebook/getNoteBooksList")
public class GetNoteBooksListAction extends BaseDataAction<GetNoteBooksListEvent> {
    @Override
    public void doAction(GetNoteBooksListEvent routerEvent) {
        try {
            NoteBookRepository db = new NoteBookRepository(app);
            List<NoteBook> notes = db.findActiveNotes(UserManager.getInstance().getPin(),UserManager.getInstance().getTeamId());
            // An empty or null result is reported as success with a null payload, not as failure,
            // so callers must check for null rather than expect an empty list.
            if (notes != null && notes.size() > 0) {
                onRouterSuccess(routerEvent.getCallBack(), notes);
            } else {
                onRouterSuccess(routerEvent.getCallBack(), null);
            }

        } catch (Exception e) {
            // Failure with 获取失败 only happens when the lookup throws.
            e.printStackTrace();
            onRouterFail(routerEvent.getCallBack(), -1, "获取失败");
        }
    }
}
