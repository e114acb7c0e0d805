package com.ralnerix.office.health580.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * A link in a text that opens in the app's own browser screen (ui.bbs.BrowserActivity, extras
 * "url" and "name"). An address without a scheme ("www...") is opened as http.
 */
public class URLSpan extends android.text.style.URLSpan {

    private final Context context;

    public URLSpan(String url, Context context) {
        super(url);
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        String url = getURL();
        if (!url.contains("://")) {
            url = "http://" + url;
        }
        Intent intent = new Intent();
        intent.setClassName(context, "com.ralnerix.office.health580.ui.bbs.BrowserActivity");
        intent.putExtra("url", url);
        intent.putExtra("name", getURL());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
