/*
 * Filters the activity's smart-search file list by name and clears the fragment's searching flag.
 * It then posts a SearchResultsUpdateTask that carries the matches, with zero delay.
 */
package com.weltetia.app.reader.input.local.fragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class SearchFilterTask implements Runnable {

    final LocalFileInputSearchFragment fragment;
    final String keyword;

    SearchFilterTask(LocalFileInputSearchFragment fragment, String keyword) {
        this.fragment = fragment;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        // 2.匹配符合条件的结果
        List<File> allFiles = fragment.tabActivity.getSmartSearchFiles();
        final List<File> results = new ArrayList<>();
        for (File item : allFiles) {
            // Only the file name is lowercased, so keyword must already be lowercase. For example,
            // "abc" matches "MyABC.txt", but "ABC" matches nothing.
            if (item.getName().toLowerCase().contains(keyword)) {
                results.add(item);
            }
        }
        fragment.searching = false;
        // 3.更新整个列表
        fragment.tabActivity.postDelayed(new SearchResultsUpdateTask(this, results), 0);
    }
}
