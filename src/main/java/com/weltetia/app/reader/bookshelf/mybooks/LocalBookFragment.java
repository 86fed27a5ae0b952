/*
 * Shows the imported local books in a swipe-to-refresh list and keeps each row's upload state
 * current. Loading starts from refresh or from the tab becoming visible, runs in the background
 * through the router, and comes back through onBooksLoaded, which fills the adapter and rebuilds
 * the id-to-book map. Upload progress events then use that map to update single rows. The
 * dataLoaded and hasLoadedPage flags order these paths: nothing loads before the views exist, and
 * a visible tab loads once until hasLoadedPage is cleared.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.weltetia.app.reader.bookshelf.R;
import com.weltetia.app.reader.bookshelf.entity.ImportBookEntity;
import com.weltetia.app.reader.bookshelf.event.ImportLocalBooksEvent;
import com.weltetia.app.reader.bookshelf.mybooks.adapter.ImportLocalBookListAdapter;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.command.DeleteBookEvent;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.event.ActivityDestroyEvent;
import com.weltetia.app.reader.tools.event.UploadProgressEvent;
import com.weltetia.app.reader.tools.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocalBookFragment extends MyBookBaseFragment {
    ImportLocalBookListAdapter adapter;
    private List<ImportBookEntity> bookList = new ArrayList();
    /**
     * Maps a book id to the same entity object held in the adapter's list; it is rebuilt on every
     * successful load so progress events can find a row by id.
     */
    private Map<Long, ImportBookEntity> uploadingMap = new HashMap();

    /**
     * Sends a delete-book event for this single book id with the flag true, run in the background,
     * and the result comes back through LocalBookRefreshCallback.
     */
    void submitBookUpload(ImportBookEntity bookEntity) {
        RouterEvent deleteBookEvent = new DeleteBookEvent(CollectionUtils.listOf(bookEntity.getJdBook().getId()), true);
        deleteBookEvent.setCallBack(new LocalBookRefreshCallback(this, this));
        Router.executeBackground(deleteBookEvent);
    }

    /**
     * Receives the loaded list, or null when loading failed. The spinners are stopped first so
     * they end on the error path too.
     */
    void onBooksLoaded(List<ImportBookEntity> list, boolean isClear) {
        this.hasLoadedPage = true;
        if (this.adapter.isLoading()) {
            this.adapter.loadMoreComplete();
        }
        if (this.swipeRefreshLayout.isRefreshing()) {
            this.swipeRefreshLayout.setRefreshing(false);
        }
        if (list == null) {
            showNetworkError();
            return;
        }
        this.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
        this.adapter.setNewData(list);
        // Checked after setNewData so the empty view matches the list just shown.
        if (this.adapter.getData().size() == 0) {
            showEmptyState();
        }
        // Load-more is disabled for this list in onActivityCreated, so it is marked ended after
        // each load.
        this.adapter.loadMoreEnd(false);
        this.uploadingMap.clear();
        // If two books share an id, the later one in the list takes the map slot.
        for (int i = 0; i < list.size(); i++) {
            this.uploadingMap.put(Long.valueOf(list.get(i).getJdBook().getId()), list.get(i));
        }
    }

    private void showEmptyState() {
        // The message is the same either way; only the image changes when a search keyword is set.
        if (TextUtils.isEmpty(this.searchText)) {
            this.emptyLayout.setStatus(EmptyLayout.ShowStatus.NODATA, R.mipmap.mybooks_nodata_img, "暂无书籍，去书城逛逛吧");
        } else {
            this.emptyLayout.setStatus(EmptyLayout.ShowStatus.NODATA, R.mipmap.res_search_no_data, "暂无书籍，去书城逛逛吧");
        }
    }

    void showNetworkError() {
        this.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);
    }

    private void bindListeners() {
        this.swipeRefreshLayout.setOnRefreshListener(new LocalBookRefreshListener(this));
        this.adapter.setOnItemChildClickListener(new LocalBookItemChildClickListener(this));
        this.adapter.setOnItemLongClickListener(new LocalBookItemLongClickListener(this));
    }

    public void refresh() {
        this.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
        loadData(this.searchText, true);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_addbook_publish, viewGroup, false);
        this.rootView = inflate;
        return inflate;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.swipeRefreshLayout = (SwipeRefreshLayout) this.rootView.findViewById(R.id.mSwipeRefreshLayout);
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.recyclerView);
        this.emptyLayout = (EmptyLayout) this.rootView.findViewById(R.id.emptyLayout);
        this.emptyLayout.setErrorClickListener(new LocalBookRetryListener(this));
        this.emptyLayout.setBackgroundColor(BaseApplication.getJDApplication().getResources().getColor(R.color.white));
        this.adapter = new ImportLocalBookListAdapter(getActivity(), this.bookList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.adapter.setEnableLoadMore(false);
        this.recyclerView.setAdapter(this.adapter);
        ((SimpleItemAnimator) this.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        bindListeners();
        this.dataLoaded = true;
        // dataLoaded marks the views as ready. setUserVisibleHint can run before this point and
        // must not touch emptyLayout until then, so a tab that is already visible is loaded here
        // instead.
        if (getUserVisibleHint()) {
            refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ActivityDestroyEvent activityDestroyEvent) {
        // Any destroyed-activity event triggers a full reload of the list.
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UploadProgressEvent uploadProgressEvent) {
        long bookId = uploadProgressEvent.getBookId();
        if (this.uploadingMap != null) {
            ImportBookEntity importBookEntity = this.uploadingMap.get(Long.valueOf(bookId));
            if (importBookEntity != null) {
                // The row index comes from looking up the same entity in the adapter's data.
                // Upload state, progress and upload id are copied from the event, and then only
                // that row is redrawn.
                int indexOf = this.adapter.getData().indexOf(importBookEntity);
                importBookEntity.setUploadState(uploadProgressEvent.getUploadState());
                importBookEntity.setUploadProgress(uploadProgressEvent.getUploadProgress());
                importBookEntity.setUploadId(uploadProgressEvent.getUploadId());
                this.adapter.notifyItemChanged(indexOf);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only when the tab becomes visible after the views exist and nothing has loaded
        // since hasLoadedPage was last cleared, for example by a new search in MyBookActivity.
        if (isVisibleToUser && this.dataLoaded && !this.hasLoadedPage) {
            this.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
            this.swipeRefreshLayout.setRefreshing(true);
            loadData(this.searchText, true);
        }
    }

    @Override
    protected void loadData(String keyWord, boolean isClear) {
        // The import-list event runs in the background, and LocalBookListCallback receives the
        // result together with isClear.
        RouterEvent importLocalBooksEvent = new ImportLocalBooksEvent();
        importLocalBooksEvent.setCallBack(new LocalBookListCallback(this, this, isClear));
        Router.executeBackground(importLocalBooksEvent);
    }

    /**
     * Static forwarders to the instance methods of the same name.
     */
    static void submitBookUpload(LocalBookFragment fragment, ImportBookEntity entity) {
        fragment.submitBookUpload(entity);
    }

    static void onBooksLoaded(LocalBookFragment fragment, List list, boolean isClear) {
        fragment.onBooksLoaded(list, isClear);
    }
}
