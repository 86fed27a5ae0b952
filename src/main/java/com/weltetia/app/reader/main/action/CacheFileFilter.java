/*
 * File filter that accepts only regular files whose names end in ".jdCache"; a directory is
 * rejected even when its name has that suffix.
 */
package com.weltetia.app.reader.main.action;

import java.io.File;
import java.io.FileFilter;

class CacheFileFilter implements FileFilter {

    CacheFileFilter(InitializeAction action) {
    }

    @Override
    public boolean accept(File file) {
        return file.isFile() && file.getName().endsWith(".jdCache");
    }
}
