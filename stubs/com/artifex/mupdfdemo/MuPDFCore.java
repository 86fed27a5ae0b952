// Stand-in for MuPDF (not served): opens a PDF and reads its page count, page size and outline through Apache PDFBox, draws plain pages.
package com.artifex.mupdfdemo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineNode;

public class MuPDFCore {
    private final String path;
    private int pageCount;
    private float pageWidth = 595f;
    private float pageHeight = 842f;
    private final List<OutlineItem> outline = new ArrayList<>();

    // Throws when the file is not a PDF PDFBox can open.
    public MuPDFCore(String path) throws Exception {
        this.path = path;
        try (PDDocument doc = Loader.loadPDF(new File(path))) {
            pageCount = Math.max(doc.getNumberOfPages(), 1);
            PDRectangle box = doc.getNumberOfPages() > 0 ? doc.getPage(0).getMediaBox() : null;
            if (box != null && box.getWidth() > 0 && box.getHeight() > 0) {
                pageWidth = box.getWidth();
                pageHeight = box.getHeight();
            }
            PDOutlineNode root = doc.getDocumentCatalog().getDocumentOutline();
            if (root != null) {
                addOutline(doc, root, 0);
            }
        }
    }

    // The outline (/Outlines) in document order: level from 0, page 0-based (-1 without a page in this file).
    private void addOutline(PDDocument doc, PDOutlineNode node, int level) throws IOException {
        for (PDOutlineItem item : node.children()) {
            PDPage page = item.findDestinationPage(doc);
            outline.add(new OutlineItem(level, item.getTitle(), page == null ? -1 : doc.getPages().indexOf(page)));
            addOutline(doc, item, level + 1);
        }
    }

    public int countPages() {
        return pageCount;
    }

    public PointF getPageSize(int page) {
        return new PointF(pageWidth, pageHeight);
    }

    public OutlineItem[] getOutline() {
        return outline.toArray(new OutlineItem[0]);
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
