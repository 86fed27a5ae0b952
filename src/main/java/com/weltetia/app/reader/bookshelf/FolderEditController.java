/*
 * Drives a folder's edit panel: it keeps the select-all button in step with the shared selection
 * map and switches the title between display and a rename field. bind must run first, because
 * every view and model field stays null until it does. allSelected caches the state last shown, so
 * selection changes touch the views only when that state flips.
 */
package com.weltetia.app.reader.bookshelf;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.anarchy.classify.adapter.BaseMainAdapter;
import com.anarchy.classify.adapter.BaseSubAdapter;
import com.weltetia.app.reader.bookshelf.cover.FolderNames;
import com.weltetia.app.reader.bookshelf.entity.ShelfItem;
import com.weltetia.app.reader.bookshelf.event.FolderRenameEvent;
import com.weltetia.app.reader.router.data.Router;

import java.util.List;
import java.util.Map;

public class FolderEditController extends BaseEditController {
    View.OnClickListener selectAllListener = new SelectAllListener(this);
    View.OnClickListener deselectListener = new DeselectAllListener(this);
    EditText nameEdit;
    BaseMainAdapter mainAdapter;
    int position;
    ShelfItem.ShelfItemFolder folder;
    TextView selectAllText;
    TextView titleView;
    Map<Long, ShelfItem.ShelfItemBook> selectedBooks;
    BaseSubAdapter subAdapter;
    boolean allSelected;
    final FolderEditHolder controller;

    FolderEditController(@NonNull FolderEditHolder controller) {
        this.controller = controller;
    }

    /**
     * An empty folder counts as all selected. With three books and two selected the result is
     * false, so the button offers select-all.
     */
    private void refreshSelectAll(boolean forceUpdate) {
        boolean all = true;
        List<ShelfItem.ShelfItemBook> books = folder.getShelfItemBookList();
        for (ShelfItem.ShelfItemBook book : books) {
            if (!selectedBooks.containsKey(book.getJdBook().getId())) {
                all = false;
                break;
            }
        }

        // Without force, the button is rewritten only when the result differs from the cached
        // allSelected.
        if (forceUpdate) {
            updateSelectAllButton(all);
        } else {
            if (allSelected != all) {
                updateSelectAllButton(all);
            }
        }
    }

    /**
     * Label and listener are swapped together, so a tap always performs the opposite of the
     * current state.
     */
    private void updateSelectAllButton(boolean all) {
        allSelected = all;
        selectAllText.setText(all ? "取消" : "全选");
        selectAllText.setOnClickListener(all ? deselectListener : selectAllListener);
    }

    void bind(ShelfItem.ShelfItemFolder shelfItemFolder,
              Map<Long, ShelfItem.ShelfItemBook> selectedBooks,
              TextView selectAllView,
              TextView nameView,
              EditText nameEditView,
              BaseMainAdapter mainAdapter,
              BaseSubAdapter adapter,
              int position) {
        this.folder = shelfItemFolder;
        this.selectAllText = selectAllView;
        this.titleView = nameView;
        this.nameEdit = nameEditView;
        this.selectedBooks = selectedBooks;
        this.subAdapter = adapter;
        this.mainAdapter = mainAdapter;
        this.position = position;
        refreshSelectAll(true);
    }

    @Override
    public void showSelectAll(boolean forceUpdate) {
        if (forceUpdate) {
            selectAllText.setVisibility(View.VISIBLE);
            updateSelectAllButton(false);
        }
    }

    @Override
    public void onSelectionChanged(boolean checkAll) {
        refreshSelectAll(false);
    }

    /**
     * true enters edit mode and ignores hasBooks and folders; false validates the typed name and
     * returns false, keeping the field open, if FolderNames rejects it.
     */
    public boolean commitRename(boolean isEditMode, boolean hasBooks, List<ShelfItem.ShelfItemFolder> folders) {
        if (isEditMode) {
            titleView.setVisibility(View.GONE);
            selectAllText.setVisibility(View.GONE);
            nameEdit.setVisibility(View.VISIBLE);
            nameEdit.setText(String.valueOf(folder.getJdFolder().getFolderName()));
            // The whole current name is selected, so typing replaces it.
            nameEdit.setSelection(0, nameEdit.getText().toString().length());
            int width = nameEdit.getWidth();
            nameEdit.setWidth(0);//此句是为了 显示全部的文字
            nameEdit.setWidth(width);
            nameEdit.requestFocus();
        } else {
            if (!FolderNames.validateFolderName(titleView.getText().toString(), nameEdit.getText().toString(), folders)) {
                return false;
            }
            nameEdit.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
            // The select-all button comes back only for folders that have books.
            if (hasBooks) {
                selectAllText.setVisibility(View.VISIBLE);
            }
            // An empty or unchanged name still closes the field and returns true, but nothing is
            // renamed or sent.
            if (!TextUtils.isEmpty(nameEdit.getText())) {
                if (!nameEdit.getText().toString().equals(titleView.getText().toString())) {
                    titleView.setText(nameEdit.getText());
                    folder.getJdFolder().setFolderName(nameEdit.getText().toString());
                    Router.executeBackground(new FolderRenameEvent(folder.getJdFolder().getId(), nameEdit.getText().toString()));
                    mainAdapter.notifyItemChanged(position);
                }
            }
        }
        return true;
    }
}
