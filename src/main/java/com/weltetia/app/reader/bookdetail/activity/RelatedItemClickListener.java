/*
 * Opens the detail screen for the tapped related book, then dismisses the dialog. The position
 * indexes dialog.relatedBeans, the ebook id goes into the intent under "ebookId", and the dialog's
 * context launches it.
 */
package com.weltetia.app.reader.bookdetail.activity;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weltetia.app.reader.bookdetail.BookDetailActivity;

class RelatedItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    final RelatedBooksDialog dialog;

    RelatedItemClickListener(RelatedBooksDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(dialog.getContext(), BookDetailActivity.class);
        intent.putExtra("ebookId", dialog.relatedBeans.get(position).getEbookId());
        dialog.getContext().startActivity(intent);
        this.dialog.dismiss();
    }
}
