/*
 * Fades a toolbar's white background in as an AppBarLayout collapses. The header's title text is
 * shown once the background is over half opaque and cleared below that. lastOffset starts at -1,
 * so a first offset of 0 is handled, and an offset equal to the previous one is skipped.
 */
package com.weltetia.app.reader.bookdetail.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

class ToolbarScrollListener implements AppBarLayout.OnOffsetChangedListener {
    int lastOffset;
    final BaseHeaderView headerView;
    final Toolbar toolbar;
    final String title;

    ToolbarScrollListener(BaseHeaderView baseHeaderView, Toolbar toolbar, String str) {
        this.headerView = baseHeaderView;
        this.toolbar = toolbar;
        this.title = str;
        this.lastOffset = -1;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        if (this.lastOffset == offset) {
            return;
        }

        this.lastOffset = offset;
        // Fully expanded: if the background is already a transparent ColorDrawable, nothing
        // changes, the title included. Otherwise the background becomes transparent white and the
        // title is cleared.
        if (offset == 0) {
            Drawable toolbarBg = toolbar.getBackground();

            if (toolbarBg instanceof ColorDrawable && ((ColorDrawable)toolbarBg).getAlpha() == 0) {
                return;
            }

            toolbar.setBackgroundColor(Color.argb(0, 255, 255, 255));

            headerView.titleText.setText("");
        } else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
            toolbar.setBackgroundColor(Color.argb(255, 255, 255, 255));
            headerView.titleText.setText(title);
        } else {
            // Offsets are zero or negative, so the alpha is the collapsed fraction times 255. With
            // a range of 400, offset −100 gives 63 and clears the title, while offset −300 gives
            // 191 and sets it.
            int alpha = (int) (0.0f - ((float) offset) / appBarLayout.getTotalScrollRange() * 255.0f);
            toolbar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
            // The int alpha is compared with 127.5, so 127 and below count as below half and 128
            // and above as above. Each branch writes only when the title would actually change.
            if (alpha > 127.5 && TextUtils.isEmpty(headerView.titleText.getText().toString())) {
                headerView.titleText.setText(title);
            } else if (alpha < 127.5 && !TextUtils.isEmpty(headerView.titleText.getText().toString())) {
                headerView.titleText.setText("");
            }
        }
    }
}
