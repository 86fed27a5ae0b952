package com.weltetia.app.reader.psersonalcenter.activity;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.webview.WebViewActivity;

/**
 * Shows the sign-in page in the shared web view activity. Whenever the screen becomes visible
 * again, it asks the page to refresh itself.
 */
@Route(path = "/personalcenter/PersonalSignInWebActivity")
public class PersonalSignInWebActivity extends WebViewActivity
{
    /**
     * Starts true, so the first onResume also triggers a refresh.
     */
    private boolean shouldRefresh = true;

    @Override
    protected void onPause()
    {
        super.onPause();
        // Set on every pause, so the next resume asks for a refresh.
        shouldRefresh = true;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Reload the page on return unless a pull-to-refresh is already running
        if (shouldRefresh && !refreshLayout.isRefreshing())
        {
            // This calls the page's own JavaScript refresh() function instead of reloading the
            // URL, so the page decides what to update.
            webView.loadUrl("javascript:refresh()");
        }
    }
}
