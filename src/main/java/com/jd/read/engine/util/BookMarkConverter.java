package com.jd.read.engine.util;

import com.jd.read.engine.entity.EngineBookMark;
import com.jd.read.engine.entity.EngineBookNote;
import com.jd.read.engine.entity.EngineBookmarkType;
import com.jd.read.engine.entity.OtherNote;
import com.jd.read.engine.jni.BookmarkInfo;
import com.jd.read.engine.jni.CatalogNewJ;
import com.jd.read.engine.util.catalog.CatalogChapter;
import com.weltetia.app.reader.data.database.dao.book.JDBookMark;
import com.weltetia.app.reader.data.database.dao.book.JDBookNote;
import com.weltetia.app.reader.data.database.dao.util.JDBookNoteTag;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Converts between the stored marks and notes, the reader's list entries and the engine's
 * BookmarkInfo.
 */
public class BookMarkConverter {

    public static List<CatalogChapter> toChapterList(String bookPath, ArrayList<CatalogNewJ> catalog) {
        List<CatalogChapter> list = new ArrayList<>();
        if (catalog == null) {
            return list;
        }
        for (CatalogNewJ entry : catalog) {
            CatalogChapter chapter = new CatalogChapter();
            chapter.setChapterId(entry.getId());
            chapter.setTitle(entry.getTitle());
            chapter.setIndex(entry.getiNum());
            chapter.setLevel(entry.level);
            chapter.setSize(entry.size);
            chapter.setFileSize(entry.size);
            chapter.setHref(entry.getHref());
            chapter.setExists(entry.isHaveFile);
            list.add(chapter);
        }
        return list;
    }

    public static EngineBookMark toEngineBookMark(JDBookMark mark) {
        EngineBookMark m = new EngineBookMark();
        m.setId(mark.getId() == null ? 0 : mark.getId());
        m.setChapterId(mark.getChapterId());
        m.setChapterIndex(mark.getChapterIndex());
        m.setChapterTitle(mark.getChapterTitle());
        m.setStartParaIndex(mark.getStartParaIndex());
        m.setStartOffsetInPara(mark.getStartOffsetInPara());
        m.setDigest(mark.getDigest());
        m.setUpdateAt(mark.getUpdateAt());
        return m;
    }

    public static List<EngineBookMark> toEngineBookMarks(List<JDBookMark> marks, long bookRowId) {
        List<EngineBookMark> list = new ArrayList<>();
        if (marks != null) {
            for (JDBookMark mark : marks) {
                if (mark.getBookRowId() == bookRowId && mark.getType() == EngineBookmarkType.BK_MANUALBOOKMARK.ordinal()) {
                    list.add(toEngineBookMark(mark));
                }
            }
        }
        return list;
    }

    public static EngineBookNote toEngineBookNote(JDBookNote note) {
        EngineBookNote n = new EngineBookNote();
        n.setId(note.getId() == null ? 0 : note.getId());
        n.setChapterId(note.getChapterId());
        n.setChapterIndex(note.getChapterIndex());
        n.setChapterTitle(note.getChapterTitle());
        n.setStartParaIndex(note.getStartParaIndex());
        n.setStartOffsetInPara(note.getStartOffsetInPara());
        n.setEndParaIndex(note.getEndParaIndex());
        n.setEndOffsetInPara(note.getEndOffsetInPara());
        n.setDigest(note.getDigest());
        n.setComments(note.getComments());
        n.setNoteColor(note.getNoteColor());
        n.setIsPrivate(note.getIsPrivate());
        n.setCreateTime(note.getCreateTime());
        n.setUpdateAt(note.getUpdateAt());
        return n;
    }

    public static List<EngineBookNote> toEngineBookNotes(List<JDBookNote> notes, long bookRowId) {
        List<EngineBookNote> list = new ArrayList<>();
        if (notes != null) {
            for (JDBookNote note : notes) {
                if (note.getBookRowId() == bookRowId) {
                    list.add(toEngineBookNote(note));
                }
            }
        }
        return list;
    }

    /** The notes of one chapter. */
    public static List<EngineBookNote> toEngineNotes(List<JDBookNote> notes, int chapterIndex) {
        List<EngineBookNote> list = new ArrayList<>();
        if (notes != null) {
            for (JDBookNote note : notes) {
                if (note.getChapterIndex() == chapterIndex) {
                    list.add(toEngineBookNote(note));
                }
            }
        }
        return list;
    }

    public static BookmarkInfo toBookmarkInfo(EngineBookMark mark) {
        BookmarkInfo info = new BookmarkInfo();
        info.iId = (int) mark.getId();
        info.iType = EngineBookmarkType.BK_MANUALBOOKMARK.ordinal();
        info.iChapterIndex = mark.getChapterIndex();
        info.strsectionName = mark.getChapterId();
        info.iparagraph = info.iStartParagraph = mark.getStartParaIndex();
        info.iWordFirst = mark.getStartOffsetInPara();
        info.strContent = mark.getDigest();
        return info;
    }

    public static BookmarkInfo toBookmarkInfo(int id, EngineBookNote note) {
        BookmarkInfo info = toNoteInfo(id, note);
        info.iType = EngineBookmarkType.BK_AUTOBOOKMARK.ordinal();
        return info;
    }

    /** A stored note as the engine draws it. */
    public static BookmarkInfo toNoteInfo(int id, EngineBookNote note) {
        BookmarkInfo info = new BookmarkInfo();
        info.iId = id;
        info.iType = note.getComments() == null || note.getComments().isEmpty()
                ? EngineBookmarkType.BK_LINEBOOKMARK.ordinal() : EngineBookmarkType.BK_COMMENTBOOKMARK.ordinal();
        info.iChapterIndex = note.getChapterIndex();
        info.strsectionName = note.getChapterId();
        info.iparagraph = info.iStartParagraph = note.getStartParaIndex();
        info.iEndParagraph = note.getEndParaIndex();
        info.iWordFirst = note.getStartOffsetInPara();
        info.iWordEnd = note.getEndOffsetInPara();
        info.iLineColor = JDBookNoteTag.getColor(note.getNoteColor());
        info.strContent = note.getDigest();
        info.strNote = note.getComments();
        return info;
    }

    public static BookmarkInfo toBookmarkInfo(OtherNote note) {
        BookmarkInfo info = new BookmarkInfo();
        info.iId = (int) note.getId();
        info.iType = EngineBookmarkType.BK_COMMENTBOOKMARK.ordinal();
        info.iparagraph = info.iStartParagraph = info.iEndParagraph = note.getPara_index();
        info.strContent = note.getContent();
        info.strNote = note.getContent();
        return info;
    }

    /** The user's own new note, shown among other readers' notes. */
    public static OtherNote toOtherNote(BookmarkInfo info, int isPrivate) {
        OtherNote note = new OtherNote();
        note.setId(info.iId);
        note.setContent(info.strNote);
        note.setPersonal(true);
        note.setPara_index(info.iStartParagraph);
        note.setWritten_at(System.currentTimeMillis());
        return note;
    }
}
