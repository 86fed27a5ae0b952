/*
 * Restores saved search results shortly after it runs, and does nothing once the activity has
 * finished. It loads the saved results and posts SearchResultRunnable with them: after 50 ms when
 * results exist, or after 280 ms when the list is null or empty.
 */
package com.jd.read.engine.menu;

import com.weltetia.app.reader.tools.base.CoreActivity;
import com.weltetia.app.reader.tools.util.CollectionUtils;

import java.util.ArrayList;

class SearchDelayedRunnable implements Runnable {
	final MenuSearchFragment searchFragment;

	SearchDelayedRunnable(MenuSearchFragment fragment) {
		this.searchFragment = fragment;
	}

	public void run() {
		CoreActivity activity = this.searchFragment.activity;
		if(activity != null && !activity.isFinished()) {
			ArrayList results = this.searchFragment.loadSavedResults();
			// Without saved results wait longer before showing the search view
			long delay = 280L;
			if(!CollectionUtils.isEmptyCollection(results)) {
				delay = 50L;
			}

			this.searchFragment.activity.postDelayed(new SearchResultRunnable(this, results), delay);
		}

	}
}
