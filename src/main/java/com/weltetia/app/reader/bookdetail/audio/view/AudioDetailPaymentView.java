/*
 * Configures the bottom action bar from BasePaymentView for audio books. The add-to-cart control
 * is hidden and the read button is relabelled as play. setPaymentView decides whether the pay
 * button shows and in which state.
 */
package com.weltetia.app.reader.bookdetail.audio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.weltetia.app.reader.bookdetail.base.BasePaymentView;
import com.weltetia.app.reader.bookdetail.entity.BookDetailInfoEntity;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.tools.util.ViewUtils;

public class AudioDetailPaymentView extends
        BasePaymentView {

    public AudioDetailPaymentView(Context context) {
        super(context);
        setupViews();
    }

    private void setupViews() {
        ViewUtils.setVisible(joinShoppingCar, false);
        readText.setText("立即播放");
    }

    public void setPaymentView(BookDetailInfoEntity bookInfo) {
        // 已购买,只能阅读
        if (bookInfo.isAlreadyBuy() && !bookInfo.isFreeBook()) {
            pay.setVisibility(View.VISIBLE);
            pay.setEnabled(false);
            pay.setText("已购买");
            setPaymentPayEnable(bookInfo.isAlreadyBuy());
        } else if (bookInfo.getStatus() != 2
                && bookInfo.getCanBuy()) {
            // Only a buyable book whose status is not 2 reaches here. Free books and team users
            // get no pay button, and everyone else sees it only for buy type 2.
            if (bookInfo.isFreeBook()) {

                pay.setVisibility(View.GONE);
            } else if (UserManager.getInstance().isTeamUser()) {
                pay.setVisibility(View.GONE);
            } else {
                if (bookInfo.getBuyType() == 2 && bookInfo.getCanBuy()) {
                    pay.setVisibility(View.VISIBLE);
                    pay.setEnabled(true);
                    pay.setText("立即购买");
                } else {
                    pay.setVisibility(View.GONE);
                }
            }
        } else {
            pay.setVisibility(View.GONE);
        }
        // When the pay button is hidden, the shelf button's layout weight becomes 2. A visible pay
        // button leaves that weight as it was.
        if (pay.getVisibility() == View.GONE) {
            LinearLayout.LayoutParams paramsReading = (LinearLayout.LayoutParams) joinShelf
                    .getLayoutParams();
            paramsReading.weight = 2f;
            joinShelf.setLayoutParams(paramsReading);
        }
    }

    public AudioDetailPaymentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }
}
