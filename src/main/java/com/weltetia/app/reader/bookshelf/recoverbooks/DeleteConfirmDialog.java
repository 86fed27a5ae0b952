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

/**
 * Restyles the bottom dialog after its views are built. Views are looked up through
 * fragment.deleteDialog, so that field must point to this dialog before show().
 */
class DeleteConfirmDialog extends BottomDialog {
    final ChildClickListener listener2;

    DeleteConfirmDialog(ChildClickListener childClickListener, Context context, String str, String str2, String str3, String str4, OnButtonClickListener onButtonClickListener) {
        super(context, str, str2, str3, str4, onButtonClickListener);
        this.listener2 = childClickListener;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        TextView textView = (TextView) listener2.fragment.deleteDialog.findViewById(R.id.bottom_title);
        textView.setTextColor(listener2.fragment.getResources().getColor(R.color.main_text_color));
        textView.setTextSize(17);
        // Padding values are dp converted to pixels; text sizes are in sp.
        textView.setPadding(0, ScreenUtils.dpToPx(context, 9), 0, ScreenUtils.dpToPx(context, 30.5f));

        TextView textView2 = (TextView) listener2.fragment.deleteDialog.findViewById(R.id.bottom_content);
        textView2.setTextSize(12);
        textView2.setTextColor(listener2.fragment.getResources().getColor(R.color.sub_text_color));
        textView2.setGravity(Gravity.START);
        textView2.setLineSpacing(ScreenUtils.dpToPx(context, 7), 1f);
        // Wrap content so the content text sets its own height.
        textView2.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        textView2.setPadding(ScreenUtils.dpToPx(context, 5), 0, ScreenUtils.dpToPx(context, 5), ScreenUtils.dpToPx(context, 31));
    }

}
