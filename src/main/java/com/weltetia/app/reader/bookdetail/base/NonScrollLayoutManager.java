/*
 * A vertical LinearLayoutManager that reports it cannot scroll vertically, so the review list
 * never scrolls by itself.
 */
package com.weltetia.app.reader.bookdetail.base;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

class NonScrollLayoutManager extends LinearLayoutManager {
    final BaseReView reView;

    NonScrollLayoutManager(BaseReView baseReView, Context context) {
        super(context);
        this.reView = baseReView;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
