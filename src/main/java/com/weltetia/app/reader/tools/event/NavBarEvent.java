package com.weltetia.app.reader.tools.event;

/**
 * Sizes of the reader's navigation bar area: content size, total size, landscape.
 */
public class NavBarEvent {
    private int contentSize;
    private int totalSize;
    private boolean landscape;

    public NavBarEvent(int contentSize, int totalSize, boolean landscape) {
        this.contentSize = contentSize;
        this.totalSize = totalSize;
        this.landscape = landscape;
    }

    public int getContentSize() {
        return contentSize;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public boolean isLandscape() {
        return landscape;
    }
}
