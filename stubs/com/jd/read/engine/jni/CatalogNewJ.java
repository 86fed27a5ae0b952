// Stand-in for the native reading engine (not served): one table-of-contents entry.
package com.jd.read.engine.jni;

public class CatalogNewJ {
    public String id;
    public String title;
    public String href;
    public int iNum;
    public int level;
    public long size;
    public boolean isHaveFile = true;

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getHref() { return href; }
    public int getiNum() { return iNum; }
    public String getDirPathFile() { return href; }
}
