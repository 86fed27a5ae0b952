package com.jd.read.engine.reader.note;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.jd.read.engine.ui.WordMeansView;
import com.weltetia.app.reader.data.database.dao.dict.JDDictionary;
import com.weltetia.app.reader.data.database.dao.util.JDPluginTag;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.event.main.JdDictEvent;
import com.weltetia.app.reader.tools.base.CoreActivity;
import com.weltetia.app.reader.tools.util.StoragePaths;
import com.kingsoft.iciba.sdk2.KSCibaEngine;
import com.kingsoft.iciba.sdk2.interfaces.IKSCibaQueryResult;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

// 查词工具，使用爱词霸
public class WordLookup {
    private String word; // 当前查的词
    private WordMeansView wordView; // 单词释义视图，渲染查词内容
    private CoreActivity activity;

    /**
     * The listener holds only a weak reference back here, so a pending iCiba query does not keep
     * this lookup alive.
     */
    private IKSCibaQueryResult queryListener = new ResultListener(this);
    List<JDDictionary> dictionaryResults; // 词典查词结果状态
    String wordExplanation; // 爱词霸查词结果
    private boolean resultsReady = false;

    // 网络结果查询回调
    static class ResultListener implements IKSCibaQueryResult {

        WeakReference<WordLookup> lookupRef;

        ResultListener(WordLookup lookup) {
            this.lookupRef = new WeakReference<>(lookup);
        }

        @Override
        public void searchResult(String result) {
            // Results that arrive after this lookup has been collected are dropped. An empty result
            // is still posted, so the engine's part counts as done and the dictionary's answer shows.
            if (lookupRef.get() == null) {
                return;
            }
            // The update is posted to the main looper so that view work always runs on the UI
            // thread.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new DictionaryUpdateTask(this, result));
        }
    }

    public WordLookup(CoreActivity activity, WordMeansView wordView) {
        this.activity = activity;
        this.wordView = wordView;
    }

    /**
     * 发送查词的请求给词典
     *
     * @param strWord 请求查词语句
     */
    private void sendLookupRequest(final String strWord) {
        // 去词典路由找插件
        JdDictEvent jdDictEvent = new JdDictEvent(strWord, isDictInstalled(activity.getApp()));
        jdDictEvent.setCallBack(new DictionaryLoadCallback(this, activity));
        Router.executeBackground(jdDictEvent);
    }

    public void lookupWord(String query) {
        word = query;
        // Resetting the flag and both results starts a fresh two-result handshake for the new
        // word.
        resultsReady = false;
        if (dictionaryResults != null) {
            dictionaryResults.clear();
        }
        wordExplanation = null;
        // An empty word sends no query and leaves the current view as it is.
        if (word.length() > 0) {
            // 清空现有的显示
            wordView.clearResults();
            // 查词
            KSCibaEngine ksCibaEngine = activity.getApp().getmKsCibaEngine();
            // If the engine is not set up, only the dictionary plugin is asked, and its answer
            // alone shows the result.
            if (ksCibaEngine != null) {
                ksCibaEngine.startSearchWord(query.trim(), 0, queryListener);
            } else {
                resultsReady = true;
            }
            // 查词
            sendLookupRequest(query);
        }
    }

    // 更新查词状态，逻辑：两个结果都已返回就回显
    final void showResultIfReady() {
        // The first completion only sets the flag and the second one renders. A lookup therefore
        // needs both results (only the dictionary's when the engine is not set up), and rendering
        // uses whatever the fields hold at that moment.
        if (resultsReady) {
            wordView.showWordMeans(word, dictionaryResults, wordExplanation);
        } else {
            resultsReady = true;
        }
    }

    /**
     * Both key_id.txt in the version's dict dir and the dictionary database file must exist.
     */
    public static boolean isDictInstalled(Application application) {
        String picPath = StoragePaths.getDictDir(JDPluginTag.getDictVersion(application));
        File keyLog = new File(picPath, "key_id.txt");
        File file = new File(StoragePaths.getDictDbPath(application));
        return keyLog.exists() && file.exists();
    }

}
