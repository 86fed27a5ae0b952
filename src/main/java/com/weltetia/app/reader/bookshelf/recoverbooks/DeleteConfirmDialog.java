/*
 * Restyles the bottom dialog for the permanent-delete confirmation. After the base class builds
 * its views, it changes the title's color, size and padding, and the content's size, color,
 * alignment, line spacing, height and padding.
 */
package com.weltetia.app.reader.bookshelf.recoverbooks;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltetia.app.reader.bookshelf.R;
import com.weltetia.app.reader.res.dialog.bottom.BottomDialog;
import com.weltetia.app.reader.res.dialog.bottom.OnButtonClickListener;
import com.weltetia.app.reader.tools.util.ScreenUtils;

class DeleteConfirmDialog extends BottomDialog {
    /**
     * Gives access to the fragment, for its resources and for the dialog reference used to find
     * the views.
     */
    final ChildClickListener childClickListener;

    DeleteConfirmDialog(ChildClickListener childClickListener, Context context, String title, String content, String confirmText, String cancelText, OnButtonClickListener onButtonClickListener) {
        super(context, title, content, confirmText, cancelText, onButtonClickListener);
        this.childClickListener = childClickListener;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Views are looked up through fragment.deleteDialog, so that field must already hold this
        // dialog when onCreate runs; ChildClickListener assigns it before calling show().
        TextView titleView = (TextView) childClickListener.fragment.deleteDialog.findViewById(R.id.bottom_title);
        titleView.setTextColor(childClickListener.fragment.getResources().getColor(R.color.main_text_color));
        // Text sizes are in sp. Paddings and line spacing are converted from dp to pixels with
        // ScreenUtils.
        titleView.setTextSize(17);
        titleView.setPadding(0, ScreenUtils.dpToPx(context, 9), 0, ScreenUtils.dpToPx(context, 30.5f));

        TextView contentView = (TextView) childClickListener.fragment.deleteDialog.findViewById(R.id.bottom_content);
        contentView.setTextSize(12);
        contentView.setTextColor(childClickListener.fragment.getResources().getColor(R.color.sub_text_color));
        contentView.setGravity(Gravity.START);
        contentView.setLineSpacing(ScreenUtils.dpToPx(context, 7), 1f);
        // Lets the content view's height wrap its text.
        contentView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        contentView.setPadding(ScreenUtils.dpToPx(context, 5), 0, ScreenUtils.dpToPx(context, 5), ScreenUtils.dpToPx(context, 31));
    }

}
