/*
 * Screen that lists the books with auto-buy settings. onCreate binds the views and starts a
 * background list request through Router; the response is handled by AutoBuyListCallback, and
 * refreshList turns the stored autoBuyList into either the empty-state layout or a RecyclerView of
 * book rows. Row clicks and load-more go to listener classes that receive this activity, and a
 * single book's setting is changed through requestAutoBuyUpdate, whose AutoBuySwitchCallback is
 * given the row position and the requested state.
 */
package com.weltetia.app.reader.psersonalcenter.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltetia.app.reader.data.entity.pay.AutoBuyBookInfoEntity;
import com.weltetia.app.reader.data.entity.pay.AutoBuyListEntity;
import com.weltetia.app.reader.psersonalcenter.R;
import com.weltetia.app.reader.res.views.CommonTopBarView;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.router.event.pay.AutoBuyDataParams;
import com.weltetia.app.reader.router.event.pay.AutoBuyListRequest;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.tools.base.BaseActivity;

import java.util.List;

public class BuySettingActivity extends BaseActivity implements CommonTopBarView.OnTopBarClickListener {
    private CommonTopBarView topBarView;
    /**
     * Views, adapter, list and page are package-private, so the callback and listener classes in
     * this package that are handed this activity can reach them.
     */
    RecyclerView recyclerView;
    EmptyLayout emptyLayout;

    ListAdapter adapter;

    /**
     * refreshList treats this list as empty when it is null, has no data or has zero items.
     */
    AutoBuyListEntity autoBuyList;

    int page = 1;

    /**
     * With 10000 items requested per page, a single request at page 1 can return the whole list.
     */
    private int pageSize = 10000;

    public BuySettingActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_setting_layout);

        topBarView = this.findViewById(R.id.mTopBarView);
        recyclerView = this.findViewById(R.id.mRecyclerView);
        emptyLayout = this.findViewById(R.id.mEmptyLayout);

        topBarView.setTitle(getString(R.string.personalcenter_buy_setting));
        topBarView.setTopBarViewListener(this);
        topBarView.setHeadLineVisibility(View.GONE);

        requestAutoBuyList(false);
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onRightClick(View v) {

    }

    /**
     * Each of the three empty cases shows the same no-book message and icon; the item list is read
     * only after the null checks, so getItems is never reached on a null response or null data.
     */
    final void refreshList(){
        if(null == autoBuyList){
            emptyLayout.setStatus(EmptyLayout.ShowStatus.NODATA, R.mipmap.personal_no_book_icon,"还没有开启自动购买的书籍");
        }else if(autoBuyList.getData() == null){
            emptyLayout.setStatus(EmptyLayout.ShowStatus.NODATA, R.mipmap.personal_no_book_icon,"还没有开启自动购买的书籍");
        }else if(autoBuyList.getData().getItems().size() == 0){
            emptyLayout.setStatus(EmptyLayout.ShowStatus.NODATA, R.mipmap.personal_no_book_icon,"还没有开启自动购买的书籍");
        }else {
            // A new layout manager and adapter are built on every call, replacing any set by an
            // earlier call.
            recyclerView.setLayoutManager(new LinearLayoutManager(BuySettingActivity.this));

            adapter = new ListAdapter(BuySettingActivity.this, autoBuyList.getData().getItems());
            adapter.openLoadAnimation(1);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BuyItemClickListener(this));
            adapter.setOnLoadMoreListener(new BuySettingLoadMoreListener(this));
        }
    }

    public class ListAdapter extends BaseQuickAdapter<AutoBuyBookInfoEntity, BaseViewHolder> {

        public ListAdapter(Context context, @Nullable List<AutoBuyBookInfoEntity> data) {
            super(R.layout.item_buy_list_setting_layout, data);
            // mContext is the adapter field inherited from BaseQuickAdapter, set here from the
            // passed context.
            mContext = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, AutoBuyBookInfoEntity item) {

            helper.setText(R.id.mBookName, item.getEbookName());
            // The checkbox mirrors the book's stored auto-buy flag; toggling it here does not
            // write back to the entity.
            helper.setChecked(R.id.mCheckBox, item.isAutoBuy());
        }
    }

    void requestAutoBuyList(boolean loadMore){
        // Only the first load shows the full-screen loading state; a load-more request keeps the
        // current list visible.
        if(!loadMore){
            emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
        }

        RouterEvent event = new AutoBuyListRequest(page, pageSize);
        event.setCallBack(new AutoBuyListCallback(BuySettingActivity.this, this, loadMore));
        Router.executeBackground(event);
    }

    /**
     * position is the adapter row to update and id the book id sent in AutoBuyDataParams; both
     * reach AutoBuySwitchCallback together with isOpen.
     */
    void requestAutoBuyUpdate(int position, int id, boolean isOpen){

        RouterEvent event = new AutoBuyDataParams(id, isOpen);
        event.setCallBack(new AutoBuySwitchCallback(BuySettingActivity.this, this, position, isOpen));
        Router.executeBackground(event);
    }
}
