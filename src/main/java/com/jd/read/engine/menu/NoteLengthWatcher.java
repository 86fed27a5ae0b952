package com.jd.read.engine.menu;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import androidx.annotation.NonNull;

import com.weltetia.app.reader.tools.util.ToastUtils;

class NoteLengthWatcher implements TextWatcher {
    final MenuWriteNoteFragment fragment;

    NoteLengthWatcher(@NonNull MenuWriteNoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable != null) {
            Editable editable1 = fragment.commentEdit.getText();
            if (editable1 != null && editable1.length() > 2000) {
                int endIndex = Selection.getSelectionEnd(editable1);
                String str = editable1.toString();
                String newStr = str.substring(0, 2000);
                fragment.commentEdit.setText(newStr);
                editable1 = fragment.commentEdit.getText();
                int newLen = editable1.length();

                if (endIndex > newLen) {
                    endIndex = editable1.length();
                }
                Selection.setSelection(editable1, endIndex);
                ToastUtils.showToast(fragment.context, "您输入内容大于2000个字");
            }
            int length = fragment.commentEdit.getText().length();
            fragment.commentNumView.setText(length + "/2000");
        }
    }
}
