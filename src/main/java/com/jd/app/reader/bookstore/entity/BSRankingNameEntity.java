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

    public void setKind(int kind) {
        this.kind = kind;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<BSPeriodsEntity> getPeriods() {
        return periods;
    }

    public void setPeriods(List<BSPeriodsEntity> periods) {
        this.periods = periods;
    }

    public String getCurPeriod() {
        return curPeriod;
    }

    public void setCurPeriod(String curPeriod) {
        this.curPeriod = curPeriod;
    }
}
