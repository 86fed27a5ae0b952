/*
 * Shows one book's reading notes as a paged list, lets the user filter them by highlight color and
 * sort them by chapter or by update time, and offers an edit mode to select notes and delete them
 * on the server or export them. Pages come from a NotesListRequest that Router runs in the
 * background. appendNotes puts each page's raw notes into displayNotes, and puts the rows built by
 * buildItems (the notes plus inserted chapter headers) into notes and the adapter. Sorting and
 * color filtering rebuild those rows from displayNotes or a colorGroups bucket, so chapterKeys is
 * cleared first. Deletions, from the batch delete or reported through onActivityResult, prune the
 * lists and drop headers left without notes. goBack then reports the counts to the caller in the
 * result Intent.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.sharesdk.evernote.Evernote;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weltetia.app.reader.data.database.dao.book.JDBookNote;
import com.weltetia.app.reader.data.database.dao.util.JDBookNoteTag;
import com.weltetia.app.reader.psersonalcenter.R;
import com.weltetia.app.reader.psersonalcenter.adapter.PersonalCenterNotesListAdapter;
import com.weltetia.app.reader.psersonalcenter.entity.PersonalCenterNotesListResultEntity;
import com.weltetia.app.reader.psersonalcenter.event.DeleteNotesRequest;
import com.weltetia.app.reader.psersonalcenter.event.NotesListRequest;
import com.weltetia.app.reader.res.dialog.BottomTipsDialog;
import com.weltetia.app.reader.res.dialog.ExportNoteDialog;
import com.weltetia.app.reader.res.dialog.bottom.BottomDialog;
import com.weltetia.app.reader.res.dialog.bottom.BottomDialogBase;
import com.weltetia.app.reader.res.dialog.bottom.OnButtonClickListener;
import com.weltetia.app.reader.res.views.AnimatedPopupWindow;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.router.data.ErrorEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.data.WeakCallback;
import com.weltetia.app.reader.router.event.read.ExportNoteTextEvent;
import com.weltetia.app.reader.tools.base.BaseActivity;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.CollectionUtils;
import com.weltetia.app.reader.tools.util.DeviceInfoUtils;
import com.weltetia.app.reader.tools.util.ScreenUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Handles clicks on the toolbar and bottom-bar views itself through onClick. Every other listener
 * is an inner class, so it can read and change the activity's lists, flags and views directly.
 */
public class PersonalCenterNotesListActivity extends BaseActivity implements View.OnClickListener {

    private static final String NOTE_BOOK_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/JDReader/NoteBook/";

    /**
     * Rows as built by buildItems: the notes plus the inserted chapter-header rows. The adapter is
     * created over this list in initViews, and the delete paths remove rows from it.
     */
    private List<PersonalCenterNotesListResultEntity.DataBean.ItemsBean> notes = new ArrayList<>();
    /**
     * Raw notes loaded so far, without header rows. appendNotes adds each page here, and sorting,
     * color grouping and the delete-everything check all read from this list.
     */
    private List<PersonalCenterNotesListResultEntity.DataBean.ItemsBean> displayNotes = new ArrayList<>();
    /**
     * Notes ticked in edit mode. Each entry also has beenSelected set to true; toggleNoteSelect,
     * selectAll and clearSelection keep the flags and this list in step.
     */
    private List<PersonalCenterNotesListResultEntity.DataBean.ItemsBean> selectedNotes = new ArrayList<>();
    PopupWindow colorPopup;

    private ImageView backIv;
    private TextView titleTv;
    private TextView leftTv;
    TextView rightTv;
    private boolean selectMode;
    TextView colorSelectTv;
    private TextView sortSelectTv;
    TextView notesTotalTv;
    private RecyclerView recyclerView;

    PersonalCenterNotesListAdapter adapter;
    private LinearLayout bottomLayout;
    private TextView deleteTv;
    private TextView exportTv;
    private BottomDialog deleteDialog;
    private ExportNoteDialog exportDialog;
    SwipeRefreshLayout refreshLayout;
    EmptyLayout emptyLayout;

    long ebookId;
    private String ebookName;
    private String ebookAuthor;
    long documentId;

    /**
     * Next page to request. loadNotes resets it to 1 and appendNotes increments it after every
     * page, so after two pages it holds 3.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Total number of pages, set through setPageCount. appendNotes and toggleEditMode compare it
     * with page to decide whether load-more stays active.
     */
    private int pageCount;

    /**
     * Keys (chapterItemref followed by chapterName) that already have a header row. The set
     * survives across appendNotes calls, so a chapter continued on a later page gets no second
     * header.
     */
    private HashSet<String> chapterKeys = new HashSet<>();
    /**
     * True from deleteSelectedNotes until showDeleteResult. While it is set, onClick and
     * pull-to-refresh only show a wait toast.
     */
    private boolean deleting;
    /**
     * Note last tapped outside edit mode. removeCurrentNote and updatePrivateState act on it when
     * a result comes back.
     */
    PersonalCenterNotesListResultEntity.DataBean.ItemsBean currentNote;
    boolean editMode;
    /**
     * Set once a note has been removed. Without a forced reload, goBack then reports the residual
     * note count.
     */
    private boolean hasDeleted;
    /**
     * 0 sorts by chapter and inserts header rows; 1 sorts by update time with no headers.
     * applySort persists the value under READER_NOTE_SORT.
     */
    int sortMode;
    protected TextView redTv;
    protected TextView yellowTv;
    protected TextView greenTv;
    protected TextView blueTv;

    /**
     * Color value from JDBookNoteTag.NOTE_COLORS for the active filter. filterByColor resets it to
     * 0 when the same tab is tapped again, and applySort sorts the colorGroups bucket stored under
     * it.
     */
    private int colorFilter;
    boolean colorSelectAll;
    String bookName = "佚名";
    /**
     * Display notes bucketed by NOTE_COLORS value, not by index. updateColorCounts rebuilds it
     * from scratch each time.
     */
    private Map<Integer, List<PersonalCenterNotesListResultEntity.DataBean.ItemsBean>> colorGroups = new HashMap<>();
    /**
     * Count shown in notesTotalTv. filterByColor sets it to the size of the shown list, and both
     * delete paths subtract from it.
     */
    int noteCount;
    /**
     * Running total of notes removed by batch deletes on this screen; goBack always sends it back.
     */
    private int deletedCount = 0;

    /**
     * Guards pull-to-refresh. The layout has already started its spinner when this runs, so each
     * refusing branch stops it; otherwise it would keep spinning with no request in flight.
     */
    private class NotesListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            if (deleting) {
                ToastUtils.showToast(BaseApplication.getJDApplication(), "正在删除,请稍候");
                refreshLayout.setRefreshing(false);
                return;
            }
            if (!NetWorkUtils.isNetworkConnected(BaseApplication.getJDApplication())) {
                ToastUtils.showToast(BaseApplication.getJDApplication(), getResources().getString(R.string.network_connect_error));
                refreshLayout.setRefreshing(false);
                return;
            }
            loadNotes(true);
        }
    }

    /**
     * Retry from the error state of emptyLayout. It reloads without the refresh spinner, and only
     * when a network is connected.
     */
    class NotesRetryListener implements EmptyLayout.OnErrorClickListener {
        @Override
        public void onErrorClick() {
            if (!NetWorkUtils.isNetworkConnected(BaseApplication.getJDApplication())) {
                ToastUtils.showToast(BaseApplication.getJDApplication(), getResources().getString(R.string.network_connect_error));
            } else {
                loadNotes(false);
            }
        }
    }

    class DismissDialogClickListener implements BottomTipsDialog.ClickListener {
        @Override
        public void onClicked(BottomTipsDialog.Position position) {
        }
    }

    /**
     * Title and message are parsed as HTML so the font color tags in the callers' text render. The
     * confirm button's listener does nothing more.
     */
    final void showNoteDialog(String title, String message) {
        BottomTipsDialog.Builder builder = new BottomTipsDialog.Builder(this);
        builder.setTitle(Html.fromHtml(title));
        builder.setContent(Html.fromHtml(message));
        builder.setConfirmText("确定");
        builder.setClickListener(new DismissDialogClickListener());
        builder.create().show();
    }

    /**
     * Completion of the background export. A non-null path stops the spinner and shows where the
     * file was written; an error only stops the spinner. Both paths first check that the target is
     * still non-null.
     */
    class ExportNoteTextCallback extends WeakCallback.WeakCallBack<String, PersonalCenterNotesListActivity> {
        ExportNoteTextCallback(PersonalCenterNotesListActivity target, int exportType) {
            super(target);
        }

        @Override
        protected void callBack(PersonalCenterNotesListActivity target, String path) {
            if (target != null && path != null) {
                target.refreshLayout.setRefreshing(false);
                target.showNoteDialog("<font color='#333333'>导出成功</font>", "笔记可以通过电脑进入目录<font color='#FF6346'>JDReader/NoteBook</font>下看到。");
            }
        }

        @Override
        protected void error(PersonalCenterNotesListActivity target, ErrorEvent event) {
            if (target != null) {
                target.refreshLayout.setRefreshing(false);
            }
        }
    }

    private class ExportNoteDialogCallback implements ExportNoteDialog.ExportListener {
        @Override
        public void onExportClick(int type) {
            exportNotes(type);
        }
    }

    /**
     * Chapter order: longer chapter names come first, and ties are broken by reverse string order.
     * For example "Ch10" sorts before "Ch9" because 4 - 3 = 1 places the shorter name after it,
     * and "Ch3" sorts before "Ch2".
     */
    private class NotePositionComparator implements Comparator<PersonalCenterNotesListResultEntity.DataBean.ItemsBean> {
        @Override
        public int compare(PersonalCenterNotesListResultEntity.DataBean.ItemsBean note1, PersonalCenterNotesListResultEntity.DataBean.ItemsBean note2) {
            int comment = note2.getChapterName().length() - note1.getChapterName().length();
            if (comment != 0) {
                return comment;
            }
            return note2.getChapterName().compareTo(note1.getChapterName());
        }
    }

    /**
     * Newest first: the arguments are swapped in Long.compare, so updatedAt 200 sorts ahead of
     * 100.
     */
    private class NotesUpdatedAtComparator implements Comparator<PersonalCenterNotesListResultEntity.DataBean.ItemsBean> {
        @Override
        public int compare(PersonalCenterNotesListResultEntity.DataBean.ItemsBean note1, PersonalCenterNotesListResultEntity.DataBean.ItemsBean note2) {
            return Long.compare(note2.getUpdatedAt(), note1.getUpdatedAt());
        }
    }

    /**
     * Receives the share outcome. Completion or cancel stops the refresh spinner, but only while
     * the refresh layout is visible; cancel also shows a toast. An error shows the throwable's
     * message.
     */
    private class NoteExportListener implements PlatformActionListener {
        NoteExportListener(String title) {
        }

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
            if (refreshLayout.getVisibility() == View.VISIBLE) {
                refreshLayout.setRefreshing(false);
            }
        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            ToastUtils.showToast(application, "分享错误: " + throwable.getMessage());
        }

        @Override
        public void onCancel(Platform platform, int action) {
            if (refreshLayout.getVisibility() == View.VISIBLE) {
                refreshLayout.setRefreshing(false);
                ToastUtils.showToast(application, "已取消分享");
            }
        }
    }

    /**
     * Sends the title and text to the Evernote platform through ShareSDK, after returning early
     * with a toast when no network is connected.
     */
    public void share(String title, String text) {
        if (!NetWorkUtils.isNetworkConnected(application)) {
            ToastUtils.showToast(application, "网络不通，请稍后再试。");
            return;
        }
        if (title != null) {
            // String.replace removes every ".txt" occurrence, so "Notes.txt" becomes "Notes". A
            // null title is passed on unchanged.
            title = title.replace(".txt", "");
        }
        Platform platform = ShareSDK.getPlatform(Evernote.NAME);
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setTitle(title);
        shareParams.setText(text);
        platform.setPlatformActionListener(new NoteExportListener(title));
        platform.share(shareParams);
    }

    /**
     * Runs the export in the background over the current selection. The event carries the chosen
     * export type and the current sortMode, and the book name becomes its title.
     */
    void exportNotes(int exportType) {
        ExportNoteTextEvent exportNoteTextEvent = new ExportNoteTextEvent(exportType, sortMode);
        exportNoteTextEvent.setTitle(this.bookName);
        exportNoteTextEvent.setFilePath(this.ebookAuthor);
        exportNoteTextEvent.setNotes(toBookNotes());
        exportNoteTextEvent.setCallBack(new ExportNoteTextCallback(this, exportType));
        Router.executeBackground(exportNoteTextEvent);
    }

    /**
     * Maps each selected note to a JDBookNote field by field: color, quote, comment, chapter title
     * and ref, and update time. A null or empty selection returns an empty list rather than null.
     */
    private List<JDBookNote> toBookNotes() {
        List<JDBookNote> jdBookNotes = new ArrayList<>();
        if (CollectionUtils.isEmptyCollection(selectedNotes)) {
            return jdBookNotes;
        }

        for (PersonalCenterNotesListResultEntity.DataBean.ItemsBean itemsBean : selectedNotes) {
            JDBookNote jdBookNote = new JDBookNote();
            jdBookNote.setNoteColor(itemsBean.getMarkColor());
            jdBookNote.setDigest(itemsBean.getQuoteText());
            jdBookNote.setComments(itemsBean.getContent());
            jdBookNote.setChapterTitle(itemsBean.getChapterName());
            jdBookNote.setUpdateAt(itemsBean.getUpdatedAt());
            jdBookNote.setChapterId(itemsBean.getChapterItemref());
            jdBookNotes.add(jdBookNote);
        }
        return jdBookNotes;
    }

    /**
     * Hides the view it was given on any click; initViews uses it to dismiss the one-time guide
     * overlay.
     */
    private class HideViewClickListener implements View.OnClickListener {
        private View mView;

        HideViewClickListener(View v) {
            mView = v;
        }

        @Override
        public void onClick(View v) {
            mView.setVisibility(View.GONE);
        }
    }

    /**
     * Dismissing the popup makes rightTv clickable again; NotesFilterClickListener disables it
     * while the color popup is open.
     */
    class NotesFilterDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            rightTv.setClickable(true);
        }
    }

    class NotesSortClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // 按章节排序切换到按时间排序，反之亦然
            sortMode = (sortMode + 1) % 2;
            // (sortMode + 1) % 2 flips 0 to 1 and 1 to 0. applySort then persists the new mode and
            // rebuilds the list.
            applySort();
        }
    }

    /**
     * Only the positive button of the confirm dialog starts the delete; any other button leaves
     * the selection as it is.
     */
    class NotesDeleteDialogListener implements OnButtonClickListener {
        @Override
        public void onButtonClick(BottomDialogBase dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                deleteSelectedNotes();
            }
        }
    }

    /**
     * Handles taps on row children. The position is checked against the adapter's data first, and
     * header rows are ignored. In edit mode the note's selection flips; otherwise the note becomes
     * currentNote for a later activity result.
     */
    class NotesItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            if (adapter == null || position < 0 || position >= adapter.getData().size()) {
                return;
            }
            Object beanObject = adapter.getData().get(position);
            if (beanObject instanceof PersonalCenterNotesListResultEntity.DataBean.ItemsBean) {
                PersonalCenterNotesListResultEntity.DataBean.ItemsBean bean = (PersonalCenterNotesListResultEntity.DataBean.ItemsBean) beanObject;
                if (bean.getItemType() == 2) {
                    return;
                }
                if (isEditMode()) {
                    toggleNoteSelect(bean);
                } else {
                    currentNote = bean;
                }
            }
        }
    }

    /**
     * Each color tab passes a fixed index into NOTE_COLORS: 0 for this tab, then 1, 2 and 3 for
     * the following three.
     */
    class NotesRedTabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            filterByColor(0);
        }
    }

    class NotesYellowTabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            filterByColor(1);
        }
    }

    class NotesGreenTabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            filterByColor(2);
        }
    }

    class NotesBlueTabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            filterByColor(3);
        }
    }

    /**
     * Opens the color popup 10dp to the left of and 6dp below colorSelectTv, and refreshes the
     * per-color counts. rightTv stays unclickable until the popup's dismiss listener runs.
     */
    class NotesFilterClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            colorSelectAll = !colorSelectAll;
            rightTv.setClickable(false);
            colorPopup.showAsDropDown(colorSelectTv, -ScreenUtils.dip2px(application, 10.0f),
                    ScreenUtils.dip2px(application, 6.0f));
            updateColorCounts();
        }
    }

    /**
     * 排序
     */
    final void applySort() {
        notesTotalTv.setText("");
        SpUtils.putInt(BaseApplication.getJDApplication(), SpKey.READER_NOTE_SORT, sortMode);
        updateSortText();
        colorPopup.dismiss();

        // Takes the bucket for the active color filter, or every display note when colorGroups has
        // none for it. Copying the chosen list keeps the sort from reordering displayNotes or the
        // stored bucket.
        List<PersonalCenterNotesListResultEntity.DataBean.ItemsBean> source = colorGroups.get(colorFilter);
        if (source == null) {
            source = new ArrayList<>(getDisplayNotes());
        } else {
            source = new ArrayList<>(source);
        }

        sortNotes(source);
        // notes and chapterKeys are cleared so buildItems starts fresh and inserts a header for
        // every chapter again. With stale keys, the headers for already-seen chapters would be
        // skipped.
        if (getNotes() != null) {
            getNotes().clear();
        }
        if (getChapterKeys() != null) {
            getChapterKeys().clear();
        }
        rightTv.setClickable(true);
        // noteCount is shown unchanged, because sorting does not change how many notes are listed.
        notesTotalTv.setText(String.format(getResources().getString(R.string.notes_count_format), Integer.valueOf(noteCount)));
        List<PersonalCenterNotesListResultEntity.DataBean.ItemsBean> notes = buildItems(source);
        if (getNotes() != null) {
            getNotes().addAll(notes);
        }
        // The adapter gets the rebuilt rows, and notes holds the same row objects, so later
        // deletions can find a row in both.
        adapter.setNewData(notes);
        emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);
    }

    /**
     * 根据不同的排序规则进行排序
     */
    void sortNotes(List<PersonalCenterNotesListResultEntity.DataBean.ItemsBean> source) {
        // Mode 0 uses chapter order; any other value uses update-time order.
        if (sortMode == 0) {
            Collections.sort(source, new NotePositionComparator());
        } else {
            Collections.sort(source, new NotesUpdatedAtComparator());
        }
    }

    public void setColorListeners() {
        redTv.setOnClickListener(new NotesRedTabClickListener());
        yellowTv.setOnClickListener(new NotesYellowTabClickListener());
        greenTv.setOnClickListener(new NotesGreenTabClickListener());
        blueTv.setOnClickListener(new NotesBlueTabClickListener());
    }

    private void updateSortText() {
        if (sortMode == 0) {
            sortSelectTv.setText("按章节");
        } else if (sortMode == 1) {
            sortSelectTv.setText("按时间");
        }
    }

    /**
     * Entering edit mode reserves 50dp at the bottom for the action bar. It locks refresh,
     * load-more, the color filter and the sort toggle, so the rows cannot change under a
     * selection.
     */
    private void toggleEditMode() {
        editMode = !editMode;
        if (isEditMode()) {
            recyclerView.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.dimen_50dp));
            refreshLayout.setEnabled(false);
            adapter.setEnableLoadMore(false);
            Drawable drawable = getResources().getDrawable(R.drawable.res_arrow_down_unable);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            colorSelectTv.setCompoundDrawables(null, null, drawable, null);
            colorSelectTv.setEnabled(false);
            sortSelectTv.setEnabled(false);
        } else {
            recyclerView.setPadding(0, 0, 0, 0);
            //清除已选中的笔记
            clearSelection();
            // page is the next page to fetch, so load-more returns only while page does not exceed
            // pageCount. With pageCount 2 and both pages loaded, page is 3 and load-more stays
            // off.
            adapter.setEnableLoadMore(getPage() <= getPageCount());
            setSelectMode(false);
            setSelectAllText(isSelectMode());
            Drawable drawable = getResources().getDrawable(R.drawable.res_arrow_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            colorSelectTv.setCompoundDrawables(null, null, drawable, null);
            colorSelectTv.setEnabled(true);
            sortSelectTv.setEnabled(true);
        }
    }

    /**
     * Order matters: editMode flips first, and the toolbar, adapter and bottom bar then read the
     * new value.
     */
    void refreshEditState() {
        toggleEditMode();
        updateToolBar();
        updateAdapterEditMode();
        updateBottomBar();
    }

    /**
     * 删除成功后从列表中移除已选笔记，并移除只剩标题的章节
     */
    final void removeDeletedNotes() {
        List<PersonalCenterNotesListResultEntity.DataBean.ItemsBean> chapters = new ArrayList<>();
        // deletedCount grows by the selection size before either branch runs, so the count is
        // reported even when every note was deleted and the screen closes.
        deletedCount += getSelectedNotes().size();
        // Partial delete. Each selected note leaves notes, displayNotes and the adapter data. Then
        // the adapter rows with the same chapter name are gathered, and when one row remains and
        // it is a header, that header goes too. Example: the rows [header, n1] become [header]
        // after n1 is deleted, so the header is removed.
        if (getSelectedNotes().size() < getDisplayNotes().size()) {
            for (int i = 0; i < getSelectedNotes().size(); i++) {
                PersonalCenterNotesListResultEntity.DataBean.ItemsBean bean = getSelectedNotes().get(i);
                if (getNotes().contains(bean)) {
                    getNotes().remove(bean);
                }
                if (getDisplayNotes().contains(bean)) {
                    getDisplayNotes().remove(bean);
                }
                if (adapter.getData().contains(bean)) {
                    adapter.getData().remove(bean);
                }
                int size = adapter.getData().size();
                for (int j = 0; j < size; j++) {
                    PersonalCenterNotesListResultEntity.DataBean.ItemsBean item = adapter.getData().get(j);
                    if (bean.getChapterName().equals(item.getChapterName())) {
                        chapters.add(item);
                    }
                }
                if (chapters.size() == 1 && chapters.get(0).getItemType() == 2) {
                    PersonalCenterNotesListResultEntity.DataBean.ItemsBean title = chapters.get(0);
                    if (getDisplayNotes().contains(title)) {
                        getDisplayNotes().remove(title);
                    }
                    if (getNotes().contains(title)) {
                        getNotes().remove(title);
                    }
                    if (adapter.getData().contains(title)) {
                        adapter.getData().remove(title);
                    }
                }
                chapters.clear();
            }
            // The selection is cleared only after the loop, because the loop iterates over it.
            hasDeleted = true;
            noteCount -= getSelectedNotes().size();
            getSelectedNotes().clear();
            adapter.notifyDataSetChanged();
            updateDeleteExportButtons();
        } else if (getSelectedNotes().size() == getDisplayNotes().size()) {
            if (getPageCount() < getPage()) {
                goBack(true);
            } else {
                goBack(true);
            }
        }
        updateNotesCount();
        updateColorCounts();
    }

    /**
     * Reads two extras from the returned Intent. Operation code 10004 removes currentNote, and any
     * private-state value other than -1 is written to the matching row. Exceptions from either
     * step are printed and swallowed.
     */
    private void applyResult(Intent intent) {
        try {
            int delete = intent.getIntExtra("KEY_NOTES_DETAIL_GO_BACK_OPERATION", -1);
            if (delete == 10004) {
                removeCurrentNote();
            }

            int privated = intent.getIntExtra("KEY_NOTES_DETAIL_GO_BACK_PRIVATE_MODIFIED", -1);
            if (privated != -1) {
                updatePrivateState(privated);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the row by id rather than by object identity and stops at the first match. It returns
     * early when there is no currentNote or there are no rows.
     */
    private void updatePrivateState(int privated) {
        if (currentNote == null || adapter.getData() == null || adapter.getData().size() <= 0) {
            return;
        }

        for (int i = 0; i < adapter.getData().size(); i++) {
            PersonalCenterNotesListResultEntity.DataBean.ItemsBean bean = adapter.getData().get(i);
            if (bean.getId() == currentNote.getId()) {
                bean.setCanPrivate(privated);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void removeCurrentNote() throws Exception {
        // Removes the note from displayNotes and notes. If a single row then remains in notes and
        // it is a header, the screen closes with the reload result and returns before the counts
        // are updated.
        if (currentNote != null) {
            if (getDisplayNotes() != null && getDisplayNotes().contains(currentNote)) {
                getDisplayNotes().remove(currentNote);
            }
            if (getNotes() != null && getNotes().contains(currentNote)) {
                getNotes().remove(currentNote);
                if (getNotes() != null && getNotes().size() == 1
                        && getNotes().get(0).getItemType() == 2) {
                    goBack(true);
                    return;
                }
            }

            // Gathers the rows in notes that share the removed note's chapter name; a lone header
            // means the chapter is now empty.
            List<PersonalCenterNotesListResultEntity.DataBean.ItemsBean> chapters = new ArrayList<>();

            int size = getNotes().size();
            for (int i = 0; i < size; i++) {
                PersonalCenterNotesListResultEntity.DataBean.ItemsBean notes1 = getNotes().get(i);
                if (TextUtils.equals(currentNote.getChapterName(), notes1.getChapterName())) {
                    chapters.add(notes1);
                }
            }

            // 如果在同一节中且只剩节标题，则删除节标题
            if (chapters.size() == 1 && chapters.get(0).getItemType() == 2) {
                PersonalCenterNotesListResultEntity.DataBean.ItemsBean notesJ = chapters.get(0);
                if (getDisplayNotes().contains(notesJ)) {
                    getDisplayNotes().remove(notesJ);
                }
                if (getNotes().contains(notesJ)) {
                    getNotes().remove(notesJ);
                }
                if (adapter.getData().contains(notesJ)) {
                    adapter.getData().remove(notesJ);
                }
            }
            chapters.clear();

            if (adapter.getData() != null && adapter.getData().contains(currentNote)) {
                adapter.getData().remove(currentNote);
                adapter.notifyDataSetChanged();
                setDeletedFlag(true);
            }
            // noteCount drops by one for any non-null currentNote, whether or not the adapter
            // still held that row.
            noteCount--;
        }
        updateNotesCount();
        updateColorCounts();
    }

    /**
     * Pushes the edit flag to the adapter and redraws every row so the selection controls appear
     * or disappear.
     */
    private void updateAdapterEditMode() {
        adapter.setEditMode(isEditMode());
        adapter.notifyDataSetChanged();
    }

    /**
     * The bottom bar shows only in edit mode, and its buttons are refreshed each time it is shown.
     */
    private void updateBottomBar() {
        if (isEditMode()) {
            bottomLayout.setVisibility(View.VISIBLE);
            updateDeleteExportButtons();
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * In edit mode the back arrow gives way to the select-all button, rightTv reads done, and the
     * title shows a selection count starting at 0. Leaving edit mode restores the back arrow, the
     * export label and the book name.
     */
    private void updateToolBar() {
        if (isEditMode()) {
            backIv.setVisibility(View.GONE);
            leftTv.setVisibility(View.VISIBLE);
            rightTv.setText("完成");
            updateTitleCount(0);
        } else {
            backIv.setVisibility(View.VISIBLE);
            leftTv.setVisibility(View.GONE);
            rightTv.setText("导出");
            titleTv.setText(ebookName);
        }
    }

    private void updateTitleCount(int count) {
        titleTv.setText(String.format(getResources().getString(R.string.select_note_format_str), Integer.valueOf(count)));
    }

    /**
     * Counts the non-header rows in the adapter. When the selection is at least that large, select
     * mode turns on and the left button offers cancel; otherwise it offers select all. Example:
     * with 5 notes, 5 selected turns it on and 4 turns it off.
     */
    private void refreshSelectState() {
        if (getSelectedNotes() != null && adapter != null) {
            int notesCount = 0;
            for (PersonalCenterNotesListResultEntity.DataBean.ItemsBean item : adapter.getData()) {
                if (item.getItemType() != 2) {
                    notesCount++;
                }
            }
            if (getSelectedNotes().size() >= notesCount) {
                setSelectMode(true);
            } else if (getSelectedNotes().size() < notesCount) {
                setSelectMode(false);
            }
            setSelectAllText(isSelectMode());
        }
    }

    private void setSelectAllText(boolean isSelectAllText) {
        if (isSelectAllText) {
            leftTv.setText(R.string.cancel);
        } else {
            leftTv.setText(R.string.personal_center_notes_list_select_all_str);
        }
    }

    /**
     * Flips the bean's flag and keeps selectedNotes matching it without duplicates. It then
     * refreshes the left button, the bottom buttons and the title count.
     */
    void toggleNoteSelect(PersonalCenterNotesListResultEntity.DataBean.ItemsBean bean) {
        boolean beenSelected = !bean.getBeenSelected();
        bean.setBeenSelected(beenSelected);
        if (beenSelected) {
            if (!getSelectedNotes().contains(bean)) {
                getSelectedNotes().add(bean);
            }
        } else if (getSelectedNotes().contains(bean)) {
            getSelectedNotes().remove(bean);
        }
        refreshSelectState();
        updateDeleteExportButtons();
    }

    /**
     * With a selection, both buttons get their active colors and become clickable; with none, they
     * turn grey and unclickable. The title always shows the selection size.
     */
    private void updateDeleteExportButtons() {
        if (getSelectedNotes().size() > 0) {
            deleteTv.setTextColor(getResources().getColor(R.color.main_text_color));
            deleteTv.setClickable(true);
            exportTv.setTextColor(getResources().getColor(R.color.tomato));
            exportTv.setClickable(true);
        } else if (getSelectedNotes().size() == 0) {
            deleteTv.setTextColor(getResources().getColor(R.color.color_BFBFBF));
            deleteTv.setClickable(false);

            exportTv.setTextColor(getResources().getColor(R.color.color_BFBFBF));
            exportTv.setClickable(false);
        }
        updateTitleCount(getSelectedNotes().size());
    }

    /**
     * Sets the deleting flag, which blocks clicks and refresh until showDeleteResult clears it. It
     * then sends the selected ids, with the book and document ids, in a background request.
     */
    final void deleteSelectedNotes() {
        setLoading(true);
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < getSelectedNotes().size(); i++) {
            ids.add(Long.valueOf(getSelectedNotes().get(i).getId()));
        }
        RouterEvent deleteNotesRequest = new DeleteNotesRequest(this.ebookId, this.documentId, ids);
        deleteNotesRequest.setCallBack(new NotesDeleteCallback(this, this));
        Router.executeBackground(deleteNotesRequest);
    }

    /**
     * 取消当前已选择的笔记
     */
    private void clearSelection() {
        // Resets each bean's flag before emptying the list, so the rows lose their check state on
        // the next redraw.
        if (getSelectedNotes() != null && getSelectedNotes().size() > 0) {
            int size = getSelectedNotes().size();
            for (int i = 0; i < size; i++) {
                getSelectedNotes().get(i).setBeenSelected(false);
            }
            getSelectedNotes().clear();
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // A missing ebookId (-1) or an empty book name calls finish(). finish does not stop this
        // method, so the remaining extras are still read and onCreate continues.
        editMode = false;
        if (getIntent() != null) {
            ebookId = getIntent().getLongExtra("ebookId", -1);
            if (ebookId == -1) {
                finish();
            }
            ebookName = getIntent().getStringExtra("ebookName");
            bookName = ebookName;
            if (TextUtils.isEmpty(bookName)) {
                finish();
            }
            ebookAuthor = getIntent().getStringExtra("ebookAutor");
            documentId = getIntent().getLongExtra("documnetId", -1);
        }
        // Restores the last saved sort mode, defaulting to JDBookNoteTag's chapter-mode constant.
        sortMode = SpUtils.getInt(BaseApplication.getJDApplication(), SpKey.READER_NOTE_SORT, JDBookNoteTag.NOTE_SORT_CHAPTER_MODE);
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new NotesListRefreshListener());
    }

    /**
     * rightTv starts unclickable; applySort, filterByColor and the popup's dismiss listener make
     * it clickable.
     */
    private void initToolBar() {
        titleTv.setText(ebookName);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText("导出");
        rightTv.setClickable(false);
        leftTv.setVisibility(View.GONE);
        leftTv.setText(R.string.personal_center_notes_list_select_all_str);
    }

    private void initViews() {
        backIv = (ImageView) findViewById(R.id.toolBar_back_iv);
        titleTv = (TextView) findViewById(R.id.toolBar_title_tv);
        leftTv = (TextView) findViewById(R.id.toolBar_left_tv);
        rightTv = (TextView) findViewById(R.id.toolBar_right_tv);

        notesTotalTv = (TextView) findViewById(R.id.personalcenter_notes_list_notes_total_tv);
        colorSelectTv = (TextView) findViewById(R.id.personalcenter_notes_list_color_show_selection_tv);
        sortSelectTv = (TextView) findViewById(R.id.personalcenter_notes_list_sort_show_selection_tv);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        bottomLayout = (LinearLayout) findViewById(R.id.personalcenter_notes_list_bottom_layout);
        deleteTv = (TextView) findViewById(R.id.personalcenter_notes_list_bottom_delete_tv);
        exportTv = (TextView) findViewById(R.id.personalcenter_notes_list_bottom_export_tv);
        emptyLayout = (EmptyLayout) findViewById(R.id.emptyLayout);
        emptyLayout.setErrorClickListener(new NotesRetryListener());

        // Monochrome screens get no color filter and never see the guide. Elsewhere the guide
        // appears once, because its flag is written false as soon as it is displayed.
        if (DeviceInfoUtils.isMonochromeScreen()) {
            colorSelectTv.setVisibility(View.GONE);
        } else {
            if (SpUtils.getBoolean(this, SpKey.READER_NOTE_COLOR_GUIDE, true)) {
                View guideLayout = findViewById(R.id.personal_note_list_guide_layout);
                ImageView guideImg = (ImageView) findViewById(R.id.personal_note_list_guide_img);
                guideImg.setImageDrawable(getResources().getDrawable(R.mipmap.personal_note_guide));
                guideLayout.setVisibility(View.VISIBLE);
                guideLayout.setOnClickListener(new HideViewClickListener(guideLayout));
                SpUtils.putBoolean(this, SpKey.READER_NOTE_COLOR_GUIDE, false);
            }
        }
        refreshLayout.setEnabled(false);

        backIv.setOnClickListener(this);
        leftTv.setOnClickListener(this);
        rightTv.setOnClickListener(this);
        deleteTv.setOnClickListener(this);
        exportTv.setOnClickListener(this);
        bottomLayout.setVisibility(View.GONE);
        // 设置刷新颜色
        refreshLayout.setColorSchemeColors(Color.BLACK);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts over the notes list; later setNewData calls replace its data with
        // other lists.
        adapter = new PersonalCenterNotesListAdapter(getNotes());
        adapter.setOnItemClickListener(new NotesItemClickListener(this));
        adapter.setOnItemChildClickListener(new NotesItemChildClickListener());

        recyclerView.setAdapter(adapter);
        // The delete confirm dialog is built once here and reused for every delete.
        deleteDialog = new BottomDialog(this, "确认删除？", "确认", "取消", new NotesDeleteDialogListener());

        View colorPopupView = LayoutInflater.from(this).inflate(R.layout.menu_note_color_pop_layout, null, false);
        redTv = (TextView) colorPopupView.findViewById(R.id.menu_note_red);
        yellowTv = (TextView) colorPopupView.findViewById(R.id.menu_note_yellow);
        greenTv = (TextView) colorPopupView.findViewById(R.id.menu_note_green);
        blueTv = (TextView) colorPopupView.findViewById(R.id.menu_note_blue);
        setColorListeners();

        // The popup is fixed at 162 by 208 dp. It is focusable and touchable outside, so a tap
        // outside dismisses it and fires NotesFilterDismissListener.
        colorPopup = new AnimatedPopupWindow(ScreenUtils.dip2px(application, 162.0F), ScreenUtils.dip2px(application, 208.0F));
        colorPopup.setTouchable(true);
        colorPopup.setFocusable(true);
        colorPopup.setOutsideTouchable(true);
        colorPopup.setContentView(colorPopupView);
        colorPopup.setBackgroundDrawable(new ColorDrawable(0xffffff));
        colorPopup.setOnDismissListener(new NotesFilterDismissListener());

        sortSelectTv.setOnClickListener(new NotesSortClickListener());
        notesTotalTv.setText("");

        colorSelectTv.setOnClickListener(new NotesFilterClickListener());
        updateSortText();
    }

    public List<PersonalCenterNotesListResultEntity.DataBean.ItemsBean> getNotes() {
        return notes;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setDeleting(boolean deleting) {
        this.deleting = deleting;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setDeletedFlag(boolean deletedFlag) {
        this.hasDeleted = deletedFlag;
    }

    public boolean isHasDeleted() {
        return hasDeleted;
    }

    public HashSet<String> getChapterKeys() {
        return chapterKeys;
    }

    public List<PersonalCenterNotesListResultEntity.DataBean.ItemsBean> getSelectedNotes() {
        return selectedNotes;
    }

    public List<PersonalCenterNotesListResultEntity.DataBean.ItemsBean> getDisplayNotes() {
        return displayNotes;
    }

    /**
     * 选中或不选中所有
     *
     * @param selected 选中或不选中
     */
    private void selectAll(boolean selected) {
        // Header rows are skipped. Selecting adds only notes not already in selectedNotes, and
        // deselecting removes only notes that are present.
        List<PersonalCenterNotesListResultEntity.DataBean.ItemsBean> data = adapter.getData();
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                PersonalCenterNotesListResultEntity.DataBean.ItemsBean bean = data.get(i);
                if (bean.getItemType() != 2) {
                    bean.setBeenSelected(selected);
                    if (selected && !getSelectedNotes().contains(bean)) {
                        getSelectedNotes().add(bean);
                    } else if (!selected && getSelectedNotes().contains(bean)) {
                        getSelectedNotes().remove(bean);
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        goBack(false);
    }

    @Override
    public void onClick(View v) {
        // While a delete runs, every click only shows the wait toast.
        if (deleting) {
            ToastUtils.showToast(getContext(), "正在删除,请稍候");
        } else {
            int id = v.getId();
            if (id == R.id.toolBar_back_iv) {
                goBack(false);
            } else if (id == R.id.toolBar_left_tv) {
                // 全选
                selectMode = !selectMode;
                // selectMode has just flipped and is applied to every note row. updateBottomBar
                // then refreshes the buttons and the title count.
                selectAll(selectMode);
                setSelectAllText(selectMode);
                updateBottomBar();
            } else if (id == R.id.toolBar_right_tv) {
                refreshEditState();
            } else if (id == R.id.personalcenter_notes_list_bottom_delete_tv) {
                // Delete needs a network connection and a non-empty selection before the confirm
                // dialog appears.
                if (!NetWorkUtils.isNetworkConnected(application)) {
                    ToastUtils.showToast(application, application.getResources().getString(R.string.network_connect_error));
                } else if (getSelectedNotes() == null || getSelectedNotes().size() == 0) {
                    ToastUtils.showToast(getContext(), "请选择要删除的笔记！");
                } else {
                    deleteDialog.show();
                }

            } else if (id == R.id.personalcenter_notes_list_bottom_export_tv) {
                if (getSelectedNotes() == null || getSelectedNotes().size() == 0) {
                    ToastUtils.showToast(getContext(), "请选择要导出的笔记！");
                } else {
                    // The export dialog is created lazily on first use and reused; its listener
                    // leads to exportNotes.
                    if (exportDialog == null) {
                        exportDialog = new ExportNoteDialog(this);
                        exportDialog.setExportListener(new ExportNoteDialogCallback());
                    }
                    exportDialog.show();
                }
            }
        }
    }

    /**
     * A showing export dialog is dismissed first. Outside edit mode, or when a reload is forced,
     * the screen finishes with RESULT_OK; otherwise back only leaves edit mode.
     */
    private void goBack(boolean needLoad) {
        if (exportDialog != null && exportDialog.isShowing()) {
            exportDialog.dismiss();
        } else if (!isEditMode() || needLoad) {
            Intent data = new Intent();
            // Result codes: 10002 when needLoad is true; otherwise 10001 plus the residual
            // noteCount when something was deleted. The deleted count is always attached.
            if (needLoad) {
                data.putExtra("KEY_NOTES_GO_BACK_DELETE_RESULT", 10002);
            } else if (isHasDeleted()) {
                data.putExtra("KEY_NOTES_GO_BACK_DELETE_RESULT", 10001);
                data.putExtra("KEY_NOTES_GO_BACK_DELETED_RESIDUAL", noteCount);
            }
            data.putExtra("KEY_NOTES_GO_BACK_DELETED_COUNT", deletedCount);
            setResult(RESULT_OK, data);
            finish();
        } else {
            refreshEditState();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Only request code 20002 with RESULT_OK and non-null data is handled.
            if (requestCode == 20002 && data != null) {
                applyResult(data);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_center_notes_list);
        // Order matters. initData supplies ebookName and sortMode, which initViews and initToolBar
        // display. initViews creates the adapter and the refresh layout that initRefresh and
        // loadNotes use.
        initData();
        initViews();
        initToolBar();
        initRefresh();

        // Without a network no request is sent, and the empty layout shows its no-network state,
        // whose retry goes to NotesRetryListener.
        if (NetWorkUtils.isNetworkConnected(this)) {
            loadNotes(false);
        } else {
            ToastUtils.showToast(BaseApplication.getJDApplication(), getResources().getString(R.string.network_connect_error));
            emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);
        }
    }

    /**
     * 按章节排序时，在每章的第一条笔记前插入章节标题
     */
    private List<PersonalCenterNotesListResultEntity.DataBean.ItemsBean> buildItems(List<PersonalCenterNotesListResultEntity.DataBean.ItemsBean> notes) {
        // In chapter sort with an empty chapterKeys, notes from chapters A, A, B produce [header
        // A, a1, a2, header B, b1]; in time sort no headers are added. A null or empty input gives
        // an empty list.
        List<PersonalCenterNotesListResultEntity.DataBean.ItemsBean> result = new ArrayList<>();
        if (!(notes == null || notes.size() == 0)) {
            for (int i = 0; i < notes.size(); i++) {
                PersonalCenterNotesListResultEntity.DataBean.ItemsBean bean = notes.get(i);
                // The key joins chapterItemref and chapterName, so chapters with the same name but
                // different refs get separate headers.
                String key = bean.getChapterItemref() + bean.getChapterName();
                if (ebookId > 0) {
                    if (!(getChapterKeys() == null || getChapterKeys().contains(key) || sortMode != 0)) {
                        PersonalCenterNotesListResultEntity.DataBean.ItemsBean title = new PersonalCenterNotesListResultEntity.DataBean.ItemsBean();
                        title.setChapterName(bean.getChapterName());
                        title.setType(2);
                        result.add(title);
                        getChapterKeys().add(key);
                    }
                } else if (!(getChapterKeys() == null || getChapterKeys().contains(key) || sortMode != 0)) {
                    PersonalCenterNotesListResultEntity.DataBean.ItemsBean title = new PersonalCenterNotesListResultEntity.DataBean.ItemsBean();
                    title.setChapterName(bean.getChapterName());
                    title.setType(2);
                    result.add(title);
                    getChapterKeys().add(key);
                }
                // 设置为普通笔记，非节标题
                bean.setType(1);
                // Each input bean is marked type 1 in place, so the same objects held in
                // displayNotes carry that type as well.
                result.add(bean);
            }
        }

        return result;
    }

    private void updateNotesCount() {
        if (getDisplayNotes() != null) {
            notesTotalTv.setText(String.format(getResources().getString(R.string.notes_count_format), Integer.valueOf(noteCount)));
        }
    }

    private void setLoading(boolean isSelectLoading) {
        setDeleting(isSelectLoading);
    }

    /**
     * Clears the deleting flag, then shows either a success toast or the message passed in.
     */
    void showDeleteResult(boolean success, String message) {
        setLoading(false);
        StringBuilder builder = new StringBuilder();
        if (success) {
            builder.append("删除成功");
        } else {
            builder.append(message);
        }
        ToastUtils.showToast(getContext(), builder.toString());
    }

    /**
     * Raw notes go to displayNotes and the built rows to notes. toReplace swaps the adapter data;
     * otherwise rows are appended only when the page had notes.
     */
    void appendNotes(boolean toReplace, List<PersonalCenterNotesListResultEntity.DataBean.ItemsBean> notesIn) {
        int notesCount = notesIn == null ? 0 : notesIn.size();
        List<PersonalCenterNotesListResultEntity.DataBean.ItemsBean> notesIn3 = buildItems(notesIn);
        if (getNotes() != null) {
            getNotes().addAll(notesIn3);
        }
        if (getDisplayNotes() != null && notesIn != null) {
            getDisplayNotes().addAll(notesIn);
        }

        if (toReplace) {
            adapter.setNewData(notesIn3);
        } else if (notesCount > 0) {
            adapter.addData(notesIn3);
        }

        // Load-more ends when the page just added equals pageCount, and page increments
        // afterwards. Example with pageCount 2: page 1 gives loadMoreComplete, page 2 gives
        // loadMoreEnd, leaving page at 3.
        if (getPageCount() == getPage()) {
            adapter.loadMoreEnd(false);
        } else {
            adapter.loadMoreComplete();
        }

        page++;
    }

    /**
     * Rebuilds colorGroups from displayNotes, keyed by NOTE_COLORS value. A markColor outside 0..3
     * counts as index 0, so a note with markColor 7 lands in the first color's bucket.
     */
    public void updateColorCounts() {
        this.colorGroups.clear();
        List<PersonalCenterNotesListResultEntity.DataBean.ItemsBean> notes = getDisplayNotes();
        if (notes != null) {
            for (PersonalCenterNotesListResultEntity.DataBean.ItemsBean note : notes) {
                int colorIndex = note.getMarkColor();
                if (colorIndex < 0 || colorIndex > 3) {
                    colorIndex = 0;
                }
                List<PersonalCenterNotesListResultEntity.DataBean.ItemsBean> bean = this.colorGroups.get(JDBookNoteTag.NOTE_COLORS[colorIndex]);
                if (bean == null) {
                    bean = new ArrayList<>();
                    this.colorGroups.put(JDBookNoteTag.NOTE_COLORS[colorIndex], bean);
                }
                bean.add(note);
            }
        }
        List<PersonalCenterNotesListResultEntity.DataBean.ItemsBean> redNotes = this.colorGroups.get(JDBookNoteTag.NOTE_COLORS[0]);
        List<PersonalCenterNotesListResultEntity.DataBean.ItemsBean> yellowNotes = this.colorGroups.get(JDBookNoteTag.NOTE_COLORS[1]);
        List<PersonalCenterNotesListResultEntity.DataBean.ItemsBean> greenNotes = this.colorGroups.get(JDBookNoteTag.NOTE_COLORS[2]);
        List<PersonalCenterNotesListResultEntity.DataBean.ItemsBean> blueNotes = this.colorGroups.get(JDBookNoteTag.NOTE_COLORS[3]);
        // Each tab is deselected, enabled only when its bucket has notes, and labelled with its
        // count, using 0 when the bucket is absent.
        this.redTv.setSelected(false);
        this.redTv.setEnabled(redNotes != null && redNotes.size() > 0);
        this.redTv.setText(redNotes == null ? "0条笔记" : redNotes.size() + "条笔记");

        this.yellowTv.setSelected(false);
        this.yellowTv.setEnabled(yellowNotes != null && yellowNotes.size() > 0);
        this.yellowTv.setText(yellowNotes == null ? "0条笔记" : yellowNotes.size() + "条笔记");

        this.greenTv.setSelected(false);
        this.greenTv.setEnabled(greenNotes != null && greenNotes.size() > 0);
        this.greenTv.setText(greenNotes == null ? "0条笔记" : greenNotes.size() + "条笔记");

        this.blueTv.setSelected(false);
        this.blueTv.setEnabled(blueNotes != null && blueNotes.size() > 0);
        this.blueTv.setText(blueNotes == null ? "0条笔记" : blueNotes.size() + "条笔记");
    }

    /**
     * Always requests page 1 with the current sort mode, and load-more stays off until appendNotes
     * settles it. The refresh argument only decides whether the spinner shows.
     */
    void loadNotes(boolean refresh) {
        refreshLayout.setRefreshing(refresh);
        setPage(1);
        adapter.setEnableLoadMore(false);
        RouterEvent routerEvent = new NotesListRequest(getPage(), pageSize, ebookId, documentId, sortMode);
        routerEvent.setCallBack(new NotesListLoadCallback(this, this));
        Router.executeBackground(routerEvent);
    }

    /**
     * An index outside 0..3 becomes 0. Tapping the active color again sets colorFilter to 0 and
     * shows every display note; another color shows its bucket, or an empty list when it has none.
     */
    public void filterByColor(int colorIndex) {
        if (colorIndex < 0 || colorIndex > 3) {
            colorIndex = 0;
        }
        List<PersonalCenterNotesListResultEntity.DataBean.ItemsBean> notes = null;
        boolean selectedColors = this.colorFilter == JDBookNoteTag.NOTE_COLORS[colorIndex];
        if (selectedColors) {
            this.colorFilter = 0;
            notes = getDisplayNotes();
        } else {
            this.colorFilter = JDBookNoteTag.NOTE_COLORS[colorIndex];
            notes = this.colorGroups.get(this.colorFilter);
        }
        updateColorSelection(this.colorFilter);
        rightTv.setClickable(true);

        // noteCount becomes the size of the shown list, or 0 when the bucket is absent.
        noteCount = notes != null ? notes.size() : 0;
        notesTotalTv.setText(String.format(getResources().getString(R.string.notes_count_format), Integer.valueOf(this.noteCount)));

        // notes and chapterKeys are cleared so buildItems reinserts a header for each chapter. The
        // list is shown in its stored order, without calling sortNotes.
        if (this.getNotes() != null) {
            this.getNotes().clear();
        }
        if (this.getChapterKeys() != null) {
            this.getChapterKeys().clear();
        }
        List<PersonalCenterNotesListResultEntity.DataBean.ItemsBean> result = buildItems(notes);
        this.adapter.setNewData(result);
        emptyLayout.setShowStatus(EmptyLayout.ShowStatus.HIDE);

        if (this.colorPopup != null) {
            this.colorPopup.dismiss();
        }
    }

    /**
     * A tab is marked selected only when its NOTE_COLORS value equals index.
     */
    private void updateColorSelection(int index) {
        this.redTv.setSelected(index == JDBookNoteTag.NOTE_COLORS[0]);
        this.yellowTv.setSelected(index == JDBookNoteTag.NOTE_COLORS[1]);
        this.greenTv.setSelected(index == JDBookNoteTag.NOTE_COLORS[2]);
        this.blueTv.setSelected(index == JDBookNoteTag.NOTE_COLORS[3]);
    }

}
