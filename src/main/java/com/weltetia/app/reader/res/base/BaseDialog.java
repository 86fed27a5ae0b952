package com.weltetia.app.reader.res.base;

import android.app.Dialog;
import android.content.Context;

import com.weltetia.app.reader.res.R;

/**
 * Common base of the app's dialogs: without a theme it uses the shared untitled dialog style.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        this(context, R.style.common_dialog_style);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
