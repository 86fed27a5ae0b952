/*
 * Loads the user's account info, sending the request's sync flag, and routes the reply to
 * UserInfoCallback. A fixed tag lets each new call cancel an earlier one still in flight. delayRun
 * runs a ShowMessageTask with an error code and message after 100 ms, on a one-thread scheduler
 * created for that single task.
 */
package com.weltetia.app.reader.psersonalcenter.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.psersonalcenter.event.ShareTodayQuery;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@Route(path = "/personalcenter/getUserInfo")
public class PersonalCenterGetUserInfoAction extends BaseDataAction<ShareTodayQuery> {
    static void delayRun(int errorCode, String message) {
        //延时执行
        ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(1);
        // Calling shutdown right after scheduling still lets this delayed task run, because by
        // default the executor keeps running already-delayed tasks after shutdown. It only refuses
        // new tasks, and its thread can end once the task is done.
        scheduledThreadPoolExecutor.schedule(new ShowMessageTask(errorCode, message), 100, TimeUnit.MILLISECONDS);
        scheduledThreadPoolExecutor.shutdown();
    }

    @Override
    public void doAction(ShareTodayQuery request) {
        // Cancels by the same tag that is set on the new bundle below, so a previous user-info
        // request is dropped before this one is sent.
        RequestHelper.cancelByTag("/personalcenter/getUserInfo");
        RequestBundle requestBundle = new RequestBundle();
        requestBundle.url = ApiUrls.userInfoUrl;
        requestBundle.useCache = false;
        requestBundle.tag = "/personalcenter/getUserInfo";
        Map<String, String> map = new HashMap<>();
        // The sync flag is sent as its string form in the headers map.
        map.put("sync", String.valueOf(request.getSync()));
        requestBundle.headers = map;
        RequestHelper.getWithParams(requestBundle, new UserInfoCallback(this, request));
    }
}
