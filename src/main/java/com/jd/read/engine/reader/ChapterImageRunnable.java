/*
 * Opens an image preview dialog for a bitmap on the engine's activity, unless one is already
 * showing, and gives it the chapter image's path and URL for download.
 */
package com.jd.read.engine.reader;

import android.graphics.Bitmap;

import com.jd.read.engine.jni.ChapterImageInfo;
import com.jd.read.engine.ui.ImagePreviewDialog;

class ChapterImageRunnable implements Runnable
{
    final boolean fullScreen;
    /**
     * Indexes 0 to 3 are passed in order to the dialog constructor, so the array needs at least
     * four elements.
     */
    final int[] rect;
    final ReaderEngine reader;
    final ChapterImageInfo chapterImage;
    final Bitmap bitmap;

    ChapterImageRunnable(ReaderEngine engine, Bitmap bitmap, int[] rect, boolean fullScreen, ChapterImageInfo chapterImage)
    {
        this.reader = engine;
        this.bitmap = bitmap;
        this.rect = rect;
        this.fullScreen = fullScreen;
        this.chapterImage = chapterImage;
    }

    public void run()
    {
        // The engine's shared imagePreview is replaced only when it is null or no longer showing,
        // so a second request while a preview is open does nothing.
        if (this.reader.imagePreview == null || !this.reader.imagePreview.isShowing()) {
            this.reader.imagePreview = new ImagePreviewDialog(this.reader.activity, this.bitmap, this.rect[0], this.rect[1], this.rect[2], this.rect[3]);
            this.reader.imagePreview.setDownloadInfo(this.fullScreen, this.chapterImage.imgPath, this.chapterImage.imgUrl);
            this.reader.imagePreview.showSafely();
        }

    }
}
