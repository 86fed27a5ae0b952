/*
 * Handles a category audio-book list response for BSSecoundSortActivity, either as a first page or
 * as an appended page depending on loadMore. A first page replaces activity.listEntity and the
 * shown list. A later page is appended to the adapter, and once pageNumber reaches the total page
 * count of the stored entity, an end marker is posted. A failure either rolls paging back through
 * a delayed task or switches the empty layout to a no-network or no-data state.
 */
package com.jd.app.reader.bookstore.sort;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.R;
import com.jd.app.reader.bookstore.entity.BSSecoundSortListEntity;
import com.jd.app.reader.bookstore.entity.BSSecoundSortListInfoEntity;
import com.jd.app.reader.bookstore.events.CategoriesAudioBooksEvent.CategoriesAudioBooksCallBack;
import com.weltetia.app.reader.res.views.EmptyLayout;

import java.util.List;

class AudioBookListCallback extends CategoriesAudioBooksCallBack {
         final BSSecoundSortActivity activity;
         final boolean loadMore;
         final boolean forceRefresh;

         AudioBookListCallback(BSSecoundSortActivity activity, LifecycleOwner owner, boolean loadMore, boolean forceRefresh) {
             super(owner);
             this.activity = activity;
             this.loadMore = loadMore;
             this.forceRefresh = forceRefresh;
         }

         @Override
         public void onSuccess(BSSecoundSortListEntity result) {

             // This runs before the result is checked, so the footer leaves its loading state even
             // when the response has no items.
             if(null != activity.adapter && activity.adapter.isLoading()){
                 activity.adapter.loadMoreComplete();
             }

             // 请求成功的方法体
             if (result != null && result.getData() != null && result.getData().getItems() != null) {
                 if (!loadMore) {
                     activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
                     activity.listEntity = result;

                     activity.showBookList(result.getData().getItems());
                 } else {
                     List<BSSecoundSortListInfoEntity> items = result.getData().getItems();
                     if (items.size() > 0) {
                         activity.adapter.addData(items);
                     }
                     // The total comes from the first-page entity, so this branch relies on
                     // listEntity having been set by an earlier non-load-more success. Example:
                     // with 3 total pages, arriving at pageNumber 3 posts the end marker 100 ms
                     // later.
                     int totalPages = activity.listEntity.getData().getTotalPage();
                     if (activity.pageNumber >= totalPages) {
                         activity.bookList.postDelayed(new SecondSortLoadMoreEndTask(this), 100);
                     }
                 }
             } else {
                 // A null result, data or item list on a paged request ends paging at once. On a
                 // first request it shows the no-data message instead.
                 if (loadMore) {
                     activity.adapter.loadMoreEnd(false);
                 } else {
                     activity.emptyLayout.setStatus(EmptyLayout.ShowStatus.NODATA,
                             R.mipmap.bookstore_sort_nodata_icon, "去看看其它分类吧");
                 }
             }
         }

         @Override
         public void onFail(int errCode, String errMessage) {
             // Once a list has been shown, a failure keeps it visible and posts
             // SecondSortLoadMoreFailTask instead of covering the list with an error state.
             if (loadMore || activity.listEntity != null) {
                 activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
                 activity.bookList.postDelayed(new SecondSortLoadMoreFailTask(this), 100);
             } else {
                 // Only an error code of -1 hides the list and shows the no-network view with a
                 // tap-to-retry listener. Any other code shows the no-data message.
                 if (errCode == -1) {
                     activity.bookList.setVisibility(View.GONE);
                     activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);
                     activity.emptyLayout.setErrorClickListener(new SecondSortLoadRetryListener(this));
                 }else {
                     activity.emptyLayout.setStatus(EmptyLayout.ShowStatus.NODATA,
                             R.mipmap.bookstore_sort_nodata_icon, "去看看其它分类吧");
                 }
             }
         }
     }
