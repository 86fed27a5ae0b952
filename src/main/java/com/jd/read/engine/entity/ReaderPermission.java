package com.jd.read.engine.entity;

/**
 * Whether the book may be read aloud and shown in traditional Chinese.
 */
public class ReaderPermission {
    private boolean canRead;
    private boolean canTraditional;

    public ReaderPermission() {
    }

    public ReaderPermission(boolean canRead, boolean canTraditional) {
        this.canRead = canRead;
        this.canTraditional = canTraditional;
    }

    public boolean isCanRead() {
        return canRead;
    }

    public boolean isCanTraditional() {
        return canTraditional;
    }

}
