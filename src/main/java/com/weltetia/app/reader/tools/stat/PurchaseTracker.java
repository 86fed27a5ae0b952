/*
 * Sends purchase analytics as custom key-value events through StatService, with one event name per
 * stage (pay, success, click) for both branch and full purchases. Every event carries the two
 * properties from buildProperties, and the click events add payAction.
 */
package com.weltetia.app.reader.tools.stat;

import android.content.Context;

import androidx.annotation.NonNull;

import com.tencent.stat.StatService;

import java.util.Properties;

public class PurchaseTracker {

    public static void trackBranchPurchasePay(Context context, String bookId, String fCover) {
        StatService.trackCustomKVEvent(context, "BranchPurchasePay", buildProperties(bookId, fCover));
    }

    public static void trackBranchPurchaseSuccess(Context context, String bookId, String fCover) {
        StatService.trackCustomKVEvent(context, "BranchPurchaseSuccess", buildProperties(bookId, fCover));
    }

    public static void trackFullPurchasePay(Context context, String bookId, String fCover) {
        StatService.trackCustomKVEvent(context, "FullPurchasePay", buildProperties(bookId, fCover));
    }

    public static void trackFullPurchaseSuccess(Context context, String bookId, String fCover) {
        StatService.trackCustomKVEvent(context, "FullPurchaseSuccess", buildProperties(bookId, fCover));
    }

    public static void trackBranchPurchaseClick(Context context, String bookId, String fCover, String payAction) {
        Properties properties = buildProperties(bookId, fCover);
        properties.setProperty("payAction", payAction);

        StatService.trackCustomKVEvent(context, "BranchPurchaseClick", properties);
    }

    public static void trackFullPurchaseClick(Context context, String bookId, String fCover, String payAction) {
        Properties properties = buildProperties(bookId, fCover);
        properties.setProperty("payAction", payAction);

        StatService.trackCustomKVEvent(context, "FullPurchaseClick", properties);
    }

    @NonNull
    private static Properties buildProperties(String bookId, String fCover) {
        Properties properties = new Properties();
        // The book id is stored under "payFrom" and fCover under "payFormat". Properties rejects
        // null values, so a null bookId, fCover or payAction throws NullPointerException before
        // any event is sent.
        properties.setProperty("payFrom", bookId);
        properties.setProperty("payFormat", fCover);
        return properties;
    }
}
