/*
 * Bottom action bar of the comic detail page built on BasePaymentView. setPaymentShoppingCar
 * decides which buy and cart buttons show and how the read button is colored and labeled.
 * setPaymentView runs it, then widens the add-to-shelf button when neither purchase button is
 * visible.
 */
package com.weltetia.app.reader.bookdetail.comics.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.weltetia.app.reader.bookdetail.base.BasePaymentView;
import com.weltetia.app.reader.bookdetail.entity.BookDetailInfoEntity;
import com.weltetia.app.reader.data.user.UserManager;

public class ComicsDetailPaymentView extends BasePaymentView {
    public ComicsDetailPaymentView(Context context) {
        super(context);
    }

    public ComicsDetailPaymentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPaymentShoppingCar(BookDetailInfoEntity info) {
        // Per-chapter books (buyType 1) and users with purchase hidden get no buy or cart button
        // and the default read style, and the method returns early.
        if (1 == info.getBuyType() || UserManager.getInstance().isPurchaseHidden()) {
            pay.setVisibility(GONE);
            joinShoppingCar.setVisibility(GONE);
            readLayout.setBackgroundColor(-1098692);
            readProgress.setProgressBackgroundColor(-549475);
            readProgress.setProgressColor(-1098692);
            readText.setText("立即阅读");
            return;
        }
        // An owned non-free book shows a disabled bought button. Otherwise a buyable book whose
        // status is not 2 gets both buttons, and the cart button is disabled once the book is in
        // the cart.
        if (!info.getFreeBook() && info.isAlreadyBuy()) {
            pay.setVisibility(VISIBLE);
            pay.setEnabled(false);
            pay.setText("已购买");
            joinShoppingCar.setVisibility(GONE);
        } else if (2 != info.getStatus() && info.isCanBuy()) {
            pay.setVisibility(VISIBLE);
            pay.setEnabled(true);
            pay.setText("立即购买");
            joinShoppingCar.setVisibility(VISIBLE);
            if (info.isAddCart()) {
                joinShoppingCar.setEnabled(false);
                joinShoppingCar.setText("已加购物车");
            } else {
                joinShoppingCar.setEnabled(true);
                joinShoppingCar.setText("加入购物车");
            }
        } else {
            pay.setVisibility(GONE);
            joinShoppingCar.setVisibility(GONE);
        }

        if (!UserManager.getInstance().isPurchaseHidden()) {
            // Free or owned books use the default read style; only a VIP user on a getFreeJoyread
            // book gets the alternate colors and the VIP label.
            if (info.isFreeBook() || info.isAlreadyBuy()) {
                readLayout.setBackgroundColor(-1098692);
                readProgress.setProgressBackgroundColor(-549475);
                readProgress.setProgressColor(-1098692);
                readText.setText("立即阅读");
                return;
            }
            if (UserManager.getInstance().isVip() && info.isFreeJoyread()) {
                readLayout.setBackgroundColor(-1986739);
                readProgress.setProgressBackgroundColor(-993370);
                readProgress.setProgressColor(-1986739);
                readText.setText("VIP免费读");
            } else {
                readLayout.setBackgroundColor(-1098692);
                readProgress.setProgressBackgroundColor(-549475);
                readProgress.setProgressColor(-1098692);
                readText.setText("立即阅读");
            }
        } else {
            readLayout.setBackgroundColor(-1098692);
            readProgress.setProgressBackgroundColor(-549475);
            readProgress.setProgressColor(-1098692);
            readText.setText("立即阅读");
        }
    }

    public void setPaymentView(BookDetailInfoEntity entity) {
        setPaymentShoppingCar(entity);
        // Runs after setPaymentShoppingCar because it reads the visibility that call just set;
        // joinShelf's layout params must be LinearLayout params for the cast to succeed.
        if (pay.getVisibility() == GONE && joinShoppingCar.getVisibility() == GONE) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) joinShelf.getLayoutParams();
            params.weight = 2;
            joinShelf.setLayoutParams(params);
        }
    }
}
