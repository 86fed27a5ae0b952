package com.weltetia.app.reader.psersonalcenter.adapter;

import android.text.TextUtils;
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

import java.util.List;

/**
 * Binds one notification row: the icon, the title, content colored by read state, and the creation
 * date.
 */
public class PersonalCenterNotificationListAdapter extends BaseQuickAdapter<PersonalCenterNotificationListResultEntity.DataBean.ItemsBean, BaseViewHolder> {

    public PersonalCenterNotificationListAdapter(int layoutResId, @Nullable List<PersonalCenterNotificationListResultEntity.DataBean.ItemsBean> data) {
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
        // The title is cleared when empty; the other text fields are only written when non-empty,
        // so an empty value leaves the view's current text in place.
        if(!TextUtils.isEmpty(dataBean.getTitle())) {
            ((TextView) helper.getView(R.id.item_notification_title_tv)).setText(dataBean.getTitle());
        } else {
            ((TextView) helper.getView(R.id.item_notification_title_tv)).setText("");
        }
        if(!TextUtils.isEmpty(dataBean.getContent())) {
            // Unread notifications use the main text color; read ones use the secondary color.
            if (dataBean.isNewMsg()) {
                ((TextView) helper.getView(R.id.item_notification_content_tv))
                        .setTextColor(BaseApplication.getJDApplication().getResources().getColor(R.color.main_text_color));
                ((TextView) helper.getView(R.id.item_notification_content_tv)).setText(dataBean.getContent());
            } else {
                ((TextView) helper.getView(R.id.item_notification_content_tv))
                        .setTextColor(BaseApplication.getJDApplication().getResources().getColor(R.color.sub_text_color));
                ((TextView) helper.getView(R.id.item_notification_content_tv)).setText(dataBean.getContent());
            }
        }
        if(!TextUtils.isEmpty(dataBean.getCreated())) {
            ((TextView) helper.getView(R.id.item_notification_date_tv)).setText(DateParser.parseDate(dataBean.getCreated(), DateParser.getDefaultPattern()));
        }
    }
}
