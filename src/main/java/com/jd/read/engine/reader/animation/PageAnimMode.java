package com.jd.read.engine.reader.animation;

public enum PageAnimMode {
}
