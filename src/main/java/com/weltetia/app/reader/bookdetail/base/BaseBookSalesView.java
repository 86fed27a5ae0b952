/*
 * Shows a promotion line and a give-to-get entry for a book, choosing which of them appear from a
 * BookDetailInfoEntity and the current user. setBookDetailInfo works out both visibilities first
 * and only then applies them, hiding the whole view when neither is shown. initViews must run
 * before it, and both constructors ensure this.
 */
package com.weltetia.app.reader.bookdetail.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.weltetia.app.reader.bookdetail.R;
import com.weltetia.app.reader.bookdetail.entity.BookDetailInfoEntity;
import com.weltetia.app.reader.data.user.UserManager;

public abstract class BaseBookSalesView extends LinearLayout
{
    protected TextView salesText;
    protected View line;
    protected LinearLayout getOneLayout;
    protected LinearLayout saleLayout;

    public BaseBookSalesView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        setBackgroundColor(context.getResources().getColor(R.color.white));
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.detail_base_sales_layout, this);
        this.saleLayout = findViewById(R.id.ll_detail_sale_layout);
        this.salesText = findViewById(R.id.detail_base_sales_text);
        this.line = findViewById(R.id.detail_sales_line);
        this.getOneLayout = findViewById(R.id.detail_get_one_by_giving_layout);
    }

    /**
     * Empty or null text keeps the previous text instead of clearing it.
     */
    private void setDetailBaseSalesText(String text) {
        if (!TextUtils.isEmpty(text)) {
            this.salesText.setText(text);
        }
    }

    public void setBookDetailInfo(BookDetailInfoEntity entity) {
        // Team users never see the promotion, and other users see it only when the promotion
        // message is non-empty.
        int saleVisibility = View.GONE;
        if (!UserManager.getInstance().isTeamUser() && !TextUtils.isEmpty(entity.getPromotionMsg())) {
            setDetailBaseSalesText(entity.getPromotionMsg());
            saleVisibility = View.VISIBLE;
        }

        int getOneVisibility = View.GONE;
        if (entity.isCanSendGet()) {
            getOneVisibility = View.VISIBLE;
        }
        // This check runs after the can-send check, so a team user or status 2 hides the entry
        // even when sending is allowed.
        if (UserManager.getInstance().isTeamUser() || entity.getStatus() == 2) {
            getOneVisibility = View.GONE;
        }

        if (getOneVisibility == View.VISIBLE || saleVisibility == View.VISIBLE) {
            setVisibility(View.VISIBLE);
            this.saleLayout.setVisibility(saleVisibility);
            // The separator line follows the promotion row and disappears with it.
            this.line.setVisibility(saleVisibility);
            this.getOneLayout.setVisibility(getOneVisibility);
            // Each call sets a new listener holding the latest entity, even when the entry itself
            // is hidden.
            this.getOneLayout.setOnClickListener(new GetOneByGivingClickListener(this, entity));
        } else {
            setVisibility(View.GONE);
        }
    }

    public BaseBookSalesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }
}
