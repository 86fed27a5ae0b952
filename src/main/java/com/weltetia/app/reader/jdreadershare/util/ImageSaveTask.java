/*
 * Runs on the main thread after NoteShareView has filled its card layout. It snapshots that layout
 * to a bitmap, writes it as a JPEG in the BookApp cache folder on external storage, and opens the
 * share dialog with the file as a file URI. The dialog's completion goes to a
 * NoteShareResultListener, which reads this task's share type, note id and book name for its
 * report.
 */
package com.weltetia.app.reader.jdreadershare.util;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Environment;

import com.weltetia.app.reader.jdreadershare.ShareEntity;
import com.weltetia.app.reader.jdreadershare.ShareHelper;
import com.weltetia.app.reader.tools.util.BitmapUtil;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.io.File;
import java.util.UUID;

class ImageSaveTask implements Runnable {
    final NoteShareView shareView;
    final int shareType;
    final long noteId;
    final String bookName;
    final DialogInterface.OnDismissListener dismissListener;

    ImageSaveTask(NoteShareView shareView, int shareType, long noteId, String bookName, DialogInterface.OnDismissListener listener) {
        this.shareView = shareView;
        this.shareType = shareType;
        this.noteId = noteId;
        this.bookName = bookName;
        this.dismissListener = listener;
    }

    @Override
    public void run() {
        Bitmap captureBitmap = this.shareView.captureView(this.shareView.contentView);
        // captureView returns null for a missing view or when the bitmap allocation runs out of
        // memory; the toast then replaces the dialog entirely.
        if (captureBitmap == null) {
            ToastUtils.showToast(this.shareView.activity.getApplication(), "分享失败,请重试");
            return;
        }

        ShareEntity shareEntity = new ShareEntity();
        shareEntity.setShareType(1);
        String imagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "BookApp" + File.separator + "cache" + File.separator + UUID.randomUUID().toString() + ".jpg";
        if (captureBitmap != null && BitmapUtil.saveBitmap(captureBitmap, imagePath)) {
            if (imagePath.startsWith("/")) {
                imagePath = "file://" + imagePath;
            } else {
                imagePath = "file:///" + imagePath;
            }

            shareEntity.setImageUrl(imagePath);
        }

        ShareHelper.showShareDialogWithListener(this.shareView.activity, shareEntity, new NoteShareResultListener(this), this.dismissListener);
    }
}
