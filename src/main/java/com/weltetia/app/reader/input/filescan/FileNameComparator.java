package com.weltetia.app.reader.input.filescan;

import java.io.File;
import java.util.Comparator;

/**
 * Folders first, then files, each by name ignoring case.
 */
public class FileNameComparator implements Comparator<File> {

    @Override
    public int compare(File a, File b) {
        if (a.isDirectory() != b.isDirectory()) {
            return a.isDirectory() ? -1 : 1;
        }
        return a.getName().compareToIgnoreCase(b.getName());
    }
}
