/*
 * Static table giving each ReaderMode ordinal a case number: 1 to 4 for READ, NOTE, SPEECH and
 * AUTO. Ordinals of any other constant keep the array default of 0.
 */
package com.jd.read.engine.ui;

import com.jd.read.engine.reader.ReaderMode;

// Maps ReaderMode constants to switch case indexes.
class ReaderModeSwitchMap {

    static final int[] $SwitchMap$com$jd$read$engine$reader$ReaderMode = new int[ReaderMode.values().length];

    static {
        // Each assignment is guarded on its own, so a constant missing from the ReaderMode loaded
        // at run time leaves only its own slot at 0 instead of failing class loading.
        try {
            $SwitchMap$com$jd$read$engine$reader$ReaderMode[ReaderMode.READ.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jd$read$engine$reader$ReaderMode[ReaderMode.NOTE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jd$read$engine$reader$ReaderMode[ReaderMode.SPEECH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$jd$read$engine$reader$ReaderMode[ReaderMode.AUTO.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
