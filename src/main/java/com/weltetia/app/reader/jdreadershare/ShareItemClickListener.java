/*
 * Turns a share-sheet selection into an action on one entity. Positions 0 and 1 go to
 * ShareHelper.dispatchShare with the position as the flag, 2 goes to WeiboShare, and 3 copies text
 * through MoreShareHelper.
 */
package com.weltetia.app.reader.jdreadershare;

import android.app.Activity;

import com.weltetia.app.reader.jdreadershare.dialog.ShareDialog;
import com.weltetia.app.reader.jdreadershare.more.MoreShareHelper;
import com.weltetia.app.reader.jdreadershare.util.ShareResultListener;
import com.weltetia.app.reader.jdreadershare.weibo.WeiboShare;

final class ShareItemClickListener implements ShareDialog.OnItemSelectedListener {
    final ShareEntity entity;
    final Activity activity;
    final ShareResultListener listener;

    ShareItemClickListener(ShareEntity entity, Activity activity, ShareResultListener listener){
        this.entity = entity;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onItemSelected(ShareDialog dialog, int position) {
        // Without an entity the dialog stays open, because this return skips the dismiss at the
        // end.
        if(entity == null){
            return;
        }


        if(position == 0){
            ShareHelper.dispatchShare(activity,0,entity,listener);
        }else if(position == 1){
            ShareHelper.dispatchShare(activity,1,entity,listener);
        }else if(position == 2){
            WeiboShare.getInstance().share(activity,entity,listener);
        }else if(position == 3){
            // A web-page share copies only the WeChat text, and an image share also passes the
            // image URL. Any other share type copies nothing, but the dialog is still dismissed.
            if(entity.getShareType() == 0){
                MoreShareHelper.copy(activity,entity.getWxContent());
            }else if(entity.getShareType() == 1){
                MoreShareHelper.copy(activity,entity.getImageUrl(),entity.getWxContent());
            }
        }
        dialog.dismiss();
    }
}
