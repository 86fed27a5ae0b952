/*
 * Lists a book's manual bookmarks in the reader menu, sorted either by position in the book or by
 * last update time, with a multi-select edit mode. The fragment holds the host reader activity, a
 * list adapter and the sort mode stored in shared preferences. reloadBookMarks leaves edit mode
 * and posts a router event for the book's manual bookmarks with a callback attached.
 * BookMarkAdapter derives chapter header rows from runs of equal chapter index and tracks the
 * selection by list position. applyEditMode and updateSelectionUi keep the sort header, reader
 * title, edit button and delete button in step with that selection.
 */
package com.jd.read.engine.menu;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jd.app.reader.R;
import com.jd.app.reader.menu.ui.MenuBaseMarkFragment;
import com.jd.read.engine.activity.EngineReaderActivity;
import com.jd.read.engine.entity.EngineBookMark;
import com.jd.read.engine.entity.EngineBookmarkType;
import com.weltetia.app.reader.data.database.dao.util.JDBookNoteTag;
import com.weltetia.app.reader.res.adapter.SimpleListAdapter;
import com.weltetia.app.reader.res.dialog.bottom.BottomDialog;
import com.weltetia.app.reader.res.skin.SkinManager;
import com.weltetia.app.reader.router.event.main.EngineMarkEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.CollectionUtils;
import com.weltetia.app.reader.tools.util.TimeUtils;
import com.weltetia.app.reader.tools.util.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class EpubBookMarkFragment extends MenuBaseMarkFragment {

    /**
     * Stays null when the host is not an EngineReaderActivity; reloadBookMarks and applyEditMode
     * check for that, but updateSelectionUi and confirmDelete use it directly.
     */
    protected EngineReaderActivity readerActivity;



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof EngineReaderActivity) {
            this.readerActivity = (EngineReaderActivity) activity;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initList(view);
        bindListeners(view);
    }

    BookMarkAdapter adapter;

    /**
     * Starts as chapter mode and is overwritten from preferences in initList and again on every
     * sortBookMarks call, so bindItem uses the last mode read.
     */
    int sortMode = JDBookNoteTag.NOTE_SORT_CHAPTER_MODE;

    /**
     * Runs from onViewCreated, so the adapter and the header label exist before bindListeners
     * wires the click handlers that use them.
     */
    private void initList(View view) {
        adapter = new BookMarkAdapter(readerActivity);
        listView.setAdapter(adapter);
        sortMode = SpUtils.getInt(context, SpKey.READER_MARK_SORT, JDBookNoteTag.NOTE_SORT_CHAPTER_MODE);

        // The header label reads "by chapter" or "by time"; any stored value other than the two
        // known modes falls back to the chapter label, matching the fallback in sortBookMarks.
        if (sortMode == JDBookNoteTag.NOTE_SORT_CHAPTER_MODE) {
            headerOrderView.setText("按章节");
        } else if (sortMode == JDBookNoteTag.NOTE_SORT_TIME_MODE) {
            headerOrderView.setText("按时间");
        } else {
            headerOrderView.setText("按章节");
        }
    }

    private void bindListeners(View view) {
        view.setOnTouchListener(new BookMarkTouchBlocker(this));
        headerOrderView.setOnClickListener(new BookMarkSortClickListener(this));
        deleteView.setOnClickListener(new BookMarkReloadClickListener(this));
        editView.setOnClickListener(new BookMarkClickListener(this));
        listView.setOnItemClickListener(new BookMarkItemClickListener(this));
        listView.setOnItemLongClickListener(new BookMarkItemLongClickListener(this));
        // One listener instance is shared so tapping the check image or its label behaves the
        // same.
        SelectAllClickListener listener = new SelectAllClickListener(this);
        selectedImage.setOnClickListener(listener);
        selectedText.setOnClickListener(listener);
    }

    /**
     * Orders bookmarks by chapter index, then starting paragraph, then offset in that paragraph.
     * For example, two marks in chapter 3, paragraph 5 at offsets 10 and 2 compare as 1, so the
     * one at offset 2 comes first.
     */
    class ChapterPositionComparator implements Comparator<EngineBookMark> {

        @Override
        public int compare(EngineBookMark lhs, EngineBookMark rhs) {
            if (lhs.getChapterIndex() < rhs.getChapterIndex()) {
                return -1;
            } else if (lhs.getChapterIndex() > rhs.getChapterIndex()) {
                return 1;
            } else {
                if (lhs.getStartParaIndex() < rhs.getStartParaIndex()) {
                    return -1;
                } else if (lhs.getStartParaIndex() > rhs.getStartParaIndex()) {
                    return 1;
                } else {
                    if (lhs.getStartOffsetInPara() < rhs.getStartOffsetInPara()) {
                        return -1;
                    } else if (lhs.getStartOffsetInPara() > rhs.getStartOffsetInPara()) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            }
        }
    }

    /**
     * Orders bookmarks newest first by update time. For example, with lhs updated at 100 and rhs
     * at 200, compare returns 1, so the mark at 200 sorts ahead.
     */
    class UpdateTimeComparator implements Comparator<EngineBookMark> {

        @Override
        public int compare(EngineBookMark lhs, EngineBookMark rhs) {
            if (lhs.getUpdateAt() < rhs.getUpdateAt()) {
                return 1;
            } else if (lhs.getUpdateAt() > rhs.getUpdateAt()) {
                return -1;
            } else {
                return 0;
            }
        }
    }


    /**
     * Rows are bookmarks; a row also shows a chapter header when it starts a new chapter run and
     * the list is in chapter mode.
     */
    class BookMarkAdapter extends SimpleListAdapter<EngineBookMark> {

        private boolean editMode;

        /**
         * List positions where the chapter index differs from the row before, always starting with
         * 0 when the list is not empty.
         */
        private List<Integer> chapterStartIndexes;

        /**
         * Parallel to chapterStartIndexes: entry i is the chapter title of the mark at
         * chapterStartIndexes.get(i).
         */
        private List<String> chapterTitles;

        /**
         * Keyed by list position, so entries are only valid for the current data order;
         * replaceData and setEditMode clear it.
         */
        private HashMap<Integer, EngineBookMark> selectedMarks;

        public BookMarkAdapter(Context context) {
            super(context, R.layout.menu_book_mark_item);
            this.editMode = false;
            // Indexes must be built before titles, because buildChapterTitles reads
            // chapterStartIndexes.
            this.chapterStartIndexes = buildChapterStartIndexes();
            this.chapterTitles = buildChapterTitles();
            this.selectedMarks = new HashMap<>();
        }

        private List<String> buildChapterTitles() {
            List<String> titles = new ArrayList<>();
            int count = chapterStartIndexes.size();
            for (int i = 0; i < count; i++) {
                titles.add(getData().get(chapterStartIndexes.get(i)).getChapterTitle());
            }
            return titles;
        }

        /**
         * Records where each run of equal chapter index begins. For example, chapter indexes [2,
         * 2, 5, 5, 5, 7] give [0, 2, 5]. An empty list gives no entries. In time order the same
         * chapter can start more than one run.
         */
        private List<Integer> buildChapterStartIndexes() {
            List<Integer> chapterStartIndexes = new ArrayList<>();
            List<EngineBookMark> marks = getData();
            if (marks != null && marks.size() > 0) {
                int preChapterIndex = marks.get(0).getChapterIndex();
                chapterStartIndexes.add(0);
                for (int i = 1; i < marks.size(); i++) {
                    int chapterIndex = marks.get(i).getChapterIndex();
                    if (chapterIndex != preChapterIndex) {
                        chapterStartIndexes.add(i);
                        preChapterIndex = chapterIndex;
                    }
                }
            }
            return chapterStartIndexes;
        }

        public HashMap<Integer, EngineBookMark> getSelectedMarks() {
            return selectedMarks;
        }

        public boolean isEditMode() {
            return editMode;
        }

        /**
         * Selects every current position, replacing any earlier entries with the same keys, so the
         * selected count equals getCount afterwards.
         */
        public void selectAll() {
            int i = 0;
            List<EngineBookMark> marks = getData();
            int count = marks.size();
            while (i < count) {
                selectedMarks.put(i, marks.get(i));
                i++;
            }
            notifyDataSetChanged();
        }

        public void clearSelection() {
            selectedMarks.clear();
            notifyDataSetChanged();
        }

        /**
         * A second tap on the same position removes it, so the selection works as a toggle.
         */
        public void toggleSelection(int position, EngineBookMark data) {
            if (selectedMarks.containsKey(position)) {
                selectedMarks.remove(position);
            } else {
                selectedMarks.put(position, data);
            }
            notifyDataSetChanged();
        }

        /**
         * Clears the selection on both entering and leaving edit mode, so a new session always
         * starts with nothing selected.
         */
        public void setEditMode(boolean editMode) {
            this.editMode = editMode;
            selectedMarks.clear();
            notifyDataSetChanged();
        }

        @Override
        public void replaceData(List<EngineBookMark> data) {
            dataList.clear();
            if (data != null) {
                dataList.addAll(data);
            }
            // Headers and titles are rebuilt here because they are derived from positions in the
            // new data; the selection is dropped for the same reason, and edit mode is turned off.
            this.chapterStartIndexes = buildChapterStartIndexes();
            this.chapterTitles = buildChapterTitles();
            this.editMode = false;
            this.selectedMarks.clear();
            notifyDataSetChanged();
        }

        /**
         * Linear search that returns the header's index in chapterStartIndexes, or -1 when the
         * position does not start a chapter run. With starts [0, 2, 5], position 5 returns 2.
         */
        public int findChapterHeaderPosition(int pos) {
            int count = chapterStartIndexes.size();
            for (int i = 0; i < count; i++) {
                if (pos == chapterStartIndexes.get(i))
                    return i;
            }
            return -1;
        }

        @Override
        public void bindItem(SimpleListAdapter.ViewHolder holder, int position, EngineBookMark data) {
            final View root = holder.getItemView();
            // The skin is applied on every bind so recycled rows follow the fragment's current
            // night mode.
            final SkinManager skinManager = new SkinManager(root.getContext(), layoutId, root);
            skinManager.changeSkin(EpubBookMarkFragment.this.nightMode ? SkinManager.Skin.NIGHT : SkinManager.Skin.DAY);

            LinearLayout chapterLayout = (LinearLayout) holder.getView(R.id.menu_book_mark_item_name_layout);
            int headerPos = findChapterHeaderPosition(position);
            if (headerPos != -1 && sortMode == JDBookNoteTag.NOTE_SORT_CHAPTER_MODE) {
                ViewUtils.setVisible(chapterLayout, true);
                // The range check keeps a header index without a matching title from throwing; the
                // title view then keeps whatever text it had.
                if (headerPos >= 0 && headerPos < chapterTitles.size()) {
                    String chapterName = chapterTitles.get(headerPos);
                    ((TextView) holder.getView(R.id.menu_book_mark_item_name)).setText(chapterName);
                }
            } else {
                ViewUtils.setVisible(chapterLayout, false);
            }

            TextView bookContent = (TextView) holder.getView(R.id.menu_book_mark_item_content);
            TextView bookTime = (TextView) holder.getView(R.id.menu_book_mark_item_time);
            ImageView itemSelectedImage = (ImageView) holder.getView(R.id.menu_book_mark_item_selected);
            bookTime.setText(TimeUtils.format(data.getUpdateAt()));
            String digest = data.getDigest();
            // Marks without a digest show their chapter title instead.
            bookContent.setText(TextUtils.isEmpty(digest) ? data.getChapterTitle() : digest);
            if (editMode) {
                itemSelectedImage.setVisibility(View.VISIBLE);
                itemSelectedImage.setSelected(selectedMarks.containsKey(position));
            } else {
                itemSelectedImage.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Does nothing before the view has built the adapter or once the activity is gone.
     */
    public void reloadBookMarks() {
        if (readerActivity == null || readerActivity.isActivityDestroyed()) {
            return;
        }
        if (adapter == null) {
            return;
        }
        // Edit mode is left first, so the selection is cleared before new data is requested.
        applyEditMode(false);
        // Requests only manual bookmarks, passing the enum's ordinal as the type, for the book
        // identified by the activity's row id.
        RouterEvent event= new EngineMarkEvent(readerActivity.getBookRowId(), EngineBookmarkType.BK_MANUALBOOKMARK.ordinal());


        // The callback is attached before posting so it is in place when the router handles the
        // event.
        event.setCallBack(new BookMarkLoadCallback(this,this));
        Router.post(event);
    }

    void applyEditMode(boolean enable) {
        if (readerActivity != null && adapter != null) {
            adapter.setEditMode(enable);
            editView.setVisibility(enable ? View.GONE : View.VISIBLE);
            // The close listener given to the activity is what lets the reader's own title bar end
            // edit mode.
            readerActivity.setEditMode(enable, new BookMarkCloseClickListener(this));
            readerActivity.setReaderTitle("选择书签（" + 0 + "）");
            // The title set just above is then replaced by the real selected count.
            updateSelectionUi();
            // Sorting is disabled while editing, since the selection is keyed by position and a
            // re-sort would move marks under their keys.
            headerOrderView.setEnabled(!enable);
        }
    }

    /**
     * Sorts the given list in place using the mode read fresh from preferences; an empty list is
     * left untouched.
     */
    void sortBookMarks(List<EngineBookMark> marks) {
        if (!CollectionUtils.isEmptyCollection(marks)) {
            sortMode = SpUtils.getInt(context, SpKey.READER_MARK_SORT, JDBookNoteTag.NOTE_SORT_CHAPTER_MODE);
            if (sortMode == JDBookNoteTag.NOTE_SORT_CHAPTER_MODE) {
                Collections.sort(marks, new ChapterPositionComparator());
            } else if (sortMode == JDBookNoteTag.NOTE_SORT_TIME_MODE) {
                Collections.sort(marks, new UpdateTimeComparator());
            } else {
                Collections.sort(marks, new ChapterPositionComparator());
            }
        }
    }

    /**
     * When every row is selected the toggle reads "deselect all", otherwise "select all"; delete
     * is enabled only with at least one selection.
     */
    final void updateSelectionUi() {
        int selectedCount = adapter.getSelectedMarks().size();
        int itemCount = adapter.getCount();
        if (selectedCount == itemCount) {
            selectedImage.setSelected(true);
            selectedText.setText("取消全选");
        } else {
            selectedImage.setSelected(false);
            selectedText.setText("全选");
        }
        readerActivity.setReaderTitle("选择书签（" + selectedCount + "）");
        deleteView.setEnabled(selectedCount > 0);
    }

    /**
     * Shows a confirm/cancel bottom dialog; the choice and the dismissal are both handled by
     * listeners bound to this fragment.
     */
    final void confirmDelete() {
        BottomDialog dialog = new BottomDialog(readerActivity, "确认删除？", "确认", "取消", new BookMarkDialogListener(this));
        dialog.setOnDismissListener(new BookMarkDismissListener(this));
        dialog.show();
    }

}
