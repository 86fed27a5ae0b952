/*
 * Static entry points that build the bottom share dialog and route WeChat shares. Each dialog is
 * wired to a ShareItemClickListener that is bound to one entity, and a selection on that dialog
 * calls back into dispatchShare, which forwards to the WechatShareHelper singleton.
 */
package com.weltetia.app.reader.jdreadershare;

import android.app.Activity;
import android.content.DialogInterface;

import com.weltetia.app.reader.jdreadershare.dialog.ShareDialog;
import com.weltetia.app.reader.jdreadershare.util.ShareResultListener;
import com.weltetia.app.reader.jdreadershare.wechat.WechatShareHelper;

public class ShareHelper {
    /**
     * 展示分享Dialog
     */
    public static void showShareDialogWithListener(Activity activity,
                                                   ShareEntity entity, ShareResultListener listener, DialogInterface.OnDismissListener dismissListener){
        ShareDialog dialog = createShareDialog(activity,entity,listener);
        // ShareItemClickListener dismisses the dialog after each selection that has a non-null
        // entity, so dismissListener also runs after those selections, not only after
        // cancellation.
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
    }

    /**
     * 展示分享Dialog
     */
    public static void showShareDialog(Activity activity,ShareEntity entity, ShareResultListener listener){
        ShareDialog dialog = createShareDialog(activity,entity,listener);
        dialog.show();
    }


    public static ShareDialog createShareDialog(Activity activity,ShareEntity entity, ShareResultListener listener){
        return createShareDialog(activity,new ShareItemClickListener(entity,activity,listener));
    }


    public static void dispatchShare(Activity activity,int flag,ShareEntity entity,ShareResultListener listener){
        // The flag is written into the caller's entity and stays changed after the call.
        // ShareItemClickListener passes 0 or 1, the same number as the clicked position.
        entity.setFlag(flag);
        if(entity.getShareType() == 0){
            WechatShareHelper.getInstance().shareWebPage(activity,entity,listener);
        }else if(entity.getShareType() == 1){
            WechatShareHelper.getInstance().shareImage(activity,entity,listener);
        }
    }


    public static ShareDialog createShareDialog(Activity activity,ShareDialog.OnItemSelectedListener callback){
        return new ShareDialog(activity,callback);
    }
}
