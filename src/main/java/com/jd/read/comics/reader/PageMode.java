package com.jd.read.comics.reader;

/**
 * How comic pages are turned: scrolled up and down, or paged left and right.
 */
public enum PageMode {
    PAGE_MODE_UP_DOWN,
    PAGE_MODE_LEFT_RIGHT
}
