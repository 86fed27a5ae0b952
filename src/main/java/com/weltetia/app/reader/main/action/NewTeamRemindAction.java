/*
 * Handles a routed NewTeamRemindEvent by sending a PersonalCenterEvent built with 0 and attaching
 * a TeamRemindCallback that carries this action, the app and the event's book id.
 */
package com.weltetia.app.reader.main.action;

import android.text.TextUtils;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.psersonalcenter.event.PersonalCenterEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.event.team.NewTeamRemindEvent;

@Route(
        path = "/main/NewTeamRemindEvent"
)
public class NewTeamRemindAction extends BaseDataAction<NewTeamRemindEvent> {

    @Override
    public void doAction(NewTeamRemindEvent openBookEvent) {
        final String bookId = openBookEvent.getBookId();
        // A null or empty book id ends the action before any event is sent.
        if (TextUtils.isEmpty(bookId)) {
            return;
        }

        RouterEvent busEvent = new PersonalCenterEvent(0);
        busEvent.setCallBack(new TeamRemindCallback(this, app, bookId));
        Router.execute(busEvent);
    }
}
