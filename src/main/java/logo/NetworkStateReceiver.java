package logo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

public class NetworkStateReceiver {
    private ConnectivityListener listener;
    private Context context;
    private static NetworkStateReceiver instance;
    private static String TAG = "NetWorkStateChange";
    private ConnectivityReceiver receiver;

    private NetworkStateReceiver(Context context) {
        this.context = context.getApplicationContext();
    }

    public static NetworkStateReceiver getInstance(Context context) {
        if (instance == null) {
            synchronized (NetworkStateReceiver.class) {
                if (instance == null) {
                    instance = new NetworkStateReceiver(context);
                }
            }
        }
        return instance;
    }

    private void unregisterReceiver() {
        if (LogoConfig.isDebug()) {
            Logger.d(TAG, "unregister the receiver");
        }
        this.context.unregisterReceiver(receiver);
        receiver = null;
    }

    public void setListener(ConnectivityListener listener) {
        registerReceiver();
        this.listener = listener;
    }

    private void registerReceiver() {
        if (receiver != null) {
            return;
        }

        if (LogoConfig.isDebug()) {
            Logger.d(TAG, "register the receiver");
        }
        receiver = new ConnectivityReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(receiver, filter);
    }

    interface ConnectivityListener {
        void onConnectivityChanged(boolean connected);
    }

    class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                boolean connected = SyncReadTimeAndPageNumCallback.isNetworkAvailable(context);
                if (listener != null && connected) {
                    listener.onConnectivityChanged(true);
                    unregisterReceiver();
                }
            }
        }
    }
}
