/*
 * Shows the filtered search results. It toggles the no-data layout and its empty message, reloads
 * the imported book paths, hands the results to the adapter and shows the bottom menu.
 */
package com.weltetia.app.reader.input.local.fragment;

import com.weltetia.app.reader.input.R;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.tools.util.CollectionUtils;
import com.weltetia.app.reader.tools.util.ViewUtils;

import java.util.List;

class SearchResultsUpdateTask implements Runnable {

    final SearchFilterTask task;
    final List results;

    SearchResultsUpdateTask(SearchFilterTask task, List results) {
        this.task = task;
        this.results = results;
    }

    @Override
    public void run() {
        // 3.更新整个列表
        if (CollectionUtils.isEmptyCollection(results)) {
            // Null or empty results show the no-data layout with its empty message, yet the
            // adapter below still receives that same list.
            ViewUtils.setVisible(task.fragment.noDataLayout, true);
            task.fragment.emptyLayout.setStatus(EmptyLayout.ShowStatus.NODATA, R.mipmap.res_search_no_data, "无搜索结果");
        } else {
            ViewUtils.setVisible(task.fragment.noDataLayout, false);
        }
        task.fragment.tabActivity.loadImportedBookPaths();
        task.fragment.smartAdapter.setData(results);
        // The bottom menu is shown whether or not anything matched.
        ViewUtils.setVisible(task.fragment.bottomMenu, true);
    }
}
