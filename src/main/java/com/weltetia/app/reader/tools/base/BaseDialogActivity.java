/*
 * Base FragmentActivity with a night-mode mask window like the one in BaseActivity, plus lifecycle
 * bookkeeping. It registers itself on the default EventBus in onCreate and unregisters in
 * onDestroy, receiving night-mode refreshes and finish requests on the main thread in between.
 * refreshMaskView, run after each setContentView and each NightModeEvent, adds or removes the mask
 * window, and the status bar ends up transparent in every case. It also pins resources to a
 * default configuration, tracks resumed and destroyed states, and forwards permission results to a
 * PermissionHelper when one is set.
 */
package com.weltetia.app.reader.tools.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.weltetia.app.reader.tools.event.DialogEvent;
import com.weltetia.app.reader.tools.event.FinishActivityEvent;
import com.weltetia.app.reader.tools.event.NightModeEvent;
import com.weltetia.app.reader.tools.permission.PermissionHelper;
import com.weltetia.app.reader.tools.statusbar.StatusBarUtils;
import com.weltetia.app.reader.tools.util.DefaultLoader;
import com.weltetia.app.reader.tools.util.Loader;
import com.weltetia.app.reader.tools.util.ScreenUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseDialogActivity extends FragmentActivity {
    private View maskView = null;
    protected BaseApplication app;
    protected Loader loader = new DefaultLoader();
    private WindowManager windowManager;
    private Handler mainHandler;
    private PermissionHelper permissionHelper;

    /**
     * True from onResume or onPostResume until the next onPause.
     */
    private boolean resumed;

    /**
     * Set in onDestroy; read only by isActivityDestroyed below API 17.
     */
    private boolean destroyed;

    /**
     * Called only from isActivityDestroyed on API 17 and later, where Activity.isDestroyed exists.
     */
    @TargetApi(17)
    private boolean isDestroyedCompat() {
        return super.isDestroyed();
    }

    /**
     * The status bar is reset first, then the mask is detached if attached; errors are printed and
     * swallowed, which lets onDestroy call this whether or not a mask exists.
     */
    private void removeMaskView() {
        try {
            applyStatusBarColor();
            if (this.maskView != null) {
                this.maskView.setVisibility(View.GONE);
                this.windowManager.removeView(this.maskView);
                this.maskView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void addMaskView() {
        // Unlike BaseActivity, the height is the plain screen height and no cutout mode is set.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(this), WindowManager.LayoutParams.TYPE_APPLICATION, 1048, PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.BOTTOM;
        lp.y = 1;
        if (this.maskView == null) {
            this.maskView = new View(this);
            // ARGB 0x80000000, black at about half alpha.
            this.maskView.setBackgroundColor(-2147483648);
        }

        try {
            this.windowManager.addView(this.maskView, lp);
            // 0 is fully transparent ARGB, so the status bar draws no colour of its own.
            StatusBarUtils.setColor(this, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    protected void refreshMaskView() {
        if (this.windowManager == null) {
            this.windowManager = (WindowManager)this.getSystemService(Context.WINDOW_SERVICE);
        }

        if (BaseApplication.getAppNightMode()) {
            this.addMaskView();
        } else {
            this.removeMaskView();
        }

    }

    public BaseApplication getApp() {
        return this.app;
    }

    /**
     * API 17 and later ask the platform; older versions combine the onDestroy flag with
     * isFinishing, so there a finishing activity already counts as destroyed.
     */
    public boolean isActivityDestroyed() {
        if (Build.VERSION.SDK_INT >= 17) {
            return this.isDestroyedCompat();
        } else {
            if (!this.destroyed) {
                return super.isFinishing();
            }
            return true;
        }

    }

    /**
     * Every branch passes 0, fully transparent, whatever the mode or API level.
     */
    protected void applyStatusBarColor() {
        if (BaseApplication.getAppNightMode()) {
            StatusBarUtils.setColor(this, 0);
        } else if (Build.VERSION.SDK_INT >= 23) {
            StatusBarUtils.setColor(this, 0);
        } else {
            StatusBarUtils.setColor(this, 0);
        }

    }

    /**
     * Each call writes a fresh default Configuration into the resources; setToDefaults sets
     * fontScale to 1, so text sized in sp ignores the system font size setting.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration c = new Configuration();
        c.setToDefaults();
        res.updateConfiguration(c, res.getDisplayMetrics());
        return res;
    }

    @Override
    protected void onCreate(Bundle data) {
        super.onCreate(data);
        // Taken from the static instance stored in BaseApplication.onCreate.
        this.app = BaseApplication.getBaseApplication();
        // EventBus throws when the same object registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected void onDestroy() {
        // Unregistering first means no event handler runs while the mask is removed and the
        // activity is torn down.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        this.removeMaskView();
        this.destroyed = true;
        super.onDestroy();
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    public void onEventMainThread(DialogEvent event) {
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    public void onEventMainThread(NightModeEvent event) {
        this.refreshMaskView();
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    public void onEventMainThread(FinishActivityEvent event) {
        // A null target class finishes every registered dialog activity; otherwise only an exact
        // class match finishes, since == on Class does not match subclasses.
        if (event.getTargetClass() == null || this.getClass() == event.getTargetClass()) {
            this.finish();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        this.resumed = false;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        this.resumed = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A set helper takes the result in place of the framework's default handling.
        if (this.permissionHelper != null) {
            this.permissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        this.resumed = true;
        // The helper's onReturnFromSettings step runs on every resume, not only after a trip to
        // the settings screen.
        if (this.permissionHelper != null) {
            this.permissionHelper.onReturnFromSettings(this);
        }

    }

    @Override
    public void setContentView(int layoutResID) {
        // Refreshing after the content is set applies the current mode to each new layout.
        super.setContentView(layoutResID);
        this.refreshMaskView();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.refreshMaskView();
    }
}
