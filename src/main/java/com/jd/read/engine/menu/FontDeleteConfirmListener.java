/*
 * Handles the answer of the font removal dialog opened by a long press on a font item. On confirm,
 * a font with source 1 has its file deleted and its record marked not present. Any other font is
 * passed to the fragment's downloadFont with its id and list position. In both paths, if the
 * removed font is the saved reader font, the saved path is reset to "default", a runnable carrying
 * the adapter's first item's path is posted after 280 ms, and item 0 is redrawn.
 */
package com.jd.read.engine.menu;

import com.weltetia.app.reader.data.database.dao.plugin.JDFontTypeface;
import com.weltetia.app.reader.res.dialog.bottom.BottomDialogBase;
import com.weltetia.app.reader.res.dialog.bottom.OnButtonClickListener;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.io.File;

class FontDeleteConfirmListener implements OnButtonClickListener {

    final FontItemClickListener listener;
    final JDFontTypeface typeface;
    /**
     * Path of the font file to remove; it is compared with the saved reader font path to decide
     * whether the reader must fall back to the first listed font.
     */
    final String fontFilePath;
    /**
     * Adapter position of the font item; it is redrawn after a deletion and passed to
     * downloadFont.
     */
    final int position;

    FontDeleteConfirmListener(
            FontItemClickListener listener,
            JDFontTypeface typeface,
            String fontFilePath,
            int position
    ) {
        this.listener = listener;
        this.typeface = typeface;
        this.fontFilePath = fontFilePath;
        this.position = position;
    }

    @Override
    public void onButtonClick(BottomDialogBase dialog, int buttonType) {
        // -1 is the confirm button
        if (buttonType == -1) {
            // Only source 1 fonts have their local file deleted; any other source skips file
            // removal.
            if (typeface.getFontSource() == 1) {
                File delFile = new File(fontFilePath);
                if (delFile.delete()) {
                    // Status 0 and disabled make FontItemClickListener treat this item as not
                    // downloaded on its next tap, so that tap takes the download path.
                    typeface.setFontStatus(0);
                    typeface.setFontEnable(false);
                    // A fallback is needed only when the deleted file is the font currently saved
                    // for the reader.
                    if (fontFilePath.equals(SpUtils.getString(listener.fragment.context,
                            SpKey.READER_FONT_STYLE_PATH, "default"))) {

                        listener.fragment.currentFontPath = "default";
                        SpUtils.putString(listener.fragment.context,
                                SpKey.READER_FONT_STYLE_PATH,
                                listener.fragment.currentFontPath);
                        // Item 0 supplies the fallback path, and the cast requires that item to be
                        // a JDFontTypeface.
                        JDFontTypeface jdDefTypeface = (JDFontTypeface) listener.fragment.typefaceAdapter
                                .getItem(0);
                        String defPath = jdDefTypeface.getFontFilePath();
                        // Posted 280 ms later on the read view manager, after the field and the
                        // saved preference already hold "default".
                        listener.fragment.readerActivity.getReadViewManager()
                                .postDelayedRunnable(new SearchTextRunnable(this, defPath), 280L);
                        listener.fragment.typefaceAdapter.notifyItemChanged(0);
                    }
                    listener.fragment.typefaceAdapter.notifyItemChanged(position);
                } else {
                    ToastUtils.showToast(listener.fragment.context, "删除失败，请稍后再试");
                }
            } else {
                if (fontFilePath.equals(SpUtils.getString(listener.fragment.context,
                        SpKey.READER_FONT_STYLE_PATH, "default"))) {

                    listener.fragment.currentFontPath = "default";
                    SpUtils.putString(listener.fragment.context,
                            SpKey.READER_FONT_STYLE_PATH,
                            listener.fragment.currentFontPath);
                    JDFontTypeface jdDefTypeface = (JDFontTypeface) listener.fragment.typefaceAdapter
                            .getItem(0);
                    String defPath = jdDefTypeface.getFontFilePath();
                    listener.fragment.readerActivity.getReadViewManager()
                            .postDelayedRunnable(new FontResetRunnable(this, defPath), 280L);
                    listener.fragment.typefaceAdapter.notifyItemChanged(0);
                }
                // Runs for every font that is not source 1, whether or not it was the active font.
                listener.fragment.downloadFont(typeface.getId(), position);
            }
        }
        // Reached for the cancel button, a failed delete and every confirm path, so the dialog
        // always closes.
        dialog.dismiss();
    }

}
