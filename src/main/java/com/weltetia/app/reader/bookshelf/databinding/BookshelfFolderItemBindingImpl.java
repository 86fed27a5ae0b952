package com.weltetia.app.reader.bookshelf.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.jd.app.reader.R;

/**
 * The bookshelf_folder_item binding: finds the views by id; the layout has no variables.
 */
public class BookshelfFolderItemBindingImpl extends BookshelfFolderItemBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.audioIcon, 0);
        sViewsWithIds.put(R.id.bookCover, 1);
        sViewsWithIds.put(R.id.bookLayout, 2);
        sViewsWithIds.put(R.id.bookName, 3);
        sViewsWithIds.put(R.id.bookNameText, 4);
        sViewsWithIds.put(R.id.coverContainer, 5);
        sViewsWithIds.put(R.id.coverFrame, 6);
        sViewsWithIds.put(R.id.coverImage, 7);
        sViewsWithIds.put(R.id.coverShadow, 8);
        sViewsWithIds.put(R.id.downloadProgress, 9);
        sViewsWithIds.put(R.id.folderCover, 10);
        sViewsWithIds.put(R.id.folderLayout, 11);
        sViewsWithIds.put(R.id.folderMore, 12);
        sViewsWithIds.put(R.id.folderName, 13);
        sViewsWithIds.put(R.id.freeTimeText, 14);
        sViewsWithIds.put(R.id.itemContainer, 15);
        sViewsWithIds.put(R.id.readProgress, 16);
        sViewsWithIds.put(R.id.selectBackground, 17);
        sViewsWithIds.put(R.id.selectIcon, 18);
        sViewsWithIds.put(R.id.selectView, 19);
        sViewsWithIds.put(R.id.statusIcon, 20);
        sViewsWithIds.put(R.id.statusLayout, 21);
        sViewsWithIds.put(R.id.updateTag, 22);
    }

    public BookshelfFolderItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0, mapBindings(bindingComponent, root, 23, null, sViewsWithIds));
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
