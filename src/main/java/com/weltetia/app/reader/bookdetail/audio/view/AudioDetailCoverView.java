/*
 * Fills the audio book cover card from BaseCoverView with the play count, name, star rating and
 * price block, including limited-free countdowns. setAudioCoverInfo is the entry point. It sets
 * the text fields, and then setAudioPrice picks a per-chapter purchase layout, a whole-book
 * purchase layout or an off-shelf notice. Each purchase layout passes its own countdown view to
 * updateLimitFree, which binds a LimitFreeEndListener to this view and that countdown.
 */
package com.weltetia.app.reader.bookdetail.audio.view;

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

public class AudioDetailCoverView extends BaseCoverView {

    public AudioDetailCoverView(@NonNull Context context) {
        super(context);
    }

    /**
     * The countdown shows only for a book that is not free but is limited-free with more than one
     * minute left. Example: 90000 ms left starts it, and 60000 ms or less hides the view.
     */
    private void updateLimitFree(BookDetailInfoEntity bookInfo, LimitFreeTimeView limitFreeTimeView) {
        if (!bookInfo.getFreeBook() && bookInfo.isLimitFree()) {

            long limitFreeRestTime = bookInfo.getLimitFreeRestTime();
            if (limitFreeRestTime > 1000 * 60) {
                limitFreeTimeView.setVisibility(View.VISIBLE);
                limitFreeTimeView.startCountdown(limitFreeRestTime);
                // A new listener is set on each call and is tied to the same countdown view, so
                // the end of the countdown hides that view.
                limitFreeTimeView.setLimitFreeListener(new LimitFreeEndListener(this, limitFreeTimeView));
            } else {
                limitFreeTimeView.setVisibility(View.GONE);
            }
        } else {
            limitFreeTimeView.setVisibility(View.GONE);
        }
    }

    private void setAudioPrice(BookDetailInfoEntity bookInfo) {

        boolean isVip;

        // The per-chapter countdown starts hidden, and only the buy type 1 branch can show it
        // again through updateLimitFree.
        limitFreeTime.setVisibility(GONE);
        // A book with status 1 that is either buyable or free gets a price layout. Any other
        // status, or a status 1 book that is neither buyable nor free, gets the off-shelf text.
        if (bookInfo.getStatus() == 1
                && (bookInfo.getCanBuy() || bookInfo.getFreeBook())) {

            // Buy type 1 shows the per-chapter layout, and any other buy type shows the whole-book
            // layout.
            if (bookInfo.getBuyType() == 1) {
                branchPurchaseLayout.setVisibility(View.VISIBLE);
                purchaseStatusText.setVisibility(View.VISIBLE);
                fullPurchaseLayout.setVisibility(View.GONE);
                fullPurchaseVipText.setVisibility(GONE);
                vipMark.setVisibility(GONE);
                String priceDes = String.format(BaseApplication.getBaseApplication().getResources().getString(R.string.bookdetail_book_price_chapter_format), String.valueOf(bookInfo.getJdPrice()));

                branchPurchasePrice.setText(priceDes);
                // Serial status 1 shows the update date when modified is above 0 and the serial
                // label otherwise. Status 2 shows the finished label, and any other status leaves
                // the text as it was.
                if (bookInfo.getNetBookStatus() == 1) {
                    if (bookInfo.getModified() > 0) {
                        purchaseStatusText.setText("更新于 " + DateParser.formatDate(new Date(bookInfo.getModified())));
                    } else {
                        purchaseStatusText.setText("连载中");
                    }
                } else if (bookInfo.getNetBookStatus() == 2) {
                    purchaseStatusText.setText("已完结");
                }

                updateLimitFree(bookInfo, limitFreeTime);
            } else {
                branchPurchaseLayout.setVisibility(View.GONE);
                purchaseStatusText.setVisibility(View.GONE);
                fullPurchaseLayout.setVisibility(View.VISIBLE);
                vipMark.setVisibility(bookInfo.getFreeJoyread() ? View.VISIBLE : View.GONE);
                purchaseStatusText.setVisibility(View.GONE);
                // isVip is assigned only in this branch, which is also the only place it is read.
                isVip = UserManager.getInstance().isVip();
                // 非会员、免费畅读, 提示会员免费
                if (!isVip && bookInfo.getFreeJoyread()) {
                    fullPurchaseVipText.setVisibility(View.VISIBLE);
                    fullPurchaseVipText.setText(R.string.bookdetail_no_joyread_vip_des_str);
                } else {
                    fullPurchaseVipText.setVisibility(View.GONE);
                }
                // The price cases are tried in order: promotion, VIP with free reading, free book,
                // then a positive price. A book that matches none of them, such as jdPrice 0 with
                // no promotion and not free, leaves the price views unchanged.
                if (bookInfo.getIsPromotion()) {
                    fullPurchaseDiscountText.setVisibility(View.GONE);
                    fullPurchaseDiscountPriceText.setVisibility(View.VISIBLE);
                    fullPurchaseDiscountPriceText.setTextColor(getResources().getColor(R.color.main_text_color));
                    fullPurchaseDiscountPriceText.setText(StringUtils.formatPrice(bookInfo.getJdPrice() + "阅豆"));

                    fullPurchaseOriginalPriceText.setVisibility(View.VISIBLE);
                    fullPurchaseOriginalPriceText.setTextColor(getResources().getColor(R.color.sub_text_color));
                    fullPurchaseOriginalPriceText.setText(StringUtils.formatPrice(bookInfo.getPrice() + "阅豆"));
                    // The strike-through flag is added to the paint's existing flags, so the
                    // original price appears crossed out next to the discount price.
                    TextPaint paint = fullPurchaseOriginalPriceText.getPaint();
                    paint.setFlags(paint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else if (bookInfo.getFreeJoyread() && isVip) {
                    fullPurchaseDiscountText.setVisibility(View.GONE);
                    fullPurchaseDiscountPriceText.setVisibility(View.GONE);
                    fullPurchaseOriginalPriceText.setVisibility(View.VISIBLE);
                    fullPurchaseOriginalPriceText.setTextColor(getResources().getColor(R.color.main_text_color));
                    fullPurchaseOriginalPriceText.setText(StringUtils.formatPrice(bookInfo.getJdPrice() + "阅豆"));
                } else if (bookInfo.getFreeBook()) {
                    fullPurchaseDiscountText.setVisibility(View.GONE);
                    fullPurchaseDiscountPriceText.setVisibility(View.GONE);
                    fullPurchaseOriginalPriceText.setVisibility(View.VISIBLE);
                    fullPurchaseOriginalPriceText.setTextColor(getResources().getColor(R.color.main_text_color));
                    fullPurchaseOriginalPriceText.setText("免费");
                } else if (bookInfo.getJdPrice() > 0) {
                    fullPurchaseDiscountText.setVisibility(View.GONE);
                    fullPurchaseDiscountPriceText.setVisibility(View.GONE);
                    fullPurchaseOriginalPriceText.setVisibility(View.VISIBLE);
                    fullPurchaseOriginalPriceText.setTextColor(getResources().getColor(R.color.main_text_color));
                    fullPurchaseOriginalPriceText.setText(StringUtils.formatPrice(bookInfo.getJdPrice() + "阅豆"));
                }

                // The whole-book layout uses publicLimitFreeTime instead of limitFreeTime.
                updateLimitFree(bookInfo, publicLimitFreeTime);
            }
        } else {
            branchPurchaseLayout.setVisibility(View.GONE);
            purchaseStatusText.setVisibility(View.GONE);
            fullPurchaseLayout.setVisibility(View.GONE);
            vipMark.setVisibility(GONE);

            // The off-shelf notice reuses the VIP hint text view.
            fullPurchaseVipText.setVisibility(View.VISIBLE);
            fullPurchaseVipText.setText("此书已下架");
        }
    }


    public AudioDetailCoverView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAudioCoverInfo(final BookDetailInfoEntity audioBookInfo) {
        audioMark.setText(audioBookInfo.getPlayCount());
        nameText.setText(audioBookInfo.getName());
        // getStar decides whether a rating shows, but the shown value comes from getStarNew, which
        // is halved for the bar. Example: starNew 7.0 gives 3.5 stars and the text 7.0, and any
        // value of 10 or more shows 10.
        if (audioBookInfo.getStar() != 0) {
            audioBar.setVisibility(View.VISIBLE);
            float starNew = audioBookInfo.getStarNew();
            audioBar.setRating(starNew / 2f);
            if (starNew >= 10) {
                audioBarText.setText("10");
            } else {
                audioBarText.setText(starNew + "");
            }
        } else {
            audioBar.setVisibility(View.GONE);
            audioBarText.setText("暂无评分");
        }

        // Pricing is updated after the text fields on every call.
        setAudioPrice(audioBookInfo);
    }
}
