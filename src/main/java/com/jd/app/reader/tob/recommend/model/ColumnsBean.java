package com.jd.app.reader.tob.recommend.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The team's recommendation columns for one book (T:recommend/columns/ebook/).
 */
public class ColumnsBean {
    @SerializedName("result_code")
    private int result_code;
    private String message;
    private List<Data> data;

    public int getResult_code() {
        return result_code;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        @SerializedName("column_id")
        private long column_id;
        @SerializedName("column_name")
        private String column_name;
        /** The book's id in the column, when it is there already (info_status 2). */
        @SerializedName("column_book_id")
        private long column_book_id;
        @SerializedName("added_books")
        private int added_books;
        /** 0 free to add, 1 recommended by someone else, 2 recommended by you, 3 column full. */
        @SerializedName("info_status")
        private int info_status;
        private String info;
        private String remarks;

        public long getColumn_id() {
            return column_id;
        }

        public String getColumn_name() {
            return column_name;
        }

        public long getColumn_book_id() {
            return column_book_id;
        }

        public int getAdded_books() {
            return added_books;
        }

        public int getInfo_status() {
            return info_status;
        }

        public String getInfo() {
            return info;
        }

        public String getRemarks() {
            return remarks;
        }
    }
}
