// Stand-in for the native reading engine (not served): engine commands by native id.
package com.jd.read.engine.jni;

public enum ReaderCommand {
    DCMD_SET_INTERNAL_STYLES(1), DCMD_SET_TEXT_FORMAT(2), DCMD_TOGGLE_TEXT_AUTOFORMAT(3),
    DCMD_SELECT_NEXT_SENTENCE(4), DCMD_SELECT_PREV_SENTENCE(5);

    private final int nativeId;

    ReaderCommand(int nativeId) {
        this.nativeId = nativeId;
    }

    public int getNativeId() {
        return nativeId;
    }
}
