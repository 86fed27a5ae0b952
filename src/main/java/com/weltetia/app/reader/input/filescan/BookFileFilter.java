package com.weltetia.app.reader.input.filescan;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

/**
 * Lets through visible folders and the book files that can be imported (epub, pdf, txt).
 */
public class BookFileFilter implements FileFilter {

    public static final String[] BOOK_EXTENSIONS = {"epub", "pdf", "txt"};

    @Override
    public boolean accept(File file) {
        if (file.isHidden() || file.getName().startsWith(".")) {
            return false;
        }
        return file.isDirectory() || isBookFile(file, BOOK_EXTENSIONS);
    }

    /** A non-empty file whose extension is one of the given ones (any case). */
    static boolean isBookFile(File file, String[] extensions) {
        if (!file.isFile() || file.length() <= 0) {
            return false;
        }
        String name = file.getName().toLowerCase(Locale.ROOT);
        for (String ext : extensions) {
            if (name.endsWith("." + ext.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }
}
