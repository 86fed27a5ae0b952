/*
 * Receives callbacks from the native reader engine and turns them into actions on the ReaderEngine
 * and its activity. OnEventFinish reads m_eCallBackType as a bit mask and tests several
 * independent groups in sequence. One event can therefore trigger a redraw, a note or link action,
 * a chapter change, a tap or image action, an end-of-book action and a toast together.
 * OnHasChapter reports whether the neighbouring chapter is ready and starts a load when it isn't.
 * The two refresh callbacks post messages 8 and 10 with a delay of 50.
 */
package com.jd.read.engine.reader;

import android.os.Bundle;
import android.text.TextUtils;

import com.jd.read.engine.entity.EngineBookmarkType;
import com.jd.read.engine.jni.BookmarkInfo;
import com.jd.read.engine.jni.EventCallBackData;
import com.jd.read.engine.jni.LinkInfo;
import com.jd.read.engine.jni.ReaderCallback;
import com.jd.read.engine.menu.ReaderOtherNotesFragment;
import com.jd.read.engine.reader.chapter.ChapterSource;
import com.weltetia.app.reader.data.database.dao.util.JDBookNoteTag;
import com.weltetia.app.reader.router.command.note.DeleteBookMarkEventParams;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.util.List;

class ReaderEventCallback implements ReaderCallback
{
    final ReaderEngine controller;

    ReaderEventCallback(ReaderEngine engine)
    {
        this.controller = engine;
    }

    /**
     * A result of 0 resets the engine's flags; any other result is ignored.
     */
    public void OnDrawPageFinish(int result)
    {
        if (result == 0) {
            this.controller.resetFlags();
        }

    }

    public void OnEventFinish(EventCallBackData data)
    {
        // Bit 1 requests a redraw of the read view, independent of all the other bits.
        if ((data.m_eCallBackType & 1) != 0) {
            this.controller.readView.requestRender();
        }

        // This chain is exclusive: 2048 takes precedence over 16, which takes precedence over
        // 4096, 8192 and 2. For example, a mask of 2048 plus 16 only resets note mode.
        if ((data.m_eCallBackType & 2048) != 0) {
            this.controller.noteController.resetToReadMode();
        } else if ((data.m_eCallBackType & 16) != 0) {
            // m_iType selects the note action. Type 0 posts a link, 1 is a comment note, 2 is a
            // new selection, 3 and 5 are a line bookmark, 4 toggles a colour, and 6 to 8 open a
            // notes list or show a toast; other values do nothing.
            int type = data.m_iType;
            if (type == 0) {
                // The link's source and destination are both set to the event's source point.
                LinkInfo link = new LinkInfo();
                link.link = "#footnote1";
                link.kinds = 1;
                link.content = data.m_strMessage;
                link.x = link.dx = data.m_iSrcPosX;
                link.y = link.dy = data.m_iSrcPosY;
                this.controller.postLinkInfo(link);
            } else if (type == 1) {
                // Rebuilds a comment bookmark from the event data, with the line colour fixed at
                // -1.
                BookmarkInfo bookmark = new BookmarkInfo();
                bookmark.setiId(data.m_uDataTwo);
                bookmark.setiType(EngineBookmarkType.BK_COMMENTBOOKMARK.ordinal());
                bookmark.setStrContent(data.m_strContent);
                bookmark.setStrNote(data.m_strMessage);
                bookmark.setiLineColor(-1);
                this.controller.syncNoteView(bookmark, data.m_iSrcPosX, data.m_iSrcPosY, data.m_iDstPosY, data.m_iRelPosY);
            } else if (type == 2) {
                // An empty message means nothing is selected, so note mode is left instead of
                // starting a note.
                if (!TextUtils.isEmpty(data.m_strMessage)) {
                    BookmarkInfo bookmark = new BookmarkInfo();
                    bookmark.setStrContent(data.m_strMessage);
                    // Drag and press positions are stored on the note controller before
                    // beginNewNote is called.
                    this.controller.noteController.setDragPosition(data.m_iDstPosX, data.m_iDstPosY);
                    this.controller.noteController.setPressPosition((float)data.m_iRelPosX, (float)data.m_iRelPosY);
                    this.controller.noteController.beginNewNote(bookmark, data.m_iSrcPosX, data.m_iSrcPosY, data.m_iDstPosY, data.m_iRelPosY);
                } else {
                    this.controller.noteController.resetToReadMode();
                }
            } else if (type != 3 && type != 5) {
                if (type == 4) {
                    // An m_uData of 0 carries no line, so only note mode is reset. Otherwise the
                    // line's bookmark colour is toggled when the engine returns a line for it.
                    if (data.m_uData != 0) {
                        BookmarkInfo lineInfo = this.controller.docView.getLineInfo(data.m_uData);
                        if (lineInfo != null) {
                            this.controller.noteController.toggleBookmarkColor(lineInfo);
                        }
                    }

                    this.controller.noteController.resetToReadMode();
                } else {
                    List<BookmarkInfo> notes;
                    if (type == 6) {
                        // Type 6 queries notes with -2 and lists them for the paragraph in
                        // m_uDataTwo with noteType 0; nothing opens when the result is null or
                        // empty.
                        notes = this.controller.docView.getCurPageChapterNoteCount(-2L);
                        if (notes != null && notes.size() > 0) {
                            // Copies the note ids in list order for the fragment.
                            int[] bookmarkIds = new int[notes.size()];

                            for (int i = 0; i < notes.size(); ++i) {
                                bookmarkIds[i] = notes.get(i).getiId();
                            }

                            int paraIndex = data.m_uDataTwo;
                            Bundle bundle = new Bundle();
                            bundle.putInt("noteType", 0);
                            bundle.putInt("pageParaIndex", paraIndex);
                            bundle.putIntArray("bookmarkIds", bookmarkIds);
                            bundle.putInt("pointY", data.m_iDstPosY);
                            this.controller.activity.showFragment(ReaderOtherNotesFragment.class, ReaderOtherNotesFragment.class.getName(), true, bundle);
                        }
                    } else if (type == 7) {
                        // Type 7 lists the current page's notes with noteType 1 and passes the
                        // page number as pageParaIndex.
                        int curPage = this.controller.docView.getCurPage();
                        notes = this.controller.docView.getCurPageChapterNoteCount(curPage);
                        if (notes != null && notes.size() > 0) {
                            int[] bookmarkIds = new int[notes.size()];

                            for (int i = 0; i < notes.size(); ++i) {
                                bookmarkIds[i] = notes.get(i).getiId();
                            }

                            Bundle bundle = new Bundle();
                            bundle.putInt("noteType", 1);
                            bundle.putInt("pageParaIndex", curPage);
                            bundle.putIntArray("bookmarkIds", bookmarkIds);
                            this.controller.activity.showFragment(ReaderOtherNotesFragment.class, ReaderOtherNotesFragment.class.getName(), true, bundle);
                        }
                    } else if (type == 8) {
                        // Type 8 shows a toast and leaves note mode.
                        ToastUtils.showToast(this.controller.activity.getAppContext(), "垂直翻页暂不支持划线");
                        this.controller.noteController.resetToReadMode();
                    }
                }
            } else {
                // Types 3 and 5 build a line bookmark. Content and note are taken from
                // m_strMessage and m_strContent, swapped relative to type 1, and the colour is
                // looked up from m_uData.
                BookmarkInfo bookmark = new BookmarkInfo();
                bookmark.setiId(data.m_uDataTwo);
                bookmark.setiType(EngineBookmarkType.BK_LINEBOOKMARK.ordinal());
                bookmark.setStrContent(data.m_strMessage);
                bookmark.setStrNote(data.m_strContent);
                bookmark.setiLineColor(JDBookNoteTag.getColor(data.m_uData));
                this.controller.noteController.setDragPosition(data.m_iDstPosX, data.m_iDstPosY);
                this.controller.noteController.setPressPosition((float)data.m_iRelPosX, (float)data.m_iRelPosY);
                this.controller.syncNoteView(bookmark, data.m_iSrcPosX, data.m_iSrcPosY, data.m_iDstPosY, data.m_iRelPosY);
            }
        } else if ((data.m_eCallBackType & 4096) != 0) {
            // Bit 4096 saves a manual bookmark through the activity, and AddBookmarkCallback
            // handles the result.
            this.controller.activity.saveBookmarkAt(EngineBookmarkType.BK_MANUALBOOKMARK.ordinal(), new AddBookmarkCallback(this, this.controller.activity));
        } else if ((data.m_eCallBackType & 8192) != 0) {
            // Bit 8192 deletes the bookmark whose id is m_uData through a background router call,
            // and DeleteBookmarkCallback handles the result.
            long bookmarkId = data.m_uData;
            RouterEvent event = new DeleteBookMarkEventParams(bookmarkId);
            event.setCallBack(new DeleteBookmarkCallback(this, this.controller.activity));
            Router.executeBackground(event);
        } else if ((data.m_eCallBackType & 2) != 0) {
            String url = data.m_strMessage;
            if (!TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"))) {
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                bundle.putBoolean("addCommonParams", false);
                ActivityRouter.startActivityWithBundle(this.controller.activity, ActivityTag.JD_WEBVIEW_ACTIVITY, bundle);
            }
        }

        // Bit 4 opens the chapter in m_uData when it differs from lastChapterIndex; otherwise it
        // re-requests that chapter at the current page.
        if ((data.m_eCallBackType & 4) != 0) {
            if (this.controller.lastChapterIndex != data.m_uData) {
                this.controller.openChapter(data.m_uData);
            } else {
                this.controller.requestChapter(data.m_uData, this.controller.getCurPage(), true, false);
            }
        }

        // Bit 256 saves the reading position first, then opens m_uData only if it is a different
        // chapter.
        if ((data.m_eCallBackType & 256) != 0) {
            this.controller.saveReadPosition();
            if (this.controller.lastChapterIndex != data.m_uData) {
                this.controller.openChapter(data.m_uData);
            }
        }

        // Showing an image at the source point takes precedence over handling a plain tap.
        if ((data.m_eCallBackType & 64) != 0) {
            this.controller.showImageAt(data.m_iSrcPosX, data.m_iSrcPosY);
        } else if ((data.m_eCallBackType & 128) != 0) {
            this.controller.handleTap(data.m_iSrcPosX, data.m_iSrcPosY);
        }

        // Bit 512 shows the first page only when the current chapter is 0 or below. Bit 1024
        // navigates only from the last chapter, for example chapter 9 when there are 10 chapters.
        if ((data.m_eCallBackType & 512) != 0) {
            if (this.controller.docView.getCurChapter() <= 0) {
                this.controller.activity.showFirstPage();
            }
        } else if ((data.m_eCallBackType & 1024) != 0) {
            int curChapter = this.controller.docView.getCurChapter();
            int curPage = this.controller.docView.getCurPage();
            if (curChapter >= this.controller.docView.getChapterCount() - 1) {
                this.controller.activity.navigateToChapter(curChapter, curPage);
            }
        }

        // Only one of the two limit toasts is shown, and the first one tested takes precedence.
        if ((data.m_eCallBackType & 131072) == 131072) {
            ToastUtils.showToast(this.controller.activity.getApplication(), "所选内容已超出单次限制");
        } else if ((data.m_eCallBackType & 262144) == 262144) {
            ToastUtils.showToast(this.controller.activity.getApplication(), "无法进行跨章操作");
        }

        // Bit 524288 shows m_strMessage as a text note, independent of the other groups.
        if ((data.m_eCallBackType & 524288) != 0) {
            this.controller.showTextNote(data.m_strMessage);
        }

    }

    /**
     * Checks the neighbouring chapter: chapterIndex 4 with forward true checks 5, and with forward
     * false checks 3.
     */
    public boolean OnHasChapter(int chapterIndex, boolean forward)
    {
        if (forward) {
            ++chapterIndex;
        } else {
            --chapterIndex;
        }

        ChapterSource chapterSource = this.controller.getChapterSource();
        // Chapter not available yet: start loading it and report it as missing
        if (!chapterSource.isChapterReady(chapterIndex)) {
            int page;
            // In vertical scrolling mode, the current bookmark, when one exists, is passed as the
            // open target instead of a page number.
            if (SpUtils.getBoolean(this.controller.activity, SpKey.READER_SETTING_ANIM_VERTICAL,
                    false)) {
                BookmarkInfo bookmark = this.controller.currentBookmark();
                if (bookmark != null) {
                    this.controller.openChapterWithTarget(chapterIndex, bookmark);
                } else {
                    page = this.controller.docView.getCurPage();
                    // Sources without partial loading always request page 0, so a current page of
                    // 7 becomes 0.
                    if (!chapterSource.supportsPartialLoad()) {
                        page = 0;
                    }

                    this.controller.requestChapterAt(chapterIndex, page);
                }
            } else {
                page = this.controller.docView.getCurPage();
                if (!chapterSource.supportsPartialLoad()) {
                    page = 0;
                }

                this.controller.requestChapterAt(chapterIndex, page);
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Posts message 8 with isMandatory set, with a delay argument of 50.
     */
    public void OnRequestRefresh()
    {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isMandatory", true);
        this.controller.postMessage(8, bundle, 50L);
    }

    /**
     * Posts message 10 with isCatalogPageNum set, with a delay argument of 50.
     */
    public void OnRequestRefreshCatalogPageNum()
    {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCatalogPageNum", true);
        this.controller.postMessage(10, bundle, 50L);
    }
}
