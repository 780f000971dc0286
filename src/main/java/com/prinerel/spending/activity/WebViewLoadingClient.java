/*
 * Shows BaseWebViewActivity's loadingDialog when a page starts loading and dismisses it when the
 * page finishes.
 */
package com.prinerel.spending.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewLoadingClient extends WebViewClient {
	final BaseWebViewActivity activity;

	WebViewLoadingClient(BaseWebViewActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// loadingDialog must already exist when the first page starts loading through this client.
		activity.loadingDialog.show();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.loadingDialog.dismiss();
	}
}
