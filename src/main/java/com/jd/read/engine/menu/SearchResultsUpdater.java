/*
 * Shows a finished search in the result list. It clears the searching flag and gives the adapter
 * the keyword, then either fills the adapter with the results or shows the empty layout.
 */
package com.jd.read.engine.menu;

import com.jd.app.reader.R;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.tools.util.CollectionUtils;
import com.weltetia.app.reader.tools.util.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;

class SearchResultsUpdater implements Runnable {
	final SearchTaskRunnable searchFragment;

	final ArrayList results;

	SearchResultsUpdater(SearchTaskRunnable fragment, ArrayList list) {
		this.searchFragment = fragment;
		this.results = list;
	}

	public void run() {
		this.searchFragment.searchFragment.searching = false;
		this.searchFragment.searchFragment.adapter.setKeyword(this.searchFragment.keyword);
		// Null or empty results reset the adapter to an empty list and set the empty layout to its
		// no-data status, with its icon and a no-matching-content message.
		if(CollectionUtils.isEmptyCollection(results)) {
			ViewUtils.setVisible(this.searchFragment.searchFragment.emptyLayout, true);
			this.searchFragment.searchFragment.adapter.setData(Collections.emptyList());
			this.searchFragment.searchFragment.emptyLayout.setStatus(EmptyLayout.ShowStatus.NODATA, R.mipmap.res_search_no_data, "暂无匹配的内容");
		} else {
			ViewUtils.setVisible(this.searchFragment.searchFragment.emptyLayout, false);
			this.searchFragment.searchFragment.adapter.setData(this.results);
		}

	}
}
