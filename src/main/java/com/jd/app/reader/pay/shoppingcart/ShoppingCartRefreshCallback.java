/*
 * Applies a price-refresh result to the cart screen. On a non-null result it replaces the
 * activity's selection with checkedIds and saves it, then updates the price texts, the pay button,
 * the vip tip banner and the list's bottom margin. Last, it syncs each product row's checked flag
 * with the selection, notifying the adapter only for rows that changed. A failure, or a null
 * result while the activity is alive, shows the network error.
 */
package com.jd.app.reader.pay.shoppingcart;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.pay.R;
import com.jd.app.reader.pay.entity.ShoppingCartEntity;
import com.jd.app.reader.pay.entity.ShoppingCartItemEntity;
import com.jd.app.reader.pay.shoppingcart.event.GetCartPriceEvent;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.ScreenUtils;

import java.util.Set;

class ShoppingCartRefreshCallback extends GetCartPriceEvent.GetCartPriceCallback {
    final ShoppingCartActivity activity;
    /**
     * The selection to apply; it becomes activity.selectedIds only once the server has returned
     * prices.
     */
    final Set checkedIds;

    ShoppingCartRefreshCallback(ShoppingCartActivity activity, LifecycleOwner owner,
            Set checkedIds) {
        super(owner);
        this.activity = activity;
        this.checkedIds = checkedIds;
    }

    @Override
    public void onSuccess(ShoppingCartEntity data) {
        // A null result on a live activity shows the error. While the activity is finishing, any
        // result is dropped by the next check before a view is touched.
        if (!activity.isFinishing() && data == null) {
            activity.showNetworkError();
            return;
        }
        if (activity.isFinishing()) {
            return;
        }

        activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
        // Clearing before addAll makes sure that ids deselected since the last refresh do not
        // linger.
        activity.selectedIds.clear();
        activity.selectedIds.addAll(checkedIds);
        // It is saved so that the next fillCart filters against this selection.
        SpUtils.put(BaseApplication.getJDApplication(), SpKey.SHOPPING_CART_CHECKED_SET,
                activity.selectedIds);
        activity.totalPriceTextView.setText(data.getTotalPriceText());
        // With three ids the button turns tomato and reads "结算(3)"; with none it is grey and reads
        // "结算(0)".
        if (activity.selectedIds.size() > 0) {
            activity.gotoPayView.setBackgroundResource(R.color.tomato);
        } else {
            activity.gotoPayView.setBackgroundResource(R.color.disable_text_color);
        }
        activity.gotoPayView.setText("结算(" + activity.selectedIds.size() + ")");
        // A null or empty original price hides its view.
        if (TextUtils.isEmpty(data.getOriginPriceText())) {
            activity.originPriceTextView.setVisibility(View.GONE);
        } else {
            activity.originPriceTextView
                    .setVisibility(View.VISIBLE);
            activity.originPriceTextView.setText(data.getOriginPriceText());
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.recyclerView
                .getLayoutParams();
        if (data.isShowVipTips()) {
            // The stub is inflated only on the first response with vip tips; later responses reuse
            // emptyView, and its two child views are looked up once each.
            if (activity.emptyView == null) {
                activity.emptyView = activity.buyVipStub.inflate();
            }
            if (activity.emptyView != null) {
                activity.emptyView.setVisibility(View.VISIBLE);
            }
            if (activity.totalPriceView == null) {
                activity.totalPriceView = activity.emptyView
                        .findViewById(R.id.open_vip_tip);
            }
            activity.totalPriceView.setText(data.getVipTips());
            if (activity.originPriceView == null) {
                activity.originPriceView = activity.emptyView
                        .findViewById(R.id.open_vip_btn);
                // The click listener is attached only when the view is first found, so it is never
                // attached twice.
                activity.originPriceView.setOnClickListener(new VipLinkClickListener(this));
            }
            // The list keeps a 40dp bottom margin while the banner is shown, and goes back to 0
            // when the banner is hidden.
            layoutParams
                    .setMargins(0, 0, 0, ScreenUtils
                            .dp2px(activity.context, 40.0F));
        } else {
            if (activity.emptyView != null) {
                activity.emptyView.setVisibility(View.GONE);
            }
            layoutParams.setMargins(0, 0, 0, 0);
        }
        activity.recyclerView.setLayoutParams(layoutParams);
        // Both of these calls run after selectedIds has been replaced, so they read the new
        // selection.
        activity.updateDeleteButton();
        activity.updateAllSelectState();

        //更新原始列表内选中状态
        if (activity.items != null) {
            for (int i = 0; i < activity.items
                    .size(); i++) {
                ShoppingCartItemEntity item = activity.items.get(i);
                // Header rows of type 1 and 2, and rows without a product, are left alone.
                if (item.getItemType() == 0 && item.getProductListBean() != null) {
                    if (activity.selectedIds
                            .contains(String.valueOf(item.getProductListBean().getProductId()))) {
                        // Only rows whose flag actually changes are flagged and notified, which
                        // avoids rebinding the whole list.
                        if (!item.isChecked()) {
                            item.setChecked(true);
                            activity.adapter.notifyItemChanged(i);
                        }
                    } else {
                        if (item.isChecked()) {
                            item.setChecked(false);
                            activity.adapter.notifyItemChanged(i);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onFail(int errorCode, String message) {
        activity.showNetworkError();
    }
}
