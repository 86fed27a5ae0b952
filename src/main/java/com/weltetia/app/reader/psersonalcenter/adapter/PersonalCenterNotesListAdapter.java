/*
 * Multi-type adapter for a notes list that mixes chapter heading rows (type 2) with note rows
 * (type 1). Each item's type selects one of the two layouts registered in the constructor. The
 * editMode flag is read during binding, so changing it through setEditMode affects only rows bound
 * afterwards. Note rows toggle visibility of the selection checkbox, note text, quoted passage and
 * status label, and tint the quotation icon by the note's mark colour.
 */
package com.weltetia.app.reader.psersonalcenter.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltetia.app.reader.data.database.dao.util.JDBookNoteTag;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.psersonalcenter.R;
import com.weltetia.app.reader.psersonalcenter.entity.PersonalCenterNotesListResultEntity;
import com.weltetia.app.reader.tools.util.DateParser;

import java.util.Date;
import java.util.List;

public class PersonalCenterNotesListAdapter extends BaseMultiItemQuickAdapter<PersonalCenterNotesListResultEntity.DataBean.ItemsBean, BaseViewHolder> {

    /**
     * Read on every note-row bind, where it decides whether the selection checkbox is shown.
     */
    private boolean editMode;

    public PersonalCenterNotesListAdapter(@Nullable List data) {
        super(data);
        // 2: chapter title row, 1: note row
        addItemType(2, R.layout.item_my_notes_title_layout);
        addItemType(1, R.layout.item_my_notes_list_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PersonalCenterNotesListResultEntity.DataBean.ItemsBean dataBean) {

        // The type comes from the holder's view type. Types other than 1 and 2 fall through the
        // switch with nothing bound.
        switch (helper.getItemViewType()) {
            case 2:
                ((TextView)helper.getView(R.id.item_my_notes_list_chapter_name_tv)).setText(dataBean.getChapterName());
                break;
            case 1:
                // In edit mode the checkbox is shown, its checked state mirrors the item's
                // selection flag, and its clicks go to the adapter's child-click listener.
                // Otherwise the checkbox is set GONE.
                if(getEditMode()) {
                    helper.setGone(R.id.item_my_notes_list_edit_select_cb,true);
                    helper.setChecked(R.id.item_my_notes_list_edit_select_cb,dataBean.getBeenSelected());
                    helper.addOnClickListener(R.id.item_my_notes_list_edit_select_cb);
                }else {
                    helper.setGone(R.id.item_my_notes_list_edit_select_cb,false);
                }
                // Note text and quoted passage are each shown only when non-empty and set GONE
                // otherwise, so an empty field takes no space in the row.
                if (!TextUtils.isEmpty(dataBean.getContent())) {
                    helper.setGone(R.id.item_my_notes_list_notes_tv,true);
                    helper.setText(R.id.item_my_notes_list_notes_tv, dataBean.getContent());
                }else {
                    helper.setGone(R.id.item_my_notes_list_notes_tv,false);
                }
                if (!TextUtils.isEmpty(dataBean.getQuoteText())) {
                    helper.setGone(R.id.item_my_notes_list_quoted_passage,true);
                    helper.setText(R.id.item_my_notes_list_quoted_passage, "         " + dataBean.getQuoteText());
                }else {
                    helper.setGone(R.id.item_my_notes_list_quoted_passage,false);
                }
                // The displayed date is the item's update time, passed through formatCreatedTime.
                helper.setText(R.id.item_my_notes_list_notes_create_date_tv, formatCreatedTime(dataBean.getUpdatedAt()));
                // When the user can note, the status label is GONE. Otherwise it is shown only
                // when canPrivate is 1 and made INVISIBLE for any other value, keeping its space.
                if(UserManager.getInstance().canNote()) {
                    helper.setGone(R.id.item_my_notes_list_notes_status_tv,false);
                } else {
                    if(dataBean.getCanPrivate() == 1)
                        helper.setVisible(R.id.item_my_notes_list_notes_status_tv,true);
                    else
                        helper.setVisible(R.id.item_my_notes_list_notes_status_tv,false);
                }
                ImageView imageView = helper.getView(R.id.personalcenter_notes_detail_books_quotation_for_wrote_notes_iv);
                // The quotation icon is tinted with the colour JDBookNoteTag maps from the item's
                // mark colour.
                imageView.setColorFilter(JDBookNoteTag.getColor(dataBean.getMarkColor()));
                break;
        }
    }

    public boolean getEditMode() {
        return editMode;
    }

    private String formatCreatedTime(long createTimeLong) {
        // A negative timestamp is replaced by the current time; for example, -1 shows today's
        // date. Zero is kept and formats as the epoch date.
        if (createTimeLong < 0) createTimeLong = System.currentTimeMillis();
        Date date = new Date(createTimeLong);
        return DateParser.formatDate(date);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }
}
