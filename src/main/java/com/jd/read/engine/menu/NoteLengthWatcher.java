/*
 * Caps the note field at 2000 characters after each edit and refreshes the fragment's "n/2000"
 * counter; the field is read through the fragment, not from the editable passed in.
 */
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
            Editable commentText = fragment.commentEdit.getText();
            // Text past 2000 characters is cut to the first 2000; for example, pasting up to 2050
            // keeps 2000. The cursor keeps its position unless that is now past the end, in which
            // case it moves to the end.
            if (commentText != null && commentText.length() > 2000) {
                int endIndex = Selection.getSelectionEnd(commentText);
                String content = commentText.toString();
                String newStr = content.substring(0, 2000);
                fragment.commentEdit.setText(newStr);
                // Read again because setText gives the field new content, and the cursor must be
                // placed on that.
                commentText = fragment.commentEdit.getText();
                int newLen = commentText.length();

                if (endIndex > newLen) {
                    endIndex = commentText.length();
                }
                Selection.setSelection(commentText, endIndex);
                ToastUtils.showToast(fragment.context, "您输入内容大于2000个字");
            }
            int length = fragment.commentEdit.getText().length();
            fragment.commentNumView.setText(length + "/2000");
        }
    }
}
