// Stand-in for MuPDF (not served): adapter giving one page view (the page drawn by MuPDFCore) per PDF page.
package com.artifex.mupdfdemo;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class MuPDFPageAdapter extends BaseAdapter {
    private final Context context;
    private final MuPDFCore core;

    public MuPDFPageAdapter(Context context, MuPDFCore core) {
        this.context = context;
        this.core = core;
    }

    @Override
    public int getCount() {
        return core.countPages();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        PointF size = core.getPageSize(position);
        int w = parent != null && parent.getWidth() > 0 ? parent.getWidth() : (int) size.x;
        int h = (int) (w * size.y / size.x);
        view.setImageBitmap(core.drawPage(position, w, h, 0, 0, w, h));
        return view;
    }
}
