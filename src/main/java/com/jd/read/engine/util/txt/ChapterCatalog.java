package com.jd.read.engine.util.txt;

public class ChapterCatalog {
}
