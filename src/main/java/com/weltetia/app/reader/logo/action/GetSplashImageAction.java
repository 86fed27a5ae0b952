/*
 * Fetches the open-screen ad list and chooses the next ad to show. The choice rotates on from the
 * ad this user saw last and skips any ad whose show count for this user has reached the limit.
 * doAction sends a GET to the open-screen URL. SplashImageResponseHandler parses the reply and
 * calls selectAdv, then hands the chosen ad, or null, to the router callback. The last link id
 * comes from SplashAdPrefs and the counts come from SplashAdRecordRepository, and
 * RecordSplashAdShowAction writes both of them.
 */
package com.weltetia.app.reader.logo.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.data.cache.SplashAdRecordRepository;
import com.weltetia.app.reader.data.database.dao.splash_ad_record.SplashAdRecord;
import com.weltetia.app.reader.data.entity.splashadrecord.SplashAdRecordEnum;
import com.weltetia.app.reader.logo.entity.SplashImageEntity;
import com.weltetia.app.reader.logo.event.GetSplashImageEvent;
import com.weltetia.app.reader.logo.splash.SplashAdPrefs;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.util.StringUtils;

import java.util.List;

@Route(path = "/logo/GetSplashImageEvent")
public class GetSplashImageAction extends BaseDataAction<GetSplashImageEvent> {

    /**
     * Counts the ads skipped by the recursive calls of findNextAvailableAdv, and the search gives
     * up once it reaches list size + 1.
     */
    private int skipCount;

    @Override
    public void doAction(GetSplashImageEvent event) {
        RequestBundle bundle = new RequestBundle();
        bundle.url = ApiUrls.openScreenUrl;
        RequestHelper.getWithParams(bundle, new SplashImageResponseHandler(this, event));
    }

    final SplashImageEntity.DataBean.AdvsBean selectAdv(List<SplashImageEntity.DataBean.AdvsBean> datas) {
        if (app == null || datas == null || datas.isEmpty()) {
            return null;
        }
        SplashAdRecordRepository repository = new SplashAdRecordRepository(app);
        String oldLinkId = SplashAdPrefs.getLastLinkId();
        // With no last-shown ad stored for this user, the first ad is returned without checking
        // its show count.
        if (StringUtils.isEmpty(oldLinkId)) {
            return datas.get(0);
        }
        // If the last link id is not in the list, the search starts after the last index, so it
        // wraps to index 0; for example, with 3 ads oldInt is 2 and aftInt becomes 3, then 0.
        int oldInt = datas.size() - 1;
        for (int i = 0, size = datas.size(); i < size; i++) {
            if (datas.get(i).getLinkId().equals(oldLinkId)) {
                oldInt = i;
                break;
            }
        }
        return findNextAvailableAdv(datas, repository, oldInt);

    }

    // Moves cyclically to the next ad whose show count for the current user is still below the limit.
    private SplashImageEntity.DataBean.AdvsBean findNextAvailableAdv(List<SplashImageEntity.DataBean.AdvsBean> datas, SplashAdRecordRepository repository, int oldInt) {
        // With three ads all at the limit, four positions are checked, wrapping back to the first,
        // before this returns null.
        if (skipCount == datas.size() + 1) {
            return null;
        }
        int aftInt = oldInt + 1;
        if (aftInt == datas.size()) {
            aftInt = 0;
        }
        SplashImageEntity.DataBean.AdvsBean dataBean = datas.get(aftInt);
        // Show counts are stored per link id and per user pin, so each user has a separate limit.
        SplashAdRecord record = repository.findRecord(datas.get(aftInt).getLinkId(), UserManager.getInstance().getPin());
        // A missing record or a null count means the ad has not been shown, so it is still
        // eligible.
        if (record != null &&
                record.getCount() != null &&
                record.getCount() >= SplashAdRecordEnum.RECORD_COUNT_LIMIT.getStatus()) {

            skipCount++;
            return findNextAvailableAdv(datas, repository, aftInt);
        } else {
            return dataBean;
        }
    }

}
