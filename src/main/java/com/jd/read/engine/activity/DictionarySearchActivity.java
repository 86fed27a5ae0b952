/*
 * Screen for looking up a word. It builds the views, puts whatever searchWord holds into the edit
 * box, and runs a query through the app's KSCiba engine. The result comes back through
 * DictionaryQueryCallback and DictionaryResultRunnable into the word meaning view. Enter in the
 * box starts a new query, and three buttons open the typed text on reference web pages inside the
 * web view activity. When there is no word on resume, a delayed handler message focuses the box
 * and raises the keyboard.
 */
package com.jd.read.engine.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.R;
import com.jd.read.engine.ui.WordMeansView;
import com.weltetia.app.reader.res.views.CleanableEditText;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.base.BaseActivity;
import com.weltetia.app.reader.tools.util.ToastUtils;
import com.kingsoft.iciba.sdk2.KSCibaEngine;
import com.kingsoft.iciba.sdk2.interfaces.IKSCibaQueryResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 词典查询
 */
@Route(path = "/epub/DictionarySearchActivity")
public class DictionarySearchActivity extends BaseActivity implements View.OnClickListener {


    private Context context;

    private RelativeLayout backLayout;
    private RelativeLayout settingsLayout;
    /**
     * These fields are package-private so the key listener, handler and result classes in this
     * package can reach the views and the current word directly.
     */
    WordMeansView wordMeansView;
    CleanableEditText searchEditText;
    String searchWord;

    private TextView baikeView;
    private TextView hudongBaikeView;
    private TextView youdaoView;


    private View emptyView = null;


    /**
     * Created with the activity; onResume sends it message 0 to focus the search box and show the
     * keyboard.
     */
    Handler handler = new DictionarySearchHandler(this);


    /**
     * Must run after setContentView, because every findViewById here looks in the layout that
     * onCreate sets.
     */
    private void initViews() {

        backLayout = findViewById(R.id.rl_back);
        settingsLayout = findViewById(R.id.rl_dictionarysetttings);

        backLayout.setOnClickListener(this);
        settingsLayout.setOnClickListener(this);


        baikeView = findViewById(R.id.baike);
        baikeView.setOnClickListener(this);
        hudongBaikeView = findViewById(R.id.hudongbaike);
        hudongBaikeView.setOnClickListener(this);

        youdaoView = findViewById(R.id.youdao);
        youdaoView.setOnClickListener(this);


        wordMeansView = findViewById(R.id.dictionaryResult);

        searchEditText = findViewById(R.id.edittext_search);
        // The current word may be null, and setText(null) leaves the box empty.
        searchEditText.setText(searchWord);


        searchEditText.setOnKeyListener(new DictionaryKeyListener(this));


        searchEditText.addTextChangedListener(new SearchWordWatcher(this));


    }


    /**
     * Takes the query from the edit box, not from searchWord, and then copies the box text into
     * searchWord. With a missing or empty box nothing happens and searchWord keeps its old value.
     * The engine gets the trimmed word while searchWord keeps the untrimmed text. If the app has
     * no engine, the query is skipped without notice.
     */
    final void searchWord() {
        if (searchEditText != null && searchEditText.getText() != null && !TextUtils.isEmpty(searchEditText.getText().toString())) {

            searchWord = searchEditText.getText().toString();

            KSCibaEngine ksCibaEngine = app.getmKsCibaEngine();
            if (searchWord.length() > 0) {

                if (null != ksCibaEngine) {
                    ksCibaEngine.startSearchWord(searchWord.trim(), 0, queryResultCallback);
                }
            }


        }


    }

    // Init a callback to use after searching words.
    private IKSCibaQueryResult queryResultCallback = new DictionaryQueryCallback(this);

    /**
     * Dispatches by view id. Back finishes the screen. Each of the three reference buttons reads
     * the box, rejects empty text with a toast, URL-encodes the text as UTF-8 and opens the web
     * view activity with a title and the built address.
     */
    @Override
    public void onClick(View v) {


        if (v.getId() == R.id.rl_back) {
            finish();
        } else if (v.getId() == R.id.baike) {

            String mQuery = searchEditText.getText().toString();
            String baikeUrl = null;
            if (TextUtils.isEmpty(mQuery)) {
                ToastUtils.showToast(getContext(), "亲，查询关键词不能为空哦");
                return;
            }

            try {
                // URLEncoder turns spaces into plus signs and non-ASCII characters into
                // percent-escaped UTF-8 bytes, for example "a b" becomes "a+b".
                baikeUrl = URLEncoder.encode(mQuery, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            baikeUrl = String.format("https://baike.baidu.com/search/word?word=%s", baikeUrl);

            Bundle bundle = new Bundle();
            // The bundle keys title_name and url carry the page title and address to the web view
            // activity.
            bundle.putString("title_name", "百度百科");
            bundle.putString("url", baikeUrl);

            ActivityRouter.startActivityWithBundle(this, ActivityTag.JD_WEBVIEW_ACTIVITY, bundle);

        } else if (v.getId() == R.id.hudongbaike) {

            String mQuery = searchEditText.getText().toString();
            String baikeUrl = null;
            if (TextUtils.isEmpty(mQuery)) {
                ToastUtils.showToast(getContext(), "亲，查询关键词不能为空哦");
                return;
            }

            try {
                baikeUrl = URLEncoder.encode(mQuery, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            baikeUrl = String.format("http://www.baike.com/cwiki/%s&fr=mjtq", baikeUrl);

            Bundle bundle = new Bundle();
            bundle.putString("title_name", "互动百科");
            bundle.putString("url", baikeUrl);

            ActivityRouter.startActivityWithBundle(this, ActivityTag.JD_WEBVIEW_ACTIVITY, bundle);


        } else if (v.getId() == R.id.youdao) {


            String mQuery = searchEditText.getText().toString();
            String baikeUrl = null;
            if (TextUtils.isEmpty(mQuery)) {
                ToastUtils.showToast(getContext(), "亲，查询关键词不能为空哦");
                return;
            }

            try {
                baikeUrl = URLEncoder.encode(mQuery, "UTF-8");

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }


            // Unlike the other two branches, this address is built by concatenation, with the
            // encoded word appended after the q= parameter.
            baikeUrl = "http://m.youdao.com/dict?q=" + baikeUrl;

            Bundle bundle = new Bundle();
            bundle.putString("title_name", "有道词典");
            bundle.putString("url", baikeUrl);

            ActivityRouter.startActivityWithBundle(this, ActivityTag.JD_WEBVIEW_ACTIVITY, bundle);


        }


    }


    /**
     * The order matters: the layout must be set before initViews looks up views, and searchWord()
     * reads the box that initViews filled, so a word present at creation is looked up at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_dictionary_search);
        initViews();

        searchWord();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    /**
     * With no word, message 0 is sent after 800 ms and DictionarySearchHandler then focuses the
     * box and shows the keyboard; a non-empty word skips this.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (searchWord == null || searchWord.equals("")) {

            handler.sendEmptyMessageDelayed(0, 800);
        }
    }
}
