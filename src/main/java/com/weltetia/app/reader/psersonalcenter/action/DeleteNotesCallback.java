/*
 * Handles the server reply to a note-deletion request made by PersonalCenterNotesDeleteAction. A
 * failed transport, a non-200 status, an unparseable body or a nonzero result code is each
 * reported through the action's onRouterFail with the request's callback. Only a 200 reply whose
 * body parses to a BaseEntity with result code 0 goes further: a RetryTask built from this
 * callback is posted to the main thread after 200 ms.
 */
package com.weltetia.app.reader.psersonalcenter.action;

import android.os.Handler;
import android.os.Looper;

import com.weltetia.app.reader.data.entity.user.BaseEntity;
import com.weltetia.app.reader.psersonalcenter.event.DeleteNotesRequest;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import java.util.List;

import okhttp3.Headers;

class DeleteNotesCallback extends ParamCallback {
    final PersonalCenterNotesDeleteAction action;
    final DeleteNotesRequest request;
    /**
     * The time window, note ids and page index are not read here; they stay on this callback,
     * which is handed whole to RetryTask.
     */
    final long fromTime;
    final long toTime;
    final List noteIds;
    final int pageIndex;
    DeleteNotesCallback(PersonalCenterNotesDeleteAction action, DeleteNotesRequest request, long fromTime, long toTime, List noteIds, int pageIndex) {
        this.action = action;
        this.request = request;
        this.fromTime = fromTime;
        this.toTime = toTime;
        this.noteIds = noteIds;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onFailure(int statusCode, Headers headers, Throwable throwable) {
        action.onRouterFail(request.getCallBack(),statusCode,throwable.getMessage());
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String body) {
        if (statusCode == 200) {
            BaseEntity result = JsonUtils.fromJson(body, BaseEntity.class);
            if (result != null && result.getResultCode() == 0) {
                Handler handler = new Handler(Looper.getMainLooper());
                // A Handler on the main Looper makes the task run on the UI thread, whatever
                // thread delivered this reply.
                handler.postDelayed(new RetryTask(this), 200);
            } else if (result == null) {
                action.onRouterFail(request.getCallBack(),statusCode,"获取失败，请稍后再试！");
            } else {
                action.onRouterFail(request.getCallBack(),result.getResultCode(),result.getMessage());
            }
        }else{
            action.onRouterFail(request.getCallBack(),statusCode,"获取失败，请稍后再试！");
        }
    }
}
