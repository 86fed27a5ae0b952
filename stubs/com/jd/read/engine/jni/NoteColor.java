// Stand-in for the native reading engine (not served): a note colour with its mark and handle images.
package com.jd.read.engine.jni;

public class NoteColor {
    public int color;
    public String markImage;
    public String handleImage;

    public NoteColor(int color, String markImage, String handleImage) {
        this.color = color;
        this.markImage = markImage;
        this.handleImage = handleImage;
    }
}
