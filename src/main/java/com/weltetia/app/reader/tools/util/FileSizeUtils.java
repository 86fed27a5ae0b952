package com.weltetia.app.reader.tools.util;

import java.util.Locale;

public class FileSizeUtils {

    /** Bytes as megabytes with two decimals, e.g. 1572864 gives "1.50". */
    public static String toMegabytes(long bytes) {
        return String.format(Locale.US, "%.2f", bytes / (1024f * 1024f));
    }
}
