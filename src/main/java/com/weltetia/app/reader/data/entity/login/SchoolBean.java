package com.weltetia.app.reader.data.entity.login;

import java.io.Serializable;

/**
 * A school of the campus sign-up list.
 */
public class SchoolBean implements Serializable {

    private String id;
    private String name;
    private boolean needVerify;

    public String getId() {
        return id;
    }

    public void setId(String id) {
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
