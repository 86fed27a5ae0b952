/*
 * Watches the note editor after each change: text over 2000 characters is cut to its first 2000,
 * the cursor keeps its place or moves to the new end, a toast is shown, and the remaining-count
 * label is refreshed.
 */
package com.jd.read.engine.menu;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import com.weltetia.app.reader.tools.util.ToastUtils;

/**
 * Enforces the 2000-char limit during input and shows the remaining count.
 */
class NoteLengthTextWatcher implements TextWatcher {

    final OtherNoteWriteDialogFragment fragment;

    NoteLengthTextWatcher(OtherNoteWriteDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s == null) {
            return;
        }
        Editable editText = fragment.noteEditText.getText();
        if (editText != null && editText.length() > 2000) {
            int cursor = Selection.getSelectionEnd(editText);
            String trimmed = editText.toString().substring(0, 2000);
            fragment.noteEditText.setText(trimmed);
            Editable trimmedEditable = fragment.noteEditText.getText();
            // Pasting at the end of 2100 characters leaves the cursor at 2100, which is clamped to
            // 2000; a cursor at 50 stays at 50.
            int newCursor = cursor > trimmedEditable.length()
                    ? trimmedEditable.length()
                    : cursor;
            Selection.setSelection(trimmedEditable, newCursor);
            ToastUtils.showToast(fragment.readerActivity, "您输入内容大于2000个字");
        }
        int currentLen = fragment.noteEditText.getText().length();
        // The count is read after any trimming, so it shows 0 at the limit and never goes below
        // zero.
        fragment.remainTextView.setText("还能再输入" + (2000 - currentLen) + "个字");
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
