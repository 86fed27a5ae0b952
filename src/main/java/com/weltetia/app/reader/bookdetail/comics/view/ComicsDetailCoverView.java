/*
 * Fills the cover block of a comic detail page from a BookDetailInfoEntity, using views inherited
 * from BaseCoverView. setComicsCoverInfo sets the name and rating, then setComicsPrice picks an
 * off-shelf notice, a per-chapter price layout or a whole-book price layout. Both sale layouts
 * finish in updateLimitFreeTime. It starts a countdown on the matching limit-free view and
 * registers a LimitFreeFinishListener that hides the view when the countdown ends.
 */
package com.weltetia.app.reader.bookdetail.comics.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weltetia.app.reader.bookdetail.R;
import com.weltetia.app.reader.bookdetail.base.BaseCoverView;
import com.weltetia.app.reader.bookdetail.comment.limitfree.LimitFreeTimeView;
import com.weltetia.app.reader.bookdetail.entity.BookDetailInfoEntity;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.DateParser;
import com.weltetia.app.reader.tools.util.StringUtils;

import java.util.Date;

public class ComicsDetailCoverView extends BaseCoverView {
    public ComicsDetailCoverView(@NonNull Context context) {
        super(context);
    }

    public ComicsDetailCoverView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private void updateLimitFreeTime(BookDetailInfoEntity info, LimitFreeTimeView view) {
        if (info.getFreeBook() || !info.isLimitFree()) {
            // 免费书或非限免书不显示倒计时
            view.setVisibility(View.GONE);
            return;
        }
        long time = info.getLimitFreeRestTime();
        // Only a remaining time above 60 * 1000 shows the countdown; 60000 or less, including zero
        // or negative values, hides the view.
        if (time > 60 * 1000) {
            view.setVisibility(View.VISIBLE);
            view.startCountdown(time);
            view.setLimitFreeListener(new LimitFreeFinishListener(this, view));
        } else {
            view.setVisibility(View.GONE);
        }
    }

    private void setComicsPrice(BookDetailInfoEntity info) {
        // The per-chapter countdown is hidden first; only the buyType 1 branch can show it again
        // through updateLimitFreeTime.
        limitFreeTime.setVisibility(GONE);
        // Off-shelf case: a status other than 1, or a book that can neither be bought nor read
        // free, hides every price view and shows only the off-shelf text.
        if (1 != info.getStatus() || (!info.getCanBuy() && !info.getFreeBook())) {
            branchPurchaseLayout.setVisibility(GONE);
            purchaseStatusText.setVisibility(GONE);
            fullPurchaseLayout.setVisibility(GONE);
            vipMark.setVisibility(GONE);
            fullPurchaseVipText.setVisibility(VISIBLE);
            fullPurchaseVipText.setText("此书已下架");
            return;
        }
        // buyType 1 uses the per-chapter layout: the price string is built from getJdPrice, and
        // the status line depends on getNetBookStatus.
        if (1 == info.getBuyType()) {
            branchPurchaseLayout.setVisibility(VISIBLE);
            purchaseStatusText.setVisibility(VISIBLE);
            fullPurchaseLayout.setVisibility(GONE);
            fullPurchaseVipText.setVisibility(GONE);
            vipMark.setVisibility(GONE);

            String priceStr = String.format(BaseApplication.getBaseApplication().getResources()
                    .getString(R.string.comics_book_price_chapter_format), String.valueOf(info.getJdPrice()));
            branchPurchasePrice.setText(priceStr);
            // Status 1 shows the update date when getModified is positive and a serializing label
            // otherwise, status 2 shows a finished label, and any other status leaves the text
            // unchanged.
            if (1 == info.getNetBookStatus()) {
                if (info.getModified() > 0) {
                    purchaseStatusText.setText("更新于 " + DateParser.format(new Date(info.getModified())));
                } else {
                    purchaseStatusText.setText("连载中");
                }
            } else if (2 == info.getNetBookStatus()) {
                purchaseStatusText.setText("已完结");
            }
            updateLimitFreeTime(info, limitFreeTime);
        } else {
            branchPurchaseLayout.setVisibility(GONE);
            purchaseStatusText.setVisibility(GONE);
            fullPurchaseLayout.setVisibility(VISIBLE);
            vipMark.setVisibility(info.getFreeJoyread() ? VISIBLE : GONE);
            purchaseStatusText.setVisibility(GONE);
            boolean isVip = UserManager.getInstance().isVip();
            if (!isVip && info.getFreeJoyread()) {
                fullPurchaseVipText.setVisibility(VISIBLE);
                fullPurchaseVipText.setText(R.string.bookdetail_no_joyread_vip_des_str);
            } else {
                fullPurchaseVipText.setVisibility(GONE);
            }

            // Price branches are checked in order: promotion, then free reading for a VIP user,
            // then a free book, then a plain price. With a promotion, the getJdPrice text shows in
            // the main color and the getPrice text is struck through.
            if (info.getIsPromotion()) {
                fullPurchaseDiscountText.setVisibility(GONE);
                fullPurchaseDiscountPriceText.setVisibility(VISIBLE);
                fullPurchaseDiscountPriceText.setTextColor(getResources().getColor(R.color.main_text_color));
                fullPurchaseDiscountPriceText.setText(StringUtils.formatPrice(info.getJdPrice() + "阅豆"));
                fullPurchaseOriginalPriceText.setVisibility(VISIBLE);
                fullPurchaseOriginalPriceText.setTextColor(getResources().getColor(R.color.sub_text_color));
                fullPurchaseOriginalPriceText.setText(StringUtils.formatPrice(info.getPrice() + "阅豆"));
                TextPaint paint = fullPurchaseOriginalPriceText.getPaint();
                // Strike-through is added with a bitwise OR so the paint's other flags stay set.
                paint.setFlags(paint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else if (info.getFreeJoyread() && isVip) {
                fullPurchaseDiscountText.setVisibility(GONE);
                fullPurchaseDiscountPriceText.setVisibility(GONE);
                fullPurchaseOriginalPriceText.setVisibility(VISIBLE);
                fullPurchaseOriginalPriceText.setTextColor(getResources().getColor(R.color.main_text_color));
                fullPurchaseOriginalPriceText.setText(StringUtils.formatPrice(info.getJdPrice() + "阅豆"));
            } else if (info.getFreeBook()) {
                fullPurchaseDiscountText.setVisibility(GONE);
                fullPurchaseDiscountPriceText.setVisibility(GONE);
                fullPurchaseOriginalPriceText.setVisibility(VISIBLE);
                fullPurchaseOriginalPriceText.setTextColor(getResources().getColor(R.color.main_text_color));
                fullPurchaseOriginalPriceText.setText("免费");
            } else {
                // With no promotion, no VIP free reading and no free flag, a price of zero or less
                // sets no price text, leaving whatever these views held before.
                if (info.getJdPrice() > 0) {
                    fullPurchaseDiscountText.setVisibility(GONE);
                    fullPurchaseDiscountPriceText.setVisibility(GONE);
                    fullPurchaseOriginalPriceText.setVisibility(VISIBLE);
                    fullPurchaseOriginalPriceText.setTextColor(getResources().getColor(R.color.main_text_color));
                    fullPurchaseOriginalPriceText.setText(StringUtils.formatPrice(info.getJdPrice() + "阅豆"));
                }
            }
            // The whole-book layout drives publicLimitFreeTime rather than limitFreeTime for its
            // countdown.
            updateLimitFreeTime(info, publicLimitFreeTime);
        }
    }

    public void setComicsCoverInfo(BookDetailInfoEntity info) {
        audioMark.setText(info.getPlayCount());
        nameText.setText(info.getName());
        String score;
        float star;
        // A non-zero getStar enables the rating bar, but the value shown comes from getStarNew.
        // The bar gets half of it, so 8.4 shows 4.2 stars, and 10 or more is printed as 10.
        if (0 != info.getStar()) {
            audioBar.setVisibility(VISIBLE);
            star = info.getStarNew();
            audioBar.setRating(star / 2);
            if (star >= 10) {
                score = "10";
            } else {
                score = star + "";
            }
            audioBarText.setText(score);
        } else {
            audioBar.setVisibility(GONE);
            audioBarText.setText("暂无评分");
        }
        audioMark.setVisibility(GONE);
        setComicsPrice(info);
    }
}
