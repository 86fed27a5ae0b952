package com.jd.app.reader.bookstore.sort.view;

import android.widget.CompoundButton;

/**
 * Tells the layout's more-click listener when the show-more check box is ticked or cleared.
 */
class ShowMoreCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final MyTagFlowLayout layout;

    ShowMoreCheckedChangeListener(MyTagFlowLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (layout.getOnMoreClickListener() != null) {
            layout.getOnMoreClickListener().onMoreClick(isChecked);
        }
    }
}
