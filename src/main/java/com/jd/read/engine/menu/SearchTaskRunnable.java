package com.jd.read.engine.menu;

import com.jd.read.engine.jni.SearchFullTextInfo;
import com.weltetia.app.reader.tools.cache.CacheHelper;
import com.weltetia.app.reader.tools.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs a full-text search for one keyword, hands the hits to the UI thread, and caches them per
 * book.
 */
class SearchTaskRunnable implements Runnable {
	final MenuSearchFragment searchFragment;

	final String keyword;

	SearchTaskRunnable(MenuSearchFragment fragment, String keyword) {
		this.searchFragment = fragment;
		this.keyword = keyword;
	}

	public void run() {
		ArrayList results = this.searchFragment.activity.getReadViewManager().searchFullText(this.keyword);
		// The UI update is posted before the JSON work, so the list does not wait for caching.
		this.searchFragment.activity.runOnUiThread(new SearchResultsUpdater(this, results));
		if(!CollectionUtils.isEmptyCollection(results)) {
			JSONArray array = new JSONArray();

			try {
				SearchFullTextInfo info;
				JSONObject obj;
				// Each hit becomes one JSON object. The loop's update step appends it once the
				// body has filled it.
				for(Iterator iterator = results.iterator(); iterator.hasNext(); array.put(obj)) {
					info = (SearchFullTextInfo)iterator.next();
					obj = new JSONObject();
					obj.put("iChapterIndex", info.iChapterIndex);
					obj.put("strChapterFilePath", info.strChapterFilePath);
					obj.put("iStartParagraph", info.iStartParagraph);
					obj.put("strParagraphId", info.strParagraphId);
					obj.put("strChapterTitle", info.strChapterTitle);
					obj.put("strContent", info.strContent);
					obj.put("strSearchKey", info.strSearchKey);
					obj.put("iNodeIndex", info.iNodeIndex);
					obj.put("iStart", info.iStart);
					obj.put("iEnd", info.iEnd);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			CacheHelper.putString("engineSearchKey" + this.searchFragment.activity.getBookServerId(), array.toString());
		} else {
			// With no hits, the book's cache entry is removed so no older result set remains under
			// that key.
			CacheHelper.deleteEntry("engineSearchKey" + this.searchFragment.activity.getBookServerId());
		}

	}
}
