package com.jd.app.reader.bookstore.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One ranking of a ranking type: its kind (the last path part of the list request), name and
 * periods; curPeriod is the period chosen on screen.
 */
public class BSRankingNameEntity implements Serializable {
    private int kind;
    private String name;
    private List<BSPeriodsEntity> periods;
    private String curPeriod;

    public int getKind() {
        return kind;
    }

    public String getName() {
        return name;
    }

    public List<BSPeriodsEntity> getPeriods() {
        return periods;
    }

    public void setCurPeriod(String curPeriod) {
        this.curPeriod = curPeriod;
    }
}
