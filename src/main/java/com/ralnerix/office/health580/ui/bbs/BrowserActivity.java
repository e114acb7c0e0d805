package com.ralnerix.office.health580.ui.bbs;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnerix.office.health580.R;

/**
 * 内置浏览器: shows the page of the "url" extra under the title of the "name" extra
 * (partner links of MainMineActivity, links in texts through view/URLSpan).
 */
public class BrowserActivity extends Activity {
	private ProgressBar bar;
	private RelativeLayout goBack;
	private TextView title;
	private WebView webview;

	private String url = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_browser);
		if (getIntent().hasExtra("url")) {
			url = getIntent().getStringExtra("url");
		}
		findViews();
	}

	private void findViews() {
		bar = (ProgressBar) findViewById(R.id.myProgressBar);
		goBack = (RelativeLayout) findViewById(R.id.goBack);
		goBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title = (TextView) findViewById(R.id.title);
		title.setText(getIntent().getStringExtra("name"));
		// The agreement button of this layout belongs to LeasePactActivity.
		findViewById(R.id.text_pact).setVisibility(View.GONE);

		webview = (WebView) findViewById(R.id.webview);
		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the page is done and the bar is hidden; the next load reports lower
				// progress and shows the bar again.
				if (newProgress == 100) {
					bar.setVisibility(View.INVISIBLE);
				} else {
					if (View.INVISIBLE == bar.getVisibility()) {
						bar.setVisibility(View.VISIBLE);
					}
					bar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		webview.getSettings().setJavaScriptEnabled(true);
		if (!url.startsWith("http")) {
			url = "http://" + url;
		}
		webview.loadUrl(url);
	}

	@Override
	protected void onDestroy() {
		if (webview != null) {
			// The WebView is taken out of its parent first, so destroy runs on a view no longer
			// attached to the window.
			ViewGroup parent = (ViewGroup) webview.getParent();
			if (parent != null) {
				parent.removeView(webview);
			}
			webview.removeAllViews();
			webview.destroy();
		}
		super.onDestroy();
	}

	/** 按键监听 **/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps to the previous page while history exists, and only when there is none does
		// the default handling finish the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
			webview.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
