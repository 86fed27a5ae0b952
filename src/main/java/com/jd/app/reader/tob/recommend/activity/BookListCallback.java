/*
 * Receives the result of a book-list request started by the activity's loadBooks and applies it to
 * that activity's views and paging state. On success with items, it picks the header title based
 * on whether a keyword is set and hands the page to showBookData. With no items, it either ends
 * load-more or shows an empty state. On failure, a first page clears the list and shows a
 * no-network or error state, while a later page marks load-more as failed. Both paths stop the
 * refresh spinner and re-enable pull-to-refresh, which loadBooks disabled.
 */
package com.jd.app.reader.tob.recommend.activity;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.tob.R;
import com.jd.app.reader.tob.recommend.event.SelectBooksListEvent;
import com.weltetia.app.reader.data.entity.tob.TobSelectBookListResult;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.StringUtils;

/**
 * 请求结果
 */
class BookListCallback extends SelectBooksListEvent.SelectBooksListCallback{

    /**
     * Activity whose package-private fields this callback reads and updates directly.
     */
    final SelectBookForWriteCommentActivity activity;

    BookListCallback(SelectBookForWriteCommentActivity activity,LifecycleOwner owner)
    {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onSuccess(TobSelectBookListResult.DataBean data) {

        if(activity.refreshLayout.isRefreshing())
        {
            activity.refreshLayout.setRefreshing(false);
        }

        // Null or empty items are treated as no data. On the first page that branch clears the
        // whole list; on a later page it only ends load-more.
        if(data.getItems() != null && data.getItems().size() != 0)
        {

            // A non-empty keyword means the results come from a search; otherwise the list is
            // titled as recent reading.
            if(!StringUtils.isEmpty(activity.keyword))
            {
                activity.headerTitleTv.setText("搜索结果");
            }else
            {
                activity.headerTitleTv.setText("最近阅读");
            }

            // showBookData replaces or appends the items depending on firstPage and then advances
            // pageIndex.
            activity.showBookData(data);

            activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
        }
        else if(!activity.firstPage)
        {
            // A later page that comes back empty means there are no more pages, so the existing
            // rows stay.
            activity.adapter.loadMoreEnd();
        }
        else
        {
            //没有数据
            activity.headerTitleTv.setText("搜索结果");
            activity.emptyLayout.setStatus(EmptyLayout.ShowStatus.NODATA, R.mipmap.res_search_no_data, "暂无匹配书籍");
            activity.adapter.getData().clear();
            activity.adapter.notifyDataSetChanged();
        }

        activity.refreshLayout.setEnabled(true);
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        if(activity.refreshLayout.isRefreshing())
        {
            activity.refreshLayout.setRefreshing(false);
        }

        // firstPage is still true here after a failed first load, refresh or retry, because only
        // showBookData clears it.
        if(activity.firstPage)
        {
            //第一页，显示空
            if(activity.adapter.getData() != null && activity.adapter.getData().size() > 0)
            {
                activity.adapter.getData().clear();
                activity.adapter.notifyDataSetChanged();
            }


            // The connectivity check at failure time picks between the no-network view and a
            // tappable error view that retries through EmptyRetryListener.
            if(!NetWorkUtils.isConnected(activity.getApplication()))
            {
                //没有网络, 无网络显示
                activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);
            }else
            {
                activity.emptyLayout.setStatus(EmptyLayout.ShowStatus.NODATA, R.mipmap.bookstore_search_data_error_icon, "数据获取失败，点击屏幕重新加载");
            }

        }else
        {
            // pageIndex was not advanced on failure, so a load-more retry asks for the same page
            // again.
            activity.adapter.loadMoreFail();
        }

        activity.refreshLayout.setEnabled(true);
    }
}
