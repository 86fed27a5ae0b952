/*
 * Image-load callback that puts a successfully loaded bitmap into the icon view of the row held by
 * the view holder given at construction.
 */
package com.weltetia.app.reader.psersonalcenter.adapter;

import android.graphics.Bitmap;

import com.chad.library.adapter.base.BaseViewHolder;
import com.weltetia.app.reader.psersonalcenter.R;
import com.weltetia.app.reader.tools.imageloader.ImageLoadCallback;

class MessageListIconCallback implements ImageLoadCallback {
    final PersonalCenterMessageListAdapter adapter;
    final BaseViewHolder holder;

    MessageListIconCallback(PersonalCenterMessageListAdapter adapter, BaseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        // The holder is captured when the callback is created, so the bitmap goes to whatever row
        // that holder shows when the load completes.
        holder.setImageBitmap(R.id.item_notification_list_mark_iv, bitmap);
    }
}
