/*
 * Shows a paged list fetched with NotesForBookRequest, 20 rows per page, in a RecyclerView with a
 * separator header, pull-to-refresh and load-more. loadNotes resets page to 1 and replaces the
 * adapter data, while requestData asks for the current page and appends it. Both send their
 * request through Router.executeBackground and finish in onNotesLoaded, which ends or reopens
 * load-more and then advances page, so after each load page names the next page to ask for. Each
 * path blocks the other while its request is in flight: a reload turns load-more off, and a
 * load-more disables the swipe refresh.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.psersonalcenter.R;
import com.weltetia.app.reader.psersonalcenter.event.NotesForBookRequest;
import com.weltetia.app.reader.psersonalcenter.adapter.PersonalCenterNotesListForBooksAdapter;
import com.weltetia.app.reader.psersonalcenter.entity.PersonalCenterNotesListForBooksResultEntity;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.router.data.BaseRequestCallback;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.tools.base.BaseActivity;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/personalcenter/PersonalCenterNotesListForBookActivity")
public class PersonalCenterNotesListForBookActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleView;
    private TextView rightView;
    private ImageView backImageView;
    private RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    EmptyLayout emptyLayout;
    PersonalCenterNotesListForBooksAdapter adapter;
    /**
     * Rows received so far. This same list instance is passed to the adapter's constructor, and
     * onNotesLoaded appends every received page to it.
     */
    private List<PersonalCenterNotesListForBooksResultEntity.DataBean.ItemsBean> items = new ArrayList<>();
    /**
     * Next page to request, counted from 1. loadNotes resets it to 1 and onNotesLoaded advances it
     * after each successful reply.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Total from the last successful response. It is read only by the end-of-list check in
     * onNotesLoaded.
     */
    private int totalCount;
    PersonalCenterNotesListForBooksResultEntity.DataBean.ItemsBean selectedItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_center_my_notes_books_list);
        initViews();
        initTitle();
        initRefreshListener();
        // With no connection no request is sent. The empty layout then shows its no-network state
        // instead of the loading state.
        if (NetWorkUtils.isNetworkConnected(this)) {
            emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
            // false keeps the swipe spinner hidden on the first load, because the empty layout is
            // already showing progress.
            loadNotes(false);
        } else {
            ToastUtils.showToast(BaseApplication.getJDApplication(), this.getResources().getString(R.string.network_connect_error));
            emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result with request code 20001 does anything: it reloads from page 1
        // with the spinner showing. Other codes and cancelled results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 20001:
                    refreshFromResult(data);
                    break;
            }
        }
    }

    private void initViews(){
        backImageView = (ImageView) findViewById(R.id.toolBar_back_iv);
        titleView = (TextView)findViewById(R.id.toolBar_title_tv);
        rightView = (TextView)findViewById(R.id.toolBar_right_tv);
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipeRefreshLayout);
        emptyLayout = (EmptyLayout)findViewById(R.id.emptyLayout);
        // The retry listener and the other listeners below are each given this activity, so they
        // can call back into its package-private load methods.
        emptyLayout.setErrorClickListener(new NotesForBookRetryListener(this));


        backImageView.setOnClickListener(this);
        swipeRefreshLayout.setColorSchemeColors(Color.BLACK);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built over the items field, so both refer to the same list from the
        // start.
        adapter = new PersonalCenterNotesListForBooksAdapter(R.layout.item_my_notes_layout, items);
        // Inflated with no parent, so the separator header takes no layout params from a
        // container.
        View headerView = LayoutInflater.from(this).inflate(R.layout.common_separator_layout,null);
        adapter.addHeaderView(headerView);
        adapter.setOnLoadMoreListener(new NotesForBookLoadMoreListener(this));
        adapter.setOnItemClickListener(new NotesForBookItemClickListener(this));
        recyclerView.setAdapter(adapter);
    }

    private void initTitle() {
        titleView.setText("我的笔记");
    }

    private void initRefreshListener() {
        swipeRefreshLayout.setOnRefreshListener(new NotesForBookRefreshListener(this));
    }

    final void requestData() {
        // Refresh is switched off while a load-more page is in flight, so a pull cannot reset page
        // to 1 under it. The callback turns it back on for success and failure alike.
        this.swipeRefreshLayout.setEnabled(false);
        RouterEvent event = new NotesForBookRequest(getPage(), pageSize);
        event.setCallBack(new BaseRequestCallback(this) {
            @Override
            public void onResult(boolean success, Object data, Object eventType) {
                swipeRefreshLayout.setEnabled(true);
                // A failed call, or a payload of any other type, becomes null. Load-more then
                // shows its failure state and page is not advanced, so a retry asks for the same
                // page again.
                PersonalCenterNotesListForBooksResultEntity.DataBean dataBean = success && data instanceof PersonalCenterNotesListForBooksResultEntity.DataBean
                        ? (PersonalCenterNotesListForBooksResultEntity.DataBean) data : null;
                if (dataBean == null) {
                    adapter.loadMoreFail();
                    return;
                }
                setTotalCount(dataBean.getTotalCount());
                onNotesLoaded(false, dataBean.getItems());
            }
        });
        Router.executeBackground(event);
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getTotalCount() {
        return this.totalCount;
    }

    public int getPage() {
        return this.page;
    }

    public List<PersonalCenterNotesListForBooksResultEntity.DataBean.ItemsBean> getItems() {
        return items;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolBar_back_iv) {
            this.finish();
        }
    }

    /**
     * The returned intent is not read. Any OK result for this request code simply reloads the
     * list.
     */
    private void refreshFromResult(Intent event) {
        this.loadNotes(true);
    }

    void loadNotes(final boolean  reload) {
        // true shows the swipe spinner; the first load from onCreate passes false. The callback
        // hides the spinner on every reply.
        this.swipeRefreshLayout.setRefreshing(reload);
        setPage(1);
        // Load-more stays off until page 1 answers, so a scroll cannot ask for page 2 before page
        // 1 has come back.
        this.adapter.setEnableLoadMore(false);
        RouterEvent event = new NotesForBookRequest(getPage(), pageSize);
        event.setCallBack(new BaseRequestCallback(this) {
            @Override
            public void onResult(boolean success, Object data, Object eventType) {
                swipeRefreshLayout.setRefreshing(false);
                adapter.setEnableLoadMore(true);
                PersonalCenterNotesListForBooksResultEntity.DataBean dataBean = success && data instanceof PersonalCenterNotesListForBooksResultEntity.DataBean
                        ? (PersonalCenterNotesListForBooksResultEntity.DataBean) data : null;
                if (dataBean == null) {
                    // A failed reload shows the no-network state, whose error click goes to the
                    // retry listener set in initViews.
                    emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);
                    return;
                }
                emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
                setTotalCount(dataBean.getTotalCount());
                onNotesLoaded(true, dataBean.getItems());
            }
        });
        Router.executeBackground(event);
    }

    void onNotesLoaded(boolean reload, List<PersonalCenterNotesListForBooksResultEntity.DataBean.ItemsBean> currentItems) {
        // A null page counts as zero rows. That is below pageSize, so load-more ends further down.
        int currentSize = currentItems == null ? 0 : currentItems.size();
        if (getItems() != null && currentItems != null) {
            getItems().addAll(currentItems);
        }
        if (reload) {
            // On reload the adapter's data is replaced by this page. Otherwise rows are appended,
            // and only when the page has any.
            this.adapter.setNewData(currentItems);
        } else if (currentSize > 0) {
            this.adapter.addData(currentItems);
        }
        // This runs before page++, so getPage() is the page just received. When the page holds
        // fewer than pageSize items, or getPage() equals the server's totalCount, load-more ends.
        // Otherwise it stays open.
        if (currentSize < pageSize || getTotalCount() == getPage()) {
            this.adapter.loadMoreEnd(false);
        } else {
            this.adapter.loadMoreComplete();
        }
        // Example: page 1 returns 20 rows with totalCount 45. 20 is not below 20 and 45 is not 1,
        // so load-more stays open and page becomes 2.
        page++;
    }
}
