package com.jd.app.reader.pay;

import static com.weltetia.app.reader.main.MainJobsTest.await;
import static com.weltetia.app.reader.main.MainJobsTest.send;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jd.app.reader.pay.pay.CheckoutCounterActivity;
import com.jd.app.reader.pay.pay.OrderCommitActivity;
import com.jd.app.reader.pay.pay.PayActivity;
import com.jd.app.reader.pay.pay.PayNetNovelActivity;
import com.jd.app.reader.pay.shoppingcart.CartStateHelper;
import com.jd.app.reader.pay.shoppingcart.ShoppingCartActivity;
import com.jd.app.reader.pay.shoppingcart.event.DeleteCartEvent;
import com.jd.app.reader.stubserver.StubServer;
import com.jd.app.reader.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.weltetia.app.reader.bookdetail.BookDetailActivity;
import com.weltetia.app.reader.data.cache.BookRepository;
import com.weltetia.app.reader.data.database.dao.book.JDBookDao;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.main.MainJobsTest;
import com.weltetia.app.reader.psersonalcenter.setting.BuySettingActivity;
import com.weltetia.app.reader.router.event.login.AutoLoginEvent;
import com.weltetia.app.reader.router.event.pay.AddToCartRequest;
import com.weltetia.app.reader.tools.base.AppConfig;
import com.weltetia.app.reader.tools.event.RechargeSuccessEvent;
import com.weltetia.app.reader.tools.http.cookie.CookieUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.Cookie;

import java.time.Duration;
import java.util.concurrent.Executors;

/** Cart, buying ebooks, topping up reading coins, buying web-novel chapters and auto-buy. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {

    @BeforeClass
    public static void backend() throws Exception {
        StubServer.start();
    }

    /**
     * The pay jobs run as their own backend account (a sign-in credential cookie), so the books, chapters
     * and coins they buy don't reach the guest the other test classes use.
     */
    @Before
    public void account() {
        CookieUtils.addCookie(new Cookie.Builder().name("wskey").value("pay-jobs").domain("127.0.0.1").path("/").build());
    }

    private static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * This build is the campus flavour, whose pay sheet closes at once (TeamUtils.isSpecialVersion:
     * books come from the team library); buying is the personal flavour's, set here for this test.
     */
    private static void personalFlavour() {
        AppConfig.appType = "personal";
    }

    private static boolean onShelf(long id) {
        try {
            return Executors.newSingleThreadExecutor().submit(() -> new BookRepository(RuntimeEnvironment.getApplication())
                    .findFirstWhere(JDBookDao.Properties.BookId.eq(id)) != null).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String text(Activity a, int id) {
        return String.valueOf(((TextView) a.findViewById(id)).getText());
    }

    /** Taps row i of a list as a user would (the list is laid out first). */
    private static void tapRow(RecyclerView list, int i) throws InterruptedException {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(i).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** The rows a list shows (a quick adapter's data, without its load-more row). */
    private static int rows(RecyclerView list) {
        RecyclerView.Adapter<?> a = list.getAdapter();
        return a == null ? 0 : a instanceof BaseQuickAdapter ? ((BaseQuickAdapter<?, ?>) a).getData().size() : a.getItemCount();
    }

    /**
     * A book added from the detail page is counted on its cart icon, which opens the cart; the
     * cart lists it with its price and discount, checked, and links to the coupon page; "settle" opens
     * the pay sheet with its id; delete empties the cart and clears the icon's count.
     */
    @Test
    public void cartListPricesDeleteAndCount() throws Exception {
        send(new AutoLoginEvent());
        await(() -> UserManager.getInstance().hasValidToken());
        Activity detail = Robolectric.buildActivity(BookDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class).putExtra("ebookId", 1001L)).setup().get();
        await(() -> detail.findViewById(R.id.detail_payment_join_shopping_car) != null);
        detail.findViewById(R.id.detail_payment_join_shopping_car).performClick();
        TextView count = detail.findViewById(R.id.detail_header_pay_num);
        await(() -> count.getVisibility() == View.VISIBLE);
        assertEquals("1", String.valueOf(count.getText()));
        assertEquals(1, CartStateHelper.getProductCount());

        detail.findViewById(R.id.detail_header_pay_car).performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class, open).setup().get();
        await(() -> text(cart, R.id.goto_pay_textview).equals("结算(1)"));
        assertEquals("结算(1)", text(cart, R.id.goto_pay_textview));
        assertEquals(2, rows(cart.findViewById(R.id.recyclerview)));
        assertEquals("¥9.90", text(cart, R.id.total_price_textview));
        assertEquals("总额：¥12.00  已优惠：¥2.10", text(cart, R.id.origin_price_textview));
        assertEquals(View.VISIBLE, cart.findViewById(R.id.pay_shopping_coupon_layout).getVisibility());
        cart.findViewById(R.id.pay_shopping_coupon_layout).performClick();
        assertTrue(shadowOf(cart).getNextStartedActivity().getStringExtra("url").contains("p_coupon_receive"));

        cart.findViewById(R.id.goto_pay_textview).performClick();
        Intent pay = shadowOf(cart).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertArrayEquals(new long[]{1001L}, pay.getLongArrayExtra("ids"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        cart.onRightClick(null);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(cart.getResources().getIdentifier("confirm", "id", cart.getPackageName())).performClick();
        await(() -> rows(cart.findViewById(R.id.recyclerview)) == 0);
        assertEquals(0, CartStateHelper.getProductCount());
        assertEquals(0, rows(cart.findViewById(R.id.recyclerview)));
        assertEquals(View.GONE, count.getVisibility());
    }

    /**
     * The settlement sheet for a book the balance can't cover. The order page's web cashier
     * leaves the order unpaid; WeChat Pay asked from the cashier page finds no WeChat, and WeChat's
     * answer finds the order unpaid. A top-up from the recharge panel stays unpaid: three polls, then
     * a failure toast. A top-up the test sets paid pays the order from the coins and PayDoneNotifier
     * puts the book on the shelf; a WeChat order the test sets paid opens the finish page.
     */
    @Test
    public void buyEbookAndTopUpUnpaidThenPaid() throws Exception {
        Bundle extras = new Bundle();
        extras.putLongArray("ids", new long[]{1003L});
        extras.putString("tagPayFrom", "书籍详情");
        extras.putString("tagPayFormat", "pdf");
        personalFlavour();
        ActivityController<PayActivity> sheet = Robolectric.buildActivity(PayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtras(extras)).setup();
        PayActivity pay = sheet.get();
        await(() -> text(pay, R.id.pay_total_price_number_tv).contains("¥8.00"));
        assertTrue(text(pay, R.id.pay_total_price_number_tv).contains("¥8.00"));
        String settlement = StubServer.lastOrderToken();

        // the order page of this settlement: the web cashier opens, the order stays unpaid
        OrderCommitActivity order = Robolectric.buildActivity(OrderCommitActivity.class,
                new Intent().putExtra("tokenKey", settlement)).setup().get();
        await(() -> text(order, R.id.total_pay_amount).length() > 0);
        assertEquals("8.0", text(order, R.id.total_pay_amount));
        order.findViewById(R.id.order_commit_textview).performClick();
        await(() -> shadowOf(order).peekNextStartedActivity() != null);
        Intent cashier = shadowOf(order).getNextStartedActivity();
        assertEquals(CheckoutCounterActivity.class.getName(), cashier.getComponent().getClassName());
        assertTrue(cashier.getStringExtra("url").contains("p_cashier"));
        CheckoutCounterActivity counter = Robolectric.buildActivity(CheckoutCounterActivity.class, cashier).setup().get();
        WebView page = counter.findViewById(R.id.mJdWebView);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "openapp.jdebook://pay?type=10&payId=" + settlement);
        await(() -> "抱歉，您尚未安装微信".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("抱歉，您尚未安装微信", ShadowToast.getTextOfLatestToast());
        WXPayEntryActivity weChat = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp ok = new PayResp();
        weChat.onResp(ok);
        idle(1000);
        assertFalse(weChat.isFinishing());
        assertFalse(onShelf(1003));

        pay.findViewById(R.id.todo_recharge_layout).performClick();
        RecyclerView packages = pay.findViewById(R.id.reChargeRecyclerview);
        await(() -> rows(packages) == 3);
        assertEquals(3, rows(packages));
        assertEquals(View.GONE, pay.findViewById(R.id.recharge_auto_buy_layout).getVisibility());
        tapRow(packages, 1);
        await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertTrue(shadowOf(pay).getNextStartedActivity().getStringExtra("url").contains("p_recharge"));
        sheet.pause().stop().restart().start().resume();   // back from the recharge page: polls the status
        await(() -> "支付失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付失败，请重试", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        assertFalse(onShelf(1003));

        assertEquals(View.VISIBLE, pay.findViewById(R.id.more_buy_type_layout).getVisibility());
        pay.findViewById(R.id.todo_pay_in_money_layout).performClick();
        await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertTrue(shadowOf(pay).getNextStartedActivity().getStringExtra("url").contains("p_recharge"));
        String topUp = StubServer.lastOrderToken();
        sheet.pause().stop().restart().start().resume();
        idle(1000);
        assertFalse(pay.isFinishing());
        StubServer.setOrderPaid(topUp);
        await(pay::isFinishing);
        assertTrue(pay.isFinishing());
        await(() -> onShelf(1003));
        assertTrue(onShelf(1003));
        assertTrue(shadowOf(pay).getNextStartedActivity().getStringExtra("url").contains("p_finish_pay"));

        StubServer.setOrderPaid(settlement);
        weChat.onResp(ok);
        await(weChat::isFinishing);
        assertTrue(shadowOf(weChat).getNextStartedActivity().getStringExtra("url").contains("p_finish_pay"));
    }

    /**
     * The chapter sheet of a web novel asks for a top-up while the coins fall short; auto-buy
     * toggles on the sheet and shows in the buy settings; after a paid top-up a batch of chapters is
     * bought and the book joins the shelf; auto-buy turns off from the settings.
     */
    @Test
    public void buyChaptersAndAutoBuy() throws Exception {
        Bundle extras = new Bundle();
        extras.putLong("ebookId", 2001L);
        extras.putString("startChapterId", "200102");
        extras.putString("title_name", "Chapter 2");
        extras.putInt("startChapterIndex", 1);
        extras.putInt("chapterCount", 3);
        extras.putString("tagPayFrom", "网文目录");
        extras.putString("tagPayFormat", "txt");
        PayNetNovelActivity sheet = Robolectric.buildActivity(PayNetNovelActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayNetNovelActivity.class).putExtras(extras)).setup().get();
        RecyclerView options = sheet.findViewById(R.id.recyclerview);
        await(() -> rows(options) == 2);
        assertEquals(2, rows(options));
        tapRow(options, 1);
        assertEquals("余额不足，去充值", text(sheet, R.id.commit_textview));

        CheckBox autoBuy = sheet.findViewById(R.id.auto_buy_checkbox);
        assertFalse(autoBuy.isChecked());
        sheet.findViewById(R.id.auto_buy_layout).performClick();
        await(autoBuy::isChecked);
        assertTrue(autoBuy.isChecked());
        BuySettingActivity settings = Robolectric.buildActivity(BuySettingActivity.class).setup().get();
        RecyclerView books = settings.findViewById(settings.getResources().getIdentifier("mRecyclerView", "id", settings.getPackageName()));
        await(() -> rows(books) == 1);
        assertEquals(1, rows(books));

        sheet.findViewById(R.id.commit_textview).performClick();
        RecyclerView packages = sheet.findViewById(R.id.reChargeRecyclerview);
        await(() -> rows(packages) == 3);
        tapRow(packages, 0);
        await(() -> shadowOf(sheet).peekNextStartedActivity() != null);
        assertTrue(shadowOf(sheet).getNextStartedActivity().getStringExtra("url").contains("p_recharge"));
        StubServer.setOrderPaid(StubServer.lastOrderToken());
        EventBus.getDefault().post(new RechargeSuccessEvent(2));   // what the recharge page's bridge posts
        await(() -> !text(sheet, R.id.commit_textview).startsWith("余额不足"));
        tapRow(options, 1);
        sheet.findViewById(R.id.commit_textview).performClick();
        await(sheet::isFinishing);
        assertTrue(sheet.isFinishing());
        await(() -> onShelf(2001));
        assertTrue(onShelf(2001));

        tapRow(books, 0);
        MainJobsTest.settle();   // auto-buy off answered before the list is asked again
        BuySettingActivity again = Robolectric.buildActivity(BuySettingActivity.class).setup().get();
        MainJobsTest.settle();
        RecyclerView after = again.findViewById(books.getId());
        assertEquals(0, rows(after));
    }

    /**
     * Rules: the cart refuses free books, web novels, audiobooks and books already in it, each with
     * its message; the settlement counts usable coupons (coupon 11 needs a total of 500), choosing it
     * takes 100 off the total, a cheap book has none usable.
     */
    @Test
    public void cartRefusalsAndCouponChoice() throws Exception {
        send(new AddToCartRequest(new Object[]{1002L}));
        assertEquals("添加失败，免费书无法添加至购物车", MainJobsTest.failMessage);
        send(new AddToCartRequest(new Object[]{2001L}));
        assertEquals("添加失败，网文无法添加至购物车", MainJobsTest.failMessage);
        send(new AddToCartRequest(new Object[]{4001L}));
        assertEquals("添加失败，有声书无法添加至购物车", MainJobsTest.failMessage);
        send(new AddToCartRequest(new Object[]{3001L}));
        assertEquals("添加失败，该商品无法添加至购物车", MainJobsTest.failMessage);
        send(new AddToCartRequest(new Object[]{1001L}));
        send(new AddToCartRequest(new Object[]{1001L}));
        assertEquals("添加失败，这本书已经在购物车中", MainJobsTest.failMessage);
        send(new DeleteCartEvent(new Object[]{1001L}));

        Bundle extras = new Bundle();
        extras.putLongArray("ids", new long[]{1001L});
        extras.putString("tagPayFrom", "书籍详情");
        extras.putString("tagPayFormat", "epub");
        personalFlavour();
        PayActivity pay = Robolectric.buildActivity(PayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtras(extras)).setup().get();
        await(() -> text(pay, R.id.pay_coupon_number_tv).contains("可用"));
        assertEquals("1张可用", text(pay, R.id.pay_coupon_number_tv));
        assertTrue(text(pay, R.id.pay_total_price_number_tv).contains("¥9.90"));
        pay.findViewById(R.id.pay_coupon_number_tv).performClick();
        ListView coupons = pay.findViewById(R.id.pay_coupon_select_list);
        coupons.performItemClick(null, 1, 1);
        await(() -> text(pay, R.id.pay_total_price_number_tv).contains("¥8.90"));
        assertTrue(text(pay, R.id.pay_total_price_number_tv).contains("¥8.90"));
        assertEquals("-¥1.00", text(pay, R.id.pay_coupon_number_tv));

        extras.putLongArray("ids", new long[]{3001L});
        PayActivity cheap = Robolectric.buildActivity(PayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtras(extras)).setup().get();
        await(() -> text(cheap, R.id.pay_coupon_number_tv).length() > 0);
        assertEquals("暂无可用", text(cheap, R.id.pay_coupon_number_tv));
    }
}
