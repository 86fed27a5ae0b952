/*
 * Collects click and page log events, queues them in a static list, can save that queue to files
 * in the logs directory, and uploads batches to the logs endpoint. doAction picks one of three
 * paths by action code: upload, flush the queue to disk, or do nothing. An upload first reads
 * saved files, then adds queued events when enough have built up or the event calls for it. It
 * posts the combined list unless a call tagged "LogsUploadAction" is already running. The queue is
 * touched only inside static synchronized methods, so all of them share the class lock.
 */
package com.jd.app.reader.bookstore.action;

import android.app.Application;

import com.google.gson.reflect.TypeToken;
import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.event.logs.LogsUploadEvent;
import com.weltetia.app.reader.tools.io.FileUtils;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.network.RequestOptions;
import com.weltetia.app.reader.tools.util.JsonUtils;
import com.weltetia.app.reader.tools.util.CollectionUtils;
import com.weltetia.app.reader.tools.util.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@Route(path = "/bookstore/LogsUploadEvent")
public class LogsUploadAction extends BaseDataAction<LogsUploadEvent> {

    /**
     * Sets the number of events per saved file, the cap on queued events per upload, and the count
     * at which reading saved files stops.
     */
    private static final int MAX_LOGS_SIZE = 30;
    private static LinkedList<LogsUploadEvent> pendingLogs = new LinkedList<>();


    /**
     * removeAll compares with equals, so every queued entry equal to any given event is removed.
     */
    static synchronized void removePendingLogs(List<LogsUploadEvent> logs) {
        pendingLogs.removeAll(logs);
    }

    /**
     * Each event becomes one object holding a one-element content array. If a put throws, the
     * partly filled object is still appended, so the array length always equals the event count.
     */
    private static String buildLogsJson(List<LogsUploadEvent> logs) {
        JSONArray array = new JSONArray();
        for (LogsUploadEvent event : logs) {
            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("log_type", event.getLogType());
                jsonObject.put("tm", event.getTimeMillis());
                jsonObject.put("auto", event.getAuto());
                jsonObject.put("from", event.getResId());
                jsonObject.put("from_id", event.getPageType());

                JSONArray contents = new JSONArray();
                JSONObject contentObject = new JSONObject();
                contentObject.put("click_type", event.getClickType());
                contentObject.put("pos", event.getPos());
                contentObject.put("res_id", event.getTimestamp());
                contentObject.put("res_type", event.getResType());
                contentObject.put("res_name", event.getFromId());
                contentObject.put("jump_type", event.getJumpType());
                contentObject.put("jump_params", event.getResName());
                contentObject.put("mod_name", event.getFrom());
                contentObject.put("mod_id", event.getModId());
                contentObject.put("mod_type", event.getModType());
                contents.put(contentObject);
                jsonObject.put("content", contents);

            } catch (Exception e) {
                e.printStackTrace();
            }
            array.put(jsonObject);
        }
        return array.toString();
    }

    @Override
    public void doAction(LogsUploadEvent requestEvent) {
        // Action 0 and any code not listed fall to default and upload like action 1. Only action 0
        // makes uploadLogs queue the event.
        switch (requestEvent.getAction()) {
            case 1:
                uploadLogs(app, requestEvent);
                break;
            case 2:
                flushPendingLogs();
                break;
            case 3:
                break;
            default:
                uploadLogs(app, requestEvent);
                break;
        }
    }

    private static synchronized void flushPendingLogs() {
        // Chunks of 30 go into files named by the current time, with the time incremented per
        // chunk so the names differ. For example, 65 queued events at time t give t.log, t+1.log
        // and t+2.log holding 30, 30 and 5. The queue is cleared after the loop, even when a write
        // has thrown.
        if (pendingLogs.size() > 0) {
            long time = System.currentTimeMillis();
            String path = StoragePaths.getLogsDir() + File.separator + "jdReadLogs" + File.separator;
            for (List<LogsUploadEvent> partition : CollectionUtils.partition(pendingLogs, MAX_LOGS_SIZE)) {
                File file = new File(path, time++ + ".log");
                try {
                    FileUtils.writeFile(file, JsonUtils.toJson(partition), false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            pendingLogs.clear();
        }
    }

    /**
     * 上传日志
     */
    private static synchronized void uploadLogs(Application application, LogsUploadEvent requestEvent) {
        // An event is queued only with a log type above 0 and action 0. Queuing happens before the
        // network check, so events raised offline still build up for a later flush.
        if (requestEvent.getLogType() > 0) {
            if (requestEvent.getAction() == 0) {
                pendingLogs.add(requestEvent);
            }
        }

        //离线状态下不上报
        if (!NetWorkUtils.isNetworkConnected(application)) {
            return;
        }

        //优先上传本地未上传完的文件
        List<File> storedLogsFiles = new ArrayList<>();
        List<LogsUploadEvent> storedLogsList = new ArrayList<>();
        int storedLogsCount = 0;
        String path = StoragePaths.getLogsDir() + File.separator + "jdReadLogs" + File.separator;
        File logsDir = new File(path);
        if (logsDir.isDirectory()) {
            File[] files = logsDir.listFiles();

            if (files != null && files.length > 0) {
                try {
                    for (File needSaveFile : files) {
                        LogsUploadEvent[] needUploadLogs;
                        try {
                            needUploadLogs = (LogsUploadEvent[]) JsonUtils.fromJsonArray(
                                    FileUtils.readString(needSaveFile), TypeToken.getArray(LogsUploadEvent.class));
                        } catch (Exception e) {
                            e.printStackTrace();
                            continue;
                        }
                        // The limit is checked before each file is added, so one batch can exceed
                        // 30 by up to one file's count. Files without events are still collected.
                        // A file that cannot be read is skipped and the scan continues.
                        if (storedLogsList.size() < MAX_LOGS_SIZE) {
                            if (needUploadLogs != null && needUploadLogs.length > 0) {
                                Collections.addAll(storedLogsList, needUploadLogs);
                            }
                            storedLogsFiles.add(needSaveFile);
                        } else {
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        //上传当前需要上传的日志
        List<LogsUploadEvent> logsList = new ArrayList<>();
        int localLogsSize = pendingLogs.size();
        if (storedLogsList.size() > 0) {
            logsList.addAll(storedLogsList);
        }
        // Queued events join the upload when at least 5 are queued, on click type 28, or for
        // action 1. They are taken newest first, at most 30, so 40 queued adds the 30 latest. They
        // are not removed from the queue here.
        if (localLogsSize >= 5 || requestEvent.getClickType() == 28
                ||requestEvent.getAction()==1) {
            for (int i = (pendingLogs.size() - 1); i >= 0; i--) {
                logsList.add(pendingLogs.get(i));
                storedLogsCount++;
                if (storedLogsCount >= MAX_LOGS_SIZE) {
                    break;
                }
            }
        }

        if (logsList.size() <= 0) {
            return;
        }
        // The tag string is the same one placed in body below. If a call with it is in flight,
        // this call returns without sending anything.
        List<?> logsUploadActions = RequestHelper.findCallsByTag("LogsUploadAction");
        if (logsUploadActions.size() > 0) {
            return;
        }
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.url = ApiUrls.logsUrl;
        requestOptions.body = "LogsUploadAction";
        requestOptions.encoding = buildLogsJson(logsList);
        RequestHelper.postWithParams(requestOptions, new LogsUploadCallback(storedLogsFiles, logsList));
    }
}
