package com.weltetia.app.reader.res.views.flowlayout;

/**
 * Marker for the owner of a FlowLayout that folds and unfolds its rows.
 */
public interface UnfoldStatusChangeListener {
}
