/*
 * Flips the checked state of the layout's showMoreCheckBox on each click, so the clicked view acts
 * as that box's toggle.
 */
package com.jd.app.reader.bookstore.sort.view;

import android.view.View;

class CheckToggleClickListener implements View.OnClickListener {
    final MyTagFlowLayout layout;

    CheckToggleClickListener(MyTagFlowLayout view) {
        this.layout = view;
    }

    @Override
    public void onClick(View view) {
        this.layout.showMoreCheckBox.setChecked(!this.layout.showMoreCheckBox.isChecked());
    }
}
