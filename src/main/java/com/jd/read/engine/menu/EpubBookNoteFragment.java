/*
 * Shows the current book's notes in a reader menu list, with sorting by chapter or by update time,
 * and an edit mode for selecting notes to delete or export. Notes are requested in the background
 * through an EngineNoteEvent sent via Router with a BookNoteQueryCallback. sortNotes orders a list
 * by the sort mode saved in preferences, and NoteAdapter derives chapter header rows from whatever
 * order it is given. The adapter keeps the selection as a map from list position to note and
 * clears it whenever its data or edit state changes. setEditMode and updateSelectionState keep the
 * title, the select-all toggle and the action buttons in step with that selection.
 */
package com.jd.read.engine.menu;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.sharesdk.evernote.Evernote;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.jd.app.reader.R;
import com.jd.app.reader.menu.ui.MenuBaseNoteFragment;
import com.jd.read.engine.activity.EngineReaderActivity;
import com.jd.read.engine.entity.EngineBookNote;
import com.jd.read.engine.ui.NoteColorFilterView;
import com.weltetia.app.reader.data.database.dao.book.JDBookNote;
import com.weltetia.app.reader.data.database.dao.util.JDBookNoteTag;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.res.adapter.SimpleListAdapter;
import com.weltetia.app.reader.res.dialog.BottomTipsDialog;
import com.weltetia.app.reader.res.dialog.ExportNoteDialog;
import com.weltetia.app.reader.res.dialog.bottom.BottomDialog;
import com.weltetia.app.reader.res.skin.SkinManager;
import com.weltetia.app.reader.router.event.main.EngineNoteEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.event.read.ExportNoteTextEvent;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.CollectionUtils;
import com.weltetia.app.reader.tools.util.TimeUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;
import com.weltetia.app.reader.tools.util.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class EpubBookNoteFragment extends MenuBaseNoteFragment {

    /**
     * Set only when the host is an EngineReaderActivity; onViewCreated and initView use it without
     * a null check, so the fragment must be hosted by one.
     */
    protected EngineReaderActivity readerActivity;
    private String bookAuthor;
    String bookName; // 书名
    NoteAdapter noteAdapter;
    /**
     * This starting value is overwritten from preferences in initView and again on each sortNotes
     * call with a non-empty list; convert reads it to decide whether chapter headers appear.
     */
    int sortMode = JDBookNoteTag.NOTE_SORT_CHAPTER_MODE;
    ExportNoteDialog exportDialog;
    List<JDBookNote> exportNotes;
    NoteColorFilterView bottomMenu;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof EngineReaderActivity) {
            readerActivity = (EngineReaderActivity) activity;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bookName = readerActivity.getBookName();
        bookAuthor = readerActivity.getBookAuthor();
        // A null or empty author falls back to a fixed placeholder, so the author value later put
        // into the export event is never empty.
        if (TextUtils.isEmpty(bookAuthor)) {
            bookAuthor = "佚名";
        }
        // initView must run before bindListeners, because bindListeners attaches a filter listener
        // to bottomMenu and initView is what creates it.
        initView(view);
        bindListeners(view);
    }

    private void bindListeners(View view) {
        view.setOnTouchListener(new NoteTouchBlockListener(this));
        editLayout.setOnClickListener(new BookNoteShowClickListener(this));
        exportText.setOnClickListener(new ExportNoteClickListener(this));
        headerOrder.setOnClickListener(new BookNoteSortClickListener(this));

        headerSelect.setOnClickListener(new BookNoteFilterClickListener(this));
        deleteText.setOnClickListener(new BookNoteRefreshClickListener(this));
        listView.setOnItemClickListener(new BookNoteItemClickListener(this));
        listView.setOnItemLongClickListener(new BookNoteItemLongClickListener(this));
        // The check image and its text label share one listener instance, so tapping either one
        // has the same effect.
        BookNoteSelectAllClickListener selectAllListener = new BookNoteSelectAllClickListener(this);
        selectedImage.setOnClickListener(selectAllListener);
        selectedText.setOnClickListener(selectAllListener);

        bottomMenu.setFilterListener(new BookNoteFilterListener(this));
    }

    /**
     * 更新全选按钮的状态和标题数量
     */
    final void updateSelectionState() {
        // With no notes loaded both counts are 0, so the toggle shows as fully selected with the
        // cancel label.
        int selectedSize = noteAdapter.getSelectedNotes().size();
        int allSize = noteAdapter.getCount();
        if (selectedSize == allSize) {
            selectedImage.setSelected(true);
            selectedText.setText("取消全选");
        } else {
            selectedImage.setSelected(false);
            selectedText.setText("全选");
        }

        // The title carries the live selection count, e.g. three chosen notes give 选择笔记（3）.
        readerActivity.setReaderTitle("选择笔记" + "（" + selectedSize + "）");
        // Delete and export are enabled only while at least one note is selected; the sort and
        // filter headers are disabled for the whole of edit mode.
        deleteText.setEnabled(selectedSize > 0);
        exportText.setEnabled(selectedSize > 0);


        boolean editing = noteAdapter.isEditing();
        headerSelect.setEnabled(!editing);
        headerOrder.setEnabled(!editing);
    }

    /**
     * 弹出删除的确认弹框
     */
    final void showDeleteConfirm() {
        // NoteDeleteClickListener handles the confirm or cancel choice, and NoteDismissListener
        // runs whenever the dialog closes.
        BottomDialog dialog = new BottomDialog(readerActivity, "确认删除？", "确认", "取消", new NoteDeleteClickListener(this));
        dialog.setOnDismissListener(new NoteDismissListener(this));
        dialog.show();
    }


    /**
     * 关闭正在显示的导出弹框
     *
     * @return 是否关闭了弹框
     */
    public boolean dismissExportDialog() {
        // Returns true only when a dialog was actually showing and has been dismissed, so the
        // caller can tell whether anything was closed.
        if (exportDialog != null && exportDialog.isShowing()) {
            exportDialog.dismiss();
            return true;
        }
        return false;
    }

    /**
     * 显示一个dialog
     *
     * @param message
     * @param title
     */
    final void showMessageDialog(String message, String title) {
        // Both strings pass through Html.fromHtml, so any markup in them is rendered rather than
        // shown as literal text.
        BottomTipsDialog.Builder builder = new BottomTipsDialog.Builder(readerActivity);
        builder.setTitle(Html.fromHtml(message));
        builder.setContent(Html.fromHtml(title));
        builder.setConfirmText("确定");
        builder.setClickListener(new BookNoteDialogDismissListener(this));
        builder.create().show();
    }

    private void initView(View view) {
        // The filter panel is built inside colorSelectLayout and linked to the header filter
        // button.
        bottomMenu = new NoteColorFilterView(readerActivity, colorSelectLayout);
        bottomMenu.setSelectedView(headerSelect);
        // The adapter is created before any notes arrive; its chapter lists are built from the
        // base adapter's current data, and a null list is treated as empty.
        noteAdapter = new NoteAdapter(readerActivity);
        listView.setAdapter(noteAdapter);
        // Any stored value other than the two known modes is labelled as chapter order, which
        // matches the fallback used in sortNotes.
        sortMode = SpUtils.getInt(context, SpKey.READER_NOTE_SORT, JDBookNoteTag.NOTE_SORT_CHAPTER_MODE);
        if (sortMode == JDBookNoteTag.NOTE_SORT_CHAPTER_MODE) {
            headerOrder.setText("按章节");
        } else if (sortMode == JDBookNoteTag.NOTE_SORT_TIME_MODE) {
            headerOrder.setText("按时间");
        } else {
            headerOrder.setText("按章节");
        }
    }

    /**
     * 显示所有笔记
     */
    public void loadNotes(boolean clear) {
        // Returns early if the activity is gone or the view has not been created yet, since
        // noteAdapter is assigned only in initView.
        if (readerActivity == null || readerActivity.isActivityFinished() || noteAdapter == null) {
            return;
        }
        // Passing clear=true always leaves edit mode; clear=false keeps the current edit state. In
        // both cases setEditMode also empties the selection.
        setEditMode(!clear && noteAdapter.isEditing());
        bottomMenu.reset();
        // The query is keyed by the book's row id, and the clear flag travels with the callback.
        RouterEvent event = new EngineNoteEvent(readerActivity.getBookRowId());
        event.setCallBack(new BookNoteQueryCallback(this, this, clear));
        Router.executeBackground(event);
    }

    /**
     * 笔记排序
     */
    void sortNotes(List<EngineBookNote> notes) {
        // A null or empty list is left untouched. The sort mode is re-read on each call, so a
        // newly saved mode applies on the next load, and the same value is later passed to export.
        if (!CollectionUtils.isEmptyCollection(notes)) {
            sortMode = SpUtils.getInt(context, SpKey.READER_NOTE_SORT, JDBookNoteTag.NOTE_SORT_CHAPTER_MODE);
            if (sortMode == JDBookNoteTag.NOTE_SORT_CHAPTER_MODE) {
                Collections.sort(notes, new ChapterNoteComparator());
            } else if (sortMode == JDBookNoteTag.NOTE_SORT_TIME_MODE) {
                Collections.sort(notes, new UpdateTimeComparator());
            } else { // 默认按照章节排序
                Collections.sort(notes, new ChapterNoteComparator());
            }
        }
    }

    /**
     * 导出笔记
     */
    void exportNotes(int exportType) {
        // Selected notes are copied in list order, not in the order they were tapped. Each copy
        // carries only the chapter title and id, comment, create and update times, and digest.
        List<JDBookNote> exportJDBookNodes = new ArrayList<>();
        HashMap<Integer, EngineBookNote> selectedNotes = noteAdapter.getSelectedNotes();
        List<EngineBookNote> engineBookNotes = noteAdapter.getData();
        // If the adapter has no data, no event is sent and no callback will run.
        if (selectedNotes != null && engineBookNotes != null) {
            for (int i = 0; i < engineBookNotes.size(); i++) {
                if (selectedNotes.containsKey(i)) {
                    EngineBookNote tmp = engineBookNotes.get(i);
                    JDBookNote t = new JDBookNote();
                    t.setChapterTitle(tmp.getChapterTitle());
                    t.setComments(tmp.getComments());
                    t.setCreateTime(tmp.getCreateTime());
                    t.setUpdateAt(tmp.getUpdateAt());
                    t.setDigest(tmp.getDigest());
                    t.setChapterId(tmp.getChapterId());
                    exportJDBookNodes.add(t);
                    // The loop stops once every selected key has been matched; e.g. with positions
                    // 3 and 7 selected out of 50, it ends at index 7.
                    if (exportJDBookNodes.size() == selectedNotes.size()) {
                        break;
                    }
                }
            }
            // The current sortMode goes with the event; the notes were already in that order in
            // the adapter.
            ExportNoteTextEvent exportNoteEvent = new ExportNoteTextEvent(exportType, sortMode);
            exportNoteEvent.setTitle(bookName);
            exportNoteEvent.setFilePath(bookAuthor);
            exportNoteEvent.setNotes(exportJDBookNodes);
            exportNoteEvent.setCallBack(new EpubBookNoteCallback(this, this, exportType));
            Router.executeBackground(exportNoteEvent);
        }
    }

    /**
     * 分享笔记
     *
     * @param title 文件title
     */
    public void shareNotes(String title, String path) {
        // When offline, the method shows a toast and returns without contacting the share
        // platform.
        if (!NetWorkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(context, "网络不通，请稍后再试。");
            return;
        }
        if (title != null) {
            // Every ".txt" occurrence is removed, e.g. "notes.txt" becomes "notes" and "a.txt.txt"
            // becomes "a".
            title = title.replace(".txt", "");
        }
        // Shares to Evernote through ShareSDK, sending the title as the note title and the path as
        // the note text.
        Platform shareTo = ShareSDK.getPlatform(Evernote.NAME);
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setTitle(title);
        shareParams.setText(path);
        // The listener receives the title with ".txt" already removed.
        shareTo.setPlatformActionListener(new ShareNoteActionListener(this, title));
        shareTo.share(shareParams);
    }

    void setEditMode(boolean edit) {
        if (readerActivity == null || noteAdapter == null) {
            return;
        }

        // setEditing also clears the selection, and the edit entry layout stays hidden while
        // editing.
        noteAdapter.setEditing(edit);
        editLayout.setVisibility(edit ? View.GONE : View.VISIBLE);

        readerActivity.setEditMode(edit, new BookNoteCancelClickListener(this));
        // The title is first reset to a zero count; updateSelectionState then rewrites it from the
        // now-empty selection and syncs the buttons.
        readerActivity.setReaderTitle("选择笔记（0）");
        updateSelectionState();
    }

    // 笔记列表适配器
    class NoteAdapter extends SimpleListAdapter<EngineBookNote> {
        /**
         * chapterStarts holds the list index of the first note of each chapter group, and
         * chapterTitles is parallel to it: entry i names the group that starts at
         * chapterStarts[i].
         */
        private List<Integer> chapterStarts; // 记录章节分割点(头)
        private List<String> chapterTitles; // 章节名称

        private boolean editing = false;
        /**
         * Keys are list positions, so the map is cleared on every data or edit change to keep keys
         * from pointing at different rows.
         */
        private HashMap<Integer, EngineBookNote> selectedNotes;// 选择条目

        public NoteAdapter(Context context) {
            super(context, R.layout.menu_book_note_item);
            // Starts must be built before titles, because each title is read from data at a start
            // index.
            chapterStarts = buildChapterStarts();
            chapterTitles = buildChapterTitles();
            selectedNotes = new HashMap<>();
        }

        // 得到章节名列表
        private List<String> buildChapterTitles() {
            List<String> ret = new ArrayList<>();
            int size = chapterStarts.size();
            for (int i = 0; i < size; i++) {
                ret.add(getData().get(chapterStarts.get(i)).getChapterTitle());
            }
            return ret;
        }

        // 得到每个章节第一条笔记的位置
        private List<Integer> buildChapterStarts() {
            List<Integer> ret = new ArrayList<>();

            List<EngineBookNote> notes = getData();
            if (notes != null && notes.size() > 0) {
                // A new group begins whenever the chapter index plus title differs from the
                // previous note's, so only neighbouring notes are grouped. In time order one
                // chapter can form several groups; e.g. notes in chapters 2, 5, 2 give starts 0,
                // 1, 2.
                String lastChapter = "";
                for (int i = 0; i < notes.size(); i++) {
                    EngineBookNote note = notes.get(i);
                    String currentChapter = note.getChapterIndex() + note.getChapterTitle();
                    if (!lastChapter.equals(currentChapter)) {
                        ret.add(i);
                        lastChapter = currentChapter;
                    }
                }
            }
            return ret;
        }

        public HashMap<Integer, EngineBookNote> getSelectedNotes() {
            return selectedNotes;
        }

        public boolean isEditing() {
            return editing;
        }


        /**
         * Positions that are already selected are simply overwritten with the same note.
         */
        public void selectAll() {
            List<EngineBookNote> notes = getData();
            int size = notes.size();
            for (int i = 0; i < size; i++) {
                selectedNotes.put(i, notes.get(i));
            }
            notifyDataSetChanged();
        }

        public void clearSelection() {
            selectedNotes.clear();
            notifyDataSetChanged();
        }

        public void toggleSelection(int pos, EngineBookNote note) {
            if (selectedNotes.containsKey(pos)) {
                selectedNotes.remove(pos);
            } else {
                selectedNotes.put(pos, note);
            }
            notifyDataSetChanged();
        }

        public void setEditing(boolean editing) {
            this.editing = editing;
            selectedNotes.clear();
            notifyDataSetChanged();
        }

        /**
         * Unlike setData, this keeps the current editing flag when clear is false. Both methods
         * rebuild the chapter lists and drop the selection.
         */
        public void setNotes(List<EngineBookNote> contents, boolean clear) {
            data.clear();
            if (contents != null) {
                data.addAll(contents);
            }
            chapterStarts = buildChapterStarts();
            chapterTitles = buildChapterTitles();
            if (clear) {
                editing = false;
            }
            selectedNotes.clear();
            notifyDataSetChanged();
        }

        @Override
        public void setData(List<EngineBookNote> contents) {
            data.clear();
            if (contents != null) {
                data.addAll(contents);
            }
            chapterStarts = buildChapterStarts();
            chapterTitles = buildChapterTitles();
            editing = false;
            selectedNotes.clear();
            notifyDataSetChanged();
        }

        // 查找出位于chapterStarts中的位置
        public int findChapterPosition(int position) {
            // Uses a linear scan. It returns an index into chapterTitles for a row that starts a
            // group, and -1 for any other row.
            int size = chapterStarts.size();
            for (int i = 0; i < size; i++) {
                if (position == chapterStarts.get(i)) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public void convert(ViewHolder2 holder, int position, EngineBookNote item) {
            final View v = holder.getItemView();
            boolean nightMode = EpubBookNoteFragment.this.nightMode;   // the fragment's mode, not the adapter's unset field
            // The skin is reapplied on every bind because row views are recycled between day and
            // night content.
            new SkinManager(v.getContext(), layoutId, v).apply(nightMode ? SkinManager.Skin.NIGHT : SkinManager.Skin.DAY);
            ImageView color = (ImageView) holder.getView(R.id.menu_book_note_item_color);
            // Red is the default, and it is used for any color type other than 1, 2 or 3.
            int colorId = nightMode ? R.mipmap.menu_note_color_red_night : R.mipmap.menu_note_color_red;
            switch (JDBookNoteTag.getColorType(item.getNoteColor())) {
                case 1:
                    colorId = nightMode ? R.mipmap.menu_note_color_yellow_night : R.mipmap.menu_note_color_yellow;
                    break;
                case 2:
                    colorId = nightMode ? R.mipmap.menu_note_color_green_night : R.mipmap.menu_note_color_green;
                    break;
                case 3:
                    colorId = nightMode ? R.mipmap.menu_note_color_blue_night : R.mipmap.menu_note_color_blue;
                    break;
            }
            color.setImageDrawable(EpubBookNoteFragment.this.context.getResources().getDrawable(colorId));
            // 根据当前条目的位置，确定是否显示章节名称
            LinearLayout nameLayout = (LinearLayout) holder.getView(R.id.menu_book_note_item_name_layout);
            int chapterIndex = findChapterPosition(position);
            // A chapter header appears only on a group's first row and only in chapter mode, so in
            // time mode no row shows one.
            if (-1 != chapterIndex && sortMode == JDBookNoteTag.NOTE_SORT_CHAPTER_MODE) {
                ViewUtils.setVisible(nameLayout, true);
                // 显示章节名称
                if (chapterIndex >= 0 && chapterIndex < chapterTitles.size()) {
                    String title = chapterTitles.get(chapterIndex);
                    TextView name = (TextView) holder.getView(R.id.menu_book_note_item_name);
                    name.setText(title);
                }
            } else {
                ViewUtils.setVisible(nameLayout, false);
            }

            // 设置数据
            TextView content = (TextView) holder.getView(R.id.menu_book_note_item_content);
            String digest = item.getDigest();
            if (TextUtils.isEmpty(digest)) {
                digest = "";
            }

            // Each newline in the digest becomes a tab, and six leading spaces indent the first
            // line; a null digest is shown as blank.
            content.setText("      " + digest.replaceAll("\\n", "\t"));
            TextView comment = (TextView) holder.getView(R.id.menu_book_note_item_comment);
            if (TextUtils.isEmpty(item.getComments())) {
                comment.setVisibility(View.GONE);
            } else {
                comment.setVisibility(View.VISIBLE);
                comment.setText(item.getComments().replaceAll("\\n", "\t"));
            }

            TextView privateTv = (TextView) holder.getView(R.id.menu_book_note_item_private);
            // The privacy label is hidden when the user can note. Otherwise it shows 私密 for
            // isPrivate 1 and 公开 for any other value. Visibility is changed only when it actually
            // differs.
            if (UserManager.getInstance().canNote()) {
                if (privateTv.getVisibility() == View.VISIBLE) {
                    privateTv.setVisibility(View.GONE);
                }
            } else {
                if (privateTv.getVisibility() == View.GONE) {
                    privateTv.setVisibility(View.VISIBLE);
                }
                privateTv.setText(item.getIsPrivate() == 1 ? "私密" : "公开");
            }

            TextView time = (TextView) holder.getView(R.id.menu_book_note_item_time);
            time.setText(TimeUtils.formatTime(item.getUpdateAt()));
            ImageView selectedImage = (ImageView) holder.getView(R.id.menu_book_note_item_selected);
            // The check mark appears only in edit mode, and its state comes from this row's
            // position key.
            if (editing) {
                selectedImage.setVisibility(View.VISIBLE);
                selectedImage.setSelected(selectedNotes.containsKey(position));
            } else {
                selectedImage.setVisibility(View.GONE);
            }
        }
    }

    // 按章节排序比较器
    class ChapterNoteComparator implements Comparator<EngineBookNote> {
        @Override
        public int compare(EngineBookNote o1, EngineBookNote o2) {
            // Orders notes by chapter index, then by start paragraph, then by offset within the
            // paragraph. Notes equal on all three compare as 0, so Collections.sort, which is
            // stable, keeps them in their previous order.
            if (o1.getChapterIndex() < o2.getChapterIndex())
                return -1;
            else if (o1.getChapterIndex() > o2.getChapterIndex()) {
                return 1;
            } else {
                if (o1.getStartParaIndex() < o2.getStartParaIndex())
                    return -1;
                else if (o1.getStartParaIndex() > o2.getStartParaIndex())
                    return 1;
                else {
                    if (o1.getStartOffsetInPara() < o2.getStartOffsetInPara())
                        return -1;
                    else if (o1.getStartOffsetInPara() > o2.getStartOffsetInPara())
                        return 1;
                    else
                        return 0;
                }
            }
        }
    }

    // 按时间排序比较器
    class UpdateTimeComparator implements Comparator<EngineBookNote> {
        @Override
        public int compare(EngineBookNote lhs, EngineBookNote rhs) {
            // Orders newest first: the larger update time sorts earlier, e.g. 200 comes before
            // 100.
            if (lhs.getUpdateAt() < rhs.getUpdateAt()) {
                return 1;
            } else if (lhs.getUpdateAt() > rhs.getUpdateAt()) {
                return -1;
            } else {
                return 0;
            }
        }
    }
}
