package com.weltetia.app.reader.psersonalcenter.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A download button that shows its state as text and its progress as a filled bar behind it.
 */
public class ProgressButton extends Button {

    public enum Status {
        NO_DOWNLOAD, LOADING, PAUSH, FINISH
    }

    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Status status = Status.NO_DOWNLOAD;
    private int progress;

    public ProgressButton(Context context) {
        this(context, null);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressPaint.setColor(Color.parseColor("#33EF3C3C"));
    }

    /**
     * progress runs from 0 to 100; the text follows the state.
     */
    public void setStatus(Status status, int progress) {
        this.status = status;
        this.progress = Math.max(0, Math.min(100, progress));
        switch (status) {
            case LOADING:
                setText(this.progress + "%");
                break;
            case PAUSH:
                setText("已暂停");
                break;
            case FINISH:
                setText("已安装");
                break;
            default:
                setText("下载");
                break;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (status == Status.LOADING || status == Status.PAUSH) {
            canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), progressPaint);
        }
        super.onDraw(canvas);
    }
}
