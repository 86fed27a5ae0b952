/*
 * Posts a ListScrolledEvent on the default EventBus when the suggestion list moves vertically by
 * more than the fragment's touchSlop in one scroll callback. The state-change override only passes
 * the call through.
 */
package com.jd.app.reader.bookstore.search;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.app.reader.tools.event.ListScrolledEvent;

import org.greenrobot.eventbus.EventBus;

class SuggestScrollListener extends RecyclerView.OnScrollListener {
    SuggestScrollListener(SearchSuggestFragment fragment) {
        this.fragment = fragment;
    }

    final SearchSuggestFragment fragment;

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // dy is the distance since the last callback, so slow scrolling in steps no larger than
        // touchSlop, for example 3 px against a slop of 8, posts nothing.
        if (Math.abs(dy) > fragment.touchSlop) {
            EventBus.getDefault().post(new ListScrolledEvent());
        }
    }
}
