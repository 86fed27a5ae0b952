// Stand-in for the native reading engine (not served): page margins in pixels.
package com.jd.read.engine.jni;

public class PageMargins {
    public int left;
    public int top;
    public int right;
    public int bottom;
}
