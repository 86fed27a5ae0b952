package com.weltetia.app.reader.psersonalcenter.activity;

import com.weltetia.app.reader.tools.util.ClickUtils;

/**
 * Lets one share through per click burst, so a double tap does not open the share panel twice.
 */
class ShareChecker {

    static boolean canShare() {
        return !ClickUtils.isFastDoubleClick();
    }
}
