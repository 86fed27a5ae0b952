/*
 * Holds the texts and click listener that BottomDialog fills in and binds, and removes the window
 * background drawable so only the inflated layout is drawn.
 */
package com.weltetia.app.reader.res.dialog.bottom;

import android.content.Context;

import com.weltetia.app.reader.res.base.BaseDialog;

public class BottomDialogBase extends BaseDialog {
    protected String title;
    protected String content;
    protected String cancelText;
    protected String confirmText;
    protected String neutralText;
    protected Context context;
    protected OnButtonClickListener listener;

    protected BottomDialogBase(Context context) {
        super(context);
        this.context = context;
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(null);
        }
    }
}
