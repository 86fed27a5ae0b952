/*
 * A dialog anchored to the screen bottom that shows an optional title, optional content and up to
 * three buttons. Constructors only store texts, listener and gravity. onCreate later inflates the
 * layout, binds those fields and wires the clicks, so setters must run before the first show. Each
 * click becomes a BUTTON_* code passed to the OnButtonClickListener, which decides whether to
 * dismiss. Under one stored setting the navigation bar is hidden, and an ImmersiveUiListener keeps
 * it hidden.
 */
package com.weltetia.app.reader.res.dialog.bottom;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.app.reader.res.R;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.ScreenUtils;
import com.weltetia.app.reader.tools.util.StringUtils;

public class BottomDialog extends BottomDialogBase implements View.OnClickListener {

    private TextView titleView, contentView, confirmView, cancelView, neutralView;
    private LinearLayout buttonBar;
    private View dividerLine;
    /**
     * Applied to the content view in initViews; only the gravity constructor changes it from
     * CENTER.
     */
    private int contentGravity = Gravity.CENTER;
    /**
     * 0 keeps the layout's padding, a positive value is used as pixels, and a negative value
     * requests the default padding only when a navigation bar is present.
     */
    private int bottomPadding = 0;

    /**
     * Every other constructor chains here; title, cancel and neutral text stay null unless a
     * longer constructor sets them.
     */
    public BottomDialog(Context context, String content, String confirmText, OnButtonClickListener listener) {
        super(context);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
        this.content = content;
        this.confirmText = confirmText;
        this.listener = listener;
    }

    public BottomDialog(Context context, String content, String confirmText, String cancelText, OnButtonClickListener listener) {
        this(context, content, confirmText, listener);
        this.cancelText = cancelText;
    }

    public BottomDialog(Context context, String title, String content, String confirmText, String cancelText, OnButtonClickListener listener) {
        this(context, content, confirmText, cancelText, listener);
        this.title = title;
    }

    /**
     * Must run after initViews, since all three views are dereferenced here.
     */
    private void setClickListeners() {
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        neutralView.setOnClickListener(this);
    }

    public BottomDialog(Context context, String title, String content, String confirmText, String cancelText, String neutralText, OnButtonClickListener listener) {
        this(context, title, content, confirmText, cancelText, listener);
        this.neutralText = neutralText;
    }

    /**
     * Empty or null title and content hide their views; empty confirm or cancel text keeps the
     * layout's own text. The divider and neutral button are shown or hidden together, so without
     * neutralText the dialog has two buttons.
     */
    private void bindText() {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(confirmText)) {
            confirmView.setText(confirmText);
        }

        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
        }

        if (!StringUtils.isEmpty(neutralText)) {
            dividerLine.setVisibility(View.VISIBLE);
            neutralView.setVisibility(View.VISIBLE);
            neutralView.setText(neutralText);
        } else {
            dividerLine.setVisibility(View.GONE);
            neutralView.setVisibility(View.GONE);
        }
    }

    /**
     * Needs setContentView to have run, since these lookups read the inflated layout; the night
     * overlay follows the app-wide night mode at creation time.
     */
    private void initViews() {
        titleView = (TextView) findViewById(R.id.bottom_title);
        contentView = (TextView) findViewById(R.id.bottom_content);
        neutralView = (TextView) findViewById(R.id.neutral);
        dividerLine = findViewById(R.id.line3);
        contentView.setGravity(contentGravity);
        cancelView = (TextView) findViewById(R.id.cancel);
        confirmView = (TextView) findViewById(R.id.confirm);
        buttonBar = (LinearLayout) findViewById(R.id.dialog_bottom_rl);
        if (BaseApplication.getAppNightMode()) {
            findViewById(R.id.gray_night).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.gray_night).setVisibility(View.GONE);
        }
        // A negative padding means: add a default padding only where the screen needs it
        if (bottomPadding != 0) {
            // setPadding also zeroes left, top and right. Example: bottomPadding = -1 with a
            // navigation bar gives ScreenUtils.dip2px(context, 36) at the bottom; without one the
            // layout padding stays.
            if (bottomPadding > 0) {
                buttonBar.setPadding(0, 0, 0, bottomPadding);
            } else if (ScreenUtils.hasNavigationBar(getContext())) {
                int b = ScreenUtils.dip2px(getContext(), 36.0F);
                buttonBar.setPadding(0, 0, 0, b);
            }
        }
    }

    /**
     * Read only in initViews, so it takes effect only if called before the dialog is first shown.
     */
    public void setBottomPadding(int bottomPadding) {
        this.bottomPadding = bottomPadding;
    }

    public BottomDialog(Context context, String title, String content, int contentGravity, String confirmText, String cancelText, OnButtonClickListener listener) {
        this(context, title, content, confirmText, cancelText, listener);
        this.contentGravity = contentGravity;
    }

    /**
     * Does not dismiss; the listener gets this dialog and decides. With a null listener clicks do
     * nothing.
     */
    @Override
    public void onClick(View view) {
        if (listener != null) {
            int id = view.getId();
            if (id == R.id.cancel) {
                listener.onButtonClick(this, BUTTON_NEGATIVE);
            } else if (id == R.id.confirm) {
                listener.onButtonClick(this, BUTTON_POSITIVE);
            } else if (id == R.id.neutral) {
                listener.onButtonClick(this, BUTTON_NEUTRAL);
            }
        }
    }

    /**
     * Order matters: layout, then view lookup, then binding and listeners, each needing the step
     * before. The window is then made full width with wrapped height.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom);
        initViews();
        bindText();
        setClickListeners();
        if (null != getWindow()) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(layoutParams);
        }
        // Immersive mode is enabled only when the stored flag is false (false if unset) and the
        // content contains "加入书架".
        if (!SpUtils.getBoolean(getContext(), SpKey.READER_SETTING_SETTING_STATUS, false)
                && this.content != null && this.content.contains("加入书架")) {
            this.enableImmersive();
        }
    }

    /**
     * Animations are set before super.show() so they also cover the opening.
     */
    @Override
    public void show() {
        Window window = getWindow();
        if (null != window) {
            window.setWindowAnimations(R.style.dialogAnim);
        }
        super.show();
    }

    /**
     * Called after setContentView in onCreate; the listener re-hides the navigation bar whenever
     * it reappears.
     */
    private void enableImmersive() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        );
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new ImmersiveUiListener(this));
    }

    /**
     * Button callbacks by meaning: confirm (positive), delete (neutral), cancel (negative). The
     * dialog closes before the callback runs.
     */
    public interface OnActionClickListener extends OnButtonClickListener {
        void onConfirmClick();

        void onDeleteClick();

        void onCancelClick();

        /**
         * The dialog is dismissed before any callback runs; a which value outside the three codes
         * only dismisses.
         */
        @Override
        default void onButtonClick(BottomDialogBase dialog, int which) {
            dialog.dismiss();
            if (which == BUTTON_POSITIVE) {
                onConfirmClick();
            } else if (which == BUTTON_NEUTRAL) {
                onDeleteClick();
            } else if (which == BUTTON_NEGATIVE) {
                onCancelClick();
            }
        }
    }
}
