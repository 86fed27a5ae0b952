/*
 * Caps an EditText at maxLength characters. After each change that leaves the text too long, it
 * cuts the text back to its first maxLength characters. It then puts the cursor back as near to
 * where it was as the shorter text allows, and shows a toast saying the limit was reached.
 */
package com.jd.app.reader.jdreadernotebook.edit;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

public class LengthLimitWatcher implements TextWatcher {
    private int maxLength = 0;
    private EditText editText = null;

    public LengthLimitWatcher(int maxLength, EditText editText) {
        this.maxLength = maxLength;
        this.editText = editText;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        Editable editable = editText.getText();
        int len = editable.length();
        // Text at or under the cap is left alone; e.g. with maxLength 10 and 12 characters after a
        // paste, only the first 10 are kept.
        if (len > maxLength) {
            int selEndIndex = Selection.getSelectionEnd(editable);
            String str = editable.toString();
            String newStr = str.substring(0, maxLength);
            editText.setText(newStr);
            // setText installs a new Editable, so the text and its length are read again from
            // editText instead of from the old reference.
            editable = editText.getText();
            int newLen = editable.length();
            // The old cursor can lie past the cut; e.g. a selection end of 12 with a new length of
            // 10 becomes 10.
            if (selEndIndex > newLen) {
                selEndIndex = editable.length();
            }
            Selection.setSelection(editable, selEndIndex);

            ToastUtils.showToast(BaseApplication.getBaseApplication(),"已达字数上限");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
