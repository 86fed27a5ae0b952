package com.weltetia.app.reader.data.entity.main;

import java.util.List;

/**
 * Answer of the plugin list: one entry per plugin type with its newest version.
 */
public class PluginDataJsonBean {

    private int result_code;
    private String message;
    private List<DataBean> data;

    public int getResult_code() {
        return result_code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        public long plug_ins_type;
        public String plug_ins_name;
        public long plug_ins_ver;
        public String download_url;
        public long size;
        public String md5;
        public long update_type;
    }
}
