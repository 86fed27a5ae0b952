// Stand-in for the native reading engine (not served): how a book is opened.
package com.jd.read.engine.jni;

public enum OpenBookType {
    OET_COMPLETE, OET_SPLIT_CHAPTER, OET_NET_BOOK
}
