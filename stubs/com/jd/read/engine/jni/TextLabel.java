// Stand-in for the native reading engine (not served): the vertical span of a text label on the page.
package com.jd.read.engine.jni;

public class TextLabel {
    public int startY;
    public int endY;
}
