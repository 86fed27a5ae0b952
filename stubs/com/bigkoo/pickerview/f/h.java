// Stand-in for Android-PickerView (not served): a three-level options picker shown as a dialog; its OK button hands back the selected positions.
package com.bigkoo.pickerview.f;

import android.app.AlertDialog;
import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class h {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private final String title;
    private int option1;
    private int option2;
    private int option3;

    public h(Context context, OnOptionsSelectListener listener, String title) {
        this.context = context;
        this.listener = listener;
        this.title = title;
    }

    /** The three levels of options (kept by the caller; the stand-in draws no wheels). */
    public void a(List options1, List options2, List options3) {
    }

    /** The positions selected first. */
    public void a(int option1, int option2, int option3) {
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
    }

    /** Shows the picker. */
    public void j() {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    if (listener != null) {
                        listener.onOptionsSelect(option1, option2, option3, null);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
