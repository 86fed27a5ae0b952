/*
 * Hosts the book search screen: an input box, back, search and clear buttons, and one content
 * container that shows the history, result or suggestion fragment, one at a time, through
 * switchFragment. Fragments and listeners reach back through EventBus events handled on the main
 * thread: a keyword event saves history, an empty-result event returns to history, and other
 * events hide the keyboard or reset the in-progress flag. A search goes through searchInputOrHint,
 * which picks the typed text or the promoted hint, switches to the result fragment and calls
 * doSearch to log, save history and start the query. History keeps at most 10 keywords, newest
 * first, stored as JSON under a key tied to the signed-in user.
 */
package com.jd.app.reader.bookstore.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.R;
import com.jd.app.reader.bookstore.events.EmptyResultEvent;
import com.jd.app.reader.bookstore.events.HideKeyboardEvent;
import com.jd.app.reader.bookstore.events.ResetSearchEvent;
import com.jd.app.reader.bookstore.events.SearchKeywordEvent;
import com.weltetia.app.reader.data.entity.bookstore.SearchRecommendEntity;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.event.logs.LogsUploadEvent;
import com.weltetia.app.reader.router.jump.JumpRouter;
import com.weltetia.app.reader.router.ui.FragmentVisibilityListener;
import com.weltetia.app.reader.tools.base.BaseActivity;
import com.weltetia.app.reader.tools.event.ClearInputFocusEvent;
import com.weltetia.app.reader.tools.util.KeyboardUtils;
import com.weltetia.app.reader.tools.util.StringUtils;
import com.weltetia.app.reader.tools.cache.CacheHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/**
 * Registered under this router path so it can be opened by path as well as by class.
 */
@Route(path = "/bookstore/SearchActivity")
public class SearchActivity extends BaseActivity implements FragmentVisibilityListener, View.OnClickListener {
    private ImageView backButton;
    EditText searchInput;
    private Button searchButton;
    ImageView clearInputButton;

    private SearchResultFragment resultFragment;
    private SearchSuggestFragment suggestFragment;
    SearchHistoryFragment historyFragment;
    private FragmentTransaction fragmentTransaction;

    /**
     * These three flags select the panel in switchFragment.
     */
    private final int historyType = 1;// 显示历史搜索
    private final int resultType = 2;// 显搜索结果
    private final int suggestType = 3;// 显本地搜索联想
    /**
     * Separate from the panel flags: it comes from the "searchType" intent extra, defaults to 2,
     * and only reaches the result fragment when that fragment is first created.
     */
    private int searchType = 2;

    /**
     * Created lazily by saveSearchHistory; newest keyword first, capped at 10 entries.
     */
    List<String> searchHistory; // 历史搜索记录

    /**
     * Set to true when doSearch hands a keyword to the result fragment, and back to false when a
     * ResetSearchEvent arrives.
     */
    boolean searchInProgress = false;

    /**
     * Kept in a field so fillSearchKey can detach and reattach the same watcher instance.
     */
    TextWatcher textWatcher = new SearchTextWatcher(this);

    /**
     * Set by setSearchBarHint; decides whether the hint can stand in for typed text.
     */
    private SearchRecommendEntity.DataBean.SearchBarItemBean searchBarItem;

    /**
     * True only for an item with a non-empty name while the user is not a team user, the same test
     * as shouldShowBarItemHint.
     */
    public boolean hasSearchBarItemHint() {
        if (searchBarItem == null ||
                StringUtils.isEmpty(searchBarItem.getName()) ||
                UserManager.getInstance().isTeamUser()) {
            return false;
        }
        return true;
    }

    /**
     * Uses the trimmed input, or falls back to the hint when the input is empty and a bar item
     * hint applies; with an empty input and no usable hint it does nothing.
     */
    public void searchInputOrHint() {
        String key = searchInput.getText().toString().trim();

        // 直接点击搜索按钮
        if (TextUtils.isEmpty(key)) {
            if (shouldShowBarItemHint()) {
                key = searchInput.getHint().toString();
                if (StringUtils.isEmpty(key)) {
                    return;
                }
                // If the hint text differs from the item's name, neither branch runs and the hint
                // text itself is searched.
                if (searchBarItem != null && key.equals(searchBarItem.getName())) {
                    // For example, with an item named "X": a jump type of 5 dispatches the item's
                    // jump, saves "X" to history and returns without searching; a jump type of 29
                    // writes "X" into the box and goes on to a normal search.
                    if (searchBarItem.getJumpType() != 29) {
                        JumpRouter.dispatchJump(this, searchBarItem.getJumpType(), searchBarItem.getJumpParam());
                        saveSearchHistory(key);
                        return;
                    } else { // 点击默认关键词
                        fillSearchKey(key);
                    }
                }
            } else {
                return;
            }
        }

        // The switch comes first because doSearch only sends the query when resultFragment exists,
        // and the first switch to results is what creates it.
        switchFragment(resultType);
        doSearch(key, false);
    }

    public SearchRecommendEntity.DataBean.SearchBarItemBean getSearchBarItem() {
        return searchBarItem;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling so the keyboard is hidden and the fade-out exit
        // animation is applied.
        exitSearch();
    }

    @Override
    public void onClick(View v) {
        if (R.id.mBackBtn == v.getId()) {
            exitSearch();
        } else if (R.id.mSearchBtn == v.getId()) {
            searchInputOrHint();
        } else if (R.id.mClearInputImg == v.getId()) {
            // Unlike fillSearchKey, this clear goes through the attached text watcher.
            searchInput.setText("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.fade_in_search, R.anim.fade_out);
        setContentView(R.layout.bookstore_activity_search);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing extra keeps the default of 2.
            searchType = bundle.getInt("searchType", 2);
        }

        findViews();
        // After recreation the fragment manager has already restored the fragments, so they are
        // found by tag; without this, switchFragment would add fresh copies on top of the restored
        // ones.
        if (savedInstanceState != null) {
            historyFragment = (SearchHistoryFragment) getSupportFragmentManager().findFragmentByTag("history");
            resultFragment = (SearchResultFragment) getSupportFragmentManager().findFragmentByTag("result");
            suggestFragment = (SearchSuggestFragment) getSupportFragmentManager().findFragmentByTag("suggest");
        }
        // Needs the views and any restored fragments in place, so it runs last.
        initState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EmptyResultEvent event) {
        // An empty suggestion result sends the user back to the history panel.
        switchFragment(historyType);
    }


    @Override
    protected void onPause() {
        super.onPause();
        hideKeyboard();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The keyboard comes back only if the input still holds focus.
        restoreKeyboardFocus();
    }

    /**
     * Does nothing until the suggestion fragment has been created.
     */
    final void updateSuggestKeyword() {
        if (suggestFragment != null && searchInput != null) {
            suggestFragment.searchSuggestDelayed(searchInput.getText().toString().trim());
        }
    }

    /**
     * The button stays enabled with an empty box while a bar item hint applies, because
     * searchInputOrHint can then search the hint; otherwise it is enabled only for non-empty text.
     */
    void updateSearchButtonState(String s) {
        if (hasSearchBarItemHint()) {
            setSearchButtonEnabled(true);
        } else if (!StringUtils.isEmpty(s)) {
            setSearchButtonEnabled(true);
        } else {
            setSearchButtonEnabled(false);
        }
    }

    /**
     * Moves an existing keyword to the front or inserts a new one there. For example, [a, b, c]
     * saving "b" gives [b, a, c]; a new keyword added to a full list of 10 pushes out the oldest,
     * so the size stays 10. Matching uses String.equals, so case matters.
     */
    public void saveSearchHistory(String keyword) {
        if (searchHistory == null) {
            searchHistory = new ArrayList<>();
        }
        if (!searchHistory.contains(keyword)) {
            searchHistory.add(0, keyword);
            if (searchHistory.size() > 10) {
                searchHistory.remove(searchHistory.size() - 1);
            }
        } else {
            searchHistory.remove(keyword);
            searchHistory.add(0, keyword);
        }

        JSONArray searchHistoryJsonArr = new JSONArray(searchHistory);
        String pin = UserManager.getInstance().getPin();
        // Signed-in users get "_" plus the hash of their pin appended, so each account keeps its
        // own list and all signed-out use shares the base key.
        String keyName = "HotKeySearchHistory";
        if (!TextUtils.isEmpty(pin)) {
            keyName += "_" + pin.hashCode();
        }

        CacheHelper.putString(keyName, searchHistoryJsonArr.toString());
        // Posted on the input view, so the refresh runs on the main thread 200 ms later.
        searchInput.postDelayed(new SearchResultRefresher(this), 200);
    }

    /**
     * An empty key only hides the clear button and leaves the current text as it is.
     */
    public void fillSearchKey(String key) {
        if (StringUtils.isEmpty(key)) {
            clearInputButton.setVisibility(View.GONE);
            return;
        }
        // The watcher is detached while the text is set in code, so filling the box does not
        // trigger the watcher's handling, and it is reattached afterwards.
        searchInput.removeTextChangedListener(textWatcher);
        searchInput.setText(key);
        clearInputButton.setVisibility(View.VISIBLE);
        // Puts the cursor at the end of the filled keyword.
        searchInput.setSelection(key.length());
        searchInput.addTextChangedListener(textWatcher);
    }

    private void exitSearch() {
        KeyboardUtils.hideKeyboard(searchInput, this);
        finish();
        overridePendingTransition(0, R.anim.fade_out_search);
    }

    private void hideKeyboard() {
        // Only acts when the keyboard is actually showing.
        if (searchInput != null && KeyboardUtils.isKeyboardShowing(this)) {
            KeyboardUtils.hideKeyboard(this);
        }
    }

    private void findViews() {
        backButton = (ImageView) findViewById(R.id.mBackBtn);
        searchInput = (EditText) findViewById(R.id.mSearchKeyInput);
        searchButton = (Button) findViewById(R.id.mSearchBtn);
        clearInputButton = (ImageView) findViewById(R.id.mClearInputImg);
    }

    /**
     * Expects historyFragment to be non-null; initState makes this hold by switching to the
     * history panel first.
     */
    private void bindListeners() {
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        clearInputButton.setOnClickListener(this);

        searchInput.addTextChangedListener(textWatcher);
        historyFragment.setListener(new SearchHistoryCallback(this));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchInput.setOnFocusChangeListener(new SearchFocusChangeListener(this));
        searchInput.setOnClickListener(new SearchInputClickListener(this)
        );
    }

    private void initState() {
        // Passing "" makes the button state depend only on whether a bar item hint applies.
        updateSearchButtonState("");
        switchFragment(historyType);

        // Must follow the switch above, which creates historyFragment when none was restored.
        bindListeners();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HideKeyboardEvent event) {
        KeyboardUtils.hideKeyboard(searchInput, this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResetSearchEvent event) {
        searchInProgress = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SearchKeywordEvent event) {
        saveSearchHistory(event.getKeyword());
    }

    /**
     * Works on the transaction opened in switchFragment, so it must only be called after
     * beginTransaction.
     */
    private void hideAllFragments() {
        if (historyFragment != null) {
            fragmentTransaction.hide(historyFragment);
        }
        if (resultFragment != null) {
            fragmentTransaction.hide(resultFragment);
        }

        if (suggestFragment != null) {
            fragmentTransaction.hide(suggestFragment);
        }
    }

    /**
     * Opens a new transaction on each call, hides every existing panel, then shows the chosen one
     * or creates and adds it under its tag the first time. Any exception is printed and swallowed,
     * leaving the current panel in place.
     */
    void switchFragment(int showFlag) {
        try {
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // Zero animations make the switch instant.
            fragmentTransaction.setCustomAnimations(0, 0);
            hideAllFragments();

            if (historyType == showFlag) {// 显示历史搜索
                // History brings the keyboard up, while results put it away.
                KeyboardUtils.requestKeyboard(searchInput, this);
                if (historyFragment == null) {
                    historyFragment = new SearchHistoryFragment();
                    fragmentTransaction.add(R.id.mContentLayout, historyFragment, "history");
                } else {
                    fragmentTransaction.show(historyFragment);
                }

            } else if (resultType == showFlag) {// 显搜索结果
                KeyboardUtils.hideKeyboard(searchInput, this);
                if (resultFragment == null) {
                    // searchType is read only here, so later changes do not reach a fragment that
                    // already exists.
                    resultFragment = new SearchResultFragment(searchType);
                    fragmentTransaction.add(R.id.mContentLayout, resultFragment, "result");
                } else {
                    // A reused result fragment has its tabs reset before it is shown again.
                    resultFragment.resetTabs();
                    fragmentTransaction.show(resultFragment);
                }
            } else if (suggestType == showFlag) {// 本地搜索联想
                if (suggestFragment == null) {
                    suggestFragment = new SearchSuggestFragment();
                    fragmentTransaction.add(R.id.mContentLayout, suggestFragment, "suggest");
                } else {
                    fragmentTransaction.show(suggestFragment);
                }
                // Starts a delayed suggestion query for the current trimmed text each time this
                // panel is chosen.
                suggestFragment.searchSuggestDelayed(searchInput.getText().toString().trim());
            }

            // Nothing is committed once the activity is finishing or destroyed.
            if (isFinishing() || isActivityDestroyed()) {
                return;
            }
            // Allowing state loss lets a switch that happens after the state is saved go through
            // instead of throwing.
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ClearInputFocusEvent event) {
        // The input stops taking focus and the keyboard is hidden.
        searchInput.setFocusable(false);
        hideKeyboard();
    }

    private void restoreKeyboardFocus() {
        if (searchInput != null && searchInput.isFocused()) {
            KeyboardUtils.showKeyboard(searchInput, this);
        }
    }

    private void setSearchButtonEnabled(boolean enabled) {
        if (enabled) {
            searchButton.setEnabled(true);
        } else {
            searchButton.setEnabled(false);
        }
    }

    /**
     * 执行搜索
     *
     * @param keyword        搜索关键字
     */
    void doSearch(String keyword, boolean usedAssociation) {
        // Builds a log event: event type 2, page 6, count 1, and from-id "40" when the keyword
        // came from a suggestion or "42" otherwise.
        LogsUploadEvent uploadEvent = new LogsUploadEvent();
        uploadEvent.setEventType(2);
        uploadEvent.setTimestamp(System.currentTimeMillis());
        uploadEvent.setCount(1L);
        uploadEvent.setPageId(6);
        if (usedAssociation) {
            uploadEvent.setFromId("40");
        } else {
            uploadEvent.setFromId("42");
        }
        uploadEvent.setSearchKey(keyword);

        SearchRecommendEntity.DataBean.SearchBarItemBean searchBarItemBean = getSearchBarItem();
        // When the keyword equals the bar item's name, the from-id becomes "43" and the item's
        // jump type, jump parameter and a jump result of 0 are added.
        if (searchBarItemBean != null && keyword.equals(searchBarItemBean.getName())) {
            uploadEvent.setFromId("43");
            uploadEvent.setJumpType(searchBarItemBean.getJumpType());
            uploadEvent.setJumpParam(searchBarItemBean.getJumpParam());
            uploadEvent.setJumpResult(0);
        }

        Router.executeBackground(uploadEvent);

        // History is saved even when no result fragment exists yet, but the query itself is only
        // sent when it does.
        saveSearchHistory(keyword);
        if (resultFragment != null) {
            searchInProgress = true;
            // Making the input non-focusable keeps the keyboard from coming back while results
            // load.
            searchInput.setFocusable(false);
            resultFragment.searchDelayed(keyword);
        }
    }

    public void setSearchBarItem(SearchRecommendEntity.DataBean.SearchBarItemBean searchBarItem) {
        this.searchBarItem = searchBarItem;
    }

    /**
     * Ignored until the views have been found. The item is stored first, because
     * shouldShowBarItemHint reads it.
     */
    public void setSearchBarHint(SearchRecommendEntity.DataBean.SearchBarItemBean searchBarItemBean) {
        if (searchInput == null) {
            return;
        }

        setSearchBarItem(searchBarItemBean);

        if (shouldShowBarItemHint()) {
            // The bean is non-null here, because shouldShowBarItemHint has just checked the item
            // that was stored from it.
            searchInput.setHint(searchBarItemBean.getName());
        } else {
            searchInput.setHint(getResources().getString(R.string.search_tip));
        }

        String content = searchInput.getText().toString();
        // With text in the box the button state is left as it is; only an empty box re-evaluates
        // the hint.
        if (StringUtils.isEmpty(content)) {
            updateSearchButtonState("");
        }
    }

    private boolean shouldShowBarItemHint() {
        return getSearchBarItem() != null &&
                !StringUtils.isEmpty(getSearchBarItem().getName()) &&
                !UserManager.getInstance().isTeamUser();
    }

}
