package com.weltetia.app.reader.bookshelf.recoverbooks;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;

/**
 * Tapping a row opens book detail with that row's ebookId. position indexes the adapter data,
 * including the placeholder row. Proceeds only when clickChecker.canClick() is true.
 */
class ItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final CommonRecoverBooksFragment fragment;

    ItemClickListener(CommonRecoverBooksFragment commonRecoverBooksFragment) {
        this.fragment = commonRecoverBooksFragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (this.fragment.clickChecker.canClick()) {

            Bundle bundle = new Bundle();
            bundle.putLong("ebookId", this.fragment.adapter.getData().get(position).getEbookId());
            ActivityRouter.startActivityWithBundle(this.fragment.getActivity(), ActivityTag.JD_BOOKDETAIL_ACTIVITY, bundle);
        }
    }
}
