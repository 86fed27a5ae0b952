/*
 * Applies loaded shelf data to BookShelfFragment. A null or empty list hides the grid and shows
 * the empty view, whose text depends on whether the user is a team user. In that case the empty
 * view is disabled and edit mode is switched off. A non-empty list goes to the adapter, is
 * reported and refreshed, and the grid replaces the empty view. Failures do nothing.
 */
package com.weltetia.app.reader.bookshelf;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookshelf.entity.ShelfItem;
import com.weltetia.app.reader.bookshelf.event.GetShelfDataEvent;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.data.user.UserManager;

import java.util.List;

class ShelfListCallback extends GetShelfDataEvent.ShelfListListener {

    final BookShelfFragment fragment;

    ShelfListCallback(BookShelfFragment fragment,LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<ShelfItem> value) {
        if (value == null || value.size() == 0) {
            fragment.classifyView.setVisibility(View.GONE);
            fragment.emptyScrollView.setVisibility(View.VISIBLE);
            fragment.emptyLayout.setStatus(EmptyLayout.ShowStatus.NODATA, R.mipmap.bookshelf_nodata_view, "书架空空如也，" + (UserManager.getInstance().isTeamUser() ? "去图书馆看看吧" : "去书城看看吧"));
            fragment.emptyLayout.setEnabled(false);
            // Edit mode is left here because an empty shelf has nothing to select.
            fragment.shelfAdapter.setEditMode(false);
        } else {
            // Also in edit mode (books deleted there leave the grid): setItems keeps the
            // selection by book id.
            fragment.shelfAdapter.setItems(value);
            // Exceptions from reporting or refreshing are printed, so the visibility switch below
            // still runs.
            try {
                fragment.reportShelfBooks(value);
                fragment.refreshShelf();
            } catch (Throwable e) {
                e.printStackTrace();
            }

            fragment.classifyView.setVisibility(View.VISIBLE);
            fragment.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
            fragment.emptyScrollView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFail(int id, String msg) {
    }
}
