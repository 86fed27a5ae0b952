/*
 * Shows one bookstore channel as a web page inside a ViewPager. Its view is built lazily:
 * onCreateView returns an empty RelativeLayout that is kept across view recreation. When the page
 * becomes visible, message 1 is queued on the handler, and attachWebView later fills that root
 * with the refresh layout, web view and empty layout, wires the listeners and calls
 * loadChannelPage. Helper classes in this package (FragmentWebViewClient, RefreshListener,
 * ScrollUpCallback and the runnables) read and write the package-private fields directly. EventBus
 * events on the main thread reload the page or scroll it to the top.
 */
package com.jd.app.reader.bookstore.channel;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.jd.app.reader.R;
import com.jd.app.reader.webview.InnerWebView;
import com.weltetia.app.reader.data.entity.bookstore.BSChannelInfoEntity;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.base.BaseFragment;
import com.weltetia.app.reader.tools.event.GoTopEvent;
import com.weltetia.app.reader.tools.event.NetworkEvent;
import com.weltetia.app.reader.tools.event.NotesChangedEvent;
import com.weltetia.app.reader.tools.event.VersionRefreshEvent;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.net.RequestParams;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.util.ToastUtils;
import com.weltetia.app.reader.tools.util.UrlUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 频道二级页面，web实现。
 */
@SuppressLint("ValidFragment")
public class BSWebChannelPageFragment extends BaseFragment {
    /**
     * Created in attachWebView and null until then, so loadChannelPage, the lifecycle hooks and
     * GoTopEvent all check it first.
     */
    InnerWebView webView;
    EmptyLayout emptyLayout;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Given to the web view as its parent, and told to stop intercepting touches whenever the page
     * reports that it blocks scrolling.
     */
    ViewPager viewPager;

    //已加载次数
    long loadCount;

    private final int startPage = 1;
    private final int pageSize = 10;

    //有网络时页面是否已加载完成
    boolean networkLoaded = false;

    private FragmentCallback callback;
    //标识用户是否正在看该页面
    private boolean userVisible = false;
    private RelativeLayout rootLayout;

    //页面是否阻断滚动事件，由页面控制
    boolean scrollBlocked = false;
    //频道信息
    private BSChannelInfoEntity channelInfo;

    /**
     * Message 1 is queued with a 10 ms delay whenever the page view still has to be attached. It
     * is removed before each requeue and in onDestroy, so at most one stays pending.
     */
    Handler handler = new ChannelPageHandler(this);

    public BSWebChannelPageFragment() {
    }

    /**
     * Without this constructor channelInfo stays null: loadChannelPage then only shows the loading
     * state and requests no URL.
     */
    public BSWebChannelPageFragment(BSChannelInfoEntity channelInfo, ViewPager viewPager) {
        this.channelInfo = channelInfo;
        this.viewPager = viewPager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is inflated only once and reused, so children added by attachWebView survive a
        // view recreation; attachWebView checks the child count to tell whether it still has to
        // fill the root.
        if (rootLayout == null) {
            rootLayout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.bookstore_fragment_page, container, false);
        }
        return rootLayout;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NotesChangedEvent event) {
        // Only the channel whose cid is 500 reloads when notes change.
        if (channelInfo != null && 500 == channelInfo.getCid()) {
            loadChannelPage();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        // Drops a pending attach so it cannot run after the fragment is destroyed.
        handler.removeMessages(1);
        if (webView != null) {
            // The web view is detached from its parent before destroy() is called.
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isUserVisible) {
        super.setUserVisibleHint(isUserVisible);
        this.userVisible = isUserVisible;

        if (isUserVisible) {
            // Queues the attach only while the root is missing or empty; an already attached page
            // is left as it is.
            if (rootLayout == null || (rootLayout != null && rootLayout.getChildCount() <= 0)) {
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, 10);
            }
        }
    }

    final void loadChannelPage() {
        if (webView == null) return;
        // When offline, the NoNetworkRunnable is posted on the empty layout instead of loading.
        if (!NetWorkUtils.isConnected(getActivity())) {
            emptyLayout.post(new NoNetworkRunnable(this));
            return;
        }
        if (emptyLayout != null) {
            emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
        }
        // With no channel info, the empty layout stays in the LOADING state and no URL is loaded.
        if (channelInfo != null) {
            StringBuilder sb = new StringBuilder();
            // The base store URL depends on the user's alternate mode; the channel id is appended
            // directly after it.
            sb.append(UserManager.getInstance().isAlternateMode() ? ApiUrls.teamBookStoreUrl : ApiUrls.bookStoreUrl);
            sb.append(channelInfo.getCid());
            if (!TextUtils.isEmpty(channelInfo.getBackgroundColor())) {
                // substring(1) drops the leading character, so "#FF3300" is sent as FF3300.
                // Color.parseColor needs the full "#RRGGBB" form and throws
                // IllegalArgumentException otherwise.
                sb.append("&backGroundColor=").append(channelInfo.getBackgroundColor().substring(1));
                emptyLayout.setBackgroundColor(Color.parseColor(channelInfo.getBackgroundColor()));
            }
            if (!TextUtils.isEmpty(channelInfo.getTitleColor())) {
                sb.append("&titleColor=").append(channelInfo.getTitleColor().substring(1));
            }
            sb.append("&topSpace=true");
            // Common request params go into the query after the channel-specific ones.
            String url = UrlUtils.appendQueryParams(sb.toString(), RequestParams.buildCommonParams(getActivity()));
            webView.loadUrl(url);
            // Counts full loads. RefreshRunnable adds JS refreshes to the same counter and uses it
            // modulo 5.
            loadCount++;
        }
    }

    private void initListeners() {
        swipeRefreshLayout.setOnChildScrollUpCallback(new ScrollUpCallback(this));
        webView.setIWebView(new FragmentWebViewClient(this));
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));
        if (emptyLayout != null) {
            emptyLayout.setErrorClickListener(new RetryClickListener(this));
        }
    }

    final void attachWebView() {
        // Clears any duplicate queued attach before trying now.
        handler.removeMessages(1);
        if (getActivity() != null && rootLayout != null) {
            // A non-empty root means the views are already attached; only the listeners and the
            // load are repeated.
            if (rootLayout.getChildCount() <= 0) {
                // The views exist from an earlier attach but the root lost them: they are moved
                // out of their old parent and re-added, because a view cannot have two parents.
                if (swipeRefreshLayout != null) {
                    ViewGroup root = (ViewGroup) swipeRefreshLayout.getParent();
                    if (root != null) {
                        root.removeView(swipeRefreshLayout);
                    }
                    rootLayout.addView(swipeRefreshLayout);//重新添加
                    root = (RelativeLayout) emptyLayout.getParent();
                    if (root != null) {
                        root.removeView(emptyLayout);
                    }
                    rootLayout.addView(emptyLayout);
                } else {
                    // First attach: the web page layout is inflated and the view fields are taken
                    // from it.
                    rootLayout.removeAllViews();
                    View content = LayoutInflater.from(getActivity()).inflate(R.layout.bookstore_channel_page_web, rootLayout, false);
                    swipeRefreshLayout = content.findViewById(R.id.mSwipeRefreshLayout);
                    webView = content.findViewById(R.id.mJdWebView);
                    emptyLayout = content.findViewById(R.id.mEmptyLayout);
                    rootLayout.addView(content);
                    webView.setBackgroundColor(Color.TRANSPARENT);
                    webView.setParent(viewPager);
                }
            }
            // The root gets the channel background color too, so no default background shows
            // around the web content.
            if (channelInfo != null && !TextUtils.isEmpty(channelInfo.getBackgroundColor())) {
                rootLayout.setBackgroundColor(Color.parseColor(channelInfo.getBackgroundColor()));
            }
            // Listeners are set again on every attach, replacing the earlier ones.
            initListeners();
            loadChannelPage();
            // The page load is still attempted offline; the toast is shown in addition.
            if (!NetWorkUtils.isConnected(getActivity())) {
                ToastUtils.showToastWithDuration(BaseApplication.getJDApplication(), getString(R.string.network_connect_error), 3000);
            }
        } else {
            // No activity or root yet: retries after 10 ms through message 1.
            handler.sendEmptyMessageDelayed(1, 10);
        }
    }

    @Override
    public String getPageTitle() {
        if (channelInfo != null) {
            return super.getPageTitle() + channelInfo.getName();
        }
        return super.getPageTitle();
    }

    public BSChannelInfoEntity getChannelInfo() {
        return channelInfo;
    }

    public void setCallback(FragmentCallback callback) {
        this.callback = callback;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetworkEvent networkEvent) {
        if (channelInfo != null && networkEvent.isConnected()) {
            // Reloads after reconnecting only if no page has yet finished loading while online;
            // networkLoaded is set in FragmentWebViewClient.onPageFinished.
            if (!networkLoaded) {
                loadChannelPage();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GoTopEvent event) {
        if (webView != null) {
            // Runs the page's goTop() script.
            webView.loadUrl("javascript:goTop()");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VersionRefreshEvent event) {
        // Reloads unconditionally; loadChannelPage itself returns early when the web view is not
        // attached.
        loadChannelPage();
    }

    public interface FragmentCallback {
    }
}
