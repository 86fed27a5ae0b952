package com.weltetia.app.reader.data.entity.personalcenter;

import com.weltetia.app.reader.data.entity.user.BaseEntity;

/**
 * Count of unread messages.
 */
public class NewMessageInfoEntity extends BaseEntity {

    private int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
