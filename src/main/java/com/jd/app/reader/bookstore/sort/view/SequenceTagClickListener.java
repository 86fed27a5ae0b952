/*
 * Handles taps on the sort-order row of SortHeaderView, updating selectedSequence and its
 * highlight and reporting all four indices through selectListener.
 */
package com.jd.app.reader.bookstore.sort.view;

import android.view.View;

import com.jd.app.reader.R;
import com.weltetia.app.reader.res.views.flowlayout.FlowLayout;
import com.weltetia.app.reader.res.views.flowlayout.TagFlowLayout;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

class SequenceTagClickListener implements TagFlowLayout.OnTagClickListener {

    final SortHeaderView owner;

    SequenceTagClickListener(SortHeaderView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        if (!NetWorkUtils.isNetworkConnected(owner.context)) {
            ToastUtils.showToast(BaseApplication.getJDApplication(),
                    owner.context.getString(R.string.network_connect_error));
            // selectedSequence can be past the end of sortNames when only two names exist but it
            // holds 2. Example: selectedSequence 2 with two names restores the highlight to index
            // 1.
            if (owner.selectedSequence >= owner.sortNames.length) {
                owner.sequenceAdapter.setSelectedList(new int[] {owner.sortNames.length - 1});
            } else {
                owner.sequenceAdapter.setSelectedList(new int[] {owner.selectedSequence});
            }
            return true;
        }
        owner.sequenceAdapter.setSelectedList(new int[] {position});
        // A tap on the already-selected order gives no callback. A stored value of 2 never matches
        // a position in a two-tag row, though.
        if (owner.selectedSequence == position) {
            return true;
        }
        // The new order is stored only while selectListener is set, so without it the highlight
        // moves but selectedSequence does not.
        if (owner.selectListener != null) {
            owner.selectedSequence = position;
            owner.selectListener.onSortSelected(owner.selectedThreeSort, owner.selectedStatus, owner.selectedPagType, owner.selectedSequence);
        }
        return true;
    }
}
