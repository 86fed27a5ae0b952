/*
 * Runs a bottom-sheet dialog for buying web novel chapters from the account balance, with a
 * recharge panel for when the balance falls short. onCreate binds views, then sends a
 * PayForNetnovelRequest built from intent extras. applyPayInfo takes a NetnovelPayEntity, fills
 * the horizontal list of chapter options and calls selectChapter, which updates the balance text
 * and decides whether commit buys or opens recharge. Recharge packages load only when the panel
 * first opens. The @Subscribe handlers reload the chapter info, and handlePayDone reports a
 * finished purchase and closes.
 */
package com.jd.app.reader.pay.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.pay.R;
import com.jd.app.reader.paydone.PayDoneNotifier;
import com.jd.app.reader.pay.entity.NetnovelPayDoneEntity;
import com.jd.app.reader.pay.entity.RechargeItemEntity;
import com.jd.app.reader.pay.pay.event.GetRechargeItemEvent;
import com.jd.app.reader.pay.pay.event.NetnovelCommitPayEvent;
import com.jd.app.reader.pay.pay.event.RechargeCommitEvent;
import com.weltetia.app.reader.data.entity.pay.ChapterPayItemEntity;
import com.weltetia.app.reader.data.entity.pay.NetnovelPayEntity;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.router.event.pay.AutoBuyDataParams;
import com.weltetia.app.reader.router.event.pay.PayForNetnovelRequest;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.base.BaseDialogActivity;
import com.weltetia.app.reader.tools.event.BookOrderEvent;
import com.weltetia.app.reader.tools.event.NotesChangedEvent;
import com.weltetia.app.reader.tools.event.RechargeSuccessEvent;
import com.weltetia.app.reader.tools.stat.PurchaseTracker;
import com.weltetia.app.reader.tools.util.DeviceFeatureUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The caller supplies ebookId, startChapterId, startChapterIndex, chapterCount, title_name,
 * tagPayFrom and tagPayFormat as extras.
 */
@Route(path = "/pay/PayNetNovelActivity")
public class PayNetNovelActivity extends BaseDialogActivity implements View.OnClickListener
{
    private ImageView closeView;
    CheckBox autoBuyCheckBox;
    private RelativeLayout autoBuyLayout;
    private TextView commitView;
    private TextView vouchersView;
    private TextView balanceView;
    private TextView titleView;
    RechargeAdapter rechargeAdapter;
    List<RechargeItemEntity> rechargeItems = new ArrayList<>();
    private ChapterPayAdapter chapterAdapter;
    private RecyclerView chapterRecyclerView;
    private List<ChapterPayItemEntity> chapterPayItems = new ArrayList<>();
    private long ebookId;
    private String startChapterId;
    private String titleName;
    private EmptyLayout emptyLayout;
    private NetnovelPayEntity payEntity;
    /**
     * Kept across reloads, so applyPayInfo selects the same option again; it starts at the first
     * option.
     */
    private int selectedChapterIndex = 0;
    private View rechargeLayout;
    private RecyclerView rechargeRecyclerView;
    private ImageView backView;
    private RelativeLayout payLayout;
    /**
     * Stays false until selectChapter runs with pay info, so a commit tap before data arrives
     * opens the recharge panel instead of buying.
     */
    private boolean hasSufficientBalance;
    private String payFrom;
    private String payFormat;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_netnovel_pay);
        // The sheet slides up on entry; closeActivity slides it back down, but the finish calls in
        // handlePayDone skip that exit animation.
        overridePendingTransition(R.anim.slide_bottom_in, 0);

        context = this;

        bindViews();
        bindListeners();
        // Loading the chapter info also shows the title from the extras, while readPayExtras
        // records the pay-source tags and reports the purchase screen.
        loadChapterInfo();
        readPayExtras();
    }

    private void closeActivity()
    {
        this.finish();
        overridePendingTransition(0, R.anim.slide_bottom_out);
    }

    private void bindViews()
    {
        payLayout = (RelativeLayout) findViewById(R.id.pay_layout);
        titleView = (TextView) findViewById(R.id.title_textview);
        commitView = (TextView) findViewById(R.id.commit_textview);
        closeView = (ImageView) findViewById(R.id.close_imageview);
        autoBuyCheckBox = (CheckBox) findViewById(R.id.auto_buy_checkbox);
        autoBuyLayout = (RelativeLayout) findViewById(R.id.auto_buy_layout);
        vouchersView = (TextView) findViewById(R.id.vouchers_textview);
        balanceView = (TextView) findViewById(R.id.balance_tv);
        emptyLayout = (EmptyLayout) findViewById(R.id.mEmptyLayout);
        chapterRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        chapterAdapter = new ChapterPayAdapter(context, chapterPayItems);
        chapterRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        chapterRecyclerView.setAdapter(chapterAdapter);
    }

    private void bindListeners()
    {
        commitView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        autoBuyLayout.setOnClickListener(this);

        chapterAdapter.setOnItemClickListener(new NovelItemClickListener(this));

        emptyLayout.setErrorClickListener(new NovelEmptyRetryListener(this));
    }

    private void loadRechargeItems()
    {
        RouterEvent route = new GetRechargeItemEvent();
        route.setCallBack(new RechargeListCallback(this, this));
        Router.executeBackground(route);
    }

    final void showNotLogin()
    {
        emptyLayout.showCustomStatus(EmptyLayout.ShowStatus.NOLOGIN, R.mipmap.res_no_login_img,
                "暂未登录，请登录后进行购买操作");
        emptyLayout.setLoginClickListener(new NovelLoginRetryListener(this));
    }

    /**
     * Marks exactly one option as selected and refreshes the balance and commit text. A position
     * out of range, or an option without chapter ids, returns early and keeps the previous
     * selection.
     */
    final void selectChapter(int position)
    {
        if(chapterPayItems == null || chapterPayItems.size() <= position)
        {
            return;
        }
        ChapterPayItemEntity selectedChapterPayItemEntity = chapterPayItems.get(position);
        if(selectedChapterPayItemEntity.getListBean() == null || selectedChapterPayItemEntity.getListBean().getChapterIds() == null)
        {
            return;
        }

        selectedChapterIndex = position;

        for(int i = 0; i < chapterPayItems.size(); i++)
        {
            ChapterPayItemEntity entity = chapterPayItems.get(i);
            if(i == position)
            {
                entity.setSelected(true);
            }
            else
            {
                entity.setSelected(false);
            }
        }
        chapterAdapter.notifyDataSetChanged();

        ChapterPayItemEntity chapterPayItem = chapterPayItems.get(position);
        // Without pay info only the selection highlight changes; the balance, commit text and
        // hasSufficientBalance are left as they were.
        if(chapterPayItem == null || chapterPayItem.getListBean() == null || payEntity == null)
        {
            return;
        }

        // The shown balance is yuedou plus vouchers, so 120 yuedou and 30 vouchers show as 150.
        int totalAmount = payEntity.getYuedou() + payEntity.getVoucher();
        balanceView.setText("" + totalAmount + "");
        if(payEntity.getVoucher() > 0)
        {
            vouchersView.setText("" + payEntity.getVoucher() + "");
        }
        else
        {
            vouchersView.setText("");
        }
        // The server's needCharge flag decides the mode: when it is set the balance turns tomato
        // and commit leads to recharge instead of a purchase.
        if(chapterPayItem.isNeedCharge())
        {
            balanceView.setTextColor(getResources().getColor(R.color.tomato));
            commitView.setText("余额不足，去充值");
            hasSufficientBalance = false;
        }
        else
        {
            balanceView.setTextColor(getResources().getColor(R.color.main_text_color));
            commitView.setText("");
            hasSufficientBalance = true;
        }

    }

    /**
     * Keeps a single selected package by clearing every other flag; a position outside the list
     * simply leaves none selected.
     */
    final void selectRechargeItem(int positon)
    {
        if(rechargeItems != null)
        {
            for(int i = 0; i < rechargeItems.size(); i++)
            {
                if(positon == i)
                {
                    rechargeItems.get(i).setSelected(true);
                }
                else
                {
                    rechargeItems.get(i).setSelected(false);
                }
            }

            rechargeAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Builds the recharge panel once, on the first commit with too little balance. The adapter
     * gets -1 as its selected package id, so only recommended packages take the badge branch.
     */
    private void initRechargeView()
    {
        rechargeLayout = findViewById(R.id.recharge_layout);

        rechargeRecyclerView = (RecyclerView) findViewById(R.id.reChargeRecyclerview);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rechargeRecyclerView.setLayoutManager(layoutManager);
        rechargeAdapter = new RechargeAdapter(this, rechargeItems, -1);
        rechargeRecyclerView.setAdapter(rechargeAdapter);

        backView = (ImageView) findViewById(R.id.back_imageview);
        findViewById(R.id.recharge_close_iv).setOnClickListener(this);
        backView.setOnClickListener(this);

        // The auto-buy row inside the recharge panel is hidden, so auto-buy can only be toggled
        // from the main sheet.
        View autoBuyLayout = rechargeLayout.findViewById(R.id.recharge_auto_buy_layout);
        autoBuyLayout.setVisibility(View.GONE);

        rechargeAdapter.setOnItemClickListener(new RechargeItemClickListener(this));

        // A click listener on the panel root makes it consume taps, so they don't reach the sheet
        // beneath; onClick ignores them.
        rechargeLayout.setOnClickListener(this);
    }

    private void showRechargePanel(View layout)
    {
        if(layout != null)
        {
            // The panel slides in from the right over 300 ms, and hideRechargePanel reverses it
            // toward the right.
            Animation animation = AnimationUtils.makeInAnimation(this, false);
            animation.setDuration(300);
            layout.startAnimation(animation);
            layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.recharge_layout)
        {
            // clicks on the recharge panel background are consumed here
        }
        else if (v.getId() == R.id.commit_textview)
        {
            if (hasSufficientBalance)
            {
                buyChapters(selectedChapterIndex);
                PurchaseTracker.trackBranchPurchaseClick(this, payFrom, payFormat, "");
            } else
            {
                // On the first shortfall the panel is built and its packages requested; later taps
                // only show it again.
                if (rechargeLayout == null)
                {
                    initRechargeView();
                    loadRechargeItems();
                }
                showRechargePanel(rechargeLayout);

                PurchaseTracker.trackBranchPurchaseClick(this, payFrom, payFormat, "");

            }
        } else if (v.getId() == R.id.back_imageview)
        {
            hideRechargePanel(rechargeLayout);
        } else if (v.getId() == R.id.close_imageview || v.getId() == R.id.recharge_close_iv)
        {
            closeActivity();
        }else if(v.getId() == R.id.auto_buy_layout)
        {
            // Requests the opposite of the checkbox's current state; the checkbox is not changed
            // here, and the result goes to AutoBuyToggleCallback.
            RouterEvent route = new AutoBuyDataParams((int)ebookId, !autoBuyCheckBox.isChecked());
            route.setCallBack(new AutoBuyToggleCallback(this, this));
            Router.executeBackground(route);
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back closes an open recharge panel first, and only closes the sheet when the panel is
        // hidden or was never built.
        if(rechargeLayout != null && rechargeLayout.getVisibility() == View.VISIBLE)
        {
            hideRechargePanel(rechargeLayout);
        }
        else
        {
            closeActivity();
        }
    }

    /**
     * Reads the extras again on every call, including the reloads after recharge or note changes,
     * and shows the loading state before the request.
     */
    final void loadChapterInfo()
    {
        Intent intent = this.getIntent();
        if(intent != null)
        {
            Bundle bundle = intent.getExtras();
            ebookId = bundle.getLong("ebookId");
            startChapterId = bundle.getString("startChapterId");
            // Missing start index or chapter count arrive as -1.
            int startChapterIndex = bundle.getInt("startChapterIndex", -1);
            int chapterCount = bundle.getInt("chapterCount", -1);
            titleName = bundle.getString("title_name");
            titleView.setText(titleName);
            // Without a start chapter id or with an ebook id of 0, only the title is set: no
            // loading state and no request.
            if(startChapterId == null || ebookId == 0)
            {
                return;
            }
            emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);

            RouterEvent payForNetnovelRequest = new PayForNetnovelRequest(ebookId, startChapterId, startChapterIndex, chapterCount);
            payForNetnovelRequest.setCallBack(new NovelPayCallback(this, this));
            Router.executeBackground(payForNetnovelRequest);

        }
    }

    private void readPayExtras()
    {
        Intent intent = this.getIntent();
        if (intent != null)
        {
            payFrom = intent.getStringExtra("tagPayFrom");
            payFormat = intent.getStringExtra("tagPayFormat");

            PurchaseTracker.trackBranchPurchasePay(this, payFrom, payFormat);
        }
    }

    /**
     * A NotesChangedEvent triggers the same full reload as opening the sheet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NotesChangedEvent event)
    {
        loadChapterInfo();
    }

    /**
     * Buys from startChapterId, taking the chapter count from the chosen option and falling back
     * to 1 when that option has no data. Nothing is sent until pay info has loaded.
     */
    private void buyChapters(int position)
    {
        if(payEntity == null)
        {
            return;
        }

        int count = 1;
        if(chapterPayItems != null && chapterPayItems.size() > position && chapterPayItems.get(position).getListBean() != null)
        {
            count = chapterPayItems.get(position).getListBean().getCount();
        }
        RouterEvent netnovelCommitPayEvent = new NetnovelCommitPayEvent(ebookId, startChapterId, count);
        netnovelCommitPayEvent.setCallBack(new NovelPayDoneCallback(this, this));
        Router.executeBackground(netnovelCommitPayEvent);
    }

    private void hideRechargePanel(View layout)
    {
        // Only a visible panel is animated out, so repeated back taps don't restart the animation.
        if (layout != null && layout.getVisibility() == View.VISIBLE)
        {
            Animation animation = AnimationUtils.makeOutAnimation(this, true);
            animation.setDuration(300);
            layout.startAnimation(animation);
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * The request carries the chosen package id and the device's pay-source flag; an item without
     * data sends nothing.
     */
    void createRechargeOrder(RechargeItemEntity itemEntity)
    {
        if (itemEntity == null || itemEntity.getDataBean() == null)
        {
            return;
        }
        RechargeCommitEvent route = new RechargeCommitEvent(itemEntity.getDataBean().getPackageId());
        route.setPaySourceFlag(DeviceFeatureUtils.getPaySourceFlag());
        route.setCallBack(new RechargeCommitCallback(this, this));
        Router.executeBackground(route);
    }

    /**
     * The panel is hidden without animation and the chapter info reloaded whatever the status; the
     * toast is shown only on success.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RechargeSuccessEvent rechargeSuccessEvent)
    {
        if (rechargeLayout != null)
        {
            rechargeLayout.setVisibility(View.GONE);
        }
        if (rechargeSuccessEvent.isStatus())
        {
            ToastUtils.showToast(BaseApplication.getJDApplication(), "");
        }
        loadChapterInfo();
    }

    /**
     * A null result switches to the no-network state. A null chapter list keeps the options from
     * the previous load but still updates the auto-buy box.
     */
    void applyPayInfo(NetnovelPayEntity uiData)
    {
        if(uiData == null)
        {
            emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);
            return;
        }
        emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);

        this.payEntity = uiData;
        List<ChapterPayItemEntity> list = uiData.getList();
        if(list != null)
        {
            chapterPayItems.clear();
            chapterPayItems.addAll(list);
            // Reapplies the saved index to the new list; if the new list is shorter than that
            // index, selectChapter returns early and the balance text keeps its old values.
            selectChapter(selectedChapterIndex);
        }

        if(uiData.isAutoBuy())
        {
            autoBuyCheckBox.setChecked(true);
        }
        else
        {
            autoBuyCheckBox.setChecked(false);
        }
    }


    /**
     * Result code 0 reports the purchase, posts a BookOrderEvent with the bought chapter ids when
     * data is present, records success and closes. Code 300 shows a toast and closes. Any other
     * code leaves the sheet open with no message.
     */
    void handlePayDone(NetnovelPayDoneEntity payData)
    {
        if(payData == null)
        {
            ToastUtils.showToast(BaseApplication.getJDApplication(), "");
            return;
        }

        if(payData.getResultCode() == 0)
        {
            // The ebook id is set on the result before it is reported.
            payData.seteBookId(ebookId);
            PayDoneNotifier.reportEbook(payData);

            if(payData.getData() != null)
            {
                BookOrderEvent bookOrderEvent = new BookOrderEvent(ebookId, startChapterId, payData.getData().getChapterIds(), false);
                EventBus.getDefault().post(bookOrderEvent);
            }
            ToastUtils.showToast(BaseApplication.getJDApplication(), "");
            PurchaseTracker.trackBranchPurchaseSuccess(this, payFrom, payFormat);

            finish();
        }
        else if(payData.getResultCode() == 300)
        {
            ToastUtils.showToast(BaseApplication.getJDApplication(), "");
            finish();
        }
    }

}
