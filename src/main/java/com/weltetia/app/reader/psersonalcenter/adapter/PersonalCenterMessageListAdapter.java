/*
 * Binds notification items to recycled rows. Each bind loads or clears the icon, shows or hides
 * the nickname, sets the title, and styles the content by read state with a line cap. It also
 * writes the creation date when present. The adapter keeps no state of its own, and every value
 * comes from the bound item.
 */
package com.weltetia.app.reader.psersonalcenter.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltetia.app.reader.psersonalcenter.R;
import com.weltetia.app.reader.psersonalcenter.entity.PersonalCenterNotificationListResultEntity;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.imageloader.ImageLoader;
import com.weltetia.app.reader.tools.util.DateParser;
import com.weltetia.app.reader.tools.util.StringUtils;

import java.util.List;

public class PersonalCenterMessageListAdapter extends BaseQuickAdapter<PersonalCenterNotificationListResultEntity.DataBean.ItemsBean, BaseViewHolder> {

    public PersonalCenterMessageListAdapter(int layoutResId, @Nullable List<PersonalCenterNotificationListResultEntity.DataBean.ItemsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonalCenterNotificationListResultEntity.DataBean.ItemsBean dataBean) {
        // The icon loads into the row's own view, so a rebind replaces the row's earlier request;
        // a row without an icon URL is cleared of the icon it showed before.
        ImageView iconView = helper.getView(R.id.item_notification_list_mark_iv);
        if(!TextUtils.isEmpty(dataBean.getIcon())) {
            ImageLoader.load(iconView, dataBean.getIcon(), null, null);
        } else {
            Glide.with(mContext).clear(iconView);
        }
        TextView view = helper.getView(R.id.item_user_tv);
        // An empty nickname hides the view with GONE, so the row collapses that space. A non-empty
        // one restores visibility, which may have been removed by an earlier bind of this recycled
        // row.
        if (!StringUtils.isEmpty(dataBean.getNickname())) {
            if (view.getVisibility() == View.GONE) {
                view.setVisibility(View.VISIBLE);
            }
            view.setText(dataBean.getNickname());
        } else {
            if (view.getVisibility() == View.VISIBLE) {
                view.setVisibility(View.GONE);
            }
        }
        // An empty title is written as "" so the previous item's title does not remain on a reused
        // row.
        if(!TextUtils.isEmpty(dataBean.getTitle())) {
            ((TextView) helper.getView(R.id.item_notification_title_tv)).setText(dataBean.getTitle());
        } else {
            ((TextView) helper.getView(R.id.item_notification_title_tv)).setText("");
        }
        if(!TextUtils.isEmpty(dataBean.getContent())) {
            // New messages use the main text colour and read ones the sub text colour. The colour
            // is set in both branches because a recycled row may carry the other state's colour.
            if (dataBean.isNewMsg()) {
                ((TextView) helper.getView(R.id.item_notification_content_tv))
                        .setTextColor(BaseApplication.getJDApplication().getResources().getColor(R.color.main_text_color));
                ((TextView) helper.getView(R.id.item_notification_content_tv)).setText(dataBean.getContent());
            } else {
                ((TextView) helper.getView(R.id.item_notification_content_tv))
                        .setTextColor(BaseApplication.getJDApplication().getResources().getColor(R.color.sub_text_color));
                ((TextView) helper.getView(R.id.item_notification_content_tv)).setText(dataBean.getContent());
            }
            // The content line count depends on the item's flag. When the flag is set,
            // Integer.MAX_VALUE lets the text show in full; otherwise it is cut to 2 lines.
            TextView messageContent = helper.getView(R.id.item_notification_content_tv);
            if (messageContent != null) {
                messageContent.setMaxLines(dataBean.isShowAllMessage() ? Integer.MAX_VALUE : 2);
            }
        } else {
            ((TextView) helper.getView(R.id.item_notification_content_tv)).setText("");
        }
        // The date is written only when the created string is non-empty, so an empty value leaves
        // the view's existing text. The string is parsed with DateParser's default pattern.
        if(!TextUtils.isEmpty(dataBean.getCreated())) {
            ((TextView) helper.getView(R.id.item_notification_date_tv)).setText(DateParser.parseDate(dataBean.getCreated(), DateParser.getDefaultPattern()));
        }
    }
}
