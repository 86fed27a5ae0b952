/*
 * Base fragment that builds the shared auto-upload bottom sheet for the import screens.
 * createDialog inflates the layout, stores its confirm, cancel, prompt and checkbox views in
 * protected fields, and wires the dismiss, cancel and swipe-to-hide handlers; subclasses attach
 * their own confirm listener afterwards. The fields stay null until createDialog runs, and each
 * call replaces the dialog and every view field with new instances.
 */
package com.weltetia.app.reader.input.local.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.weltetia.app.reader.input.R;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.base.BaseFragment;

public class LocalFileBaseFragment extends BaseFragment {
    protected BottomSheetDialog bottomSheetDialog;
    protected TextView confirmView;
    protected TextView cancelView;
    protected TextView deletePromptView;
    protected TextView confirmDeleteView;
    /**
     * Checked by default in createDialog; its state is what the confirm handler stores as the
     * auto-upload preference.
     */
    protected CheckBox deleteCheckBox;

    protected void createDialog(Activity activity) {
        bottomSheetDialog = new BottomSheetDialog(activity);
        // Inflates through getActivity() rather than the activity argument, so the fragment must
        // already be attached when this is called.
        View containView = this.getActivity().getLayoutInflater().inflate(R.layout.input_auto_upload_dialog_layout, null);
        confirmView = containView.findViewById(R.id.common_connitune_confirm_txt);
        cancelView = containView.findViewById(R.id.common_cancel_txt);
        deletePromptView = containView.findViewById(R.id.delete_book_dialog_delete_local_prompt);
        deletePromptView.setVisibility(View.VISIBLE);
        confirmDeleteView = containView.findViewById(R.id.delete_book_dialog_confirm_delete_local_tv);
        deleteCheckBox = containView.findViewById(R.id.delete_book_dialog_delete_local_cb);
        deleteCheckBox.setChecked(true);
        // The gray overlay is shown only in night mode and hidden otherwise, so a reused layout
        // never keeps a stale state.
        if(BaseApplication.getAppNightMode())
            containView.findViewById(R.id.gray_night).setVisibility(View.VISIBLE);
        else
            containView.findViewById(R.id.gray_night).setVisibility(View.GONE);

        bottomSheetDialog.setCanceledOnTouchOutside(true);
        bottomSheetDialog.setContentView(containView);

        // Cancel, outside touches and swipe-hide all end in dismissal, so this listener is the one
        // place that reacts to every way of closing the sheet.
        bottomSheetDialog.setOnDismissListener(new UncheckOnDismissListener(this));

        cancelView.setOnClickListener(new DismissDialogClickListener(this));

        // The sheet container is looked up by the Material library's design_bottom_sheet ID; this
        // works only after setContentView has installed the content.
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetDialog.getDelegate().findViewById(R.id.design_bottom_sheet));
        BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetHideCallback(this,bottomSheetBehavior);
        bottomSheetBehavior.setBottomSheetCallback(bottomSheetCallback);
    }

}
