// Stand-in for ExoPlayer 2.x (not served): the placeholder video surface; there is no video output here.
package com.google.android.exoplayer2.video;

import android.content.Context;

public final class DummySurface {
    private boolean released;

    private DummySurface() {
    }

    public static DummySurface newInstanceV17(Context context, boolean secure) {
        return new DummySurface();
    }

    public void release() {
        released = true;
    }
}
