/*
 * Router action that asks the note repository how many notes of the current user and team are
 * pending. It reports true to the callback when that count is zero and false otherwise.
 */
package com.jd.app.reader.jdreadernotebook.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.data.cache.NoteBookRepository;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.event.notebook.CheckNoteBooksCountEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;

@Route(path = "/notebook/checkNoteBooksCount")
public class CheckNoteBooksCountAction extends BaseDataAction<CheckNoteBooksCountEvent> {

    @Override
    public void doAction(CheckNoteBooksCountEvent routerEvent) {
        try {
            long result = new NoteBookRepository(app).countPending(UserManager.getInstance().getPin(),UserManager.getInstance().getTeamId());
            if (result == 0) {
                onRouterSuccess(routerEvent.getCallBack(), true);
                return;
            }

            onRouterSuccess(routerEvent.getCallBack(), false);
        } catch (Exception e) {
            e.printStackTrace();
            // An exception from the repository or from the user lookup is reported as code -1 with
            // an empty message, never as a true or false answer.
            onRouterFail(routerEvent.getCallBack(), -1, "");
        }
    }
}
