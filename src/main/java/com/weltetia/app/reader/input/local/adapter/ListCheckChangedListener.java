/*
 * Relays a checkbox change in a list-adapter row to selectItem or deselectItem for the row
 * position it was created with.
 */
package com.weltetia.app.reader.input.local.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;

class ListCheckChangedListener implements CompoundButton.OnCheckedChangeListener {
    final LocalFileInputListAdapter adapter;
    final int position;
    final CheckBox checkBox;

    ListCheckChangedListener(LocalFileInputListAdapter adapter, int position, CheckBox checkBox) {
        this.adapter = adapter;
        this.position = position;
        this.checkBox = checkBox;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Recycled checkboxes keep their old listener while setChecked runs during rebinding;
        // acting only when the tag still equals this position stops a stale row from changing the
        // selection.
        if (Integer.valueOf(position).equals(checkBox.getTag())) {
            if (isChecked) adapter.selectItem(position);
            else adapter.deselectItem(position);
        }
    }
}
