package com.lanronia.acnecare.common;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps followed links inside the web view instead of handing them to a browser.
 */
public class Callback extends WebViewClient {

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
