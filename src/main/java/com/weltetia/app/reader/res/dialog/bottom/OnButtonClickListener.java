package com.weltetia.app.reader.res.dialog.bottom;

public interface OnButtonClickListener {
    /**
     * Called when one of the dialog's buttons is clicked.
     *
     * @param dialog the dialog whose button was clicked
     * @param which  the DialogInterface button constant of the clicked button
     */
    void onButtonClick(BottomDialogBase dialog, int which);
}
