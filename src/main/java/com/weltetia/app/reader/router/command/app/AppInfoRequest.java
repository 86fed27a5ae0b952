package com.weltetia.app.reader.router.command.app;

import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Refreshes the shopping cart amount.
 */
public class AppInfoRequest extends RouterEvent {
    @Override
    public String getTag() {
        return "/pay/GetShoppingCartAmountEvent";
    }
}
