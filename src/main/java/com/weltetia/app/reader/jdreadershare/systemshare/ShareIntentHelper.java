package com.weltetia.app.reader.jdreadershare.systemshare;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Shares through the system's share sheet (the "more" item of the web share dialogs).
 */
public class ShareIntentHelper {

    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text == null ? "" : text);
        startChooser(context, intent);
    }

    /** The image goes as its link after the text: a web image has no local file to attach. */
    public static void shareImage(Context context, String imageUrl, String text) {
        StringBuilder content = new StringBuilder();
        if (!TextUtils.isEmpty(text)) {
            content.append(text);
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            if (content.length() > 0) {
                content.append(' ');
            }
            content.append(imageUrl);
        }
        shareText(context, content.toString());
    }

    private static void startChooser(Context context, Intent intent) {
        Intent chooser = Intent.createChooser(intent, "");
        if (!(context instanceof android.app.Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(chooser);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
