/*
 * Shows a bottom dialog for moving the shelf's selected books into a folder, listing a synthetic
 * root entry followed by the shelf's existing folders in a three-column grid. The constructor
 * builds the folder list once from the shelf data, and the adapter renders that list. Each folder
 * except the root shows up to four book covers. The new-folder button re-reads the current
 * selection and opens a name-entry dialog whose confirm handler receives this dialog and the
 * inflated view.
 */
package com.weltetia.app.reader.bookshelf.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.app.reader.bookshelf.FolderAdapter;
import com.weltetia.app.reader.bookshelf.R;
import com.weltetia.app.reader.bookshelf.cover.BookCoverLoader;
import com.weltetia.app.reader.bookshelf.cover.FolderNames;
import com.weltetia.app.reader.bookshelf.entity.ShelfItem;
import com.weltetia.app.reader.data.database.dao.book.JDFolder;
import com.weltetia.app.reader.res.dialog.DialogHelper;
import com.weltetia.app.reader.res.dialog.bottom.BottomDialogBase;
import com.weltetia.app.reader.tools.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MoveToFolderDialogBottom extends BottomDialogBase implements View.OnClickListener {
    private RecyclerView bookRecyclerView;
    private FolderRecyclerViewAdapter folderAdapter;
    private TextView newFolderView;

    /**
     * Built once in the constructor with the root entry at index 0, so adapter position 0 is
     * always the root when shelf data was given.
     */
    List<ShelfItem.ShelfItemFolder> folders = new ArrayList<>();
    /**
     * Stays null when the constructor receives no shelf data, leaving the folder list empty.
     */
    ShelfItem.ShelfItemFolder rootFolder;
    FolderAdapter shelfData;
    FragmentActivity activity;
    List<ShelfItem.ShelfItemBook> books;

    public MoveToFolderDialogBottom(final FragmentActivity activity, final FolderAdapter shelfData) {
        super(activity);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
        this.activity = activity;
        this.shelfData = shelfData;
        // With null shelf data, no folders, root entry or selected books are set up, so the grid
        // shows nothing.
        if (shelfData != null) {
            folders.addAll(shelfData.getFolders());
            // The root entry wraps a new, empty folder record rather than a stored folder; it only
            // stands for the shelf's top level.
            rootFolder = new ShelfItem.ShelfItemFolder(new JDFolder());
            List<ShelfItem> shelfItems = shelfData.getItems();
            if(shelfItems!=null){
                // Folder items are skipped and only plain books are collected, in shelf order.
                for (ShelfItem item : shelfItems) {
                    if(!item.isFolder()){
                        rootFolder.addBook(item.getShelfItemBook());
                    }
                    // The check runs after each addition, so collection stops as soon as four
                    // books are held; for example, six loose books yield the first four.
                    if(rootFolder.size() >= 4){
                        break;
                    }
                }
            }
            // Gives the root entry its fixed display name in place of a stored folder name.
            rootFolder.getJdFolder().setFolderName("书架首页");
            folders.add(0, rootFolder);
            books = shelfData.getSelectedBooks();
        }
    }

    @Override
    public void onClick(View v) {
        // 检测下选中的图书
        books = shelfData.getSelectedBooks();
        if(books.size() == 0){
            return;
        }
        if (v.getId() == R.id.new_folder_tv) {
            final View dialogView = LayoutInflater.from(activity).inflate(R.layout.new_folder_dialog, null);
            final EditText editText = dialogView.findViewById(R.id.edit_title);
            // The suggested name is computed from the shelf's real folders only, so the synthetic
            // root entry cannot affect it.
            String nextNewFolderName = FolderNames.nextNewFolderName(shelfData.getFolders());
            editText.setText(nextNewFolderName);
            // Posting queues the keyboard request on the view's message queue, so it runs after
            // this click handler returns rather than immediately.
            dialogView.post(new ShowKeyboardRunnable(this, editText, dialogView));
            DialogHelper.buildCustomDialog(activity, "新建文件夹", null, "确认", "取消",
                    new CreateFolderDialogClickListener(this, dialogView),
                    true, dialogView).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bookshelf_movetofolder_dialog);
        initViews();
        bindListeners();
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // A width of -1 is MATCH_PARENT, so the dialog spans the screen width.
            lp.width = -1;
            // Height is 70 percent of the screen height, truncated to an int; a 2000 px screen
            // gives 1400 px.
            lp.height = (int) (ScreenUtils.getScreenHeight(getContext()) * 0.7d);
            getWindow().setAttributes(lp);
        }
    }

    @Override
    public void show() {
        Window window = getWindow();
        if (window != null) {
            // The animation style is applied to the window before the superclass shows it.
            window.setWindowAnimations(R.style.dialogAnim);
        }
        super.show();
    }

    private void initViews() {
        bookRecyclerView = findViewById(R.id.recyclerView);
        bookRecyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        folderAdapter = new FolderRecyclerViewAdapter(activity);
        bookRecyclerView.setAdapter(folderAdapter);
        newFolderView = (TextView) findViewById(R.id.new_folder_tv);
    }

    private void bindListeners() {
        newFolderView.setOnClickListener(this);
    }

    public class FolderRecyclerViewAdapter extends RecyclerView.Adapter<FolderRecyclerViewAdapter.FolderViewHolder> {

        private final Context context;
        private final LayoutInflater inflater;
        private ShelfItem.ShelfItemFolder currentFolder;
        /**
         * Holds a reference to the enclosing dialog.
         */
        final MoveToFolderDialogBottom outerDialog = MoveToFolderDialogBottom.this;

        public FolderRecyclerViewAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }
        @Override
        public void onBindViewHolder(FolderViewHolder holder, int position) {
            // currentFolder is overwritten on every bind, so it refers to the most recently bound
            // folder rather than any particular holder.
            currentFolder = folders.get(position);
            holder.nameView.setText(currentFolder.getJdFolder().getFolderName());
            // Holders are recycled, so covers from an earlier bind must be removed or they would
            // pile up with the new ones.
            holder.grid.removeAllViews();
            // The root entry is matched by identity and shows the empty icon instead of covers,
            // even though it holds up to four books.
            if(currentFolder == rootFolder){
                holder.emptyView.setVisibility(View.VISIBLE);
            }else{
                holder.emptyView.setVisibility(View.GONE);
                drawBookCovers(holder.grid, currentFolder);
            }
        }


        @Override
        public int getItemCount() {
            return folders == null ? 0 : folders.size();
        }


        @Override
        public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FolderViewHolder(inflater.inflate(R.layout.move_folder_item,parent, false));
        }

        private void drawBookCovers(IReaderGridLayout readerGridLayout,
                                    ShelfItem.ShelfItemFolder shelfItemFolder) {
            // Draws at most four covers, one inflated item view per book, in folder order.
            for(int i = 0; i < shelfItemFolder.size(); ++i){
                if(i >= 4){
                    break;
                }
                View itemView = inflater.inflate(R.layout.item_book, readerGridLayout, false);
                readerGridLayout.addView(itemView);
                ImageView bookCoverView = itemView.findViewById(com.jd.app.reader.R.id.mBookCover);
                BookCoverLoader.loadBookCover(bookCoverView, shelfItemFolder.getBook(i).getJdBook());
            }
        }

        class FolderViewHolder extends RecyclerView.ViewHolder{
            IReaderGridLayout grid;
            TextView nameView;
            RelativeLayout background;
            ImageView emptyView;

            FolderViewHolder(View itemView) {
                super(itemView);
                grid = itemView.findViewById(com.jd.app.reader.R.id.i_reader_folder_grid);
                nameView = itemView.findViewById(com.jd.app.reader.R.id.folder_name);
                background = itemView.findViewById(com.jd.app.reader.R.id.i_reader_folder_bg);
                emptyView = itemView.findViewById(R.id.emptyIcon);
                // Each row's click listener receives both this holder and the adapter.
                itemView.setOnClickListener(new FolderItemClickListener(this, FolderRecyclerViewAdapter.this));
            }
        }
    }

}
