package com.weltetia.app.reader.data.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A usage log (click or exposure) to be uploaded; content holds what was clicked or shown.
 */
public class LogsUploadEntity {

    private int log_type;
    private long tm;
    private int auto;
    private int from;
    private String from_id;
    private List<ContentBean> content = new ArrayList<>();

    public int getLog_type() {
        return log_type;
    }

    public void setLog_type(int log_type) {
        this.log_type = log_type;
    }

    public void setTm(long tm) {
        this.tm = tm;
    }

    public int getAuto() {
        return auto;
    }

    public void setAuto(int auto) {
        this.auto = auto;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public String getFrom_id() {
        return from_id;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {
        private int click_type;
        private int pos;
        private long res_id;
        private String res_name;
        private int res_type;
        private int mod_id;
        private String mod_name;
        private int mod_type;
        private int jump_type;
        private String jump_params;

        public int getClick_type() {
            return click_type;
        }

        public void setClick_type(int click_type) {
            this.click_type = click_type;
        }

        public int getPos() {
            return pos;
        }

        public long getRes_id() {
            return res_id;
        }

        public void setRes_id(long res_id) {
            this.res_id = res_id;
        }

        public String getRes_name() {
            return res_name;
        }

        public void setRes_name(String res_name) {
            this.res_name = res_name;
        }

        public int getRes_type() {
            return res_type;
        }

        public void setRes_type(int res_type) {
            this.res_type = res_type;
        }

        public int getMod_id() {
            return mod_id;
        }

        public String getMod_name() {
            return mod_name;
        }

        public int getMod_type() {
            return mod_type;
        }

        public void setMod_type(int mod_type) {
            this.mod_type = mod_type;
        }

        public int getJump_type() {
            return jump_type;
        }

        public void setJump_type(int jump_type) {
            this.jump_type = jump_type;
        }

        public String getJump_params() {
            return jump_params;
        }

        public void setJump_params(String jump_params) {
            this.jump_params = jump_params;
        }
    }
}
