package com.weltetia.app.reader.bookdetail.cache;

import com.weltetia.app.reader.tools.cache.CacheHelper;

/**
 * Local drafts of review replies, kept in the app cache under "pin_targetId" keys, the same store
 * the review draft (BookCommentCacheAction) uses.
 */
public final class ReplyDraftCache {
    private static final String PREFIX = "reply_draft_";

    private ReplyDraftCache() {
    }

    public static String join(String pin, long targetId) {
        return PREFIX + pin + "_" + targetId;
    }

    public static void saveValue(String key, String value) {
        CacheHelper.putString(key, value);
    }

    public static String readValue(String key) {
        return CacheHelper.getString(key);
    }

    public static void removeValue(String key) {
        CacheHelper.deleteEntry(key);
    }
}
