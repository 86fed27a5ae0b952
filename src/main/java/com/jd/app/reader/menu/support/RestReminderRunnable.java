/*
 * Runs when the rest-reminder interval elapses. In the foreground it shows a dialog, with outside
 * touches disabled and the current time in its message, reporting onShow and setting dialogShowing
 * first; in the background it calls restartTimerIfIdle, which reposts the full interval only if
 * more than five seconds passed since the last restart.
 */
package com.jd.app.reader.menu.support;

import com.weltetia.app.reader.res.dialog.CommonDialog;
import com.weltetia.app.reader.tools.util.DateParser;

class RestReminderRunnable implements Runnable {

    final RestReminderManager owner;

    RestReminderRunnable(RestReminderManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.activity.isForeground()) {
            String message = "现在时间" + DateParser.getCurrentTimeString()
                    + "，你已经全神贯注阅读45分钟啦，快解放双眼休息一下吧~";
            CommonDialog.Builder builder =
                    new CommonDialog.Builder(owner.activity, false);
            builder.setTitle("温馨提示");
            builder.setMessage(message);
            builder.setNegativeButton("退出自动翻页", new RestDialogCancelListener(this));
            builder.setPositiveButton("我知道了", new RestDialogConfirmListener(this));

            CommonDialog dialog = builder.create();
            dialog.setOnDismissListener(new RestDialogDismissListener(this));
            if (owner.listener != null) {
                owner.listener.onShow();
            }
            owner.dialogShowing = true;
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            owner.restartTimerIfIdle();
        }
    }
}
