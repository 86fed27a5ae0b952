/*
 * Keeps the counter and hint views of TodayReadShareActivity in step with contentEdit after each
 * edit. It only changes what is shown and never rejects or trims input.
 */
package com.weltetia.app.reader.psersonalcenter.activitycenter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.weltetia.app.reader.psersonalcenter.R;
import com.weltetia.app.reader.tools.base.BaseApplication;

class ContentTextWatcher implements TextWatcher {

    final TodayReadShareActivity activity;

    ContentTextWatcher(TodayReadShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Empty text hides the counter and shows the write tip, even while the field has focus. By
        // contrast, updateWordCount shows "0/140" for a focused empty field.
        if (com.weltetia.app.reader.tools.util.StringUtils.isEmpty(editable.toString())) {
            activity.writeNumView.setVisibility(View.GONE);
            activity.writeTipView.setVisibility(View.VISIBLE);
        } else {
            activity.writeNumView.setVisibility(View.VISIBLE);
            activity.writeTipView.setVisibility(View.GONE);
            int textLength = editable.toString().length();
            activity.writeNumView.setText(textLength + "/140");
            // Only the color warns about the limit: 141 characters show "141/140" in tomato, and
            // exactly 140 stays in the normal color. isContentTooLong is what stops the share.
            if (textLength > 140) {
                activity.writeNumView.setTextColor(BaseApplication.getJDApplication().getResources().getColor(R.color.tomato));
            } else {
                activity.writeNumView.setTextColor(BaseApplication.getJDApplication().getResources().getColor(R.color.sub_text_color));
            }
        }
    }
}
