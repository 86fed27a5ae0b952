/*
 * Shows a checkout panel that slides up from the bottom for buying the items whose ids arrive in
 * the Intent. It requests settlement data through Router background events and binds price,
 * coupon, balance and VIP-tip views from the answer. It then either submits payment or starts a
 * recharge when the balance falls short. Callback objects built with this activity carry results
 * back into methods such as bindPayData, handlePayResult and retryPay, while CouponAdapter holds
 * the coupon id sent with each settlement request. payEntity must hold a valid settlement before
 * submitPay does anything, and orderId, retryCount and paySucceeded drive the recharge status
 * polling that starts when the activity restarts.
 */
package com.jd.app.reader.pay.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.support.api.entity.iap.GetBuyIntentWithPriceReq;
import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.huawei.iap.HuaweiPayHelper;
import com.jd.app.reader.pay.R;
import com.jd.app.reader.paydone.PayDoneNotifier;
import com.jd.app.reader.pay.entity.PayDoneEntity;
import com.jd.app.reader.pay.entity.RechargeItemEntity;
import com.jd.app.reader.pay.pay.event.CommitPayEvent;
import com.jd.app.reader.pay.pay.event.GetRechargeItemEvent;
import com.jd.app.reader.pay.pay.event.RechargeCommitEvent;
import com.jd.app.reader.pay.pay.event.RechargeStatusEvent;
import com.weltetia.app.reader.data.entity.pay.PublishPayEntity;
import com.weltetia.app.reader.res.adapter.SimpleListAdapter;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.router.event.pay.PayForPublishRequest;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.base.BaseDialogActivity;
import com.weltetia.app.reader.tools.sign.TeamUtils;
import com.weltetia.app.reader.tools.event.BookOffShelfEvent;
import com.weltetia.app.reader.tools.event.LoginStateEvent;
import com.weltetia.app.reader.tools.event.NotesChangedEvent;
import com.weltetia.app.reader.tools.event.PayFinishEvent;
import com.weltetia.app.reader.tools.event.RechargeSuccessEvent;
import com.weltetia.app.reader.tools.stat.PurchaseTracker;
import com.weltetia.app.reader.tools.util.BookIdParser;
import com.weltetia.app.reader.tools.util.CollectionUtils;
import com.weltetia.app.reader.tools.util.DeviceFeatureUtils;
import com.weltetia.app.reader.tools.util.MathUtils;
import com.weltetia.app.reader.tools.util.StringUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;
import com.weltetia.app.reader.tools.util.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/pay/PayActivity")
public class PayActivity extends BaseDialogActivity implements View.OnClickListener {

    /**
     * Pay type codes passed to CommitPayEvent and PayDoneCallback; handlePayResult treats COMMIT
     * and BEAN alike through the success-URL path, while CHECKOUT opens a checkout counter page.
     */
    public static int PAY_TYPE_CHECKOUT = 1;
    public static int PAY_TYPE_BEAN = 2;
    public static int PAY_TYPE_COMMIT = 3;


    private EmptyLayout emptyLayout;


    private RelativeLayout payLayout;
    /**
     * The same list instance is handed to RechargeAdapter in initRechargeView, so
     * updateRechargeSelection can flip flags on these items and just notify the adapter.
     */
    List<RechargeItemEntity> rechargeItems = new ArrayList<>();


    private String paySourceTitle;

    private TextView commitTv;
    private TextView payTitleTv;

    /**
     * Set by bindPayData only for a response with result code 0 and non-null data; submitPay
     * returns early while it is null, and the recharge paths read needRechargeCount and the
     * recommended package id from it.
     */
    PublishPayEntity payEntity;

    /**
     * Read from the "paySourceType" extra with default 0 and forwarded to CommitPayEvent; a value
     * of 1 makes handlePayResult post BookOffShelfEvent and toast instead of opening the success
     * page.
     */
    int paySourceType;

    private ImageView closeIv;

    protected TextView couponNumberTv;
    protected ListView couponListView;
    protected ImageView couponBackIv;
    protected CouponAdapter couponAdapter;
    private TextView titleCouponTv;
    private TextView totalPriceTv;
    private ImageView couponArrowIv;

    private TextView todoPayInMoneyTv;
    private LinearLayout todoRechargeLayout;
    private LinearLayout moreBuyTypeLayout;
    private LinearLayout todoPayInMoneyLayout;

    private TextView bookAccountBalanceNumberTv;
    private TextView userAccountBalanceDesTv;
    private TextView needToPayNumberTv;

    private RecyclerView rechargeRecyclerView;
    RechargeAdapter rechargeAdapter;

    private ImageView backIv;


    RelativeLayout mainLayout;
    private TextView openVipBtnTv;
    private TextView openVipTipTv;
    private ConstraintLayout payMainLayout;
    private View jingBackView;

    /**
     * When positive, onRestart calls retryPay, and a RechargeSuccessEvent only updates
     * paySucceeded if its order id string equals this value.
     */
    long orderId;
    /**
     * Counts recharge status queries made by retryPay; reset to 0 once it gives up.
     */
    int retryCount;



    /**
     * Time of the close tap that showed the "press again" toast, used for the 2-second double-tap
     * rule in onClick.
     */
    private long lastBackPressTime;

    private View rechargeLayout;
    private String payFormat;
    private String payFrom;

    private View vipView;
    private ViewStub buyVipViewStub;
    private TextView vouchersTv;
    /**
     * Item ids from the "ids" extra; requestSettleData sends no request while this is null or
     * empty.
     */
    long[] ids;
    /**
     * Taken from a RechargeSuccessEvent whose order id matches orderId; when true, retryPay
     * commits the purchase instead of polling again.
     */
    private boolean paySucceeded;
    /**
     * Set by bindPayData: false when the settlement says a recharge is needed, true otherwise.
     */
    private boolean canCommit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The special-version check finishes before any view is looked up, so none of the later
        // setup runs in that case. findViews must run before bindClickListeners and
        // observeLayoutChanges, which use the views it assigns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);

        // Slide-in entry animation; closePage plays the matching slide-out on exit.
        overridePendingTransition(R.anim.slide_bottom_in, 0);

        if (TeamUtils.isSpecialVersion()) {
            finish();
            return;
        }

        findViews();
        bindClickListeners();
        loadIntentExtras();
        observeLayoutChanges();


        readTrackExtras();

        checkHuaweiPayIfNeeded();
    }


    /**
     * Keeps the source and format extras as tracking labels that every later click and success
     * report reuses, and records the page view right away.
     */
    private void readTrackExtras() {
        Intent i = getIntent();
        if (null != i) {
            String from = i.getStringExtra("tagPayFrom");
            String format = i.getStringExtra("tagPayFormat");
            this.payFrom = from;
            this.payFormat = format;
            PurchaseTracker.trackFullPurchasePay(this, from, format);
        }
    }

    /**
     * Missing extras leave ids null, paySourceType 0 and paySourceTitle null, which later code
     * treats as no items, the default source and no custom title.
     */
    private void loadIntentExtras() {
        Intent i = getIntent();
        if (null != i) {
            ids = i.getLongArrayExtra("ids");
            paySourceType = i.getIntExtra("paySourceType", 0);
            paySourceTitle = i.getStringExtra("paySourceTitle");
        }
    }

    /**
     * Relies on findViews having assigned every view used here; the two listener objects receive
     * this activity so their actions can call back into it.
     */
    private void bindClickListeners() {
        payLayout.setOnClickListener(this);
        commitTv.setOnClickListener(this);
        closeIv.setOnClickListener(this);
        couponNumberTv.setOnClickListener(this);
        couponBackIv.setOnClickListener(this);
        couponArrowIv.setOnClickListener(this);
        couponListView.setOnItemClickListener(new CouponItemClickListener(this));
        emptyLayout.setErrorClickListener(new PayRetryListener(this));
    }

    private void checkHuaweiPayIfNeeded() {
        if (DeviceFeatureUtils.isHuaweiDevice()) {
            HuaweiPayHelper.checkBilling(this);
        }
    }

    /**
     * The coupon list, its title and its back arrow start hidden; toggleCouponPanel swaps them
     * with payTitleTv. Recharge panel views are not looked up here but in initRechargeView on the
     * first recharge tap, and the VIP stub is inflated later by bindPayData.
     */
    private void findViews() {
        payLayout = (RelativeLayout) findViewById(R.id.pay_layout);
        commitTv = (TextView) findViewById(R.id.commit_tv);
        closeIv = (ImageView) findViewById(R.id.close_iv);
        buyVipViewStub = (ViewStub) findViewById(R.id.buy_vip_layout);

        payTitleTv = (TextView) findViewById(R.id.pay_title_tv);
        vouchersTv = (TextView) findViewById(R.id.vouchers_textview);

        emptyLayout = (EmptyLayout) findViewById(R.id.mEmptyLayout);
        titleCouponTv = (TextView) findViewById(R.id.title_coupon_tv);
        couponNumberTv = (TextView) findViewById(R.id.pay_coupon_number_tv);
        couponListView = (ListView) findViewById(R.id.pay_coupon_select_list);
        couponBackIv = (ImageView) findViewById(R.id.pay_coupon_back_iv);
        couponAdapter = new CouponAdapter(this);
        couponListView.setAdapter(couponAdapter);
        ViewUtils.setVisible(couponListView, false);
        ViewUtils.setVisible(titleCouponTv, false);
        ViewUtils.setVisible(couponBackIv, false);
        totalPriceTv = (TextView) findViewById(R.id.pay_total_price_number_tv);
        totalPriceTv.setOnClickListener(this);
        couponArrowIv = (ImageView) findViewById(R.id.pay_coupon_number_arrow_iv);
        couponArrowIv.setOnClickListener(this);

        todoRechargeLayout = (LinearLayout) findViewById(R.id.todo_recharge_layout);
        todoRechargeLayout.setOnClickListener(this);

        todoPayInMoneyTv = (TextView) findViewById(R.id.todo_pay_in_money_tv);
        todoPayInMoneyLayout = (LinearLayout) findViewById(R.id.todo_pay_in_money_layout);
        todoPayInMoneyLayout.setOnClickListener(this);

        moreBuyTypeLayout = (LinearLayout) findViewById(R.id.more_buy_type_layout);
        moreBuyTypeLayout.setOnClickListener(this);

        needToPayNumberTv = (TextView) findViewById(R.id.pay_need_to_pay_number_tv);
        userAccountBalanceDesTv = (TextView) findViewById(R.id.pay_user_account_balance_des_tv);
        bookAccountBalanceNumberTv = (TextView) findViewById(R.id.pay_book_account_balance_number_tv);

        mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
        payMainLayout = (ConstraintLayout) findViewById(R.id.pay_main_layout);


    }

    private void observeLayoutChanges() {
        //这里对 rootView（最外层布局） 进行监听, 从而实现对它的所有子View进行监听
        if (mainLayout != null) {
            ViewTreeObserver vto = mainLayout.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new PayGlobalLayoutListener(this));
        }
    }


    @Override
    public void onBackPressed() {
        // Closes the innermost open panel first, in the order recharge panel, then jingBackView,
        // then coupon list, and closes the page only when none of them is visible.
        if (null != rechargeLayout && rechargeLayout.getVisibility() == View.VISIBLE) {
            hideViewWithAnimation(rechargeLayout);
        } else if (null != jingBackView && jingBackView.getVisibility() == View.VISIBLE) {
            hideViewWithAnimation(jingBackView);
        } else if (null != couponListView && couponListView.getVisibility() == View.VISIBLE) {
            toggleCouponPanel(false);
        } else {
            closePage();
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.todo_recharge_layout) {
            // Short-circuit keeps rechargeAdapter from being read before initRechargeView has
            // created it; the panel is built and the list requested on first use, and the list is
            // requested again whenever the adapter is still empty.
            if (rechargeLayout == null || rechargeAdapter.getData().size() == 0) {
                initRechargeView();
                requestRechargeList();
            }

            showViewWithAnimation(rechargeLayout);
            PurchaseTracker.trackFullPurchaseClick(PayActivity.this, payFrom, payFormat, "充值");
        } else if (v.getId() == R.id.jingbean_layout) {
        } else if (v.getId() == R.id.commit_tv) {
            submitPay(PAY_TYPE_COMMIT, false);
            PurchaseTracker.trackFullPurchaseClick(PayActivity.this, payFrom, payFormat, "购买");
        } else if (v.getId() == R.id.back_imageview) {
            hideViewWithAnimation(rechargeLayout);
        } else if (v.getId() == R.id.jing_back_imageview) {
            hideViewWithAnimation(jingBackView);
        } else if (v.getId() == R.id.close_iv) {
            // While the loading layer is up, the first tap only shows a toast and stamps the time,
            // and a second tap within 2000 ms closes. Example: with lastBackPressTime 0, a tap at
            // time T shows the toast; a tap at T+1500 closes; a tap at T+2500 would show the toast
            // again. When not loading, one tap closes.
            if (emptyLayout.isLoading() && System.currentTimeMillis() - lastBackPressTime > 2000) {
                lastBackPressTime = System.currentTimeMillis();
                ToastUtils.showToast(BaseApplication.getJDApplication(), "再按一次关闭结算页面");
            } else {
                closePage();
            }
        } else if (v.getId() == R.id.recharge_close_iv) {
            closePage();
        } else if (v.getId() == R.id.bean_pay_commit_textview) {
            submitPay(PAY_TYPE_BEAN, false);
            PurchaseTracker.trackFullPurchaseClick(PayActivity.this, payFrom, payFormat, "购买");
        } else if (v.getId() == R.id.todo_pay_in_money_layout) {
            // The shortfall comes from a valid settlement, else 0; a fresh RechargeItemEntity is
            // passed, so startRecharge sends package id -1 when that item has no data bean.
            long needRechargeCount = 0;
            if (payEntity != null && payEntity.getResultCode() == 0 && payEntity.getData() != null) {
                needRechargeCount = payEntity.getData().getNeedRechargeCount();
            }
            startRecharge(new RechargeItemEntity(), needRechargeCount);
            PurchaseTracker.trackFullPurchaseClick(PayActivity.this, payFrom, payFormat, "购买");
        } else if (v.getId() == R.id.pay_coupon_number_tv) {
            toggleCouponPanel(true);
        } else if (v.getId() == R.id.pay_coupon_number_arrow_iv) {
            toggleCouponPanel(true);
        } else if (v.getId() == R.id.pay_coupon_back_iv) {
            toggleCouponPanel(false);
        }
    }

    /**
     * The exit transition is overridden right after finish so the page slides out downward.
     */
    final void closePage() {
        finish();
        overridePendingTransition(0, R.anim.slide_bottom_out);
    }


    private void initRechargeView() {

        rechargeLayout = findViewById(R.id.recharge_layout);
        rechargeRecyclerView = (RecyclerView) findViewById(R.id.reChargeRecyclerview);
        // Three recharge packages per row; recommendId stays -1 when no valid settlement has been
        // bound yet.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rechargeRecyclerView.setLayoutManager(layoutManager);
        long recommendId = -1;
        if (payEntity != null && payEntity.getResultCode() == 0 && payEntity.getData() != null) {
            recommendId = payEntity.getData().getRecommendPackageId();
        }
        rechargeAdapter = new RechargeAdapter(this, rechargeItems, recommendId);
        rechargeRecyclerView.setAdapter(rechargeAdapter);

        backIv = (ImageView) findViewById(R.id.back_imageview);
        backIv.setOnClickListener(this);

        findViewById(R.id.recharge_close_iv).setOnClickListener(this);

        rechargeAdapter.setOnItemClickListener(new PayRechargeItemClickListener(this));
        // Clicks on the panel itself match no branch in onClick, so taps are consumed by the panel
        // without effect.
        rechargeLayout.setOnClickListener(this);


    }

    private void requestRechargeList() {
        // The fetched packages are handed to PayRechargeListCallback along with this activity.
        RouterEvent event = new GetRechargeItemEvent();
        event.setCallBack(new PayRechargeListCallback(this, this));
        Router.executeBackground(event);
    }


    private void queryPayResult() {

        // Asks for the status of the current orderId; the answer goes to RechargeStatusCallback.
        RouterEvent event = new RechargeStatusEvent(orderId);
        event.setCallBack(new RechargeStatusCallback(this, this));
        Router.executeBackground(event);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginStateEvent event) {
        // Any login state change closes the page unless it is already finishing.
        if (!isFinishing()) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RechargeSuccessEvent event) {
        // After a recharge, the panel is hidden and settlement is requested again so balances and
        // the commit button reflect the new amounts; the success flag is only taken when the event
        // belongs to this page's order.
        if (null != rechargeLayout) {
            rechargeLayout.setVisibility(View.GONE);
        }

        requestSettleData();

        if (orderId > 0 && String.valueOf(orderId).equals(event.getOrderId())) {
            paySucceeded = event.isStatus();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A positive orderId means a recharge was started from this page, so returning to it
        // resumes the status check or the purchase.
        if (orderId > 0) {
            retryPay();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NotesChangedEvent event) {
        // Notes changes trigger a fresh settlement request with the current coupon selection.
        requestSettleData();
    }


    final void retryPay() {
        // With a confirmed recharge the purchase is committed directly. Otherwise retryCount is
        // incremented before the check, so calls with counts 1, 2 and 3 query the status; the
        // fourth call hides loading, resets the count and shows a failure toast if the activity is
        // still alive.
        if (paySucceeded) {
            submitPay(PAY_TYPE_COMMIT, true);
        } else {
            showLoading(true);

            retryCount++;
            if (retryCount < 4) {
                queryPayResult();
            } else {
                showLoading(false);
                retryCount = 0;
                if (!isActivityDestroyed())
                    ToastUtils.showToast(BaseApplication.getJDApplication(), "支付失败，请重试");
            }
        }
    }



    /**
     * 发布支付绑定结算页面view数据
     */
    void bindPayData(PublishPayEntity entity) {
        // Success requires non-null data and result code 0; only then is payEntity replaced, so a
        // failed refresh keeps the previous settlement.
        if (entity != null && entity.getData() != null && entity.getResultCode() == 0) {
            final PublishPayEntity.DataBean data = entity.getData();
            emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);

            payEntity = entity;

            // A caller-supplied title wins; otherwise the formatted product-count text is styled
            // from index 2 to its end with the sub-text color and 12sp. Example: for a formatted
            // string of length 8, characters 2 through 7 get both spans.
            if (!TextUtils.isEmpty(paySourceTitle)) {
                payTitleTv.setText(paySourceTitle);
            } else {
                final String formatTxt = String.format(getResources().getString(R.string.format_settle_accounts_str), entity.getData().getProductNum());
                SpannableString spStr = new SpannableString(formatTxt);
                spStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.sub_text_color)), 2, formatTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spStr.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.sp_12)), 2, formatTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                payTitleTv.setText(spStr);
            }


            String payTotalAccount = String.format(getResources().getString(R.string.format_pay_yuedou_str), data.getPayAmount());
            totalPriceTv.setText(StringUtils.formatPriceText(payTotalAccount, false));

            // Coupon controls are enabled only when the server reports a usable coupon and also
            // sends a selected id.
            boolean canUseCoupon = data.isHasCanUseCoupon() && data.getSelectedUserCouponId() != null;
            if (canUseCoupon) {
                Long couponId = data.getSelectedUserCouponId();
                couponNumberTv.setEnabled(true);
                // Id -1 means nothing selected, so the label counts usable coupons with positive
                // ids. Example: rows with ids 0, 7 and 9, all usable, give "2张可用" because the id-0
                // row is skipped.
                if (couponId.longValue() == -1L) {
                    List<PublishPayEntity.SelectedUserCoupon> list = data.getUserCouponList();
                    int number = 0;
                    if (!CollectionUtils.isEmptyCollection(list)) {
                        for (PublishPayEntity.SelectedUserCoupon item : list) {
                            if (item.isCanUse() && item.getUserCouponId() > 0) {
                                number++;
                            }
                        }
                    }
                    couponNumberTv.setText(number + "张可用");
                } else {
                    // With a coupon selected, the label shows the discount in yuedou with a
                    // leading minus.
                    String virtualCouponAmount = data.getVirtualCouponAmount() + "阅豆";
                    couponNumberTv.setText(StringUtils.formatPriceText("-" + virtualCouponAmount, false));
                }
                // Storing the server's selection in the adapter makes the next requestSettleData
                // send it back.
                couponAdapter.setSelectedCouponId(couponId);
                couponAdapter.setData(data.getUserCouponList());
                ViewUtils.setVisible(couponArrowIv, true);
            } else {
                couponNumberTv.setEnabled(false);
                couponNumberTv.setText("暂无可用");
                // Clearing the selection to null means the next settlement request carries no
                // coupon id.
                couponAdapter.setSelectedCouponId((Long) null);
                couponAdapter.setData(null);
                ViewUtils.setVisible(couponArrowIv, false);
            }

            // Displayed balance adds voucher and yuedou amounts. Example: 300 vouchers plus 500
            // yuedou shows 800.
            final long userAccountBalance = data.getVoucherAmount() + data.getYueDouAmount();
            final long needToPay = data.getNeedRechargeCount();
            final long bookAccountBalance = data.getUseAccountBalance();

            userAccountBalanceDesTv.setText(String.format(getResources().getString(R.string.format_pay_user_account_balance), userAccountBalance));
            bookAccountBalanceNumberTv.setText("-" + StringUtils.formatPriceText(String.format(getResources().getString(R.string.format_pay_yuedou_str), Long.valueOf(bookAccountBalance)), false));
            needToPayNumberTv.setText(StringUtils.formatPriceText(String.format(getResources().getString(R.string.format_pay_yuedou_str), Long.valueOf(needToPay)), false));


            final boolean needRecharge = data.isNeedRecharge();
            // A needed recharge hides the commit button and shows the other payment options, with
            // the money label derived from needToPay.
            if (needRecharge) {
                commitTv.setVisibility(View.GONE);
                moreBuyTypeLayout.setVisibility(View.VISIBLE);
                todoPayInMoneyTv.setText(String.format(getResources().getString(R.string.format_need_to_pay_money_str), MathUtils.centToYuan(needToPay / 100.0)));
                canCommit = false;

            } else {
                commitTv.setVisibility(View.VISIBLE);
                moreBuyTypeLayout.setVisibility(View.GONE);
                canCommit = true;
            }

            final boolean showVipTips = data.isShowVipTips();
            if (showVipTips) {
                // A ViewStub can be inflated once, so the inflated view is kept and reused; the
                // tip text is refreshed each time, but the button listener is attached only on the
                // first lookup.
                if (vipView == null) {
                    vipView = buyVipViewStub.inflate();
                }

                if (null != vipView) {
                    vipView.setVisibility(View.VISIBLE);
                    vipView.setWillNotDraw(false);
                    vipView.requestLayout();
                }


                if (openVipTipTv == null) {
                    openVipTipTv = (TextView) vipView.findViewById(R.id.open_vip_tip);
                }
                openVipTipTv.setText(data.getVipTips());

                if (openVipBtnTv == null) {
                    openVipBtnTv = (TextView) vipView.findViewById(R.id.open_vip_btn);
                    openVipBtnTv.setOnClickListener(new PayWebOpenClickListener(this));
                }


            } else {
                if (null != vipView) {
                    vipView.setVisibility(View.GONE);
                }
            }
        } else {
            // Result code 3 shows the not-logged-in state with a login retry; any other failure,
            // including a null entity, shows the no-network state.
            if (entity != null && entity.getResultCode() == 3) {
                emptyLayout.setStatus(EmptyLayout.ShowStatus.NOLOGIN, R.mipmap.res_no_login_img, "暂未登录，请登录后进行购买操作");
                emptyLayout.setLoginClickListener(new PayLoginRetryListener(this));
                return;
            }

            emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);
        }

    }


    private void showViewWithAnimation(View view) {
        if (view != null) {
            // Slides the view in from the right over 300 ms; nothing happens for a null view.
            final Animation swipeInRightAnim = AnimationUtils.makeInAnimation(this, false);
            swipeInRightAnim.setDuration(300);
            view.startAnimation(swipeInRightAnim);
            view.setVisibility(View.VISIBLE);
        }
    }

    private void hideViewWithAnimation(View view) {
        // Slides the view out to the right over 300 ms, and only when it is currently visible, so
        // repeated hides are harmless.
        if (view != null && view.getVisibility() == View.VISIBLE) {
            final Animation swipeInRightAnim = AnimationUtils.makeOutAnimation(this, true);
            swipeInRightAnim.setDuration(300);
            view.startAnimation(swipeInRightAnim);
            view.setVisibility(View.GONE);

        }
    }


    final void requestSettleData() {
        // Loading is shown before the id check. The current coupon selection, null when none, is
        // sent with the ids, and the response goes to PublishPayCallback.
        emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);

        if (ids == null || ids.length == 0) {
            return;
        }

        Long selCouponId = null;
        if (couponAdapter != null) {
            selCouponId = couponAdapter.getSelectedCouponId();
        }
        RouterEvent event = new PayForPublishRequest(ids, selCouponId);
        event.setCallBack(new PublishPayCallback(this, this));
        Router.executeBackground(event);

    }


    void submitPay(int payType, boolean skipCheck) {
        // The settlement's token key identifies what is being paid; the loading layer stays up
        // until PayDoneCallback, which also receives payType, handles the answer.
        if (payEntity == null || payEntity.getData() == null) {
            return;
        }

        showLoading(true);

        RouterEvent event = new CommitPayEvent(payEntity.getData().getTokenKey(), payType, paySourceType);
        event.setCallBack(new PayDoneCallback(this, this, payType));
        Router.executeBackground(event);
    }


    void showLoading(boolean isShow) {
        if (isShow) {
            // Loading shows a "do not close this window" message; hiding clears it so a later
            // plain loading state has no stale text.
            emptyLayout.setShowLoadingContent(true);
            emptyLayout.setLoadingContent("正在结算中，请勿关闭此窗口");
            emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
        } else {
            emptyLayout.setShowLoadingContent(false);
            emptyLayout.setLoadingContent("");
            emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
        }
    }

    void handlePayResult(PayDoneEntity payDoneEntity, int payType) {

        // A missing response or missing data shows a failure toast and leaves the page open.
        if (null == payDoneEntity || null == payDoneEntity.getData()) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), "支付失败，请重试");
            return;
        }

        if (PAY_TYPE_COMMIT == payType || PAY_TYPE_BEAN == payType) {

            // An empty success URL just closes the page. Otherwise bought products are reported;
            // source type 1 posts BookOffShelfEvent with the product ids and toasts success, while
            // other types open the success URL in the web view page; both then record the purchase
            // and close.
            if (TextUtils.isEmpty(payDoneEntity.getData().getSuccessUrl())) {
                closePage();
            } else {
                PayDoneNotifier.reportProducts(payDoneEntity.getData());


                if (this.paySourceType == 1) {
                    List<Long> bookIdList = PayDoneNotifier.getProductIds(payDoneEntity.getData());
                    BookOffShelfEvent event = new BookOffShelfEvent(bookIdList);
                    event.setPaySourceType(paySourceType);
                    EventBus.getDefault().post(event);

                    ToastUtils.showToast(BaseApplication.getJDApplication(), "支付成功");
                } else {
                    Bundle b = new Bundle();
                    b.putString("url", payDoneEntity.getData().getSuccessUrl());
                    ActivityRouter.startActivityWithBundle(this, ActivityTag.JD_WEBVIEW_ACTIVITY, b);
                }

                PurchaseTracker.trackFullPurchaseSuccess(PayActivity.this, payFrom, payFormat);
                closePage();
            }

        } else if (PAY_TYPE_CHECKOUT == payType) {

            // Checkout needs a pay URL; with one, PayFinishEvent is posted, the checkout counter
            // page opens with that URL, and this page closes.
            if (TextUtils.isEmpty(payDoneEntity.getData().getPayUrl())) {
                return;
            }
            EventBus.getDefault().post(new PayFinishEvent());

            Bundle b = new Bundle();
            b.putString("url", payDoneEntity.getData().getPayUrl());
            ActivityRouter.startActivityWithBundle(this, ActivityTag.JD_PAY_CHECKOUT_COUNTER_ACTIVITY, b);
            closePage();
        }


    }

    void toggleCouponPanel(boolean isShow) {
        // The coupon list replaces the page title while open, with its own title and back arrow.
        if (isShow) {
            ViewUtils.setVisible(titleCouponTv, true);
            ViewUtils.setVisible(couponBackIv, true);
            ViewUtils.setVisible(payTitleTv, false);
            showViewWithAnimation(couponListView);
        } else {
            ViewUtils.setVisible(titleCouponTv, false);
            ViewUtils.setVisible(couponBackIv, false);
            ViewUtils.setVisible(payTitleTv, true);
            hideViewWithAnimation(couponListView);
        }
    }

    final void updateRechargeSelection(int position) {
        // Marks only the item at position as selected and clears the rest. Example: three items
        // and position 1 gives false, true, false; a position outside the range clears all.
        if (rechargeItems != null) {
            for (int i = 0; i < rechargeItems.size(); i++) {
                if (position == i) {
                    rechargeItems.get(i).setSelected(true);
                } else {
                    rechargeItems.get(i).setSelected(false);
                }
            }
            rechargeAdapter.notifyDataSetChanged();
        }
    }

    final void finishAfterDelay(int delay) {

        // Posts PayRefreshRunnable on the main looper after 2000 ms.
        new Handler(getMainLooper()).postDelayed(new PayRefreshRunnable(this), 2000);

    }

    void startRecharge(RechargeItemEntity selectedItem, long needRechargeCount) {
        // Package id comes from the item's data bean, or -1 when the item or its bean is null; the
        // flag is true on Huawei devices and false elsewhere, and the callback receives the
        // shortfall.
        RechargeCommitEvent event = new RechargeCommitEvent(selectedItem != null && selectedItem.getDataBean() != null ? selectedItem.getDataBean().getPackageId() : -1,
                needRechargeCount);

        if (DeviceFeatureUtils.isHuaweiDevice()) {
            event.setPaySourceFlag(true);
        } else {
            event.setPaySourceFlag(false);
        }

        event.setCallBack(new PayRechargeCommitCallback(this, this, needRechargeCount));
        Router.executeBackground(event);
    }

    void startHuaweiPay(GetBuyIntentWithPriceReq req) {

        // Payment outcome is reported by toast; a failure message is shown only when it is
        // non-empty.
        HuaweiPayHelper.payWithPriceNotVip(this, req, new HuaweiPayHelper.PayCallback(this) {
            @Override
            public void onPaySuccess() {
                ToastUtils.showToast(PayActivity.this.getApp(), "支付完成");
            }

            @Override
            public void onPayFailure(@Nullable String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showToast(PayActivity.this.getApp(), msg);
                }
            }


        });
    }

    /**
     * Renders coupon rows for the coupon panel and keeps the selected coupon id that
     * requestSettleData sends to the server.
     */
    static class CouponAdapter extends SimpleListAdapter<PublishPayEntity.SelectedUserCoupon> {


        /**
         * Null means no selection, which requestSettleData passes on unchanged.
         */
        Long selectedCouponId = null;

        /**
         * Formats coupon end times for the expiry text in convert.
         */
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");


        public CouponAdapter(Context context) {
            super(context, R.layout.pay_coupon_item);
        }


        public Long getSelectedCouponId() {
            return selectedCouponId;
        }


        public void setSelectedCouponId(Long selectedCouponId) {
            this.selectedCouponId = selectedCouponId;
        }


        boolean updateSelectedCoupon(PublishPayEntity.SelectedUserCoupon selected) {
            // Returns true when the selection was set or changed, and false when the chosen coupon
            // has the current id. Example: current 12, choosing 12 returns false; choosing 15
            // stores 15, refreshes rows and returns true. A null argument returns true without
            // changing anything.
            if (selected == null) {
                return true;
            }

            if (selectedCouponId == null) {
                selectedCouponId = selected.getUserCouponId();
            } else {
                long newId = selected.getUserCouponId();
                if (BookIdParser.isSameId(selectedCouponId, newId)) {
                    return false;
                }
                selectedCouponId = newId;
            }
            notifyDataSetChanged();

            return true;
        }

        @Override
        public void convert(ViewHolder2 vh, int position, PublishPayEntity.SelectedUserCoupon item) {
            ImageView checkIv = (ImageView) vh.getView(R.id.pay_coupon_item_check);
            TextView couponNumberTv = (TextView) vh.getView(R.id.pay_coupon_item_number);
            TextView couponTypeTv = (TextView) vh.getView(R.id.pay_coupon_item_type);
            TextView couponTipTv = (TextView) vh.getView(R.id.pay_coupon_item_tip);
            TextView couponLimitTimeTv = (TextView) vh.getView(R.id.pay_coupon_item_limit_time);
            RelativeLayout itemLy = (RelativeLayout) vh.getView(R.id.pay_coupon_item_layout);

            View itemLine = vh.getView(R.id.pay_coupon_item_line);
            // The divider is shown for positions 2 and later only.
            ViewUtils.setVisible(itemLine, position > 1);

            // Usable rows use full-opacity colors and show checked when their id matches the
            // selection; unusable rows reuse the same colors with 0x66 alpha and are never
            // checked.
            if (item.isCanUse()) {
                couponNumberTv.setTextColor(0xff272726);
                couponTypeTv.setTextColor(0xff93908b);
                couponTipTv.setTextColor(0xffef3c3c);
                couponLimitTimeTv.setTextColor(0xff272726);

                checkIv.setEnabled(true);
                checkIv.setSelected(BookIdParser.isSameId(selectedCouponId, item.getUserCouponId()));
            } else {
                couponNumberTv.setTextColor(0x66272726);
                couponTypeTv.setTextColor(0x6693908b);
                couponTipTv.setTextColor(0x66ef3c3c);
                couponLimitTimeTv.setTextColor(0x66272726);

                checkIv.setEnabled(false);
                checkIv.setSelected(false);
            }

            // Ids of 0 or less mark the "no coupon" row, which gets a grey background and hides
            // the detail texts.
            if (item.getUserCouponId() <= 0) {
                couponNumberTv.setText("不使用优惠券");
                itemLy.setBackgroundColor(0xfff6f5f4);
                ViewUtils.setVisible(couponTypeTv, false);
                ViewUtils.setVisible(couponTipTv, false);
                ViewUtils.setVisible(couponLimitTimeTv, false);
            } else {
                ViewUtils.setVisible(couponTypeTv, true);
                ViewUtils.setVisible(couponTipTv, true);
                ViewUtils.setVisible(couponLimitTimeTv, true);
                itemLy.setBackgroundColor(0xffffffff);
                couponNumberTv.setText(StringUtils.formatPriceText(item.getCouponDesc(), false));
                couponTipTv.setText(StringUtils.formatPriceText(item.getQuotaCopywriting(), false));
                couponTypeTv.setText(StringUtils.formatPriceText(item.getScopeCopywriting(), false));
                // The end time is treated as epoch milliseconds.
                couponLimitTimeTv.setText("有效期至" + dateFormat.format(new Date(item.getEndTime())));
            }

        }
    }


}
