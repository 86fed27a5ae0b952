package com.jd.read.engine.reader;

class ReaderVisibilityRunnable implements Runnable
{
    final ReaderEngine reader;
    final boolean visible;

    ReaderVisibilityRunnable(ReaderEngine engine, boolean visible)
    {
        this.reader = engine;
        this.visible = visible;
    }

    public void run()
    {
        // 0 is View.VISIBLE and 8 is View.GONE, so a hidden bar takes no layout space.
        if (this.visible) {
            this.reader.activity.getLoadingView().setVisibility(0);
        } else {
            this.reader.activity.getLoadingView().setVisibility(8);
        }

    }
}
