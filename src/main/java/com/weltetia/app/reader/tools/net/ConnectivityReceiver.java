/*
 * Handles the connectivity broadcast used before Lollipop. It maps the active network type to the
 * same events and shared NetWorkUtils state that the callback path uses.
 */
package com.weltetia.app.reader.tools.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.weltetia.app.reader.tools.event.NetworkEvent;

import org.greenrobot.eventbus.EventBus;

final class ConnectivityReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action != null && action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            NetWorkUtils.NetWorkType networkType = NetWorkUtils.getActiveNetworkType(context);

            switch (networkType) {
                case NONE:
                    // A disconnect is posted once per loss: repeated NONE broadcasts are ignored
                    // while currentType is already NONE. previousType and lastChangeTime are
                    // stored before currentType changes, so a quick reconnect can be reported as a
                    // switch.
                    if (NetWorkUtils.currentType != NetWorkUtils.NetWorkType.NONE) {
                        NetWorkUtils.previousType = NetWorkUtils.currentType;
                        NetWorkUtils.lastChangeTime = System.currentTimeMillis();
                        EventBus.getDefault().post(new NetworkEvent(NetworkEvent.NETWORK_DISCONNECTED));
                        NetWorkUtils.currentType = networkType;
                    }
                    break;
                case MOBILE:
                    NetWorkUtils.dispatchConnectionChange(false);
                    break;
                case WIFI:
                    NetWorkUtils.dispatchConnectionChange(true);
                    break;
                // Reached for UNKNOWN. Only a move out of NONE is reported, as MOBILE_CONNECTED.
                // currentType becomes UNKNOWN, so a later Wi-Fi or mobile broadcast goes through
                // the timed branch of dispatchConnectionChange.
                default:
                    if (NetWorkUtils.currentType == NetWorkUtils.NetWorkType.NONE) {
                        EventBus.getDefault().post(new NetworkEvent(NetworkEvent.MOBILE_CONNECTED));
                    }
                    NetWorkUtils.currentType = networkType;
                    break;
            }
        }
    }
}
