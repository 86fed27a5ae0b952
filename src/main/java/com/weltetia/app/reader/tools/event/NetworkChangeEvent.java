package com.weltetia.app.reader.tools.event;

/**
 * The kind of network now in use. NetworkEvent, which the connectivity code posts, is one, so
 * subscribers to this class get every network change.
 */
public class NetworkChangeEvent {
    public static final int NET_NONE = 0;
    public static final int NET_MOBILE = 1;
    /** Changed from Wi-Fi to mobile data. */
    public static final int NET_MOBILE_CHANGED = 2;
    public static final int NET_WIFI = 3;

    private final int type;

    public NetworkChangeEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
