package com.weltetia.app.reader.res.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.weltetia.app.reader.res.R;
import com.weltetia.app.reader.res.base.BaseDialog;

/**
 * Bottom dialog offering the note export types: 0 text file, 1 styled content, 2 plain content,
 * 3 share file.
 */
public class ExportNoteDialog extends BaseDialog implements View.OnClickListener {
    public static final int TYPE_TEXT_FILE = 0;
    public static final int TYPE_STYLED = 1;
    public static final int TYPE_PLAIN = 2;
    public static final int TYPE_SHARE = 3;

    private OnExportTypeListener exportListener;

    public ExportNoteDialog(Context context) {
        super(context, R.style.common_dialog_style);
    }

    public void setExportListener(OnExportTypeListener exportListener) {
        this.exportListener = exportListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.res_export_note_dialog);
        findViewById(R.id.export_note_text_file).setOnClickListener(this);
        findViewById(R.id.export_note_styled).setOnClickListener(this);
        findViewById(R.id.export_note_plain).setOnClickListener(this);
        findViewById(R.id.export_note_share).setOnClickListener(this);
        findViewById(R.id.export_note_cancel).setOnClickListener(this);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.dialogAnim);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        int type;
        if (id == R.id.export_note_text_file) {
            type = TYPE_TEXT_FILE;
        } else if (id == R.id.export_note_styled) {
            type = TYPE_STYLED;
        } else if (id == R.id.export_note_plain) {
            type = TYPE_PLAIN;
        } else if (id == R.id.export_note_share) {
            type = TYPE_SHARE;
        } else {
            dismiss();
            return;
        }
        if (exportListener != null) {
            exportListener.onExportTypeSelected(this, type);
        } else {
            dismiss();
        }
    }

    public interface OnExportTypeListener {
        void onExportTypeSelected(Dialog dialog, int selectedItem);
    }

    /** Export callback that only wants the type; the dialog is closed first. */
    public interface ExportListener extends OnExportTypeListener {
        void onExportClick(int type);

        @Override
        default void onExportTypeSelected(Dialog dialog, int selectedItem) {
            dialog.dismiss();
            onExportClick(selectedItem);
        }
    }
}
