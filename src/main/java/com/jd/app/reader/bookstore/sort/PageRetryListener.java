/*
 * Retry handler attached by PagedListCallback after a first-page failure. If the device is
 * offline, it shows the network error toast. If the device is online, it calls loadBooks, passing
 * the callback's forceRefresh as the second argument.
 */
package com.jd.app.reader.bookstore.sort;

import com.jd.app.reader.R;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

class PageRetryListener implements EmptyLayout.OnErrorClickListener {
         final PagedListCallback callback;

         PageRetryListener(PagedListCallback callback) {
             this.callback = callback;
         }

         @Override
         public void onErrorClick() {
             if (!NetWorkUtils.isNetworkConnected(callback.activity)) {
                 ToastUtils.showToast(BaseApplication.getJDApplication(),callback.activity.getString(R.string.network_connect_error));
             } else {
                 callback.activity.loadBooks(false, callback.forceRefresh);
             }
         }
     }
