/*
 * Saves the dialog's note through the reader's note controller and closes the dialog, passing the
 * text, a flag from the permission checkbox, and the fragment's inputType and maxLength unchanged.
 */
package com.jd.read.engine.menu;

import android.text.TextUtils;
import android.view.View;

import com.weltetia.app.reader.tools.util.ToastUtils;

/**
 * Saves the typed note or shows "笔记不能为空！" when empty.
 */
class OtherNoteSaveClickListener implements View.OnClickListener {

    final OtherNoteWriteDialogFragment fragment;

    OtherNoteSaveClickListener(OtherNoteWriteDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(fragment.noteEditText.getText())) {
            ToastUtils.showToast(fragment.readerActivity, "笔记不能为空！");
            return;
        }
        String text = fragment.noteEditText.getText().toString();
        // isPublic is the inverse of the checkbox, so a checked box sends 0 and an unchecked one
        // 1.
        boolean isPublic = !fragment.permissionCheckBox.isChecked();
        fragment.readerActivity.getReadViewManager().getNoteController().addNoteFromText(
                text,
                isPublic ? 1 : 0,
                fragment.inputType,
                fragment.maxLength);
        // Empty text returns before this point, so the dialog stays open for another try.
        fragment.getDialog().dismiss();
    }
}
