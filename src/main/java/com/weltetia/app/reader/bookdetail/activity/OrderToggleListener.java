/*
 * Flips the catalog between forward and reverse order by reversing the adapter's list in place and
 * redrawing. isLoading serves as the order flag: when it is true, a tap shows the forward icon and
 * label; when false, the reverse ones. The flag is then inverted.
 */
package com.weltetia.app.reader.bookdetail.activity;

import android.view.View;

import com.weltetia.app.reader.bookdetail.R;

import java.util.Collections;

class OrderToggleListener implements View.OnClickListener {
    final AudioBookDetailCatalogListActivity activity;

    OrderToggleListener(AudioBookDetailCatalogListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.isLoading) {
            activity.orderImage.setImageResource(R.mipmap.bookdetail_catalog_order_positive);
            activity.orderText.setText("正序");
        } else {
            activity.orderImage.setImageResource(R.mipmap.bookdetail_catalog_order_reverse);
            activity.orderText.setText("倒序");
        }

        activity.isLoading = !activity.isLoading;
        // The reversal is done in place on the adapter's own list, so click positions in
        // ChapterItemClickListener follow the new order.
        Collections.reverse(activity.catalogAdapter.getData());
        activity.catalogAdapter.notifyDataSetChanged();
    }
}
