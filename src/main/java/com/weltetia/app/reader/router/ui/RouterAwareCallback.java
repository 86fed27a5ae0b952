package com.weltetia.app.reader.router.ui;

/**
 * Marks a screen that receives router results.
 */
public interface RouterAwareCallback {
}
