package com.weltetia.app.reader.router.command.reader;

/**
 * EventBus event: whether a web novel is in a limited free window, with its start, end and check time.
 */
public class NetLimitFreeEvent {
    private String bookId;
    private boolean free;
    private long startTime;
    private long endTime;
    private long checkTime;

    public NetLimitFreeEvent(String bookId, boolean free) {
        this.bookId = bookId;
        this.free = free;
    }

    public String getBookId() {
        return bookId;
    }

    public boolean isFree() {
        return free;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getCheckTime() {
        return checkTime;
    }

    /** The server time the free window was checked at. */
    public void setServerTime(long checkTime) {
        this.checkTime = checkTime;
    }
    
    public void setCurrentTime(long checkTime) {
        this.checkTime = checkTime;
    }
    
    public void setNowTime(long checkTime) {
        this.checkTime = checkTime;
    }
    
    public void setDuration(long checkTime) {
        this.checkTime = checkTime;
    }
}
