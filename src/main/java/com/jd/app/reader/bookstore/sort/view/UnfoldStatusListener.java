/*
 * Keeps a MyTagFlowLayout and is registered as the flow layout's unfold-status listener, with no
 * methods of its own.
 */
package com.jd.app.reader.bookstore.sort.view;

import com.weltetia.app.reader.res.views.flowlayout.UnfoldStatusChangeListener;

class UnfoldStatusListener implements UnfoldStatusChangeListener {

    final MyTagFlowLayout layout;

    UnfoldStatusListener(MyTagFlowLayout layout) {
        this.layout = layout;
    }
}
