/*
 * Full-text search panel shown over the EPUB reader. Creating the view finds the widgets, starts
 * in normal mode, restyles the list's fast-scroll bar, attaches SearchResultAdapter and hands
 * SearchDelayedRunnable to a private search thread pool. startSearch later sends a
 * SearchTaskRunnable to that pool, and showResults fills the list and highlights the keyword. Two
 * view modes swap between the result list with the system bars shown and a compact search-text bar
 * with the system bars hidden. loadSavedResults rebuilds earlier results from a JSON cache entry
 * kept per book.
 */
package com.jd.read.engine.menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jd.app.reader.R;
import com.jd.app.reader.menu.support.SystemUiHelper;
import com.jd.read.engine.activity.EngineReaderActivity;
import com.jd.read.engine.jni.SearchFullTextInfo;
import com.weltetia.app.reader.res.adapter.SimpleListAdapter;
import com.weltetia.app.reader.res.skin.SkinManager;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.tools.base.BaseFragment;
import com.weltetia.app.reader.tools.event.ThemeChangeEvent;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.thread.ThreadPoolHolder;
import com.weltetia.app.reader.tools.util.CollectionUtils;
import com.weltetia.app.reader.tools.util.KeyboardUtils;
import com.weltetia.app.reader.tools.util.ScreenUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;
import com.weltetia.app.reader.tools.util.ViewUtils;
import com.weltetia.app.reader.tools.cache.CacheHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuSearchFragment extends BaseFragment {

    /**
     * Set in onAttach only when the host is an EngineReaderActivity. onCreate and most other
     * methods dereference it, so the fragment must be attached to that activity.
     */
    protected EngineReaderActivity activity;

    private SystemUiHelper menuHelper;
    private RelativeLayout searchTextLayout;
    private ImageView searchKeyImg;
    private ImageView nextKeyImg;
    private ImageView lastKeyImg;
    private LinearLayout listLayout;
    private ImageView backImg;
    EditText searchEdit;
    ImageView clearImg;
    private ImageView contentImg;
    private ListView contentList;
    EmptyLayout emptyLayout;
    private View nightModeView;

    /**
     * Holds stateNormal or stateSearch. setViewMode keeps it in step with the visible layout, and
     * onDestroy reads it to decide what to restore.
     */
    private int viewMode = 0;
    private final int stateNormal = 0;
    private final int stateSearch = 1;

    /**
     * Captured in onViewCreated after setFragmentPadding. These stay zero until then and are
     * reapplied whenever the fragment returns to normal mode.
     */
    private int bottomPadding;
    private int rightPadding;

    /**
     * Created in initViews. Both the startup task and each search task are submitted to it, so
     * neither runs on the main thread.
     */
    private ThreadPoolHolder threadPool;
    protected SkinManager skinManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof EngineReaderActivity) {
            this.activity = (EngineReaderActivity) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        menuHelper = activity.getSystemUiHelper();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.menu_search_layout, container, false);

        skinManager = new SkinManager(inflater.getContext(), R.layout.menu_search_layout, view);

        initViews(view);
        bindListeners(view);

        // The skin follows the stored app night-mode flag and defaults to day when the flag is
        // unset; onNightModeChanged reapplies it the same way.
        skinManager.apply(SpUtils.getBoolean(application, SpKey.APP_NIGHT_MODE, false)
                ? SkinManager.Skin.NIGHT : SkinManager.Skin.DAY);

        return view;
    }

    @Override
    public void onDestroy() {
        // In search mode, setViewMode has already reset the soft-input mode and hidden the system
        // UI, so only normal mode needs restoring here.
        if (this.viewMode == stateNormal) {
            this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
            menuHelper.hideSystemUi(this.activity, false);
        }
        this.activity.getReadViewManager().postEmptyMessage(16);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNightModeChanged(ThemeChangeEvent event) {
        // Theme events are ignored while isInvalidState reports true.
        if (isInvalidState()) {
            return;
        }
        skinManager.apply(SpUtils.getBoolean(application, SpKey.APP_NIGHT_MODE, false)
                ? SkinManager.Skin.NIGHT : SkinManager.Skin.DAY);
    }

    @Override
    public void onResume() {
        super.onResume();
        applyWindowInsets(this.activity);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.activity.setFragmentPadding(view);
        // Recorded after setFragmentPadding so that these are the paddings setViewMode restores in
        // normal mode; search mode sets the bottom padding to zero.
        bottomPadding = view.getPaddingBottom();
        rightPadding = view.getPaddingRight();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            this.activity.getWindow().setNavigationBarColor(Color.BLACK);
        }
    }

    private void bindListeners(View view) {
        view.setOnTouchListener(new SearchTouchBlocker(this));
        backImg.setOnClickListener(new SearchShareClickListener(this));

        searchEdit.setOnKeyListener(new SearchEnterKeyListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        clearImg.setOnClickListener(new SearchClearClickListener(this));
        contentImg.setOnClickListener(new SearchBackClickListener(this));

        contentList.setOnItemClickListener(new SearchItemClickListener(this));

        searchTextLayout.setOnClickListener(new SearchCloseClickListener(this));
        searchKeyImg.setOnClickListener(new SearchNormalModeClickListener(this));
        nextKeyImg.setOnClickListener(new NextSearchClickListener(this));
        lastKeyImg.setOnClickListener(new PrevSearchClickListener(this));
    }

    private void applyWindowInsets(Activity activity) {

        ScreenUtils.fitSystemWindow(activity, this.contentList, true, false);

    }

    private void initViews(View view) {
        // Created first because the end of this method submits work to it, and startSearch relies
        // on it later.
        threadPool = ThreadPoolHolder.create("search-Thread");
        searchTextLayout = (RelativeLayout) view.findViewById(R.id.menu_search_text_layout);
        searchKeyImg = (ImageView) view.findViewById(R.id.menu_search_text_key_img);
        nextKeyImg = (ImageView) view.findViewById(R.id.menu_search_text_next_key_img);
        lastKeyImg = (ImageView) view.findViewById(R.id.menu_search_text_last_key_img);
        listLayout = (LinearLayout) view.findViewById(R.id.menu_search_list_layout);
        backImg = (ImageView) view.findViewById(R.id.menu_search_back_img);
        searchEdit = (EditText) view.findViewById(R.id.menu_search_edit_text);
        clearImg = (ImageView) view.findViewById(R.id.menu_search_edit_clear);
        contentImg = (ImageView) view.findViewById(R.id.menu_search_content_img);
        contentList = (ListView) view.findViewById(R.id.menu_search_content_list);
        emptyLayout = (EmptyLayout) view.findViewById(R.id.menu_search_content_empty_layout);
        nightModeView = view.findViewById(R.id.night_mode_view);

        // onViewCreated has not run yet, so bottomPadding and rightPadding are still zero. The
        // normal branch of setViewMode therefore skips getView(), which is still null inside
        // onCreateView.
        int mode = this.stateNormal;
        setViewMode(mode);


        //设置滚动条样式
        try {
            // Reaches AbsListView's private fast scroller through reflection to swap in the app's
            // thumb drawable. Any Throwable, such as a missing field or a null scroller, is
            // printed and the default thumb stays.
            Field fdFastScroll = AbsListView.class.getDeclaredField("mFastScroll");
            fdFastScroll.setAccessible(true);
            Object obFastScroll = fdFastScroll.get(contentList);
            Field fdThumbImage = obFastScroll.getClass().getDeclaredField("mThumbImage");
            fdThumbImage.setAccessible(true);
            ImageView ivThumbImage = (ImageView) fdThumbImage.get(obFastScroll);
            ivThumbImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            ivThumbImage.setImageDrawable(getResources().getDrawable(R.mipmap.menu_list_view_fast_bar));
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            // A separate try block, so a failure on the thumb does not stop the track image from
            // being made transparent, and the reverse.
            Field fdFastScroll = AbsListView.class.getDeclaredField("mFastScroll");
            fdFastScroll.setAccessible(true);
            Object obFastScroll = fdFastScroll.get(contentList);
            Field fdThumbImage = obFastScroll.getClass().getDeclaredField("mTrackImage");
            fdThumbImage.setAccessible(true);
            ImageView ivThumbImage = (ImageView) fdThumbImage.get(obFastScroll);
            ivThumbImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            ivThumbImage.setImageResource(R.color.transparent);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        adapter = new SearchResultAdapter(activity);

        contentList.setAdapter(adapter);

        // Submitted once each time the view is created, and it runs on the search pool rather than
        // the main thread.
        this.threadPool.getExecutor().execute(new SearchDelayedRunnable(this));
    }

    /**
     * Normal mode (0) shows the result list, shows and updates the system UI, and uses
     * adjust-resize for the keyboard. Search mode (1) shows only the search-text bar and hides the
     * system UI. Search mode calls getView() unconditionally, so it can only be entered after
     * onCreateView has returned.
     */
    void setViewMode(int nViewMode) {
        viewMode = nViewMode;
        if (viewMode == stateSearch) {
            searchTextLayout.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.GONE);
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
            menuHelper.hideSystemUi(activity, false);
            getView().setPadding(0, getView().getPaddingTop(), rightPadding, 0);

        } else {
            menuHelper.showSystemUi(activity);
            menuHelper.updateSystemUi(activity, true, false);
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                this.activity.getWindow().setNavigationBarColor(Color.BLACK);
            }
            searchTextLayout.setVisibility(View.GONE);
            listLayout.setVisibility(View.VISIBLE);
            // Paddings are reapplied only when one was captured; when both are zero the current
            // padding is left as it is.
            if (bottomPadding > 0 || rightPadding > 0) {
                getView().setPadding(0, getView().getPaddingTop(), rightPadding, bottomPadding);
            }
        }
    }

    SearchResultAdapter adapter;

    final void startSearch() {
        // A new search is refused only while the loading view is visible and searching is true;
        // either condition alone does not block it.
        if (emptyLayout.getVisibility() == View.VISIBLE && searching) {
            ToastUtils.showToast(application, "正在搜索中，请稍候");
            return;
        }
        KeyboardUtils.hideSoftInput(searchEdit, activity);
        String searchStr = null;
        Editable editable = searchEdit.getText();
        if (editable != null) {
            // The text is trimmed before the check, so "  cat " searches for "cat" and input of
            // only spaces counts as empty.
            searchStr = editable.toString().trim();
        }
        if (TextUtils.isEmpty(searchStr)) {
            ToastUtils.showToast(application, "请输入搜索关键字");
            return;
        }
        // The loading state is shown and searching is set before submitting, so a second tap
        // during the search hits the guard above.
        ViewUtils.setVisible(emptyLayout, true);
        emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
        searching = true;
        threadPool.getExecutor().execute(new SearchTaskRunnable(this, searchStr));
    }

    /**
     * Ignores results that arrive after the activity is gone or finishing. An empty result brings
     * the keyboard back for another try. Otherwise the first item's search key becomes both the
     * edit text and the highlight keyword before the adapter gets the data, so rows render with
     * the new highlight.
     */
    void showResults(ArrayList<SearchFullTextInfo> searchFullTextInfos) {
        if (activity == null || activity.isActivityFinished()) {
            return;
        }
        if (CollectionUtils.isEmptyCollection(searchFullTextInfos)) {
            KeyboardUtils.showSoftInput(searchEdit, activity);
        } else {
            String keyword = searchFullTextInfos.get(0).strSearchKey;
            searchEdit.setText(keyword);
            adapter.setKeyword(keyword);
            adapter.setData(searchFullTextInfos);
        }
    }

    /**
     * Set true by startSearch; together with the visible empty layout, it blocks overlapping
     * searches.
     */
    boolean searching = false;

    final ArrayList<SearchFullTextInfo> loadSavedResults() {
        // The cache key is "engineSearchKey" followed by the book's row id, so each book keeps its
        // own saved results. When there is no entry, the method returns null rather than an empty
        // list.
        String content = CacheHelper.getString("engineSearchKey" + activity.getBookRowId());
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        ArrayList<SearchFullTextInfo> searchFullTextInfos = new ArrayList<>();
        // The catch sits outside the loop, so a malformed entry ends parsing and the entries read
        // before it are still returned. For example, three saved entries with the second lacking
        // "iEnd" yield a one-item list.
        try {
            JSONArray jsonArray = new JSONArray(content);
            int jsonLen = jsonArray.length();
            for (int i = 0; i < jsonLen; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                SearchFullTextInfo searchFullTextInfo = new SearchFullTextInfo();
                searchFullTextInfo.iChapterIndex = jsonObject.getInt("iChapterIndex");
                searchFullTextInfo.strChapterFilePath = jsonObject.getString("strChapterFilePath");
                searchFullTextInfo.iStartParagraph = jsonObject.getInt("iStartParagraph");
                searchFullTextInfo.strParagraphId = jsonObject.getString("strParagraphId");
                searchFullTextInfo.strChapterTitle = jsonObject.getString("strChapterTitle");
                searchFullTextInfo.strContent = jsonObject.getString("strContent");
                searchFullTextInfo.strSearchKey = jsonObject.getString("strSearchKey");
                searchFullTextInfo.iNodeIndex = jsonObject.getInt("iNodeIndex");
                searchFullTextInfo.iStart = jsonObject.getInt("iStart");
                searchFullTextInfo.iEnd = jsonObject.getInt("iEnd");
                searchFullTextInfos.add(searchFullTextInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return searchFullTextInfos;
    }

    /**
     * Lists search hits as the chapter title plus the paragraph text, colouring every occurrence
     * of the current keyword with color_ef3c3c.
     */
    static class SearchResultAdapter extends SimpleListAdapter<SearchFullTextInfo> {

        public SearchResultAdapter(Context context) {
            super(context, R.layout.menu_search_list_item);
            this.highlightColor = context.getResources().getColor(R.color.color_ef3c3c);
        }

        private int highlightColor;
        private String keyword = "";
        private Pattern sentencePattern = Pattern.compile("[.?!。？！]");

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        @Override
        public void convert(SimpleListAdapter.ViewHolder2 holder, int position, SearchFullTextInfo item) {
            TextView tvTitle = (TextView) holder.getView(R.id.menu_search_list_item_title);
            TextView tvContent = (TextView) holder.getView(R.id.menu_search_list_item_content);

            String strContent = item.strContent;
            SpannableString spannableString = new SpannableString(strContent);
            // the keyword is highlighted as plain text, not as a regular expression
            Pattern pattern = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE);
            // Each match gets its own span, case-insensitively. The keyword "the" on "The cat saw
            // the dog" colours positions 0 to 3 and 12 to 15.
            Matcher matcher = pattern.matcher(spannableString);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                spannableString.setSpan(new ForegroundColorSpan(highlightColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tvContent.setText(spannableString);
            tvTitle.setText(item.strChapterTitle);
        }
    }

}
