/*
 * Router event that carries a single order id, stored as given, under the fixed tag returned by
 * getTag.
 */
package com.weltetia.app.reader.router.command;

import com.weltetia.app.reader.router.data.RouterEvent;

public class CheckBookPayBackEvent extends RouterEvent {
    private String orderId;

    public CheckBookPayBackEvent(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    @Override
    public String getTag() {
        return "/main/CheckBookPayBackEvent";
    }
}
