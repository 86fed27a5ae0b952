/*
 * Handles a tap on a recommended search item in SearchHistoryFragment. The tapped bean is first
 * handed to dispatchRecommendDelayed. Jump type 29 is then handled on this screen by submitting
 * the name as a keyword and notifying the search activity. Any other type goes to JumpRouter with
 * its jump parameter. Each accepted tap is also reported to ShareLogReporter.
 */
package com.jd.app.reader.bookstore.search;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weltetia.app.reader.data.entity.bookstore.SearchRecommendEntity;
import com.weltetia.app.reader.jdreadershare.ShareLogReporter;
import com.weltetia.app.reader.router.jump.JumpRouter;

class RecommendClickListener implements BaseQuickAdapter.OnItemClickListener {
    RecommendClickListener(SearchHistoryFragment fragment) {
        this.fragment = fragment;
    }

    final SearchHistoryFragment fragment;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps outside the adapter's data range are ignored. The bean is read at the position
        // minus the adapter's header count, while the report carries position + 1.
        if (position >= 0 && position < adapter.getData().size()) {
            SearchRecommendEntity.DataBean.SearchRecommendsBean bean =
                    (SearchRecommendEntity.DataBean.SearchRecommendsBean) adapter.getData().get(position - adapter.getHeaderLayoutCount());
            fragment.dispatchRecommendDelayed(bean);
            if (bean.getJumpType() == 29) {
                fragment.submitKeyword(bean.getName());
                fragment.notifySearchActivity();
            }else{
                JumpRouter.dispatchJump(fragment.getContext(), bean.getJumpType(), bean.getJumpParam());
            }
            ShareLogReporter.getInstance().report(new ShareLogReporter.LogInfo(6, 0, 0, bean.getName(),
                    bean.getJumpType(), bean.getJumpParam(), position + 1 , 43));
        }
    }
}
