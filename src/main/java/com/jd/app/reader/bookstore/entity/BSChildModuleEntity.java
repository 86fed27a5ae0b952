package com.jd.app.reader.bookstore.entity;

import java.io.Serializable;

/**
 * One module of a native channel page, by its module type (see BSModuleConstants).
 */
public class BSChildModuleEntity implements Serializable {
    public int moduleType;
    public int moduleId;
    public String moduleName;
}
