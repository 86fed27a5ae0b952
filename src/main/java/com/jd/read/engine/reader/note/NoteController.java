/*
 * Coordinates the reader's notes and highlights, creating, recolouring, commenting, deleting,
 * sharing and copying the note for the current selection. It keeps three stores in step: the
 * native DocView, the read view manager's cache of EngineBookNote objects, and database events
 * sent through Router.executeBackground. The shared state is currentBookmark. beginNewNote,
 * openNoteEditor and startNoteReview set it, and most other methods read it; when it is null, the
 * text getters fall back to selectedText. A new note takes an id from allocateNoteId, is applied
 * through onSelectOperation and is then published as a SaveBookNoteEvent, while an existing note
 * goes through updateBookNote and an UpdateBookNoteEvent. Most user actions finish in
 * resetToReadMode.
 */
package com.jd.read.engine.reader.note;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.jd.app.reader.R;
import com.jd.read.engine.activity.EngineReaderActivity;
import com.jd.read.engine.entity.EngineBookNote;
import com.jd.read.engine.entity.OtherNote;
import com.jd.read.engine.jni.BookmarkInfo;
import com.jd.read.engine.jni.CatalogNewJ;
import com.jd.read.engine.jni.DocView;
import com.jd.read.engine.reader.ReaderMode;
import com.jd.read.engine.ui.BookReadView;
import com.jd.read.engine.util.BookMarkConverter;
import com.weltetia.app.reader.data.database.dao.util.JDBookNoteTag;
import com.weltetia.app.reader.jdreadershare.util.NoteShareView;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.command.note.DeleteBookNoteEventParams;
import com.weltetia.app.reader.router.event.read.SaveBookNoteEvent;
import com.weltetia.app.reader.router.command.sync.UpdateBookNoteEvent;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.util.List;

// 笔记控制器（核心类）
public class NoteController {

    /**
     * Package-visible so DismissListener can hide the activity menu when the share dialog closes.
     */
    EngineReaderActivity activity;
    public boolean isEditing = false; // 编辑状态
    /**
     * Package-visible because SaveBookmarkCallback reaches the read view manager through it.
     */
    BookReadView readView;
    private int viewWidth;
    private int viewHeight;
    private DocView docView;
    private ReaderNoteMenu menu;
    /**
     * Id from the most recent allocateNoteId call. processSelectedNote uses it when the native
     * layer returns id 0, and toggleBookmarkColor uses it to tell the note that was just created
     * apart from older saved notes.
     */
    private int lastNoteId;
    /**
     * Text returned by getNoteContentText and copied by copyNoteText when there is no
     * currentBookmark.
     */
    String selectedText;
    /**
     * processSelectedNote and setDictEnabled pass (int) dragY and (int) pressY to showMenu as its
     * two anchor coordinates.
     */
    float pressX, pressY;
    float dragX = 0f, dragY = 0f;
    /**
     * Set by openNoteEditor and startNoteReview from the start point of the tapped note.
     */
    float noteStartX = 0f, noteStartY = 0f;

    /**
     * Recomputed by beginNewNote and startNoteReview and passed to every showMenu call from this
     * class.
     */
    private boolean isHorizontalSelection;
    private BookmarkInfo currentBookmark; // 当前处理的笔记

    /**
     * The menu is built with the same width and height; setViewSize keeps it in step later on.
     */
    public NoteController(EngineReaderActivity activity, final BookReadView readView, DocView docView, int width, int height) {
        this.activity = activity;
        this.readView = readView;
        this.docView = docView;
        this.viewWidth = width;
        this.viewHeight = height;

        menu = new ReaderNoteMenu(this, activity, readView, width, height);
    }

    private void updateReadView() {
        // Posts message code 8 to the read view manager. Each path here that changes a note's
        // state or look calls this afterwards.
        readView.getReadViewManager().postEmptyMessage(8);
    }

    /**
     * The id is kept in lastNoteId so that later code can match a note the native layer returns
     * with id 0.
     */
    public int allocateNoteId() {
        lastNoteId = readView.getReadViewManager().generateId();
        return lastNoteId;
    }

    /**
     * Acts only on a saved note (id above 0). The database record is cleared only if the native
     * delete succeeds, and read mode is restored even when there was nothing to delete.
     */
    public void deleteNote() {
        if (currentBookmark != null && currentBookmark.iId > 0) {
            boolean result = this.docView.deleteBookNote(currentBookmark.iId);
            if (result) {
                clearNoteRecord(currentBookmark);
            }
            // Cleared only after clearNoteRecord, which reads currentBookmark, so these two steps
            // must keep this order.
            currentBookmark = null;
            // 刷新视图
            updateReadView();
        }
        resetToReadMode();
    }

    /**
     * Unlike resetToReadMode, this leaves the reader mode and isEditing unchanged.
     */
    public void dismissPopups() {
        menu.hideMenu();
        menu.hideComment();
    }

    public void resetToReadMode() {
        readView.setReaderMode(ReaderMode.READ);
        menu.hideMenu();
        menu.hideComment();
        isEditing = false;
    }

    public String getNoteComment() {
        if (currentBookmark != null) {
            return currentBookmark.strNote;
        }
        return "";
    }

    public String getNoteContentText() {
        if (currentBookmark != null) {
            return currentBookmark.strContent;
        }
        return selectedText;
    }

    /**
     * 当前笔记是否公开
     */
    public boolean isPublicNote() {
        // A privacy flag of 0 means public. A missing cached note or a negative flag also counts
        // as public: for example, -1 is clamped to 0 and the method returns true. With no current
        // note it also returns true.
        if (currentBookmark != null) {
            EngineBookNote engineBookNote = activity.getReadViewManager().getBookNote(currentBookmark.getiId());
            int setPrivacy = 0;
            if (engineBookNote != null) {
                setPrivacy = engineBookNote.getIsPrivate();
            }
            setPrivacy = setPrivacy < 0 ? 0 : setPrivacy;
            return setPrivacy == 0;
        }
        return true;
    }

    /**
     * A saved note is re-applied with operation 0 and then shared. Otherwise processSelectedNote
     * first creates the note (endNote true) and the dialog opens afterwards.
     */
    public void shareNote() {
        DismissListener listener = new DismissListener(this);
        // Sharing is enabled only when the book source code is 0.
        boolean share = activity.getBookFrom() == 0;
        if (currentBookmark != null && currentBookmark.getiId() > 0) {
            this.docView.onSelectOperation(0, currentBookmark.iId, JDBookNoteTag.getColorType(currentBookmark.iLineColor), currentBookmark.strNote);
            NoteShareView shareDialog = new NoteShareView(activity);
            // Long.parseLong throws NumberFormatException if the server id is not a plain decimal
            // number.
            long bookId = Long.parseLong(activity.getBookServerId());
            String bookName = activity.getBookName();
            String authorName = activity.getBookAuthor();
            String bookCover = activity.getBookCover();
            long nowtime = System.currentTimeMillis();
            // The DismissListener built above hides the activity menu once this dialog closes.
            shareDialog.shareNote(share, 13, bookId, bookName, authorName, bookCover, currentBookmark.strContent, currentBookmark.strNote, nowtime, listener);
            updateReadView();
            resetToReadMode();
        } else {
            // An empty message and -1 publish the note with privacy 1. endNote true also returns
            // to read mode before the dialog opens.
            processSelectedNote("", -1, true, false);
            // The dialog opens whenever currentBookmark is non-null after the creation attempt.
            if (currentBookmark != null) {
                NoteShareView shareDialog = new NoteShareView(activity);
                long bookId = Long.parseLong(activity.getBookServerId());
                String bookName = activity.getBookName();
                String authorName = activity.getBookAuthor();
                String bookCover = activity.getBookCover();
                long nowtime = System.currentTimeMillis();
                shareDialog.shareNote(share, 13, bookId, bookName, authorName, bookCover, currentBookmark.strContent, currentBookmark.strNote, nowtime, listener);
            }
        }
    }

    public void setPressPosition(float x, float y) {
        pressX = x;
        pressY = y;
    }

    public void setDragPosition(float x, float y) {
        dragX = x;
        dragY = y;
    }

    /**
     * Takes the selection without switching reader mode and shows the menu in colour mode (first
     * argument true, colour -1). If the dictionary preference is on, the dictionary panel opens as
     * well.
     */
    public void beginNewNote(BookmarkInfo bookmark, int startX, int startY, int endX, int endY) {
        currentBookmark = bookmark;
        isHorizontalSelection = Math.abs(startY - endX) > Math.abs(endY - startY);
        // 显示菜单
        boolean dictEnabled = SpUtils.getBoolean
                (activity, SpKey.READER_NOTE_DICT_V2, false);
        menu.showMenu(true, -1, dictEnabled, endX, endY, isHorizontalSelection);
        if (dictEnabled) {
            menu.showDictionaryPanel();
        }
    }

    /**
     * Passes the new size on to the menu so that popup anchors match the resized view.
     */
    public void setViewSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        menu.setAnchorSize(width, height);
    }

    /**
     * Opens the comment popup for an existing note. The cached note's colour replaces the
     * bookmark's own colour, and its privacy flag is used when present.
     */
    public void openNoteEditor(BookmarkInfo bookmark, int startX, int startY, int endX, int endY) {
        readView.setReaderMode(ReaderMode.NOTE);
        noteStartX = startX;
        noteStartY = startY;
        currentBookmark = bookmark;
        EngineBookNote engineBookNote = activity.getReadViewManager().getBookNote(bookmark.getiId());
        int setPrivacy = 1;
        if (engineBookNote != null) {
            setPrivacy = engineBookNote.getIsPrivate();
            currentBookmark.setiLineColor(engineBookNote.getNoteColor());
        }

        // Here a missing or negative privacy flag defaults to 1, while isPublicNote treats the
        // same case as public (0).
        setPrivacy = setPrivacy < 0 ? 1 : setPrivacy;
        menu.showCommentPopup(bookmark, endX, endY, setPrivacy);
    }

    /**
     * lineColor is a colour type index, which getColor turns into the stored line colour. Nothing
     * changes if there is no current note or the native update returns null.
     */
    public void changeNoteColor(int lineColor) {
        if (currentBookmark == null) {
            return;
        }
        BookmarkInfo bookmark = this.docView.updateBookNote(currentBookmark.iId, lineColor, currentBookmark.strNote);
        if (bookmark != null) {
            bookmark.iLineColor = JDBookNoteTag.getColor(lineColor);
            currentBookmark = bookmark;
            // Because currentBookmark was just reassigned, the same object serves as both the
            // before and the after state. Passing -1 leaves the privacy flag out of the event.
            sendNoteUpdate(currentBookmark, bookmark, -1);
            EngineBookNote engineBookNote = activity.getReadViewManager().getBookNote(currentBookmark.getiId());
            if (engineBookNote != null) {
                // Updates the cached note so that openNoteEditor later shows the new colour.
                engineBookNote.setNoteColor(bookmark.iLineColor);
            }
            updateReadView();
        }
    }

    /**
     * A saved note is deleted by the database id of its cached EngineBookNote, and nothing is sent
     * if it is not cached. An unsaved note is deleted by book row, chapter, type and
     * paragraph/offset range.
     */
    private void clearNoteRecord(BookmarkInfo bookmarkInfo) {
        if (bookmarkInfo == null) {
            return;
        }
        if (bookmarkInfo.getiId() > 0) {
            // 发送删除事件给本地Dao。
            EngineBookNote engineBookNote = readView.getReadViewManager().getBookNote(bookmarkInfo.getiId());
            if (engineBookNote != null) {
                Router.executeBackground(new DeleteBookNoteEventParams(new Long[]{engineBookNote.getId()}));
            }
        } else {
            DeleteBookNoteEventParams deleteBookNoteEventParams = new DeleteBookNoteEventParams(Long.valueOf(activity.getBookRowId()));
            deleteBookNoteEventParams.setChapterId(bookmarkInfo.strsectionName);
            deleteBookNoteEventParams.setNoteType(bookmarkInfo.iType);
            deleteBookNoteEventParams.setStartParagraph(bookmarkInfo.iStartParagraph);
            deleteBookNoteEventParams.setStartOffset(bookmarkInfo.iWordFirst);
            deleteBookNoteEventParams.setEndParagraph(bookmarkInfo.iEndParagraph);
            deleteBookNoteEventParams.setEndOffset(bookmarkInfo.iWordEnd);
            Router.executeBackground(deleteBookNoteEventParams);
        }

        readView.getReadViewManager().addBookmarkNote(currentBookmark, -1L);
    }

    /**
     * An existing note (id above 0) only gets its comment and privacy updated. A new note gets an
     * id, is applied natively with its colour type and is published with the given privacy.
     */
    public void saveNoteText(String strNote, int privacy, boolean keepEditing) {
        BookmarkInfo bookmark = currentBookmark;
        if (bookmark == null) {
            return;
        }
        if (bookmark.iId > 0) {
            updateNoteText(bookmark, strNote, privacy);
        } else {
            // The id is assigned before onSelectOperation so the native call receives it.
            bookmark.iId = allocateNoteId();
            currentBookmark.strNote = strNote;
            int lineColor = currentBookmark.iLineColor;
            // A line colour of -1 means no colour yet, so the saved preference is used. For
            // example, if the preference is unset, the colour type is 3.
            int colorType = lineColor == -1
                    ? SpUtils.getInt(activity, SpKey.READER_NOTE_COLOR_TYPE, 3)
                    : JDBookNoteTag.getColorType(lineColor);
            // The native layer may return null. Publishing is then skipped and the keepEditing
            // branch finds no cached note.
            currentBookmark = this.docView.onSelectOperation(0, currentBookmark.iId, colorType, strNote);
            if (currentBookmark != null) {
                publishNote(currentBookmark, privacy);
            }
        }
        readView.requestRender();
        // keepEditing true keeps the popup open and writes the privacy flag into the cached note
        // so isPublicNote reads it. PrivacyToggleListener saves this way.
        if (keepEditing) {
            EngineBookNote engineBookNote = currentBookmark == null ? null : activity.getReadViewManager().getBookNote(currentBookmark.getiId());
            if (engineBookNote != null) {
                engineBookNote.setIsPrivate(privacy);
            }
        } else {
            resetToReadMode();
        }
    }

    /**
     * Creates a note from the current native selection using the preferred colour type. endNote
     * decides between returning to read mode and showing the menu again.
     */
    public void processSelectedNote(final String message, final int forceNoteType, final boolean endNote, boolean isShowComment) {
        // 从SP获取
        int mode = SpUtils.getInt
                (activity, SpKey.READER_NOTE_COLOR_TYPE, 3);
        // An id is used up on every call, even when the native operation then fails.
        int markId = allocateNoteId();
        BookmarkInfo bookmark = this.docView.onSelectOperation(0, markId, mode, message);
        // A failed creation returns to read mode only when endNote is true; otherwise the current
        // state is left as it was.
        if (bookmark == null) {
            if (endNote) {
                // 创建笔记不成功，返回阅读模式。
                updateReadView();
                resetToReadMode();
            }
            return;
        }
        // 处理新建的笔记
        if (bookmark.getiId() == 0) {
            bookmark.setiId(lastNoteId);
        }
        currentBookmark = bookmark;
        // 新建笔记
        if (forceNoteType == -1) {
            publishNote(bookmark, 1);
            updateReadView();
        } else {
            publishNote(bookmark, forceNoteType);
            // 刷新视图
            updateReadView();
        }
        if (endNote) {
            resetToReadMode();
        } else {
            if (isShowComment) {
                menu.showMenu(false, mode, false, (int) dragY, (int) pressY, isHorizontalSelection);

            } else {
                menu.showMenu(false, mode, false, (int) dragY, (int) pressY, isHorizontalSelection);
            }
        }
    }

    /**
     * Redraws the menu with the new dictionary state and saves it, so later beginNewNote and
     * startNoteReview calls read the same preference.
     */
    public void setDictEnabled(boolean colorMode, boolean enabled) {
        menu.showMenu(colorMode, -1, enabled, (int) dragY, (int) pressY, isHorizontalSelection);
        SpUtils.putBoolean(activity, SpKey.READER_NOTE_DICT_V2, enabled);
    }

    /**
     * Returns true when it closed an open menu or comment popup. False leaves the back press to
     * the caller.
     */
    public boolean handleBackPress() {
        if (menu.isMenuShown()) {
            resetToReadMode();
            menu.hideMenu();
            return true;
        }
        if (menu.isCommentShown()) {
            resetToReadMode();
            menu.hideComment();
            return true;
        }
        return false;
    }

    /**
     * Builds a note from typed text at one paragraph. iType 1 makes a thought (type 211) placed by
     * page index; any other value makes an annotation (type 2) in the preferred colour, covering
     * paragraph iParagraphIndex to itself.
     */
    public void addNoteFromText(String strNodeName, int iColorType, int iType, int iParagraphIndex) {
        BookmarkInfo bookmark = new BookmarkInfo();
        bookmark.setStrNote(strNodeName);
        bookmark.setStrsectionName(activity.getReadViewManager().getCurrentCatalog().getId());
        if (1 == iType) {
            bookmark.setiType(211);//想法
            activity.getReadViewManager().getDocView().setBookNoteByPageIndex(bookmark, iParagraphIndex, "", strNodeName);
        } else {
            bookmark.setiType(2);//批注
            bookmark.setiLineColor(JDBookNoteTag.getColor(SpUtils.getInt(activity, SpKey.READER_NOTE_COLOR_TYPE, 3)));
            activity.getReadViewManager().getDocView().setLineByParagraphIndex(bookmark, iParagraphIndex, iParagraphIndex, 0, "", strNodeName);

        }
        // iColorType becomes the privacy flag, and iType 1 reaches the addNewNote branch below.
        syncNoteToView(bookmark, iColorType, iType, iParagraphIndex);
    }

    /**
     * Saves the note like publishNote does, but without node paths and with a callback that
     * ignores the result. It then adds the note to the view layer.
     */
    public void syncNoteToView(BookmarkInfo bookmarkInfo, int colorType, int forceNoteType, int paragrahIndex) {
        SaveBookNoteEvent event = new SaveBookNoteEvent(activity.getBookRowId(), bookmarkInfo.getiType());
        event.setCallBack(new NoteRefreshCallback(this, activity));
        int number = bookmarkInfo.iChapterIndex;
        event.setChapterIndex(number);
        event.setChapterId(bookmarkInfo.strsectionName);
        List<CatalogNewJ> list = activity.getCatalogList();
        // Falls back to the index as text when it is outside the catalog. For example, index 12
        // with 10 entries gives "12", and -1 gives "-1".
        String catalogTitle = bookmarkInfo.iChapterIndex + "";
        if (number >= 0 && number < list.size()) {
            catalogTitle = list.get(number).getTitle();
        }
        event.setChapterTitle(catalogTitle);
        event.setContent(bookmarkInfo.strContent);

        event.setStartParagraph(bookmarkInfo.iStartParagraph);
        event.setStartOffset(bookmarkInfo.iWordFirst);
        event.setEndParagraph(bookmarkInfo.iEndParagraph);
        event.setEndOffset(bookmarkInfo.iWordEnd);
        event.setLineColor(bookmarkInfo.iLineColor);
        event.setNote(bookmarkInfo.strNote);
        event.setIsPrivate(colorType);
        Router.executeBackground(event);
        OtherNote otherNote = BookMarkConverter.toOtherNote(bookmarkInfo, colorType);
        // forceNoteType 1 marks the OtherNote as type 1 and adds it through addNewNote; any other
        // value goes through addNoteToView.
        if (1 != forceNoteType) {
            // 添加笔记到层中
            readView.getReadViewManager().addNoteToView(otherNote, paragrahIndex);
        } else {
            otherNote.setNote_type((byte) 1);
            readView.getReadViewManager().addNewNote(otherNote, paragrahIndex);
        }
    }

    /**
     * An empty comment keeps the old text. A note with no colour (-1) sends colour type -1 to the
     * native update. forceType becomes the privacy flag.
     */
    private void updateNoteText(BookmarkInfo before, String comment, int forceType) {
        String newComment = TextUtils.isEmpty(comment) ? before.strNote : comment;
        int colorType = before.iLineColor != -1 ? JDBookNoteTag.getColorType(before.iLineColor) : -1;
        BookmarkInfo bookmark = this.docView.updateBookNote(before.iId, colorType, newComment);

        if (bookmark != null) {
            sendNoteUpdate(before, bookmark, forceType);
        }
    }

    /**
     * The database record is found by id when before is saved and cached; otherwise it is found by
     * before's chapter and position. After sending, the cache is refreshed with the updated
     * bookmark.
     */
    private void sendNoteUpdate(BookmarkInfo before, BookmarkInfo bookmark, int forceNoteType) {
        UpdateBookNoteEvent noteEvent = null;

        if (before.getiId() > 0) {
            EngineBookNote engineBookNote = readView.getReadViewManager().getBookNote(bookmark.getiId());
            if (engineBookNote != null) {
                noteEvent = new UpdateBookNoteEvent(activity.getBookRowId(), engineBookNote.getId());
            } else {
                noteEvent = new UpdateBookNoteEvent(activity.getBookRowId(), before.strsectionName, before.iStartParagraph, before.iWordFirst, before.iEndParagraph, before.iWordEnd);
            }
        } else {
            noteEvent = new UpdateBookNoteEvent(activity.getBookRowId(), before.strsectionName, before.iStartParagraph, before.iWordFirst, before.iEndParagraph, before.iWordEnd);
        }
        noteEvent.setStartNodePath(bookmark.strStartNodePath);
        noteEvent.setEndNodePath(bookmark.strEndNodePath);

        // New positions replace before's only when both paragraphs are above 0. For example, a
        // start paragraph of 0 keeps the old range in the event.
        if (bookmark.iStartParagraph > 0 && bookmark.iEndParagraph > 0) {
            noteEvent.setStartParagraph(bookmark.iStartParagraph);
            noteEvent.setStartOffset(bookmark.iWordFirst);
            noteEvent.setEndParagraph(bookmark.iEndParagraph);
            noteEvent.setEndOffset(bookmark.iWordEnd);
        }
        noteEvent.setStartNodePath(bookmark.strStartNodePath);
        noteEvent.setEndNodePath(bookmark.strEndNodePath);

        noteEvent.setContent(bookmark.strContent);
        noteEvent.setNote(bookmark.strNote);
        noteEvent.setLineColor(bookmark.iLineColor);
        JDBookNoteTag.getColorType(bookmark.iLineColor);
        // -1 leaves privacy out of the event, so the stored flag is unchanged.
        if (forceNoteType != -1) {
            noteEvent.setIsPrivate(forceNoteType);
        }
        Router.executeBackground(noteEvent);
        // 更新数据库笔记后，更新书籍一来数据。
        readView.getReadViewManager().addBookmarkNote(bookmark, -1L);
    }

    /**
     * A saved note other than the one just created loses its colour (-1) and is updated with
     * privacy 1. A new note, or the one just created, takes the preferred colour and is published
     * with privacy 1.
     */
    public void toggleBookmarkColor(BookmarkInfo bookmarkInfo) {
        if (bookmarkInfo.iId > 0 && bookmarkInfo.iId != lastNoteId) {
            bookmarkInfo.iLineColor = -1;
            sendNoteUpdate(bookmarkInfo, bookmarkInfo, 1);
        } else {
            int sp = SpUtils.getInt
                    (activity, SpKey.READER_NOTE_COLOR_TYPE, 3);
            bookmarkInfo.iLineColor = JDBookNoteTag.getColor(sp);
            publishNote(bookmarkInfo, 1);
        }
    }

    /**
     * forceNoteType is sent as the privacy flag. On success, SaveBookmarkCallback links the
     * bookmark to its new database row through addBookmarkNote. A null bookmark is ignored.
     */
    public void publishNote(BookmarkInfo bookmarkInfo, int forceNoteType) {
        if (bookmarkInfo == null) {
            return;
        }
        // 发送事件给本地Dao。
        SaveBookNoteEvent event = new SaveBookNoteEvent(activity.getBookRowId(), bookmarkInfo.iType);
        event.setCallBack(new SaveBookmarkCallback(this, activity, bookmarkInfo));
        int number = bookmarkInfo.iChapterIndex;
        event.setChapterIndex(number);
        event.setChapterId(bookmarkInfo.strsectionName);
        List<CatalogNewJ> list = activity.getCatalogList();
        String catalogTitle = bookmarkInfo.iChapterIndex + "";
        if (number >= 0 && number < list.size()) {
            catalogTitle = list.get(number).getTitle();
        }
        event.setChapterTitle(catalogTitle);
        event.setContent(bookmarkInfo.strContent);
        event.setStartParagraph(bookmarkInfo.iStartParagraph);
        event.setStartOffset(bookmarkInfo.iWordFirst);
        event.setEndParagraph(bookmarkInfo.iEndParagraph);
        event.setEndOffset(bookmarkInfo.iWordEnd);
        event.setLineColor(bookmarkInfo.iLineColor);
        event.setNote(bookmarkInfo.strNote);
        event.setStartNodePath(bookmarkInfo.strStartNodePath);
        event.setEndNodePath(bookmarkInfo.strEndNodePath);
        event.setIsPrivate(forceNoteType);
        Router.executeBackground(event);
    }

    /**
     * Copies the note's quoted text, or selectedText when there is no note. Empty content does
     * nothing at all, not even the return to read mode.
     */
    public void copyNoteText() {
        String content = currentBookmark != null ? currentBookmark.strContent : selectedText;
        if (!TextUtils.isEmpty(content)) {
            // 限制过长的拷贝内容
            if (content.length() > 4000) {
                content = content.substring(0, 4000);
            }
            int sdk = Build.VERSION.SDK_INT;
            // Devices before Honeycomb only have the older text ClipboardManager.
            if (sdk >= Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setPrimaryClip(ClipData.newPlainText("BookApp", content));
            } else {
                android.text.ClipboardManager clipboardManager = (android.text.ClipboardManager) activity
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setText(content);
            }
            ToastUtils.showToast(activity.getApp(), activity.getResources().getString(R.string.reader_common_copy));
            // With no saved note, the doc view gets operation 2 with zero arguments. A saved note
            // is re-applied with operation 0 and its id, colour type and comment, the same call
            // shareNote makes.
            if (currentBookmark == null || currentBookmark.getiId() == 0) {
                docView.onSelectOperation(2, 0, 0, "");
            } else if (currentBookmark != null) {
                docView.onSelectOperation(0, currentBookmark.iId, JDBookNoteTag.getColorType(currentBookmark.iLineColor), currentBookmark.strNote);
            }
            updateReadView();
            resetToReadMode();
        }
    }

    /**
     * Opens the menu for a tapped existing note in NOTE mode. The note's colour type is used, or
     * the preference when the note has no colour (-1). The menu is not in colour mode (first
     * argument false).
     */
    public void startNoteReview(BookmarkInfo bookmark, int startX, int startY, int endX, int endY) {
        // 激活批注菜单
        readView.setReaderMode(ReaderMode.NOTE);
        noteStartX = startX;
        noteStartY = startY;
        currentBookmark = bookmark;
        isHorizontalSelection = Math.abs(startY - endX) > Math.abs(endY - startY);

        // 显示菜单
        final boolean dictEnabled = SpUtils.getBoolean
                (activity, SpKey.READER_NOTE_DICT_V2, false);
        int color = bookmark.iLineColor;
        int colorMode = color == -1 ? SpUtils.getInt
                (activity, SpKey.READER_NOTE_COLOR_TYPE, 3) : JDBookNoteTag
                .getColorType(color);
        menu.showMenu(false, colorMode, dictEnabled, endX, endY, isHorizontalSelection);
        if (dictEnabled) {
            menu.showDictionaryPanel();
        }
        updateReadView();
    }

}
