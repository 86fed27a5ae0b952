/*
 * Maps each AudioLineView.Status ordinal to a small case number: STOP to 1 and PLAYING to 2, with
 * every other status left at 0. If a status constant is missing at run time, the NoSuchFieldError
 * is swallowed and that entry stays 0.
 */
package com.weltetia.app.reader.res.views;

class AudioLineStatusSwitchMap {
    static final int[] $SwitchMap$com$jingdong$app$reader$res$views$AudioLineView$Status = new int[AudioLineView.Status.values().length];

    static {
        try {
            $SwitchMap$com$jingdong$app$reader$res$views$AudioLineView$Status[AudioLineView.Status.STOP.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$jingdong$app$reader$res$views$AudioLineView$Status[AudioLineView.Status.PLAYING.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
    }

}
