package com.jd.read.engine.util.txt;

/**
 * Where a TXT book's generated files live: the EPUB its chapters are written into, and the cached
 * catalogue.
 */
public class ChapterCatalog {

    public static String getChapterFilePath(String txtPath) {
        return txtPath + ".epub";
    }

    public static String getCatalogFilePath(String txtPath) {
        return txtPath + ".catalog";
    }
}
