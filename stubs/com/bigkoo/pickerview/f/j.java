// Stand-in for Android-PickerView (not served): a time picker shown as a dialog with its custom layout; hands back the selected date.
package com.bigkoo.pickerview.f;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.bigkoo.pickerview.d.a_2;
import com.bigkoo.pickerview.d.g;

import java.util.Calendar;

public class j {
    private final Context context;
    private final g listener;
    private final Calendar date;
    private final int layoutRes;
    private final a_2 customListener;
    private Dialog dialog;
    private View content;

    public j(Context context, g listener, Calendar date, int layoutRes, a_2 customListener) {
        this.context = context;
        this.listener = listener;
        this.date = date;
        this.layoutRes = layoutRes;
        this.customListener = customListener;
    }

    /** Shows the picker. */
    public void j() {
        if (dialog == null) {
            dialog = new Dialog(context);
            if (layoutRes != 0) {
                content = LayoutInflater.from(context).inflate(layoutRes, null);
                dialog.setContentView(content);
                if (customListener != null) {
                    customListener.a(content);
                }
            }
        }
        dialog.show();
    }

    /** Hands the selected date to the listener. */
    public void returnData() {
        if (listener != null) {
            listener.a(date.getTime(), content);
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
