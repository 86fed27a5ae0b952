/*
 * Full-screen dialog that zooms a tapped book image from its on-page rectangle into a scalable
 * view, and back. The constructor stores the bitmap and source rectangle, and onCreate lays out a
 * fixed copy at that rectangle. playEnterAnimation swaps to the scalable view and fades the root
 * in. ShowAnimatorListener sets enterAnimationDone when the fade ends. playExitAnimation, which
 * the back key triggers, fades out, animates back to the rectangle and ends in DismissRunnable.
 * dismiss recycles the bitmap and cancels any pending original-image download.
 */
package com.jd.read.engine.ui;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jd.app.reader.R;
import com.jd.read.engine.activity.EngineReaderActivity;
import com.weltetia.app.reader.res.base.BaseDialog;
import com.weltetia.app.reader.res.views.scale.ImageInfo;
import com.weltetia.app.reader.res.views.scale.ScaleUpImageView;
import com.weltetia.app.reader.tools.network.HttpDownloadManager;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.ScreenUtils;
import com.weltetia.app.reader.tools.util.ViewUtils;
import com.weltetia.app.reader.tools.zip.ZipUtils;

import java.io.File;

/**
 * 图片点击查看大图
 */

public class ImagePreviewDialog extends BaseDialog {
    private ImageView shareButton;
    private View nightMode;
    /**
     * Root container whose alpha drives both the fade-in and the fade-out.
     */
    ViewGroup rootLayout;
    EngineReaderActivity activity;
    private ImageView downloadButton;
    TextView originalButton;
    /**
     * Non-scaling copy placed exactly over the tapped image; its geometry is the start and end
     * point of the zoom animations.
     */
    private ScaleUpImageView imageView;
    /**
     * Scalable view shown once the enter animation starts; taps, drag-to-close and zoom animations
     * all run on it.
     */
    ScaleUpImageView photoView;
    Bitmap bitmap;
    /**
     * Captured once in the constructor; playEnterAnimation compares them to detect portrait.
     */
    int screenWidth;
    int screenHeight;
    /**
     * On-screen size and top-left position of the tapped image, in pixels; used both as layout
     * margins and as the exit target.
     */
    private int imageWidth;
    private int imageHeight;
    private int imageX;
    private int imageY;
    /**
     * Milliseconds for the alpha fades and the photoView zoom animations.
     */
    private int animDuration = 380;
    /**
     * 下载信息
     */
    private boolean showOriginal;
    /**
     * Key and URL of the original image; both must be non-empty for the original button to be
     * shown.
     */
    String downloadPath;
    String downloadUrl;

    /**
     * 入场动画结束
     */
    boolean enterAnimationDone;
    /**
     * 是否退出中
     */
    boolean exiting;
    /**
     * Geometry of imageView captured at enter time; reused as the exit target so the image returns
     * to where it came from.
     */
    ImageInfo imageInfo;

    /**
     * Only stores values; views are built later in onCreate, so setDownloadInfo must be called
     * before the first show to take effect.
     */
    public ImagePreviewDialog(EngineReaderActivity activity, Bitmap bitmap, int imageWidth, int imageHeight, int imageX, int imageY) {
        super(activity, 0);
        this.activity = activity;
        this.bitmap = bitmap;
        this.screenWidth = ScreenUtils.getScreenWidth(activity);
        this.screenHeight = ScreenUtils.getScreenHeight(activity);
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.imageX = imageX;
        this.imageY = imageY;
        this.enterAnimationDone = false;
        this.exiting = false;
    }

    @Override
    public void dismiss() {
        // Recycles the bitmap after the dialog is dismissed, so it must not be reused by the
        // caller afterwards.
        super.dismiss();
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            this.bitmap.recycle();
        }
        // Only cancels when a URL was set; the match is on downloadPath, the same key
        // DownloadClickListener passes to download.
        if (!TextUtils.isEmpty(downloadUrl)) {
            HttpDownloadManager.getInstance(this.activity.getAppContext()).cancelMatching(downloadPath);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        // setupWindow runs before setContentView so the full-screen window attributes apply to the
        // inflated layout.
        setContentView(R.layout.reader_show_image_layout);

        imageView = findViewById(R.id.show_image_view);
        photoView = findViewById(R.id.show_image_photo_view);
        rootLayout = findViewById(R.id.show_image_root_view_layout);
        originalButton = findViewById(R.id.show_image_original);
        nightMode = findViewById(R.id.show_image_layout_night);
        // Night overlay visibility follows the app's stored night-mode flag, defaulting to off.
        ViewUtils.setVisible(this.nightMode, SpUtils.getBoolean(this.activity, SpKey.APP_NIGHT_MODE, false));

        ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
        // Starts fully transparent; playEnterAnimation fades it to opaque.
        rootLayout.setAlpha(0);
        imageView.disableScale();
        photoView.enableScale();
        imageView.setImageBitmap(bitmap);
        photoView.setImageBitmap(bitmap);
        // Positions imageView at the tapped image's size and top-left, so the preview first
        // appears exactly over the page image.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(imageWidth, imageHeight);
        lp.setMargins(imageX, imageY, 0, 0);
        imageView.setLayoutParams(lp);
        imageView.setPivotX(imageX);
        imageView.setPivotY(imageY);
        imageView.setScaleType(scaleType);

        shareButton = findViewById(R.id.show_image_share);
        downloadButton = findViewById(R.id.show_image_download);

        // Image directory derived from the activity's book path; DownloadClickListener prefixes it
        // to downloadPath.
        final String cachePath = ZipUtils.getImageDir(new File(this.activity.getBookPath()));
        // The original button is shown only when both download fields are set and showOriginal is
        // true; otherwise it is hidden.
        if (!TextUtils.isEmpty(downloadPath) && !TextUtils.isEmpty(downloadUrl)) {
            ViewUtils.setVisible(originalButton, showOriginal);
        } else {
            ViewUtils.setVisible(originalButton, false);
        }

        // Deferred by 150 ms on the main thread so the layout above has been applied before the
        // runnable runs.
        new Handler(Looper.getMainLooper()).postDelayed(new ReaderRunnable(this), 150L);

        photoView.setOnClickListener(new ReaderClickListener(this));
        photoView.enableDropDownClose(new ScaleListener(this));
        shareButton.setOnClickListener(new ShareClickListener(this));
        this.downloadButton.setOnClickListener(new ShareNameClickListener(this));
        originalButton.setOnClickListener(new DownloadClickListener(this, cachePath));
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Back while showing starts the exit animation and consumes the key instead of letting the
        // dialog close at once.
        if (keyCode == KeyEvent.KEYCODE_BACK && isShowing()) {
            playExitAnimation();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 执行入场动画
     */
    final void playEnterAnimation() {
        // The fixed copy is hidden and the scalable view shown before imageInfo is read.
        this.imageView.setVisibility(View.GONE);
        this.photoView.setVisibility(View.VISIBLE);
        this.imageInfo = this.imageView.getInfo();
        // The zoom-from-source animation runs only in portrait (height greater than width); in
        // landscape only the fade plays.
        if (this.screenHeight > this.screenWidth) {
            this.photoView.setAnimaDuring(this.animDuration);
            this.photoView.animateFrom(this.imageInfo);
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.rootLayout, "alpha", new float[]{0.0f, 1.0f});
        animator.setDuration(animDuration);
        // The listener sets enterAnimationDone when this fade ends, which unlocks
        // playExitAnimation.
        animator.addListener(new ShowAnimatorListener(this));
        animator.start();
    }

    /**
     * 处理Window的一些配置
     */
    private void setupWindow() {
        Window window = this.getWindow();
        if (window != null) {
            View view = window.getDecorView();
            view.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            // FLAG_DIM_BEHIND is set, but the dim amount below is 0, so nothing behind is
            // darkened.
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            window.setGravity(Gravity.CENTER);
            // 取消背景蒙板
            window.setBackgroundDrawable(null);
            window.setDimAmount(0);
        }

        // Outside touches and the default back cancel are disabled; closing goes only through
        // playExitAnimation or the dialog's own listeners.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }

    /**
     * 执行退出动画
     */
    final void playExitAnimation() {
        // Ignored until the fade-in has finished and while an exit is already running, so repeated
        // back presses start only one exit.
        if (!this.enterAnimationDone || this.exiting) {
            return;
        }

        ObjectAnimator animator = ObjectAnimator.ofFloat(this.rootLayout, "alpha", new float[]{1.0f, 0.0f});
        animator.setDuration(this.animDuration);
        animator.start();
        // Set before animateTo; DismissRunnable clears it when the zoom-out finishes.
        this.exiting = true;
        // When enter never captured a geometry, one is built from the original rectangle so the
        // exit still has a target.
        if (null == this.imageInfo) {
            this.imageInfo = this.imageView.createInfo(this.imageX, this.imageY, this.imageWidth, this.imageHeight);
        }

        this.photoView.animateTo(this.imageInfo, new DismissRunnable(this));
    }

    /**
     * path is both the download key and the file-name suffix under the book's image directory.
     */
    public void setDownloadInfo(boolean showOriginal, String path, String url) {
        this.showOriginal = showOriginal;
        this.downloadPath = path;
        this.downloadUrl = url;
    }

    public void showSafely() {
        if (isShowing()) {
            return;
        }

        // Shows only when not already showing and the activity exists and is not destroyed; any
        // exception from show() is printed and swallowed.
        if (activity != null && !activity.isActivityDestroyed()) {
            try {
                show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
