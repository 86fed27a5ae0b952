package com.jd.read.engine.entity;

/**
 * Mark types; the ordinal is the type stored with the mark.
 */
public enum EngineBookmarkType {
    BK_AUTOBOOKMARK, BK_MANUALBOOKMARK, BK_COMMENTBOOKMARK, BK_LINEBOOKMARK
}
