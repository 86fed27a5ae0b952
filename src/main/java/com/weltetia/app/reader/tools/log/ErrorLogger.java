/*
 * Appends one formatted line per error (timestamp, id, URL, message) to a per-day file, named
 * after the current date, in an errorlog directory under the cache root. The static initializer
 * resolves the directory once and sets up the storage paths first if the cache root is still
 * empty. writeLog calls ensureLogFile before every write so the target file follows the date.
 * Failures are printed, and writeLog does not pass exceptions on to its callers.
 */
package com.weltetia.app.reader.tools.log;

import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.DateParser;
import com.weltetia.app.reader.tools.util.StoragePaths;
import com.weltetia.app.reader.tools.util.StringUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class ErrorLogger {

    /**
     * The current day's file. It stays null if the cache root was empty at class load, and the
     * first write then creates it.
     */
    private static File logFile;
    private static File logDirFile;
    private static String logDir;
    private static String logFormat = "date:[%s]     id:[%s]       url:[%s]        msg:[%s]\n";

    static {
        logDir = StoragePaths.getCacheRoot();
        if (!StringUtils.isEmpty(logDir)) {
            logDirFile = new File(logDir + "/errorlog/");
            if (!logDirFile.exists()) {
                logDirFile.mkdirs();
            }
            logFile = createLogFile();
            if (!logFile.exists()) {
                try {
                    logFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // The cache root was not ready, so the storage paths are set up from the application
            // before the directory is built; creating the file is left to ensureLogFile.
            StoragePaths.initDirs(BaseApplication.getJDApplication());
            logDir = StoragePaths.getCacheRoot();
            logDirFile = new File(logDir + "/errorlog/");
            logDirFile.mkdirs();
        }
    }

    private static void ensureLogFile() throws IOException {
        // Switches to a new file when there is none yet or when the current path no longer
        // contains today's date string, so each day gets its own file.
        if (logFile == null || !logFile.getAbsoluteFile().toString().contains(DateParser.getCurrentDate())) {
            logFile = createLogFile();
        }
        if (!logFile.exists()) {
            logFile.createNewFile();
        }
    }

    private static File createLogFile() {
        return new File(logDirFile, buildFileName());
    }

    private static String buildFileName() {
        return DateParser.getCurrentDate() + ".log";
    }

    public static void writeLog(String id, String url, String msg) {
        try {
            ensureLogFile();
            String content = String.format(logFormat, new Object[]{DateParser.getCurrentDateTime(), id, url, msg});
            // Opened in append mode so the day's earlier entries are kept.
            FileWriter fileWriter = new FileWriter(logFile, true);
            fileWriter.write(content);
            fileWriter.flush();
            fileWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
