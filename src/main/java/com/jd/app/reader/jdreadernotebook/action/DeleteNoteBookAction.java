/*
 * Router action that removes a note chosen by client id. A note the server already holds, with a
 * positive server id, is kept locally with the delete action and a fresh update time. A note that
 * never reached the server is deleted from the local store at once.
 */
package com.jd.app.reader.jdreadernotebook.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.jdreadernotebook.event.DeleteNoteBookEvent;
import com.weltetia.app.reader.data.cache.NoteBookRepository;
import com.weltetia.app.reader.data.database.dao.notebooks.NoteBook;
import com.weltetia.app.reader.data.entity.notebook.NoteBookActionEnum;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.util.StringUtils;

@Route(path = "/notebook/DeleteNoteBookEvent")
public class DeleteNoteBookAction extends BaseDataAction<DeleteNoteBookEvent> {

    @Override
    public void doAction(DeleteNoteBookEvent routerEvent) {
        try {
            String bookId = routerEvent.getBookId();
            // An empty id fails before any repository is built.
            if (StringUtils.isEmpty(bookId)) {
                onRouterFail(routerEvent.getCallBack(), -1, "删除失败");
                return;
            }
            NoteBookRepository repository = new NoteBookRepository(app);
            NoteBook item = repository.findByClientId(bookId);
            // A null or non-positive server id means the server has no copy, so there is nothing
            // to tell it and the row can go outright.
            if(item.getServerId()!=null && item.getServerId()>0){
                item.setAction(NoteBookActionEnum.ACTION_DELETE.getStatus());
                item.setUpdateTime(System.currentTimeMillis());
                repository.updateNote(item);
            }else{
                repository.deleteNote(item);
            }
            // Success carries a null payload in both branches.
            onRouterSuccess(routerEvent.getCallBack(), null);
        } catch (Exception e) {
            e.printStackTrace();
            onRouterFail(routerEvent.getCallBack(), -1, "删除失败");
        }
    }
}
