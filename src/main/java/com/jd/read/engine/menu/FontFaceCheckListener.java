/*
 * Forwards a check box change to the font adapter's selection for one list position. It holds the
 * position it was made for and the check box it watches.
 */
package com.jd.read.engine.menu;

import android.widget.CheckBox;

class FontFaceCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final ReaderInputFontFaceFragment.InputFontFaceSmartAdapter adapter;
    final int position;
    final CheckBox checkBox;

    FontFaceCheckListener(ReaderInputFontFaceFragment.InputFontFaceSmartAdapter adapter, int position, CheckBox checkBox) {
        this.adapter = adapter;
        this.position = position;
        this.checkBox = checkBox;
    }

    @Override
    public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
        // 复用的条目只处理仍属于当前位置的勾选框
        if (Integer.valueOf(this.position).equals(this.checkBox.getTag())) {
            // Checked adds the position to the adapter's selection and unchecked removes it; both
            // happen only after the tag test above passes.
            if (isChecked) {
                this.adapter.selectItem(this.position);
            } else {
                this.adapter.deselectItem(this.position);
            }
        }
    }
}
