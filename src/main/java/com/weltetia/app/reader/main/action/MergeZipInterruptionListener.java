/*
 * Lets a zip merge stop early. shouldStop returns false while the reader engine is running and
 * PreloadChapterLoader.promptShown is false. Otherwise it reports a ZipException naming both flags
 * to the crash reporter, logs, clears promptShown and returns true. onEntryCompleted does nothing.
 */
package com.weltetia.app.reader.main.action;

import com.jd.read.engine.reader.ReaderEngine;
import com.jd.read.engine.reader.chapter.PreloadChapterLoader;
import com.weltetia.app.reader.tools.util.LogUtils;
import com.weltetia.app.reader.tools.zip.ZipUtils;
import com.weltetia.app.reader.tools.zip4j.exception.ZipException;
import com.tencent.bugly.crashreport.CrashReport;

final class MergeZipInterruptionListener implements ZipUtils.EntryListener {

    @Override
    public boolean shouldStop(String entryName) {
        if (!ReaderEngine.isShutDown() && !PreloadChapterLoader.promptShown) {
            return false;
        }
        // Report the interrupted merge and reset the flag
        StringBuilder sb = new StringBuilder();
        sb.append("mergeZip isDestroy DocViewManager.isDestroy() : ");
        sb.append(ReaderEngine.isShutDown());
        sb.append(" isOneChapterInterruption :");
        sb.append(PreloadChapterLoader.promptShown);
        CrashReport.postCatchedException(new ZipException(sb.toString()));
        LogUtils.debug("zeng", "mergeZip isDestroy || isOneChapterInterruption");
        // Clearing the shared flag means it stops only the current merge; later checks continue
        // unless the engine is shut down.
        PreloadChapterLoader.promptShown = false;
        return true;
    }

    @Override
    public void onEntryCompleted(String entryName) {
    }
}
