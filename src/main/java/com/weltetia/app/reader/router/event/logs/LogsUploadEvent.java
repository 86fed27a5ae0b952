/*
 * Holds one tracking log to be sent through Router to the action registered for its tag. Fields
 * are plain values filled by setters; a second group of setters lets each screen use its own
 * names, and several of them write the same field, so the last call wins. The dispatch action is
 * fixed at construction and is 0 by default.
 */
package com.weltetia.app.reader.router.event.logs;

import com.weltetia.app.reader.router.data.RouterEvent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LogsUploadEvent extends RouterEvent {

    /**
     * Source-retention marker with no elements; it only documents which ints are log actions and
     * does not survive compilation, so nothing checks the values at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface LogAction {

    }

    @LogAction
    private int action;

    /**
     * Each field stays zero or null until a setter runs; LogsUploadEventSender fills most of them
     * from one LogsUploadEntity.
     */
    private int logType;
    private long auto;
    private String from;
    private String fromId;
    private int clickType;
    private int pos;
    private int resId;
    private int resType;
    private int modId;
    private int modType;
    private int jumpType;
    private String resName;
    private long timestamp;
    private int pageType;

    public void setAuto(long auto) {
        this.auto = auto;
    }

    public long getAuto() {
        return this.auto;
    }

    private long timeMillis;

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }


    public int getResId() {
        return resId;
    }

    public void setLogType(int logType) {
        this.logType = logType;
    }

    public void setModId(int modId) {
        this.modId = modId;
    }

    public void setModType(int modType) {
        this.modType = modType;
    }

    public int getLogType() {
        return logType;
    }

    public void setResType(int resType) {
        this.resType = resType;
    }

    public String getFrom() {
        return from;
    }

    public int getModType() {
        return modType;
    }
    public int getPos() {
        return pos;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getFromId() {
        return fromId;
    }

    public int getResType() {
        return resType;
    }


    public long getTimeMillis() {
        return timeMillis;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public int getPageType() {
        return pageType;
    }

    public String getResName() {
        return resName;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public int getModId() {
        return modId;
    }



    /**
     * Only the constructors assign action, so it cannot change after the event is built.
     */
    public LogsUploadEvent(@LogAction int action) {
        this.action = action;
    }

    public LogsUploadEvent() {
        this.action = 0;
    }

    @Override
    public String getTag() {
        return "/bookstore/LogsUploadEvent";
    }


    public void setResName(String resName) {
        this.resName = resName;
    }


    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getClickType() {
        return clickType;
    }

    @LogAction
    public int getAction() {
        return action;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    // Other names the screens use for the same slots (see LogsUploadAction.buildLogsJson): the
    // reader screens name them count/module/action/status/book*, search and audio their own.
    private int jumpResult;
    private int chapterId;
    private String chapterName;
    private int playState;

    /**
     * setType, setEventType and setClientType all write logType: setType(3) then setEventType(7)
     * leaves getLogType() at 7.
     */
    public void setType(int type) {
        this.logType = type;
    }

    public void setEventType(int eventType) {
        this.logType = eventType;
    }

    public void setClientType(int clientType) {
        this.logType = clientType;
    }

    /**
     * Writes the same timeMillis as setTimeMillis, which LogsUploadEventSender stamps with the
     * current time.
     */
    public void setTime(long time) {
        this.timeMillis = time;
    }

    /**
     * The count is stored in auto, so getAuto returns it.
     */
    public void setCount(long count) {
        this.auto = count;
    }

    /**
     * setModule, setModuleType and setPageId share resId with setResId; whichever runs last
     * decides getResId.
     */
    public void setModule(int module) {
        this.resId = module;
    }

    public void setModuleType(int moduleType) {
        this.resId = moduleType;
    }

    public void setPageId(int pageId) {
        this.resId = pageId;
    }

    /**
     * The click type; the dispatch action stays the one given at construction.
     */
    public void setAction(int action) {
        this.clickType = action;
    }

    /**
     * The status is stored in pos and read back by getPos.
     */
    public void setStatus(int status) {
        this.pos = status;
    }

    /**
     * The book id goes into timestamp, a long, so ids beyond the int range keep their value;
     * getTimestamp returns it.
     */
    public void setBookId(long bookId) {
        this.timestamp = bookId;
    }

    /**
     * setBookType and setBookFrom both write resType: setBookType(2) then setBookFrom(5) leaves
     * getResType() at 5.
     */
    public void setBookType(int bookType) {
        this.resType = bookType;
    }

    public void setBookFrom(int bookFrom) {
        this.resType = bookFrom;
    }

    /**
     * Book name and search key both land in fromId, alongside setFromId.
     */
    public void setBookName(String bookName) {
        this.fromId = bookName;
    }

    public void setSearchKey(String searchKey) {
        this.fromId = searchKey;
    }

    public void setJumpParam(String jumpParam) {
        this.resName = jumpParam;
    }

    /**
     * Unlike the setters above, these four store into fields of their own rather than a shared
     * slot.
     */
    public void setJumpResult(int jumpResult) {
        this.jumpResult = jumpResult;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }

}
