/*
 * Registered by RakingListTagFlowLayout as its tag layout's unfold status listener; it keeps a
 * reference to that layout and declares no methods of its own.
 */
package com.jd.app.reader.bookstore.ranking.view;

import com.weltetia.app.reader.res.views.flowlayout.UnfoldStatusChangeListener;

class UnfoldListener implements UnfoldStatusChangeListener {
    final RakingListTagFlowLayout flowLayout;

    UnfoldListener(RakingListTagFlowLayout flowLayout) {
        this.flowLayout = flowLayout;
    }
}
