/*
 * Runs a full-text search for one keyword and caches the hits for each book. The result list goes
 * to SearchResultsUpdater on the UI thread. Each hit is then written into one JSON array as an
 * object with its chapter, paragraph, node, offset, content and key fields. The array string is
 * stored under engineSearchKey plus the book server id, and a search with no hits deletes that
 * entry, so the cache always reflects the latest search.
 */
package com.jd.read.engine.menu;

import com.jd.read.engine.jni.SearchFullTextInfo;
import com.weltetia.app.reader.tools.cache.CacheHelper;
import com.weltetia.app.reader.tools.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SearchTaskRunnable implements Runnable {
	final MenuSearchFragment searchFragment;

	final String keyword;

	SearchTaskRunnable(MenuSearchFragment fragment, String keyword) {
		this.searchFragment = fragment;
		this.keyword = keyword;
	}

	public void run() {
		ArrayList results = this.searchFragment.activity.getReadViewManager().searchFullText(this.keyword);
		// The list update is queued before the cache is written, so the results can appear on
		// screen before caching finishes.
		this.searchFragment.activity.runOnUiThread(new SearchResultsUpdater(this, results));
		if(!CollectionUtils.isEmptyCollection(results)) {
			JSONArray array = new JSONArray();

			try {
				SearchFullTextInfo info;
				JSONObject hit;
				// A hit is added to the array in the loop's update step, only after all ten of its
				// fields were written.
				for(Iterator iterator = results.iterator(); iterator.hasNext(); array.put(hit)) {
					info = (SearchFullTextInfo)iterator.next();
					hit = new JSONObject();
					hit.put("iChapterIndex", info.iChapterIndex);
					hit.put("strChapterFilePath", info.strChapterFilePath);
					hit.put("iStartParagraph", info.iStartParagraph);
					hit.put("strParagraphId", info.strParagraphId);
					hit.put("strChapterTitle", info.strChapterTitle);
					hit.put("strContent", info.strContent);
					hit.put("strSearchKey", info.strSearchKey);
					hit.put("iNodeIndex", info.iNodeIndex);
					hit.put("iStart", info.iStart);
					hit.put("iEnd", info.iEnd);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			CacheHelper.putString("engineSearchKey" + this.searchFragment.activity.getBookServerId(), array.toString());
		} else {
			CacheHelper.deleteEntry("engineSearchKey" + this.searchFragment.activity.getBookServerId());
		}

	}
}
