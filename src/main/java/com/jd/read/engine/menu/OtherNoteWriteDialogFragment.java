/*
 * Bottom-anchored dialog for writing a note over the reader activity. onAttach captures the
 * activity. onCreate uses it to show the system bars and set resize-on-keyboard. onCreateView
 * styles the dialog window, inflates the layout and wires the text watcher and send listener, and
 * onViewCreated then applies the day or night skin. Dismissing hides the status bar again, and the
 * views and the caller-set inputType and maxLength sit in package-visible fields.
 */
package com.jd.read.engine.menu;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.jd.app.reader.R;
import com.jd.app.reader.menu.support.SystemUiHelper;
import com.jd.read.engine.activity.EngineReaderActivity;
import com.weltetia.app.reader.res.skin.SkinManager;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.KeyboardUtils;

public class OtherNoteWriteDialogFragment extends DialogFragment {

    /**
     * The host must be an EngineReaderActivity: this field is set only in that case, and onCreate
     * dereferences it.
     */
    EngineReaderActivity readerActivity;

    EditText noteEditText;

    TextView remainTextView;

    CheckBox permissionCheckBox;

    private TextView sendTextView;

    protected SkinManager skinManager;

    protected boolean nightMode;

    private SystemUiHelper systemUiHelper;

    int inputType;

    /**
     * Stored by setMaxLength; nothing in this class applies it to the edit text.
     */
    int maxLength;

    @Override
    public void dismiss() {
        super.dismiss();
        systemUiHelper.setStatusBarVisible(readerActivity, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof EngineReaderActivity) {
            readerActivity = (EngineReaderActivity) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the dialog is built, since DialogFragment applies its style when it creates
        // the dialog.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.common_dialog_style);
        systemUiHelper = readerActivity.getSystemUiHelper();
        systemUiHelper.attach(readerActivity);
        systemUiHelper.setSystemBarsVisible(readerActivity, true, false);
        // Resize mode is set on both the activity window and the dialog window, so the layout can
        // shrink above the soft keyboard.
        readerActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Requesting no title has to happen before the dialog's content view is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(readerActivity, R.color.gray_night)));
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Bottom gravity anchors the dialog at the screen's bottom edge, and onStart then widens
        // it to full width.
        getDialog().getWindow().getAttributes().gravity = Gravity.BOTTOM;
        View rootView = inflater.inflate(R.layout.reader_other_notes_write_layout, container);
        // Created here because onViewCreated, which runs right after, switches its skin.
        skinManager = new SkinManager(inflater.getContext(), R.layout.reader_other_notes_write_layout, rootView);
        initViews(rootView);
        bindListeners();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Full width and content height are applied once the dialog starts.
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Night mode defaults to off when the preference is missing.
        nightMode = SpUtils.getBoolean(view.getContext(), SpKey.APP_NIGHT_MODE, false);
        SkinManager.Skin skin = nightMode ? SkinManager.Skin.NIGHT : SkinManager.Skin.DAY;
        skinManager.changeSkin(skin);
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    /**
     * Only stores the value in a package-visible field; nothing in this class sets it on the edit
     * text.
     */
    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    private void initViews(View rootView) {
        noteEditText = rootView.findViewById(R.id.other_note_write_text);
        remainTextView = rootView.findViewById(R.id.other_note_write_text_remain);
        permissionCheckBox = rootView.findViewById(R.id.other_note_write_permission);
        sendTextView = rootView.findViewById(R.id.other_note_write_send);
        noteEditText.findFocus();
        // Opens the soft keyboard on the note field as soon as the view is built.
        KeyboardUtils.showSoftInput(noteEditText, readerActivity);
    }

    private void bindListeners() {
        noteEditText.addTextChangedListener(new NoteLengthTextWatcher(this));
        sendTextView.setOnClickListener(new OtherNoteSaveClickListener(this));
    }

}
