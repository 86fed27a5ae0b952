package com.jd.read.engine.util.catalog;

public class CatalogChapter {
}
