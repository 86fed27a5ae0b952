/*
 * Converts a LogInfo record into a LogsUploadEvent and hands it to Router.executeBackground. The
 * reporter is a lazily created singleton. LogInfo is a value object whose category, page id,
 * timestamp and content are copied into the event.
 */
package com.weltetia.app.reader.jdreadershare;

import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.event.logs.LogsUploadEvent;
import com.weltetia.app.reader.tools.util.DateParser;

public class ShareLogReporter {
    /**
     * The holder class is initialized only on the first getInstance call, and JVM class
     * initialization creates the instance once even across threads.
     */
    private static final class SingletonHolder{
        private static final ShareLogReporter INSTANCE = new ShareLogReporter();
    }

    public static ShareLogReporter getInstance(){
        return SingletonHolder.INSTANCE;
    }

    public void report(LogInfo info){
        LogsUploadEvent event = new LogsUploadEvent();
        event.setLogType(2);
        // timeMillis is the time of reporting, while setTimestamp below carries the timestamp
        // stored in the LogInfo.
        event.setTimeMillis(DateParser.getCurrentTimeMillis());
        event.setAuto(1L);
        event.setResId(info.getCategory());

        // A type of 0, which the four-argument LogInfo constructor leaves in place, is sent as
        // click type 28. Any other type is sent as given.
        if(info.type == 0){
            event.setClickType(28);
        }else{
            event.setClickType(info.type);
        }

        event.setResType(info.getPageId());
        event.setTimestamp(info.getTimestamp());
        event.setFromId(info.getContent());

        Router.executeBackground(event);
    }

    public static class LogInfo{
        private int category;
        private int pageId;
        private long timestamp;
        private String content;
        private int level;
        private String extra;
        private int count;
        private int type;

        public LogInfo(int category, int pageId, long timestamp, String content) {
            this.category = category;
            this.pageId = pageId;
            this.timestamp = timestamp;
            this.content = content;
        }

        public LogInfo(int category, int pageId, long timestamp, String content, int level, String extra, int count,int type) {
            this(category,pageId,timestamp,content);
            this.level = level;
            this.extra = extra;
            this.count = count;
            this.type = type;
        }

        public long getTimestamp() {return timestamp;}
        public String getContent() {return content;}
        public int getPageId() {return pageId;}
        public int getCategory() {return category;}
    }
}
