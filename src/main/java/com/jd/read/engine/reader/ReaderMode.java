package com.jd.read.engine.reader;

/**
 * What the reader view is doing. getType() is the reading-time type ReadTimeManager records
 * (3 auto page-turn and 4 read aloud run on its timer).
 */
public enum ReaderMode {
    READ(1), NOTE(1), AUTO(3), SPEECH(4);

    private final int type;

    ReaderMode(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
