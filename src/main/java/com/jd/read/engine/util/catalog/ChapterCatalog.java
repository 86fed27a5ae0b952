package com.jd.read.engine.util.catalog;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits a TXT book into chapters at its chapter headings ("第…章", "Chapter n"); text before the
 * first heading, or a book without headings, makes chapters of its own.
 */
public class ChapterCatalog {
    private static final Pattern TITLE = Pattern.compile("(?m)^[ \\t\\u3000]*(第[0-9零一二三四五六七八九十百千]+[章节回卷][^\\r\\n]*|Chapter\\s+\\d+[^\\r\\n]*)$");

    private final File bookFile;
    private String text;
    private ArrayList<CatalogChapter> chapters;

    public ChapterCatalog(File bookFile) {
        this.bookFile = bookFile;
    }

    /** The EPUB the chapters are written into. */
    public String getBookPath() {
        return com.jd.read.engine.util.txt.ChapterCatalog.getChapterFilePath(bookFile.getPath());
    }

    private String text() {
        if (text == null) {
            try {
                byte[] bytes = Files.readAllBytes(bookFile.toPath());
                text = new String(bytes, StandardCharsets.UTF_8);
                if (text.indexOf('\uFFFD') >= 0) {
                    text = new String(bytes, Charset.forName("GBK"));
                }
            } catch (Exception e) {
                text = "";
            }
        }
        return text;
    }

    public synchronized ArrayList<CatalogChapter> loadChapters() {
        if (chapters == null) {
            chapters = new ArrayList<>();
            String s = text();
            Matcher m = TITLE.matcher(s);
            int lastStart = 0;
            String lastTitle = null;
            while (m.find()) {
                if (m.start() > lastStart && (lastTitle != null || !s.substring(lastStart, m.start()).trim().isEmpty())) {
                    add(lastTitle, lastStart, m.start());
                }
                lastTitle = m.group(1).trim();
                lastStart = m.end();
            }
            if (lastTitle != null || s.trim().length() > 0) {
                add(lastTitle, lastStart, s.length());
            }
        }
        return chapters;
    }

    private void add(String title, int start, int end) {
        CatalogChapter chapter = new CatalogChapter();
        int index = chapters.size();
        chapter.setChapterId(String.valueOf(index));
        chapter.setIndex(index);
        chapter.setTitle(title != null ? title : (index == 0 ? bookFile.getName() : "第" + (index + 1) + "部分"));
        chapter.start = start;
        chapter.end = end;
        chapter.setSize(end - start);
        chapter.setFileSize(end - start);
        chapter.setHref("OPS/chapter" + index + ".html");
        chapters.add(chapter);
    }

    public ArrayList<CatalogChapter> getChapters() {
        return loadChapters();
    }

    public CatalogChapter findChapter(String chapterId) {
        for (CatalogChapter chapter : loadChapters()) {
            if (chapter.getChapterId().equals(chapterId)) {
                return chapter;
            }
        }
        return null;
    }

    public String getChapterTitle(String chapterId) {
        CatalogChapter chapter = findChapter(chapterId);
        return chapter == null ? null : chapter.getTitle();
    }

    public String getChapterContent(String chapterId) {
        CatalogChapter chapter = findChapter(chapterId);
        return chapter == null ? null : text().substring(chapter.start, chapter.end);
    }
}
