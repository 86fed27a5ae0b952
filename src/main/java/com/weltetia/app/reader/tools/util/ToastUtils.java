/*
 * Shows short messages either as system toasts or as a view added over the current activity's
 * content. The toast paths share lastMessage and lastShowTime, so a message equal to the last one
 * is dropped if it arrives within the suppression window. They also move toast creation onto the
 * main thread when called from another thread. The in-activity path inflates a layout into the
 * content view, fades it in, and posts a delayed fade-out whose listener receives the view and its
 * parent.
 */
package com.weltetia.app.reader.tools.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;
import android.widget.Toast;



import com.weltetia.app.reader.tools.R;
import com.weltetia.app.reader.tools.base.BaseApplication;

public class ToastUtils {

    public static void show(String msg) {
        // Takes the application from BaseApplication, so callers need no context.
        ToastUtils.showToast(BaseApplication.getJDApplication(), msg);
    }

    public static void show(Application application, String msg) {
        ToastUtils.showToast(application, msg);
    }

    private static void showOnMainThread(Application application,String message, int duration) {
        // On the main thread the toast is shown at once; otherwise a ShowToastRunnable is posted
        // to the main looper, because toasts must be created on a thread with a looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ToastCompat.show(ToastFactory.makeToast(application, message, duration));
        } else {
            new Handler(Looper.getMainLooper()).post(new ShowToastRunnable(application,message, duration));
        }

    }

    /**
     * Shared by showToast and showToastWithDuration, so a message shown through one can suppress
     * the same message sent through the other.
     */
    private static String lastMessage;

    private static long lastShowTime;

    public static void showToast(Application application, String message) {
        if (TextUtils.isEmpty(message)) return;
        // For example, the same text sent at 0 ms and at 500 ms shows once; a different text, or
        // the same text after 800 ms, shows again.
        if (message.equals(lastMessage) && (System.currentTimeMillis() - lastShowTime < 800)) {
            return;
        }
        lastShowTime = System.currentTimeMillis();
        lastMessage = message;

        ToastUtils.showOnMainThread(application, message, Toast.LENGTH_SHORT);
    }

    /** Same as showToast(Application, String) for any context: its application shows the toast. */
    public static void showToast(Context context, String message) {
        showToast((Application) context.getApplicationContext(), message);
    }

    public static void showToastWithDuration(Application application, String message, int duration) {
        if (TextUtils.isEmpty(message)) return;
        // Here the duration argument also serves as the suppression window in milliseconds;
        // the toast length constants use the same 800 ms window as showToast.
        long window = (duration == Toast.LENGTH_SHORT || duration == Toast.LENGTH_LONG) ? 800 : duration;
        if (message.equals(lastMessage) && (System.currentTimeMillis() - lastShowTime < window)) {
            return;
        }
        lastShowTime = System.currentTimeMillis();
        lastMessage = message;

        ToastUtils.showOnMainThread(application, message, duration);
    }

    /** The in-activity toast when the context is an activity, else a plain toast. */
    public static void showInActivity(Context context, String displayString) {
        // Only an Activity has a content view to add the custom toast to; other contexts get a
        // system toast.
        if (context instanceof Activity) {
            showInActivity((Activity) context, displayString, Toast.LENGTH_SHORT);
        } else {
            showToast(context, displayString);
        }
    }

    public static void showInActivity(Activity activity,
            String displayString, final int displayDuration) {

        // Must be called on the UI thread, since the view is added directly; only the delayed
        // fade-out goes through this handler.
        final Handler handler = new Handler(activity.getMainLooper());
        final ViewGroup placeHolder = (ViewGroup) activity.findViewById(android.R.id.content);
        final View toast = activity.getLayoutInflater().inflate(R.layout.toast_layout, placeHolder, false);
        // The tag lets the check below find an in-activity toast already on screen and skip a
        // second one; in that case the new view is inflated but never added.
        toast.setTag("jd_toast_tag");
        final TextView text = (TextView)toast.findViewById(R.id.toast_message);

        // Delay from the start to the fade-out: 2500 ms for LENGTH_LONG and 1500 ms otherwise,
        // both including the 600 ms fade-in, so a long toast finishes fading at 3100 ms.
        long shownDuration = displayDuration == Toast.LENGTH_LONG? 2500:1500;
        text.setText(displayString);

        AlphaAnimation in = new AlphaAnimation(0, 1);
        AlphaAnimation out = new AlphaAnimation(1, 0);

        int animDuration = 600;

        out.setDuration(animDuration);
        out.setAnimationListener(new ToastDismissListener(toast, placeHolder));
        try {
            if (placeHolder.findViewWithTag("jd_toast_tag") != null) {
                return;
            }
            placeHolder.addView(toast);
            toast.setVisibility(View.VISIBLE);
            in.setDuration(animDuration);
            toast.startAnimation(in);
            handler.postDelayed(new StartAnimationRunnable(toast, out), shownDuration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
