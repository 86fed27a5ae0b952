/*
 * Turns platform network callbacks into NetworkEvent posts on Lollipop and later, where
 * NetWorkUtils registers it. A new connection reaches NetWorkUtils.dispatchConnectionChange as a
 * Wi-Fi-or-not flag, while a loss updates the shared state directly.
 */
package com.weltetia.app.reader.tools.net;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;

import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.event.NetworkEvent;

import org.greenrobot.eventbus.EventBus;

final class ConnectivityCallback extends ConnectivityManager.NetworkCallback {
    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);

        // Below N the callback is registered by request, so this queries the active network
        // instead; any type other than WIFI, including UNKNOWN or NONE, is dispatched as mobile.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            NetWorkUtils.dispatchConnectionChange(NetWorkUtils.getActiveNetworkType(BaseApplication.getBaseApplication()) == NetWorkUtils.NetWorkType.WIFI);
        }
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Only validated networks count, so a network without confirmed internet access posts
            // nothing.
            if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    NetWorkUtils.dispatchConnectionChange(true);
                } else {
                    NetWorkUtils.dispatchConnectionChange(false);
                }
            }
        }
    }

    @Override
    public void onLost(Network network) {
        super.onLost(network);

        // A lost network is ignored while any other network is still connected, for example when
        // Wi-Fi drops but mobile stays up.
        if (NetWorkUtils.isNetworkConnected(BaseApplication.getBaseApplication())) {
            return;
        }

        // previousType and lastChangeTime are saved before currentType becomes NONE, so a
        // reconnect within switchTimeoutMillis is reported as a switch.
        NetWorkUtils.previousType = NetWorkUtils.currentType;
        NetWorkUtils.lastChangeTime = System.currentTimeMillis();
        EventBus.getDefault().post(new NetworkEvent(NetworkEvent.NETWORK_DISCONNECTED));
        NetWorkUtils.currentType = NetWorkUtils.NetWorkType.NONE;
    }
}
