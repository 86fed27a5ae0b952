/*
 * Binds per-book note summaries to rows: each row shows the book cover with the default cover
 * config, the book name, and a note count formatted from a string resource.
 */
package com.weltetia.app.reader.psersonalcenter.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltetia.app.reader.psersonalcenter.R;
import com.weltetia.app.reader.psersonalcenter.entity.PersonalCenterNotesListForBooksResultEntity;
import com.weltetia.app.reader.res.defaults.DefaultImageConfigs;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.imageloader.ImageLoader;

import java.util.List;

public class PersonalCenterNotesListForBooksAdapter extends BaseQuickAdapter<PersonalCenterNotesListForBooksResultEntity.DataBean.ItemsBean, BaseViewHolder> {

    public PersonalCenterNotesListForBooksAdapter(int layoutResId, @Nullable List<PersonalCenterNotesListForBooksResultEntity.DataBean.ItemsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonalCenterNotesListForBooksResultEntity.DataBean.ItemsBean dataBean) {
        ImageLoader.load((ImageView) helper.getView(R.id.item_my_notes_book_cover_img), dataBean.getImageUrl(), DefaultImageConfigs.getDefaultCoverConfig(), null);
        helper.setText(R.id.item_my_notes_book_name_txt, dataBean.getName());
        // A null note count is shown as 0, and the count is inserted into the resource format
        // string. For example, a null count yields the string formatted with 0.
        helper.setText(R.id.item_my_notes_book_notes_counts_txt, String.format(BaseApplication.getJDApplication().getString(R.string.personal_center_notes_counts_des_str), dataBean.getNotesCount() == null ? 0 :dataBean.getNotesCount()));
    }
}
