/*
 * Static helpers for read-aloud: time formatting, the stored speed level, and a TTS plugin check
 * that looks for the speech library files locally before consulting the plugin list.
 */
package com.jd.read.engine.reader.tts;

import android.app.Application;

import com.weltetia.app.reader.data.database.dao.util.JDPluginTag;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.event.main.LoadPluginListEvent;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.StoragePaths;

import java.io.File;

public class TtsUtils {

    /**
     * Formats as minutes:seconds, padding each part to two digits, with minutes uncapped: 125000
     * ms gives "02:05" and 6000000 ms gives "100:00".
     */
    public static String formatTime(long millis) {
        StringBuilder builder = new StringBuilder();
        long s = millis / 1000;
        long min = s / 60;
        if (min < 10) {
            builder.append("0");
        }
        builder.append(min);
        builder.append(":");
        long sec = s % 60;
        if (sec < 10) {
            builder.append("0");
        }
        builder.append(sec);
        return builder.toString();
    }

    /**
     * Null arguments return without a callback, and missing local files answer (true, false) at
     * once. Otherwise the answer comes later from PluginLoadCallback after a background
     * plugin-list load.
     */
    public static void checkTtsPlugin(final Application application, PluginCheckCallback callback) {
        if (application == null || callback == null) {
            return;
        }
        if (!isTtsSoInstalled(application)) {
            callback.onPluginChecked(true, false);
            return;
        }
        RouterEvent event = new LoadPluginListEvent();
        event.setCallBack(new PluginLoadCallback(application,callback));
        Router.executeBackground(event);
    }

    /**
     * All three files for the stored library version must exist: the library itself, common.jet in
     * the TTS directory, and the common data file.
     */
    private static boolean isTtsSoInstalled(Application application) {
        long version = JDPluginTag.getTTSSoVersion(application);
        String ttsRoot = StoragePaths.getTtsDir(version);
        String ttsSo = StoragePaths.getTtsLibPath(version);
        String commonDatPath = StoragePaths.getCommDatPath(version);

        File file1 = new File(ttsSo);
        File file2 = new File(ttsRoot, "common.jet");
        File file3 = new File(commonDatPath);

        if (file1.exists() && file2.exists() && file3.exists()) {
            return true;
        }
        return false;
    }

    public static void saveSpeedLevel(int speedLevel) {
        SpUtils.putInt(BaseApplication.getJDApplication(), SpKey.READER_TTS_SPEED_LEVEL, speedLevel);
    }

    public static int getSpeedLevel() {
        // Returns -2 when no speed level has been saved.
        return SpUtils.getInt(BaseApplication.getJDApplication(), SpKey.READER_TTS_SPEED_LEVEL, -2);
    }

    /**
     * Reports whether the TTS files must be downloaded and whether the plugin needs an update.
     */
    public interface PluginCheckCallback {
        void onPluginChecked(boolean requireDownload, boolean requireUpdate);
    }
}
