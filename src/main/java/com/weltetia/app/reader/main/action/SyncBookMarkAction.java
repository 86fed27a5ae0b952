/*
 * Uploads a book's pending bookmark changes and applies the server's reply. doAction checks the
 * event's book row id and login. buildSyncBody then builds a one-element JSON array with the
 * stored sync version, a numeric format code, the book id and up to 30 pending changes from
 * buildMarkList, and posts it with a SyncBookMarkCallback. buildMarkList records each batch it
 * sends in sentSyncMarks. processSyncBookMarks takes that batch back out by book row id, deletes
 * it from the pending cache, stores the returned version and merges returned marks into the local
 * bookmark table.
 */
package com.weltetia.app.reader.main.action;

import android.text.TextUtils;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.data.cache.BaseRepository;
import com.weltetia.app.reader.data.cache.BookMarkRepository;
import com.weltetia.app.reader.data.cache.BookRepository;
import com.weltetia.app.reader.data.cache.SyncBookMarkCache;
import com.weltetia.app.reader.data.cache.SyncVersionDaoProvider;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.data.database.dao.book.JDBookDao;
import com.weltetia.app.reader.data.database.dao.book.JDBookMark;
import com.weltetia.app.reader.data.database.dao.book.JDBookMarkDao;
import com.weltetia.app.reader.data.database.dao.sync.SyncJDBookMark;
import com.weltetia.app.reader.data.database.dao.sync.SyncJDBookMarkDao;
import com.weltetia.app.reader.data.database.dao.sync.SyncVersion;
import com.weltetia.app.reader.data.database.dao.sync.SyncVersionDao;
import com.weltetia.app.reader.data.entity.reader.SyncBookMarkEntity;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.event.read.SyncBookMarkEvent;
import com.weltetia.app.reader.tools.event.SyncCompleteEvent;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.network.RequestOptions;
import com.weltetia.app.reader.tools.util.BookIdParser;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.WhereCondition;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(
   path = "/main/SyncBookMarkEvent"
)
public class SyncBookMarkAction extends BaseDataAction<SyncBookMarkEvent> {
   /**
    * Numeric format codes used on the wire: buildSyncBody maps the book's format string to one of
    * them, and createBookMark and isSameMark branch on the code the server returns. pdfFormat is
    * never assigned here, so it keeps Java's default of 0 and a returned format of 0 is handled as
    * PDF.
    */
   public static int epubFormat = 1;
   public static int txtFormat = 2;
   public static int mp3Format = 18;
   public static int pdfFormat;
   public static int comicFormat = 20;
   /**
    * Pending sync records last sent for each book row id. buildMarkList puts a batch here before
    * the request, replacing any earlier one; processSyncBookMarks removes it when the reply for
    * that book is handled and deletes those records from the cache.
    */
   private final Map<Long, List<SyncJDBookMark>> sentSyncMarks = new ConcurrentHashMap<>();

   /**
    * A JSONException is printed and the object is still appended with whatever fields were put
    * before it.
    */
   private String buildSyncBody(JDBook book) {
      JSONArray jsonArray = new JSONArray();
      JSONObject jsonObject = new JSONObject();

      try {
         // The version lookup uses the same key processSyncBookMarks writes: book id, current
         // user, current team and type 0. With no stored row, no version field is sent.
         SyncVersion versionItem = (new SyncVersionDaoProvider(this.app)).findFirstWhere(SyncVersionDao.Properties.BookId.eq(book.getBookId()), new WhereCondition[]{SyncVersionDao.Properties.UserId.eq(UserManager.getInstance().getUserId()), SyncVersionDao.Properties.Type.eq(0), SyncVersionDao.Properties.TeamId.eq(UserManager.getInstance().getTeamId())});
         if (versionItem != null) {
            jsonObject.put("version", versionItem.getVersion());
         }

         // A null format or any string other than these five leaves the format field out.
         if (book.getFormat() != null) {
            if (book.getFormat().equals("epub")) {
               jsonObject.put("format", epubFormat);
            } else if (book.getFormat().equals("pdf")) {
               jsonObject.put("format", pdfFormat);
            } else if (book.getFormat().equals("txt")) {
               jsonObject.put("format", txtFormat);
            } else if (book.getFormat().equals("mp3")) {
               jsonObject.put("format", mp3Format);
            } else if (book.getFormat().equals("comic")) {
               jsonObject.put("format", comicFormat);
            }
         }

         // From values 1 and 2 send the id as import_book_id and any other value sends it as
         // ebook_id, the two fields processSyncBookMarks reads back.
         if (book.getFrom() != 1 && book.getFrom() != 2) {
            jsonObject.put("ebook_id", book.getBookId());
         } else {
            jsonObject.put("import_book_id", book.getBookId());
         }

         jsonObject.put("list", this.buildMarkList(book));
      } catch (JSONException e) {
         e.printStackTrace();
      }

      jsonArray.put(jsonObject);
      return jsonArray.toString();
   }

   @Override
   public void doAction(SyncBookMarkEvent event) {
      // The event's mark id carries the book's local row id, which is matched against
      // JDBookDao.Properties.Id below.
      long bookRowId = event.getMarkId();
      // Each failure is reported to the event's callback with code -1, and no request is made.
      if (bookRowId <= 0L) {
         this.onRouterFail(event.getCallBack(), -1, "bookRowId <= 0");
      } else if (!UserManager.getInstance().isLogin()) {
         this.onRouterFail(event.getCallBack(), -1, "no Login");
      } else {
         JDBook book = (new BookRepository(this.app)).findFirst(JDBookDao.Properties.Id.eq(bookRowId));
         if (book == null) {
            this.onRouterFail(event.getCallBack(), -1, "no book");
         } else {
            String params = this.buildSyncBody(book);
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.url = ApiUrls.markerSyncUrl;
            requestOptions.encoding = params;
            RequestHelper.postWithParams(requestOptions, new SyncBookMarkCallback(this, event));
         }
      }
   }

   /**
    * Applies the server response. For each entry it stores the version, clears the pending changes
    * that were sent for the book, then merges the returned marks.
    */
   final void processSyncBookMarks(SyncBookMarkEvent event, List<SyncBookMarkEntity.DataBean> datas) {
      // A null or empty reply returns at once and leaves sentSyncMarks as it was.
      if (datas != null && datas.size() != 0) {
         Iterator<SyncBookMarkEntity.DataBean> dataIterator = datas.iterator();

         while(true) {
            while(true) {
               SyncBookMarkEntity.DataBean data;
               long bookserverId;
               SyncVersion syncVersion;
               JDBook targetBook;
               // The do-while handles the version and the sent batch for each entry, then skips to
               // the next entry when its list is null. The surrounding loops end only through the
               // returns.
               do {
                  if (!dataIterator.hasNext()) {
                     return;
                  }

                  data = dataIterator.next();
                  long version = data.getVersion();
                  // The server id comes from ebook_id when it is positive, otherwise from the
                  // parsed import id.
                  if (data.getEbookId() > 0L) {
                     bookserverId = data.getEbookId();
                  } else {
                     bookserverId = BookIdParser.toLong(data.getImportBookId());
                  }

                  // Only a positive version is stored. An existing type-0 row for this book, user
                  // and team is updated, otherwise one is inserted, so the next buildSyncBody
                  // sends it.
                  if (version > 0L) {
                     BaseRepository<SyncVersion> syncVersionRepository = new SyncVersionDaoProvider(this.app);
                     syncVersion = syncVersionRepository.findFirstWhere(SyncVersionDao.Properties.BookId.eq(bookserverId), new WhereCondition[]{SyncVersionDao.Properties.UserId.eq(UserManager.getInstance().getUserId()), SyncVersionDao.Properties.Type.eq(0), SyncVersionDao.Properties.TeamId.eq(UserManager.getInstance().getTeamId())});
                     if (syncVersion != null) {
                        syncVersion.setVersion(version);
                        syncVersionRepository.update(syncVersion);
                     } else {
                        SyncVersion temSyncVersion = new SyncVersion();
                        temSyncVersion.setBookId(bookserverId);
                        temSyncVersion.setVersion(version);
                        temSyncVersion.setUserId(UserManager.getInstance().getUserId());
                        temSyncVersion.setType(0);
                        temSyncVersion.setTeamId(UserManager.getInstance().getTeamId());
                        syncVersionRepository.insert(temSyncVersion);
                     }
                  }

                  // The local book is found by its server book id for the current user and team.
                  // Its row id keys both sentSyncMarks and the bookmark rows.
                  targetBook = (new BookRepository(this.app)).findFirstWhere(JDBookDao.Properties.BookId.eq(bookserverId), new WhereCondition[]{JDBookDao.Properties.UserId.eq(UserManager.getInstance().getUserId()), JDBookDao.Properties.TeamId.eq(UserManager.getInstance().getTeamId())});
                  if (targetBook == null) {
                     return;
                  }

                  // Pending changes that were sent are cleared once the server has answered, even
                  // when the entry has no list.
                  BaseRepository<SyncJDBookMark> syncJDBookMarkRepository = new SyncBookMarkCache(this.app);
                  List<SyncJDBookMark> syncJDBookMarks = this.sentSyncMarks.remove(targetBook.getId());
                  if (syncJDBookMarks != null) {
                     syncJDBookMarkRepository.deleteItems(syncJDBookMarks);
                  }
               } while(data.getList() == null);

               if (data.getList().size() != 0) {
                  BookMarkRepository bookMarkRepository = new BookMarkRepository(this.app);
                  boolean changed = false;

                  for(Iterator<SyncBookMarkEntity.DataBean.ListBean> listIterator = data.getList().iterator(); listIterator.hasNext(); ) {
                     SyncBookMarkEntity.DataBean.ListBean listBean = listIterator.next();
                     JDBookMark bookmark;
                     // Type 0 items are never written to the table. The server mark is built and
                     // passed to the event callback only when isSameMark says it differs from the
                     // book's local type-0 mark, for example at another paragraph of an EPUB
                     // chapter.
                     if (listBean.getDataType() == 0) {
                        bookmark = bookMarkRepository.findFirstWhere(JDBookMarkDao.Properties.BookRowId.eq(targetBook.getId()), new WhereCondition[]{JDBookMarkDao.Properties.Type.eq(0)});
                        JDBookMark temp = this.createBookMark(targetBook.getId(), data.getFormat(), listBean);
                        if (!isSameMark(data.getFormat(), temp, bookmark)) {
                           this.onRouterSuccess(event.getCallBack(), temp);
                        }
                     } else if (1 == listBean.getDataType()) {
                        if (listBean.getAction().equals("create")) {
                           bookmark = this.findExistingMark(targetBook, listBean, bookMarkRepository);
                           if (bookmark != null) {
                              bookmark.setServerId(listBean.getId());
                              bookMarkRepository.update(bookmark);
                           } else {
                              bookMarkRepository.insert(this.createBookMark(targetBook.getId(), data.getFormat(), listBean));
                           }
                        } else if (listBean.getAction().equals("delete")) {
                           bookmark = this.findExistingMark(targetBook, listBean, bookMarkRepository);
                           if (bookmark != null) {
                              bookMarkRepository.delete(bookmark);
                           }
                        }
                        // This is set for every type 1 item, even when the action is neither
                        // create nor delete or no match was found.
                        changed = true;
                     }
                  }

                  // At most one SyncCompleteEvent is posted per response entry, after all of its
                  // items are applied.
                  if (changed) {
                     EventBus.getDefault().post(new SyncCompleteEvent());
                  }
               }
            }
         }
      }
   }

   /**
    * Finds the local type-1 mark of this book and user at the server item's position, branching on
    * the local format string. EPUB and TXT match on chapter id, paragraph index and offset in
    * paragraph, and PDF matches the item's offset against the page. Other formats return null, so
    * create inserts a new row and delete does nothing.
    */
   private JDBookMark findExistingMark(JDBook targetBook, SyncBookMarkEntity.DataBean.ListBean listBean, BookMarkRepository bookMarkRepository) {
      JDBookMark bookmark = null;
      if ("epub".equals(targetBook.getFormat()) || "txt".equals(targetBook.getFormat())) {
         bookmark = bookMarkRepository.findFirstWhere(JDBookMarkDao.Properties.ChapterId.eq(listBean.getChapterId()), new WhereCondition[]{JDBookMarkDao.Properties.StartParaIndex.eq(listBean.getParaIdx()), JDBookMarkDao.Properties.StartOffsetInPara.eq(listBean.getOffsetInPara()), JDBookMarkDao.Properties.UserId.eq(UserManager.getInstance().getUserId()), JDBookMarkDao.Properties.BookRowId.eq(targetBook.getId()), JDBookMarkDao.Properties.Type.eq(1)});
      } else if ("pdf".equals(targetBook.getFormat())) {
         bookmark = bookMarkRepository.findFirstWhere(JDBookMarkDao.Properties.PdfPage.eq(listBean.getOffset()), new WhereCondition[]{JDBookMarkDao.Properties.UserId.eq(UserManager.getInstance().getUserId()), JDBookMarkDao.Properties.BookRowId.eq(targetBook.getId()), JDBookMarkDao.Properties.Type.eq(1)});
      }

      return bookmark;
   }

   /**
    * Reads up to 30 pending records for this user and book. The batch is stored in sentSyncMarks
    * only when records exist and the bookmark query returns a list.
    */
   private JSONArray buildMarkList(JDBook targetBook) {
      long targetBookRowId = targetBook.getId();
      JSONArray listArray = new JSONArray();
      BaseRepository<SyncJDBookMark> bookMarkRepository = new SyncBookMarkCache(this.app);
      List<SyncJDBookMark> syncJDBookMarks = bookMarkRepository.queryLimit(30, SyncJDBookMarkDao.Properties.UserId.eq(UserManager.getInstance().getUserId()), new WhereCondition[]{SyncJDBookMarkDao.Properties.BookRowId.eq(targetBookRowId)});
      BaseRepository<JDBookMark> jDBookMarkRepository = new BookMarkRepository(this.app);
      if (syncJDBookMarks != null && syncJDBookMarks.size() > 0) {
         List<JDBookMark> jdBookMarks = jDBookMarkRepository.query(JDBookMarkDao.Properties.BookRowId.eq(targetBookRowId), new WhereCondition[]{JDBookMarkDao.Properties.UserId.eq(UserManager.getInstance().getUserId())});
         if (jdBookMarks != null) {
            this.sentSyncMarks.put(targetBookRowId, syncJDBookMarks);
            // A non-delete record whose bookmark row no longer exists gets no JSON item but stays
            // in the stored batch, so it is still deleted after the reply.
            for (SyncJDBookMark syncMark : syncJDBookMarks) {
               // deleted marks are sent without local bookmark data
               if (2 == syncMark.getAction()) {
                  listArray.put(this.toSyncJson(syncMark, null, targetBook.getFormat()));
                  continue;
               }

               // Records are linked to bookmarks by local row id, and the first match is used.
               for (JDBookMark jdBookMark : jdBookMarks) {
                  if (syncMark.getBookMarkRowId() == jdBookMark.getId().longValue()) {
                     listArray.put(this.toSyncJson(syncMark, jdBookMark, targetBook.getFormat()));
                     break;
                  }
               }
            }
         }
      }

      return listArray;
   }

   /**
    * A positive server id is sent as id. Action 0 becomes create; action 2 becomes delete with
    * data type 1 and the current time in seconds, rounded up. Other action values send no action.
    * With a null bookmark, only these fields are returned.
    */
   private JSONObject toSyncJson(SyncJDBookMark syncMark, JDBookMark jdBookMark, String fileFormat) {
      JSONObject obj = new JSONObject();

      try {
         if (syncMark.getBookMarkServerId() > 0L) {
            obj.put("id", syncMark.getBookMarkServerId());
         }

         if (syncMark.getAction() == 0) {
            obj.put("action", "create");
         } else if (2 == syncMark.getAction()) {
            obj.put("action", "delete");
            obj.put("data_type", 1);
            obj.put("created_at", (int)Math.ceil((double)System.currentTimeMillis()/1000));
         }

         if (jdBookMark == null) {
            return obj;
         }

         obj.put("data_type", jdBookMark.getType());
         obj.put("force", 2);
         // offset is the page for PDF and whole seconds for MP3, where integer division drops the
         // remainder: 90500 ms gives 90. Other formats send no offset.
         if ("pdf".equals(fileFormat)) {
            obj.put("offset", jdBookMark.getPdfPage());
         } else if ("mp3".equals(fileFormat)) {
            obj.put("offset", jdBookMark.getMediaTime() / 1000L);
         }

         obj.put("para_idx", jdBookMark.getStartParaIndex());
         obj.put("offset_in_para", jdBookMark.getStartOffsetInPara());
         obj.put("pdf_scaling", jdBookMark.getPdfZoom());
         obj.put("pdf_scaling_left", jdBookMark.getPdfXOffsetPercent());
         obj.put("pdf_scaling_top", jdBookMark.getPdfYOffsetPercent());
         obj.put("chapter_id", jdBookMark.getChapterId());
         obj.put("epub_chapter_title", jdBookMark.getChapterTitle());
         obj.put("percent", jdBookMark.getPercent());
         // Quote text longer than 200 characters is cut to its first 200. Shorter, empty or null
         // text is sent as it is.
         if (!TextUtils.isEmpty(jdBookMark.getDigest()) && jdBookMark.getDigest().length() > 200) {
            obj.put("quote_text", jdBookMark.getDigest().substring(0, 200));
         } else {
            obj.put("quote_text", jdBookMark.getDigest());
         }

         // updateAt in milliseconds becomes seconds rounded up: 1500 ms gives 2.
         obj.put("created_at", (int)Math.ceil((double)jdBookMark.getUpdateAt()/1000));
         return obj;
      } catch (JSONException e) {
         e.printStackTrace();
         return obj;
      }
   }

   /**
    * Builds an unsaved mark from a server item, reversing toSyncJson, and branches on the server's
    * numeric format. For PDF the offset is the page; for MP3 it is seconds turned into
    * milliseconds, so 90 gives 90000.
    */
   private JDBookMark createBookMark(long bookRowId, int fileFormat, SyncBookMarkEntity.DataBean.ListBean listBean) {
      JDBookMark bookmark = new JDBookMark();
      bookmark.setBookRowId(bookRowId);
      bookmark.setUserId(UserManager.getInstance().getUserId());
      bookmark.setServerId(listBean.getId());
      bookmark.setType(listBean.getDataType());
      if (fileFormat == pdfFormat) {
         bookmark.setPdfPage(listBean.getOffset());
      } else if (fileFormat == mp3Format) {
         bookmark.setMediaTime((long)(listBean.getOffset() * 1000));
      }

      bookmark.setStartParaIndex(listBean.getParaIdx());
      bookmark.setStartOffsetInPara(listBean.getOffsetInPara());
      // Scaling and percent arrive as strings and are parsed only when non-empty. Float.valueOf
      // throws NumberFormatException on text that is not a number.
      if (!TextUtils.isEmpty(listBean.getPdfScaling())) {
         bookmark.setPdfZoom(Float.valueOf(listBean.getPdfScaling()));
      }

      if (!TextUtils.isEmpty(listBean.getPdfScalingLeft())) {
         bookmark.setPdfXOffsetPercent(Float.valueOf(listBean.getPdfScalingLeft()));
      }

      if (!TextUtils.isEmpty(listBean.getPdfScalingTop())) {
         bookmark.setPdfYOffsetPercent(Float.valueOf(listBean.getPdfScalingTop()));
      }

      bookmark.setChapterId(listBean.getChapterId());
      bookmark.setChapterTitle(listBean.getEpubChapterTitle());
      if (!TextUtils.isEmpty(listBean.getPercent())) {
         bookmark.setPercent(Float.valueOf(listBean.getPercent()));
      }

      bookmark.setDigest(listBean.getQuoteText());
      // created_at arrives in seconds, and updateAt is stored in milliseconds.
      bookmark.setUpdateAt(listBean.getCreatedAt() * 1000L);
      return bookmark;
   }

   /**
    * A null stored mark or a different type gives false. EPUB and TXT compare chapter id,
    * paragraph index and offset; PDF compares the page; MP3 compares the media time; comic
    * compares chapter id and paragraph index. Any other format gives false, and any exception also
    * yields false.
    */
   public boolean isSameMark(int fileFormat, JDBookMark temp, JDBookMark bookmark) {
      if (bookmark != null && temp.getType() == bookmark.getType()) {
         try {
            if (epubFormat != fileFormat && txtFormat != fileFormat) {
               if (pdfFormat == fileFormat) {
                  return temp.getPdfPage() == bookmark.getPdfPage();
               } else if (mp3Format == fileFormat) {
                  return temp.getMediaTime() == bookmark.getMediaTime();
               } else {
                  return comicFormat == fileFormat && temp.getChapterId() != null && temp.getChapterId().equals(bookmark.getChapterId()) && temp.getStartParaIndex() == bookmark.getStartParaIndex();
               }
            } else {
               return temp.getChapterId() != null && temp.getChapterId().equals(bookmark.getChapterId()) && temp.getStartParaIndex() == bookmark.getStartParaIndex() && temp.getStartOffsetInPara() == bookmark.getStartOffsetInPara();
            }
         } catch (Exception e) {
            e.printStackTrace();
            return false;
         }
      } else {
         return false;
      }
   }
}
