/*
 * Shows the fragment's tip layout and fades it according to how far the app bar has collapsed. On
 * each offset change it reads the toolbar height and the tip's measured height from the fragment.
 * The tip stays hidden when the bar is fully expanded or not yet collapsed far enough.
 */
package com.jd.app.reader.bookstore.ranking;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.weltetia.app.reader.tools.util.LogUtils;

class RankingOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    final BSRankingFragment fragment;

    RankingOffsetListener(BSRankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // An offset of 0 means the bar is fully expanded: the tip is hidden and no log line is
        // written.
        if (verticalOffset == 0) {
            if (fragment.tipLayout.getVisibility() == View.VISIBLE) {
                fragment.tipLayout.setVisibility(View.INVISIBLE);
            }
            return;
        }
        LogUtils.log(BSRankingFragment.class.getSimpleName(), "verticalOffset:[" + verticalOffset + "]");
        // Example: toolbar 120 px, tip 60 px, verticalOffset -70 gives offset 50, which is within
        // the tip height, so the tip shows at alpha 70/120 ≈ 0.58; at -40 the offset is 80 and the
        // tip is hidden.
        int offset = verticalOffset + fragment.toolbarLayout.getHeight();
        int tipHeight = fragment.tipLayout.getMeasuredHeight();
        if (offset <= tipHeight) {
            if (fragment.tipLayout.getVisibility() == View.INVISIBLE) {
                fragment.tipLayout.setVisibility(View.VISIBLE);
            }
            float alpha = Math.abs(verticalOffset) / (float) fragment.toolbarLayout.getHeight();
            // The cap keeps alpha at 1 once the scroll exceeds the toolbar height.
            if (alpha > 1f) {
                alpha = 1f;
            }
            fragment.tipLayout.setAlpha(alpha);
        } else {
            fragment.tipLayout.setVisibility(View.INVISIBLE);
        }
    }
}
