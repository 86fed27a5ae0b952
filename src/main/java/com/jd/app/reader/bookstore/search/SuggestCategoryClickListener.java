/*
 * Opens the category screen for a suggested category. It copies the category from the fragment's
 * current suggestion result into a second-level sort entity, along with its sub-categories as
 * third-level entities, then records the category name as a search keyword, closes the keyboard
 * and starts the sort activity with the entity as the "data" extra.
 */
package com.jd.app.reader.bookstore.search;

import android.content.Intent;
import android.view.View;

import com.jd.app.reader.R;
import com.jd.app.reader.bookstore.entity.BSSecoundSortEntity;
import com.jd.app.reader.bookstore.entity.BSThreeSortEntity;
import com.jd.app.reader.bookstore.events.HideKeyboardEvent;
import com.jd.app.reader.bookstore.events.SearchKeywordEvent;
import com.jd.app.reader.bookstore.sort.BSSecoundSortActivity;
import com.weltetia.app.reader.data.entity.bookstore.BSSearchSuggestSortInfoEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

class SuggestCategoryClickListener implements View.OnClickListener {
    final SearchSuggestFragment fragment;

    SuggestCategoryClickListener(SearchSuggestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens until a suggestion result with data has arrived.
        if (fragment.suggestEntity == null) {
            return;
        }
        if (fragment.suggestEntity.getData() == null) {
            return;
        }

        BSSecoundSortEntity bean = new BSSecoundSortEntity();
        bean.setId(fragment.suggestEntity.getData().getCategoryId());
        bean.setName(fragment.suggestEntity.getData().getCategoryName());
        bean.setLevel(fragment.suggestEntity.getData().getLevel());
        bean.setType(fragment.suggestEntity.getData().getCategoryType());

        // With null sub-categories no list is set on the bean; an empty list sets an empty one.
        if (fragment.suggestEntity.getData().getSubCategories() != null) {
            List<BSThreeSortEntity> beanList = new ArrayList<>();
            // Each sub-category keeps its own id, name, level and type, in the order the server
            // returned them.
            for (int i = 0; i < fragment.suggestEntity.getData().getSubCategories().size(); i++) {
                BSSearchSuggestSortInfoEntity entity = fragment.suggestEntity.getData().getSubCategories().get(i);
                BSThreeSortEntity subSortEntity = new BSThreeSortEntity();
                subSortEntity.setId(entity.getSubCategoryId());
                subSortEntity.setName(entity.getSubCategoryName());
                subSortEntity.setLevel(entity.getSubCategoryLevel());
                subSortEntity.setType(entity.getSubCategoryType());
                beanList.add(subSortEntity);
            }
            bean.setSubCategory(beanList);
        }
        // SearchActivity saves this name to history, so tapping a category counts as a search for
        // its name.
        EventBus.getDefault().post(new SearchKeywordEvent(fragment.suggestEntity.getData().getCategoryName()));
        EventBus.getDefault().post(new HideKeyboardEvent());
        Intent intent = new Intent(fragment.getActivity(), BSSecoundSortActivity.class);
        intent.putExtra("data", bean);
        fragment.startActivity(intent);
        // Uses the same slide-in-from-left animation as the book detail screens.
        fragment.getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }
}
