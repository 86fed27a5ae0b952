/*
 * Bottom-sheet dialog that, on creation, fits its window height to the screen and installs a
 * callback that dismisses the dialog when the sheet is swiped hidden. With a navigation bar the
 * height is the screen height minus the status and navigation bars; without one the window fills
 * the screen. Sizing needs the Activity taken from the constructor's context, so with any other
 * context the window keeps its default size.
 */
package com.weltetia.app.reader.res.views.customview;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.weltetia.app.reader.res.R;
import com.weltetia.app.reader.tools.util.ScreenUtils;

public class MyBottomSheetDialog extends BottomSheetDialog {
    private Activity activity;

    public MyBottomSheetDialog(@NonNull Context context) {
        super(context);
        bindActivity(context);
    }

    private void bindActivity(Context context) {
        // A context that is not itself an Activity, such as a wrapper around one, leaves activity
        // null, and updateWindowSize then does nothing.
        setActivity(context instanceof Activity ? (Activity) context : null);
    }

    private void attachBottomSheetCallback() {
        // Looks up the sheet view inside the dialog's own layout; when it is absent, the method
        // returns without installing the dismiss callback.
        View bottomSheetView = this.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheetView == null){
            return;
        }
        BottomSheetBehavior behavior =BottomSheetBehavior.from(bottomSheetView);
        behavior.setBottomSheetCallback(new BottomSheetDismissCallback(this, behavior));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateWindowSize(true);
        attachBottomSheetCallback();
    }

    public Activity getActivity() {
        return this.activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Reads the bar and screen sizes afresh on each call, so it can be called again to recompute
     * the height.
     */
    public void updateWindowSize(boolean isOrientationChanged) {
        //重新计算BottomDialog的高度
        Activity activity = this.getActivity();
        if (activity != null) {
            // Any exception from the measurements is printed and swallowed, leaving the window at
            // its previous size.
            try {

                if (ScreenUtils.hasNavigationBar(activity)) {
                    int bootomOffset = ScreenUtils.getNavigationBarHeight(activity);
                    int topOffset = ScreenUtils.getStatusBarHeight(activity);
                    int screenHeight = ScreenUtils.getScreenHeight(activity.getApplication());

                    // Height example: screen 2340, status bar 80, navigation bar 130 gives
                    // 2340 - 80 - 130 = 2130 px.
                    this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight - topOffset - bootomOffset);
                } else {
                    this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
