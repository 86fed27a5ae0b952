/*
 * Share result listener whose onComplete returns false for every platform; its other behavior
 * comes from ShareResultListener.
 */
package com.jd.app.reader.webview.util;

import com.weltetia.app.reader.jdreadershare.util.ShareResultListener;

final class WebShareResultListener extends ShareResultListener {
    @Override
    public boolean onComplete(@Platform int platform) {
        return false;
    }
}
