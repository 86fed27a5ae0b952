/*
 * Shows a paged list fetched with NotificationListRequest, 20 rows per page, with pull-to-refresh
 * and load-more. loadNotifications restarts at page 1 and replaces the adapter data, while
 * requestData asks for the current page and appends it. Both route their request through
 * Router.executeBackground and end in onNotificationsLoaded, which settles load-more and then
 * advances page. Both requests pass the same third argument, 0. When the activity is destroyed it
 * sends a PersonalMessageCountEvent in the background with no callback.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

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
import com.weltetia.app.reader.psersonalcenter.event.NotificationListRequest;
import com.weltetia.app.reader.psersonalcenter.adapter.PersonalCenterNotificationListAdapter;
import com.weltetia.app.reader.psersonalcenter.entity.PersonalCenterNotificationListResultEntity;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.router.event.personalcenter.PersonalMessageCountEvent;
import com.weltetia.app.reader.router.data.BaseRequestCallback;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.tools.base.BaseActivity;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/personalcenter/PersonalCenterNotificationListActivity")
public class PersonalCenterNotificationListActivity extends BaseActivity implements View.OnClickListener {
    private TextView leftView;
    private TextView titleView;
    private TextView rightView;
    private ImageView backImageView;
    private RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    EmptyLayout emptyLayout;
    PersonalCenterNotificationListAdapter adapter;
    /**
     * Passed to the adapter's constructor. Each received page is also appended here in
     * onNotificationsLoaded.
     */
    private List<PersonalCenterNotificationListResultEntity.DataBean.ItemsBean> items = new ArrayList<>();
    /**
     * Next page to request, counted from 1. It is reset before a reload and incremented after
     * every successful page.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Overwritten by every successful reply. Only the end-of-list check reads it.
     */
    private int totalCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_list);
        initViews();
        notifyPersonalMessageChange();
        initTitle();
        initRefreshListener();

        if (NetWorkUtils.isNetworkConnected(this)) {
            // Unlike the notes list, no loading state is set first. The empty layout keeps
            // whatever state the layout gives it until the first reply arrives.
            loadNotifications(false);
        } else {
            // Offline at start, the page shows the no-network state and sends no request.
            ToastUtils.showToast(BaseApplication.getJDApplication(), this.getResources().getString(R.string.network_connect_error));
            emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);
        }
    }

    private void initViews() {
        backImageView = (ImageView) findViewById(R.id.toolBar_back_iv);
        leftView = (TextView) findViewById(R.id.toolBar_left_tv);
        titleView = (TextView)findViewById(R.id.toolBar_title_tv);
        rightView = (TextView)findViewById(R.id.toolBar_right_tv);
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipeRefreshLayout);
        emptyLayout = (EmptyLayout)findViewById(R.id.emptyLayout);
        // The retry listener receives this activity so it can call back into loadNotifications.
        emptyLayout.setErrorClickListener(new NotificationRetryListener(this));
        backImageView.setOnClickListener(this);
        // The left and right toolbar views are wired to onClick, but onClick acts only on the back
        // image.
        leftView.setOnClickListener(this);
        rightView.setOnClickListener(this);
        swipeRefreshLayout.setColorSchemeColors(Color.BLACK);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PersonalCenterNotificationListAdapter(R.layout.item_notification_list_layout,items);
        // The load-more listener gets this activity; requestData is the package-private method
        // that appends the next page.
        adapter.setOnLoadMoreListener(new NotificationListLoadMoreListener(this));
        adapter.setOnItemClickListener(new NotificationItemClickListener(this));
        // Inflated without a parent and added as an adapter header above the rows.
        View headerView = LayoutInflater.from(this).inflate(R.layout.common_separator_layout,null);
        adapter.addHeaderView(headerView);
        recyclerView.setAdapter(adapter);
    }

    private void initTitle() {
        this.titleView.setText("系统消息");
    }

    private void initRefreshListener() {
        this.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull while offline sends nothing. The spinner the pull started is turned off
                // by hand, because no callback will do it.
                if (NetWorkUtils.isNetworkConnected(PersonalCenterNotificationListActivity.this)) {
                    loadNotifications(true);
                } else {
                    ToastUtils.showToast(BaseApplication.getJDApplication(), PersonalCenterNotificationListActivity.this.getResources().getString(R.string.network_connect_error));
                    PersonalCenterNotificationListActivity.this.swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolBar_back_iv) {
            this.finish();
        }
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getTotalCount() {
        return this.totalCount;
    }

    public List<PersonalCenterNotificationListResultEntity.DataBean.ItemsBean> getItems() {
        return items;
    }

    public int getPage() {
        return this.page;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //刷新消息数量
        Router.executeBackground(new PersonalMessageCountEvent());
    }

    private void notifyPersonalMessageChange(){
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    void loadNotifications(final boolean reload) {
        // true shows the spinner for a user pull, and the first load passes false. Page is reset
        // to 1 before the request is built, so the request always asks for page 1.
        this.swipeRefreshLayout.setRefreshing(reload);
        setPage(1);
        // Load-more is blocked until this reply, so page 2 cannot be requested before page 1
        // arrives. The callback re-enables it on success and failure.
        this.adapter.setEnableLoadMore(false);
        RouterEvent event = new NotificationListRequest(getPage(), pageSize, 0);
        event.setCallBack(new BaseRequestCallback(this) {
            @Override
            public void onResult(boolean success, Object data, Object eventType) {
                swipeRefreshLayout.setRefreshing(false);
                adapter.setEnableLoadMore(true);
                PersonalCenterNotificationListResultEntity.DataBean dataBean = success && data instanceof PersonalCenterNotificationListResultEntity.DataBean
                        ? (PersonalCenterNotificationListResultEntity.DataBean) data : null;
                // A failure or a payload of another type shows the no-network state. Rows already
                // on screen are left untouched.
                if (dataBean == null) {
                    emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);
                    return;
                }
                // Hides the empty layout before rows are set, so the list becomes visible for this
                // page.
                emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
                setTotalCount(dataBean.getTotalCount());
                onNotificationsLoaded(true, dataBean.getItems());
            }
        });
        Router.executeBackground(event);
    }

    void onNotificationsLoaded(boolean reload, List<PersonalCenterNotificationListResultEntity.DataBean.ItemsBean> notificationItems) {
        // A null page is treated as zero rows, which is below pageSize and therefore ends
        // load-more.
        int currentSize = notificationItems == null ? 0 : notificationItems.size();
        if (getItems() != null && notificationItems != null) {
            getItems().addAll(notificationItems);
        }
        if (reload) {
            // Reload replaces the adapter data, while a load-more appends only when the page has
            // rows.
            this.adapter.setNewData(notificationItems);
        } else if (currentSize > 0) {
            this.adapter.addData(notificationItems);
        }
        // This is checked before page++, so getPage() is the page just loaded. Load-more ends when
        // the page holds fewer than pageSize items, or when it matches totalCount from the response.
        if (currentSize < pageSize || getTotalCount() == getPage()) {
            this.adapter.loadMoreEnd(false);
        } else {
            this.adapter.loadMoreComplete();
        }
        // Example: page 2 brings 7 rows. 7 is below 20, so load-more ends and page becomes 3.
        page++;
    }

    final void requestData() {
        // Refresh is disabled while this page loads, so a pull cannot reset page mid-request. It
        // is re-enabled in the callback on either outcome.
        this.swipeRefreshLayout.setEnabled(false);
        RouterEvent event = new NotificationListRequest(getPage(), pageSize,0);
        event.setCallBack(new BaseRequestCallback(this) {
            @Override
            public void onResult(boolean success, Object data, Object eventType) {
                swipeRefreshLayout.setEnabled(true);
                PersonalCenterNotificationListResultEntity.DataBean dataBean = success && data instanceof PersonalCenterNotificationListResultEntity.DataBean
                        ? (PersonalCenterNotificationListResultEntity.DataBean) data : null;
                if (dataBean == null) {
                    // On failure page stays as it was, so the retry offered by the load-more view
                    // asks for the same page.
                    adapter.loadMoreFail();
                    return;
                }
                setTotalCount(dataBean.getTotalCount());
                onNotificationsLoaded(false, dataBean.getItems());
            }
        });
        Router.executeBackground(event);
    }
}
