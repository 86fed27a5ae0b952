/*
 * Turns a LogsUploadEntity into a LogsUploadEvent and hands it to Router for background dispatch
 * to the action registered under the event's tag; invalid entities are logged and dropped.
 */
package com.weltetia.app.reader.router.event.logs;

import com.weltetia.app.reader.data.entity.LogsUploadEntity;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.tools.util.LogUtils;

public class LogsUploadEventSender {
    public static void send(LogsUploadEntity logsUploadEntity) {
        // Rejects a missing entity, a log type of 0, or a null or empty content list, so get(0)
        // below always finds an item.
        if (logsUploadEntity == null || logsUploadEntity.getLog_type() == 0 || logsUploadEntity.getContent() == null || logsUploadEntity.getContent().isEmpty()) {
            LogUtils.log("LogsUploadManager", "executeLogsUpload: 打点日志类型错误，请重新配置");
            return;
        }
        LogsUploadEvent event = new LogsUploadEvent();
        event.setLogType(logsUploadEntity.getLog_type());
        event.setTimeMillis(System.currentTimeMillis());
        event.setAuto(logsUploadEntity.getAuto());
        event.setResId(logsUploadEntity.getFrom());
        event.setFromId(logsUploadEntity.getFrom_id());

        // Only the first content item is read; any later items are left out of the event.
        LogsUploadEntity.ContentBean contentBean = logsUploadEntity.getContent().get(0);
        event.setClickType(contentBean.getClick_type());
        event.setPos(contentBean.getPos());
        event.setTimestamp(contentBean.getRes_id());
        event.setResType(contentBean.getRes_type());
        event.setFromId(contentBean.getRes_name());
        event.setModId(contentBean.getMod_id());
        event.setModType(contentBean.getMod_type());
        event.setFrom(contentBean.getMod_name());
        event.setJumpType(contentBean.getJump_type());
        event.setResName(contentBean.getJump_params());

        // No callback is set on the event, so getCallBack returns null and every onRouter call in
        // the action returns early.
        Router.executeBackground(event);
    }
}
