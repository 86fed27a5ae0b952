package com.weltetia.app.reader.psersonalcenter.repository;

/**
 * The campus entries of the mine page, refreshed when the page starts.
 */
public interface CampusLayoutView {
    void refresh();
}
