/*
 * Lists recently read books page by page with RecentlyReadListParams, which carries the page, a
 * page size of 20, the finishedOnly filter flag and a row count. loadRecords restarts at page 1
 * with a count of 0 and replaces the rows, while requestData sends the adapter's current row count
 * and appends. Both end in onRecordsLoaded, then copy the adapter's size into bookCount and write
 * it into the title. A long press leads through confirmDelete to deleteItem, which sends a
 * DeleteRecentlyReadRequest whose callback receives the row index. The filter popup is built
 * lazily by initFilterPopup and anchored to the filter row.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.psersonalcenter.R;
import com.weltetia.app.reader.psersonalcenter.event.DeleteRecentlyReadRequest;
import com.weltetia.app.reader.psersonalcenter.event.RecentlyReadListParams;
import com.weltetia.app.reader.psersonalcenter.adapter.PersonalCenterRecentlyReadListAdapter;
import com.weltetia.app.reader.psersonalcenter.entity.PersonalCenterRecentlyReadListResultEntity;
import com.weltetia.app.reader.res.dialog.bottom.BottomDialog;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.router.data.BaseRequestCallback;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.tools.base.BaseActivity;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.ScreenUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.util.List;

/**
 * Recently read books with a two-entry filter and the loaded count in the title. A tap opens the
 * book's detail page, a long press offers to delete it.
 */
@Route(path = "/personalcenter/PersonalCenterRecentlyReadListActivity")
public class PersonalCenterRecentlyReadListActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleView;
    private ImageView backImageView;
    private RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    EmptyLayout emptyLayout;
    PersonalCenterRecentlyReadListAdapter adapter;
    /**
     * Never assigned in this class, so it stays null. The adapter is built with it, and the null
     * check in onRecordsLoaded skips the append.
     */
    private List<PersonalCenterRecentlyReadListResultEntity.DataBean.ItemsBean> items;
    private int page = 1;
    private int pageSize = 20;
    private int totalCount;
    /**
     * Read only by canLoadMore. In this class it is set only through setTotalPage.
     */
    private int totalPage;
    /**
     * Size of the adapter data after the last successful load; the title shows it.
     */
    int bookCount;
    /**
     * Passed to the adapter as its edit-mode flag when the adapter is built.
     */
    private boolean showActions = false;
    /**
     * Sent with every list request. It also picks the empty-state message in showEmptyView.
     */
    boolean finishedOnly = false;
    private LinearLayout filterLayout;
    TextView filterTypeView;
    ImageView filterIconView;
    /**
     *  筛选的popup list
     */
    ListPopupWindow filterPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_center_recently_read_list);
        initViews();
        initTitle();
        initFlags();
        initRefreshListener();
        if (NetWorkUtils.isNetworkConnected(this)) {
            // Unlike the other lists, the first load passes true, so the swipe spinner shows while
            // page 1 loads.
            loadRecords(true);
        } else {
            ToastUtils.showToast(BaseApplication.getJDApplication(), this.getResources().getString(R.string.network_connect_error));
            emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);
        }
    }

    private void initFlags() {
        // The field is already false from its initializer when initViews passes it to setEditMode,
        // so this reset does not change the adapter's mode.
        this.showActions = false;
    }

    private void initViews() {
        backImageView = (ImageView) findViewById(R.id.toolBar_back_iv);
        titleView = (TextView)findViewById(R.id.toolBar_title_tv);
        filterLayout = findViewById(R.id.ll_book_filter);
        filterTypeView =  filterLayout.findViewById(R.id.tv_filterType);
        filterIconView =  filterLayout.findViewById(R.id.iv_selector_icon);
        // The filter label starts on this text. The filter adapter and button listener get the
        // activity, so they can change it and finishedOnly.
        filterTypeView.setText("读过");

        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipeRefreshLayout);
        emptyLayout = (EmptyLayout)findViewById(R.id.emptyLayout);
        emptyLayout.setErrorClickListener(new RecentlyReadRetryListener(this));
        backImageView.setOnClickListener(this);
        swipeRefreshLayout.setColorSchemeColors(Color.BLACK);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PersonalCenterRecentlyReadListAdapter(R.layout.item_personal_center_recently_read_layout,items);
        adapter.setEditMode(this.showActions);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestData();
            }
        });
        adapter.setOnItemClickListener(new RecentlyReadItemClickListener(this));
        // The long-click listener gets this activity; confirmDelete takes the position it is
        // given.
        adapter.setOnItemLongClickListener(new RecentlyReadItemLongClickListener(this));

        View headerView = LayoutInflater.from(this).inflate(R.layout.common_separator_layout,null);
        adapter.addHeaderView(headerView);
        recyclerView.setAdapter(adapter);

        filterLayout.setOnClickListener(new RecentlyReadFilterButtonListener(this));
    }

    /**
     * Built once and then reused. The dismiss listener turns the icon back however the popup
     * closes, including a tap outside the modal popup.
     */
    final void initFilterPopup() {
        if (filterPopup == null) {
            filterPopup = new ListPopupWindow(this);
            // The popup width is 95 dp converted to pixels for this screen.
            filterPopup.setWidth(ScreenUtils.dip2px(this, 95.0F));
            filterPopup.setModal(true);
            filterPopup.setOnDismissListener(new RecentlyReadPopupDismissListener(this));
            filterPopup.setAdapter(new RecentlyReadFilterAdapter(this));
            filterPopup.setAnchorView(filterLayout);
        }
    }

    private void initRefreshListener() {
        swipeRefreshLayout.setOnRefreshListener(new RecentlyReadRefreshListener(this));
    }

    private void initTitle() {
        titleView.setText(R.string.personal_center_recently_read_title_str);
    }

    final void requestData() {
        this.swipeRefreshLayout.setEnabled(false);
        // The count of rows already in the adapter goes into the request, with 0 if there is no
        // adapter or no data. loadRecords always sends 0.
        int size = this.adapter != null && this.adapter.getData() != null ? this.adapter.getData().size() : 0;
        RouterEvent event = new RecentlyReadListParams(this.getPage(), pageSize, finishedOnly, size);
        event.setCallBack(new BaseRequestCallback(this) {
            @Override
            public void onResult(boolean success, Object data, Object eventType) {
                // Refresh is re-enabled on every reply, after being disabled so a pull cannot
                // reset page during a load-more.
                swipeRefreshLayout.setEnabled(true);
                PersonalCenterRecentlyReadListResultEntity.DataBean dataBean = success && data instanceof PersonalCenterRecentlyReadListResultEntity.DataBean
                        ? (PersonalCenterRecentlyReadListResultEntity.DataBean) data : null;
                if (dataBean == null) {
                    // On failure page does not advance, and the title keeps its previous count.
                    adapter.loadMoreFail();
                    return;
                }
                setTotalCount(dataBean.getTotalCount());
                onRecordsLoaded(false, dataBean.getItems());
                // bookCount comes from the adapter's own data after the append, not from
                // totalCount.
                setBookCount(adapter.getData().size());
                updateTitleCount();
            }
        });
        Router.executeBackground(event);
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    /** True while the next page to load is within the server's page count. */
    boolean canLoadMore() {
        return this.page <= this.totalPage;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getTotalCount() {
        return this.totalCount;
    }

    public List<PersonalCenterRecentlyReadListResultEntity.DataBean.ItemsBean> getItems() {
        return this.items;
    }

    public int getPage() {
        return this.page;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolBar_back_iv) {
            this.finish();
        }
    }

    /**
     * Only the confirm button deletes; cancel closes the dialog.
     */
    final void confirmDelete(final int position) {
        // The listener keeps the position, so the row index chosen on the long press is the one
        // deleteItem receives.
        new BottomDialog(this, "是否确定删除？", "确定", "取消", new RecentlyReadDeleteDialogListener(this, position)).show();
    }

    final void deleteItem(final int itemIndex) {
        // With no adapter or no data nothing happens. Only an index outside the data shows the
        // refresh-and-retry toast.
        if (this.adapter != null && this.adapter.getData() != null) {
            if(itemIndex>=0 && itemIndex<this.adapter.getData().size()){
                PersonalCenterRecentlyReadListResultEntity.DataBean.ItemsBean item = (PersonalCenterRecentlyReadListResultEntity.DataBean.ItemsBean)this.adapter.getData().get(itemIndex);
                if (item != null) {
                    //ebookid和impbookid，只有一个需要根据isimp判断
                    long ebookId = item.isImp() ? 0L : item.getEbookId();
                    // Example: a row with isImp true and getEbookId 55 sends ebookId 0 and impId
                    // 55. The same row with isImp false sends 55 and 0.
                    long impId = item.isImp() ? item.getEbookId() : 0L;
                    RouterEvent event = new DeleteRecentlyReadRequest(ebookId, impId);
                    // The callback receives the activity twice, once as its context argument, plus
                    // the index, so it can act on the same row once the delete replies.
                    event.setCallBack(new RecentlyReadDeleteCallback(this, this, itemIndex));
                    Router.executeBackground(event);
                }
            }else {
                ToastUtils.showToast(BaseApplication.getJDApplication(), "请刷新后重试");
            }
        }
    }

    void loadRecords(final boolean reload) {
        // true shows the spinner, and page is reset before the request reads it, so this always
        // asks for page 1.
        this.swipeRefreshLayout.setRefreshing(reload);
        this.setPage(1);
        // Load-more stays off until page 1 replies; the callback re-enables it on both outcomes.
        this.adapter.setEnableLoadMore(false);
        RouterEvent event = new RecentlyReadListParams(this.getPage(), pageSize, finishedOnly, 0);
        event.setCallBack(new BaseRequestCallback(this) {
            @Override
            public void onResult(boolean success, Object data, Object eventType) {
                swipeRefreshLayout.setRefreshing(false);
                adapter.setEnableLoadMore(true);
                PersonalCenterRecentlyReadListResultEntity.DataBean dataBean = success && data instanceof PersonalCenterRecentlyReadListResultEntity.DataBean
                        ? (PersonalCenterRecentlyReadListResultEntity.DataBean) data : null;
                if (dataBean == null) {
                    // A failed reload shows no-network and leaves the title and rows as they were.
                    emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);
                    return;
                }
                emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
                setTotalCount(dataBean.getTotalCount());
                onRecordsLoaded(true, dataBean.getItems());
                setBookCount(adapter.getData().size());
                updateTitleCount();
                // The layout is hidden first, and switched to the no-data state only when the
                // reload produced zero rows.
                if (adapter.getData().isEmpty()) {
                    showEmptyView();
                }
            }
        });
        Router.executeBackground(event);
    }

    void onRecordsLoaded(boolean reload, List<PersonalCenterRecentlyReadListResultEntity.DataBean.ItemsBean> currentItems) {
        // A null page counts as zero rows and ends load-more.
        int currentSize = currentItems == null ? 0 : currentItems.size();
        if (this.getItems() != null) {
            // With items null this append is skipped. A non-null list here would be given
            // currentItems as it is.
            this.getItems().addAll(currentItems);
        }
        if (reload) {
            this.adapter.setNewData(currentItems);
        } else if (currentSize > 0) {
            this.adapter.addData(currentItems);
        }
        // This runs before page++, so getPage() is the page just loaded. Load-more ends when the
        // page holds fewer than pageSize rows, or when it equals totalCount from the response.
        if (currentSize < pageSize || this.getTotalCount() == this.getPage()) {
            this.adapter.loadMoreEnd(false);
        } else {
            this.adapter.loadMoreComplete();
        }
        // Example: page 1 returns 20 rows and totalCount is 3. 20 is not below 20 and 3 is not 1,
        // so load-more stays open and page becomes 2.
        page++;
    }

    public void setBookCount(int bookCount) {
        this.bookCount = bookCount;
    }

    public int getBookCount() {
        return this.bookCount;
    }

    final void updateTitleCount() {
        // Fills the title format string with bookCount, with any negative count shown as 0.
        titleView.setText(String.format(getResources().getString(R.string.personal_center_recently_read_title_format_str), this.getBookCount() >= 0 ? this.getBookCount() : 0));
    }

    final void showEmptyView() {
        // Shows the no-data image with one of two messages, chosen by finishedOnly.
        this.emptyLayout.setStatus(EmptyLayout.ShowStatus.NODATA, R.mipmap.personcenter_book_read_no_data, finishedOnly ? "最近没有读完什么书": "最近没有读什么书");
    }
}
