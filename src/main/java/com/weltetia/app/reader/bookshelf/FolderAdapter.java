/*
 * Adapts a flat list of shelf entries, each either a single book or a folder of books, to a
 * grouped drag-and-drop grid whose group and child callbacks it overrides. The `items` list is the
 * single source of truth, and the `selectedBooks` map holds the edit-mode selection keyed by each
 * book's database id. Drag callbacks reorder entries, merge two books into a new folder, drop a
 * book into a folder or pull one back out, then queue sync, create or delete requests on
 * `shelfController`. Folder dialogs share `selectionObservable` with `folderDialogHelper` so that
 * selection, folder and edit-mode changes reach the open dialog. Partial refreshes use string
 * payloads that `handlePayload` dispatches on.
 */
package com.weltetia.app.reader.bookshelf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;
import androidx.fragment.app.FragmentActivity;

import com.anarchy.classify.simple.PrimitiveSimpleAdapter;
import com.weltetia.app.reader.bookshelf.cover.BookCoverLoader;
import com.weltetia.app.reader.bookshelf.cover.BookOpenAnimator;
import com.weltetia.app.reader.bookshelf.cover.FolderNames;
import com.weltetia.app.reader.bookshelf.databinding.BookshelfFolderItemBinding;
import com.weltetia.app.reader.bookshelf.entity.ShelfItem;
import com.weltetia.app.reader.bookshelf.event.CreateFolderEvent;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.book.JDFolder;
import com.weltetia.app.reader.router.command.DeleteBookEvent;
import com.weltetia.app.reader.router.command.SyncBookShelfEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.DeviceInfoUtils;
import com.weltetia.app.reader.tools.util.KeyboardUtils;
import com.weltetia.app.reader.tools.util.ScreenUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FolderAdapter extends PrimitiveSimpleAdapter<ShelfItem.ShelfItemFolder, BookshelfViewHolder> {
    /**
     * Payload keys are compared by `payload.toString()` in `handlePayload`, so a payload must be
     * one of these exact strings to have any effect.
     */
    private static final String PAYLOAD_UPDATE_DOWNLOAD_PROGRESS = "payload_update_download_progress";
    private static final String PAYLOAD_UPDATE_TIME_LIMIT = "payload_update_time_limit";
    private static final String PAYLOAD_EDIT_CHANGED = "payload_edit_changed";
    /**
     * These layout params are static, so all adapter instances share them, and each constructor
     * call rebuilds them from the current screen size.
     */
    private static FrameLayout.LayoutParams itemCoverParams;
    private static FrameLayout.LayoutParams itemParams;
    private static RelativeLayout.LayoutParams checkBoxParams;
    /**
     * Handles opening books, download state and the queue of sync, create and delete requests that
     * the drag callbacks add.
     */
    private final BookshelfDownloadHelper shelfController;
    private List<ShelfItem> items;
    /**
     * Keyed by `JDBook.getId()`, while `findBook` and `timeLimits` use `getBookId()`; mixing the
     * two ids would make lookups miss.
     */
    private Map<Long, ShelfItem.ShelfItemBook> selectedBooks = new HashMap<>();
    private int[] positionBuffer = new int[2];
    private boolean moveEnabled;
    private boolean editMode;
    private DialogInterface.OnDismissListener dismissListener = new ShelfDismissListener(this);
    private FragmentActivity activity;
    /**
     * Observable shared with every registered edit controller; selection counts, folder changes,
     * deletions and edit-mode switches are announced through it.
     */
    FolderEditHolder selectionObservable = new FolderEditHolder();
    FolderEditController folderDialogHelper = new FolderEditController(selectionObservable);
    /**
     * Set to true by every structural change and by `setItems`, and reset to false as a side
     * effect of `getFolders()`.
     */
    public boolean dataChanged;
    /**
     * Maps a book id to a `long[]` holding a reference "now", a start time and an end time, read
     * by `getRemainingTime`.
     */
    private LongSparseArray<long[]> timeLimits = new LongSparseArray<>();
    private com.anarchy.classify.a.c_2 holderFactory;
    /**
     * Group index of the folder whose dialog was last bound, or -1 before any folder has been
     * opened.
     */
    int folderPosition = -1;

    public FolderAdapter(FragmentActivity activity, BookOpenAnimator bookOpenAnimator) {
        this.activity = activity;
        shelfController = new BookshelfDownloadHelper(this, activity, bookOpenAnimator);
        // Runs on every construction, so a newer adapter overwrites the shared static params with
        // sizes from the current screen.
        initLayoutParams();
    }

    private void initLayoutParams() {
        int paddingLeftRight = ScreenUtils.dpToPx(BaseApplication.getJDApplication(), 20.0F);
        int space = ScreenUtils.dpToPx(BaseApplication.getJDApplication(), 25.0F);
        int screenWidth = ScreenUtils.getScreenWidth(BaseApplication.getJDApplication());
        int screenHeight = ScreenUtils.getScreenHeight(BaseApplication.getJDApplication());
        // Uses the shorter screen side so that three columns fit the same way in portrait and
        // landscape.
        int minWidth = screenWidth;
        if (screenHeight < screenWidth) {
            minWidth = screenHeight;
        }
        // Three columns share the width left after the side padding and two gaps, plus a 4 dp
        // allowance. Worked example, assuming dpToPx doubles its input: a 1080 px short side gives
        // (1080-80-100)/3+8 = 308 px wide and 308*4/3 = 410 px tall.
        int itemWidth = (minWidth - paddingLeftRight * 2 - space * 2) / 3 + ScreenUtils.dpToPx(BaseApplication.getJDApplication(), 4.0F);
        int itemHeight = itemWidth * 4 / 3;
        int bookPadding = ScreenUtils.dpToPx(BaseApplication.getJDApplication(), 36.0F);
        int checkSize = ScreenUtils.dpToPx(BaseApplication.getJDApplication(), 23.0F);
        checkBoxParams = new RelativeLayout.LayoutParams(checkSize, checkSize);
        // Places the check box near the bottom of the cover. With the example numbers, 410-72 =
        // 338 px from the top, right-aligned 22 px from the edge.
        checkBoxParams.topMargin = itemHeight - bookPadding;
        checkBoxParams.rightMargin = ScreenUtils.dpToPx(BaseApplication.getJDApplication(), 11.0F);
        checkBoxParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        checkBoxParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        itemCoverParams = new FrameLayout.LayoutParams(itemWidth, itemHeight);
        itemParams = new FrameLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Rebuilds the selection after `items` has been replaced, so that map values point at the new
     * `ShelfItemBook` objects rather than the stale ones. Ids that no longer appear anywhere, top
     * level or inside folders, drop out of the selection.
     */
    private void updateSelectedBooks() {
        // The ids are copied before the map is cleared, because they are the only record of what
        // was selected.
        List<Long> ids = new ArrayList<>(selectedBooks.keySet());
        selectedBooks.clear();
        if (ids.size() > 0) {
            for (ShelfItem item : items) {
                if (item.isFolder()) {
                    List<ShelfItem.ShelfItemBook> books = item.getShelfItemFolder().getShelfItemBookList();
                    for (ShelfItem.ShelfItemBook itemBook : books) {
                        Long id = itemBook.getJdBook().getId();
                        if (ids.contains(id)) {
                            selectedBooks.put(id, itemBook);
                        }
                    }
                } else {
                    Long id = item.getShelfItemBook().getJdBook().getId();
                    if (ids.contains(id)) {
                        selectedBooks.put(id, item.getShelfItemBook());
                    }
                }
            }
        }
    }

    @Override
    protected int e() {
        return items == null ? 0 : items.size();
    }

    @Override
    protected void c(BookshelfViewHolder holder, int groupIndex, int childIndex) {

    }

    @Override
    protected void f(int fromGroupPosition, int toGroupPosition) {
        items.add(toGroupPosition, items.remove(fromGroupPosition));
        shelfController.setMaxIndex(fromGroupPosition, toGroupPosition);
        dataChanged = true;
    }

    @Override
    protected void h() {
        if (callback != null) {
            callback.onFolderChanged();
        }
    }

    @Override
    protected void e(int fromGroupPosition, int toGroupPosition) {
        if (fromGroupPosition < 0) {
            return;
        }
        // The target is read before the removal, because removing the source can shift the
        // target's index by one.
        ShelfItem target = items.get(toGroupPosition);
        ShelfItem moved = items.remove(fromGroupPosition);
        // The dragged entry is read as a book unconditionally, and its id leaves the selection
        // since it now changes place.
        selectedBooks.remove(moved.getShelfItemBook().getJdBook().getId());
        ArrayList<JDBook> books = new ArrayList<>();
        if (target.isFolder()) {
            //拖入已有文件夹
            ShelfItem.ShelfItemBook itemBook = moved.getShelfItemBook();
            ShelfItem.ShelfItemFolder folder = target.getShelfItemFolder();
            // The book goes to the front of the folder, and its folder row id and server category
            // are copied from the folder before the sync request is queued.
            folder.getShelfItemBookList().add(0, itemBook);
            JDBook jdBook = itemBook.getJdBook();
            jdBook.setFolderRowId(folder.getJdFolder().getId());
            jdBook.setCategoryServerId(folder.getJdFolder().getServerId());
            books.add(jdBook);
            JDBook[] bookArray = new JDBook[books.size()];
            shelfController.addRequest(new SyncBookShelfEvent(1, books.toArray(bookArray)));
        } else {
            //两本书合并为新文件夹
            ShelfItem.ShelfItemFolder folder = new ShelfItem.ShelfItemFolder(new JDFolder());
            List<ShelfItem.ShelfItemBook> itemBooks = folder.getShelfItemBookList();
            itemBooks.add(moved.getShelfItemBook());
            itemBooks.add(target.getShelfItemBook());
            folder.getJdFolder().setFolderName(FolderNames.nextNewFolderName(getFolders()));
            items.remove(target);
            ShelfItem folderItem = new ShelfItem(folder);
            // Both entries have already been removed. When dragging forward, e.g. from 2 to 5, the
            // target has shifted to 4, so the folder goes in at 4. When dragging backward, e.g.
            // from 5 to 2, the target stays at 2 and the folder goes in there.
            int insertIndex = fromGroupPosition < toGroupPosition ? toGroupPosition - 1 : toGroupPosition;
            items.add(insertIndex, folderItem);
            books.add(moved.getShelfItemBook().getJdBook());
            books.add(target.getShelfItemBook().getJdBook());
            RouterEvent event = new CreateFolderEvent(folder.getJdFolder()
                    .getFolderName(), moved.getShelfItemBook().getJdBook().getUserId(), books);
            // Creation runs as a request whose callback receives the new folder and its two books,
            // so results are handled outside this method.
            event.setCallBack(new FolderSaveCallback(this, activity, folder, books));
            shelfController.addRequest(event);
        }
        // Sets `dataChanged` and notifies observers only after the list is consistent, so
        // listeners see the merged state.
        shelfController.updateMaxIndex(toGroupPosition, fromGroupPosition);
        dataChanged = true;
        getSelectionObservable().notifyFolderChanged();
        getSelectionObservable().notifySelectChanged(false);
    }

    @Override
    protected void d(BookshelfViewHolder holder, int groupIndex, int childIndex) {
        if (editMode) {
            ShelfItem.ShelfItemBook itemBook;
            if (childIndex == -1) {
                itemBook = items.get(groupIndex).getShelfItemBook();
            } else {
                itemBook = items.get(groupIndex).getShelfItemFolder().getBook(childIndex);
            }
            if (itemBook == null) {
                return;
            }
            // Toggles selection: `selected` is true when the book was not yet in the map, and it
            // is then added; otherwise it is removed.
            boolean selected = !selectedBooks.containsKey(itemBook.getJdBook().getId());
            if (!selected) {
                selectedBooks.remove(itemBook.getJdBook().getId());
            } else {
                selectedBooks.put(itemBook.getJdBook().getId(), itemBook);
            }
            selectionObservable.notifySelectChanged(selected);
            BookshelfFolderItemBinding binding = holder.getBinding();
            // The check mark pops from scale 0 to 1 over 100 ms; the listener receives the new
            // state so it can apply it once the animation runs.
            binding.selectView.setScaleX(0.0F);
            binding.selectView.setScaleY(0.0F);
            binding.selectView.animate().scaleX(1.0F).scaleY(1.0F).setDuration(100L).setListener(new ItemScaleAnimListener(this, binding, selected));
        } else {
            ShelfItem.ShelfItemBook itemBook = null;
            ShelfItem item = items.get(groupIndex);
            // Outside edit mode a top-level book opens directly, and a folder child opens by
            // index. Any other case passes a null book to `openBook`.
            if (childIndex == -1 && !item.isFolder()) {
                itemBook = item.getShelfItemBook();
            } else if (item.isFolder()) {
                itemBook = item.getShelfItemFolder().getBook(childIndex);
            }
            shelfController.openBook(itemBook, holder.getBinding());
        }
    }

    @Override
    protected void b(BookshelfViewHolder holder, int groupIndex, int childIndex) {
        if (!editMode) {
            setEditMode(true);
            ShelfItem.ShelfItemBook itemBook = null;
            if (childIndex == -1) {
                itemBook = items.get(groupIndex).getShelfItemBook();
            } else if (items.get(groupIndex).isFolder()) {
                ShelfItem.ShelfItemFolder folder = items.get(groupIndex).getShelfItemFolder();
                if (folder != null) {
                    itemBook = folder.getBook(childIndex);
                }
            }
            if (itemBook != null) {
                selectedBooks.put(itemBook.getJdBook().getId(), itemBook);
                selectionObservable.notifySelectChanged(true);
                holder.getBinding().selectView.setVisibility(View.VISIBLE);
                holder.getBinding().selectView.setSelected(true);
            } else {
                holder.getBinding().selectView.setVisibility(View.VISIBLE);
                holder.getBinding().selectView.setSelected(false);
            }
        }
    }

    @Override
    protected void b(Dialog dialog, int groupPosition) {
        //点击文件夹item弹出dialog
        this.folderPosition = groupPosition;
        // A fresh dialog starts with no pending rename.
        pendingSave = false;
        dialog.setOnDismissListener(dismissListener);
        ViewGroup group = dialog.getWindow().findViewById(android.R.id.content);
        TextView selectAll = group.findViewById(R.id.text_select_all);
        TextView textTitle = group.findViewById(R.id.text_title);
        EditText editTitle = group.findViewById(R.id.edit_title);
        FrameLayout subContainer = group.findViewById(R.id.sub_container);
        ShelfItem.ShelfItemFolder folder = items.get(groupPosition).getShelfItemFolder();
        // The controller gets the folder, the live selection map and the title views, so changes
        // made in the dialog act directly on this adapter's selection.
        folderDialogHelper.bind(folder, selectedBooks, selectAll, textTitle, editTitle, c(), b(), groupPosition);
        // The check prevents registering the same controller twice when folders are reopened.
        if (!selectionObservable.hasObserver(folderDialogHelper)) {
            selectionObservable.registerObserver(folderDialogHelper);
        }
        // "Select all" only makes sense while editing, so it is hidden otherwise.
        selectAll.setVisibility(editMode ? View.VISIBLE : View.GONE);
        textTitle.setText(String.valueOf(folder.getJdFolder().getFolderName()));
        textTitle.setVisibility(View.VISIBLE);
        editTitle.setVisibility(View.GONE);
        textTitle.setLongClickable(false);
        editTitle.setLongClickable(false);
        // Tap-to-rename and the editor action are attached only on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            textTitle.setOnClickListener(new FolderRenameClickListener(this, editTitle));
            editTitle.setOnEditorActionListener(new EditorActionListener(this));
        }
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().getDecorView().setOnTouchListener(new DialogTouchDismissListener(this, dialog, editTitle));
        }
    }

    /**
     * Clears the selection, announces zero selected, then calls the inherited range method over
     * every top-level entry.
     */
    public void unselectAll() {
        selectedBooks.clear();
        selectionObservable.notifySelectChanged(false);
        d(0, items.size());
    }

    public void setItems(List<ShelfItem> list) {
        setItems(list, true);
    }

    public void dismissLoading() {
        if (shelfController != null) {
            shelfController.dismissLoading();
        }
    }

    /**
     * Replaces the contents of the existing list rather than adopting the caller's list, so
     * callers keep their own list unchanged. A null list leaves the adapter empty without setting
     * `dataChanged`.
     */
    public void setItems(List<ShelfItem> list, boolean notifyDataSetChanged) {
        if (items == null) items = new ArrayList<>();
        items.clear();
        if (list != null) {
            items.addAll(list);
            // Exceptions while rebuilding the selection are printed and swallowed, so a bad entry
            // cannot stop the new data from being applied.
            try {
                updateSelectedBooks();
            } catch (Exception e) {
                e.printStackTrace();
            }
            dataChanged = true;
        }
        if (notifyDataSetChanged) {
            g();
        }
    }

    /**
     * Returns a sorted snapshot copy; changing it does not change the selection.
     */
    public ArrayList<ShelfItem.ShelfItemBook> getSelectedBooks() {
        ArrayList<ShelfItem.ShelfItemBook> itemBooks = new ArrayList<>(selectedBooks.values());
        Collections.sort(itemBooks, new ModTimeComparator(this));
        return itemBooks;
    }

    public int getSelectedCount() {
        return selectedBooks.size();
    }

    /**
     * Returns null before any items are set. Note the side effect: it clears `dataChanged`.
     */
    public List<ShelfItem.ShelfItemFolder> getFolders() {
        if (items == null) {
            return null;
        }
        List<ShelfItem.ShelfItemFolder> folderOutsides = new ArrayList<>();
        for (ShelfItem item : items) {
            if (item.isFolder()) {
                folderOutsides.add(item.getShelfItemFolder());
            }
        }
        dataChanged = false;
        return folderOutsides;
    }

    @Override
    protected void a(Dialog dialog) {
        if (dialog == null) return;
        EditText editTitle = (EditText) dialog.findViewById(R.id.edit_title);
        TextView textTitle = (TextView) dialog.findViewById(R.id.text_title);
        if (dialog.getWindow() != null && dialog.getWindow().getCurrentFocus() != null && dialog.getWindow().getCurrentFocus().getWindowToken() != null && pendingSave) {
            boolean result = folderDialogHelper.commitRename(false, isEditMode(), getFolders());
            // A rejected rename returns before the parent's close logic runs, which keeps the
            // dialog open so the user can correct the name.
            if (!result) return;
            pendingSave = false;
        }
        // The keyboard is hidden before the parent method runs, using the edit field found in this
        // dialog.
        KeyboardUtils.hideSoftKeyboard(editTitle, editTitle.getContext());
        super.a(dialog);
    }

    /**
     * Set by the rename listeners and cleared when a dialog is bound or a rename succeeds; it
     * tells `a(Dialog)` whether a commit is needed.
     */
    boolean pendingSave;

    public FolderEditHolder getSelectionObservable() {
        return selectionObservable;
    }

    public List<ShelfItem> getItems() {
        return items;
    }

    public boolean isEditMode() {
        return editMode;
    }

    @Override
    protected boolean b(int fromGroupPosition, int toGroupPosition) {
        return !items.get(fromGroupPosition).isFolder();
    }

    public boolean isMoveEnabled() {
        return moveEnabled;
    }

    public void setMoveEnabled(boolean moveEnabled) {
        this.moveEnabled = moveEnabled;
    }

    /**
     * Ids are collected before the map is cleared, then a single background delete covers them
     * all. With nothing selected it returns without side effects.
     */
    public void deleteSelected() {
        List<Long> books = new ArrayList<>();
        if (selectedBooks.size() == 0) {
            return;
        }
        for (ShelfItem.ShelfItemBook book : selectedBooks.values()) {
            books.add(book.getJdBook().getId());
        }
        selectedBooks.clear();
        Router.executeBackground(new DeleteBookEvent(books, true));
        selectionObservable.resetSelection();
        selectionObservable.notifyDeleted();
    }

    /**
     * Selects only top-level books; books inside folders are not added. Entries whose `JDBook` is
     * null are skipped.
     */
    public void selectAll() {
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            ShelfItem item = items.get(i);
            if (!item.isFolder()) {
                ShelfItem.ShelfItemBook itemBook = item.getShelfItemBook();
                JDBook book = itemBook.getJdBook();
                if (book != null) {
                    selectedBooks.put(book.getId(), itemBook);
                }
            }
        }
        selectionObservable.notifySelectChanged(true);
        d(0, items.size());
    }

    /**
     * Remaining free time in ms, or 0. Both the stored "now" and the device clock must lie inside
     * [start, end]. For example, with start 1000, end 5000, now 2000 and local 3000 it returns
     * 2000; with local 6000 it returns 0.
     */
    private long getRemainingTime(ShelfItem.ShelfItemBook itemBook) {
        long remaining = 0;
        if (itemBook != null) {
            JDBook book = itemBook.getJdBook();
            if (book != null) {
                long[] limits = timeLimits.get(book.getBookId());
                // Fewer than three values, or no entry for the book, means no time limit.
                if (limits != null && limits.length >= 3) {
                    long now = limits[0];
                    long start = limits[1];
                    long end = limits[2];
                    long local = System.currentTimeMillis();
                    if (now >= start && now <= end && local >= start && local <= end) {
                        remaining = end - local;
                    }
                }
            }
        }
        return remaining;
    }

    public void refreshItems() {
        shelfController.notifySelectedBooks(items);
    }

    @Override
    protected void a(Dialog dialog, int index) {
        super.a(dialog, index);
    }

    @Override
    protected ShelfItem.ShelfItemFolder b(int index) {
        if (index >= 0 && index < items.size()) {
            ShelfItem item = items.get(index);
            if (item.isFolder()) {
                return item.getShelfItemFolder();
            }
        }
        return null;
    }

    /**
     * Copies the new state into the instance already held in `items`, keeping references in
     * `selectedBooks` valid, then refreshes either by group index or through the inherited full
     * refresh.
     */
    public void updateBook(ShelfItem.ShelfItemBook itemBook) {
        if (itemBook == null) return;
        long bookId = itemBook.getJdBook().getBookId();
        int[] position = new int[2];
        ShelfItem.ShelfItemBook book = findBook(bookId, position);
        if (book != null) {
            book.copy(itemBook);
            if (position[0] > -1) {
                c(position[0]);
            } else {
                g();
            }
        }
    }

    @Nullable
    public ShelfItem.ShelfItemBook findBook(long bookId) {
        return findBook(bookId, null);
    }

    /**
     * 寻找书籍在items中的位置信息
     *
     * @param bookId   书籍id
     * @param position 返回值数组，长度为2；下标为1，返回相对于文件夹而言的位置【-1代表书籍在外面】；下标为0，返回当前数据列表下的索引
     * @return 查找到得书籍，若未找到则为null
     */
    @Nullable
    public ShelfItem.ShelfItemBook findBook(long bookId, int[] position) {
        // An empty or null list returns before the position slots are written, so a caller's array
        // keeps its earlier values in that case.
        if (items == null || items.isEmpty()) return null;
        if (position == null) position = new int[2];
        // From here on, both slots read -1 unless a match sets them.
        position[0] = position[1] = -1;
        if (bookId < 0) return null;
        for (int i = 0; i < items.size(); i++) {
            ShelfItem item = items.get(i);
            if (!item.isFolder()) {
                ShelfItem.ShelfItemBook itemBook = item.getShelfItemBook();
                if (itemBook.getJdBook().getBookId() == bookId) {
                    position[0] = i;
                    position[1] = -1;
                    return itemBook;
                }
            } else {
                List<ShelfItem.ShelfItemBook> books = item.getShelfItemFolder().getShelfItemBookList();
                for (int j = 0; j < books.size(); j++) {
                    ShelfItem.ShelfItemBook itemBook = books.get(j);
                    if (itemBook.getJdBook().getBookId() == bookId) {
                        position[0] = i;
                        position[1] = j;
                        return itemBook;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Leaving edit mode drops the whole selection and resets the observable's count; entering it
     * keeps the current selection.
     */
    public void setEditMode(boolean edit) {
        editMode = edit;
        if (!editMode) {
            if (selectedBooks.size() > 0) {
                selectedBooks.clear();
            }
            selectionObservable.resetSelection();
        }
        // The edit payload is passed over every group, then the second adapter object is fully
        // notified, so both views reflect the new mode.
        a(0, e(), PAYLOAD_EDIT_CHANGED);
        b().notifyDataSetChanged();
        selectionObservable.notifyEditModeChanged(edit);
    }

    @Override
    protected BookshelfViewHolder a(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(com.jd.app.reader.R.layout.bookshelf_folder_item, parent, false);
        BookshelfViewHolder holder = new BookshelfViewHolder(view, shelfController.getClickListener());
        BookshelfFolderItemBinding binding = holder.getBinding();
        // Ink devices get a separate selector drawable for the check mark.
        if (DeviceInfoUtils.isInkDevice()) {
            binding.selectView.setBackgroundResource(R.drawable.bookshelf_book_item_selector_ink);
        } else {
            binding.selectView.setBackgroundResource(R.drawable.bookshelf_book_item_selector);
        }
        binding.selectView.setLayoutParams(checkBoxParams);
        binding.selectBackground.setLayoutParams(checkBoxParams);
        // The inner cover size is the cover params minus the container padding. For example, a
        // 308x410 cover with 4 px padding on each side gives 300x402.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(itemCoverParams.width - (binding.coverContainer.getPaddingLeft() + binding.coverContainer.getPaddingRight()), itemCoverParams.height - (binding.coverContainer.getPaddingTop() + binding.coverContainer.getPaddingBottom()));
        //设置封面及阴影宽高
        binding.itemContainer.setLayoutParams(itemParams);
        binding.coverImage.setLayoutParams(new RelativeLayout.LayoutParams(layoutParams));
        binding.coverShadow.setLayoutParams(new RelativeLayout.LayoutParams(layoutParams));
        binding.coverFrame.setLayoutParams(new FrameLayout.LayoutParams(layoutParams));
        ViewGroup.LayoutParams npLayoutParams = binding.bookNameText.getLayoutParams();
        // The title takes 8/9 of the inner width (300 gives 266 px), and text size is width/10 in
        // raw pixels (30 px), so both scale with the column.
        npLayoutParams.width = layoutParams.width * 8 / 9;
        npLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        binding.bookNameText.setLayoutParams(npLayoutParams);
        binding.bookNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutParams.width / 10);
        return holder;
    }

    @Override
    public View a(ViewGroup parent, View convertView, int groupIndex, int childIndex) {
        if (childIndex > 3) return null;
        if (convertView == null) {
            // A view is inflated before the folder check, so a recycled view may be missing on a
            // later null return.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book, parent, false);
        }

        ShelfItem item = items.get(groupIndex);
        if (!item.isFolder()) return null;
        ShelfItem.ShelfItemBook itemBook = item.getShelfItemFolder().getBook(childIndex);
        if (itemBook == null) return null;
        ImageView cover = (ImageView) convertView.findViewById(com.jd.app.reader.R.id.mBookCover);
        View iv_audio_tag = convertView.findViewById(R.id.iv_audio_tag);
        // The audio tag shows only for books whose format is "mp3".
        if (TextUtils.equals(itemBook.getJdBook().getFormat(), "mp3")) {
            if (iv_audio_tag != null) {
                iv_audio_tag.setVisibility(View.VISIBLE);
            }
        } else {
            if (iv_audio_tag != null) {
                iv_audio_tag.setVisibility(View.GONE);
            }
        }
        if (cover != null) {
            // The book id stored in the tag avoids reloading the cover when a recycled view
            // already shows the same book.
            Object first = cover.getTag(R.id.tag_first);
            if (first == null) {
                cover.setTag(R.id.tag_first, itemBook.getJdBook().getId());
                BookCoverLoader.loadBookCover(cover, itemBook.getJdBook());
            } else if ((long) first != itemBook.getJdBook().getId()) {
                cover.setTag(R.id.tag_first, itemBook.getJdBook().getId());
                BookCoverLoader.loadBookCover(cover, itemBook.getJdBook());
            }
        }

        return convertView;
    }

    @Override
    protected int a(int groupIndex) {
        if (groupIndex < items.size() && groupIndex >= 0) {
            ShelfItem item = items.get(groupIndex);
            if (item.isFolder()) {
                return item.getShelfItemFolder().getShelfItemBookList().size();
            }
        }
        return 0;
    }

    @Override
    protected int a(ShelfItem.ShelfItemFolder folder) {
        // A null folder maps to -1, the same "not found" value `indexOf` gives.
        if (folder == null) return -1;
        return items.indexOf(folder);
    }

    @Override
    protected boolean a(int groupIndex, View targetView) {
        if (groupIndex >= 0 && groupIndex < items.size()) {
            return items.get(groupIndex).isFolder();
        }
        return false;
    }

    @Override
    protected void a(ShelfItem.ShelfItemFolder folder, int fromChildPosition, int toChildPosition) {
        if (fromChildPosition < 0) return;
        List<ShelfItem.ShelfItemBook> itemBooks = folder.getShelfItemBookList();
        itemBooks.add(toChildPosition, itemBooks.remove(fromChildPosition));
        shelfController.setPendingIndexes(items.indexOf(folder), fromChildPosition, toChildPosition);
    }

    @Override
    protected int a(int groupPosition, ShelfItem.ShelfItemFolder folder, int childPosition, int dropIndex,
                    boolean forcedToEnd) {
        if (folder == null) return 0;
        // The dialog controller is detached first, so the notifications below do not reach a
        // dialog for this folder.
        if (selectionObservable.hasObserver(folderDialogHelper)) {
            selectionObservable.unregisterObserver(folderDialogHelper);
        }
        int newPosition = dropIndex;
        dataChanged = true;
        ShelfItem.ShelfItemBook itemBook = null;
        // A forced drop at or before index 0 is moved to 1.
        if (forcedToEnd && newPosition <= 0) newPosition = 1;
        List<ShelfItem.ShelfItemBook> itemBooks = folder.getShelfItemBookList();
        int oldSize = itemBooks == null ? 0 : itemBooks.size();
        if (childPosition >= 0 && childPosition < oldSize) {
            itemBook = itemBooks.remove(childPosition);
        }
        // A child index outside the folder moves nothing but still returns the adjusted index.
        if (itemBook == null) return newPosition;
        selectedBooks.remove(itemBook.getJdBook().getId());
        items.add(newPosition, new ShelfItem(itemBook));
        // A folder left empty is removed from the list and deleted by its row id.
        if (itemBooks == null || itemBooks.size() == 0) {
            items.remove(folder);
            shelfController.addDeleteFolderRequest(folder.getJdFolder().getId().longValue());
        }
        JDBook jdBook = itemBook.getJdBook();
        // Clears the folder link (row id -1) and the category id, so the book is stored as top
        // level before the operation is queued.
        jdBook.setFolderRowId(-1L);
        jdBook.setCategoryServerId("");
        getSelectionObservable().notifyFolderChanged();
        getSelectionObservable().notifySelectChanged(false);
        shelfController.addBookOperation(jdBook, groupPosition, newPosition, childPosition);
        return newPosition;
    }

    @Override
    protected void a(BookshelfViewHolder holder, int groupIndex) {
        // Full bind of a top-level entry; only books get a remaining time, and folders get 0.
        ShelfItem item = items.get(groupIndex);
        long remaining = !item.isFolder() ? getRemainingTime(item.getShelfItemBook()) : 0L;
        holder.bindItem(item, -1, selectedBooks, remaining, editMode);
    }

    @Override
    protected void a(BookshelfViewHolder holder, int groupIndex, List<Object> payloads) {
        if (payloads != null && payloads.size() != 0) {
            for (int i = 0; i < payloads.size(); i++) {
                handlePayload(payloads.get(i), holder, groupIndex, -1);
            }
        }
    }

    private void handlePayload(Object payload, BookshelfViewHolder holder, int groupIndex, int childIndex) {
        // An unknown payload falls through the switch and does nothing.
        switch (payload.toString()) {
            case PAYLOAD_UPDATE_DOWNLOAD_PROGRESS:
                // Download progress is not drawn in edit mode. For a folder it needs a valid child
                // index, so with -1 no book is found and nothing binds.
                if (!editMode) {
                    ShelfItem item = items.get(groupIndex);
                    if (item == null) return;
                    ShelfItem.ShelfItemBook itemBook = null;
                    if (!item.isFolder()) {
                        itemBook = item.getShelfItemBook();
                    } else {
                        List<ShelfItem.ShelfItemBook> itemBooks = item.getShelfItemFolder().getShelfItemBookList();
                        if (childIndex > -1 && childIndex < itemBooks.size()) {
                            itemBook = itemBooks.get(childIndex);
                        }
                    }
                    if (itemBook != null) {
                        holder.bindDownloadState(itemBook.getJdBook(), itemBook);
                    }
                }
                break;
            case PAYLOAD_UPDATE_TIME_LIMIT:
                ShelfItem item = items.get(groupIndex);
                if (item == null) return;
                ShelfItem.ShelfItemBook itemBook = null;
                if (item.isFolder()) {
                    List<ShelfItem.ShelfItemBook> itemBooks = item.getShelfItemFolder().getShelfItemBookList();
                    // A folder with no books returns early; otherwise the same child-index rule as
                    // for download progress applies.
                    if (itemBooks == null || itemBooks.isEmpty()) return;
                    if (childIndex > -1 && childIndex < itemBooks.size()) {
                        itemBook = itemBooks.get(childIndex);
                    }
                } else {
                    itemBook = item.getShelfItemBook();
                }
                if (itemBook != null) {
                    holder.bindFreeTime(getRemainingTime(itemBook));
                }
                break;
            case PAYLOAD_EDIT_CHANGED:
                // Rebinds only the selection mark against the current map and mode.
                holder.bindSelection(items.get(groupIndex), childIndex, selectedBooks, editMode);
                break;
        }
    }

    @Override
    protected void a(BookshelfViewHolder holder, int groupIndex, int childIndex) {
        if (groupIndex >= 0 && groupIndex < items.size()) {
            long remaining = 0;
            ShelfItem item = items.get(groupIndex);
            if (item != null && item.isFolder()) {
                List<ShelfItem.ShelfItemBook> itemBooks = item.getShelfItemFolder().getShelfItemBookList();
                // Only a valid child index gets a remaining time; otherwise it binds with 0.
                if (childIndex >= 0 && childIndex < itemBooks.size()) {
                    ShelfItem.ShelfItemBook itemBook = itemBooks.get(childIndex);
                    remaining = getRemainingTime(itemBook);
                }
            }
            holder.bindItem(item, childIndex, selectedBooks, remaining, editMode);
        }
    }

    @Override
    protected void a(BookshelfViewHolder holder, int groupIndex, int childIndex, List<Object> payloads) {
        if (payloads != null && payloads.size() != 0) {
            for (Object payload : payloads) {
                handlePayload(payload, holder, groupIndex, childIndex);
            }
        }
    }

    /**
     * Only top-level books can report as selected; folders always give false.
     */
    public boolean isSelected(ShelfItem item) {
        if (item != null && !item.isFolder() && selectedBooks.size() != 0) {
            return selectedBooks.containsKey(item.getShelfItemBook().getJdBook().getId());
        }
        return false;
    }

    public void updateDownloadProgress(BaseDownloadTask task) {
        shelfController.onDownloadProgress(task);
    }

    /**
     * Replaces the stored map with the caller's instance, or keeps an empty map for null. It then
     * sends the time-limit payload to each top-level group containing a listed book; a book in a
     * folder targets the folder's index.
     */
    public void setTimeLimits(LongSparseArray<long[]> timeLimits) {
        this.timeLimits.clear();
        if (timeLimits != null) {
            this.timeLimits = timeLimits;
        }
        if (this.timeLimits.size() > 0) {
            for (int position = 0; position < this.timeLimits.size(); position++) {
                long bookId = this.timeLimits.keyAt(position);
                int[] bookPosition = new int[2];
                // Books not found leave slot 0 at -1 and are skipped, as long as `items` is
                // non-empty.
                findBook(bookId, bookPosition);
                if (bookPosition[0] >= 0) {
                    a(bookPosition[0], PAYLOAD_UPDATE_TIME_LIMIT);
                }
            }
        }
    }

    @Override
    public com.anarchy.classify.a.c_2 a() {
        holderFactory = new ShelfRefreshCallback(this);
        return holderFactory;
    }

    /**
     * Lets outside controllers listen to the same selection, folder and edit-mode events as the
     * folder dialog.
     */
    public void addObserver(BaseEditController observable) {
        selectionObservable.registerObserver(observable);
    }

    private ShelfFolderCallback callback;

    public void setCallback(ShelfFolderCallback callback) {
        this.callback = callback;
    }

    interface ShelfFolderCallback {
        void onFolderChanged();
    }
}
