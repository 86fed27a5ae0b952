/*
 * Binds the UpdateMigrateDataTeamIdEvent route to a handler that leaves the event untouched and
 * calls neither success nor failure.
 */
package com.jd.app.reader.login.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.login.event.UpdateMigrateDataTeamIdEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;

@Route(path = "/login/UpdateMigrateDataTeamIdEvent")
public class UpdateMigrateDataTeamIdAction extends BaseDataAction<UpdateMigrateDataTeamIdEvent> {

    @Override
    public void doAction(UpdateMigrateDataTeamIdEvent event) {
    }


}
