package com.weltetia.app.reader.tools.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.weltetia.app.reader.tools.event.StoreRefreshEvent;
import com.weltetia.app.reader.tools.statusbar.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.Method;

/**
 * Root of the app's fragments: the host activity and context fields, life-state checks, the
 * status bar colour of the page and EventBus registration for pages with @Subscribe methods.
 */
public class BaseFragment extends Fragment {
    public CoreActivity activity;
    public CoreActivity hostActivity;
    public CoreActivity baseActivity;
    public Context context;
    public BaseApplication application;

    /** Status bar colour this page wants; 0 = leave as is. */
    private int statusBarColor;
    private boolean destroyed;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        Activity host = getActivity();
        if (host instanceof CoreActivity) {
            this.activity = (CoreActivity) host;
            this.hostActivity = this.activity;
            this.baseActivity = this.activity;
        }
        if (context.getApplicationContext() instanceof BaseApplication) {
            this.application = (BaseApplication) context.getApplicationContext();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        destroyed = false;
        if (hasSubscriberMethods() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private boolean hasSubscriberMethods() {
        for (Class<?> c = getClass(); c != null && c != BaseFragment.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Title of the page (tabs); subclasses add to it. */
    public String getPageTitle() {
        return "";
    }

    public boolean isFragmentDestroyed() {
        return destroyed || isDetached() || getActivity() == null;
    }

    /** Not attached, being removed, or its activity is finishing. */
    public boolean isFragmentInvalid() {
        Activity host = getActivity();
        return isFragmentDestroyed() || isRemoving() || host == null || host.isFinishing();
    }

    public boolean isInvalidState() {
        return isFragmentInvalid();
    }

    public boolean isPageDestroyed() {
        return isFragmentDestroyed();
    }

    /** Keeps the colour for this page and applies it while the page is shown. */
    public void setStatusBarColor(int color) {
        statusBarColor = color;
        if (isVisible() || isResumed()) {
            refreshStatusBar();
        }
    }

    public void refreshStatusBar() {
        Activity host = getActivity();
        if (host != null && statusBarColor != 0) {
            StatusBarUtils.setColor(host, statusBarColor);
        }
    }

    public void updateStatusBar() {
        refreshStatusBar();
    }

    /** Takes this page off the screen: back stack pop when the top entry is its own (named by its tag), else removal. */
    public void closeFragment() {
        if (isFragmentInvalid()) {
            return;
        }
        int count = getParentFragmentManager().getBackStackEntryCount();
        if (count > 0 && getTag() != null
                && getTag().equals(getParentFragmentManager().getBackStackEntryAt(count - 1).getName())) {
            getParentFragmentManager().popBackStack();
        } else {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    public void finishFragment() {
        closeFragment();
    }

    /** Back pressed while this page is shown: true when the page consumed it. */
    public boolean onBackPressed() {
        return false;
    }

    /** The store's refresh events; pages that filter by type extend this and call super. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StoreRefreshEvent event) {
    }
}
