package com.jd.read.engine.reader.chapter;

/**
 * The update-reminder page of a serial novel's book zip: shown after the newest chapter, it tells
 * the reader that more chapters are on the way. NovelEpubWriter writes it with the CSS files.
 */
public class UpdateRemindPage {

    private static final String FILE_PATH = "OPS/remind.html";

    private UpdateRemindPage() {
    }

    public static String getFilePath() {
        return FILE_PATH;
    }

    public static String buildContent() {
        return "<html xmlns=\"http://www.w3.org/1999/xhtml\" xml:lang=\"zh-CN\"><head> <link href=\"stylesheet.css\" rel=\"stylesheet\" type=\"text/css\" />"
                + "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head><body>"
                + "<h2>You are up to date</h2><p>This is the newest chapter. New chapters follow as the author writes them.</p>"
                + "</body></html>";
    }
}
