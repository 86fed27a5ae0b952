/*
 * Shows smart-search results. A null or empty result shows the no-data layout with the
 * search-empty icon; otherwise the layout is hidden. The adapter gets the result in both cases,
 * which clears old rows on an empty search.
 */
package com.weltetia.app.reader.input.local.fragment;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.input.R;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.router.event.input.FileSearchRequest;
import com.weltetia.app.reader.tools.util.CollectionUtils;
import com.weltetia.app.reader.tools.util.ViewUtils;

import java.io.File;
import java.util.List;

class SmartSearchCallback extends FileSearchRequest.SearchCallback {
    final LocalFileInputSmartFragment fragment;

    SmartSearchCallback(LocalFileInputSmartFragment fragment, LifecycleOwner owner) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<File> successResult) {
        if (CollectionUtils.isEmptyCollection(successResult)) {
            ViewUtils.setVisible(fragment.noDataLayout, true);
            fragment.emptyLayout.setStatus(EmptyLayout.ShowStatus.NODATA, R.mipmap.res_search_no_data, "无搜索结果");
        } else {
            ViewUtils.setVisible(fragment.noDataLayout, false);
        }
        fragment.smartAdapter.setData(successResult);
    }

    @Override
    public void onFail(int errCode, String errMSg) {
        // On failure the adapter keeps its previous rows, and only the no-data layout with a
        // different icon is shown.
        ViewUtils.setVisible(fragment.noDataLayout, true);
        fragment.emptyLayout.setStatus(EmptyLayout.ShowStatus.NODATA, R.mipmap.res_web_nodata_icon, "无搜索结果");
    }
}
