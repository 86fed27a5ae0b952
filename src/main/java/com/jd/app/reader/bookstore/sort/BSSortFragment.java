/*
 * Builds the bookstore category screen: a search or team top bar, a cart badge and a tabbed pager
 * holding one BSSortPageFragment per top-level category. onCreateView wires the views, runs
 * refreshTopBar (which reads the hideSearchBar and SHOW_SEARCHBAR_IN_MAIN arguments), fills the
 * search hint from cache and calls loadSortData, which posts a SortEvent in the background with a
 * callback holding this fragment. setupViewPager builds pages from sortEntity, so sortEntity must
 * be set before it runs. Bus events update the cart badge and hint, reload after reconnecting when
 * nothing has loaded, and redo hint, data and top bar on a version refresh.
 */
package com.jd.app.reader.bookstore.sort;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.flyco.tablayout.SlidingTabLayout;
import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.R;
import com.jd.app.reader.bookstore.entity.BSOneSortEntity;
import com.jd.app.reader.bookstore.entity.BSSortEntity;
import com.jd.app.reader.bookstore.events.SortEvent;
import com.jd.app.reader.bookstore.utils.BookStoreActionTag;
import com.jd.app.reader.bookstore.view.MutipleTouchViewPager;
import com.weltetia.app.reader.data.entity.bookstore.SearchRecommendEntity;
import com.weltetia.app.reader.data.entity.user.PersonalCenterUserDetailInfoEntity;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.command.app.AppInfoRequest;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.router.ui.FragmentVisibilityListener;
import com.weltetia.app.reader.router.ui.RouterAwareCallback;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.base.BaseFragment;
import com.weltetia.app.reader.tools.event.CartCountEvent;
import com.weltetia.app.reader.tools.event.NetworkEvent;
import com.weltetia.app.reader.tools.event.VersionRefreshEvent;
import com.weltetia.app.reader.tools.event.SearchHintEvent;
import com.weltetia.app.reader.tools.imageloader.ImageLoader;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.util.JsonUtils;
import com.weltetia.app.reader.tools.util.ScreenUtils;
import com.weltetia.app.reader.tools.util.StringUtils;
import com.weltetia.app.reader.tools.cache.CacheHelper;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * 分类页
 */
@Route(path = "/bookstore/BSSortFragment")
public class BSSortFragment extends BaseFragment implements FragmentVisibilityListener, BookStoreActionTag, RouterAwareCallback, View.OnClickListener {

    private MutipleTouchViewPager viewPager;
    private SlidingTabLayout slidingTabLayout;
    EmptyLayout emptyLayout;
    private TextView shoppingCartNum;
    private RelativeLayout rootLayout;
    /**
     * setupViewPager reads its categories from here; the NetworkEvent handler treats null as
     * "nothing loaded yet".
     */
    BSSortEntity sortEntity;
    /**
     * Starting tab, taken from the tagSortPageIndex argument and reset to 0 by setupViewPager when
     * it is out of range.
     */
    private int sortPageIndex = 0;
    private TextView searchWords;
    RoundedImageView teamIcon;

    private LinearLayout searchLayout;
    private View topBarView;
    private RelativeLayout searchTopBarLayout;
    private RelativeLayout slidingTabParentLayout;

    private ViewStub topBarViewStub;
    /**
     * Set only by refreshTopBar from the arguments, and read by setupViewPager, onHiddenChanged
     * and applyThemeColor, so refreshTopBar has to run before them.
     */
    private boolean hideSearchBar;
    /**
     * Read from the arguments only in the team-user branch of refreshTopBar; for other users it
     * stays false.
     */
    private boolean showSearchBarInMain;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bookstore_fragmet_sort_page, container, false);

        //团队logo
        teamIcon =  view.findViewById(R.id.mTeamIcon);

        // Arguments must be present here; a missing index means the first tab.
        sortPageIndex = getArguments().getInt("tagSortPageIndex",0);
        searchTopBarLayout = view.findViewById(R.id.mSearchTopBarView);
        slidingTabParentLayout = view.findViewById(R.id.mSlidingTabParentLayout);
        slidingTabLayout = view.findViewById(R.id.mSlidingTabLayout);
        viewPager = view.findViewById(R.id.mViewPager);
        emptyLayout = view.findViewById(R.id.mEmptyLayout);
        shoppingCartNum = view.findViewById(R.id.mShoppingCartNum);
        topBarViewStub = view.findViewById(R.id.tob_topbar_viewstub);
        rootLayout = view.findViewById(R.id.root_layout);
        searchLayout = view.findViewById(R.id.mSearchLayout);
        searchWords = view.findViewById(R.id.searchWords);
        final RelativeLayout shoppingCartLayout = view.findViewById(R.id.mShoppingCartLayout);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchLayout.getLayoutParams();
        // Team users get no cart and a 16dp right margin on the search box; other users get -2dp
        // beside the cart.
        if (UserManager.getInstance().isTeamUser()) {
            shoppingCartLayout.setVisibility(View.GONE);
            layoutParams.setMargins(ScreenUtils.dip2px(getActivity(), 14), 0, ScreenUtils.dip2px(getActivity(), 16), 0);
        } else {
            layoutParams.setMargins(ScreenUtils.dip2px(getActivity(), 14), 0, ScreenUtils.dip2px(getActivity(), -2), 0);
        }
        searchLayout.setLayoutParams(layoutParams);
        searchLayout.setOnClickListener(this);
        shoppingCartLayout.setOnClickListener(this);
        teamIcon.setOnClickListener(this);
        // Runs before loadSortData, so hideSearchBar is already known when pages and theme colors
        // are applied.
        refreshTopBar();
        refreshStatusBar();


        // The retry button goes back through loadSortData via this listener.
        emptyLayout.setErrorClickListener(new SortFragmentRetryListener(this));
        //本地标签兜底上去
        refreshSearchHint();
        loadSortData();
        return view;
    }

    /**
     * Shows the loading state before the background SortEvent, which carries the current
     * connectivity. An AppInfoRequest is also posted, without a callback.
     */
    final void loadSortData() {
        emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
        RouterEvent routerEvent = new SortEvent(NetWorkUtils.isNetworkConnected(getActivity()));
        routerEvent.setCallBack(new SortFragmentDataCallback(this, this));
        Router.executeBackground(routerEvent);

        Router.executeBackground(new AppInfoRequest());
    }

    /**
     * Page fragments and their category entities are kept as two parallel lists; the count comes
     * from the fragment list only.
     */
    public class SortAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> pageFragments;
        private List<BSOneSortEntity> pageEntities;
        public SortAdapter(FragmentManager fragmentManager, List<Fragment> pageFragments,List<BSOneSortEntity> pageEntities) {
            super(fragmentManager);
            this.pageFragments = pageFragments;
            this.pageEntities = pageEntities;
        }

        @Override
        public int getCount() {
            return pageFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return pageFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Guards against the entity list being shorter than the fragment list by returning an
            // empty title.
            if (pageEntities.size() > position)
                return pageEntities.get(position).getName();
            else
                return "";
        }

        /**
         * With POSITION_NONE, every data-set change drops and recreates all pages instead of
         * keeping the existing ones.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Builds one page per category in sortEntity. It must run on a non-null sortEntity whose data
     * holds a category list.
     */
    final void setupViewPager() {
        // The search bar is shown only for non-team users and only when the arguments do not hide
        // it.
        if (!hideSearchBar && !UserManager.getInstance().isTeamUser()) {
            searchTopBarLayout.setVisibility(View.VISIBLE);
        }
        List<Fragment> tagSortPages = new ArrayList<>();
        // Local names replace server names by index. With 3 local names and 5 categories, the 4th
        // and 5th keep their own names.
        String[] mTabNames = BaseApplication.getInstance().getResources().getStringArray(R.array.the_primary_classification);
        List<BSOneSortEntity> pageEntities = sortEntity.getData().getCategoryList();
        for (int i =0;i<pageEntities.size();i++) {
            BSOneSortEntity categoryListBean = pageEntities.get(i);
            if (i < mTabNames.length)
                categoryListBean.setName(mTabNames[i]);
            BSSortPageFragment pageFragment = new BSSortPageFragment(categoryListBean);
            tagSortPages.add(pageFragment);
        }
        // With a single category the tab strip is hidden.
        if (tagSortPages.size() == 1) {
            slidingTabLayout.setVisibility(View.GONE);
        } else {
            slidingTabLayout.setVisibility(View.VISIBLE);
        }
        viewPager.setAdapter(new SortAdapter(getChildFragmentManager(), tagSortPages,pageEntities));
        // A stale starting tab falls back to the first one; for example, index 3 with 3 pages
        // becomes 0.
        if (sortPageIndex >= pageEntities.size()) {
            sortPageIndex = 0;
        }
        // The tab strip is bound before the current item is set so it shows the same starting tab.
        slidingTabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(sortPageIndex);
        // Keeps up to three pages on each side alive, so nearby tabs are not recreated when swiped
        // to.
        viewPager.setOffscreenPageLimit(3);
        // The page-change listener reacts only to later changes, so the starting tab's colors are
        // applied here. Each call adds one more listener.
        applyThemeColor(sortPageIndex);
        viewPager.addOnPageChangeListener(new SortPageChangeListener(this));
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, team users with a hidden search bar get default_bg;
        // other users with a hidden bar get white; default_bg is used otherwise. The per-tab theme
        // color from applyThemeColor is not reapplied.
        if (!hidden) {
            if (hideSearchBar) {
                if (UserManager.getInstance().isTeamUser()) {
                    setStatusBarColor(getResources().getColor(R.color.default_bg));
                } else {
                    setStatusBarColor(getResources().getColor(R.color.white));
                }
            } else {
                setStatusBarColor(getResources().getColor(R.color.default_bg));
            }
            refreshStatusBar();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CartCountEvent cartCountEvent) {
        // Badge example: 5 shows "5", 120 shows the fixed overflow text, and 0 or less hides it.
        // The null checks cover events that arrive before the view exists.
        int num = cartCountEvent.getCount();
        if (num > 0 &&shoppingCartNum !=null) {
            shoppingCartNum.setVisibility(View.VISIBLE);
            if (num > 99) {
                shoppingCartNum.setText("\u2026");
            } else {
                shoppingCartNum.setText(String.valueOf(num));
            }
        } else if (shoppingCartNum != null) {
            shoppingCartNum.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SearchHintEvent searchHintEvent) {
        refreshSearchHint();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetworkEvent networkEvent) {
        // Reconnecting reloads only when no category data has been set yet, so loaded pages are
        // not fetched again.
        if (sortEntity == null && networkEvent.isConnected()) {
            loadSortData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VersionRefreshEvent refreshEvent) {
        // Skipped when detached, since every step touches views or resources.
        if (getActivity() != null && isAdded()) {
            refreshSearchHint();
            loadSortData();
            refreshTopBar();
        }
    }

    /**
     * Despite its name, themeId holds a resolved color value, not a resource id. Tabs 1 and 2 have
     * their own background and highlight; every other index uses the default pair.
     */
    final void applyThemeColor(int sortPageIndex) {
        int themeId;
        int indicatorColor;
        if (sortPageIndex == 1) {
            themeId = BaseApplication.getJDApplication().getResources().getColor(R.color.man_theme_bg);
            indicatorColor = BaseApplication.getJDApplication().getResources().getColor(R.color.man_theme_highlight);
        } else if (sortPageIndex == 2) {
            themeId = BaseApplication.getJDApplication().getResources().getColor(R.color.woman_theme_bg);
            indicatorColor = BaseApplication.getJDApplication().getResources().getColor(R.color.woman_theme_highlight);
        } else {
            themeId = BaseApplication.getJDApplication().getResources().getColor(R.color.default_bg);
            indicatorColor = BaseApplication.getJDApplication().getResources().getColor(R.color.main_text_color);
        }
        // The title recoloring is wrapped so that any exception is only logged while the indicator
        // and background still update.
        try {
            slidingTabLayout.a(sortPageIndex).setTextColor(indicatorColor);
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        slidingTabLayout.setIndicatorColor(indicatorColor);
        rootLayout.setBackgroundColor(themeId);
        // With the search bar hidden, the status bar and tab strip stay white whatever the tab;
        // otherwise the status bar follows the tab background.
        if (hideSearchBar) {
            setStatusBarColor(getResources().getColor(R.color.white));
            slidingTabParentLayout.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            setStatusBarColor(themeId);
        }
    }

    /**
     * Shows either the inflated team top bar or the search top bar, and sets the status bar color
     * and hideSearchBar to match. onCreateView and VersionRefreshEvent both call it.
     */
    private void refreshTopBar() {
        if (UserManager.getInstance().isTeamUser()) {
            searchTopBarLayout.setVisibility(View.GONE);
            setStatusBarColor(getResources().getColor(R.color.default_bg));
            // A ViewStub inflates only once and a second inflate throws. On a later call the catch
            // makes the stub visible, which shows the view already inflated, and topBarView keeps
            // that view from the earlier call.
            try {
                topBarView = topBarViewStub.inflate();
            } catch (Exception e) {
                topBarViewStub.setVisibility(View.VISIBLE);
            }
            showSearchBarInMain = getArguments().getBoolean("SHOW_SEARCHBAR_IN_MAIN", false);
            hideSearchBar = getArguments().getBoolean("hideSearchBar", false);
            // Team users opened with SHOW_SEARCHBAR_IN_MAIN keep the search bar and hide both the
            // team bar and the cart badge.
            if(showSearchBarInMain){
                searchTopBarLayout.setVisibility(View.VISIBLE);
                topBarView.setVisibility(View.GONE);
                setStatusBarColor(getResources().getColor(R.color.default_bg));
                shoppingCartNum.setVisibility(View.GONE);
            }else{
                if (hideSearchBar) {
                    topBarView.setVisibility(View.GONE);
                    setStatusBarColor(getResources().getColor(R.color.white));
                } else {
                    topBarView.setVisibility(View.VISIBLE);
                    setStatusBarColor(getResources().getColor(R.color.default_bg));
                }
            }

        } else {
            // Hides a team bar inflated on an earlier call.
            if (topBarView != null) {
                topBarView.setVisibility(View.GONE);
            }
            hideSearchBar = getArguments().getBoolean("hideSearchBar", false);
            if (hideSearchBar) {
                if (searchTopBarLayout != null) {
                    searchTopBarLayout.setVisibility(View.GONE);
                }
                setStatusBarColor(getResources().getColor(R.color.white));
            } else {
                setStatusBarColor(getResources().getColor(R.color.default_bg));
            }
        }
        // The empty/loading layout fills the parent but stops 120dp above the bottom.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0,0,0, ScreenUtils.dip2px(getActivity(),60*2));
        if(emptyLayout != null) {
            emptyLayout.setLayoutParams(layoutParams);
        }

        // The team icon first shows the bundled default logo while the team's square logo loads
        // through the callback. The search box's click handler is then replaced.
        if(showSearchBarInMain){
            if(UserManager.getInstance().getTeamBean() != null){
                teamIcon.setVisibility(View.VISIBLE);
                teamIcon.setImageResource(R.mipmap.team_default_logo);
                PersonalCenterUserDetailInfoEntity.TeamBean teamBean = UserManager.getInstance().getTeamBean();
                ImageLoader.loadBitmap(getActivity(),teamBean.getLogoSquare(),new SortFragmentImageCallback(this));
                searchLayout.setOnClickListener(new SortFragmentSearchClickListener(this));
            }

        }

    }

    /**
     * Team users always get the default tip. Other users get the name of the first search-bar item
     * in the cached recommendation JSON, and the default tip when the cache is empty, unparsable
     * or has no items.
     */
    private void refreshSearchHint() {
        if (UserManager.getInstance().isTeamUser()) {
            setSearchHint("");
        } else {
            StringBuilder builder = new StringBuilder();
            String text = CacheHelper.getString("bookstore_search_recommend");
            if (!StringUtils.isEmpty(text)) {
                SearchRecommendEntity entity = JsonUtils.fromJson(text, SearchRecommendEntity.class);
                // Each level can be null, and only the first item is used.
                if (entity != null && entity.getData() != null && entity.getData().getSearchBarItem() != null && entity.getData().getSearchBarItem().size() > 0) {
                    builder.append(entity.getData().getSearchBarItem().get(0).getName());
                }
            }
            setSearchHint(builder.toString());
        }
    }

    /**
     * An empty text falls back to the default search tip. The null check covers calls made before
     * the view exists.
     */
    private void setSearchHint(String text) {
        if (searchWords != null) {
            if (StringUtils.isEmpty(text)) {
                searchWords.setText(getResources().getString(R.string.search_tip));
            } else {
                searchWords.setText(text);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The search box opens search with searchType 3. The cart opens only with a valid token
        // and goes to login otherwise. The team icon opens the team page in the web view with
        // fixed toolbar, source and immersion flags.
        if (R.id.mSearchLayout == v.getId()) {
            Bundle bundle = new Bundle();
            bundle.putInt("searchType", 3);
            ActivityRouter.startActivityWithBundle(getActivity(), ActivityTag.JD_SEARCH_ACTIVITY, bundle);
        } else if (R.id.mShoppingCartLayout == v.getId()) {
            if (UserManager.getInstance().hasValidToken()) {
                ActivityRouter.startActivity(getActivity(), ActivityTag.JD_SHOPPINGCART_ACTIVITY);
            } else {
                ActivityRouter.startActivity(getActivity(), ActivityTag.JD_LOGIN_ACTIVITY);
            }
        }else if(v.getId() == R.id.mTeamIcon){
            //跳转团队
            String url = ApiUrls.teamExperienceUrl;
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putInt("toolBarState" , 1);
            bundle.putInt("url_from", 2);
            bundle.putInt("content_type", 0);
            bundle.putInt("navBarType", 2);
            bundle.putBoolean("isImmersionMode", true);
            ActivityRouter.startActivityWithBundle(getActivity(), ActivityTag.JD_WEBVIEW_ACTIVITY, bundle);

        }
    }


}
