/*
 * Decides which links the checkout web view loads itself and which leave the page. Web schemes, a
 * null scheme and intents the activity reports as handleable fall through to the default
 * WebViewClient behaviour. Any other scheme becomes a VIEW intent whose router-parsed extras are
 * sent out as a broadcast, and the navigation is consumed.
 */
package com.jd.app.reader.pay.pay;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.weltetia.app.reader.router.outsidetask.RouterIntentParser;

class CheckoutWebViewClient extends WebViewClient {
    final CheckoutCounterActivity activity;

    CheckoutWebViewClient(CheckoutCounterActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        this.activity.emptyLayout.post(new WebHideLoadingRunnable(this));
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // Both lowercase app-link schemes are rewritten to the camel-cased one, but only uri
        // changes, so the checks below still test the original scheme.
        if (scheme != null && scheme.equals("openapp.jdebook")) {
            uri = Uri.parse(url.replace("openapp.jdebook", "openApp.jdebook"));
        }
        if (scheme != null && scheme.equals("openapp.mobile")) {
            uri = Uri.parse(url.replace("openapp.mobile", "openApp.jdebook"));
        }
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        intent.addCategory("android.intent.category.BROWSABLE");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setPackage("com.android.browser");
        if (scheme == null || scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https") || CheckoutCounterActivity.canHandleIntent(intent)) {
            // Returning the super result leaves the load to the web view.
            return super.shouldOverrideUrlLoading(view, url);
        }
        Intent browserIntent = new Intent("com.jd.read.interfaceBroadcastReceiver");
        browserIntent.putExtras(RouterIntentParser.parse(intent).toBundle());
        this.activity.sendBroadcast(browserIntent);
        // Returning true tells the web view the URL was handled here, so it does not load it.
        return true;
    }
}
