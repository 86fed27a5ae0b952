package com.weltetia.app.reader.pdf.menu;

class CatalogClickResetTask implements Runnable {

    final CatalogItemClickListener listener;

    CatalogClickResetTask(CatalogItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Disables the catalog on the activity once the post delay has passed.
        listener.fragment.activity.setCatalogEnabled(false);
    }
}
