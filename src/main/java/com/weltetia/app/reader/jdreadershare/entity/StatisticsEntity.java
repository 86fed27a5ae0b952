package com.weltetia.app.reader.jdreadershare.entity;

/**
 * The statistics of a share (where it was opened from, the resource type, id and name), kept
 * with the share for the log upload.
 */
public class StatisticsEntity {
    private int from;
    private int resType;
    private long resId;
    private String resName;

    public StatisticsEntity(int from, int resType, long resId, String resName) {
        this.from = from;
        this.resType = resType;
        this.resId = resId;
        this.resName = resName;
    }

}
