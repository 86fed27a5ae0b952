/*
 * Reacts to a choice in the share dialog by copying the matching section of the page's
 * WebConfigEntity into a ShareEntity, dispatching it, and then dismissing the dialog. Position 0
 * uses getShareWxMessage and position 1 uses getShareTimeline, both through
 * ShareHelper.dispatchShare with the position as the target. Position 2 uses getShareWeibo through
 * WeiboShare. Any other position only dismisses. Each share reports to
 * WebJsActions.shareResultListener.
 */
package com.jd.app.reader.webview.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jd.app.reader.webview.entity.ShareInfoEntity;
import com.jd.app.reader.webview.entity.WebConfigEntity;
import com.weltetia.app.reader.jdreadershare.ShareEntity;
import com.weltetia.app.reader.jdreadershare.ShareHelper;
import com.weltetia.app.reader.jdreadershare.dialog.ShareDialog;
import com.weltetia.app.reader.jdreadershare.weibo.WeiboShare;

final class WebShareListener implements ShareDialog.OnItemSelectedListener {
    final WebConfigEntity config;
    final Context context;

    WebShareListener(WebConfigEntity config, Context context) {
        this.config = config;
        this.context = context;
    }

    @Override
    public void onItemSelected(ShareDialog dialog, int position) {
        ShareEntity shareEntity = new ShareEntity();
        if (position == 0) {
            // 分享到微信好友
            shareEntity.setShareType(0);
            // Title, content, link and image all come from the same config section, so a section
            // missing from the page JSON leaves nothing to copy.
            shareEntity.setWxTitle(config.getShareWxMessage().getShareTitle());
            shareEntity.setWxContent(config.getShareWxMessage().getShareInfo());
            shareEntity.setLinkUrl(config.getShareWxMessage().getShareUrl());
            shareEntity.setImageUrl(config.getShareWxMessage().getShareImg());
            ShareHelper.dispatchShare((Activity) context, 0, shareEntity, WebJsActions.shareResultListener);
        } else if (position == 1) {
            // 分享到微信朋友圈
            shareEntity.setShareType(0);
            shareEntity.setWxTitle(config.getShareTimeline().getShareTitle());
            shareEntity.setWxContent(config.getShareTimeline().getShareInfo());
            shareEntity.setLinkUrl(config.getShareTimeline().getShareUrl());
            shareEntity.setImageUrl(config.getShareTimeline().getShareImg());
            ShareHelper.dispatchShare((Activity) context, 1, shareEntity, WebJsActions.shareResultListener);
        } else if (position == 2) {
            // 分享到新浪微博
            shareEntity.setShareType(0);
            shareEntity.setWxTitle(config.getShareWeibo().getShareTitle());
            ShareInfoEntity weibo = config.getShareWeibo();
            // Weibo content is a single string: the title, or the info when the title is empty,
            // with the URL appended directly and no separator. For example, title "Sale" and URL
            // "/b" give "Sale/b".
            String content = weibo.getShareTitle();
            if (TextUtils.isEmpty(content)) {
                content = weibo.getShareInfo();
            }
            String url = config.getShareWeibo().getShareUrl();
            content = content + url;
            shareEntity.setWbContent(content);
            shareEntity.setImageUrl(config.getShareWeibo().getShareImg());
            WeiboShare.getInstance().share((Activity) context, shareEntity, WebJsActions.shareResultListener);
        }
        // Runs for every position, including ones that share nothing.
        dialog.dismiss();
    }
}
