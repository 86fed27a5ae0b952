package com.weltetia.app.reader.data.entity.reader;

import java.util.List;

/**
 * Answer of the web novel catalogue: volumes with their chapters, and the limited-free window.
 */
public class ChapterJsonBean {

    private int result_code;
    private String message;
    private DataBean data;

    public int getResult_code() {
        return result_code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean limit_free;
        private String limit_free_start_time;
        private String limit_free_end_time;
        private long timestamp;
        private List<VolumeBean> volume_list;

        public boolean isLimit_free() {
            return limit_free;
        }

        public String getLimit_free_start_time() {
            return limit_free_start_time;
        }

        public String getLimit_free_end_time() {
            return limit_free_end_time;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public List<VolumeBean> getVolume_list() {
            return volume_list;
        }
    }

    public static class VolumeBean {
        private String volume_desc;
        private List<ChapterBean> chapter_list;

        public String getVolume_desc() {
            return volume_desc;
        }

        public List<ChapterBean> getChapter_list() {
            return chapter_list;
        }
    }

    public static class ChapterBean {
        private long chapter_id;
        private String chapter_name;
        private boolean is_buy;
        private boolean is_free;
        private int try_type;
        private int word_count;

        public long getChapter_id() {
            return chapter_id;
        }

        public String getChapter_name() {
            return chapter_name;
        }

        public boolean isIs_buy() {
            return is_buy;
        }

        public boolean isIs_free() {
            return is_free;
        }

        public int getTry_type() {
            return try_type;
        }

        public int getWord_count() {
            return word_count;
        }
    }
}
