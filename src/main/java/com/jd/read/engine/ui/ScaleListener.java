/*
 * Fades the preview dialog's background with the image scale, and closes the dialog when scaling
 * dismisses it.
 */
package com.jd.read.engine.ui;

import com.weltetia.app.reader.res.views.scale.ScaleUpImageView;

class ScaleListener implements ScaleUpImageView.OnScaleListener {

    final ImagePreviewDialog panel;

    ScaleListener(ImagePreviewDialog panel) {
        this.panel = panel;
    }

    @Override
    public void onScaleChanged(float factor) {
        // mutate keeps the alpha change from reaching other drawables that share the same state.
        // Example: factor 0.5 gives alpha 127.
        panel.rootLayout.getBackground().mutate().setAlpha((int) (255 * factor));
    }

    @Override
    public void onScaleDismiss() {
        panel.playExitAnimation();
    }

    @Override
    public void onScaleReset() {
        panel.rootLayout.getBackground().mutate().setAlpha(255);
    }
}
