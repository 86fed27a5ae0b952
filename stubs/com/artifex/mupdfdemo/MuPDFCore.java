// Stand-in for MuPDF (not served): opens a PDF, reads its page count (/Count) and page size (/MediaBox), draws plain pages.
package com.artifex.mupdfdemo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MuPDFCore {
    private static final Pattern COUNT = Pattern.compile("/Type\\s*/Pages\\b[^>]*?/Count\\s+(\\d+)|/Count\\s+(\\d+)[^>]*?/Type\\s*/Pages\\b");
    private static final Pattern ANY_COUNT = Pattern.compile("/Count\\s+(\\d+)");
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page\\b(?!s)");
    private static final Pattern MEDIA_BOX = Pattern.compile("/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s*\\]");

    private final String path;
    private int pageCount;
    private float pageWidth = 595f;
    private float pageHeight = 842f;

    public MuPDFCore(String path) throws Exception {
        this.path = path;
        String text = read(new File(path));
        if (!text.startsWith("%PDF")) {
            throw new Exception("not a PDF: " + path);
        }
        int count = 0;
        Matcher m = COUNT.matcher(text);
        while (m.find()) {
            count = Math.max(count, Integer.parseInt(m.group(1) != null ? m.group(1) : m.group(2)));
        }
        if (count == 0) {
            m = ANY_COUNT.matcher(text);
            while (m.find()) {
                count = Math.max(count, Integer.parseInt(m.group(1)));
            }
        }
        if (count == 0) {
            m = PAGE.matcher(text);
            while (m.find()) {
                count++;
            }
        }
        pageCount = Math.max(count, 1);
        m = MEDIA_BOX.matcher(text);
        if (m.find()) {
            float w = Float.parseFloat(m.group(3)) - Float.parseFloat(m.group(1));
            float h = Float.parseFloat(m.group(4)) - Float.parseFloat(m.group(2));
            if (w > 0 && h > 0) {
                pageWidth = w;
                pageHeight = h;
            }
        }
    }

    private static String read(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            return new String(data, 0, off, "ISO-8859-1");
        }
    }

    public String getPath() {
        return path;
    }

    public int countPages() {
        return pageCount;
    }

    public PointF getPageSize(int page) {
        return new PointF(pageWidth, pageHeight);
    }

    // No outline is read from the file.
    public OutlineItem[] getOutline() {
        return new OutlineItem[0];
    }

    // A white page with its 1-based number in the middle.
    public Bitmap drawPage(int page, int pageW, int pageH, int patchX, int patchY, int patchW, int patchH) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(patchW, 1), Math.max(patchH, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(Math.max(pageW / 12f, 8f));
        canvas.drawText(String.valueOf(page + 1), pageW / 2f - patchX, pageH / 2f - patchY, paint);
        return bitmap;
    }

    public void onDestroy() {
    }
}
