/*
 * Handles clicks in SecondSortView's sequencing row. It blocks the change while offline, and
 * otherwise selects the tag, updates the pag-type row and notifies the owner's listener.
 */
package com.jd.app.reader.bookstore.sort.view;

import android.view.View;

import com.jd.app.reader.R;
import com.weltetia.app.reader.res.views.flowlayout.FlowLayout;
import com.weltetia.app.reader.res.views.flowlayout.TagFlowLayout;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

class SequencingTagListener implements TagFlowLayout.OnTagClickListener {
    final SecondSortView owner;

    SequencingTagListener(SecondSortView view) {
        this.owner = view;
    }

    @Override
    public boolean onTagClick(View view, int i, FlowLayout flowLayout) {
        // While offline, a toast is shown and the stored selection is restored, undoing the tapped
        // tag, but the click still counts as handled.
        if (!NetWorkUtils.isNetworkConnected(owner.context)) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), owner.context.getString(R.string.network_connect_error));
            // The stored index may be past the last tag, for example 3 with only two team-user
            // options. It is clamped to the last tag rather than passed to the adapter as is.
            if (owner.sequencingIndex >= owner.sequencingNames.length) {
                owner.sequencingAdapter.setSelectedList(new int[]{owner.sequencingNames.length - 1});
                return true;
            }
            owner.sequencingAdapter.setSelectedList(new int[]{owner.sequencingIndex});
            return true;
        }
        // The tapped tag is selected first, so a repeat tap on the current tag returns with
        // nothing else changed.
        owner.sequencingAdapter.setSelectedList(new int[]{i});
        if (owner.sequencingIndex == i) {
            return true;
        }
        // Type code 902 makes updateUnableTags act on the pag-type row, based on the new
        // sequencing position.
        owner.updateUnableTags(902, i);
        // sequencingIndex is stored only when a listener is set, and the listener then gets all
        // three indices.
        if (owner.changeListener != null) {
            owner.sequencingIndex = i;
            owner.changeListener.onSelectionChanged(owner.subCategoryIndex, owner.pagTypeIndex, owner.sequencingIndex);
            return true;
        }
        return true;
    }
}
