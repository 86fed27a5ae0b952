package com.jd.read.comics.menu;

import com.weltetia.app.reader.jdreadershare.ShareLogReporter;
import com.weltetia.app.reader.jdreadershare.util.ShareResultListener;

class MenuShareListener extends ShareResultListener {

    final ShareEntityCallback parent;

    MenuShareListener(ShareEntityCallback parent) {
        this.parent = parent;
    }

    @Override
    public boolean onComplete(@Platform int platform) {
        // Logs a share event for the current comic each time a share from the menu's share dialog
        // completes.
        ShareLogReporter.getInstance().report(new ShareLogReporter.LogInfo(13, 1, Long.valueOf(parent.menu.activity.getBookServerId()), parent.menu.activity.getBookName()));
        return false;
    }
}
