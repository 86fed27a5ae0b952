/*
 * Parses each incoming intent with RouterIntentParser and dispatches on the parsed type. Type 10
 * turns the parsed bundle into a PayResultEvent that runs in the background, and every other type
 * is ignored.
 */
package com.weltetia.app.reader.router.outsidetask;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.event.pay.PayResultEvent;

public class InterfaceBroadcastReceiver extends BroadcastReceiver {

    String extraKey = "key";

    @Override
    public void onReceive(Context context, Intent intent) {
        RouterIntentParser parser = RouterIntentParser.parse(intent);
        // A parsed type of 0 ends handling here, before the extras are read.
        if (parser.getType() == 0) return;
        int type = parser.getType();
        Bundle extras = parser.getBundle();
        switch (type) {
            case 10:
                handlePaySuccess(extras);
                break;
            default:
                break;
        }
    }

    /**
     * 处理支付成功业务
     */
    private void handlePaySuccess(Bundle bundle) {
        // The pay id is taken from the "payId" string in the parsed bundle and is passed to the
        // event unchanged.
        PayResultEvent event = new PayResultEvent(bundle.getString("payId"));
        Router.executeBackground(event);
    }
}
