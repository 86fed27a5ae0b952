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

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private long newClientVersion;
        private boolean needUpdateList;
        private List<NoteBook> dataList;

        public long getNewClientVersion() {
            return newClientVersion;
        }

        public void setNewClientVersion(long newClientVersion) {
            this.newClientVersion = newClientVersion;
        }

        public boolean isNeedUpdateList() {
            return needUpdateList;
        }

        public void setNeedUpdateList(boolean needUpdateList) {
            this.needUpdateList = needUpdateList;
        }

        public List<NoteBook> getDataList() {
            return dataList;
        }

        public void setDataList(List<NoteBook> dataList) {
            this.dataList = dataList;
        }
    }
}
