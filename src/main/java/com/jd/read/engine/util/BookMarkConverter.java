package com.jd.read.engine.util;

public class BookMarkConverter {
}
