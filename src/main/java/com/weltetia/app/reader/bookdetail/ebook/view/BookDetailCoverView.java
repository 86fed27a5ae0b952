/*
 * Renders the cover block of the ebook detail page. setBookCoverInfo writes the title, hides the
 * inherited audio views, and then setBookPrice picks which price and status views to show. Team
 * users get a recommenders line or an off-shelf notice instead of prices. Other users see either a
 * serial-book price with word count, update status and limited-free countdown, or a whole-book
 * price chosen from promotion, VIP-free, free and plain-price cases. Books not on sale get the
 * off-shelf notice. The countdown end and the VIP-description tap are handled by
 * LimitFreeEndListener and WebViewClickListener, which hold a reference to this view.
 */
package com.weltetia.app.reader.bookdetail.ebook.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weltetia.app.reader.bookdetail.R;
import com.weltetia.app.reader.bookdetail.base.BaseCoverView;
import com.weltetia.app.reader.bookdetail.entity.BookDetailInfoEntity;
import com.weltetia.app.reader.bookdetail.utils.BookUtils;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.DateParser;
import com.weltetia.app.reader.tools.util.ScreenUtils;
import com.weltetia.app.reader.tools.util.StringUtils;

import java.util.Date;
import java.util.List;

public class BookDetailCoverView extends BaseCoverView {

    public BookDetailCoverView(@NonNull Context context) {
        super(context);
    }

    public BookDetailCoverView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private void setBookPrice(BookDetailInfoEntity bookDetailInfoEntity) {
        // For team users the full-purchase layout shows only fullPurchaseVipText; every price
        // text, the status text and the VIP mark are hidden.
        if (UserManager.getInstance().isTeamUser()) {
            branchPurchaseLayout.setVisibility(GONE);
            fullPurchaseLayout.setVisibility(VISIBLE);
            fullPurchaseDiscountText.setVisibility(GONE);
            fullPurchaseDiscountPriceText.setVisibility(GONE);
            fullPurchaseOriginalPriceText.setVisibility(GONE);
            purchaseStatusText.setVisibility(GONE);
            vipMark.setVisibility(GONE);
            fullPurchaseVipText.setVisibility(VISIBLE);
            // A freeTob book with status 1 shows who recommended it; otherwise the line may become
            // the off-shelf notice.
            if (bookDetailInfoEntity.getFreeTob() && bookDetailInfoEntity.getStatus() == 1) {
                List<String> list = bookDetailInfoEntity.getRecommenders();
                if (list != null && list.size() > 0) {
                    try {
                        StringBuilder stringBuilder = new StringBuilder();
                        // The available width is the screen width minus 160dp, and names are
                        // measured with an 11sp paint against that width.
                        int screenWidth = ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dip2px(getContext(), 160);
                        Paint paint = new Paint();
                        paint.setTextSize(ScreenUtils.sp2px(getContext(), 11));
                        int size = list.size();
                        // The measured width starts with the longest possible suffix, so a name is
                        // accepted only if it still fits once "等推荐阅读" is appended.
                        float textWith = paint.measureText("等推荐阅读");
                        boolean isPutings = false;
                        for (int i = 0; i < size; i++) {
                            if (i < 3) {//最多显示3个推荐人
                                final String str = list.get(i) + "、";
                                textWith += paint.measureText(str);
                                // The first name is always kept even if it overflows; a later name
                                // that would overflow stops the loop and marks the list as cut
                                // short.
                                if (i == 0 || (screenWidth - textWith) >= 0) {
                                    stringBuilder.append(str);
                                } else {
                                    isPutings = true;
                                    break;
                                }
                            } else {
                                // A fourth name also marks the list as cut short, even when the
                                // first three all fit.
                                isPutings = true;
                                break;
                            }
                        }
                        // Removes the trailing "、" of the last accepted name; the first name is
                        // always accepted, so the builder is never empty here.
                        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                        // Example: [A, B, C, D] with all names fitting gives "A、B、C等推荐阅读", while
                        // [A, B] gives "A、B推荐阅读".
                        if (isPutings) {
                            stringBuilder.append("等");
                        }
                        stringBuilder.append("推荐阅读");
                        fullPurchaseVipText.setText(stringBuilder.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        fullPurchaseVipText.setText("");
                    }
                } else {
                    fullPurchaseVipText.setText("");
                }
            } else if (!bookDetailInfoEntity.getFreeTob() || bookDetailInfoEntity.getStatus() == 2) {
                fullPurchaseVipText.setText("此书已下架");
            }
        } else {
            // The book counts as on sale when status is 1 and it is either purchasable or free;
            // anything else falls to the off-shelf branch.
            if (bookDetailInfoEntity.getStatus() == 1 && (bookDetailInfoEntity.getCanBuy() || bookDetailInfoEntity.getFreeBook())) {
                if (bookDetailInfoEntity.getIsNetBook()) {
                    branchPurchaseLayout.setVisibility(View.VISIBLE);
                    purchaseStatusText.setVisibility(View.VISIBLE);
                    fullPurchaseLayout.setVisibility(View.GONE);
                    fullPurchaseVipText.setVisibility(View.GONE);
                    vipMark.setVisibility(View.GONE);
                    // Fills the price-and-word-count string resource with jdPrice and the word
                    // count formatted by BookUtils.formatCount.
                    String bookPrice = String.format(BaseApplication.getBaseApplication().getResources().getString(R.string.bookdetail_web_fiction_price_and_word_amount_str), String.valueOf(bookDetailInfoEntity.getJdPrice()), BookUtils.formatCount(bookDetailInfoEntity.getWordCount()));
                    branchPurchasePrice.setText(bookPrice);
                    // Status 1 shows the update date when modified is positive (used as a
                    // millisecond timestamp for Date), else "serializing"; status 2 shows
                    // "completed"; other values leave the text unchanged.
                    if (bookDetailInfoEntity.getNetBookStatus() == 1) {
                        if (bookDetailInfoEntity.getModified() > 0) {
                            purchaseStatusText.setText("更新于 " + DateParser.formatDate(new Date(bookDetailInfoEntity.getModified())));
                        } else {
                            purchaseStatusText.setText("连载中");
                        }
                    } else if (bookDetailInfoEntity.getNetBookStatus() == 2) {
                        purchaseStatusText.setText("已完结");
                    }
                    if (bookDetailInfoEntity.isLimitFree()) {
                        long limit = bookDetailInfoEntity.getLimitFreeRestTime();
                        // The countdown starts only when more than 60000 ms (one minute) remain;
                        // the listener hides it again when it ends.
                        if (limit > 60000) {
                            limitFreeTime.setVisibility(View.VISIBLE);
                            limitFreeTime.startCountdown(limit);
                            limitFreeTime.setLimitFreeListener(new LimitFreeEndListener(this));
                        } else {
                            limitFreeTime.setVisibility(View.GONE);
                        }
                    } else {
                        limitFreeTime.setVisibility(View.GONE);
                    }
                } else {
                    branchPurchaseLayout.setVisibility(View.GONE);
                    purchaseStatusText.setVisibility(View.GONE);
                    fullPurchaseLayout.setVisibility(View.VISIBLE);
                    // The VIP mark depends on freeJoyread alone, whatever the user's VIP state.
                    vipMark.setVisibility(bookDetailInfoEntity.getFreeJoyread() ? View.VISIBLE : View.GONE);
                    boolean isVip = UserManager.getInstance().isVip();
                    // A non-VIP user on a VIP-free book gets a clickable description that opens
                    // the VIP details page.
                    if (!isVip && bookDetailInfoEntity.getFreeJoyread()) {
                        fullPurchaseVipText.setVisibility(VISIBLE);
                        fullPurchaseVipText.setText(R.string.bookdetail_no_joyread_vip_des_str);
                        fullPurchaseVipText.setOnClickListener(new WebViewClickListener(this));
                    } else {
                        fullPurchaseVipText.setVisibility(GONE);
                    }
                    // The cases are checked in order, so a promotion wins over VIP-free, free and
                    // plain pricing. If none match, for example jdPrice 0 on a non-free book, the
                    // price texts keep their earlier state.
                    if (bookDetailInfoEntity.getIsPromotion()) {
                        fullPurchaseDiscountText.setVisibility(View.GONE);
                        fullPurchaseDiscountPriceText.setVisibility(VISIBLE);
                        fullPurchaseDiscountPriceText.setTextColor(getResources().getColor(R.color.main_text_color));
                        // The "阅豆" unit is appended before StringUtils.formatPrice is applied.
                        fullPurchaseDiscountPriceText.setText(StringUtils.formatPrice(bookDetailInfoEntity.getJdPrice() + "阅豆"));
                        fullPurchaseOriginalPriceText.setVisibility(View.VISIBLE);
                        fullPurchaseOriginalPriceText.setTextColor(getResources().getColor(R.color.sub_text_color));
                        fullPurchaseOriginalPriceText.setText(StringUtils.formatPrice(bookDetailInfoEntity.getPrice() + "阅豆"));
                        //中划线
                        TextPaint paint = fullPurchaseOriginalPriceText.getPaint();
                        // OR-ing keeps the paint's existing flags and adds strike-through to the
                        // original price.
                        paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG | paint.getFlags());
                    } else if (bookDetailInfoEntity.getFreeJoyread() && isVip) {
                        fullPurchaseDiscountText.setVisibility(View.GONE);
                        fullPurchaseDiscountPriceText.setVisibility(View.GONE);
                        fullPurchaseOriginalPriceText.setVisibility(VISIBLE);
                        fullPurchaseOriginalPriceText.setTextColor(getResources().getColor(R.color.main_text_color));
                        fullPurchaseOriginalPriceText.setText(StringUtils.formatPrice(bookDetailInfoEntity.getJdPrice() + "阅豆"));
                    } else if (bookDetailInfoEntity.getFreeBook()) {
                        fullPurchaseDiscountText.setVisibility(View.GONE);
                        fullPurchaseDiscountPriceText.setVisibility(View.GONE);
                        fullPurchaseOriginalPriceText.setVisibility(VISIBLE);
                        fullPurchaseOriginalPriceText.setTextColor(getResources().getColor(R.color.main_text_color));
                        fullPurchaseOriginalPriceText.setText("免费");
                    } else if (bookDetailInfoEntity.getJdPrice() > 0) {
                        fullPurchaseDiscountText.setVisibility(View.GONE);
                        fullPurchaseDiscountPriceText.setVisibility(View.GONE);
                        fullPurchaseOriginalPriceText.setVisibility(VISIBLE);
                        fullPurchaseOriginalPriceText.setTextColor(getResources().getColor(R.color.main_text_color));
                        fullPurchaseOriginalPriceText.setText(StringUtils.formatPrice(bookDetailInfoEntity.getJdPrice() + "阅豆"));
                    }
                }
            } else {
                // When the book is not on sale, every price view is hidden and only the off-shelf
                // notice stays visible.
                branchPurchaseLayout.setVisibility(View.GONE);
                purchaseStatusText.setVisibility(View.GONE);
                fullPurchaseLayout.setVisibility(View.GONE);
                vipMark.setVisibility(View.GONE);
                fullPurchaseVipText.setVisibility(View.VISIBLE);
                fullPurchaseVipText.setText("此书已下架");
            }
        }
    }

    public void setBookCoverInfo(BookDetailInfoEntity entity) {
        nameText.setText(entity.getName());
        // The audio bar, its text and the audio mark are hidden unconditionally before the price
        // is laid out.
        audioBar.setVisibility(View.GONE);
        audioBarText.setVisibility(View.GONE);
        audioMark.setVisibility(View.GONE);
        setBookPrice(entity);
    }
}
