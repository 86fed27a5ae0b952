/*
 * Forwards a tap on a page's cart icon to addToShoppingCart with the bound item's book id, leaving
 * the network, duplicate and login checks to the adapter.
 */
package com.weltetia.app.reader.bookshelf.adapter;

import android.view.View;

import com.weltetia.app.reader.bookshelf.entity.BookShelfItemInfo;

class AddToCartClickListener implements View.OnClickListener {
    final BookinfoPagerAdapter adapter;
    final BookShelfItemInfo item;

    AddToCartClickListener(BookinfoPagerAdapter adapter, BookShelfItemInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.addToShoppingCart(item.getBookid(),item);
    }
}
