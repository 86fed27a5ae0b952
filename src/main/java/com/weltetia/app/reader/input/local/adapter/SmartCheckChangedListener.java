/*
 * Relays a checkbox change in a smart-adapter row to selectItem or deselectItem for the row
 * position it was created with.
 */
package com.weltetia.app.reader.input.local.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;

class SmartCheckChangedListener implements CompoundButton.OnCheckedChangeListener {
    final LocalFileInputSmartAdapter adapter;
    final int position;
    final CheckBox checkBox;

    SmartCheckChangedListener(LocalFileInputSmartAdapter adapter, int position, CheckBox checkBox) {
        this.adapter = adapter;
        this.position = position;
        this.checkBox = checkBox;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // During rebinding, setChecked can reach a recycled box's previous listener; the tag
        // comparison lets through only changes for the row this listener was made for.
        if (Integer.valueOf(position).equals(checkBox.getTag())) {
            if (isChecked) adapter.selectItem(position);
            else adapter.deselectItem(position);
        }
    }
}
