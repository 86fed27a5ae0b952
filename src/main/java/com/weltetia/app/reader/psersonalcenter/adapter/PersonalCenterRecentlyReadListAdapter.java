/*
 * Binds recently read books to rows. Each row gets a selection checkbox driven by the editMode
 * flag, a cover, a name, and a reading-progress label. It also shows an audio marker for mp3 items
 * and a status label for secret items. The editMode flag is read at bind time, so a change through
 * setEditMode reaches only rows bound after it.
 */
package com.weltetia.app.reader.psersonalcenter.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltetia.app.reader.psersonalcenter.R;
import com.weltetia.app.reader.psersonalcenter.entity.PersonalCenterRecentlyReadListResultEntity;
import com.weltetia.app.reader.res.defaults.DefaultImageConfigs;
import com.weltetia.app.reader.tools.imageloader.ImageLoader;

import java.util.List;
import java.util.Locale;

public class PersonalCenterRecentlyReadListAdapter extends BaseQuickAdapter<PersonalCenterRecentlyReadListResultEntity.DataBean.ItemsBean, BaseViewHolder> {

    private boolean editMode;

    public PersonalCenterRecentlyReadListAdapter(int layoutResId, @Nullable List<PersonalCenterRecentlyReadListResultEntity.DataBean.ItemsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonalCenterRecentlyReadListResultEntity.DataBean.ItemsBean dataBean) {
        // setVisible hides the checkbox with INVISIBLE, so the row keeps the checkbox's space in
        // both modes.
        if(getEditMode()) {
            helper.setVisible(R.id.item_personal_center_recently_read_edit_select_cb, true);
            helper.addOnClickListener(R.id.item_personal_center_recently_read_edit_select_cb);
        } else {
            helper.setVisible(R.id.item_personal_center_recently_read_edit_select_cb, false);
        }
        View view = helper.getView(R.id.item_personal_center_recently_read_book_cover_iv);
        // The cover is loaded only when the view found under that id is an ImageView.
        if (view instanceof  ImageView) {
            ImageLoader.load((ImageView) view, dataBean.getImageUrl(), DefaultImageConfigs.getDefaultCoverConfig(), null);
        }
        // The name is written only when non-empty; an empty name leaves the recycled row's earlier
        // text.
        if(!TextUtils.isEmpty(dataBean.getName())) {
            helper.setText(R.id.item_personal_center_recently_read_book_name_tv, dataBean.getName());
        }
        // The progress label is written only when the author is non-empty. A percent of exactly
        // -100 gives the trial-reading label, and the finish flag gives the finished label.
        // Otherwise formatReadPercent builds the text.
        if(!TextUtils.isEmpty(dataBean.getAuthor())) {
            if(dataBean.getPercent() == -100)
                helper.setText(R.id.item_personal_center_recently_read_percent_tv, "试读");
            else
                helper.setText(R.id.item_personal_center_recently_read_percent_tv, dataBean.isFinish()?"已读完":formatReadPercent(dataBean.getPercent()));
        }

        // The equalsIgnoreCase call is on the literal, so a null format yields false and the audio
        // marker is hidden; "MP3" shows it.
        helper.setVisible(R.id.item_personal_center_recently_read_book_cover_audio, "mp3".equalsIgnoreCase(dataBean.getFormat()));
        if (dataBean.isSecret())
            helper.setVisible(R.id.item_personal_center_recently_read_status_tv, true);
        else
            helper.setVisible(R.id.item_personal_center_recently_read_status_tv, false);
    }

    public boolean getEditMode() {
        return editMode;
    }

    /**
     * Percent is a fraction where 1 means done, so any value at or above 1 gives the finished
     * label. Otherwise it is scaled to 0-100, raised to 1 if below 1 and floored if not. For
     * example, 0.004 becomes 1%, 0.256 becomes 25% and 0.999 becomes 99%.
     */
    private String formatReadPercent(double percent) {
        if (percent >= 1) {
            return "已读完";
        } else {
            percent = percent * 100;
            if (percent < 1) {
                percent = 1;
            } else {
                percent = Math.floor(percent);
            }
            // Locale.CHINA fixes number formatting regardless of device locale. %.0f prints the
            // already whole value, and %% prints a literal percent sign.
            return String.format(Locale.CHINA, "阅读进度：%.0f%%", percent);
        }
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }
}
