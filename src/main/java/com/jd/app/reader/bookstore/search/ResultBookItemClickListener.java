/*
 * Opens the book detail screen for a tapped search result and logs the click. The product id and
 * name come from the fragment's current result list at the tapped position. The id is put in the
 * bundle under ebookId. The log event carries the id, the name and the 1-based position, and is
 * queued after the screen has been started.
 */
package com.jd.app.reader.bookstore.search;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jd.app.reader.R;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.event.logs.LogsUploadEvent;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;

class ResultBookItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    ResultBookItemClickListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    final SearchResultFragment fragment;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // If any level of the result list is missing, the tap is dropped, so nothing opens and
        // nothing is logged.
        if (fragment.searchBookList == null) return;
        if (fragment.searchBookList.getData() == null) return;
        if (fragment.searchBookList.getData().getProductSearchInfos() == null) return;
        if (position >= 0 && position <= fragment.searchBookList.getData().getProductSearchInfos().size()) {
            // The data source's canClick check can veto the tap before the detail screen opens or
            // the click is logged.
            if (!fragment.searchDataSource.canClick()) {
                return;
            }
            long ebookId=fragment.searchBookList.getData().getProductSearchInfos().get(position).getProductId();
            String ebookName=fragment.searchBookList. getData().getProductSearchInfos().get(position).getProductName();
            Bundle bundle = new Bundle();
            bundle.putLong("ebookId", ebookId);
            ActivityRouter.startActivityWithAnimation(fragment.getActivity(), ActivityTag.JD_BOOKDETAIL_ACTIVITY,
                    bundle, -1, R.anim.slide_in_left, R.anim.slide_out_left, null);
            // The event's fixed codes are used as they stand. The book id goes into the timestamp
            // field and the book name into the fromId field, so readers of this log must map them
            // back that way.
            LogsUploadEvent event=new LogsUploadEvent();
            event.setLogType(2);
            event.setTimeMillis(System.currentTimeMillis());
            event.setAuto(1L);
            event.setResId(6);
            event.setClickType(20);
            event.setPos(position+1);
            event.setTimestamp(ebookId);
            event.setResType(1);
            event.setFromId(ebookName);


            // Handed to Router.executeBackground rather than run inline in the click handler.
            Router.executeBackground(event);
        }
    }
}
