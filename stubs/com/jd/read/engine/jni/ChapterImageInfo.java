// Stand-in for the native reading engine (not served): plain-Java replacement of the JNI wrapper.
package com.jd.read.engine.jni;

public class ChapterImageInfo {
}
