package com.jd.read.engine.reader;

public enum ReaderMode {
}
