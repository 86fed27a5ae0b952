package com.jd.media.player.request;

/**
 * Player state posted on the EventBus by the playback service: type 1 prepared, 2 info, 3 buffering
 * percent, 4 error, 5 completion, 6 next track, 7 chapter state, 8 seek complete; value is the
 * type's figure.
 */
public class PlayerEvent {
    private final int type;
    private final int value;

    public PlayerEvent(int type, int value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public int getValue() {
        return value;
    }
}
