/*
 * Shows the order confirmation list and submits the order for payment. onCreate builds the views
 * and listeners, reads the token and pay source from the intent, then loadOrderList sends a
 * background GetOrderCommitDataEvent carrying an OrderCommitCallback. bindOrderData turns a
 * response into header, product and footer rows in the list it shares with OrderCommitAdapter.
 * commitOrder sends a CommitPayEvent with the same token. The token must be read before the first
 * load, because the load request is built from it.
 */
package com.jd.app.reader.pay.pay;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jd.app.reader.pay.R;
import com.jd.app.reader.pay.entity.OrderCommitListEntity;
import com.jd.app.reader.pay.pay.event.CommitPayEvent;
import com.jd.app.reader.pay.pay.event.GetOrderCommitDataEvent;
import com.weltetia.app.reader.res.base.BaseTopBarActivity;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.tools.util.MathUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderCommitActivity extends BaseTopBarActivity implements View.OnClickListener
{
    /**
     * Read from the "tokenKey" extra and used by both the load request and the commit request;
     * commitOrder does nothing while it is null or empty.
     */
    private String tokenKey;
    private int paySourceType;
    private RecyclerView recyclerView;
    private EmptyLayout emptyLayout;
    private SwipeRefreshLayout swipeRefreshLayout;

    private OrderCommitAdapter adapter;
    /**
     * Handed to the adapter in initViews; bindOrderData clears and refills this same list in place
     * before notifying, so it must not be swapped for a new list.
     */
    private List<OrderCommitListEntity.DataBean.OrderProductListBean> orderProductList = new ArrayList<>();
    private Context context;
    private TextView commitTextView;
    private TextView totalPayAmountView;
    /**
     * Holds the last response that carried data; a response without data leaves the previous value
     * in place.
     */
    OrderCommitListEntity commitListEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ordercommit);

        context = this;

        // initViews has to run before bindListeners, because bindListeners uses the text view,
        // adapter and refresh layout that initViews creates.
        initTitle();
        initViews();
        bindListeners();

        readIntentExtras();

        // Starts the first load with the white loading overlay shown.
        loadOrderList(true);
    }

    private void commitOrder()
    {
        if(TextUtils.isEmpty(tokenKey))
        {
            return;
        }
        // The token, checkout pay type and pay source from the intent go into the commit request;
        // OrderPayCallback receives this activity both as context and as its owner.
        RouterEvent route = new CommitPayEvent(tokenKey, PayActivity.PAY_TYPE_CHECKOUT, paySourceType);
        route.setCallBack(new OrderPayCallback(this, this));
        Router.executeBackground(route);
    }

    private void bindListeners()
    {
        commitTextView.setOnClickListener(this);

        adapter.setOnItemChildClickListener(new OrderItemChildClickListener(this));

        swipeRefreshLayout.setOnRefreshListener(new OrderCommitRefreshListener(this));

    }

    private void initTitle()
    {
        getTopBar().setTitle("");
    }

    private void initViews()
    {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        commitTextView = (TextView) findViewById(R.id.order_commit_textview);
        totalPayAmountView = (TextView) findViewById(R.id.total_pay_amount);
        emptyLayout = (EmptyLayout) findViewById(R.id.mEmptyLayout);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new OrderCommitAdapter(this, orderProductList);
        recyclerView.setAdapter(adapter);
    }

    private void readIntentExtras()
    {
        if(getIntent() != null)
        {
            tokenKey = getIntent().getStringExtra("tokenKey");
            paySourceType = getIntent().getIntExtra("paySourceType", 0);
        }
    }

    @Override
    public void onLeftClick(View v)
    {
        finish();
    }

    @Override
    public void onRightClick(View v)
    {

    }

    @Override
    public void onClick(View view)
    {
        if(view.getId() == R.id.order_commit_textview)
        {
            commitOrder();
        }
    }

    /**
     * With isShowLoading true the empty layout covers the list with a white loading state first;
     * the flag is also passed to the callback.
     */
    void loadOrderList(final boolean isShowLoading)
    {
        if(isShowLoading)
        {
            emptyLayout.setBackgroundResource(R.color.white);
            emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
        }
        RouterEvent routerEvent = new GetOrderCommitDataEvent(tokenKey);
        routerEvent.setCallBack(new OrderCommitCallback(this, this, isShowLoading));
        Router.executeBackground(routerEvent);
    }

    /**
     * Shows the no-network state over a white background and installs a new OrderRetryListener as
     * the error-click handler each time.
     */
    final void showNetworkError()
    {
        emptyLayout.setBackgroundResource(R.color.white);
        emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);
        emptyLayout.setErrorClickListener(new OrderRetryListener(this));
    }

    /**
     * Rebuilds the rows as one header, then all products or only the first three, then one footer.
     * Any running swipe refresh is stopped first, so the spinner also ends when the response is
     * rejected.
     */
    void bindOrderData(OrderCommitListEntity entity, boolean isShowLoading, boolean isShowAllBooks)
    {
        if(swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing())
        {
            swipeRefreshLayout.setRefreshing(false);
        }

        if(entity == null || entity.getData() == null)
        {
            showNetworkError();
            return;
        }
        this.commitListEntity = entity;
        emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
        orderProductList.clear();
        List<OrderCommitListEntity.DataBean.OrderProductListBean> products = entity.getData().getOrderProductList();
        // With isShowAllBooks false and 5 products only the first three are added; with 2
        // products, or with the flag set, every product is added.
        if(isShowAllBooks || products == null || products.size() <= 3)
        {
            if(products != null)
            {
                orderProductList.addAll(products);
            }
        }
        else
        {
            orderProductList.add(products.get(0));
            orderProductList.add(products.get(1));
            orderProductList.add(products.get(2));
        }

        // A response whose product list is null or empty gets the same error state as a failed
        // request.
        if(orderProductList.size() == 0)
        {
            showNetworkError();
            return;
        }

        // The pay amount is divided by 100 before rounding to two places, so 1999 is shown as
        // 19.99.
        totalPayAmountView.setText(MathUtils.round(1.0f * entity.getData().getPayAmount()/100, 2) + "");

        // The header is item type 1 and counts every product, not only the shown rows: with 5
        // products and 3 rows it still reports 5. products cannot be null here, because the list
        // was checked as non-empty above.
        OrderCommitListEntity.DataBean.OrderProductListBean headerItem = new OrderCommitListEntity.DataBean.OrderProductListBean();
        headerItem.setItemType(1);
        headerItem.setTotalCount(products.size());
        orderProductList.add(0, headerItem);

        OrderCommitListEntity.DataBean.OrderProductListBean footerItem = new OrderCommitListEntity.DataBean.OrderProductListBean();
        // With three products or fewer there is nothing left to expand, so the footer is always
        // marked showAll; otherwise it follows the caller's flag.
        if(products != null && products.size() <= 3)
        {
            footerItem.setShowAll(true);
        }
        else
        {
            footerItem.setShowAll(isShowAllBooks);
        }
        // Item type 2 marks the footer, which carries the product total and return amount in cents
        // from the response.
        footerItem.setItemType(2);
        footerItem.setProductTotalAmount(entity.getData().getProductAmount());
        footerItem.setReturnAmount(entity.getData().getReturnAmount());
        orderProductList.add(footerItem);

        adapter.notifyDataSetChanged();

    }

}
