// Stand-in for MuPDF (not served): opens a PDF and reads its page count, page size and outline through Apache PDFBox, and draws its pages with PDFBox's renderer.
package com.artifex.mupdfdemo;

import android.graphics.Bitmap;
import android.graphics.PointF;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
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
import org.apache.pdfbox.rendering.PDFRenderer;

public class MuPDFCore {
    private final PDDocument doc;   // open from here to onDestroy, for the pages drawn
    private int pageCount;
    private float pageWidth = 595f;
    private float pageHeight = 842f;
    private final List<OutlineItem> outline = new ArrayList<>();

    // Throws when the file is not a PDF PDFBox can open.
    public MuPDFCore(String path) throws Exception {
        doc = Loader.loadPDF(new File(path));
        try {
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
        } catch (IOException e) {
            doc.close();
            throw e;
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

    // The page drawn from the file through PDFBox at pageW x pageH, cut to the patch asked for (white where it gives nothing).
    public synchronized Bitmap drawPage(int page, int pageW, int pageH, int patchX, int patchY, int patchW, int patchH) {
        int w = Math.max(patchW, 1);
        int h = Math.max(patchH, 1);
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setBackground(java.awt.Color.WHITE);   // the renderer clears the page with it
        g.clearRect(0, 0, w, h);
        try {
            if (page >= 0 && page < doc.getNumberOfPages()) {
                PDPage p = doc.getPage(page);
                boolean turned = p.getRotation() % 180 != 0;
                float boxW = turned ? p.getCropBox().getHeight() : p.getCropBox().getWidth();
                float boxH = turned ? p.getCropBox().getWidth() : p.getCropBox().getHeight();
                g.translate(-patchX, -patchY);
                g.scale(pageW / boxW, pageH / boxH);
                new PDFRenderer(doc).renderPageToGraphics(page, g);
            }
        } catch (IOException e) {
            // the page stays white
        } finally {
            g.dispose();
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(image.getRGB(0, 0, w, h, null, 0, w), 0, w, 0, 0, w, h);
        return bitmap;
    }

    public synchronized void onDestroy() {
        try {
            doc.close();
        } catch (IOException e) {
            // already closed
        }
    }
}
