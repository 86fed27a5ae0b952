package com.weltetia.app.reader.pdf.menu;

class CatalogCloseDrawerTask implements Runnable {

    final CatalogItemClickListener listener;

    CatalogCloseDrawerTask(CatalogItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Closes the catalog drawer once the post delay has passed.
        listener.fragment.activity.setDrawerOpen(false);
    }
}
