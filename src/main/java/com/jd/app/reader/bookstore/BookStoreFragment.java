/*
 * Builds the book store screen: a top bar with search, cart and channel-editing entries above a
 * swipeable pager of channel pages with a tab indicator. Channel data comes either from the saved
 * instance state or from a background GetChannelEvent request. showChannels then wires the pager
 * adapter, the tab navigator and the top bar to the shared channelList, while applyChannelColors
 * paints the views from the current channel's colors. Main-thread EventBus handlers react to
 * channel edits, cart counts, logout, network and other events by rebuilding the list, reloading
 * data or refreshing the search hint. currentChannelId and channelEntity are the state that many
 * of these paths read.
 */
package com.jd.app.reader.bookstore;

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
import com.jd.app.reader.bookstore.channel.BSWebChannelPageFragment;
import com.jd.app.reader.bookstore.events.BookStoreTypeEvent;
import com.jd.app.reader.bookstore.events.LoginThemeEvent;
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
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.event.bookstore.GetChannelEvent;
import com.weltetia.app.reader.router.command.app.AppInfoRequest;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.base.BaseFragment;
import com.weltetia.app.reader.tools.event.CartCountEvent;
import com.weltetia.app.reader.tools.event.LogoutEvent;
import com.weltetia.app.reader.tools.event.NetworkEvent;
import com.weltetia.app.reader.tools.event.NotesChangedEvent;
import com.weltetia.app.reader.tools.event.VersionRefreshEvent;
import com.weltetia.app.reader.tools.event.ReloadChannelEvent;
import com.weltetia.app.reader.tools.event.SearchHintEvent;
import com.weltetia.app.reader.tools.imageloader.ImageLoader;
import com.weltetia.app.reader.tools.util.DefaultLoader;
import com.weltetia.app.reader.tools.util.JsonUtils;
import com.weltetia.app.reader.tools.util.Loader;
import com.weltetia.app.reader.tools.util.ScreenUtils;
import com.weltetia.app.reader.tools.util.StringUtils;
import com.weltetia.app.reader.tools.cache.CacheHelper;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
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
 * Registered under this route path so routing code can create the fragment by path.
 */
@Route(path = "/bookstore/BookStoreFragment")
public class BookStoreFragment extends BaseFragment implements View.OnClickListener, BSWebChannelPageFragment.FragmentCallback
{
    /**
     * Inflated root; later lookups such as the guide layout after stub inflation search under it.
     */
    private View rootView;
    private TextView shoppingCartNum;
    private TextView searchWords;
    private LinearLayout searchLayout;
    private MagicIndicator magicIndicator;
    private RelativeLayout topSearchLayout;
    private RelativeLayout allChannelLayout;
    private RelativeLayout shoppingCartLayout;
    private RelativeLayout mainLayout;
    /**
     * Replaced with a new instance each time the pager is rebuilt, in showChannels and after a
     * channel edit.
     */
    BookStoreAdapter bookStoreAdapter;
    /**
     * Stub for the channel guide overlay; after inflate() its parent becomes null, which
     * showChannels checks so the stub is inflated at most once.
     */
    private ViewStub channelGuideStub;
    private RelativeLayout channelGuideLayout;

    /**
     * Created once in onCreateView and handed to every CommonNavigator built later, so all
     * navigators share the same tab adapter object.
     */
    private CommonNavigatorAdapter channelNavigatorAdapter;

    /**
     * Kept so bindListeners can remove the previous listener before adding a new one.
     */
    private ChannelPageChangeListener channelPageChangeListener;

    /**
     * Id of the channel whose colors are applied and whose child page receives visibility hints;
     * set to -1 after logout or a version refresh.
     */
    int currentChannelId;
    MutipleTouchViewPager viewPager;
    RoundedImageView teamIcon;
    /**
     * Latest channel data; null until a load succeeds, and the loading spinner, the edit-channel
     * click and the network retry all check for that.
     */
    BSChannelEntity channelEntity;

    /**
     * 频道信息列表，用于给ViewPager赋值
     */
    ArrayList<BSChannelInfoEntity> channelList = new ArrayList<>();

    /**
     * Pages kept alive on each side of the current one; applied to the pager every time it gets a
     * new adapter.
     */
    private int offscreenPageLimit = 10;

    private boolean channelLoadPending = true;

    private int lastPageIndex = 0;
    /**
     * Shows loading and error states; its retry listener is attached in bindListeners.
     */
    EmptyLayout emptyLayout;

    /**
     * 防止重复点击
     */
    protected Loader clickFilter = new DefaultLoader();

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Saving the list lets onCreateView rebuild the pager from the bundle instead of
        // requesting channel data again after the fragment is recreated.
        outState.putParcelableArrayList("channelList", channelList);
    }

    private void cacheChannels()
    {
        // Stores the serialized channel data in CacheHelper; an empty JSON result writes nothing.
        String json = JsonUtils.toJson(channelEntity);
        if(!TextUtils.isEmpty(json))
        {
            // The flag is written only when there is no connection at the time of caching.
            if(!NetWorkUtils.isConnected(getActivity()))
                SpUtils.putBoolean(getActivity(), SpKey.NEED_UPLOAD_LOCAL_CHANNEL, true);
            // Each user gets their own cache entry keyed by the pin's hashCode, e.g.
            // "bookstore_channel_" followed by that integer; without a pin the shared
            // "bookstore_channel" key is used.
            String pin = UserManager.getInstance().getUserPin();
            if(!TextUtils.isEmpty(pin))
                CacheHelper.putString("bookstore_channel_" + pin.hashCode(), json);
            else
                CacheHelper.putString("bookstore_channel", json);
        }
    }

    /**
     * 绑定事件处理回调
     */
    private void bindListeners()
    {
        searchLayout.setOnClickListener(this);
        shoppingCartLayout.setOnClickListener(this);
        allChannelLayout.setOnClickListener(this);
        // This method runs from showChannels and again at the end of onCreateView; removing the
        // earlier listener keeps only one page listener on the pager instead of stacking one per
        // call.
        if (channelPageChangeListener != null)
            viewPager.removeOnPageChangeListener(channelPageChangeListener);
        channelPageChangeListener = new ChannelPageChangeListener(this);
        viewPager.addOnPageChangeListener(channelPageChangeListener);

        // A new retry listener replaces any earlier one on each call.
        emptyLayout.setErrorClickListener(new BookStoreRetryListener(this));
    }

    /**
     * 刷新搜索提示文案
     */
    private void refreshSearchHint()
    {
        // 团队用户使用默认搜索提示
        if (UserManager.getInstance().isTeamUser())
        {
            // An empty hint makes setSearchHint fall back to the default search_tip string.
            setSearchHint("");
            return;
        }
        StringBuilder builder = new StringBuilder();
        // Only the name of the first search bar item is used; a missing cache entry, a failed
        // parse or an empty item list leaves the builder empty, which again yields the default
        // hint.
        String json = CacheHelper.getString("bookstore_search_recommend");
        if (!StringUtils.isEmpty(json))
        {
            SearchRecommendEntity entity = JsonUtils.fromJson(json, SearchRecommendEntity.class);
            if(entity != null && entity.getData() != null && entity.getData().getSearchBarItem() != null && entity.getData().getSearchBarItem().size() > 0)
                builder.append(entity.getData().getSearchBarItem().get(0).getName());
        }
        setSearchHint(builder.toString());
    }

    /**
     * Updates only the status bar from the current channel, leaving tabs and the main layout
     * untouched; called when the fragment becomes visible again.
     */
    private void refreshBackground()
    {
        int bgNormalColor = resolveBackgroundColor();
        setStatusBarColor(bgNormalColor);
        refreshStatusBar();
    }

    private int resolveBackgroundColor()
    {
        // Any failure in the lookup chain, such as null data, an id absent from the map (for
        // example -1) or a string Color.parseColor rejects, is swallowed and leaves default_bg; a
        // channel with background "#FFFFFF" gives white.
        int bgNormalColor = getResources().getColor(R.color.default_bg);
        try
        {
            bgNormalColor = Color.parseColor(channelEntity.getData().getChannelMap().get(currentChannelId).getBackgroundColor());
        }
        catch (Exception e){}
        return bgNormalColor;
    }

    final void applyChannelColors()
    {
        // Both colors start at default_bg before parsing.
        int titleColor = getResources().getColor(R.color.default_bg);
        int bgColor = getResources().getColor(R.color.default_bg);
        try
        {
            // The title is parsed first, so a bad title leaves both colors at default_bg, while a
            // bad background keeps the already parsed title color.
            titleColor = Color.parseColor(channelEntity.getData().getChannelMap().get(currentChannelId).getTitleColor());
            bgColor = Color.parseColor(channelEntity.getData().getChannelMap().get(currentChannelId).getBackgroundColor());
        }
        catch (Exception e){}

        // Any failure in these casts or lookups, including no title view at the current item, is
        // swallowed so the background and status bar colors below are still applied.
        try
        {
            CommonNavigator commonNavigator = (CommonNavigator) magicIndicator.getNavigator();
            LinePagerIndicator indicator = (LinePagerIndicator) commonNavigator.getPagerIndicator();
            indicator.setColors(titleColor);
            // Only the title at the pager's current item gets the selected color.
            ColorTransitionPagerTitleView titleView = (ColorTransitionPagerTitleView) commonNavigator.getPagerTitleView(viewPager.getCurrentItem());
            titleView.setSelectedColor(titleColor);
        }
        catch (Throwable e){}
        mainLayout.setBackgroundColor(bgColor);
        emptyLayout.setBackgroundColor(bgColor);
        setStatusBarColor(bgColor);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.bookstore_fragment_main, container, false);
        mainLayout = (RelativeLayout) rootView.findViewById(R.id.mMainLayout);
        viewPager = (MutipleTouchViewPager) rootView.findViewById(R.id.mViewPager);
        magicIndicator = (MagicIndicator) rootView.findViewById(R.id.magicIndicator);
        searchLayout = (LinearLayout) rootView.findViewById(R.id.mSearchLayout);
        searchWords = (TextView) rootView.findViewById(R.id.searchWords);
        topSearchLayout = (RelativeLayout) rootView.findViewById(R.id.topSearchLayout);
        shoppingCartLayout = (RelativeLayout) rootView.findViewById(R.id.mShoppingCartLayout);
        shoppingCartNum = (TextView) rootView.findViewById(R.id.mShoppingCartNum);
        allChannelLayout = (RelativeLayout) rootView.findViewById(R.id.mAllChannelLayout);
        channelGuideStub = rootView.findViewById(R.id.mViewStub);
        emptyLayout = (EmptyLayout) rootView.findViewById(R.id.mEmptyLayout);
        teamIcon = (RoundedImageView) rootView.findViewById(R.id.mTeamIcon);

        // Created before showChannels, which passes it to the navigator.
        channelNavigatorAdapter  = new ChannelTabAdapter(this);

        // The restored list replaces the field; if the bundle has no such key the result can be
        // null, and the check below then falls back to loading.
        if(savedInstanceState != null)
            channelList = savedInstanceState.getParcelableArrayList("channelList");
        // 有保存的频道数据则直接显示
        if(channelList!= null && channelList.size() > 0)
            showChannels();
        else
            loadChannelData();

        refreshSearchHint();

        // Runs an AppInfoRequest in the background; nothing here uses its result.
        Router.executeBackground(new AppInfoRequest());

        // showChannels may already have bound listeners; the removal inside bindListeners keeps
        // this second call from adding a duplicate page listener.
        bindListeners();
        return rootView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SearchHintEvent event)
    {
        refreshSearchHint();
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        // When shown again, restores the status bar color and retries the load if no channel data
        // has arrived yet.
        if (!hidden)
        {
            refreshBackground();
            if (channelEntity == null)
            {
                loadChannelData();
            }
        }
    }

    /**
     * Forwards the hint only to the child channel page whose cid matches currentChannelId,
     * stopping at the first match; before the fragment is added, or with no child fragments,
     * nothing is forwarded.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        if(!isAdded())
            return;
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if(fragments.size() <= 0)
            return;
        for (Fragment fragment : fragments)
        {
            if(!(fragment instanceof BSWebChannelPageFragment))
                continue;
            BSWebChannelPageFragment channelFragment = (BSWebChannelPageFragment) fragment;
            BSChannelInfoEntity infoEntity = channelFragment.getChannelInfo();
            if(infoEntity == null)
                continue;
            if(currentChannelId == infoEntity.getCid())
            {
                channelFragment.setUserVisibleHint(isVisibleToUser);
                break;
            }
        }
    }

    /**
     * 显示顶部栏及频道列表
     */
    final void showChannels()
    {
        // These params are adjusted per user type below and applied afterwards.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)searchLayout.getLayoutParams();
        // Regular users see the cart and all-channel entries, with margins of 14dp left and -2dp
        // right; team users hide both entries and get a 16dp right margin.
        if(!UserManager.getInstance().isTeamUser())
        {
            teamIcon.setVisibility(View.GONE);
            allChannelLayout.setVisibility(View.VISIBLE);
            shoppingCartLayout.setVisibility(View.VISIBLE);
            layoutParams.setMargins(ScreenUtils.dip2px(context, 14), 0,ScreenUtils.dip2px(context, -2), 0);
        }
        else
        {
            shoppingCartLayout.setVisibility(View.GONE);
            allChannelLayout.setVisibility(View.GONE);
            layoutParams.setMargins(ScreenUtils.dip2px(context, 14), 0,ScreenUtils.dip2px(context, 16), 0);
            // 团队用户：显示团标
            if (UserManager.getInstance().getTeamInfo() != null)
            {
                teamIcon.setVisibility(View.VISIBLE);
                // The default logo is shown first and the team's square logo is loaded
                // asynchronously through ImageLoadCallback.
                teamIcon.setImageResource(R.mipmap.team_default_logo);
                PersonalCenterUserDetailInfoEntity.TeamBean teamBean = UserManager.getInstance().getTeamInfo();
                ImageLoader.loadBitmap(getActivity(), teamBean.getLogoSquare(), new ImageLoadCallback(this));
                teamIcon.setOnClickListener(new OpenWebViewClickListener(this));
            }
        }
        searchLayout.setLayoutParams(layoutParams);

        mainLayout.setVisibility(View.VISIBLE);
        // The adapter receives the shared channelList, so the list must be filled before this
        // point.
        bookStoreAdapter = new BookStoreAdapter(getChildFragmentManager(), channelList, viewPager, this);
        viewPager.setAdapter(bookStoreAdapter);
        CommonNavigator mCommonNavigator = new CommonNavigator(getContext());
        mCommonNavigator.setEnablePivotScroll(true);
        mCommonNavigator.setAdapter(channelNavigatorAdapter);

        magicIndicator.setNavigator(mCommonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);

        // Posted so it runs after the current message, once the pager has its new adapter.
        viewPager.post(new RestoreTabRunnable(this));

        viewPager.setOffscreenPageLimit(offscreenPageLimit);
        // Called after the navigator is set, because applyChannelColors reads the navigator back
        // from magicIndicator.
        applyChannelColors();

        // The guide appears only when the preference is true (default true), the stub has not been
        // inflated yet and the user is not a team user; clicking it writes false so it stays
        // hidden afterwards.
        if (SpUtils.getBoolean(getActivity(), SpKey.BOOKSTORE_CHANNEL_GUIDE, true) && channelGuideStub != null && channelGuideStub.getParent() != null &&
                !UserManager.getInstance().isTeamUser())
        {
            channelGuideStub.inflate();
            channelGuideLayout = (RelativeLayout) rootView.findViewById(R.id.mChannelGuideLayout);
            channelGuideLayout.setOnClickListener(this);
            channelGuideLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            // 团队用户不显示频道指引
            channelGuideLayout = (RelativeLayout) rootView.findViewById(R.id.mChannelGuideLayout);
            // If the stub was never inflated, the lookup returns null and nothing is hidden.
            if (channelGuideLayout != null && UserManager.getInstance().isTeamUser())
            {
                channelGuideLayout.setVisibility(View.GONE);
            }
        }
        bindListeners();
    }

    final void loadChannelData()
    {
        // The loading state appears only for the first load; reloads keep the current channels on
        // screen.
        if(channelEntity == null)
            emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
        // 根据网络状态选择加载方式
        int strategy = !NetWorkUtils.isConnected(getActivity()) ? 1 : 2;
        RouterEvent event = new GetChannelEvent(strategy);
        // The result comes back through ChannelLoadCallback, which receives this fragment as both
        // constructor arguments.
        event.setCallBack(new ChannelLoadCallback(this, this));
        Router.executeBackground(event);
    }

    /**
     * 用于判断两份频道数据是否“相同”
     */
    boolean isSameChannelData(BSChannelEntity newChannelEntity)
    {
        // Two data sets count as the same when every channel id in the old map is also in the new
        // map and the user channel lists are equal in order; e.g. old map {1,2}, new {1,2,3}, both
        // user lists [1,2] gives true, while user lists [2,1] and [1,2] give false. A null entity,
        // data or old user list gives false.
        if(channelEntity == null || newChannelEntity == null)
        {
            return false;
        }

        BSChannelEntity.Data oldData = channelEntity.getData();
        BSChannelEntity.Data nData = newChannelEntity.getData();
        if(oldData == null || nData == null)
        {
            return false;
        }

        {
            Map<Integer, BSChannelInfoEntity> oChannelMap = oldData.getChannelMap();
            Map<Integer, BSChannelInfoEntity> nChannelMap = nData.getChannelMap();

            // The map check is skipped if either map is null, leaving the user channel lists to
            // decide.
            if(oChannelMap != null && nChannelMap != null)
            {
                for (Integer key : oChannelMap.keySet())
                {
                    if (!nChannelMap.containsKey(key)) {
                        return false;
                    }
                }
            }
        }
        {
            List<Integer> oUserChannel = oldData.getUserChannel();
            List<Integer> nUserChannel = nData.getUserChannel();
            if(oUserChannel != null && oUserChannel.equals(nUserChannel))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Linear scan by cid; an unknown id or an empty list returns 0, so callers fall back to the
     * first tab.
     */
    final int findChannelPosition(int cid)
    {
        for (int i = 0; i < channelList.size(); i++)
        {
            if(channelList.get(i).getCid() == cid)
            {
                return i;
            }
        }
        return 0;
    }

    /**
     * 设置搜索框提示文字内容
     */
    private void setSearchHint(String content)
    {
        // Guards calls made before the views are found in onCreateView.
        if(searchWords != null)
        {
            if(StringUtils.isEmpty(content))
            {
                searchWords.setText(getResources().getString(R.string.search_tip));
            }
            else
            {
                searchWords.setText(content);
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        if (R.id.mSearchLayout == v.getId())
        {//点击搜索
            startActivity(new Intent(getActivity(), SearchActivity.class));

        }
        else if (R.id.mShoppingCartLayout == v.getId())
        {//点击购物车
            // Opening the cart requires login; otherwise the login screen opens instead.
            if (UserManager.getInstance().isLogin())
                ActivityRouter.startActivity(getActivity(), ActivityTag.JD_SHOPPINGCART_ACTIVITY);
            else
                ActivityRouter.startActivity(getActivity(), ActivityTag.JD_LOGIN_ACTIVITY);
        }
        else if (R.id.mAllChannelLayout == v.getId())
        {
            // The edit screen needs channelEntity in its bundle, so nothing opens before data has
            // loaded.
            if(channelEntity == null)
                return;

            // clickFilter blocks rapid repeat clicks from opening the edit screen twice.
            if(!clickFilter.canClick())
                return;

            byte[] bytesImage = null;
            try
            {
                // The current pager drawing is captured as bytes for the edit screen's background;
                // an exception or OutOfMemoryError leaves bytesImage null and the screen opens
                // without it.
                viewPager.destroyDrawingCache();
                viewPager.buildDrawingCache(true);
                Bitmap bitmap = viewPager.getDrawingCache(true);
                bytesImage = ImageBytesDecoder.bitmapToBytes(bitmap);
                bitmap.recycle();
            }
            catch (Exception | OutOfMemoryError e)
            {
                e.printStackTrace();
            }

            Bundle bundle = new Bundle();
            bundle.putInt("extra_store_type", BookStoreType.BOOK_STORE);
            bundle.putSerializable("channelData", channelEntity);
            if(bytesImage != null)
            {
                // Only snapshots under 131072 bytes are attached; larger ones are dropped.
                if(bytesImage.length * 8 / 8 < 131072)
                    bundle.putByteArray("channelBG", bytesImage);
            }
            ActivityRouter.startActivityWithBundle(getActivity(), ActivityTag.JD_BOOKSTORE_EDIT_CHANNEL_ACTIVITY, bundle);
        }
        else if(R.id.mChannelGuideLayout == v.getId())
        {
            // Persisting false keeps the guide from being inflated again in showChannels.
            SpUtils.putBoolean(getActivity(), SpKey.BOOKSTORE_CHANNEL_GUIDE, false);
            channelGuideLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 频道编辑完成后更新频道列表
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BookStoreTypeEvent event)
    {
        super.onEventMainThread(event);
        // Only edits for the book store type apply here.
        if (event.getType() != BookStoreType.BOOK_STORE)
            return;

        // 更新频道列表
        List<Integer> userChannels = event.getSelectedTypes();
        List<Integer> unselectedChannels = event.getExcludedTypes();
        // With no channel data loaded, the edit is ignored and the pager stays unchanged.
        if (channelEntity != null)
        {
            channelEntity.getData().setUserChannel(userChannels);
            channelEntity.getData().setUnselectedChannel(unselectedChannels);
        }
        else
            return;
        // 刷新viewpager
        channelList.clear();

        List<Integer> cids = channelEntity.getData().getUserChannel();
        Map<Integer, BSChannelInfoEntity> map = channelEntity.getData().getChannelMap();
        // channelList follows the user's order: user channels [3,1] put channel 3 at tab 0 and
        // channel 1 at tab 1.
        for (int i = 0; i < cids.size(); i++)
        {
            BSChannelInfoEntity infoEntity = map.get(cids.get(i));
            channelList.add(infoEntity);
        }

        // The pager and navigator are rebuilt as in showChannels, but the top bar, colors and
        // guide are left as they are.
        bookStoreAdapter = new BookStoreAdapter(getChildFragmentManager(), channelList, viewPager, this);
        viewPager.setAdapter(bookStoreAdapter);
        viewPager.setOffscreenPageLimit(offscreenPageLimit);

        CommonNavigator mCommonNavigator = new CommonNavigator(getContext());
        mCommonNavigator.setEnablePivotScroll(true);
        mCommonNavigator.setAdapter(channelNavigatorAdapter);
        magicIndicator.setNavigator(mCommonNavigator);

        // 延迟选中对应的Tab
        magicIndicator.postDelayed(new BookStoreTabSelectRunnable(this), 50);

        viewPager.setOffscreenPageLimit(offscreenPageLimit);
        // The edited layout is written to the per-user cache.
        cacheChannels();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CartCountEvent event)
    {
        int cartCount = event.getCount();
        if (shoppingCartNum == null)
            return;
        // A count of 0 or less hides the badge; up to 99 shows the number, so 5 shows "5" while
        // 120 shows "…".
        if (cartCount <= 0)
        {
            shoppingCartNum.setVisibility(View.GONE);
            return;
        }
        else
        {
            shoppingCartNum.setVisibility(View.VISIBLE);
        }
        if (cartCount > 99)
        {
            shoppingCartNum.setText("…");
        }
        else
        {
            shoppingCartNum.setText(String.valueOf(cartCount));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NotesChangedEvent event)
    {
        // Notes changes trigger a channel reload.
        loadChannelData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LogoutEvent event)
    {
        // 重置当前频道
        currentChannelId = -1;
        // Redraws the top bar for the new user state before the fresh data is requested.
        showChannels();
        loadChannelData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginThemeEvent event)
    {
        event.isFromLogin();
        throw null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReloadChannelEvent event)
    {
        // Reloads channel data on request.
        loadChannelData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetworkEvent event)
    {
        // Retries only when no data has loaded yet and the network has come back.
        if(channelEntity == null && event.isConnected())
            loadChannelData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VersionRefreshEvent event)
    {
        // Same reset as logout, plus a search hint refresh, since team status affects which hint
        // is shown.
        currentChannelId = -1;
        refreshSearchHint();
        showChannels();
        loadChannelData();
    }
}
