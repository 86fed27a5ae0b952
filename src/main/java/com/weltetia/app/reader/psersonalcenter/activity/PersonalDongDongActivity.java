/*
 * onCreate shows the loading state and calls loadOrders(true), which sends a DongDongOrdersRequest
 * with page and AppConfig.pin through Router.executeBackground. The request's callback is handed
 * this activity and the reload flag. onOrdersLoaded is the method that stops the refresh and
 * load-more indicators and replaces or appends the rows; it also shows either the no-data state or
 * the list and may end load-more. The skip button and the row listener both go through openUrl,
 * which resolves a URL via WJLoginEvent before opening the web view.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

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
import com.weltetia.app.reader.psersonalcenter.event.DongDongOrdersRequest;
import com.weltetia.app.reader.psersonalcenter.adapter.PersonalCenterDongDongAdapter;
import com.weltetia.app.reader.psersonalcenter.entity.DongDongOrderEntity;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.res.views.loadmore.LoadMoreView;
import com.weltetia.app.reader.router.data.BaseRequestCallback;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.event.login.WJLoginEvent;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.base.AppConfig;
import com.weltetia.app.reader.tools.base.BaseActivity;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of the user's orders from DongDongOrdersRequest; a tapped row opens a chat page for
 * that row's order (or product). Unlike the other lists, page is kept here directly and no
 * network check is made before loading.
 */
@Route(path = "/personalcenter/PersonalDongDongActivity")
public class PersonalDongDongActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backImageView;
    private TextView titleView;
    private TextView skipView;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    PersonalCenterDongDongAdapter adapter;
    /**
     * Passed to the adapter's constructor, so the adapter starts over this list.
     */
    List<DongDongOrderEntity.DataBean.ItemsBean> items = new ArrayList<>();
    private EmptyLayout emptyLayout;
    /**
     * Sent with every order request and compared with the response's page size to end load-more.
     * Only listeners in this package can change it.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_center_dongdong);
        initViews();
        initListeners();
        // The loading state stays until onOrdersLoaded replaces it with no-network, no-data or the
        // list.
        emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
        loadOrders(true);
    }

    private void initListeners() {

        backImageView.setOnClickListener(this);
        skipView.setOnClickListener(this);

        adapter.setOnItemClickListener(new DongDongItemClickListener(this));
        adapter.setOnLoadMoreListener(new DongDongLoadMoreListener(this));
        swipeRefreshLayout.setOnRefreshListener(new DongDongRefreshListener(this));
    }

    private void initViews() {
        backImageView = (ImageView) findViewById(R.id.toolBar_back_iv);
        titleView = (TextView)findViewById(R.id.toolBar_title_tv);
        titleView.setText("选择相关书籍");
        skipView = (TextView)findViewById(R.id.skip_tv);

        swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        emptyLayout = findViewById(R.id.emptyLayout);
        adapter = new PersonalCenterDongDongAdapter(R.layout.item_dongdong_layout,items);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        View headerView = LayoutInflater.from(this).inflate(R.layout.common_separator_layout,null);
        adapter.addHeaderView(headerView);
        // The adapter is given a custom load-more footer, and load-more is on from the start,
        // before any page has arrived.
        adapter.setLoadMoreView(new LoadMoreView());
        adapter.setEnableLoadMore(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolBar_back_iv) {
            finish();
        } else if (v.getId() == R.id.skip_tv) {
            // Skip opens the shop's chat entry, without a row's order or product.
            String url = "https://chat.shop.example/chat/index.action?venderId=1&entry=reader_self_shop";
            openUrl(url);
        }
    }

    /**
     * The URL is handed to WJLoginEvent; its signed-in jump link opens in the web view, a failure
     * shows the network error toast.
     */
    void openUrl(String url) {
        RouterEvent event = new WJLoginEvent(url);
        event.setCallBack(new BaseRequestCallback(this) {
            @Override
            public void onResult(boolean success, Object data, Object eventType) {
                // A failed login call shows the network error. A success whose data is not a
                // String does nothing.
                if (!success) {
                    ToastUtils.showToast(BaseApplication.getJDApplication(), getResources().getString(R.string.network_connect_error));
                } else if (data instanceof String) {
                    Bundle bundle = new Bundle();
                    // The resolved string travels to the web view screen under the key "url".
                    bundle.putString("url", (String) data);
                    ActivityRouter.startActivityWithBundle(PersonalDongDongActivity.this, ActivityTag.JD_WEBVIEW_ACTIVITY, bundle);
                }
            }
        });
        Router.executeBackground(event);
    }

    void loadOrders(final boolean reload) {
        // The reload flag is not sent with the request. It travels only to the callback, which
        // decides between replacing and appending.
        RouterEvent event = new DongDongOrdersRequest(this.page, AppConfig.pin);
        event.setCallBack(new DongDongOrderCallback(this, this, reload));
        Router.executeBackground(event);
    }

    void onOrdersLoaded(DongDongOrderEntity.DataBean ordersResult, boolean reload) {
        // Both progress indicators are stopped before the null check, so a failed load does not
        // leave a spinner running.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }

        if (adapter.isLoading()) {
            adapter.loadMoreComplete();
        }

        // A null result shows the no-network state, whatever the adapter already holds.
        if (null == ordersResult) {
            emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);
            return;
        }


        if(reload){
            // Reload replaces the adapter data with this page, while a load-more appends it.
            adapter.setNewData(ordersResult.getItems());
        }else {
            adapter.addData(ordersResult.getItems());
        }


        // Checks the adapter's total data after the merge, so an empty appended page does not
        // bring back the no-data state.
        if (adapter.getData().size() == 0) {
            emptyLayout.setStatus(EmptyLayout.ShowStatus.NODATA, R.mipmap.dongdong_nodata_img, "还没有相关书籍");
        } else {
            emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
        }

        // Example: page 2 with a response page size of 2 ends load-more. Page 1 with size 2 leaves
        // it open, since loadMoreComplete was already called above if a load was running.
        if (this.page >= ordersResult.getPageSize()) {
            adapter.loadMoreEnd(false);
        }
    }
}
