package com.weltetia.app.reader.res.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.weltetia.app.reader.res.R;
import com.weltetia.app.reader.res.base.BaseDialog;

/**
 * The app's confirm dialog: title, message or custom view, and up to two buttons. A button with no
 * listener just closes the dialog; a listener decides itself whether to dismiss.
 */
public class CommonDialog extends BaseDialog {
    private Builder builder;

    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    CommonDialog(Builder builder) {
        super(builder.context, R.style.common_dialog_style);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (builder == null) {
            return;
        }
        setContentView(R.layout.res_common_dialog);
        View root = findViewById(R.id.common_dialog_root);
        if (builder.nightMode) {
            root.setBackgroundResource(R.drawable.res_common_dialog_bg_night);
        }
        TextView titleView = findViewById(R.id.common_dialog_title_tv);
        TextView contentView = findViewById(R.id.common_dialog_content_tv);
        FrameLayout customLayout = findViewById(R.id.common_dialog_custom_layout);
        TextView negativeView = findViewById(R.id.common_dialog_negative_tv);
        TextView positiveView = findViewById(R.id.common_dialog_positive_tv);
        View buttonDivider = findViewById(R.id.common_dialog_button_divider);

        setText(titleView, builder.title);
        setText(contentView, builder.message);
        if (builder.customView != null) {
            if (builder.customView.getParent() instanceof ViewGroup) {
                ((ViewGroup) builder.customView.getParent()).removeView(builder.customView);
            }
            customLayout.addView(builder.customView);
            customLayout.setVisibility(View.VISIBLE);
        } else {
            customLayout.setVisibility(View.GONE);
        }
        bindButton(negativeView, builder.negativeText, builder.negativeListener, BUTTON_NEGATIVE);
        bindButton(positiveView, builder.positiveText, builder.positiveListener, BUTTON_POSITIVE);
        boolean both = negativeView.getVisibility() == View.VISIBLE && positiveView.getVisibility() == View.VISIBLE;
        buttonDivider.setVisibility(both ? View.VISIBLE : View.GONE);
    }

    private static void setText(TextView view, CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    private void bindButton(TextView view, CharSequence text, final DialogInterface.OnClickListener listener, final int which) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setText(text);
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(CommonDialog.this, which);
                } else {
                    dismiss();
                }
            }
        });
    }

    public static class Builder {
        final Context context;
        final boolean nightMode;
        CharSequence title;
        CharSequence message;
        View customView;
        CharSequence positiveText;
        CharSequence negativeText;
        DialogInterface.OnClickListener positiveListener;
        DialogInterface.OnClickListener negativeListener;

        public Builder(Context context, boolean nightMode) {
            this.context = context;
            this.nightMode = nightMode;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public CommonDialog create() {
            return new CommonDialog(this);
        }

        public CommonDialog build() {
            return create();
        }
    }
}
