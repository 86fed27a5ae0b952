/*
 * Overlays a dimming window on the activity for night mode and keeps the status bar colour and
 * icon style in step with the current mode. refreshMaskView is the single entry point: each
 * setContentView call and each NightModeEvent delivered on the main thread runs it, and it adds
 * the mask when BaseApplication.getAppNightMode() is true or removes it otherwise. The mask is a
 * separate window added through the WindowManager, so it lives outside the content view and is
 * taken down in onDestroy. maskView and windowManager are the shared state, and windowManager is
 * fetched by refreshMaskView, so adding and removing rely on that having run first.
 */
package com.weltetia.app.reader.tools.base;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.weltetia.app.reader.tools.device.DeviceUtils;
import com.weltetia.app.reader.tools.event.NightModeEvent;
import com.weltetia.app.reader.tools.statusbar.StatusBarUtils;
import com.weltetia.app.reader.tools.util.DefaultLoader;
import com.weltetia.app.reader.tools.util.Loader;
import com.weltetia.app.reader.tools.util.ScreenUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;
import com.weltetia.app.reader.tools.net.NetWorkUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseActivity extends CoreActivity {
    /**
     * Null whenever no mask window is attached; addMaskView creates it and removeMaskView clears
     * it after detaching it.
     */
    private View maskView = null;
    public Loader loader = new DefaultLoader();
    private WindowManager windowManager;

    /**
     * The day look is restored first: status bar colour and light-status-bar flags are applied
     * even when no mask exists, so every day-mode refresh resets them. Any failure from the
     * WindowManager is printed and swallowed.
     */
    private void removeMaskView() {
        try {
            applyStatusBarColor();
            applyWindowFlags();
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
        // The mask takes the larger of the two reported heights, e.g. 1920 and 2040 give 2040, so
        // it is never shorter than either measure.
        int hNonVirtual = ScreenUtils.getScreenHeight(this);
        int height = ScreenUtils.getRealScreenHeight(this);
        if (height <= hNonVirtual) {
            height = hNonVirtual;
        }

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, height, WindowManager.LayoutParams.TYPE_APPLICATION, 1048, PixelFormat.TRANSLUCENT);
        // From API 28 the window may extend into the short-edge display cutout, so the mask also
        // covers that area.
        if (Build.VERSION.SDK_INT >= 28) {
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        // With bottom gravity, y = 1 shifts the window up by one pixel from the bottom edge.
        lp.gravity = Gravity.BOTTOM;
        lp.y = 1;
        if (this.maskView == null) {
            this.maskView = new View(this);
            // ARGB 0x80000000 is black at about half alpha, dimming rather than hiding the content
            // beneath.
            this.maskView.setBackgroundColor(-2147483648);
        }

        try {
            this.windowManager.addView(maskView, lp);
            // The status bar gets the same translucent black so it matches the mask.
            StatusBarUtils.setColor(this, -2147483648);
            applyWindowFlags();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Night mode overrides the requested value with the mask colour; before API 23 a fixed colour
     * is used, because dark status-bar icons need SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which exists
     * only from API 23.
     */
    protected void setStatusBarColor(int colorId) {
        if (BaseApplication.getAppNightMode()) {
            StatusBarUtils.setColor(this, -2147483648);
        } else if (Build.VERSION.SDK_INT >= 23) {
            StatusBarUtils.setColor(this, colorId);
        } else {
            StatusBarUtils.setColor(this, -2171946);
        }

    }

    protected void refreshMaskView() {
        // The service is fetched once and reused, so add and remove always talk to the same
        // WindowManager.
        if (this.windowManager == null) {
            this.windowManager = (WindowManager)this.getSystemService(Context.WINDOW_SERVICE);
        }

        if (BaseApplication.getAppNightMode()) {
            this.addMaskView();
        } else {
            this.removeMaskView();
        }

    }

    /**
     * Returns what NetWorkUtils reports; when there is no connection, a toast is also shown
     * through the application context.
     */
    public boolean checkNetwork() {
        boolean enabled = NetWorkUtils.isNetworkConnected(this);
        if (!enabled) {
            ToastUtils.show(BaseApplication.getJDApplication(), "网络连接不上，请稍后再试");
        }

        return enabled;
    }

    /**
     * Night mode uses the mask colour; API 23 and later get white (-1 as ARGB) because dark icons
     * can be drawn on it there; older versions get a fixed fallback colour.
     */
    protected void applyStatusBarColor() {
        if (BaseApplication.getAppNightMode()) {
            StatusBarUtils.setColor(this, -2147483648);
        } else if (Build.VERSION.SDK_INT >= 23) {
            StatusBarUtils.setColor(this, -1);
        } else {
            StatusBarUtils.setColor(this, -2171946);
        }

    }

    /**
     * setSystemUiVisibility replaces the whole flag set, so other system UI flags set earlier on
     * the decor view are cleared here; devices that DeviceUtils recognises by vendor then also get
     * the matching dark-icon call from StatusBarUtils.
     */
    protected void applyWindowFlags() {
        if (Build.VERSION.SDK_INT >= 23) {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        if (DeviceUtils.isXiaomi()) {
            StatusBarUtils.setMiuiStatusBarDarkMode(this.getWindow(), true);
        } else if (DeviceUtils.isFlyme()) {
            StatusBarUtils.setFlymeStatusBarDarkMode(this.getWindow(), true);
        }

    }

    /**
     * Initialises StatusBarUtils and, only in night mode, paints the bar with the mask colour; the
     * mask window itself is not touched.
     */
    protected void applyNightTheme() {
        StatusBarUtils.init(this);
        if (BaseApplication.getAppNightMode()) {
            StatusBarUtils.setColor(this, -2147483648);
        }

    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    public void onEventMainThread(NightModeEvent event) {
        // ThreadMode.MAIN delivers the event on the main thread, so the mask window is added and
        // removed on the thread where views must be touched.
        this.refreshMaskView();
    }

    @Override
    protected void onDestroy() {
        // The night mask is a window of its own; it goes with the screen.
        if (this.maskView != null) {
            this.removeMaskView();
        }
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Refreshing after the content is set applies the current mode to each new layout, so an
        // activity that swaps layouts keeps its status bar and mask in step.
        super.setContentView(layoutResID);
        this.refreshMaskView();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.refreshMaskView();
    }
}
