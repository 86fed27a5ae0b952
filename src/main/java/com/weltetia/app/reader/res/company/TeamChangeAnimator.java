package com.weltetia.app.reader.res.company;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Edition switch animation: covers the screen with a snapshot of it, flashes an icon over it for
 * 1.2 s, fades out and then reports completion. Mode 1 is the switch to a team, else back to
 * personal.
 */
public class TeamChangeAnimator {
    final Handler handler;
    final View animIcon;
    final ImageView leftImage;
    final ViewGroup container;
    Bitmap bitmap;
    private final Callback callback;

    public interface Callback {
        void onAnimationsComplete();
    }

    public interface AnimationCallback extends Callback {
    }

    public TeamChangeAnimator(Activity activity, Bitmap bitmap, int mode, Callback callback) {
        this.bitmap = bitmap;
        this.callback = callback;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        FrameLayout layout = new FrameLayout(activity);
        layout.setClickable(true);
        leftImage = new ImageView(activity);
        leftImage.setScaleType(ImageView.ScaleType.FIT_XY);
        if (bitmap != null && !bitmap.isRecycled()) {
            leftImage.setImageBitmap(bitmap);
        }
        layout.addView(leftImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        animIcon = new View(activity);
        int size = (int) (64 * activity.getResources().getDisplayMetrics().density);
        layout.addView(animIcon, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        animIcon.setBackground(createFlash(mode));
        container = layout;
        decor.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        handler = new Handler(Looper.getMainLooper(), new FlashHandlerCallback(this));
        handler.sendEmptyMessage(0);
    }

    private static AnimationDrawable createFlash(int mode) {
        AnimationDrawable drawable = new AnimationDrawable();
        int color = mode == 1 ? 0xFF3F7FD9 : 0xFFE0503A;
        for (int i = 0; i < 6; i++) {
            drawable.addFrame(new ColorDrawable(i % 2 == 0 ? color : 0x00000000), 100);
        }
        drawable.setOneShot(false);
        return drawable;
    }

    /** Ends the fade-out: hides and removes the cover, then reports completion. */
    class FadeOutListener extends AnimatorListenerAdapter {
        private final int visibility;

        FadeOutListener(int visibility) {
            this.visibility = visibility;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            container.setVisibility(visibility);
            if (container.getParent() instanceof ViewGroup) {
                ((ViewGroup) container.getParent()).removeView(container);
            }
            if (callback != null) {
                callback.onAnimationsComplete();
            }
        }
    }
}
