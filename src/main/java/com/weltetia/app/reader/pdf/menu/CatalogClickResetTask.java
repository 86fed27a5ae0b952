package com.weltetia.app.reader.pdf.menu;

class CatalogClickResetTask implements Runnable {

    final CatalogItemClickListener listener;

    CatalogClickResetTask(CatalogItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Closes the catalog drawer once the post delay has passed.
        listener.fragment.activity.setDrawerOpen(false);
    }
}
