/*
 * Bridges the platform WebView callbacks to the BaseWebViewClient that the owning JdWebView
 * returns from getIWebView. The delegate is looked up again on every callback, so one set or
 * cleared later is picked up, and each callback skips it when it is null. Page start, page finish
 * and error events are forwarded to it. Request interception notifies the delegate but still
 * returns the base class result. URL loading lets the delegate claim a URL first; otherwise http
 * and https stay in the WebView and any other scheme is handed to an external activity, and a
 * static helper checks whether a package is installed.
 */
package com.jd.app.reader.webview.client;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Keep;

import com.jd.app.reader.webview.JdWebView;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

@Keep
public class JdWebViewClient extends WebViewClient {
	/**
	 * Owning view; only its getIWebView delegate and its context are used, for callbacks and for
	 * starting activities.
	 */
	private JdWebView jdWebView;

	public JdWebViewClient(JdWebView jdWebView) {
		this.jdWebView = jdWebView;
	}

	@Override
	public void onLoadResource(WebView view, String url) {
		super.onLoadResource(view, url);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		BaseWebViewClient iWebView = jdWebView.getIWebView();
		if (iWebView != null) {
			iWebView.onPageFinished(url);
		}

	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		BaseWebViewClient iWebView = jdWebView.getIWebView();
		if (iWebView != null) {
			iWebView.onPageStarted(url);
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		BaseWebViewClient iWebView = jdWebView.getIWebView();
		if (iWebView != null) {
			iWebView.onReceivedError(errorCode, description, failingUrl);
		}
	}

	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		BaseWebViewClient iWebView = jdWebView.getIWebView();
		if (iWebView != null) {
			iWebView.shouldInterceptRequest(view, url);
		}
		return super.shouldInterceptRequest(view, url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		BaseWebViewClient iWebView = jdWebView.getIWebView();
		// A true from the delegate ends handling here, because returning true tells the WebView
		// not to load the URL itself.
		if (iWebView != null && iWebView.shouldOverrideUrlLoading(view, url)) {
			return true;
		}

		if (url.startsWith("http:") || url.startsWith("https:")) {
			return false;
		} else {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				// Clearing component and selector keeps this an implicit browsable VIEW intent, so
				// only activities matching the URI are offered; NEW_TASK lets the start succeed
				// from a non-activity context.
				intent.setComponent(null);
				intent.setSelector(null);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				jdWebView.getContext().startActivity(intent);
			} catch (Exception e) {
				// If the start fails, for example because no activity handles the scheme, the URL
				// is dropped; only a URL containing this pay path also shows a not-installed
				// toast.
				if (url.contains("weixin://wap/pay")) {
					ToastUtils.showToast(BaseApplication.getJDApplication(), "未安装微信客户端");
				}
			}
			// True in both outcomes, so the WebView never tries to load a non-web scheme itself.
			return true;
		}
	}

	private boolean checkReceivedSsl() {
		return true;
	}

	/**
	 * Returns true only when the package manager resolves the name; a null or empty name returns
	 * false without a lookup, and NameNotFoundException also gives false.
	 */
	public static boolean checkAPP(Context context, String pkgName) {
		if (pkgName == null || pkgName.equals("")) {
			return false;
		}
		android.content.pm.ApplicationInfo info = null;
		try {
			info = context.getPackageManager().getApplicationInfo(pkgName,
					PackageManager.GET_UNINSTALLED_PACKAGES);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
		if (info == null) {
			return false;
		} else {
			return true;
		}
	}
}
