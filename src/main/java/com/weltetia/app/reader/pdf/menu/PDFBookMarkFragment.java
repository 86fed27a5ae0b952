/*
 * Shows the open PDF book's bookmarks as a list, sorted either by position in the book or by last
 * update time, with chapter headers in position order and an edit mode for selecting and deleting
 * marks. loadMarks leaves edit mode and sends an EngineMarkEvent through Router in the background,
 * and a BookMarkLoadCallback receives the result. The sort mode is read again from the
 * READER_MARK_SORT preference each time it is needed, and the adapter reads the sortMode field
 * when it draws rows. Selection lives in the adapter's position-keyed map, and
 * updateSelectionState copies its size into the select-all control, the activity's title count and
 * the delete button. activity and adapter are set only by onAttach with a PDFActivity and by
 * onViewCreated, and loadMarks returns early until both exist.
 */
package com.weltetia.app.reader.pdf.menu;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jd.app.reader.menu.ui.MenuBaseMarkFragment;
import com.weltetia.app.reader.data.database.dao.book.JDBookMark;
import com.weltetia.app.reader.data.database.dao.util.JDBookNoteTag;
import com.weltetia.app.reader.pdf.R;
import com.weltetia.app.reader.pdf.ui.PDFActivity;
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

public class PDFBookMarkFragment extends MenuBaseMarkFragment {
    /**
     * Stays null when the host activity is not a PDFActivity.
     */
    PDFActivity activity;
    MarkAdapter adapter;
    /**
     * Also read by MarkAdapter.bindView, so changing it changes whether chapter headers are drawn
     * on the next redraw.
     */
    int sortMode = JDBookNoteTag.NOTE_SORT_CHAPTER_MODE;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof PDFActivity) {
            this.activity = (PDFActivity) activity;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
        bindListeners(view);
    }

    private void setupViews(View view) {
        adapter = new MarkAdapter(activity);
        listView.setAdapter(adapter);

        // An unknown stored value gets the chapter label, which matches the chapter comparator
        // that sortMarks uses for the same case.
        sortMode = SpUtils.getInt(context, SpKey.READER_MARK_SORT, JDBookNoteTag.NOTE_SORT_CHAPTER_MODE);
        if (sortMode == JDBookNoteTag.NOTE_SORT_CHAPTER_MODE) {
            headerOrderView.setText("按章节");
        } else if (sortMode == JDBookNoteTag.NOTE_SORT_TIME_MODE) {
            headerOrderView.setText("按时间");
        } else {
            headerOrderView.setText("按章节");
        }
    }

    private void bindListeners(View view) {
        view.setOnTouchListener(new BookMarkTouchListener(this));
        editView.setOnClickListener(new BookMarkEditClickListener(this));
        deleteView.setOnClickListener(new BookMarkDeleteDialogListener(this));
        listView.setOnItemClickListener(new BookMarkItemClickListener(this));
        listView.setOnItemLongClickListener(new BookMarkItemLongClickListener(this));

        SelectAllClickListener selectAllListener = new SelectAllClickListener(this);
        selectedImage.setOnClickListener(selectAllListener);
        selectedText.setOnClickListener(selectAllListener);
        headerOrderView.setOnClickListener(new SortToggleClickListener(this));
    }


    /**
     * Compares the selected count with the row count. With an empty list both are 0, so the
     * select-all control shows its selected, "取消全选" state.
     */
    final void updateSelectionState() {
        int selected = adapter.getSelectedMarks().size();
        int total = adapter.getCount();
        if (selected == total) {
            selectedImage.setSelected(true);
            selectedText.setText("取消全选");
        } else {
            selectedImage.setSelected(false);
            selectedText.setText("全选");
        }
        activity.updateSelectedNum("选择书签（" + selected + "）");
        // Deleting is possible only while at least one mark is selected.
        deleteView.setEnabled(selected > 0);
    }

    final void showDeleteDialog() {
        String sure = "确认";
        String cancel = "取消";
        // The confirm action and the dismiss handling are delegated to listener objects that hold
        // this fragment.
        BottomDialog dialog = new BottomDialog(activity, "确认删除？", sure, cancel, new BookMarkDeleteClickListener(this));
        dialog.setOnDismissListener(new BookMarkDismissListener(this));
        // The window style is applied before the dialog is shown, and a separate dismiss listener
        // is attached for when the dialog closes.
        activity.applyWindowStyle(true);
        dialog.show();
    }

    /**
     * Does nothing before onAttach and onViewCreated have run. Otherwise it leaves edit mode
     * first, so selection from the old list is dropped before new data arrives.
     */
    public void loadMarks() {
        if (activity == null || adapter == null) {
            return;
        }
        setEditMode(false);
        // The event carries the activity's book row id and the value 1.
        RouterEvent event = new EngineMarkEvent(activity.getBookRowId(), 1);
        event.setCallBack(new BookMarkLoadCallback(this, this));
        Router.executeBackground(event);
    }

    /**
     * The adapter clears its selection before updateSelectionState runs, so the counts shown
     * afterwards are always 0 selected. The edit button is hidden while editing, and the activity
     * gets a listener for closing edit mode.
     */
    void setEditMode(boolean enable) {
        adapter.setEditMode(enable);
        editView.setVisibility(enable ? View.GONE : View.VISIBLE);
        activity.setEditMode(enable, new BookMarkCloseClickListener(this));
        activity.updateSelectedNum("选择书签（0）");
        updateSelectionState();
    }

    /**
     * Sorts the given list in place. A null or empty list is left as it is. The preference is read
     * again so a mode picked by the sort toggle is applied.
     */
    void sortMarks(List<JDBookMark> marks) {
        if (CollectionUtils.isEmptyCollection(marks)) {
            return;
        }
        sortMode = SpUtils.getInt(context, SpKey.READER_MARK_SORT, JDBookNoteTag.NOTE_SORT_CHAPTER_MODE);
        if (sortMode == JDBookNoteTag.NOTE_SORT_CHAPTER_MODE) {
            Collections.sort(marks, new ChapterOrderComparator());
        } else if (sortMode == JDBookNoteTag.NOTE_SORT_TIME_MODE) {
            Collections.sort(marks, new UpdateTimeComparator());
        } else {
            Collections.sort(marks, new ChapterOrderComparator());
        }
    }


    /**
     * Selected marks are keyed by list position, not by mark. Any change of data or edit mode
     * clears the selection so that stale positions never point at other marks.
     */
    class MarkAdapter extends SimpleListAdapter<JDBookMark> {
        private boolean editMode;
        /**
         * sectionStarts holds increasing row positions. sectionTitles is parallel to it, with
         * entry i giving the header for the section that starts at sectionStarts.get(i).
         */
        private List<Integer> sectionStarts;
        private List<String> sectionTitles;
        private HashMap<Integer, JDBookMark> selectedMarks;

        public MarkAdapter(Context context) {
            super(context, R.layout.menu_book_mark_item);
            editMode = false;
            selectedMarks = new HashMap<>();
            sectionStarts = buildSectionStarts();
            sectionTitles = buildSectionTitles();
        }

        /**
         * Must run after buildSectionStarts. Each section's title is the chapter title of its
         * first mark.
         */
        private List<String> buildSectionTitles() {
            List<String> titles = new ArrayList<>();
            int size = sectionStarts.size();
            for (int i = 0; i < size; i++) {
                int start = sectionStarts.get(i);
                JDBookMark mark = getData().get(start);
                titles.add(mark.getChapterTitle());
            }
            return titles;
        }

        // Positions where a mark belongs to a different outline entry than the one before it
        private List<Integer> buildSectionStarts() {
            List<Integer> starts = new ArrayList<>();
            List<JDBookMark> marks = getData();
            if (marks != null && marks.size() > 0) {
                int chapter = marks.get(0).getChapterIndex();
                // activity.getChapterIndex maps a mark's chapter index to an outline entry. Only
                // neighbouring rows are compared, so marks mapped to entries 2, 2, 5, 2 give
                // starts 0, 2, 3. An entry seen again after another one opens a new section.
                int section = activity.getChapterIndex(chapter);
                starts.add(0);
                for (int i = 1; i < marks.size(); i++) {
                    int chapter2 = marks.get(i).getChapterIndex();
                    int section2 = activity.getChapterIndex(chapter2);
                    if (section2 != section) {
                        starts.add(i);
                        section = section2;
                    }
                }
            }
            return starts;
        }

        public HashMap<Integer, JDBookMark> getSelectedMarks() {
            return selectedMarks;
        }

        public boolean isEditMode() {
            return editMode;
        }

        /**
         * Keys every position from 0 to size-1 to its mark, so the selection count equals getCount
         * afterwards.
         */
        public void selectAll() {
            List<JDBookMark> marks = getData();
            int size = marks.size();
            for (int i = 0; i < size; i++) {
                selectedMarks.put(i, marks.get(i));
            }
            notifyDataSetChanged();
        }

        public void clearSelection() {
            selectedMarks.clear();
            notifyDataSetChanged();
        }

        public void toggleSelection(int position, JDBookMark mark) {
            if (selectedMarks.containsKey(position)) {
                selectedMarks.remove(position);
            } else {
                selectedMarks.put(position, mark);
            }
            notifyDataSetChanged();
        }

        public void setEditMode(boolean edit) {
            editMode = edit;
            selectedMarks.clear();
            notifyDataSetChanged();
        }

        /**
         * A null list is treated as empty. Sections are rebuilt starts first, then titles, and
         * edit mode and selection are reset because the old positions no longer apply.
         */
        @Override
        public void setData(List<JDBookMark> marks) {
            dataList.clear();
            if (marks != null) {
                dataList.addAll(marks);
            }
            sectionStarts = buildSectionStarts();
            sectionTitles = buildSectionTitles();
            editMode = false;
            selectedMarks.clear();
            notifyDataSetChanged();
        }

        /**
         * Linear search over the section starts. It returns -1 for any row that does not begin a
         * section.
         */
        public int findSectionIndex(int position) {
            int size = sectionStarts.size();
            for (int i = 0; i < size; i++) {
                if (position == sectionStarts.get(i)) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public void bindView(SimpleListAdapter.ViewHolder holder, int position, JDBookMark mark) {
            View view = holder.getConvertView();
            // The day or night skin is applied again to every row it binds, because rows are
            // recycled.
            SkinManager skinManager = new SkinManager(view.getContext(), layoutId, view);
            skinManager.apply(nightMode ? SkinManager.Skin.NIGHT : SkinManager.Skin.DAY);

            TextView markIndexView = (TextView) holder.getView(R.id.menu_book_mark_item_name);
            LinearLayout nameLayout = (LinearLayout) holder.getView(R.id.menu_book_mark_item_name_layout);
            int sectionIndex = findSectionIndex(position);
            // A header is shown only on the first row of a section and only in chapter mode. In
            // time order the sections are still built, but they are not shown.
            if (sectionIndex != -1 && sortMode == JDBookNoteTag.NOTE_SORT_CHAPTER_MODE) {
                ViewUtils.setVisible(nameLayout, true);
                if (sectionIndex >= 0 && sectionIndex < sectionTitles.size()) {
                    String text = sectionTitles.get(sectionIndex);
                    markIndexView.setText(text);
                }
            } else {
                ViewUtils.setVisible(nameLayout, false);
            }

            TextView markTextView = (TextView) holder.getView(R.id.menu_book_mark_item_content);
            TextView markTimeView = (TextView) holder.getView(R.id.menu_book_mark_item_time);
            ImageView markSelected = (ImageView) holder.getView(R.id.menu_book_mark_item_selected);

            markTimeView.setText(TimeUtils.formatTime(mark.getUpdateAt()));
            String content = mark.getDigest();
            // Marks with an empty digest show their chapter title instead.
            content = TextUtils.isEmpty(content) ? mark.getChapterTitle() : content;
            markTextView.setText(content);

            // The selection indicator exists only in edit mode, and its state comes from the
            // position-keyed map.
            if (editMode) {
                markSelected.setVisibility(View.VISIBLE);
                markSelected.setSelected(selectedMarks.containsKey(position));
            } else {
                markSelected.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Orders marks by chapter index, then by start paragraph, then by offset in that paragraph,
     * all ascending. It returns 0 only when all three are equal.
     */
    class ChapterOrderComparator implements Comparator<JDBookMark> {
        @Override
        public int compare(JDBookMark o1, JDBookMark o2) {
            if (o1.getChapterIndex() < o2.getChapterIndex()) {
                return -1;
            } else if (o1.getChapterIndex() > o2.getChapterIndex()) {
                return 1;
            }
            if (o1.getStartParaIndex() < o2.getStartParaIndex()) {
                return -1;
            } else if (o1.getStartParaIndex() > o2.getStartParaIndex()) {
                return 1;
            }
            if (o1.getStartOffsetInPara() < o2.getStartOffsetInPara()) {
                return -1;
            } else if (o1.getStartOffsetInPara() > o2.getStartOffsetInPara()) {
                return 1;
            }
            return 0;
        }
    }

    /**
     * Sorts newest first. For update times 100 and 200 it returns 1, so the mark with 200 is
     * placed before the one with 100.
     */
    class UpdateTimeComparator implements Comparator<JDBookMark> {
        @Override
        public int compare(JDBookMark o1, JDBookMark o2) {
            boolean condition;
            if (o1.getUpdateAt() < o2.getUpdateAt()) {
                condition = true;
            } else if (o1.getUpdateAt() > o2.getUpdateAt()) {
                condition = false;
            } else {
                return 0;
            }
            return condition ? 1 : -1;
        }
    }
}
