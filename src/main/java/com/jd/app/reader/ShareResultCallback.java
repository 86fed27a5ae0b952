/*
 * Share-result listener whose onComplete returns false for every share type, without reading the
 * type or its owner reference.
 */
package com.jd.app.reader;

import com.weltetia.app.reader.jdreadershare.util.ShareResultListener;

class ShareResultCallback extends ShareResultListener {

    final ShareClickListener owner;

    ShareResultCallback(ShareClickListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onComplete(int type) {
        return false;
    }
}
