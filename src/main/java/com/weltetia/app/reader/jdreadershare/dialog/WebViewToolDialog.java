/*
 * Bottom tool sheet with share targets plus more, refresh and copy actions. It reports each tap as
 * a position to its OnItemClickListener: 0 and 1 for the WeChat items, 2 for Weibo, 3 for more, 4
 * for refresh and 5 for copy. onCreate inflates the layout, finds and binds the views, then pins
 * the window to the bottom at full width, and show adds the enter animation.
 */
package com.weltetia.app.reader.jdreadershare.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.jd.app.reader.R;
import com.weltetia.app.reader.jdreadershare.wechat.WechatShareHelper;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

public class WebViewToolDialog extends Dialog implements View.OnClickListener {
    private boolean showWeixin = true;
    private boolean showWeixinFriend = true;
    private boolean showWeibo = true;
    private boolean showMore = true;
    private String titleText = "分享到";
    private Activity activity;
    private OnItemClickListener callback;


    private LinearLayout weixinLayout;
    private LinearLayout weixinFriendLayout;
    private LinearLayout weiboLayout;
    private LinearLayout moreLayout;

    public WebViewToolDialog(Activity context, OnItemClickListener callback) {
        super(context, R.style.Theme_Transparent);
        this.activity = context;
        this.callback = callback;
    }

    private void bindClickListeners(){
        this.weixinLayout.setOnClickListener(this);
        this.weixinFriendLayout.setOnClickListener(this);
        this.weiboLayout.setOnClickListener(this);
        this.moreLayout.setOnClickListener(this);
        // The refresh and copy views are not kept in fields; they are looked up here only to
        // attach this class as their click handler.
        this.findViewById(R.id.refresh_layout).setOnClickListener(this);
        this.findViewById(R.id.copy_layout).setOnClickListener(this);
    }

    /**
     * 初始化布局
     */
    private void initViews(){
        weixinLayout = (LinearLayout) findViewById(R.id.weixin_layout);
        weixinFriendLayout = (LinearLayout) findViewById(R.id.weixin_friend_layout);
        weiboLayout = (LinearLayout) findViewById(R.id.weibo_layout);
        moreLayout = (LinearLayout) findViewById(R.id.more_layout);

        // Only the WeChat, WeChat friend and Weibo items follow a flag; the more item keeps the
        // visibility set in the layout.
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
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.weixin_layout) {
            // The WeChat positions are reported only when the WeChat app is installed; otherwise a
            // toast appears and no callback fires. The other four items report without any check.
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
        } else if (id == R.id.more_layout) {
            this.notifyItemClicked(3);
        } else if (id == R.id.refresh_layout) {
            this.notifyItemClicked(4);
        } else if (id == R.id.copy_layout) {
            this.notifyItemClicked(5);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_tool_dialog);
        // Finding and binding views needs setContentView to have run first, because findViewById
        // searches the inflated layout.
        this.initViews();
        this.bindClickListeners();
        Window window = getWindow();
        // The window fills the width, wraps its content height and sits at the bottom with no
        // decor padding.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(attributes);
    }

    @Override
    public void show() {
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.dialogAnim);
        }
        super.show();
    }

    private void notifyItemClicked(int position) {
        // With no callback a tap does nothing, and the dialog never dismisses itself on a tap.
        if (this.callback != null) {
            this.callback.onItemClicked(this, position);
        }
    }

    public interface OnItemClickListener {
        public void onItemClicked(WebViewToolDialog dialog, int position);
    }
}
