// Stand-in for the native reading engine (not served): an image hit on the page.
package com.jd.read.engine.jni;

public class ChapterImageInfo {
    public String imgPath;
    public String imgUrl;
    public long imgSize;
}
