package com.weltetia.app.reader.data.entity.notebook;

import com.weltetia.app.reader.data.database.dao.notebooks.NoteBook;
import com.weltetia.app.reader.data.entity.user.BaseEntity;

import java.util.List;

/**
 * Answer of the notebook sync.
 */
public class NoteBooksResult extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private long newClientVersion;
        private boolean needUpdateList;
        private List<NoteBook> dataList;

        public long getNewClientVersion() {
            return newClientVersion;
        }

        public boolean isNeedUpdateList() {
            return needUpdateList;
        }

        public List<NoteBook> getDataList() {
            return dataList;
        }

    }
}
