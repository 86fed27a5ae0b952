/*
 * Shows a footnote's text in a full-width popup placed above, below or centred on a tapped point
 * of the reading view, with a translucent dark layer over the activity behind it. The constructor
 * sizes the window from the screen, inflates and skins the layout for day or night mode, and marks
 * a popup as showing on the SystemUiHelper. showAtAnchor must be called next: it clamps the
 * horizontal anchor, measures the content to pick the vertical position, then adds the dim layer.
 * dismiss restores the bar colours and clears the popup-showing flag, and OverlayDismissListener
 * removes the dim layer.
 */
package com.jd.read.engine.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.app.reader.R;
import com.jd.app.reader.menu.support.SystemUiHelper;
import com.jd.read.engine.activity.EngineReaderActivity;
import com.weltetia.app.reader.res.base.BasePopupWindow;
import com.weltetia.app.reader.res.skin.SkinManager;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.ScreenUtils;

/**
 * 脚注弹框
 */

public class FootNotePopup extends BasePopupWindow {

    private EngineReaderActivity activity;

    private View contentView;

    private LinearLayout footNoteLayout;
    private TextView footNoteText;
    private ImageView topArrow;
    private ImageView bottomArrow;

    private SystemUiHelper menuHelper;

    int popupWidth;
    int screenHeight;
    /**
     * Space in dp needed above or below the tap; it is multiplied by density, so at density 3 it
     * needs 390 px.
     */
    final private int minMargin = 130;
    /**
     * Pixels per dp, used to turn every dp constant here into pixels.
     */
    float density;

    private String noteText;
    /**
     * Tap position in screen pixels; showAtAnchor overwrites anchorX with its clamped value.
     */
    private int anchorX;
    private int anchorY;
    private BookReadView anchorView;

    public FootNotePopup(EngineReaderActivity activity, BookReadView anchorView, int anchorX, int anchorY, String text) {
        super(activity);
        this.activity = activity;
        this.anchorView = anchorView;
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        this.noteText = text;
        this.menuHelper = activity.getSystemUiHelper();
        // The popup-showing flag set here is cleared in dismiss, so each constructed popup should
        // end with dismiss.
        this.menuHelper.prepare(activity);
        this.menuHelper.setPopupShowing(activity, true);
        density = ScreenUtils.getDisplayMetrics((Context) activity).density;
        popupWidth = ScreenUtils.getScreenWidth(activity);
        screenHeight = ScreenUtils.getScreenHeight(activity);
        setWidth(popupWidth);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // 设置背景,让触碰消失有效
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        contentView = View.inflate(activity, R.layout.reader_show_foot_note_layout, null);
        setContentView(contentView);
        bindViews(contentView);
        footNoteText.setText(text);
        SkinManager skinManager = new SkinManager(activity, R.layout.reader_show_foot_note_layout, contentView);
        if (SpUtils.getBoolean(activity, SpKey.APP_NIGHT_MODE, false)) {
            skinManager.applySkin(SkinManager.Skin.NIGHT);
        } else {
            skinManager.applySkin(SkinManager.Skin.DAY);
        }

    }

    /**
     * 显示脚注弹框
     */
    public void showAtAnchor() {
        // 检测边界
        float minX = 28 * density;
        // Arrows stay between 28 dp from the left and 50 dp from the right edge; at density 2 on a
        // 1080 px screen that is 56 to 980, so an anchorX of 20 becomes 56.
        float maxX = popupWidth - 50 * density;
        if (anchorX < minX) {
            anchorX = (int) minX;
        } else if (anchorX > maxX) {
            anchorX = (int) maxX;
        }
        topArrow.setX(anchorX);
        bottomArrow.setX(anchorX);
        // 显示弹框
        boolean showTop = false;
        boolean showBottom = false;
        // Placement order: above if at least 130 dp lies over the tap, else below if 130 dp lies
        // under it, else centred. At density 2 the limit is 260 px, so anchorY 200 on a 2000 px
        // screen goes below.
        if (anchorY >= minMargin * density) {
            showTop = true;
        } else {
            if (screenHeight - anchorY >= minMargin * density) {
                showBottom = true;
            }
        }
        // 弹出脚注弹框
        int contentHeight;
        contentView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        // The content is not laid out yet, so it is measured at the exact popup width with
        // unbounded height to learn its full height before placement.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(this.getWidth(), View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        contentView.measure(widthMeasureSpec, heightMeasureSpec);
        contentHeight = contentView.getMeasuredHeight();
        if (showTop) {
            topArrow.setVisibility(View.GONE);
            bottomArrow.setVisibility(View.GONE);
            // The popup's bottom edge sits on the tap.
            showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, anchorY - contentHeight);
        } else if (showBottom) {
            topArrow.setVisibility(View.GONE);
            bottomArrow.setVisibility(View.GONE);
            // The popup starts 20 dp below the tap, so at density 2 anchorY 200 shows at y 240.
            showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, (int) (anchorY + 20 * density));
        } else {
            topArrow.setVisibility(View.GONE);
            bottomArrow.setVisibility(View.GONE);
            // Neither side has room, so the popup is centred vertically on the screen.
            showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, (screenHeight - contentHeight) / 2);
        }
        // The dim layer is black at alpha 0x4D (about 30%) and fills the content frame, since -1
        // is MATCH_PARENT; any error is printed and the popup stays shown without dimming.
        try {
            FrameLayout parent = activity.findViewById(android.R.id.content);
            View overlay = new View(activity);
            overlay.setBackgroundColor(0x4D000000);
            parent.addView(overlay, -1, -1);
            setOnDismissListener(new OverlayDismissListener(this, parent, overlay));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        // On API level 23 and above both system bars are set to black before closing.
        if (Build.VERSION.SDK_INT >= 23) {
            activity.getWindow().setStatusBarColor(Color.BLACK);
            activity.getWindow().setNavigationBarColor(Color.BLACK);
        }
        menuHelper.setPopupShowing(activity, false);
        super.dismiss();
    }

    private void bindViews(View contentView) {
        footNoteLayout = contentView.findViewById(R.id.show_foot_note_layout);
        footNoteText = contentView.findViewById(R.id.show_foot_note_text);
        // Lets footnote text taller than its view scroll inside the TextView.
        footNoteText.setMovementMethod(ScrollingMovementMethod.getInstance());
        topArrow = contentView.findViewById(R.id.show_foot_note_top_arrow);
        bottomArrow = contentView.findViewById(R.id.show_foot_note_bottom_arrow);
    }

}
