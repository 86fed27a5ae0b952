/*
 * Runs the shopping-cart screen. loadData starts background requests for the cart contents and the
 * coupon link. LoadCallback passes the cart to onDataLoaded, which replaces the rows and clears
 * the selection, then calls loadCheckedItems to re-price the server's checked ids. Row, refresh,
 * dialog and callback helper classes keep a reference to this activity and read or change its
 * package-visible fields: items, selectedIds and checkedIds. Event-bus messages about payments,
 * shelf changes and login trigger reloads or the VIP dialog.
 */
package com.jd.app.reader.pay.shoppingcart;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.pay.PayEvent;
import com.jd.app.reader.pay.R;
import com.jd.app.reader.pay.entity.ShoppingCartEntity;
import com.jd.app.reader.pay.entity.ShoppingCartItemEntity;
import com.jd.app.reader.pay.pay.event.GetPayCouponLinkEvent;
import com.jd.app.reader.pay.shoppingcart.event.GetCartDetailEvent;
import com.jd.app.reader.pay.shoppingcart.event.GetCartPriceEvent;
import com.weltetia.app.reader.res.base.BaseTopBarActivity;
import com.weltetia.app.reader.res.dialog.bottom.BottomDialog;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.event.BookOffShelfEvent;
import com.weltetia.app.reader.tools.event.LoginStateEvent;
import com.weltetia.app.reader.tools.event.PayFinishEvent;
import com.weltetia.app.reader.tools.util.ClickUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/pay/shoppingCartActivity")
public class ShoppingCartActivity extends BaseTopBarActivity implements View.OnClickListener {

    RecyclerView recyclerView;
    private RelativeLayout allSelectLayout;
    private CheckBox allSelectCheckBox;
    TextView gotoPayView;
    TextView totalPriceTextView;
    TextView originPriceTextView;
    RelativeLayout couponLayout;

    ShoppingCartAdapter adapter;
    /**
     * Backing list handed to the adapter in initViews. onDataLoaded clears and refills this same
     * list, so notifyDataSetChanged shows the new rows.
     */
    List<ShoppingCartItemEntity> items = new ArrayList<>();
    private boolean allChecked;
    /**
     * String product ids of the current selection. Pay, delete, the delete-button colour and the
     * select-all state all read it. Within this class it is only ever emptied, in onDataLoaded.
     */
    Set<String> selectedIds = new HashSet<>();
    /**
     * Working set of string ids sent with a price request. Listeners rebuild it from selectedIds
     * plus the user's change before calling loadCheckedItems.
     */
    Set<String> checkedIds = new HashSet<>();

    EmptyLayout emptyLayout;
    /**
     * Book count from the last cart response, compared with the selection size to decide
     * select-all.
     */
    private int productNum = 0;
    private SwipeRefreshLayout refreshLayout;
    ViewStub buyVipStub;
    View emptyView;
    TextView totalPriceView, originPriceView;
    Context context;

    /**
     * Select-all is on exactly when the counts match, e.g. 3 selected of 3. An empty cart (0 == 0)
     * also counts as all selected.
     */
    final void updateAllSelectState() {
        allChecked = selectedIds.size() == productNum;
        allSelectCheckBox.setChecked(allChecked);
    }
    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastDoubleClick())
            return;
        if (v.getId() == R.id.goto_pay_textview) {
            // Converts the string ids to longs for the pay screen, e.g. {"101","205"} becomes
            // [101, 205] in the set's iteration order. An empty selection does nothing.
            long ids[] = new long[selectedIds.size()];
            if (ids.length == 0)
                return;
            Iterator<String> it = selectedIds.iterator();
            for (int i = 0; i < selectedIds.size(); i++)
                ids[i] = Long.valueOf(it.next().toString());
            Bundle bundle = new Bundle();
            bundle.putLongArray("ids", ids);
            bundle.putString("tagPayFrom", "购物车");
            bundle.putString("tagPayFormat", "all");
            ActivityRouter.startActivityWithBundle(this, ActivityTag.JD_PAY_PUBLISH_ACTIVITY, bundle);
        } else if (v.getId() == R.id.re_allslelect) {
            // when everything is already selected, this click clears the selection
            boolean all = false;
            if (allChecked)
                checkedIds.clear();
            else
                all = true;
            // When clearing, checkedIds is already empty and all is false, so an empty set gets
            // priced. Otherwise every book row's id is added to whatever checkedIds already holds.
            for (ShoppingCartItemEntity item : items) {
                if (item.getItemType() == 0 && all && item.getProductListBean() != null)
                    checkedIds.add(String.valueOf(item.getProductListBean().getProductId()));
            }
            loadCheckedItems(checkedIds, true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookcart);
        context = this;
        initTitle();
        initViews();
        bindListeners();
        loadData(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PayEvent event) {
        // Reloads without the overlay, and only for pay events aimed at the cart.
        if (event.getTarget() == PayEvent.TARGET_CART) {
            loadData(false);
        }
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onRightClick(View view) {
        if (ClickUtils.isFastDoubleClick())
            return;
        // Asks to delete every selected product; confirmDelete ignores an empty selection.
        confirmDelete(selectedIds.toArray());
    }

    private void bindListeners() {
        allSelectLayout.setOnClickListener(this);
        gotoPayView.setOnClickListener(this);
        adapter.setOnItemClickListener(new ItemClickListener(this));
        adapter.setOnItemLongClickListener(new ItemLongClickListener(this));
        adapter.setOnItemChildClickListener(new ItemChildClickListener(this));
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
    }

    private void initTitle() {
        getTopBar().setTitle("购物车");
    }

    private void initViews() {
        refreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        recyclerView = findViewById(R.id.recyclerview);
        allSelectLayout = findViewById(R.id.re_allslelect);
        allSelectCheckBox = findViewById(R.id.allselect_check);
        gotoPayView = findViewById(R.id.goto_pay_textview);
        totalPriceTextView = findViewById(R.id.total_price_textview);
        originPriceTextView = findViewById(R.id.origin_price_textview);
        emptyLayout = findViewById(R.id.mEmptyLayout);
        buyVipStub = findViewById(R.id.buy_vip_layout);
        couponLayout = findViewById(R.id.pay_shopping_coupon_layout);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ShoppingCartAdapter(this, items);
        recyclerView.setAdapter(adapter);
        gotoPayView.setBackgroundResource(R.color.disable_text_color);
    }

    private void showEmptyState() {
        emptyLayout.setBackgroundResource(R.color.default_bg);
        // Removes any retry handler left by showNetworkError, so tapping the empty view does
        // nothing.
        emptyLayout.setErrorClickListener(null);
        emptyLayout.setStatus(EmptyLayout.ShowStatus.NODATA, R.mipmap.pay_shoppingcart_nodata, "暂无书籍，去书城逛逛吧");
    }

    final void showNetworkError() {
        emptyLayout.setBackgroundResource(R.color.white);
        emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);
        // Tapping the error view retries through RetryClickListener.
        emptyLayout.setErrorClickListener(new RetryClickListener(this));
    }

    final void updateDeleteButton() {
        // The delete text is greyed when nothing is selected and turns the warning colour
        // otherwise.
        if (selectedIds.size() == 0)
            getTopBar().setRightText("删除", getResources().getColor(R.color.disable_text_color));
        else
            getTopBar().setRightText("删除", getResources().getColor(R.color.tomato));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BookOffShelfEvent event) {
        loadData(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PayFinishEvent event){
        loadData(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginStateEvent event) {
        // After a login change, offers to move selected VIP-free books to the shelf. This is
        // skipped once the activity is finishing.
        if (isFinishing())
            return;
        BottomDialog dialog = new BottomDialog(this, "是否将VIP书籍放入书架，并从购物车删除？", "确认", "取消", new VipConfirmListener(this));
        dialog.show();
    }

    void loadData(boolean showLoading) {
        if (showLoading) {
            emptyLayout.setBackgroundResource(R.color.white);
            emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
        }
        // Sends two independent background requests: the cart contents, handled by LoadCallback,
        // and the coupon link, handled by CouponCallback. This activity is both the callback
        // target and the lifecycle owner for each.
        RouterEvent event = new GetCartDetailEvent();
        event.setCallBack(new LoadCallback(this,this,showLoading));
        Router.executeBackground(event);
        RouterEvent couponEvent = new GetPayCouponLinkEvent(GetPayCouponLinkEvent.defaultEntranceType);
        couponEvent.setCallBack(new CouponCallback(this,this));
        Router.executeBackground(couponEvent);
    }

    void loadCheckedItems(Set<String> idSet, boolean showLoading) {
        if (showLoading) {
            // The transparent background keeps the list visible under the loading indicator,
            // unlike the white one loadData uses.
            emptyLayout.setBackgroundResource(R.color.transparent);
            emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
        }
        // The request gets an array snapshot of the ids, while the set itself goes to
        // ShoppingCartRefreshCallback.
        Object[] ids = idSet.toArray();
        RouterEvent event = new GetCartPriceEvent(ids);
        event.setCallBack(new ShoppingCartRefreshCallback(this,this, idSet));
        Router.executeBackground(event);
    }

    void confirmDelete(Object[] ids) {
        // A null or empty id array shows no dialog.
        if (ids == null || ids.length == 0)
            return;
        // The prompt carries the count, e.g. three ids put 3 in the message. DeleteConfirmListener
        // receives the same ids.
        String msg = "确认删除这" + ids.length + "本书吗？";
        BottomDialog dialog = new BottomDialog(context, msg, "删除", "取消", new DeleteConfirmListener(this,ids));
        dialog.show();
    }

    void onDataLoaded(ShoppingCartEntity entity, boolean showLoading) {
        // Stops a swipe-refresh spinner however the load ended, including a null result.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        if (entity == null) {
            showNetworkError();
        } else {
            emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
            items.clear();
            // The selection is reset with each new cart, and the price step that follows starts
            // from checkedIds.
            selectedIds.clear();
            List<ShoppingCartItemEntity> list = entity.getList();
            items.addAll(list);
            productNum = entity.getProductNum();
            // An empty cart shows the empty state and greys the delete button, because selectedIds
            // was just cleared.
            if (items.size() == 0) {
                adapter.notifyDataSetChanged();
                showEmptyState();
                updateDeleteButton();
            } else {
                adapter.notifyDataSetChanged();
                checkedIds.clear();
                // Takes the server's checked ids as the new working set and requests their prices,
                // passing on the caller's loading flag.
                checkedIds.addAll(entity.getCheckedSet());
                loadCheckedItems(checkedIds,showLoading);
            }
        }
    }
}
