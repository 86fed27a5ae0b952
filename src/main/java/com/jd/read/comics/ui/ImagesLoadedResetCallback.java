/*
 * Does the same image merge as the plain images callback, and also clears the activity's
 * chapterLoadStarted flag. The flag is cleared whether the load failed, returned nothing or merged
 * images.
 */
package com.jd.read.comics.ui;

import com.jd.read.comics.manager.ComicsDataManager;
import com.jd.read.comics.model.ComicsImage;

import java.util.List;
import java.util.Map;
import java.util.Set;

class ImagesLoadedResetCallback implements ComicsDataManager.ImagesCallback {
    final JdBookComicsActivity activity;

    ImagesLoadedResetCallback(JdBookComicsActivity jdBookComicsActivity) {
        this.activity = jdBookComicsActivity;
    }

    @Override
    public void onError(int code, String msg, List<String> ids) {
        // On error the bitmaps are released and the flag is still cleared.
        this.activity.comicsReader.releaseBitmaps();
        this.activity.chapterLoadStarted = false;
    }

    @Override
    public void onSuccess(Map<String, List<ComicsImage>> map) {
        Set<Map.Entry<String, List<ComicsImage>>> entrySet = map.entrySet();
        if (entrySet.size() > 0) {
            for (Map.Entry<String, List<ComicsImage>> entry : entrySet) {
                String key = entry.getKey();
                List<ComicsImage> value = entry.getValue();
                List<Integer> attachChapterImages = this.activity.comicsDataManager.attachChapterImages(key, value);
                List<ComicsImage> cachedImages = this.activity.comicsDataManager.getCachedImages(key);
                this.activity.comicsReader.updateImages(attachChapterImages, cachedImages);
            }
            this.activity.comicsReader.refresh();
        }
        // This sits outside the if, so an empty result also clears the flag.
        this.activity.chapterLoadStarted = false;
    }
}
