/*
 * When a search result is tapped, hides the keyboard for the search field. After 200 ms it runs
 * SearchItemClickRunnable on the main thread with the tapped position.
 */
package com.jd.read.engine.menu;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import com.weltetia.app.reader.tools.util.KeyboardUtils;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final MenuSearchFragment fragment;

    SearchItemClickListener(MenuSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Copies the position into a final local so it can be handed to the delayed runnable.
        final int clickedPosition = position;
        KeyboardUtils.hideKeyboard(fragment.searchEdit, fragment.activity);

        // Handle the clicked result after a short delay
        new Handler(Looper.getMainLooper()).postDelayed(
                new SearchItemClickRunnable(this, clickedPosition),
                200L
        );
    }
}
