/*
 * Tag click handler for the status row of NetSecondSortView. It keeps that view's stored status
 * index and adapter highlight in step, and it reports all five selection indices to the view's
 * change listener.
 */
package com.jd.app.reader.bookstore.sort.view;

import android.view.View;

import com.jd.app.reader.R;
import com.weltetia.app.reader.res.views.flowlayout.FlowLayout;
import com.weltetia.app.reader.res.views.flowlayout.TagFlowLayout;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

class NetStatusTagListener implements TagFlowLayout.OnTagClickListener {

    final NetSecondSortView owner;

    NetStatusTagListener(NetSecondSortView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // When offline, the highlight returns to the stored index, so the tapped tag does not look
        // selected, and nothing is reported.
        if (!NetWorkUtils.isNetworkConnected(owner.context)) {
            ToastUtils.showToast(BaseApplication.getJDApplication(),
                    owner.context.getString(R.string.network_connect_error));
            owner.statusAdapter.setSelectedList(new int[]{owner.statusIndex});
            return true;
        }
        owner.statusAdapter.setSelectedList(new int[] {position});
        // Tapping the tag that is already selected ends here with no callback.
        if (owner.statusIndex == position) {
            return true;
        }
        // The stored index is updated only when a change listener is set. Without one, the
        // highlight moves but statusIndex keeps its old value.
        if (owner.changeListener != null) {
            owner.statusIndex = position;
            owner.changeListener.onSelectionChanged(owner.subCategoryIndex, owner.wordCountIndex, owner.statusIndex, owner.updateTimeIndex, owner.sortIndex);
        }
        return true;
    }
}
