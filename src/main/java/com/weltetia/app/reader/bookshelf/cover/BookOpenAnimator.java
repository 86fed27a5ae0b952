/*
 * Plays the book-opening transition. A translucent, untouchable overlay window goes over the
 * activity, holding a colored background view and a bitmap snapshot of the tapped cover, both
 * placed over the cover. startOpenAnimation builds the overlay, copies the cover's drawing cache
 * and posts AnimationStarter. AnimationStarter grows the background to full screen and animates
 * the snapshot with a Rotate3dAnimation plus the same scale and move. This object listens to both
 * animation sets: starts forward onOpenStarted, and the first end adds a loading indicator and
 * forwards onOpenFinished once per run. After a cover-started run the overlay stays until
 * hideOverlay; otherwise it is hidden, its bitmaps recycled, and OverlayRemover detaches it 200 ms
 * later.
 */
package com.weltetia.app.reader.bookshelf.cover;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltetia.app.reader.bookshelf.R;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.ScreenUtils;

public class BookOpenAnimator implements Animation.AnimationListener {
    /**
     * Length in ms of the scale and move animations.
     */
    private final int animDuration = 700;
    private final int fadeDuration = 400;
    private Activity activity = null;
    /**
     * Package-visible so OverlayRemover can detach the overlay.
     */
    WindowManager windowManager = null;
    private WindowManager.LayoutParams windowParams = null;
    private DisplayMetrics displayMetrics = null;
    /**
     * Cover's on-screen x and y; addOverlayView turns y into a margin below the status bar.
     */
    private int[] location = new int[2];
    /**
     * Package-visible views read by AnimationStarter and OverlayRemover; addOverlayView replaces
     * all three on each run.
     */
    RelativeLayout background = null;
    ImageView snapshotView = null;
    RelativeLayout overlayLayout = null;
    /**
     * Set true by startOpenAnimation; it picks the cover-based geometry and keeps the overlay
     * after the animation ends.
     */
    private boolean fromCover = false;
    private Bitmap snapshot = null;
    private Bitmap backupBitmap = null;
    private OpenAnimationListener listener = null;
    private boolean animating = false;
    private boolean dismissed = false;
    /**
     * False from an animation start until the first end. Both animation sets share this listener,
     * so only one of their ends adds the loading view.
     */
    private boolean idle = true;
    /**
     * Makes sure onOpenFinished fires once per run, even though two animation sets end.
     */
    private boolean listenerNotified = false;
    /**
     * Background colors indexed by the saved reader background setting; an index outside 0..4 uses
     * the first entry's value instead.
     */
    int[] backgroundColors = { -460554, -2174020, -857642, -3348273, -14671840 };

    /**
     * Alpha of the loading logo and text: 0.2 in night mode, 0.1 otherwise, set in addLoadingView.
     */
    float loadingAlpha = 0.1F;
    /**
     * Cover size in px, taken in addOverlayView. The animations divide by these, so a zero width
     * or height gives an infinite scale factor.
     */
    private int coverWidth;
    private int coverHeight;

    private int statusBarHeight;
    private int screenHeight;
    /**
     * Reads display metrics, status bar and screen height once, and prepares window params for a
     * full-width, top-left, translucent overlay that takes no touches or focus.
     */
    public BookOpenAnimator(Activity activity) {
        this.activity = activity;
        displayMetrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        statusBarHeight = ScreenUtils.getStatusBarHeight(this.activity);
        screenHeight  = ScreenUtils.getScreenHeight(this.activity);
        windowManager = (WindowManager)this.activity.getSystemService(Context.WINDOW_SERVICE);
        windowParams = new WindowManager.LayoutParams();
        windowParams.format = PixelFormat.TRANSLUCENT;
        windowParams.gravity = Gravity.TOP | Gravity.LEFT;
        windowParams.x = 0;
        windowParams.y = 0;
        windowParams.alpha = 1.0F;
        windowParams.width = ViewGroup.LayoutParams.FILL_PARENT;
        windowParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // With a cutout of non-zero height, the window height is full-screen height minus cutout
        // height plus bottom inset plus 10 px, e.g. 2340 - 80 + 0 + 10 = 2270. Otherwise it is the
        // screen height from ScreenUtils.
        if (DisplayCutoutUtils.hasCutout()) {
            final int cutoutHeight = DisplayCutoutUtils.getCutoutHeight(activity);
            if (cutoutHeight != 0) {
                windowParams.height = ScreenUtils.getFullScreenHeight(activity) - cutoutHeight + DisplayCutoutUtils.getBottomInset(activity) + 10;
            } else {
                windowParams.height = this.screenHeight;
            }
        } else {
            windowParams.height = this.screenHeight;
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // With both sets starting before either ends, the first end still sees idle false and adds
        // the loading view; the second end finds idle true and skips it.
        if (!idle){
            addLoadingView();
        }
        this.idle = true;
        this.animating = false;
        // A run not started from a cover hides the overlay and frees its bitmaps at once.
        // Detaching the window waits 200 ms on the main looper.
        if (!this.fromCover) {
            overlayLayout.setVisibility(View.GONE);
            recycleBitmaps();
        }
        if (listener != null && !listenerNotified) {
            listener.onOpenFinished();
            listenerNotified = true;
        }
        if (!this.fromCover) {
            try {
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.postDelayed(new OverlayRemover(this),200);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}

    @Override
    public void onAnimationStart(Animation animation) {
        this.idle = false;
        if (this.listener != null) {
            this.listener.onOpenStarted();
        }
        // Sets the snapshot bitmap again when the animation actually starts, since it may have
        // been taken after the views were built.
        if (this.snapshot != null) {
            this.snapshotView.setImageBitmap(this.snapshot);
        }
    }

    /**
     * Rebuilds the overlay on every call. Any previous overlay still attached is first removed
     * from the window manager. New background and snapshot views are then placed on the cover's
     * rectangle (fromCover) or across the full screen, and the overlay is added as a window.
     */
    private void addOverlayView(View coverView) {
        try {
            if (this.overlayLayout != null && this.overlayLayout.getParent() != null) {
                windowManager.removeView(this.overlayLayout);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        this.overlayLayout = new RelativeLayout(activity);
        this.background = new RelativeLayout(activity);
        this.snapshotView = new ImageView(activity);
        this.snapshotView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.overlayLayout.setVisibility(View.GONE);
        if (fromCover) {
            coverWidth = coverView.getWidth();
            coverHeight = coverView.getHeight();
            coverView.getLocationOnScreen(this.location);
            // Converts screen y to a margin below the status bar: a cover at y 300 with a 60 px
            // status bar gets a top margin of 240.
            location[1] = location[1] - statusBarHeight;
            this.background.removeAllViews();
            float scaleX = (float) this.displayMetrics.widthPixels / this.coverWidth;
            float scaleY = (float) this.screenHeight / this.coverHeight;
            int scaledWidth = (int)((float) ScreenUtils.dip2px(activity, 90f) / scaleX);
            int scaledHeight = (int)((float) ScreenUtils.dip2px(activity, 90f) / scaleY);
            RelativeLayout.LayoutParams centeredParams = new RelativeLayout.LayoutParams(scaledWidth, scaledHeight);
            centeredParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.coverWidth, this.coverHeight);
        if (fromCover) {
            layoutParams.width = coverWidth;
            layoutParams.height = coverHeight;
            layoutParams.setMargins(this.location[0], this.location[1], 0, 0);
        } else {
            layoutParams.width = this.displayMetrics.widthPixels;
            layoutParams.height = this.screenHeight;
            layoutParams.setMargins(0, 0, 0, 0);
        }
        this.background.setLayoutParams(layoutParams);
        // Both children share one LayoutParams, so the background and snapshot start on exactly
        // the same rectangle.
        this.snapshotView.setLayoutParams(layoutParams);
        this.overlayLayout.removeAllViews();
        this.overlayLayout.addView(this.background, layoutParams);
        this.overlayLayout.addView(this.snapshotView, layoutParams);
        this.overlayLayout.setVisibility(View.VISIBLE);
        // In night mode a full-size gray view is added last, so it sits above the background and
        // snapshot.
        if (BaseApplication.getAppNightMode()){
            TextView shelfNightView = new TextView(activity);
            RelativeLayout.LayoutParams shelfNightViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            shelfNightView.setLayoutParams(shelfNightViewParams);
            shelfNightView.setBackgroundResource(R.color.gray_night);
            this.overlayLayout.addView(shelfNightView);
        }
        // If adding the window throws, the exception is only printed and the overlay stays
        // detached.
        try {
            this.windowManager.addView(this.overlayLayout, this.windowParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a centered logo-and-text loading indicator on top of the overlay, tinted with the saved
     * reader text color and faded to loadingAlpha.
     */
    private void addLoadingView() {
        int textColor;
        if(SpUtils.getBoolean(activity, SpKey.APP_NIGHT_MODE, false))
        {
            loadingAlpha = 0.2f;
        }
        else
        {
            loadingAlpha = 0.1f;
        }
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // The 100 px bottom padding shifts the centered group up by half that amount.
        linearLayout.setPadding(0, 0, 0, 100);

        textColor = SpUtils.getInt(activity, SpKey.READER_SETTING_TEXT_COLOR, 0);
        ImageView loadingLogo = new ImageView(activity);
        Bitmap logo = tintLoadingIcon(textColor);
        Log.e("Logo", "addLoadingView: " + logo.getWidth() + "," + logo.getHeight());
        loadingLogo.setImageBitmap(logo);
        loadingLogo.setAlpha(loadingAlpha);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(logo.getWidth(), logo.getHeight());
        linearLayout.addView(loadingLogo, layoutParams);

        TextView textView = new TextView(activity);
        textView.setTextSize(14f);
        // Keeps the text color's RGB and replaces its alpha byte. With alpha 0.1, (int)(25.5) = 25
        // gives 0x19 in the top byte; with 0.2 it is 51, or 0x33.
        textView.setTextColor(textColor & 0xFFFFFF | ((int)(loadingAlpha * 255f) << 24));
        textView.setText("加载中...");
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.addView(textView, textParams);

        RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        centerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.overlayLayout.addView(linearLayout, centerParams);
    }

    /**
     * Detaches both bitmaps from their views before recycling them, then nulls the fields so a
     * second call does nothing.
     */
    private void recycleBitmaps() {
        this.snapshotView.setImageBitmap(null);
        this.background.setBackgroundDrawable(null);
        if (this.snapshot != null && !this.snapshot.isRecycled()) {
            this.snapshot.recycle();
            this.snapshot = null;
        }
        if (this.backupBitmap != null && !this.backupBitmap.isRecycled()) {
            this.backupBitmap.recycle();
            this.backupBitmap = null;
        }
    }
    /**
     * Animation for the background. From a cover, the scale takes the cover-sized view to screen
     * size, and the move shifts it by minus its own offset, measured in multiples of its own size.
     * Example: 1080 px wide screen, 200 px cover at x 100 gives scaleX 5.4 and moveX -0.5, so the
     * move is -100 px and the view ends at x 0. Without a cover, the inverse ratios are used.
     */
    final AnimationSet buildOpenAnimation() {
        float scaleX;
        float scaleY;
        float moveY;
        float moveX;
        if (this.fromCover) {
            scaleX = (float) this.displayMetrics.widthPixels / this.coverWidth;
            scaleY = (float) this.screenHeight / this.coverHeight;
            moveX = -(float) this.location[0] / this.coverWidth;
            moveY = -(float) this.location[1] / this.coverHeight;
        } else {
            scaleX = (float) this.coverWidth / this.displayMetrics.widthPixels;
            scaleY = (float) this.coverHeight / this.screenHeight;
            moveX = (float) this.location[0] / this.displayMetrics.widthPixels;
            moveY = (float) this.location[1] / this.screenHeight;
        }
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setDuration(this.animDuration);
        animationSet.setFillAfter(true);
        animationSet.addAnimation(createScaleAnimation(scaleX, scaleY, this.animDuration));
        animationSet.addAnimation(createTranslateAnimation(moveX, moveY, this.animDuration));
        animationSet.setAnimationListener(this);
        return animationSet;
    }

    /**
     * Animation for the snapshot. It uses the same full-screen scale and the same move back to the
     * origin as the open animation from a cover. It adds a Rotate3dAnimation with arguments 0 to
     * -180, lasting 620 ms, so the rotation finishes 80 ms before the 700 ms scale and move.
     */
    final AnimationSet buildCloseAnimation() {
        float scaleX = (float) this.displayMetrics.widthPixels / this.coverWidth;
        float scaleY = (float) this.screenHeight / this.coverHeight;
        float moveX = (float) this.location[0] / this.coverWidth;
        float moveY = (float) this.location[1] / this.coverHeight;
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setDuration(this.animDuration);
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(this);
        final Animation rotate3dAnimation = new Rotate3dAnimation(0.0F, -180.0F, 0.0F, 0.0F, 0.0F, false);
        rotate3dAnimation.setDuration(620L);
        rotate3dAnimation.setFillAfter(true);
        Animation scaleAnimation = new ScaleAnimation(1.0F, scaleX, 1.0F, scaleY, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
        scaleAnimation.setDuration(this.animDuration);
        scaleAnimation.setFillAfter(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0F, TranslateAnimation.RELATIVE_TO_SELF,  -moveX, TranslateAnimation.RELATIVE_TO_SELF, 0.0F, TranslateAnimation.RELATIVE_TO_SELF, -moveY);
        translateAnimation.setDuration(this.animDuration);
        translateAnimation.setFillAfter(true);
        animationSet.addAnimation(rotate3dAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setAnimationListener(this);
        return animationSet;
    }

    /**
     * Offsets are fractions of the view's own size, not pixels.
     */
    private TranslateAnimation createTranslateAnimation(float moveX, float moveY, int duration) {
        TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0F, TranslateAnimation.RELATIVE_TO_SELF, moveX, TranslateAnimation.RELATIVE_TO_SELF, 0.0F, TranslateAnimation.RELATIVE_TO_SELF, moveY);
        translateAnimation.setDuration(duration);
        translateAnimation.setFillAfter(true);
        return translateAnimation;
    }

    /**
     * Entry point. It returns at once if the activity is finishing or no cover view is given.
     * Otherwise it resets the per-run flags, rebuilds the overlay, clears old animations, takes
     * the snapshot and schedules the start.
     */
    public void startOpenAnimation(View coverView, OpenAnimationListener openListener) {
        if (this.activity.isFinishing() || coverView == null){
            return;
        }
        this.fromCover = true;
        this.animating = true;
        this.listenerNotified = false;
        this.listener = openListener;
        // Replaces the constructor flags and drops FLAG_LAYOUT_NO_LIMITS. The overlay stays
        // untouchable and unfocusable, so input still goes to the activity beneath.
        this.windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        addOverlayView(coverView);
        if (this.background != null) {
            this.background.clearAnimation();
        }
        if (this.snapshotView != null) {
            this.snapshotView.clearAnimation();
        }
        // The snapshot is copied from the cover's drawing cache while the cache is enabled.
        coverView.setDrawingCacheEnabled(true);
        this.snapshot = Bitmap.createBitmap(coverView.getDrawingCache());
        coverView.destroyDrawingCache();
        if (this.background != null) {
            // Night mode uses black; otherwise the saved reader background index picks from
            // backgroundColors.
            if(SpUtils.getBoolean(activity, SpKey.APP_NIGHT_MODE, false))
                this.background.setBackgroundColor(Color.BLACK);
            else {
                int bgIndex = SpUtils.getInt(activity, SpKey.READER_SETTING_BACKGROUND_INDEX, 0);
                if (bgIndex >= 0 && bgIndex < 5)
                    this.background.setBackgroundColor(this.backgroundColors[bgIndex]);
                else
                    this.background.setBackgroundColor(-460554);
            }
        }
        if (this.snapshot != null && this.snapshotView != null) {
            this.snapshotView.setImageBitmap(this.snapshot);
        }
        // AnimationStarter runs after 100 ms on this thread's Handler and reads background and
        // snapshotView at that moment. If this method is called again within the delay, the newer
        // views are animated.
        new Handler().postDelayed(new AnimationStarter(this),100);
    }

    private ScaleAnimation createScaleAnimation(float scaleX, float scaleY, int duration) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, scaleX, 1.0F, scaleY, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
        scaleAnimation.setDuration(duration);
        scaleAnimation.setFillAfter(true);
        return scaleAnimation;
    }

    /**
     * Acts only for cover-started runs. Other runs detach the overlay themselves after
     * onAnimationEnd.
     */
    public void hideOverlay() {
        if (!this.fromCover || this.dismissed) {
            return;
        }
        overlayLayout.setVisibility(View.GONE);
        try {
            if (overlayLayout.getParent() != null){
                windowManager.removeView(overlayLayout);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Callbacks for the transition. onOpenStarted fires on each animation set start, so twice per
     * run; onOpenFinished fires once per run.
     */
    public static abstract interface OpenAnimationListener {
        public abstract void onOpenStarted();
        public abstract void onOpenFinished();
    }

    /**
     * Returns a new ARGB_8888 copy of the loading icon. Each pixel keeps its own alpha but takes
     * the RGB of color, e.g. pixel 0x80123456 with color 0xFF336699 becomes 0x80336699. The
     * decoded original is recycled.
     */
    private Bitmap tintLoadingIcon(int color) {
        Resources res = activity.getResources();
        Bitmap original = BitmapFactory.decodeResource(res, R.mipmap.icon_reader_loading); // 先拿到原图

        int width = original.getWidth();
        int height = original.getHeight();

        int  pixels[] = new int[width * height]; // 分配图片像素空间
        original.getPixels(pixels, 0, width, 0, 0, width, height); //像素点

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int index = y * width + x;
                int pixel = pixels[index]; // 拿到每一个像素点 值为ARGB
                // 保留透明度，把RGB换成传入的颜色
                pixel = (pixel & 0xff000000) | (0xffffff & color);
                pixels[index] = pixel; // 重新 set 一下颜色 覆盖原来的颜色。
            }
        }

        original.recycle();
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);// 重绘一张和原图一样大小的bitmap用来显示。
    }
}
