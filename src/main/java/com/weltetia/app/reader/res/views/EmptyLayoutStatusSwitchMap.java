/*
 * Maps each EmptyLayout.ShowStatus ordinal to a fixed case number so code can branch on it:
 * LOADING 1, HIDE 2, NONETWORK 3, WEBNONETWORK 4, NODATA 5, NOLOGIN 6.
 */
package com.weltetia.app.reader.res.views;

class EmptyLayoutStatusSwitchMap {
    /**
     * The array is sized by values().length, so every ordinal is a valid index, and a status with
     * no assignment below keeps 0.
     */
    static final int[] $SwitchMap$com$jingdong$app$reader$res$views$EmptyLayout$ShowStatus = new int[EmptyLayout.ShowStatus.values().length];

    static {
        // Each assignment has its own try block, so a constant missing at run time skips only that
        // entry while the rest still load.
        try {
            $SwitchMap$com$jingdong$app$reader$res$views$EmptyLayout$ShowStatus[EmptyLayout.ShowStatus.LOADING.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$jingdong$app$reader$res$views$EmptyLayout$ShowStatus[EmptyLayout.ShowStatus.HIDE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$jingdong$app$reader$res$views$EmptyLayout$ShowStatus[EmptyLayout.ShowStatus.NONETWORK.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$jingdong$app$reader$res$views$EmptyLayout$ShowStatus[EmptyLayout.ShowStatus.WEBNONETWORK.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$jingdong$app$reader$res$views$EmptyLayout$ShowStatus[EmptyLayout.ShowStatus.NODATA.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$jingdong$app$reader$res$views$EmptyLayout$ShowStatus[EmptyLayout.ShowStatus.NOLOGIN.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
    }

}
