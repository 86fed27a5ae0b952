package com.jd.app.reader.bookstore.entity;

import java.io.Serializable;

/**
 * A period a ranking can be shown for (e.g. week, month), by its request value and name.
 */
public class BSPeriodsEntity implements Serializable {
    private String period;
    private String name;

    public String getPeriod() {
        return period;
    }

    public String getName() {
        return name;
    }

}
