/*
 * Builds a bookmark banner that is laid over the activity's content. The constructor inflates
 * menu_top_bookmark_layout, binds its views, sets their starting offsets and the arrow animations,
 * and applies the skin, then adds the view at full width. The line and the image start pulled
 * upward by negative top margins, and the expanded flag starts false. Subclasses work with the
 * protected bookmarks list, which begins empty.
 */
package com.jd.app.reader.menu.support;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.app.reader.menu.R;
import com.weltetia.app.reader.data.database.dao.book.JDBookMark;
import com.weltetia.app.reader.res.skin.SkinManager;
import com.weltetia.app.reader.tools.base.CoreActivity;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BookmarkTopView {

    private FrameLayout container;
    private LinearLayout lineLayout;
    private ImageView arrowView;
    private TextView textView;
    private ImageView imgView;
    private int arrowOffset = 0;
    private int imgOffset = 0;
    private CoreActivity activity;
    private boolean expanded; // 是否展开的状态
    FrameLayout.LayoutParams lineParams;
    FrameLayout.LayoutParams imgParams;
    private Animation rotateUpAnim;
    private Animation rotateDownAnim;
    protected List<JDBookMark> bookmarks;
    private SkinManager skinManager;

    public BookmarkTopView(CoreActivity activity) {
        this.activity = activity;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(activity).inflate(R.layout.menu_top_bookmark_layout, null);
        // Created before bindViews because bindViews ends by calling applySkin, which does nothing
        // while skinManager is null.
        skinManager = new SkinManager(activity, R.layout.menu_top_bookmark_layout, view);
        bindViews(view);
        // addContentView puts the banner on top of the existing content instead of replacing it.
        activity.addContentView(view, params);
        bookmarks = new ArrayList<>();
    }

    private void bindViews(View view) {
        container = view.findViewById(R.id.reader_top_bookmark_layout);
        lineLayout = view.findViewById(R.id.reader_top_bookmark_line);
        arrowView = view.findViewById(R.id.reader_top_bookmark_arrow);
        textView = view.findViewById(R.id.reader_top_bookmark_text);
        imgView = view.findViewById(R.id.reader_top_bookmark_img);

        // Offsets are converted from dp: 32 dp for the line and 30 dp for the image, which is 96
        // px and 90 px at 3x density.
        arrowOffset = ScreenUtils.dpToPx(activity, 32);
        imgOffset = ScreenUtils.dpToPx(activity, 30);

        lineParams = (FrameLayout.LayoutParams) lineLayout.getLayoutParams();
        // A negative top margin moves the line up from its laid-out position by the full offset;
        // the image is moved the same way below.
        lineParams.topMargin = -arrowOffset;
        lineLayout.setLayoutParams(lineParams);

        imgParams = (FrameLayout.LayoutParams) imgView.getLayoutParams();
        imgParams.topMargin = -imgOffset;
        imgView.setLayoutParams(imgParams);

        rotateUpAnim = AnimationUtils.loadAnimation(activity, R.anim.menu_bookmark_rotate_to_up);
        rotateUpAnim.setDuration(200);
        // With fill-after set, the arrow stays at its final rotation when the 200 ms animation
        // ends instead of snapping back.
        rotateUpAnim.setFillAfter(true);
        rotateDownAnim = AnimationUtils.loadAnimation(activity, R.anim.menu_bookmark_rotate_to_down);
        rotateDownAnim.setDuration(200);
        rotateDownAnim.setFillAfter(true);

        expanded = false;

        applySkin();
    }

    public void applySkin() {
        if (skinManager != null) {
            boolean isNight = SpUtils.getBoolean(activity, SpKey.APP_NIGHT_MODE, false);
            skinManager.apply(isNight ? SkinManager.Skin.NIGHT : SkinManager.Skin.DAY);

            // The arrow is tinted directly, apart from the skin manager, so its color follows the
            // same night flag.
            arrowView.setColorFilter(isNight ? 0xFF626262 : Color.WHITE); // gray : white
        }
    }
}
