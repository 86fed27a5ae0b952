/*
 * Handles the result of searching the book catalogue for a scanned keyword. If at least one
 * product comes back, the first product's id goes into a Bundle under "ebookId" and the book
 * detail screen opens. The scanner activity then finishes a short time later. A null response,
 * null data, an empty list or a failed request all fall back to the host's barcode dialog for the
 * same keyword.
 */
package com.weltetia.app.reader.scanner.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.entity.bookstore.SearchBookListEntity;
import com.weltetia.app.reader.data.entity.bookstore.SearchBookListInfoEntity;
import com.weltetia.app.reader.router.event.search.SearchBookListRequest;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.util.CollectionUtils;

import java.util.List;

class ProductSearchCallback extends SearchBookListRequest.LifecycleResultCallback {
    final ScanResultDispatcher host;
    final String keyword;

    ProductSearchCallback(ScanResultDispatcher dispatch, LifecycleOwner lifecycleOwner, String text) {
        super(lifecycleOwner);
        this.host = dispatch;
        this.keyword = text;
    }

    @Override
    public void onSuccess(SearchBookListEntity responseEntity) {
        // Covers both a missing response and a response without data before getData() is followed
        // further.
        if (responseEntity == null || responseEntity.getData() == null) {
            this.host.showBarcodeDialog(keyword);
            return;
        }

        List<SearchBookListInfoEntity> searchBooks = responseEntity
            .getData()
            .getProductSearchInfos();
        if (CollectionUtils.isEmptyCollection(searchBooks)) {
            this.host.showBarcodeDialog(this.keyword);
            return;
        }

        // Only the first hit is used; when there are several matches, the rest are ignored.
        long productId = searchBooks.get(0).getProductId();
        Bundle bundle = new Bundle();
        bundle.putLong("ebookId", productId);
        ActivityRouter.startActivityWithBundle(this.host.activity,
            ActivityTag.JD_BOOKDETAIL_ACTIVITY, bundle);
        // The finish is posted 800 ms later on the main looper, not called at once, so the detail
        // screen launch is issued before the scanner activity goes away.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.postDelayed(new FinishActivityRunnable(this), 800L);
    }

    @Override
    public void onFail(int errorCode, String errorMessage) {
        this.host.showBarcodeDialog(this.keyword);
    }
}
