// Stand-in for the Kingsoft iciba dictionary SDK (not served): looks an English word up in a small built-in word list, else answers "not found".
package com.kingsoft.iciba.sdk2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.kingsoft.iciba.sdk2.interfaces.IKSCibaQueryResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Answers {"status":"1","message":{"baseInfo":{"translate_type":1,"symbols":[{"ph_en","ph_am",
 * "parts":[{"part","means":[…]}]}]}}} for a known word and {"status":"1","message":{}} otherwise.
 */
public class KSCibaEngine {
    /** word -> {ph_en, ph_am, part, means separated by ';'} */
    private static final Map<String, String[]> WORDS = new HashMap<>();

    static {
        WORDS.put("book", new String[]{"bʊk", "bʊk", "n.", "书;书籍;账簿"});
        WORDS.put("read", new String[]{"riːd", "rid", "v.", "阅读;读懂;朗读"});
        WORDS.put("reader", new String[]{"ˈriːdə(r)", "ˈridɚ", "n.", "读者;阅读器;读本"});
        WORDS.put("word", new String[]{"wɜːd", "wɝd", "n.", "单词;话语;消息"});
        WORDS.put("page", new String[]{"peɪdʒ", "pedʒ", "n.", "页;页面"});
        WORDS.put("chapter", new String[]{"ˈtʃæptə(r)", "ˈtʃæptɚ", "n.", "章;回;篇"});
        WORDS.put("story", new String[]{"ˈstɔːri", "ˈstɔri", "n.", "故事;小说;传说"});
        WORDS.put("library", new String[]{"ˈlaɪbrəri", "ˈlaɪˌbrɛri", "n.", "图书馆;藏书"});
        WORDS.put("author", new String[]{"ˈɔːθə(r)", "ˈɔθɚ", "n.", "作者;作家"});
        WORDS.put("note", new String[]{"nəʊt", "not", "n.", "笔记;注释;便条"});
        WORDS.put("hello", new String[]{"həˈləʊ", "həˈlo", "int.", "你好;喂"});
        WORDS.put("world", new String[]{"wɜːld", "wɝld", "n.", "世界;领域"});
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long companyId;

    public KSCibaEngine(Context context) {
        this.context = context;
    }

    /** Nothing to install; keeps the company id. Returns 0 (installed). */
    public int installEngine(long companyId) {
        this.companyId = companyId;
        return 0;
    }

    public void startSearchWord(final String word, int type, final IKSCibaQueryResult callback) {
        if (callback == null) {
            return;
        }
        final String result = lookUp(word);
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.searchResult(result);
            }
        });
    }

    private static String lookUp(String word) {
        try {
            JSONObject message = new JSONObject();
            String[] entry = word == null ? null : WORDS.get(word.trim().toLowerCase(Locale.ROOT));
            if (entry != null) {
                JSONObject part = new JSONObject();
                part.put("part", entry[2]);
                JSONArray means = new JSONArray();
                for (String mean : entry[3].split(";")) {
                    means.put(mean);
                }
                part.put("means", means);
                JSONObject symbol = new JSONObject();
                symbol.put("ph_en", entry[0]);
                symbol.put("ph_am", entry[1]);
                symbol.put("parts", new JSONArray().put(part));
                JSONObject baseInfo = new JSONObject();
                baseInfo.put("word_name", word.trim());
                baseInfo.put("translate_type", 1);
                baseInfo.put("symbols", new JSONArray().put(symbol));
                message.put("baseInfo", baseInfo);
            }
            JSONObject result = new JSONObject();
            result.put("status", "1");
            result.put("message", message);
            return result.toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
