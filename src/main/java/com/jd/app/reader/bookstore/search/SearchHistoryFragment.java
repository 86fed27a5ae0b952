/*
 * Shows the user's past search keywords as a tag cloud and a two-column grid of recommended
 * searches, and passes user actions to the hosting SearchActivity. refresh() drives loading: it
 * sends a SearchHistoryEvent whose HistoryLoadCallback receives this fragment, and for non-team
 * users it reads the cached recommendation JSON, which also sets the search bar hint. onCreateView
 * must bind the views and build the recommendation adapter before refresh first runs, because the
 * loaders use them. refresh runs again each time the fragment is unhidden and after the history is
 * cleared.
 */
package com.jd.app.reader.bookstore.search;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jd.app.reader.R;
import com.jd.app.reader.bookstore.adapter.EveryBodySearchAdapter;
import com.jd.app.reader.bookstore.events.SearchHistoryEvent;
import com.weltetia.app.reader.data.entity.bookstore.SearchRecommendEntity;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.res.views.flowlayout.TagAdapter;
import com.weltetia.app.reader.res.views.flowlayout.TagFlowLayout;
import com.weltetia.app.reader.router.event.search.SearchRecommendEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.tools.base.BaseFragment;
import com.weltetia.app.reader.tools.cache.CacheHelper;
import com.weltetia.app.reader.tools.event.SearchHintEvent;
import com.weltetia.app.reader.tools.util.JsonUtils;
import com.weltetia.app.reader.tools.util.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class SearchHistoryFragment extends BaseFragment implements View.OnClickListener {
    private RelativeLayout historyTitleLayout;
    private TagFlowLayout historyTagLayout;
    private TextView deleteText;
    private ImageView deleteImg;
    /**
     * Full history keywords shown by setupTags; the array and every entry must be non-null before
     * setupTags runs.
     */
    String[] historyKeywords;
    private TagAdapter tagAdapter;
    View rootView;
    /**
     * History and keyword callback holder assigned by setListener; it stays null until that call.
     */
    SearchHistoryListener listener;
    private TextView anybodyTitleText;
    private RecyclerView recommendRecyclerView;
    private BaseQuickAdapter recommendAdapter;
    /**
     * Set the first time an empty recommendation cache triggers a SearchRecommendEvent. Nothing
     * here resets it, so one fragment instance sends at most one such request.
     */
    private boolean recommendRequested;

    /**
     * Builds a per-account cache key by appending the pin's String hash, so a pin hashing to -42
     * gives "HotKeySearchHistory_-42". A null or empty pin falls back to the bare prefix.
     */
    private String buildHistoryKey() {
        String pin = UserManager.getInstance().getPin();
        if (!TextUtils.isEmpty(pin)) {
            int hash = pin.hashCode();
            return "HotKeySearchHistory_" + hash;
        } else {
            return "HotKeySearchHistory";
        }
    }

    /**
     * Wires both delete controls to onClick and rebuilds the tag adapter from historyKeywords, so
     * it must run on the main thread once the views exist.
     */
    final void setupTags() {
        deleteImg.setOnClickListener(this);
        deleteText.setOnClickListener(this);
        // Display copy of the keywords; historyKeywords itself keeps the full text.
        String[] newTags = new String[historyKeywords.length];
        for (int i = 0; i <= historyKeywords.length - 1; i++) {
            String keyword = historyKeywords[i];
            // Keeps the first 10 characters of a long keyword, so the 12-character "abcdefghijkl"
            // is shown as "abcdefghij...". A keyword of exactly 10 characters is shown unchanged.
            if (keyword.length()>10){
                newTags[i]= keyword.substring(0,10)+"...";
            }else {
                newTags[i] = historyKeywords[i];
            }
        }
        tagAdapter = createTagAdapter(newTags);
        historyTagLayout.setAdapter(tagAdapter);
        historyTagLayout.setOnTagClickListener(new SearchHistoryTagClickListener(this));
    }

    /**
     * No callback is attached to this request. The cached data is picked up by later
     * loadRecommendations calls, such as the one a SearchHintEvent triggers.
     */
    private void routeToHotKeys() {
        RouterEvent routerEvent = new SearchRecommendEvent();
        Router.executeBackground(routerEvent);
    }

    /**
     * Asks the host to search with its typed input or hint, and does nothing when the fragment is
     * detached or hosted by another activity.
     */
    final void notifySearchActivity() {
        if (getActivity() != null && getActivity() instanceof SearchActivity) {
            ((SearchActivity) getActivity()).searchInputOrHint();
        }
    }

    /**
     * Team users get only the history request, and their recommendation grid and search bar hint
     * are left untouched.
     */
    public void refresh() {
        fetchSearchRecommend();
        if (!UserManager.getInstance().isTeamUser()) {
            loadRecommendations();
        }
    }


    /**
     * Fills the recommendation grid from the JSON cached under "bookstore_search_recommend" and
     * hides the grid when there is nothing to show. An empty cache instead triggers a single
     * background request.
     */
    public void loadRecommendations() {
        String historyHotKey = CacheHelper.getString("bookstore_search_recommend");

        if (!StringUtils.isEmpty(historyHotKey)) {
            SearchRecommendEntity searchRecommendEntity = JsonUtils.fromJson(historyHotKey, SearchRecommendEntity.class);

            if (searchRecommendEntity.getData() != null) {
                // The adapter check also sends calls made before initViews to the hide branch.
                if (searchRecommendEntity.getData().getSearchRecommends() != null && searchRecommendEntity.getData().getSearchRecommends().size() > 0 && recommendAdapter != null) {
                    recommendAdapter.setNewData(searchRecommendEntity.getData().getSearchRecommends());

                    setRecommendVisible(View.VISIBLE);
                } else {
                    setRecommendVisible(View.GONE);
                }
                // Runs whether or not the grid was filled, so the hint follows the cached data
                // even when there are no recommendations.
                updateSearchBar(searchRecommendEntity.getData().getSearchBarItem());
            } else {
                updateSearchBar(null);
                setRecommendVisible(View.GONE);
            }
        } else {
            if (!recommendRequested) {
                recommendRequested = true;
                routeToHotKeys();
                setRecommendVisible(View.GONE);
            }
        }
    }

    public void fetchSearchRecommend() {
        RouterEvent routerEvent = new SearchHistoryEvent();
        routerEvent.setCallBack(new HistoryLoadCallback(this, this));
        Router.executeBackground(routerEvent);
    }

    /**
     * Shared by the delete icon and the delete text. Either one overwrites the current account's
     * stored history, then reloads everything.
     */
    @Override
    public void onClick(View v) {
        CacheHelper.putString(buildHistoryKey(), "");
        refresh();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bookstore_fragment_search_history, container, false);
        historyTitleLayout = rootView.findViewById(R.id.searchHistoryTitleLayout);
        historyTagLayout = rootView.findViewById(R.id.mSearchHistoryView);
        deleteImg = rootView.findViewById(R.id.mDeleteImg);
        deleteText = rootView.findViewById(R.id.mDeleteText);
        // The delete text starts hidden and is not shown by any code in this class.
        deleteText.setVisibility(View.GONE);
        // Must come before refresh, which writes to the recommendation adapter and views created
        // here.
        initViews(rootView);
        refresh();
        return rootView;
    }

    /**
     * Re-reads the recommendation cache on the main thread; the history is not reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SearchHintEvent event) {
        //刷新顶部推荐
        loadRecommendations();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the fragment becomes visible again, not when it is hidden.
        if(!hidden){
            refresh();
        }
    }

    /**
     * Takes a View visibility constant and applies it to the history title and tags together.
     */
    final void setHistoryVisible(int visible) {
        historyTitleLayout.setVisibility(visible);
        historyTagLayout.setVisibility(visible);
    }

    private void setRecommendVisible(int visible){
        anybodyTitleText.setVisibility(visible);
        recommendRecyclerView.setVisibility(visible);
    }

    /**
     * Passes the first search bar item, or null when the list is null or empty, to the host's hint
     * setter.
     */
    private void updateSearchBar(List<SearchRecommendEntity.DataBean.SearchBarItemBean> searchBarItemBeans){
        SearchRecommendEntity.DataBean.SearchBarItemBean searchBarItemBean=null;
        if(searchBarItemBeans!=null&&searchBarItemBeans.size()>0){
            searchBarItemBean=searchBarItemBeans.get(0);
        }
        if (getActivity() != null && getActivity() instanceof SearchActivity) {
            ((SearchActivity) getActivity()).setSearchBarHint(searchBarItemBean);
        }
    }

    void submitKeyword(String keyword) {
        if (getActivity() != null && getActivity() instanceof SearchActivity) {
            ((SearchActivity) getActivity()).fillSearchKey(keyword);
        }
    }

    /**
     * Copies the list into an array in the same order; an empty list gives an empty array.
     */
    String[] toStringArray(List<String> list) {
        String[] arr = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            arr[i] = list.get(i);
        }
        return arr;
    }

    /**
     * The same truncated array is passed as both tag arguments.
     */
    private TagAdapter createTagAdapter(String[] tags) {
        return new SearchTagAdapter(this, tags, tags);
    }

    /**
     * Callback contract for history updates and keyword picks.
     */
    public static interface SearchHistoryListener {
        void onHistoryUpdated(List<String> keywords);

        void onKeywordSelected(String keyword);
    }

    public void setListener(SearchHistoryListener listener) {
        this.listener = listener;
    }

    /**
     * The grid starts hidden and only appears once loadRecommendations finds cached items.
     */
    private void initViews(View view) {
        anybodyTitleText = view.findViewById(R.id.searchForAnybodyTv);
        recommendRecyclerView = view.findViewById(R.id.recyclerView);

        recommendAdapter = new EveryBodySearchAdapter();
        recommendRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recommendRecyclerView.setAdapter(recommendAdapter);
        recommendAdapter.setOnItemClickListener(new RecommendClickListener(this));
        setRecommendVisible(View.GONE);
    }

    /**
     * Runs the chosen recommendation on the main thread after 500 ms through a
     * RecommendSearchRunnable holding this fragment.
     */
    void dispatchRecommendDelayed(SearchRecommendEntity.DataBean.SearchRecommendsBean searchRecommendsBean) {
        new Handler(Looper.getMainLooper()).postDelayed(new RecommendSearchRunnable(this,searchRecommendsBean), 500);
    }

    /**
     * Forwards the keyword to the host's saveSearchHistory, and does nothing without a
     * SearchActivity host.
     */
    void startSearch(String keyword) {
        if (getActivity() != null && getActivity() instanceof SearchActivity) {
            ((SearchActivity)getActivity()).saveSearchHistory(keyword);
        }
    }
}
