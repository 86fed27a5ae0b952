package com.weltetia.app.reader.res.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.weltetia.app.reader.res.R;
import com.weltetia.app.reader.res.base.BaseDialog;

/**
 * Bottom tip with a title, a content text and one confirm button. Confirm closes the dialog and
 * then reports the click.
 */
public class BottomTipsDialog extends BaseDialog {
    private final Builder builder;

    public enum Position {
        CONFIRM
    }

    public interface ClickListener {
        void onClicked(Position position);
    }

    BottomTipsDialog(Builder builder) {
        super(builder.context, R.style.common_dialog_style);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.res_bottom_tips_dialog);
        TextView titleView = findViewById(R.id.bottom_tips_title);
        TextView contentView = findViewById(R.id.bottom_tips_content);
        TextView confirmView = findViewById(R.id.bottom_tips_confirm);
        titleView.setText(builder.title);
        titleView.setVisibility(TextUtils.isEmpty(builder.title) ? View.GONE : View.VISIBLE);
        contentView.setText(builder.content);
        contentView.setVisibility(TextUtils.isEmpty(builder.content) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(builder.confirmText)) {
            confirmView.setText(builder.confirmText);
        }
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (builder.clickListener != null) {
                    builder.clickListener.onClicked(Position.CONFIRM);
                }
                if (builder.dialogClickListener != null) {
                    builder.dialogClickListener.onClick(BottomTipsDialog.this, BUTTON_POSITIVE);
                }
            }
        });
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.dialogAnim);
        }
    }

    public static class Builder {
        final Context context;
        CharSequence title;
        CharSequence content;
        CharSequence confirmText;
        ClickListener clickListener;
        DialogInterface.OnClickListener dialogClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder setConfirmText(CharSequence confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setClickListener(ClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public Builder setClickListener(DialogInterface.OnClickListener clickListener) {
            this.dialogClickListener = clickListener;
            return this;
        }

        public BottomTipsDialog create() {
            return new BottomTipsDialog(this);
        }
    }
}
