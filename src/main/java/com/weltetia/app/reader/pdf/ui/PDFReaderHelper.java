package com.weltetia.app.reader.pdf.ui;

/**
 * Helper bound to one PDF reader screen.
 */
public class PDFReaderHelper {

    private final PDFActivity activity;

    public PDFReaderHelper(PDFActivity activity) {
        this.activity = activity;
    }

}
