/*
 * Makes room for a display cutout on the book detail screen on API 28 and above. When the cutout
 * reaches well below a 25 dp status bar, the toolbar grows by the cutout's top and is padded by
 * it. The cover view is then pushed below the new toolbar height.
 */
package com.weltetia.app.reader.bookdetail;

import android.graphics.Rect;
import android.os.Build;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.weltetia.app.reader.bookdetail.base.BaseCoverView;
import com.weltetia.app.reader.bookdetail.base.BaseHeaderView;
import com.weltetia.app.reader.tools.util.ScreenUtils;
import com.weltetia.app.reader.tools.util.ViewUtils;

class ToolbarInsetRunnable implements Runnable {
    final BookDetailActivity activity;
    final BaseHeaderView headerView;
    final Toolbar toolbar;
    final BaseCoverView coverView;

    ToolbarInsetRunnable(BookDetailActivity bookDetailActivity, BaseHeaderView baseHeaderView, Toolbar toolbar, BaseCoverView coverView) {
        this.activity = bookDetailActivity;
        this.headerView = baseHeaderView;
        this.toolbar = toolbar;
        this.coverView = coverView;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Below API 28 nothing changes, and any exception from the cutout lookup is only printed.
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                Rect rect = ScreenUtils.getDisplayCutoutRect(this.activity);
                int defaultStatusBarHeight = ScreenUtils.dp2px(this.activity, 25.0f);
                // Example: at 3x density 25 dp is 75 px, so a cutout top of 100 exceeds it by 25,
                // which is over 10. With a 150 px header the toolbar becomes 250 px high with 100
                // px top padding, and the cover gets a 250 px top margin.
                if (rect != null && rect.top - defaultStatusBarHeight > 10) {
                    int height = this.headerView.getHeight() + rect.top;
                    ViewUtils.setSize(this.toolbar, ViewGroup.LayoutParams.MATCH_PARENT, height);
                    this.toolbar.setPadding(0, rect.top, 0, 0);
                    ViewUtils.setMargins(this.coverView, 0, height, 0, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
