/*
 * Drives the bottom action bar of the ebook detail page. setBookPaymentView decides which of the
 * buy, cart and shelf buttons show and how the read button is colored and labeled.
 * setDownloadState swaps the read label for a download status and progress bar while a file is
 * fetched. Serial books and team users never see the buy or cart buttons. The three colors set on
 * readLayout and readProgress change together, so the bar and its progress stay matched to the
 * button.
 */
package com.weltetia.app.reader.bookdetail.ebook.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.weltetia.app.reader.bookdetail.base.BasePaymentView;
import com.weltetia.app.reader.bookdetail.entity.BookDetailInfoEntity;
import com.weltetia.app.reader.data.user.UserManager;

public class BookDetailPaymentView extends BasePaymentView {
    public BookDetailPaymentView(Context context) {
        super(context);
    }

    public BookDetailPaymentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDownloadState(int state, int progress) {
        // At 100 the download is done, so the read label comes back and the status and progress
        // views are hidden.
        if (progress == 100) {
            readText.setVisibility(VISIBLE);
            readStatus.setVisibility(GONE);
            readProgress.setVisibility(GONE);
        } else {
            readStatus.setVisibility(VISIBLE);
            readProgress.setVisibility(VISIBLE);
            readText.setVisibility(GONE);
            // 3: downloading, -10/1/6/2: waiting, -1: failed
            if (state == 3) {
                readStatus.setText(progress + "%");
                readProgress.setProgress(progress);
            } else if (state == -10 || state == 1 || state == 6 || state == 2) {
                readStatus.setText("等待");
            } else if (state == -1) {
                readStatus.setText("重试");
            } else {
                readStatus.setText("已暂停");
            }
        }
    }

    public void setBookPaymentView(BookDetailInfoEntity entity) {
        setPaymentShoppingCar(entity);
        // Runs after setPaymentShoppingCar so the visibility is final; when both buy and cart are
        // hidden, the shelf button gets weight 2 and takes more of the row.
        if (pay.getVisibility() == GONE && joinShoppingCar.getVisibility() == GONE) {
            LinearLayout.LayoutParams shelfParams;
            shelfParams = (LinearLayout.LayoutParams) joinShelf.getLayoutParams();
            shelfParams.weight = 2f;
            joinShelf.setLayoutParams(shelfParams);
        }
    }

    public void setPaymentShoppingCar(BookDetailInfoEntity entity) {
        if (entity.isNetBook() || UserManager.getInstance().isTeamUser()) {
            pay.setVisibility(View.GONE);
            joinShoppingCar.setVisibility(View.GONE);
            readLayout.setBackgroundColor(0xffef3c3c);
            readProgress.setProgressBackgroundColor(0xfff79d9d);
            readProgress.setProgressColor(0xffef3c3c);
            readText.setText("立即阅读");
        } else {
            // A paid book that is already bought shows a disabled "purchased" button and no cart
            // button.
            if (!entity.getFreeBook() && entity.isAlreadyBuy()) {
                pay.setVisibility(View.VISIBLE);
                pay.setEnabled(false);
                pay.setText("已购买");
                joinShoppingCar.setVisibility(View.GONE);
            } else if (entity.getStatus() != 2 && entity.isCanBuy()) {
                pay.setVisibility(View.VISIBLE);
                pay.setEnabled(true);
                pay.setText("立即购买");
                joinShoppingCar.setVisibility(View.VISIBLE);
                if (entity.isAddCart()) {
                    joinShoppingCar.setEnabled(false);
                    joinShoppingCar.setText("已加购物车");
                } else {
                    joinShoppingCar.setEnabled(true);
                    joinShoppingCar.setText("加入购物车");
                }
            } else {
                pay.setVisibility(View.GONE);
                joinShoppingCar.setVisibility(View.GONE);
            }
            // Free or bought books keep the default read style; a VIP user on a VIP-free book gets
            // a separate color set and the "VIP free read" label.
            if (UserManager.getInstance().isTeamUser() || entity.isFreeBook() || entity.isAlreadyBuy()) {
                readLayout.setBackgroundColor(0xffef3c3c);
                readProgress.setProgressBackgroundColor(0xfff79d9d);
                readProgress.setProgressColor(0xffef3c3c);
                readText.setText("立即阅读");
            } else {
                if (UserManager.getInstance().isVip() && entity.isFreeJoyread()) {
                    readLayout.setBackgroundColor(0xffe1af4d);
                    readProgress.setProgressBackgroundColor(0xfff0d7a6);
                    readProgress.setProgressColor(0xffe1af4d);
                    readText.setText("VIP免费读");
                } else {
                    readLayout.setBackgroundColor(0xffef3c3c);
                    readProgress.setProgressBackgroundColor(0xfff79d9d);
                    readProgress.setProgressColor(0xffef3c3c);
                    readText.setText("立即阅读");
                }
            }
        }
    }
}
