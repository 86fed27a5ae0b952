package com.weltetia.app.reader.bookshelf.entity;

import com.google.gson.JsonObject;
import com.weltetia.app.reader.data.entity.user.BaseEntity;

/**
 * Answer of document/cloud/check: whether the file is in the cloud, and where to upload or fetch it.
 */
public class CloudCheckEntity extends BaseEntity {

    private JsonObject data;

    public JsonObject getData() {
        return data;
    }
}
