/*
 * Shows one page in a WebView with JavaScript on and copies each page's title into the header
 * text. The back bar closes the screen. Three buttons go back, forward or reload within the
 * WebView's own history.
 */
package com.meldelix.basic.core;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.meldelix.basicsdk.R;

/**
 * The in-app web page that BasicSDK.loadUrl opens with the extra "url".
 */
public class WebviewMainActivity extends Activity implements View.OnClickListener {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mst_webview_act_main);
		final TextView title = findViewById(R.id.mst_webview_title_01);
		webView = findViewById(R.id.mst_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient makes clicked links load in this view instead of being handed to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String text) {
				title.setText(text);
			}
		});
		// One listener serves all four controls, and onClick tells them apart by view id.
		for (int id : new int[] { R.id.mst_back_linearlayout, R.id.mst_webview_back, R.id.mst_webview_forward, R.id.mst_webview_refresh }) {
			findViewById(id).setOnClickListener(this);
		}
		// The page loads last, after the title callback is in place, so the first page's title
		// also reaches the header.
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onClick(View view) {
		// Ids other than these four do nothing.
		switch (view.getId()) {
		case R.id.mst_back_linearlayout:
			finish();
			break;
		case R.id.mst_webview_back:
			webView.goBack();
			break;
		case R.id.mst_webview_forward:
			webView.goForward();
			break;
		case R.id.mst_webview_refresh:
			webView.reload();
			break;
		}
	}
}
