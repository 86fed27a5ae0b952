/*
 * Sends the current user's pending reward records to the server when a network is connected.
 * Records are grouped by book server id and team id. Chapter ids are collected for file format 2
 * and page indexes for file format 1, and each group becomes one JSON object in the request array.
 * The callback receives the cache and the full queried list, including records left out of the
 * body.
 */
package com.weltetia.app.reader.main.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.data.cache.SyncBookRewardCache;
import com.weltetia.app.reader.data.database.dao.sync.SyncBookReward;
import com.weltetia.app.reader.data.database.dao.sync.SyncBookRewardDao;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.event.read.SyncBookRewardEvent;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.network.RequestOptions;
import com.weltetia.app.reader.tools.util.CollectionUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(
   path = "/main/SyncBookRewardEvent"
)
public class SyncBookRewardAction extends BaseDataAction<SyncBookRewardEvent> {
   @Override
   public void doAction(SyncBookRewardEvent event) {
      // With no connection, nothing is sent and the records stay in the cache.
      if (NetWorkUtils.isNetworkConnected(this.app)) {
         SyncBookRewardCache cache = new SyncBookRewardCache(this.app);
         List<SyncBookReward> list = cache.query(SyncBookRewardDao.Properties.UserId.eq(UserManager.getInstance().getUserId()));
         if (CollectionUtils.isEmptyCollection(list)) {
            return;
         }

         Map<SyncBookRewardAction.BookTeamKey, Set<String>> epubMap = new HashMap();
         Map<SyncBookRewardAction.BookTeamKey, Set<Integer>> pdfMap = new HashMap();
         Iterator outerIterator = list.iterator();

         while(outerIterator.hasNext()) {
            SyncBookReward item = (SyncBookReward)outerIterator.next();
            Long bookServerId = item.getBookServerId();
            // Records with a negative server id are left out of the body.
            if (bookServerId > -1L) {
               String teamId = item.getTeamId();
               // A null team id becomes an empty string, so it groups with records whose team id
               // is empty.
               if (teamId == null) {
                  teamId = "";
               }

               SyncBookRewardAction.BookTeamKey key = new SyncBookRewardAction.BookTeamKey(bookServerId, teamId);
               // The sets drop duplicates: two records for chapter c1 of the same book and team
               // send c1 once. Records with formats other than 1 and 2 are not sent.
               if (item.getFileFormat() == 2) {
                  if (epubMap.containsKey(key)) {
                     ((Set)epubMap.get(key)).add(item.getChapterId());
                  } else {
                     HashSet<String> chapterIdSet = new HashSet();
                     chapterIdSet.add(item.getChapterId());
                     epubMap.put(key, chapterIdSet);
                  }
               } else if (item.getFileFormat() == 1) {
                  if (pdfMap.containsKey(key)) {
                     ((Set)pdfMap.get(key)).add(item.getPdfPageIndex());
                  } else {
                     Set<Integer> pdfPageIndexSet = new HashSet();
                     pdfPageIndexSet.add(item.getPdfPageIndex());
                     pdfMap.put(key, pdfPageIndexSet);
                  }
               }
            }
         }

         JSONArray array = new JSONArray();
         outerIterator = epubMap.entrySet().iterator();

         Iterator valueIterator;
         while(outerIterator.hasNext()) {
            Map.Entry<SyncBookRewardAction.BookTeamKey, Set<String>> entry = (Map.Entry)outerIterator.next();
            // Each key becomes one object with ebook_id, team_id, file_format 2 and its
            // chapter_ids.
            JSONObject object = new JSONObject();
            Set<String> chapterIdSet = (Set)entry.getValue();
            if (!CollectionUtils.isEmptyCollection(chapterIdSet)) {
               try {
                  object.put("ebook_id", entry.getKey().getBookServerId());
                  object.put("team_id", entry.getKey().getTeamId());
                  object.put("file_format", 2);
                  JSONArray chapterIdArray = new JSONArray();
                  valueIterator = chapterIdSet.iterator();

                  while(valueIterator.hasNext()) {
                     String chapterId = (String)valueIterator.next();
                     chapterIdArray.put(chapterId);
                  }

                  object.put("chapter_ids", chapterIdArray);
               } catch (JSONException e) {
                  e.printStackTrace();
                  continue;
               }

               array.put(object);
            }
         }

         // Format 1 groups have the same shape, with pages in place of chapter_ids.
         outerIterator = pdfMap.entrySet().iterator();

         while(outerIterator.hasNext()) {
            Map.Entry<SyncBookRewardAction.BookTeamKey, Set<Integer>> entry = (Map.Entry)outerIterator.next();
            JSONObject object = new JSONObject();
            Set<Integer> pdfPageIndexSet = (Set)entry.getValue();
            if (!CollectionUtils.isEmptyCollection(pdfPageIndexSet)) {
               try {
                  object.put("ebook_id", entry.getKey().getBookServerId());
                  object.put("team_id", entry.getKey().getTeamId());
                  object.put("file_format", 1);
                  JSONArray pdfPageIndexArray = new JSONArray();
                  valueIterator = pdfPageIndexSet.iterator();

                  while(valueIterator.hasNext()) {
                     Integer pagerIndex = (Integer)valueIterator.next();
                     pdfPageIndexArray.put(pagerIndex);
                  }

                  object.put("pages", pdfPageIndexArray);
               } catch (JSONException e) {
                  e.printStackTrace();
                  continue;
               }

               array.put(object);
            }
         }

         RequestOptions requestOptions = new RequestOptions();
         requestOptions.url = ApiUrls.vipReadUrl;
         // The array is sent in the encoding field, with useCache set.
         requestOptions.useCache = true;
         requestOptions.encoding = array.toString();
         RequestHelper.postWithParams(requestOptions, new SyncBookRewardCallback(this, cache, list));
      }
   }

   /**
    * A map key that pairs a book server id with a team id. equals and hashCode both use the two
    * fields with null checks, so equal pairs fall into one group.
    */
   public static class BookTeamKey {
      private Long bookServerId;
      private String teamId;

      public BookTeamKey(Long bookServerId, String teamId) {
         this.bookServerId = bookServerId;
         this.teamId = teamId;
      }

      public Long getBookServerId() {
         return this.bookServerId;
      }

      public String getTeamId() {
         return this.teamId;
      }

      @Override
      public boolean equals(Object o) {
         if (this == o) {
            return true;
         } else if (o != null && SyncBookRewardAction.BookTeamKey.class == o.getClass()) {
            SyncBookRewardAction.BookTeamKey that = (SyncBookRewardAction.BookTeamKey)o;
            if (this.teamId != null) {
               if (!this.teamId.equals(that.teamId)) {
                  return false;
               }
            } else if (that.teamId != null) {
               return false;
            }

            return this.bookServerId != null ? this.bookServerId.equals(that.bookServerId) : that.bookServerId == null;
         } else {
            return false;
         }
      }

      @Override
      public int hashCode() {
         // Hashes as 31 times the team hash plus the book id hash, with 0 for a null field,
         // matching the fields equals compares.
         int result = this.teamId != null ? this.teamId.hashCode() : 0;
         result = 31 * result + (this.bookServerId != null ? this.bookServerId.hashCode() : 0);
         return result;
      }
   }
}
