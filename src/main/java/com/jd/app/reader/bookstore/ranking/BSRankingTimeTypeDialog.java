/*
 * A popup window with a nested adapter that lists periods. Each name is drawn in color_272726 when
 * its period string equals the dialog's currentPeriod, and in color_93908b otherwise.
 */
package com.jd.app.reader.bookstore.ranking;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.app.reader.R;
import com.jd.app.reader.bookstore.entity.BSPeriodsEntity;

public class BSRankingTimeTypeDialog extends PopupWindow implements View.OnTouchListener, View.OnClickListener {

    /**
     * The dialog field and its currentPeriod must be set before rows are bound, because convert
     * compares each item against them.
     */
    public class PeriodsAdapter extends BaseQuickAdapter<BSPeriodsEntity, BaseViewHolder> {

        BSRankingTimeTypeDialog dialog;

        protected PeriodsAdapter() {
            super(0);
        }

        @Override
        protected void convert(BaseViewHolder helper, BSPeriodsEntity item) {

            TextView nameText = helper.getView(R.id.name);
            nameText.setText(item.getName());
            if (dialog.currentPeriod.equals(item.getPeriod())) {
                nameText.setTextColor(mContext.getResources().getColor(R.color.color_272726));
            } else {
                nameText.setTextColor(mContext.getResources().getColor(R.color.color_93908b));
            }
        }
    }

    private String currentPeriod;

    /**
     * Returning false leaves touch events unconsumed, so they continue to other handlers.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onClick(View v) {
    }

}
