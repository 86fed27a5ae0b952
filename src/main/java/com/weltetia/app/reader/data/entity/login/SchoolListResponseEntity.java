package com.weltetia.app.reader.data.entity.login;

import com.weltetia.app.reader.data.entity.user.BaseEntity;

import java.util.List;

/**
 * The school list.
 */
public class SchoolListResponseEntity extends BaseEntity {

    private List<SchoolBean> data;

    public List<SchoolBean> getData() {
        return data;
    }

}
