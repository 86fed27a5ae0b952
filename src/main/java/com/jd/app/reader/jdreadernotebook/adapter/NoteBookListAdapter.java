/*
 * Binds each NoteBook to one row of the item layout, filling the title text and an update-time
 * text; the base adapter calls convert once for every row it shows.
 */
package com.jd.app.reader.jdreadernotebook.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.app.reader.jdreadernotebook.R;
import com.weltetia.app.reader.data.database.dao.notebooks.NoteBook;
import com.weltetia.app.reader.tools.util.DateParser;

/**
 * 笔记本列表adapter
 *
 */
public class NoteBookListAdapter extends BaseQuickAdapter<NoteBook, BaseViewHolder> {

    public NoteBookListAdapter(){
        super(R.layout.item_notebook_list_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoteBook item) {
        helper.setText(R.id.itemNoteBookTitleTv,item.getTitle());
        // The current clock is read at bind time and passed with the update time, so the shown
        // text reflects the moment the row was bound and changes only when the row is bound again.
        helper.setText(R.id.itemNoteBookUpdateTimeTv,DateParser.formatTime(System.currentTimeMillis(),item.getUpdateTime()));
    }
}
