package com.weltetia.app.reader.data.entity.login;

import java.io.Serializable;

/**
 * A school of the campus sign-up list.
 */
public class SchoolBean implements Serializable {

    private long id;
    private String name;
    private boolean needVerify;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getNeedVerify() {
        return needVerify;
    }

    public void setNeedVerify(boolean needVerify) {
        this.needVerify = needVerify;
    }
}
