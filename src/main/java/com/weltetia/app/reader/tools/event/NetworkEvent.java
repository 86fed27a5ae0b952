package com.weltetia.app.reader.tools.event;

/**
 * A network change seen by the connectivity receiver.
 */
public class NetworkEvent extends NetworkChangeEvent {
    public static final int NETWORK_DISCONNECTED = NET_NONE;
    public static final int MOBILE_CONNECTED = NET_MOBILE;
    public static final int MOBILE = MOBILE_CONNECTED;
    public static final int WIFI_TO_MOBILE = NET_MOBILE_CHANGED;
    public static final int WIFI_CONNECTED = NET_WIFI;
    public static final int MOBILE_TO_WIFI = NET_WIFI;

    public NetworkEvent(int state) {
        super(state);
    }

    public int getState() {
        return getType();
    }

    public boolean isConnected() {
        return getType() != NETWORK_DISCONNECTED;
    }
}
