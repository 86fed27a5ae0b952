/*
 * Updates the length counter after each edit of the message box. It shows the count out of 140 and
 * switches the counter's color once the limit is reached.
 */
package com.weltetia.app.reader.bookdetail.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.weltetia.app.reader.bookdetail.R;

import java.util.Locale;

class WordCountWatcher implements TextWatcher {
    final DetailGetOneByGivingActivity activity;

    WordCountWatcher(DetailGetOneByGivingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The count is in chars. For example, 140 chars gives "140/140" in color_ef3c3c, while 139
        // gives "139/140" in color_93918c.
        int length = editable.length();
        activity.lengthText.setText(String.format(Locale.CHINESE, "%d/140", length));
        if (length >= 140) {
            activity.lengthText.setTextColor(activity.getResources().getColor(R.color.color_ef3c3c));
        } else {
            activity.lengthText.setTextColor(activity.getResources().getColor(R.color.color_93918c));
        }
    }
}
