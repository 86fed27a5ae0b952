/*
 * Bottom sheet that offers WeChat, WeChat friend and Weibo targets and reports a tap as a position
 * to its OnItemSelectedListener. onCreate inflates the layout, pins the window to the bottom at
 * full width, then finds the views and binds clicks, and show adds the enter animation. The sheet
 * adds a night-mode view and, when opened from the reader activity, can hide the system bars. It
 * does not dismiss itself on a selection; the listener does.
 */
package com.weltetia.app.reader.jdreadershare.dialog;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.jd.app.reader.R;
import com.weltetia.app.reader.jdreadershare.wechat.WechatShareHelper;
import com.weltetia.app.reader.res.base.BaseDialog;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

/**
 * Bottom share sheet. Clicks are sent to OnItemSelectedListener as 0 for WeChat, 1 for the WeChat
 * friend item and 2 for Weibo.
 */
public class ShareDialog extends BaseDialog implements View.OnClickListener {
    /**
     * initViews reads these flags once. An item is shown when its flag is true and set to GONE
     * otherwise.
     */
    private boolean showWeixin = true;
    private boolean showWeixinFriend = true;
    private boolean showWeibo = true;
    private boolean hideStatusBar = false;

    private Activity activity;
    private OnItemSelectedListener callback;


    private LinearLayout weixinLayout;
    private LinearLayout weixinFriendLayout;
    private LinearLayout weiboLayout;

    public ShareDialog(Activity activity, OnItemSelectedListener callback) {
        super(activity);
        this.activity = activity;
        this.callback = callback;
    }

    private void bindClickListeners(){
        this.weixinLayout.setOnClickListener(this);
        this.weixinFriendLayout.setOnClickListener(this);
        this.weiboLayout.setOnClickListener(this);
    }

    /**
     * 初始化布局
     */
    private void initViews(){
        weixinLayout = (LinearLayout) findViewById(R.id.weixin_layout);
        weixinFriendLayout = (LinearLayout) findViewById(R.id.weixin_friend_layout);
        weiboLayout = (LinearLayout) findViewById(R.id.weibo_layout);

        if (showWeixin) {
            weixinLayout.setVisibility(View.VISIBLE);
        } else {
            weixinLayout.setVisibility(View.GONE);
        }
        if (showWeixinFriend) {
            weixinFriendLayout.setVisibility(View.VISIBLE);
        } else {
            weixinFriendLayout.setVisibility(View.GONE);
        }
        if (showWeibo) {
            weiboLayout.setVisibility(View.VISIBLE);
        } else {
            weiboLayout.setVisibility(View.GONE);
        }

        // The gray_night view is visible only in night mode.
        if (BaseApplication.getAppNightMode()) {
            findViewById(R.id.gray_night).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.gray_night).setVisibility(View.GONE);
        }


        View contentLayout = findViewById(R.id.share_content_layout);
        // The host is matched by simple class name, ignoring case. The bars are hidden only when
        // the stored READER_SETTING_SETTING_STATUS value is false or absent.
        if (activity.getClass().getSimpleName()
                .equalsIgnoreCase("EngineReaderActivity")) {
            if (SpUtils.getBoolean(getContext(), SpKey.READER_SETTING_SETTING_STATUS,
                    false)) {
            } else {
                hideSystemBars();
            }
        }
    }

    protected void hideSystemBars() {
        // API levels 12 through 18 get one fixed visibility value, and levels up to 11 get
        // nothing. Level 19 and later combine the hide-navigation, fullscreen and sticky immersive
        // flags, so swiped-in bars show only briefly.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(8);
        } else if (Build.VERSION.SDK_INT >= 19) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.weixin_layout) {
            // Both WeChat items first check that the WeChat app is installed. If it is not, a
            // toast is shown and the listener is not called. The Weibo item has no such check,
            // because WeiboShare checks its own client.
            if(!WechatShareHelper.getInstance().isWxAppInstalled(activity)){
                ToastUtils.showToast(BaseApplication.getJDApplication(),
                        activity.getString(R.string.weixin_not_install));
            }else{
                this.notifyItemClicked(0);
            }
        } else if (id == R.id.weixin_friend_layout) {
            if(!WechatShareHelper.getInstance().isWxAppInstalled(activity)){
                ToastUtils.showToast(BaseApplication.getJDApplication(),
                        activity.getString(R.string.weixin_not_install));
            }else{
                this.notifyItemClicked(1);
            }
        } else if (id == R.id.weibo_layout) {
            this.notifyItemClicked(2);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_dialog_bottom);
        Window window = getWindow();
        // The window spans the full width, wraps its content height and sits at the bottom.
        // Clearing the decor padding and the background lets the layout reach the screen edges.
        if (window != null) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setAttributes(attributes);
            window.setBackgroundDrawable(null);
        }
        this.setCanceledOnTouchOutside(true);
        // initViews must come after setContentView because it looks up views in the inflated
        // layout. bindClickListeners must come after initViews because it uses the fields that
        // initViews fills.
        this.initViews();
        this.bindClickListeners();
    }

    @Override
    public void show() {
        Window window = getWindow();
        if (window != null) {
            // The animation style is set before super.show so it applies to the opening
            // transition.
            window.setWindowAnimations(R.style.dialogAnim);
        }
        super.show();
        setCanceledOnTouchOutside(true);
    }

    private void notifyItemClicked(int position) {
        if (this.callback != null) {
            this.callback.onItemSelected(this, position);
        }
    }

    public interface OnItemSelectedListener {
        public void onItemSelected(ShareDialog dialog, int position);
    }
}
