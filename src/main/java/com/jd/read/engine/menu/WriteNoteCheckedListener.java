/*
 * Passes each checked-state change of the button it is attached to on to the note fragment's
 * updatePermissionText, with the new checked value.
 */
package com.jd.read.engine.menu;

import android.widget.CompoundButton;

import androidx.annotation.NonNull;

class WriteNoteCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final MenuWriteNoteFragment fragment;

    WriteNoteCheckedListener(@NonNull MenuWriteNoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.updatePermissionText(isChecked);
    }
}
