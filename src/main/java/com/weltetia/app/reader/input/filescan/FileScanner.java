package com.weltetia.app.reader.input.filescan;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The smart scan: walks the device storage for book files with the given extensions, skipping
 * hidden folders and the apps' private data folders.
 */
public class FileScanner {

    private static final int MAX_DEPTH = 8;

    private FileScanner() {
    }

    public static List<File> findBookFiles(Context context, String... extensions) {
        List<File> result = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        List<File> roots = new ArrayList<>();
        roots.add(Environment.getExternalStorageDirectory());
        File[] dirs = context.getExternalFilesDirs(null);
        if (dirs != null) {
            for (File dir : dirs) {
                // The storage root of a secondary volume is four levels up from its files dir.
                File root = dir;
                for (int i = 0; root != null && i < 4; i++) {
                    root = root.getParentFile();
                }
                if (root != null) {
                    roots.add(root);
                }
            }
        }
        for (File root : roots) {
            scan(root, extensions, 0, result, seen);
        }
        return result;
    }

    private static void scan(File dir, String[] extensions, int depth, List<File> out, Set<String> seen) {
        if (dir == null || depth > MAX_DEPTH || !dir.isDirectory() || !seen.add(dir.getAbsolutePath())) {
            return;
        }
        if (depth == 1 && "Android".equals(dir.getName())) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.getName().startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                scan(file, extensions, depth + 1, out, seen);
            } else if (BookFileFilter.isBookFile(file, extensions)) {
                out.add(file);
            }
        }
    }
}
