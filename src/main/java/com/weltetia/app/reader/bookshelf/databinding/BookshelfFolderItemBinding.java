package com.weltetia.app.reader.bookshelf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jd.app.reader.R;

/**
 * Binding of layout/bookshelf_folder_item (one shelf tile: a book or a folder).
 */
public abstract class BookshelfFolderItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView audioIcon;

    @NonNull
    public final ImageView bookCover;

    @NonNull
    public final View bookLayout;

    @NonNull
    public final TextView bookName;

    @NonNull
    public final TextView bookNameText;

    @NonNull
    public final FrameLayout coverContainer;

    @NonNull
    public final FrameLayout coverFrame;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final ImageView coverShadow;

    @NonNull
    public final ProgressBar downloadProgress;

    @NonNull
    public final View folderCover;

    @NonNull
    public final View folderLayout;

    @NonNull
    public final View folderMore;

    @NonNull
    public final TextView folderName;

    @NonNull
    public final TextView freeTimeText;

    @NonNull
    public final FrameLayout itemContainer;

    @NonNull
    public final TextView readProgress;

    @NonNull
    public final View selectBackground;

    @NonNull
    public final ImageView selectIcon;

    @NonNull
    public final TextView selectView;

    @NonNull
    public final ImageView statusIcon;

    @NonNull
    public final View statusLayout;

    @NonNull
    public final ImageView updateTag;

    protected BookshelfFolderItemBinding(Object bindingComponent, View root, int localFieldCount, Object[] views) {
        super(bindingComponent, root, localFieldCount);
        this.audioIcon = (ImageView) views[0];
        this.bookCover = (ImageView) views[1];
        this.bookLayout = (View) views[2];
        this.bookName = (TextView) views[3];
        this.bookNameText = (TextView) views[4];
        this.coverContainer = (FrameLayout) views[5];
        this.coverFrame = (FrameLayout) views[6];
        this.coverImage = (ImageView) views[7];
        this.coverShadow = (ImageView) views[8];
        this.downloadProgress = (ProgressBar) views[9];
        this.folderCover = (View) views[10];
        this.folderLayout = (View) views[11];
        this.folderMore = (View) views[12];
        this.folderName = (TextView) views[13];
        this.freeTimeText = (TextView) views[14];
        this.itemContainer = (FrameLayout) views[15];
        this.readProgress = (TextView) views[16];
        this.selectBackground = (View) views[17];
        this.selectIcon = (ImageView) views[18];
        this.selectView = (TextView) views[19];
        this.statusIcon = (ImageView) views[20];
        this.statusLayout = (View) views[21];
        this.updateTag = (ImageView) views[22];
    }

    /** Binds an inflated bookshelf_folder_item view. */
    @NonNull
    public static BookshelfFolderItemBinding bind(@NonNull View view) {
        return new BookshelfFolderItemBindingImpl((DataBindingComponent) null, view);
    }

    @NonNull
    public static BookshelfFolderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return bind(inflater.inflate(R.layout.bookshelf_folder_item, root, attachToRoot));
    }
}
