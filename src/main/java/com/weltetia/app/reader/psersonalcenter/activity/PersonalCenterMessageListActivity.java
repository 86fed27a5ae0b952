/*
 * Message list screen that loads notifications 20 per page by posting a NotificationListRequest
 * through the Router. fetchMessages restarts from page 1 for the first load, for pull-to-refresh
 * and on restart, and its results come to MessageListDataCallback. reloadCurrentPage requests
 * whatever page pageIndex points at for load-more and uses a different callback. Both callbacks
 * work through the public getters and setters and through showMessages, which fills the adapter
 * and advances pageIndex. A banner prompts the user to enable notifications, and on destroy a
 * PersonalMessageCountEvent is posted.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.psersonalcenter.R;
import com.weltetia.app.reader.psersonalcenter.event.NotificationListRequest;
import com.weltetia.app.reader.psersonalcenter.adapter.PersonalCenterMessageListAdapter;
import com.weltetia.app.reader.psersonalcenter.entity.PersonalCenterNotificationListResultEntity;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.router.event.personalcenter.PersonalMessageCountEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.base.BaseActivity;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.device.NotificationUtils;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/personalcenter/PersonalCenterMessageListActivity")
public class PersonalCenterMessageListActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private TextView leftTextView;
    private TextView titleTextView;
    private TextView rightTextView;
    private RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    EmptyLayout emptyLayout;

    /**
     * One-based number of the next page to request: fetchMessages resets it to 1, and showMessages
     * adds 1 after each page it shows.
     */
    private int pageIndex = 1;
    /**
     * Set from outside through setTotalCount; showMessages compares it with pageIndex to decide
     * whether the list has ended.
     */
    private int totalCount;
    private int pageSize = 20;
    PersonalCenterMessageListAdapter messageAdapter;
    /**
     * Handed to the adapter at construction, so at first it is the same list the adapter shows.
     */
    private List<PersonalCenterNotificationListResultEntity.DataBean.ItemsBean> messageItems = new ArrayList<>();
    private RelativeLayout systemMessageLayout;
    /**
     * Set only when the user closes the banner. It lives in this instance alone, so a recreated
     * activity shows the banner again.
     */
    private boolean notificationRemindClosed;

    ImageView systemMessageNewMark;

    TextView systemMessageOpenMark;
    private RelativeLayout notificationRemindLayout;
    private ImageView notificationRemindCloseButton;

    private void setupRefreshListener() {
        refreshLayout.setOnRefreshListener(new MessageListRefreshListener(this));
    }

    private void setupTitle() {
        titleTextView.setText("消息");
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.toolBar_back_iv);
        leftTextView = (TextView) findViewById(R.id.toolBar_left_tv);
        titleTextView = (TextView) findViewById(R.id.toolBar_title_tv);
        rightTextView = (TextView) findViewById(R.id.toolBar_right_tv);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        systemMessageLayout = findViewById(R.id.systemMessageLayout);
        systemMessageNewMark = findViewById(R.id.systemMessageNewMarkIv);
        systemMessageOpenMark = findViewById(R.id.systemMessageToOpenMarkTv);
        notificationRemindLayout = findViewById(R.id.notification_status_remind_layout);
        notificationRemindCloseButton = findViewById(R.id.notification_status_remind_close_iv);

        emptyLayout = findViewById(R.id.emptyLayout);
        // The error view's retry is delegated to MessageListRetryListener.
        emptyLayout.setErrorClickListener(new MessageListRetryListener(this));

        // This must come after the banner views are looked up; if either is null, the method
        // returns without doing anything.
        updateNotificationRemind();

        backButton.setOnClickListener(this);
        leftTextView.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
        systemMessageLayout.setOnClickListener(this);

        refreshLayout.setColorSchemeColors(Color.BLACK);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts out holding messageItems itself, which is why showMessages checks
        // list identity before adding to it.
        messageAdapter = new PersonalCenterMessageListAdapter(R.layout.item_message_list_layout, messageItems);
        messageAdapter.setOnLoadMoreListener(new MessageListLoadMoreListener(this));
        messageAdapter.setOnItemClickListener(new MessageItemClickListener(this));


        // With a null parent the root's XML layout params are not applied to the header.
        View headerView = LayoutInflater.from(this).inflate(R.layout.common_separator_layout, null);
        messageAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(messageAdapter);
    }

    /**
     * Load-more request for the current pageIndex, which is not reset here, unlike in
     * fetchMessages. Pull-to-refresh is disabled before the request is posted.
     */
    final void reloadCurrentPage() {
        refreshLayout.setEnabled(false);

        NotificationListRequest request = new NotificationListRequest(getPageIndex(), pageSize, 1);
        request.setCallBack(new MessageListLoadMoreCallback(this, this));
        Router.post(request);
    }

    /**
     * The banner is hidden when notifications are already enabled or the user has closed it. Its
     * click listeners are attached only when it is shown.
     */
    private void updateNotificationRemind() {
        if (null == notificationRemindLayout || null == notificationRemindCloseButton) {
            return;
        }
        if (NotificationUtils.isNotificationEnabled(this) || notificationRemindClosed) {
            notificationRemindLayout.setVisibility(View.GONE);
        } else {
            notificationRemindLayout.setVisibility(View.VISIBLE);
            notificationRemindLayout.setOnClickListener(this);
            notificationRemindCloseButton.setOnClickListener(this);
        }
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<PersonalCenterNotificationListResultEntity.DataBean.ItemsBean> getMessageItems() {
        return messageItems;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.toolBar_back_iv) {
            finish();
            return;
        }

        if (id == R.id.systemMessageLayout) {
            ActivityRouter.startActivity(this, ActivityTag.JD_PERSONALCENTER_NOTIFICATION_ACTIVITY);
            return;
        }

        if (id == R.id.notification_status_remind_layout) {
            NotificationUtils.openNotificationSettings(this);
            return;
        }

        if (id == R.id.notification_status_remind_close_iv) {
            // The flag keeps the banner hidden on later updateNotificationRemind calls, such as
            // the one in onRestart.
            notificationRemindClosed = true;
            notificationRemindLayout.setVisibility(View.GONE);
            return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        initViews();
        initHook();
        setupTitle();
        setupRefreshListener();
        // Offline, no request is sent: a toast is shown and the empty view switches to its
        // no-network state.
        if (NetWorkUtils.isNetworkConnected(this)) {
            fetchMessages(false, false);
        } else {
            ToastUtils.showToast(BaseApplication.getJDApplication(), getResources().getString(R.string.network_connect_error));
            emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);
        }
    }

    @Override
    protected void onDestroy() {
        // Posted on every destroy, including when the activity is recreated.
        super.onDestroy();
        Router.post(new PersonalMessageCountEvent());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back, for example from the notification settings the banner opens, reloads page 1
        // and checks the notification state again.
        fetchMessages(false, true);
        updateNotificationRemind();
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }


    /**
     * Resets to page 1 and turns load-more off until the results arrive. The spinner is shown only
     * when refresh is true, and fromResume is passed on to the callback.
     */
    void fetchMessages(boolean refresh, boolean fromResume) {
        refreshLayout.setRefreshing(refresh);
        setPageIndex(1);
        messageAdapter.setEnableLoadMore(false);
        NotificationListRequest request = new NotificationListRequest(getPageIndex(), pageSize, 1);
        request.setCallBack(new MessageListDataCallback(this, this, fromResume));
        Router.post(request);
    }

    /**
     * A null list counts as size 0. When refresh is true, the adapter's data is replaced with
     * messageList; otherwise a non-empty list is appended. If totalCount is 3 and the page just
     * shown is 3, load-more ends; otherwise it completes, and pageIndex then moves on, here to 4.
     */
    void showMessages(boolean refresh, List messageList) {
        int size = messageList == null ? 0 : messageList.size();
        // messageItems is added to only while the adapter holds a different list, which is the
        // case after setNewData. While both are the same list, the adapter call below adds to it.
        if (getMessageItems() != null && messageList != null && getMessageItems() != messageAdapter.getData()) {
            getMessageItems().addAll(messageList);
        }

        if (refresh) {
            messageAdapter.setNewData(messageList);
        } else if (size > 0) {
            messageAdapter.addData(messageList);
        }

        if (getTotalCount() == getPageIndex()) {
            messageAdapter.loadMoreEnd(false);
        } else {
            messageAdapter.loadMoreComplete();
        }

        pageIndex++;
    }

    /**
     * Empty; onCreate calls it right after initViews.
     */
    private void initHook() {
    }
}
