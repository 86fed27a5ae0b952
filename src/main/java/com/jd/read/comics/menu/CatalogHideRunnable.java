/*
 * Closes the activity's drawer when run; CatalogItemClickListener posts it shortly after a chapter
 * jump.
 */
package com.jd.read.comics.menu;

class CatalogHideRunnable implements Runnable {
  final CatalogItemClickListener owner;

  CatalogHideRunnable(CatalogItemClickListener owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.fragment.activity.setDrawerOpen(false);
  }
}
