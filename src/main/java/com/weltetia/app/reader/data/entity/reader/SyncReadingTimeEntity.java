package com.weltetia.app.reader.data.entity.reader;

import com.weltetia.app.reader.data.entity.user.BaseEntity;

/**
 * Answer of reporting reading time.
 */
public class SyncReadingTimeEntity extends BaseEntity {
}
