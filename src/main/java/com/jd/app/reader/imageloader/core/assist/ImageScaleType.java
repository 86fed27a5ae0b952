package com.jd.app.reader.imageloader.core.assist;

/**
 * How a decoded image is scaled down to its target size.
 */
public enum ImageScaleType {
    /** Decoded at full size. */
    NONE,
    /** Sub-sampled by the largest power of 2 that keeps it at least as big as the target. */
    IN_SAMPLE_POWER_OF_2
}
