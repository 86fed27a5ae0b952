/*
 * Handles a tapped search result. The adapter item at the stored position is cast to
 * SearchFullTextInfo and posted to the read view manager as message 15 with an empty Bundle, and
 * then the fragment's view mode is set to 1.
 */
package com.jd.read.engine.menu;

import android.os.Bundle;

import com.jd.read.engine.jni.SearchFullTextInfo;

class SearchItemClickRunnable implements Runnable {
	final SearchItemClickListener holder;

	final int position;

	SearchItemClickRunnable(SearchItemClickListener listener, int index) {
		this.holder = listener;
		this.position = index;
	}

	public void run() {
		Object item = this.holder.fragment.adapter.getItem(this.position);
		this.holder.fragment.activity.getReadViewManager().postMessage(15, new Bundle(), (SearchFullTextInfo)item);
		this.holder.fragment.setViewMode(1);
	}
}
