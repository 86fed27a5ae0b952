/*
 * Handles clicks in SecondSortView's pag-type row. It blocks the change while offline, and
 * otherwise updates the row and notifies the owner's listener.
 */
package com.jd.app.reader.bookstore.sort.view;

import android.view.View;

import com.jd.app.reader.R;
import com.weltetia.app.reader.res.views.flowlayout.FlowLayout;
import com.weltetia.app.reader.res.views.flowlayout.TagFlowLayout;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

class PagTypeTagListener implements TagFlowLayout.OnTagClickListener {
    final SecondSortView owner;

    PagTypeTagListener(SecondSortView view) {
        this.owner = view;
    }

    @Override
    public boolean onTagClick(View view, int i, FlowLayout flowLayout) {
        // While offline, a toast is shown and the selection goes back to the stored index, undoing
        // the tapped tag. The click is still reported as handled.
        if (!NetWorkUtils.isNetworkConnected(owner.context)) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), owner.context.getString(R.string.network_connect_error));
            owner.pagTypeAdapter.setSelectedList(new int[]{owner.pagTypeIndex});
            return true;
        }
        // The tapped tag is selected before the same-index check, so a repeat tap just reselects
        // it.
        owner.pagTypeAdapter.setSelectedList(new int[]{i});
        if (owner.pagTypeIndex == i) {
            return true;
        }
        // Type code 980 makes updateUnableTags act on the sequencing row, based on the new
        // pag-type position.
        owner.updateUnableTags(980, i);
        // pagTypeIndex is stored only when a listener is set, and the listener then gets all three
        // current indices.
        if (owner.changeListener != null) {
            owner.pagTypeIndex = i;
            owner.changeListener.onSelectionChanged(owner.subCategoryIndex, owner.pagTypeIndex, owner.sequencingIndex);
            return true;
        }
        return true;
    }
}
