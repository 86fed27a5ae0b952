/*
 * Hosts the audio store tab: a pager of channel pages under a title indicator, a search bar with a
 * hint, a cart badge and an entry to the channel editor. loadChannels sends a background
 * ChannelDataRequest whose ChannelLoadCallback receives the result, and setupChannelPages builds a
 * BookStoreAdapter and CommonNavigator over channelList for the pager. Edits made in the channel
 * editor come back as a BookStoreTypeEvent, which rebuilds channelList from the user's channel ids
 * and writes the channel data to a per-user cache. currentChannelId is shared state that picks the
 * channel whose colors apply and the child page that receives visibility hints. EventBus events
 * for logout, reset, network changes and refresh each trigger loadChannels again.
 */
package com.jd.app.reader.bookstore.audio;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.R;
import com.jd.app.reader.bookstore.BookStoreAdapter;
import com.jd.app.reader.bookstore.channel.BSChannelEditorActivity;
import com.jd.app.reader.bookstore.channel.BSWebChannelPageFragment;
import com.jd.app.reader.bookstore.events.BookStoreTypeEvent;
import com.jd.app.reader.bookstore.search.SearchActivity;
import com.jd.app.reader.bookstore.utils.BookStoreType;
import com.jd.app.reader.bookstore.utils.ImageBytesDecoder;
import com.jd.app.reader.bookstore.view.MutipleTouchViewPager;
import com.weltetia.app.reader.data.entity.bookstore.BSChannelEntity;
import com.weltetia.app.reader.data.entity.bookstore.BSChannelInfoEntity;
import com.weltetia.app.reader.data.entity.bookstore.SearchRecommendEntity;
import com.weltetia.app.reader.data.entity.user.PersonalCenterUserDetailInfoEntity;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.command.app.AppInfoRequest;
import com.weltetia.app.reader.router.request.channel.ChannelDataRequest;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.base.BaseFragment;
import com.weltetia.app.reader.tools.event.BookStoreResetEvent;
import com.weltetia.app.reader.tools.event.CartCountEvent;
import com.weltetia.app.reader.tools.event.ChannelRefreshEvent;
import com.weltetia.app.reader.tools.event.LogoutEvent;
import com.weltetia.app.reader.tools.event.NetworkEvent;
import com.weltetia.app.reader.tools.event.NotesChangedEvent;
import com.weltetia.app.reader.tools.event.SearchHintEvent;
import com.weltetia.app.reader.tools.imageloader.ImageLoader;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.BitmapUtil;
import com.weltetia.app.reader.tools.util.DefaultLoader;
import com.weltetia.app.reader.tools.util.JsonUtils;
import com.weltetia.app.reader.tools.util.Loader;
import com.weltetia.app.reader.tools.util.ScreenUtils;
import com.weltetia.app.reader.tools.util.StringUtils;
import com.weltetia.app.reader.tools.cache.CacheHelper;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered under this route path so the router can create the fragment by path.
 */
@Route(
        path = "/bookstore/BookAudioFragment"
)
public class BookAudioFragment extends BaseFragment
        implements View.OnClickListener, BSWebChannelPageFragment.FragmentCallback {
    MutipleTouchViewPager viewPager;
    BSChannelEntity channelEntity;
    /**
     * Channel pages in pager order; it is saved in and restored from the instance state.
     */
    ArrayList<BSChannelInfoEntity> channelList = new ArrayList<>();
    BookStoreAdapter pagerAdapter;
    private View rootView;
    private MagicIndicator indicator;
    private CommonNavigatorAdapter navigatorAdapter;
    private LinearLayout searchLayout;
    private TextView searchWordsView;
    private RelativeLayout topSearchLayout;
    private RelativeLayout shoppingCartLayout;
    private TextView shoppingCartNum;
    private RelativeLayout allChannelLayout;
    private RelativeLayout mainLayout;
    /**
     * cid of the selected channel, used to look up colors in the channel map and to match child
     * pages; a reset sets it to -1.
     */
    int currentChannelId;
    /**
     * Keeps up to 10 pages on each side of the current one alive in the pager.
     */
    private int offscreenPageLimit = 10;
    private boolean pendingLoad = true;
    RoundedImageView teamIcon;
    private ViewStub viewStub;
    EmptyLayout emptyLayout;
    private int lastIndex = 0;
    private ChannelPageChangeListener pageChangeListener;
    /**
     * Limits how often the channel editor can be opened from repeated taps.
     */
    protected Loader clickGuard = new DefaultLoader();

    /**
     * Applies the selected and excluded channel ids from the editor; events for other store types
     * are ignored, and nothing happens before the channel data has loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BookStoreTypeEvent event) {
        super.onEventMainThread(event);
        if (event.getType() != BookStoreType.AUDIO_STORE) {
            return;
        }
        List<Integer> userTypes = event.getSelectedTypes();
        List<Integer> unTypes = event.getExcludedTypes();
        if (channelEntity != null) {
            channelEntity.getData().setUserChannel(userTypes);
            channelEntity.getData().setUnselectedChannel(unTypes);
        } else {
            return;
        }

        channelList.clear();
        List<Integer> userChannel = channelEntity.getData().getUserChannel();
        Map<Integer, BSChannelInfoEntity> channelMap = channelEntity.getData().getChannelMap();
        // Pages follow the order of the user's channel ids; an id missing from the channel map
        // adds a null entry, which indexOfChannel skips.
        for (int index = 0; index < userChannel.size(); index++) {
            BSChannelInfoEntity channel = channelMap.get(userChannel.get(index));
            channelList.add(channel);
        }
        // The adapter and navigator are created again because the page list changed underneath the
        // old ones.
        pagerAdapter = new BookStoreAdapter(getChildFragmentManager(), channelList, viewPager, this);

        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(offscreenPageLimit);

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setEnablePivotScroll(true);
        commonNavigator.setAdapter(navigatorAdapter);
        indicator.setNavigator(commonNavigator);
        // ApplyChannelRunnable is posted 50 ms later, after the new navigator has been attached to
        // the indicator.
        indicator.postDelayed(new ApplyChannelRunnable(this), 50);

        viewPager.setOffscreenPageLimit(offscreenPageLimit);
        // The edited selection is written to the cache after the pages are rebuilt.
        saveChannelCache();
    }

    /**
     * Team users always see the default tip; others see the name of the first search-bar item from
     * the cached recommendation JSON, and an empty result also falls back to the default tip in
     * setSearchHint.
     */
    private void loadSearchHint() {
        if (UserManager.getInstance().isTeamUser()) {
            setSearchHint("");
            return;
        }
        StringBuilder hint = new StringBuilder();
        String recommend = CacheHelper.getString("bookstore_search_recommend");
        if (!StringUtils.isEmpty(recommend)) {
            SearchRecommendEntity entity = JsonUtils.fromJson(recommend, SearchRecommendEntity.class);
            if (entity != null && entity.getData() != null &&
                    entity.getData().getSearchBarItem() != null &&
                    entity.getData().getSearchBarItem().size() > 0) {
                hint.append(entity.getData().getSearchBarItem().get(0).getName());
            }
        }

        setSearchHint(hint.toString());
    }

    /**
     * Serialises the whole channel entity; an empty JSON result writes nothing.
     */
    private void saveChannelCache() {
        String channelJson = JsonUtils.toJson(channelEntity);
        if (!TextUtils.isEmpty(channelJson)) {
            if (!NetWorkUtils.isNetworkConnected(getActivity())) {
                // Editing while offline records NEED_UPLOAD_AUDIO_LOCAL_CHANNEL as true; the cache
                // is still written below.
                SpUtils.putBoolean(getActivity(), SpKey.NEED_UPLOAD_AUDIO_LOCAL_CHANNEL, true);
            }
            String userId = UserManager.getInstance().getPin();
            if (!TextUtils.isEmpty(userId)) {
                // Each signed-in user gets their own key built from the hash of their pin, so
                // accounts do not share a layout; with no pin the shared "audiobookstore_channel"
                // key is used.
                CacheHelper.putString("audiobookstore_channel_" + userId.hashCode(), channelJson);
                return;
            }
            CacheHelper.putString("audiobookstore_channel", channelJson);
        }
    }

    @Override
    public void onClick(View v) {
        if (R.id.mSearchLayout == v.getId()) {
            Intent intent = new Intent(getActivity(), SearchActivity.class);
            startActivity(intent);
            return;
        } else if (R.id.mShoppingCartLayout == v.getId()) {
            // Without a valid token the cart tap opens login instead.
            if (UserManager.getInstance().hasValidToken()) {
                ActivityRouter.startActivity(getActivity(), ActivityTag.JD_SHOPPINGCART_ACTIVITY);
            } else {
                ActivityRouter.startActivity(getActivity(), ActivityTag.JD_LOGIN_ACTIVITY);
            }
            return;
        }

        if (R.id.mAllChannelLayout == v.getId()) {
            // The editor needs the channel data, so taps before it has loaded are ignored.
            if (channelEntity == null) return;

            if (clickGuard.canClick()) {
                Bundle arguments = new Bundle();
                arguments.putInt("extra_store_type", BookStoreType.AUDIO_STORE);
                arguments.putSerializable("channelData", channelEntity);
                try {
                    // A snapshot of the pager is sent as the editor's background when one is
                    // available; a null drawing cache just leaves it out.
                    Bitmap background = viewPager.getDrawingCache(true);
                    if (background != null) {
                        // The bitmap goes through BitmapUtil.compress with a limit of 200 * 1024 =
                        // 204800 before being turned into bytes.
                        Bitmap bitmap = BitmapUtil.compress(background, 200 * 1024);
                        byte[] data = ImageBytesDecoder.toBytes(bitmap);
                        arguments.putByteArray("channelBG", data);
                        // Both bitmaps are recycled once their bytes are in the bundle.
                        background.recycle();
                        bitmap.recycle();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(getActivity(), BSChannelEditorActivity.class);
                intent.putExtras(arguments);
                startActivity(intent);
            }
        } else if (R.id.mChannelGuideLayout == v.getId()) {
            // Dismissing the channel guide stores false under BOOKSTORE_CHANNEL_GUIDE.
            SpUtils.putBoolean(getActivity(), SpKey.BOOKSTORE_CHANNEL_GUIDE, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bookstore_fragment_main, container, false);
        mainLayout = (RelativeLayout) rootView.findViewById(R.id.mMainLayout);
        viewPager = (MutipleTouchViewPager) rootView.findViewById(R.id.mViewPager);
        indicator = (MagicIndicator) rootView.findViewById(R.id.magicIndicator);
        searchLayout = rootView.findViewById(R.id.mSearchLayout);
        searchWordsView = rootView.findViewById(R.id.searchWords);
        topSearchLayout = rootView.findViewById(R.id.topSearchLayout);
        shoppingCartLayout = rootView.findViewById(R.id.mShoppingCartLayout);
        shoppingCartNum = (TextView) rootView.findViewById(R.id.mShoppingCartNum);
        allChannelLayout = rootView.findViewById(R.id.mAllChannelLayout);
        viewStub = rootView.findViewById(R.id.mViewStub);
        emptyLayout = (EmptyLayout) rootView.findViewById(R.id.mEmptyLayout);
        teamIcon = rootView.findViewById(R.id.mTeamIcon);
        // The all-channels entry starts hidden; setupChannelPages shows it for users who are not
        // on a team.
        rootView.findViewById(R.id.mAllChannelLayout).setVisibility(View.GONE);


        navigatorAdapter = new TitleNavigatorAdapter(this);
        // After recreation the saved list replaces the empty default, so the pages can be rebuilt
        // without a network request.
        if (savedInstanceState != null) {
            channelList = savedInstanceState.getParcelableArrayList("channelListData");
        }
        // A missing or empty list means a fetch; otherwise pages are built straight away from the
        // restored list.
        if (channelList == null || channelList.size() <= 0) {
            loadChannels();
        } else {
            setupChannelPages();
        }
        loadSearchHint();
        Router.executeBackground(new AppInfoRequest());
        // Listeners are bound here even when the pages are built later, so search and cart work
        // while channels load.
        bindListeners();
        return rootView;
    }

    /**
     * 书店热词
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SearchHintEvent event) {
        loadSearchHint();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // When the tab is shown again the status bar takes the channel color, and the data is
        // fetched again if no earlier load succeeded.
        if (!hidden) {
            applyBackgroundColor();
            if (channelEntity == null) {
                loadChannels();
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("channelListData", channelList);
    }

    /**
     * Passes the visibility hint only to the child page whose channel cid equals currentChannelId;
     * the other pages keep theirs.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getChildFragmentManager throws when the fragment is not attached, so hints that arrive
        // before attachment stop here.
        if (!isAdded()) {
            return;
        }
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments.size() <= 0) {
            return;
        }
        for (Fragment fragment : fragments) {
            if (!(fragment instanceof BSWebChannelPageFragment)) {
                continue;
            }
            BSWebChannelPageFragment channel = (BSWebChannelPageFragment) fragment;
            BSChannelInfoEntity channelInfo = channel.getChannelInfo();
            if (channelInfo != null && currentChannelId == channelInfo.getCid()) {
                channel.setUserVisibleHint(isVisibleToUser);
                break;
            }
        }
    }

    /**
     * Text and background both start at default_bg; each parse that succeeds replaces its default,
     * and a missing entity, an unknown channel id or a malformed string such as "red1" leaves the
     * default, while "#FF0000" would give pure red.
     */
    final void applyChannelColors() {
        int textColor = getResources().getColor(R.color.default_bg);
        int bgColor = getResources().getColor(R.color.default_bg);
        try {
            textColor = Color.parseColor(
                    channelEntity.getData().getChannelMap().get(currentChannelId).getTitleColor());
            bgColor = Color.parseColor(
                    channelEntity.getData().getChannelMap().get(currentChannelId).getBackgroundColor());
        } catch (Exception e) {
        }
        // Recolors the indicator line and the selected title; if the navigator or the title view
        // is not of the expected type, or is missing, the recoloring is skipped without error.
        try {
            CommonNavigator navigator = (CommonNavigator) indicator.getNavigator();
            LinePagerIndicator linePagerIndicator = (LinePagerIndicator) navigator.getPagerIndicator();
            linePagerIndicator.setColors(textColor);
            ColorTransitionPagerTitleView colorTransitionPagerTitleView =
                    (ColorTransitionPagerTitleView) navigator.getPagerTitleView(viewPager.getCurrentItem());
            colorTransitionPagerTitleView.setSelectedColor(textColor);
        } catch (Throwable e) {
        }

        // The background color reaches the main layout, the empty layout and the status bar
        // together.
        mainLayout.setBackgroundColor(bgColor);
        emptyLayout.setBackgroundColor(bgColor);
        setStatusBarColor(bgColor);
    }

    /**
     * Lighter form of applyChannelColors used when the tab is shown again: only the status bar is
     * recolored, falling back to default_bg, and then refreshed.
     */
    private void applyBackgroundColor() {
        int bgColor = getResources().getColor(R.color.default_bg);
        try {
            bgColor = Color.parseColor(
                    channelEntity.getData().getChannelMap().get(currentChannelId).getBackgroundColor());
        } catch (Exception e) {
        }
        setStatusBarColor(bgColor);
        refreshStatusBar();
    }

    /**
     * Lays out the header for the user type and then builds the pager and indicator over the
     * current channelList.
     */
    final void setupChannelPages() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) searchLayout.getLayoutParams();
        if (UserManager.getInstance().isTeamUser()) {
            shoppingCartLayout.setVisibility(View.GONE);
            // Team users have no cart icon, so the search bar gets a 16 dp right margin; the other
            // branch uses -2 dp next to the cart.
            lp.setMargins(ScreenUtils.dp2px(context, 14), 0, ScreenUtils.dp2px(context, 16), 0);
            if (UserManager.getInstance().getTeamBean() != null) {
                teamIcon.setVisibility(View.INVISIBLE);
                PersonalCenterUserDetailInfoEntity.TeamBean team = UserManager.getInstance().getTeamBean();
                // The team logo loads asynchronously into LogoImageCallback, and the icon stays
                // invisible until then.
                ImageLoader.loadBitmap(getActivity(), team.getLogoSquare(), new LogoImageCallback(this));

                teamIcon.setOnClickListener(new WebViewOpenListener(this));
            }
        } else {
            teamIcon.setVisibility(View.GONE);
            allChannelLayout.setVisibility(View.VISIBLE);
            shoppingCartLayout.setVisibility(View.VISIBLE);
            lp.setMargins(ScreenUtils.dp2px(context, 14), 0, ScreenUtils.dp2px(context, -2), 0);
        }
        searchLayout.setLayoutParams(lp);

        mainLayout.setVisibility(View.VISIBLE);

        pagerAdapter = new BookStoreAdapter(getChildFragmentManager(), channelList, viewPager, this);
        viewPager.setAdapter(pagerAdapter);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setEnablePivotScroll(true);
        commonNavigator.setAdapter(navigatorAdapter);
        indicator.setNavigator(commonNavigator);
        // Links pager scrolling and page selection to the indicator, which the BookStoreTypeEvent
        // path does not do again.
        ViewPagerHelper.bind(indicator, viewPager);
        // SelectChannelRunnable is posted so it runs after the pager has taken the new adapter.
        viewPager.post(new SelectChannelRunnable(this));
        viewPager.setOffscreenPageLimit(offscreenPageLimit);
        applyChannelColors();
        bindListeners();
    }

    /**
     * Safe to call more than once: the earlier page-change listener is removed before a new one is
     * added, so page changes are not handled twice.
     */
    private void bindListeners() {
        searchLayout.setOnClickListener(this);
        shoppingCartLayout.setOnClickListener(this);
        allChannelLayout.setOnClickListener(this);
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ChannelPageChangeListener(this);
        viewPager.addOnPageChangeListener(pageChangeListener);
        emptyLayout.setErrorClickListener(new RetryLoadListener(this));
    }


    /**
     * The loading state is only shown when nothing is on screen yet; refreshing existing data
     * keeps the current pages visible.
     */
    final void loadChannels() {
        if (channelEntity == null) {
            emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
        }
        // Load type 1 is used with no connection and 2 with one, and the request is always forced
        // to refresh.
        int loadType = !NetWorkUtils.isNetworkConnected(getActivity()) ? 1 : 2;

        ChannelDataRequest request = new ChannelDataRequest(loadType);
        request.setForceRefresh(true);
        request.setCallBack(new ChannelLoadCallback(this, this));
        Router.executeBackground(request);
    }


    /**
     * Counts above 99 show "…", so 120 shows "…" and 5 shows "5"; zero or less hides the badge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CartCountEvent event) {
        if (event.getCount() > 0 && null != shoppingCartNum) {
            shoppingCartNum.setVisibility(View.VISIBLE);
            if (event.getCount() > 99) {
                shoppingCartNum.setText("…");
            } else {
                shoppingCartNum.setText(String.valueOf(event.getCount()));
            }
        } else if (null != shoppingCartNum) {
            shoppingCartNum.setVisibility(View.GONE);
        }
    }


    // The data match when every cached channel is still present and the user's channel list is unchanged
    boolean isSameChannelData(BSChannelEntity newData) {
        // Missing data on either side counts as changed.
        if (channelEntity == null || newData == null) {
            return false;
        }
        BSChannelEntity.Data localData = channelEntity.getData();
        BSChannelEntity.Data newChannelData = newData.getData();
        if (localData == null || newChannelData == null) {
            return false;
        }
        Map<Integer, BSChannelInfoEntity> localMap = localData.getChannelMap();
        Map<Integer, BSChannelInfoEntity> newMap = newChannelData.getChannelMap();
        // Only removed channels matter here: channels new in the server map do not make the data
        // differ, and a null map on either side skips this check.
        if (localMap != null && newMap != null) {
            Iterator<Integer> iterator = localMap.keySet().iterator();
            while (iterator.hasNext()) {
                Integer key = iterator.next();
                if (!newMap.containsKey(key)) {
                    return false;
                }
            }
        }
        List<Integer> localChannels = localData.getUserChannel();
        List<Integer> newChannels = newChannelData.getUserChannel();

        // The user lists are compared in order, so [1, 2] and [2, 1] count as different; a null
        // local list always counts as different.
        if ((localChannels == null) || !localChannels.equals(newChannels)) {
            return false;
        }

        return true;
    }

    /**
     * Falls back to index 0, the first page, when the list is null or no channel has the id, such
     * as -1 after a reset.
     */
    final int indexOfChannel(int channelID) {
        if (channelList == null) {
            return 0;
        }
        for (int i = 0; i < channelList.size(); i++) {
            BSChannelInfoEntity channelInfoEntity = channelList.get(i);
            if (channelInfoEntity != null && channelInfoEntity.getCid() == channelID) {
                return i;
            }
        }

        return 0;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NotesChangedEvent event) {
        loadChannels();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LogoutEvent event) {
        loadChannels();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChannelRefreshEvent event) {
        loadChannels();
    }

    /**
     * Reconnecting only triggers a load when no channel data has arrived yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetworkEvent event) {
        if (channelEntity == null && event.isConnected()) {
            loadChannels();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BookStoreResetEvent event) {
        // Clearing the selection to -1 makes the first page the target, unless some channel has
        // cid -1.
        currentChannelId = -1;
        loadSearchHint();
        loadChannels();
    }

    /**
     * Skips the update when the view does not exist yet, because events can arrive before
     * onCreateView.
     */
    private void setSearchHint(String hint) {
        if (searchWordsView != null) {
            if (StringUtils.isEmpty(hint)) {
                searchWordsView.setText(getResources().getString(R.string.search_tip));
            } else {
                searchWordsView.setText(hint);
            }
        }
    }
}
