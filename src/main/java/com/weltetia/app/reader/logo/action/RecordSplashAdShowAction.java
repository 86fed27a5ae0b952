/*
 * Records that a splash ad was shown. It adds one to the show count for that link id and the
 * current user, and creates the record with count 1 on the first show. It then stores the link id
 * as the user's last-shown ad. GetSplashImageAction reads both values when it rotates ads and
 * checks the limit.
 */
package com.weltetia.app.reader.logo.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.data.cache.SplashAdRecordRepository;
import com.weltetia.app.reader.data.database.dao.splash_ad_record.SplashAdRecord;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.logo.event.RecordSplashAdShowEvent;
import com.weltetia.app.reader.logo.splash.SplashAdPrefs;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.util.StringUtils;

@Route(path = "/logo/RecordSplashAdShowEvent")
public class RecordSplashAdShowAction extends BaseDataAction<RecordSplashAdShowEvent> {

    @Override
    public void doAction(RecordSplashAdShowEvent event) {
        // An empty link id is ignored, so no count is changed and no last id is stored.
        if (app == null || StringUtils.isEmpty(event.getLinkId())) {
            return;
        }
        SplashAdRecordRepository repository = new SplashAdRecordRepository(app);
        SplashAdRecord record = repository.findRecord(event.getLinkId(), UserManager.getInstance().getPin());
        if (record == null) {
            SplashAdRecord newRecord = new SplashAdRecord();
            newRecord.setCount(1);
            newRecord.setLinkId(event.getLinkId());
            newRecord.setUserID(UserManager.getInstance().getPin());
            newRecord.setCreateTime(System.currentTimeMillis());
            repository.insertRecord(newRecord);
        }else{
            record.setCount(record.getCount()+1);
            repository.update(record);
        }
        // Saved after the count is written, so the next selection starts from the ad after this
        // one.
        SplashAdPrefs.saveLastLinkId(event.getLinkId());
    }
}
