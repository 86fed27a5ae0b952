/*
 * Marks chapters as bought in the cached catalog JSON of a net novel when the request reports them
 * bought. doAction indexes the request's chapters by id and reads the cached catalog under a file
 * name derived from the book id. It rewrites the catalog through updateChapterBuyFlags and stores
 * the result under the same name. updateChapterBuyFlags walks either every volume's chapter list
 * or the single top-level chapter list, depending on has_volume, and markChaptersBought changes
 * buy flags in place on the parsed objects.
 */
package com.weltetia.app.reader.main.action;

import android.text.TextUtils;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.read.engine.reader.chapter.NovelEpubWriter;
import com.weltetia.app.reader.data.entity.reader.NetNovelChapter;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.event.main.RefreshNetNovelCatalogEvent;
import com.weltetia.app.reader.tools.util.CollectionUtils;
import com.weltetia.app.reader.tools.cache.CacheHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/main/RefreshNetNovelCatalogEvent")
public class RefreshNetNovelCatalogAction extends BaseDataAction<RefreshNetNovelCatalogEvent> {

    @Override
    public void doAction(RefreshNetNovelCatalogEvent request) {
        Long bookId = request.getBookId();

        List<NetNovelChapter> chapterList = request.getChapterList();
        // An empty or null chapter list leaves the cache untouched, as does a missing cached
        // catalog below.
        if (CollectionUtils.isEmptyCollection(chapterList))
            return;

        String fileName = NovelEpubWriter.catalogFileName(String.valueOf(bookId));
        String catalogJson = CacheHelper.getString(fileName);

        if (TextUtils.isEmpty(catalogJson))
            return;

        // Keyed by chapter id; if two chapters share an id, the later one in the list wins.
        HashMap<String, NetNovelChapter> chapterMap = new HashMap<>();
        for (NetNovelChapter chapter: chapterList) {
            chapterMap.put(chapter.getChapterId(), chapter);
        }

        String jsonStr = updateChapterBuyFlags(catalogJson, chapterMap);

        // Null here means the cached JSON failed to parse or lacked a required key, so the cached
        // copy is kept rather than overwritten.
        if (TextUtils.isEmpty(jsonStr))
            return;

        CacheHelper.putString(fileName, jsonStr);
    }

    /**
     * Returns the catalog serialized again after marking. When result_code is not 0 the JSON comes
     * back reserialized but unchanged, and any JSONException, such as a missing result_code,
     * chapter_list or volume_desc, yields null.
     */
    public static String updateChapterBuyFlags(String jsonStr, Map<String, NetNovelChapter> chapterDict) {

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int resultCode = jsonObject.getInt("result_code");
            if (resultCode == 0) {
                JSONObject dataJO = jsonObject.getJSONObject("data");
                //标记是否存在分卷
                boolean hasVolume = dataJO.optBoolean("has_volume");
                // optBoolean gives false when has_volume is absent, so such a catalog is read as
                // one flat chapter_list.
                if (hasVolume) {
                    JSONArray volumeList = dataJO.getJSONArray("volume_list");
                    int volumeCount = volumeList.length();

                    for (int i = 0; i < volumeCount; i++) {
                        JSONObject volumeObj = volumeList.getJSONObject(i);
                        String volume_desc = volumeObj.getString("volume_desc");
                        if (!TextUtils.isEmpty(volume_desc) && "null".equalsIgnoreCase(volume_desc)) {
                        }
                        JSONArray chapterList = volumeObj.getJSONArray("chapter_list");
                        markChaptersBought(chapterList, chapterDict);

                    }
                } else {
                    JSONArray chapterList = dataJO.getJSONArray("chapter_list");
                    markChaptersBought(chapterList, chapterDict);
                }
            }

            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Only ever sets buy to true, and only for catalog chapters found in the map whose entry is
     * bought. Flags are never cleared. The numeric chapter_id is turned into a string to match the
     * map keys, e.g. 1024 becomes "1024".
     */
    private static void markChaptersBought(JSONArray chapterList, Map<String, NetNovelChapter> chapterDict) throws JSONException {
        int chapterCount = chapterList.length();

        for (int i = 0; i < chapterCount; i++) {
            JSONObject chapterObj = chapterList.getJSONObject(i);
            String chapterId = "" + chapterObj.getLong("chapter_id");
            boolean isBought = chapterObj.getBoolean("buy");
            NetNovelChapter chapter = chapterDict.get(chapterId);

            if (chapter != null && chapter.isBuy() && !isBought) {
                chapterObj.put("buy", true);
            }
        }
    }
}
