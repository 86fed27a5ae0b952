package com.weltetia.app.reader.main.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.weltetia.app.reader.data.entity.main.PromoteWindowEntity;
import com.weltetia.app.reader.main.R;
import com.weltetia.app.reader.router.command.main.PromoteLogRequest;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.jump.JumpRouter;
import com.weltetia.app.reader.tools.imageloader.ImageLoader;

import java.lang.ref.WeakReference;

/**
 * Promote window: one picture and a close button. A tap on the picture follows its jump target;
 * both choices are logged through ClickPromoteWindowLogEvent (status 1 opened, 0 closed).
 */
public class PromoteWindowDialog extends Dialog implements View.OnClickListener {

    /** The window on screen, if any, so a second one is not stacked on it. */
    private static WeakReference<PromoteWindowDialog> current;

    private final Activity activity;
    private final PromoteWindowEntity entity;

    public PromoteWindowDialog(Activity activity, PromoteWindowEntity entity) {
        super(activity, R.style.common_dialog_style);
        this.activity = activity;
        this.entity = entity;
        setContentView(R.layout.main_promote_window_dialog);
        setCanceledOnTouchOutside(false);
        ImageView image = findViewById(R.id.promote_window_image);
        View close = findViewById(R.id.promote_window_close);
        image.setOnClickListener(this);
        close.setOnClickListener(this);
        if (entity.getData() != null) {
            ImageLoader.load(image, entity.getData().getImageUrl(), null, null);
        }
    }

    static boolean isAnyShowing() {
        PromoteWindowDialog dialog = current == null ? null : current.get();
        return dialog != null && dialog.isShowing();
    }

    @Override
    public void show() {
        if (activity.isFinishing()) {
            return;
        }
        super.show();
        current = new WeakReference<>(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        PromoteWindowEntity.DataBean data = entity.getData();
        if (data == null) {
            return;
        }
        if (v.getId() == R.id.promote_window_image) {
            Router.executeBackground(new PromoteLogRequest(data.getId(), 1));
            JumpRouter.dispatchJump(activity, data.getJumpType(), data.getJumpParam());
        } else {
            Router.executeBackground(new PromoteLogRequest(data.getId(), 0));
        }
    }
}
