/*
 * Updates the fragment's edit UI in response to edit and selection events from the shelf
 * controller. It keeps the current selection count, turns the action and share buttons on or off,
 * updates the selected-books label, and refreshes the select-all state. Refresh requests are
 * delayed 300 ms through the fragment's main handler.
 */
package com.weltetia.app.reader.bookshelf;

import android.view.View;

import com.weltetia.app.reader.bookshelf.entity.ShelfItem;
import com.weltetia.app.reader.data.database.dao.book.JDBook;

import java.util.ArrayList;

class SelectionModeCallback extends BaseEditController {
    /**
     * The last count read from the adapter, never below zero; the label shows it.
     */
    int selectedCount;
    final BookShelfFragment fragment;

    SelectionModeCallback(final BookShelfFragment fragment) {
        this.selectedCount = 0;
        this.fragment = fragment;
    }

    @Override
    public void onRefreshRequested() {
        this.fragment.mainHandler.postDelayed(new ClassifyViewRedrawRunnable(this), 300L);
    }

    @Override
    public void onSelectionChanged(final boolean checkAll) {
        // A count of zero or less counts as no selection and turns all actions off.
        if ((this.selectedCount = this.fragment.shelfAdapter.getSelectedCount()) <= 0) {
            this.selectedCount = 0;
            this.fragment.setActionsEnabled(false);
        }
        else {
            this.fragment.setActionsEnabled(true);
            // Selecting more than one item always turns share off. This method never turns share
            // back on.
            if (this.selectedCount > 1) {
                this.fragment.setShareEnabled(false);
            }
            else {
                final ArrayList<ShelfItem.ShelfItemBook> selectedBooks = this.fragment.shelfAdapter.getSelectedBooks();
                // For a single selected item, share is also turned off when the list of selected
                // books does not hold exactly one book.
                if (selectedBooks != null && selectedBooks.size() == 1) {
                    final JDBook jdBook = selectedBooks.get(0).getJdBook();
                    if (jdBook != null) {
                        final int from = jdBook.getFrom();
                        // A book whose from value is 1, 2, 5 or 6 turns share off. Any other
                        // value, or a null book, leaves share as it is here.
                        if (1 == from || 2 == from || 5 == from || 6 == from) {
                            this.fragment.setShareEnabled(false);
                        }
                    }
                }
                else {
                    this.fragment.setShareEnabled(false);
                }
            }
        }
        // For example, three selected items give the label 选中书籍(3).
        this.fragment.selectNumberText.setText("选中书籍(" + this.selectedCount + ")");
        this.fragment.refreshSelectAllState();
    }

    @Override
    public void onSelectionReset() {
        this.selectedCount = 0;
        // Invisible, so the badge keeps its layout space.
        this.fragment.deleteBadgeText.setVisibility(View.INVISIBLE);
        this.fragment.selectNumberText.setText("选中书籍(0)");
        this.fragment.setActionsEnabled(false);
    }

    @Override
    public void onEditModeChanged(final boolean exitEdit) {
        // True when edit mode starts (FolderAdapter.setEditMode(true)): count, select-all flag
        // and label are reset before exitEditMode, which shows the edit bars.
        if (exitEdit) {
            this.selectedCount = 0;
            this.fragment.allSelected = false;
            this.fragment.selectNumberText.setText("选中书籍(0)");
            this.fragment.exitEditMode();
            this.fragment.refreshSelectAllState();
            this.fragment.rootView.setBackgroundColor(this.fragment.getResources().getColor(R.color.white));
        }
        else {
            this.fragment.enterEditMode();
            this.fragment.rootView.setBackgroundColor(this.fragment.getResources().getColor(R.color.default_bg));
        }
    }

    @Override
    public void onDataChanged() {
        this.fragment.refreshSelectAllState();
    }
}
