// Stand-in for the native reading engine (not served): opens an EPUB/TXT, lays chapters out into pages of plain text and draws the current page;
// a chapter's file is read again as the chapter opens (the reader writes chapters into the package) and a tap on a link's line gives the link.
package com.jd.read.engine.jni;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DocView {

    /** One laid-out line: paragraph index and character range within it. */
    private static class Line {
        final int para, start, end;

        Line(int para, int start, int end) {
            this.para = para;
            this.start = start;
            this.end = end;
        }
    }

    private final Engine engine;
    private ReaderCallback callback;
    private BookText book;
    private String bookPath;
    private final List<List<Line>> pages = new ArrayList<>();
    private int curChapter = -1;
    private int curPage;
    private int width = 1080, height = 1920;
    private int fontSize = 48, rowSpacing = 100, paragraphSpacing = 0;
    private final PageMargins margins = new PageMargins();
    private int bgColor = 0xFFFFFFFF, textColor = 0xFF333333;
    private int pageMode;
    private Bitmap pageBitmap;
    private final Map<Integer, BookmarkInfo> marks = new HashMap<>();
    private ArrayList<SearchFullTextInfo> searchResults = new ArrayList<>();
    private int searchIndex = -1;
    private int ttsStart = -1, ttsEnd = -1, maxTTSLen = 512;
    private Line selected;   // the line a long press selected, until a mark is made of it or it is cancelled
    private List<NoteColor> noteColors = new ArrayList<>();
    private long autoInterval = 25000;
    private int flipType;
    private final android.os.Handler autoTurn = new android.os.Handler(android.os.Looper.getMainLooper());
    private final Runnable autoNext = new Runnable() {
        @Override
        public void run() {
            // auto page-turn: the next page each interval, stopping at the book's end
            if (book != null && NextPage()) {
                autoTurn.postDelayed(this, autoInterval);
            }
        }
    };

    public DocView(Engine engine) {
        this.engine = engine;
        margins.left = margins.right = 60;
        margins.top = margins.bottom = 90;
    }

    public void create() {
    }

    public void destroy() {
        autoTurn.removeCallbacks(autoNext);
        book = null;
        pages.clear();
        if (pageBitmap != null) {
            pageBitmap.recycle();
            pageBitmap = null;
        }
    }

    public void setReaderCallback(ReaderCallback callback) {
        this.callback = callback;
    }

    public void InitDevice() {
    }

    public boolean openBook(String path, String key, String deviceKey, String random, int type) {
        book = BookText.open(path);
        bookPath = path;
        curChapter = -1;
        return book != null;
    }

    public ArrayList<CatalogNewJ> getEpubCatalog() {
        ArrayList<CatalogNewJ> list = new ArrayList<>();
        if (book == null) {
            return list;
        }
        for (int i = 0; i < book.chapters.size(); i++) {
            BookText.Chapter c = book.chapters.get(i);
            CatalogNewJ entry = new CatalogNewJ();
            entry.id = c.id;
            entry.title = c.title;
            entry.href = c.href;
            entry.iNum = i;
            entry.isHaveFile = c.present;
            for (String p : c.paragraphs) {
                entry.size += p.length();
            }
            list.add(entry);
        }
        return list;
    }

    public List<CatalogNewJ> updateEpubCatalog() {
        return getEpubCatalog();
    }

    public List<CatalogNewJ> updateChapterCatalog(String chapterId) {
        return getEpubCatalog();
    }

    public void updateEpubResFile() {
    }

    public void setNetCatalogListSize(long[] sizes) {
    }

    // ---- layout ----

    private List<String> paragraphs() {
        return book == null || curChapter < 0 ? new ArrayList<>() : book.chapters.get(curChapter).paragraphs;
    }

    private void layout() {
        pages.clear();
        int lineHeight = Math.max(1, fontSize * (100 + rowSpacing) / 100);
        int usable = Math.max(lineHeight, height - margins.top - margins.bottom);
        int textWidth = Math.max(fontSize, width - margins.left - margins.right);
        List<Line> page = new ArrayList<>();
        int y = 0;
        List<String> paras = paragraphs();
        for (int p = 0; p < paras.size(); p++) {
            String text = paras.get(p);
            int start = 0;
            do {
                int end = start;
                float w = p >= 0 && start == 0 ? 2 * fontSize : 0;
                while (end < text.length()) {
                    char ch = text.charAt(end);
                    float cw = ch < 0x2E80 ? fontSize * 0.55f : fontSize;
                    if (w + cw > textWidth) {
                        break;
                    }
                    w += cw;
                    end++;
                }
                if (end == start && end < text.length()) {
                    end++;
                }
                if (y + lineHeight > usable && !page.isEmpty()) {
                    pages.add(page);
                    page = new ArrayList<>();
                    y = 0;
                }
                page.add(new Line(p, start, end));
                y += lineHeight;
                start = end;
            } while (start < text.length());
            y += fontSize * paragraphSpacing / 100;
        }
        if (!page.isEmpty() || pages.isEmpty()) {
            pages.add(page);
        }
    }

    private void relayoutKeepingPosition() {
        BookmarkInfo pos = GetCurBkInfo();
        layout();
        if (pos != null) {
            curPage = pageOf(pos.iparagraph, pos.iWordFirst);
        }
        changed();
    }

    private int pageOf(int para, int offset) {
        for (int i = 0; i < pages.size(); i++) {
            for (Line l : pages.get(i)) {
                if (l.para > para || (l.para == para && l.end > offset)) {
                    return i;
                }
            }
        }
        return Math.max(0, pages.size() - 1);
    }

    private void changed() {
        ttsStart = ttsEnd = -1;
        // nothing to redraw until a book is open (settings are applied before the view has its renderer)
        if (callback != null && book != null) {
            EventCallBackData data = new EventCallBackData();
            data.m_eCallBackType = 1;
            callback.OnEventFinish(data);
        }
    }

    private void notify(int type, int data) {
        if (callback != null) {
            EventCallBackData d = new EventCallBackData();
            d.m_eCallBackType = type;
            d.m_uData = data;
            callback.OnEventFinish(d);
        }
    }

    // ---- navigation ----

    public boolean openChapterByIndex(int index) {
        if (book == null || index < 0 || index >= book.chapters.size()) {
            return false;
        }
        book.reload(bookPath, index);
        curChapter = index;
        curPage = 0;
        layout();
        changed();
        return true;
    }

    public boolean openChapterByPath(String path) {
        if (book != null) {
            for (int i = 0; i < book.chapters.size(); i++) {
                String href = book.chapters.get(i).href;
                if (href.equals(path) || href.endsWith("/" + path) || path.endsWith(href)) {
                    return openChapterByIndex(i);
                }
            }
        }
        return false;
    }

    public int goLink(String link) {
        return 0;
    }

    public boolean gotoLink(LinkInfo link) {
        return link != null && link.link != null && openChapterByPath(link.link.split("#")[0]);
    }

    public boolean goToPageIndex(int index) {
        if (index < 0 || index >= pages.size()) {
            return false;
        }
        curPage = index;
        changed();
        return true;
    }

    public boolean NextPage() {
        if (curPage < pages.size() - 1) {
            return goToPageIndex(curPage + 1);
        }
        return NextChapter();
    }

    public boolean PrePage() {
        if (curPage > 0) {
            return goToPageIndex(curPage - 1);
        }
        if (PreChapter()) {
            return goToPageIndex(pages.size() - 1);
        }
        return false;
    }

    public boolean NextChapter() {
        if (book == null || curChapter >= book.chapters.size() - 1) {
            notify(1024, curChapter);
            return false;
        }
        if (callback != null && !callback.OnHasChapter(curChapter, true)) {
            return false;
        }
        return openChapterByIndex(curChapter + 1);
    }

    public boolean PreChapter() {
        if (curChapter <= 0) {
            notify(512, curChapter);
            return false;
        }
        if (callback != null && !callback.OnHasChapter(curChapter, false)) {
            return false;
        }
        return openChapterByIndex(curChapter - 1);
    }

    public int getCurChapter() {
        return curChapter;
    }

    public int getChapterCount() {
        return book == null ? 0 : book.chapters.size();
    }

    public int getCurPage() {
        return curPage;
    }

    public int getPageCount() {
        return pages.size();
    }

    public BookmarkInfo GetCurBkInfo() {
        if (curChapter < 0 || pages.isEmpty()) {
            return null;
        }
        BookmarkInfo info = new BookmarkInfo();
        info.iChapterIndex = curChapter;
        info.strsectionName = book.chapters.get(curChapter).id;
        List<Line> page = pages.get(Math.min(curPage, pages.size() - 1));
        if (!page.isEmpty()) {
            Line first = page.get(0);
            String text = paragraphs().get(first.para);
            info.iparagraph = info.iStartParagraph = first.para;
            info.iWordFirst = first.start;
            info.strContent = text.substring(first.start, Math.min(text.length(), first.start + 50));
        }
        return info;
    }

    public boolean gotoBookmark(BookmarkInfo mark) {
        if (mark == null || book == null) {
            return false;
        }
        int chapter = mark.iChapterIndex;
        if (mark.strsectionName != null) {
            for (int i = 0; i < book.chapters.size(); i++) {
                if (mark.strsectionName.equals(book.chapters.get(i).id)) {
                    chapter = i;
                }
            }
        }
        if (chapter != curChapter && !openChapterByIndex(chapter)) {
            return false;
        }
        curPage = pageOf(Math.max(mark.iparagraph, mark.iStartParagraph), mark.iWordFirst);
        changed();
        return true;
    }

    public void OnEvent(LVEvent event) {
        switch (event.m_eType) {
            case 1:
            case 3:
                if (callback != null) {
                    EventCallBackData d = new EventCallBackData();
                    d.m_eCallBackType = event.m_eType == 1 ? 64 : 128;
                    d.m_iSrcPosX = event.m_iPosX;
                    d.m_iSrcPosY = event.m_iPosY;
                    callback.OnEventFinish(d);
                }
                break;
            case 9:
                select(event.m_iPosX, event.m_iPosY);
                break;
            case 11:
                PrePage();
                break;
            case 13:
                NextPage();
                break;
            case 19:   // auto page-turn interval (ms a page)
                autoInterval = event.m_uData;
                break;
            case 15:
            case 17:
                autoTurn.removeCallbacks(autoNext);
                autoTurn.postDelayed(autoNext, autoInterval);
                break;
            case 16:
            case 18:
                autoTurn.removeCallbacks(autoNext);
                break;
            case 10:
            case 12:
                relayoutKeepingPosition();
                break;
            default:
                break;
        }
    }

    public void reloadPage() {
        relayoutKeepingPosition();
    }

    public void requestRender() {
        DrawFullPage();
    }

    /** Draws the current page as plain text into the page bitmap. Never animates. */
    public boolean DrawFullPage() {
        if (width <= 0 || height <= 0) {
            return false;
        }
        if (pageBitmap == null || pageBitmap.getWidth() != width || pageBitmap.getHeight() != height) {
            pageBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(pageBitmap);
        canvas.drawColor(bgColor);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        paint.setTextSize(fontSize);
        int lineHeight = fontSize * (100 + rowSpacing) / 100;
        float y = margins.top + fontSize;
        if (curPage < pages.size()) {
            List<String> paras = paragraphs();
            for (Line l : pages.get(curPage)) {
                float x = margins.left + (l.start == 0 ? 2 * fontSize : 0);
                canvas.drawText(paras.get(l.para), l.start, l.end, x, y, paint);
                y += lineHeight;
            }
        }
        paint.setTextSize(fontSize * 0.6f);
        canvas.drawText((curPage + 1) + "/" + pages.size(), width - margins.right - 4 * fontSize, height - margins.bottom / 3f, paint);
        if (callback != null) {
            callback.OnDrawPageFinish(0);
        }
        return false;
    }

    public void resize(int w, int h) {
        if (w > 0 && h > 0 && (w != width || h != height)) {
            width = w;
            height = h;
            relayoutKeepingPosition();
        }
    }

    // ---- search ----

    public ArrayList<SearchFullTextInfo> findTextFullSearch(String keyword) {
        ArrayList<SearchFullTextInfo> list = new ArrayList<>();
        if (book == null || keyword == null || keyword.isEmpty()) {
            return list;
        }
        for (int c = 0; c < book.chapters.size(); c++) {
            BookText.Chapter chapter = book.chapters.get(c);
            for (int p = 0; p < chapter.paragraphs.size(); p++) {
                String text = chapter.paragraphs.get(p);
                for (int at = text.indexOf(keyword); at >= 0; at = text.indexOf(keyword, at + keyword.length())) {
                    SearchFullTextInfo info = new SearchFullTextInfo();
                    info.iChapterIndex = c;
                    info.iStartParagraph = info.iNodeIndex = p;
                    info.iStart = at;
                    info.iEnd = at + keyword.length();
                    info.strChapterTitle = chapter.title;
                    info.strChapterFilePath = chapter.href;
                    info.strParagraphId = String.valueOf(p);
                    info.strContent = text.substring(Math.max(0, at - 20), Math.min(text.length(), info.iEnd + 40));
                    info.strSearchKey = keyword;
                    list.add(info);
                }
            }
        }
        searchResults = list;
        searchIndex = -1;
        return list;
    }

    public boolean gotoSearchText(SearchFullTextInfo info) {
        if (info == null || (info.iChapterIndex != curChapter && !openChapterByIndex(info.iChapterIndex))) {
            return false;
        }
        searchIndex = searchResults.indexOf(info);
        curPage = pageOf(info.iStartParagraph, info.iStart);
        changed();
        return true;
    }

    public boolean nextSearchText() {
        return searchIndex + 1 < searchResults.size() && gotoSearchText(searchResults.get(searchIndex + 1));
    }

    public boolean preSearchText() {
        return searchIndex > 0 && gotoSearchText(searchResults.get(searchIndex - 1));
    }

    // ---- read aloud ----

    public void setMaxTTSLen(int len) {
        maxTTSLen = len;
    }

    public void clearTTSCache() {
        ttsStart = ttsEnd = -1;
    }

    private String pageText() {
        StringBuilder sb = new StringBuilder();
        if (curPage < pages.size()) {
            List<String> paras = paragraphs();
            int lastPara = -1;
            for (Line l : pages.get(curPage)) {
                if (lastPara >= 0 && l.para != lastPara) {
                    sb.append('\n');
                }
                sb.append(paras.get(l.para), l.start, l.end);
                lastPara = l.para;
            }
        }
        return sb.toString();
    }

    private static boolean isStop(char c) {
        return "。！？!?；;\n…".indexOf(c) >= 0;
    }

    /**
     * Selects the next or previous sentence of the current page. nextPageType: 1 the page was read out
     * and the next one opened, 2 the previous page is needed, 4 the end of the book.
     */
    public boolean moveSelection(Selection selection, int command, int state) {
        if (book == null) {
            return false;
        }
        selection.clear();
        String text = pageText();
        if (command == ReaderCommand.DCMD_SELECT_PREV_SENTENCE.getNativeId()) {
            if (ttsStart <= 0) {
                selection.nextPageType = 2;
                ttsStart = ttsEnd = -1;
                return true;
            }
            int end = ttsStart;
            int start = end - 1;
            while (start > 0 && !isStop(text.charAt(start - 1))) {
                start--;
            }
            ttsStart = start;
            ttsEnd = end;
        } else {
            int start = Math.max(0, ttsEnd);
            while (start < text.length() && Character.isWhitespace(text.charAt(start))) {
                start++;
            }
            if (start >= text.length()) {
                // the page is read out: the engine turns to the next page itself (1), or the book ends (4)
                boolean last = curChapter >= book.chapters.size() - 1 && curPage >= pages.size() - 1;
                selection.nextPageType = last || !NextPage() ? 4 : 1;
                ttsStart = ttsEnd = -1;
                return true;
            }
            int end = start;
            while (end < text.length() && end - start < maxTTSLen && !isStop(text.charAt(end))) {
                end++;
            }
            ttsStart = start;
            ttsEnd = Math.min(text.length(), end + 1);
        }
        selection.text = text.substring(ttsStart, ttsEnd).trim();
        selection.chapter = String.valueOf(curChapter);
        selection.startPos = curChapter + "/" + curPage + "/" + ttsStart;
        selection.endPos = curChapter + "/" + curPage + "/" + ttsEnd;
        return true;
    }

    // ---- marks and notes (kept in memory; the reader stores them in its database) ----

    public void setBookNoteByPageIndex(BookmarkInfo mark, int index, String content, String note) {
        if (mark != null) {
            marks.put(mark.iId, mark);
        }
    }

    public void setLineByParagraphIndex(BookmarkInfo mark, int startPara, int endPara, int color, String content, String node) {
        if (mark != null) {
            marks.put(mark.iId, mark);
        }
    }

    public BookmarkInfo updateBookNote(int id, int color, String note) {
        BookmarkInfo mark = marks.get(id);
        if (mark != null) {
            mark.iLineColor = color;
            mark.strNote = note;
        }
        return mark;
    }

    public boolean deleteBookNote(int id) {
        return marks.remove(id) != null;
    }

    /** Long press: selects the line under the point and reports it (callback 16, type 2) for the note menu. */
    private void select(int x, int y) {
        int lineHeight = Math.max(1, fontSize * (100 + rowSpacing) / 100);
        int row = (y - margins.top) / lineHeight;
        selected = curPage < pages.size() && y >= margins.top && row < pages.get(curPage).size()
                ? pages.get(curPage).get(row) : null;
        if (callback != null) {
            EventCallBackData d = new EventCallBackData();
            d.m_eCallBackType = 16 | 1;
            d.m_iType = 2;
            d.m_strMessage = selected == null ? "" : paragraphs().get(selected.para).substring(selected.start, selected.end);
            d.m_iSrcPosX = margins.left;
            d.m_iSrcPosY = margins.top + row * lineHeight;
            d.m_iDstPosX = width - margins.right;
            d.m_iDstPosY = d.m_iSrcPosY + lineHeight;
            d.m_iRelPosX = x;
            d.m_iRelPosY = y;
            callback.OnEventFinish(d);
        }
    }

    /**
     * op 0 with a selection makes it a line mark (type 3) with id, colour type and note; op 0 without one
     * applies colour and note to mark id; op 2 cancels the selection.
     */
    public BookmarkInfo onSelectOperation(int op, int id, int color, String note) {
        if (op != 0 || selected == null || marks.containsKey(id)) {
            if (op == 2) {
                selected = null;
            }
            return op == 0 ? updateBookNote(id, color, note) : null;
        }
        BookmarkInfo mark = new BookmarkInfo();
        mark.iId = id;
        mark.iType = 3;
        mark.iChapterIndex = curChapter;
        mark.strsectionName = book.chapters.get(curChapter).id;
        mark.iparagraph = mark.iStartParagraph = mark.iEndParagraph = selected.para;
        mark.iWordFirst = selected.start;
        mark.iWordEnd = selected.end;
        mark.strContent = paragraphs().get(selected.para).substring(selected.start, selected.end);
        mark.strNote = note;
        mark.iLineColor = color >= 0 && color < noteColors.size() ? noteColors.get(color).color : color;
        marks.put(id, mark);
        selected = null;
        return mark;
    }

    public ArrayList<BookmarkInfo> getCurrentPageBookmarks() {
        ArrayList<BookmarkInfo> list = new ArrayList<>();
        if (curPage < pages.size() && !pages.get(curPage).isEmpty()) {
            List<Line> page = pages.get(curPage);
            int first = page.get(0).para, last = page.get(page.size() - 1).para;
            for (BookmarkInfo m : marks.values()) {
                if (m.iChapterIndex == curChapter && m.iStartParagraph >= first && m.iStartParagraph <= last) {
                    list.add(m);
                }
            }
        }
        return list;
    }

    public void addManualBookmark(BookmarkInfo mark) {
        if (mark != null) {
            marks.put(mark.iId, mark);
        }
    }

    public void addBookNote(BookmarkInfo note, String drawableDir) {
        addManualBookmark(note);
    }

    /** Removes the manual bookmarks (type 1) that lie on the current page. */
    public void deleteCurBK() {
        for (BookmarkInfo m : getCurrentPageBookmarks()) {
            if (m.iType == 1) {
                marks.remove(m.iId);
            }
        }
    }

    public BookmarkInfo getLineInfo(int id) {
        return marks.get(id);
    }

    /** Notes (not plain bookmarks) of page {@code page}, or of the whole current chapter when it is negative. */
    public List<BookmarkInfo> getCurPageChapterNoteCount(long page) {
        List<BookmarkInfo> list = new ArrayList<>();
        if (page < 0) {
            for (BookmarkInfo m : marks.values()) {
                if (m.iChapterIndex == curChapter && m.iType > 1) {
                    list.add(m);
                }
            }
            return list;
        }
        if (page != curPage) {
            return list;
        }
        for (BookmarkInfo m : getCurrentPageBookmarks()) {
            if (m.iType > 1) {
                list.add(m);
            }
        }
        return list;
    }

    public BookmarkInfo checkBookNote(int x, int y, TextLabel label) {
        return null;
    }

    public ChapterImageInfo checkImageChapter(int x, int y) {
        return null;
    }

    /** A tap on a line of a link's paragraph (the buy link of a web novel's paid chapter) gives that link. */
    public boolean checkLinkInfo(int x, int y, int region, String footnote, LinkInfo link) {
        int lineHeight = Math.max(1, fontSize * (100 + rowSpacing) / 100);
        int row = (y - margins.top) / lineHeight;
        if (book == null || curChapter < 0 || curPage >= pages.size() || y < margins.top || row >= pages.get(curPage).size()) {
            return false;
        }
        link.link = book.chapters.get(curChapter).links.get(pages.get(curPage).get(row).para);
        link.dx = link.x = x;
        link.dy = link.y = y;
        return link.link != null;
    }

    public int[] getOriginByPoint(int x, int y) {
        return new int[]{x, y};
    }

    public void clearSelection() {
        selected = null;
    }

    // ---- settings ----

    public void applySettings(Properties props) {
        fontSize = props.getInt("font.size", fontSize);
    }

    public void setFontSize(int size) {
        if (size > 0 && size != fontSize) {
            fontSize = size;
            relayoutKeepingPosition();
        }
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setRowSpacing(int spacing) {
        rowSpacing = spacing;
        relayoutKeepingPosition();
    }

    public void setParagraphSpacing(int spacing) {
        paragraphSpacing = spacing;
        relayoutKeepingPosition();
    }

    public void setPagesMarginsRightLeft(int right, int left) {
        margins.right = right;
        margins.left = left;
        relayoutKeepingPosition();
    }

    public void setPagesMarginsTopBottom(int top, int bottom) {
        margins.top = top;
        margins.bottom = bottom;
        relayoutKeepingPosition();
    }

    public PageMargins getPageMargins() {
        return margins;
    }

    public void setPageBackgroundColor(int color) {
        bgColor = color;
    }

    public int getPageBackgroundColor() {
        return bgColor;
    }

    public int getRowSpacing() {
        return rowSpacing;
    }

    public void setPageTextColor(boolean night, boolean useBookColor, int color) {
        textColor = color;
    }

    public int getPageMode() {
        return pageMode;
    }

    public void setPercentPageMode() {
        pageMode = 3;
    }

    public void setTotalPageMode() {
        pageMode = 1;
    }

    public void setSinglePageMode() {
        pageMode = 0;
    }

    // Settings the plain renderer does not draw.
    public void doCommand(int command, int param) {
    }

    public void SetPageChangeRespondRatio(float x, float y, int mode) {
    }

    public void conversion(int toSimple) {
    }

    public void setResource(String dir) {
    }

    public void setBatteryState(int state) {
    }

    public void setPageCountVisible(int count) {
    }

    public void setAnimatTypes(int types) {
    }

    public void setFlipType(int type) {
        flipType = type;
    }

    public int getFlipType() {
        return flipType;
    }

    public void setNightMode(boolean night) {
    }

    public void setDefaultFontFace(String name) {
    }

    public void setFontFace(String name) {
    }

    public void setStatusFontFace(String name) {
    }

    public void setStatusFontSize(int size) {
    }

    public void setLabelFontSize(int size) {
    }

    public void setFontGamma(String gamma) {
    }

    public void setHighlightColor(int a, int b, String image, int c, int d) {
    }

    public void setHighlightCommentBookmarks(int mode) {
    }

    public void setNoteLineColor(List<NoteColor> colors) {
        noteColors = colors == null ? new ArrayList<NoteColor>() : colors;
    }

    public void setSelectionColor(int color) {
    }

    public void setBookmarkCorrectionColor(int color) {
    }

    public void setBookmarksCommentColor(int color) {
    }

    public void setBatteryIconsColor(int color) {
    }

    public void setPageStatusColor(int color) {
    }

    public void setPagePadding(int left, int top, int right, int bottom) {
    }

    public void setPageBackgroundTexture(byte[] bytes, int mode) {
    }

    public void clearBackgroundTexture() {
    }

    public void setTopMarkBgHeight(int h) {
    }

    public void setTopMarkMaxHeight(int h) {
    }
}
