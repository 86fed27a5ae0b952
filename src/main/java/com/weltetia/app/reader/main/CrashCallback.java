/*
 * Crash-handling callback given to the Bugly user strategy, holding the InitSdkAction that built
 * it.
 */
package com.weltetia.app.reader.main;

import com.tencent.bugly.crashreport.CrashReport;

class CrashCallback extends CrashReport.CrashHandleCallback {

    final InitSdkAction owner;

    CrashCallback(InitSdkAction owner) {
        this.owner = owner;
    }
}
