package com.weltetia.app.reader.jdreadershare.more;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

/**
 * The "copy" item of the share dialog: puts the share text (and image link) on the clipboard.
 */
public class MoreShareHelper {

    public static void copy(Activity activity, String text) {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) {
            return;
        }
        cm.setPrimaryClip(ClipData.newPlainText("share", text == null ? "" : text));
        ToastUtils.showToast(BaseApplication.getJDApplication(), "复制成功");
    }

    public static void copy(Activity activity, String imageUrl, String text) {
        if (TextUtils.isEmpty(imageUrl)) {
            copy(activity, text);
        } else if (TextUtils.isEmpty(text)) {
            copy(activity, imageUrl);
        } else {
            copy(activity, text + " " + imageUrl);
        }
    }
}
