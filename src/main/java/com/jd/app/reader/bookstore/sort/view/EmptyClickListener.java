/*
 * Click listener with an empty onClick that keeps a reference to a SortHeaderView. Setting it on a
 * view makes that view clickable, so the view takes taps itself.
 */
package com.jd.app.reader.bookstore.sort.view;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

    final SortHeaderView owner;

    EmptyClickListener(SortHeaderView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // 空实现，用于点击事件未被消费而影响后续模块
    }
}
