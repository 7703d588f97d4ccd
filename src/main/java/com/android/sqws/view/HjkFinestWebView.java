package com.android.sqws.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 应用内浏览器的入口：new HjkFinestWebView(context).titleDefault(title).show(url) opens
 * {@link HjkFinestWebActivity} with a title bar (back + title) over a WebView that loads the url.
 * The default title shows until the page supplies its own.
 */
public class HjkFinestWebView {
    private final Context context;
    private String titleDefault;

    public HjkFinestWebView(Context context) {
        this.context = context;
    }

    public HjkFinestWebView titleDefault(String title) {
        this.titleDefault = title;
        return this;
    }

    public void show(String url) {
        Intent intent = new Intent(context, HjkFinestWebActivity.class);
        intent.putExtra(HjkFinestWebActivity.EXTRA_TITLE, titleDefault);
        intent.putExtra(HjkFinestWebActivity.EXTRA_URL, url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
