/*
 * Takes a finished suggestion request and loads its result into the suggestion fragment: the
 * online product list, the matching books from the user's shelf and the entity holding author,
 * publisher and category data. It redraws the fragment, and when all of these are empty it posts
 * EmptyResultEvent so SearchActivity returns to the history panel.
 */
package com.jd.app.reader.bookstore.search;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.bookstore.events.EmptyResultEvent;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.entity.bookstore.BSSearchSuggestListEntity;
import com.weltetia.app.reader.data.entity.bookstore.SuggestData;
import com.weltetia.app.reader.router.action.search.SuggestRequest;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

// 本地联想结果回调处理
class SuggestDataCallback extends SuggestRequest.SuggestCallback {
    final SearchSuggestFragment fragment;

    SuggestDataCallback(SearchSuggestFragment fragment, LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(SuggestData data) {
        BSSearchSuggestListEntity suggestEntity = data.getEntity();
        // The entity is stored even when it is null, replacing the previous one.
        fragment.suggestEntity = suggestEntity;
        // Both lists are cleared before refilling, so results from an earlier keyword never mix
        // with new ones.
        fragment.suggestList.clear();
        if (suggestEntity != null && suggestEntity.getData().getProductInfos() != null) {
            fragment.suggestList.addAll(suggestEntity.getData().getProductInfos());
        }

        List<JDBook> localBookData = data.getBookShelfBook();
        fragment.localBookList.clear();
        if (localBookData != null) {
            fragment.localBookList.addAll(localBookData);
        }
        // Runs after both lists are filled, so the views see the new data.
        fragment.initViews();

        // 搜索结果为空
        if ((fragment.suggestList.size() == 0)
                && (fragment.localBookList.size() == 0)
                && TextUtils.isEmpty(fragment.suggestEntity.getData().getAuthor())
                && TextUtils.isEmpty(fragment.suggestEntity.getData().getPublishing())
                && TextUtils.isEmpty(fragment.suggestEntity.getData().getCategoryName())) {
            EventBus.getDefault().post(new EmptyResultEvent());
        }
    }

    /**
     * A failure changes nothing, so the previous suggestions stay on screen.
     */
    @Override
    public void onFail(int code, String msg) {

    }
}
