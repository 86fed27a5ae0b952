package com.jd.read.comics.model;

import java.util.List;

/**
 * Answer of the comic image list request: the pages of each chapter asked for.
 */
public class ComicsImageJson {
    private int resultCode;
    private String message;
    private Data data;

    public int getResultCode() {
        return resultCode;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<ComicsChapterJson.ComicChapterInfo> chapters;

        public List<ComicsChapterJson.ComicChapterInfo> getChapters() {
            return chapters;
        }
    }
}
