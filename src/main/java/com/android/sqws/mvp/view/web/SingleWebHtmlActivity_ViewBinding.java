package com.android.sqws.mvp.view.web;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;

/**
 * Finds SingleWebHtmlActivity's bound views by id and assigns them to its fields; unbind() clears them
 * again.
 */
public class SingleWebHtmlActivity_ViewBinding implements Unbinder {
    private SingleWebHtmlActivity target;

    public SingleWebHtmlActivity_ViewBinding(SingleWebHtmlActivity target) {
        // With no root view given, the whole window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    public SingleWebHtmlActivity_ViewBinding(SingleWebHtmlActivity target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field name if the id is missing or the view has another
        // type.
        target.html = Utils.findRequiredViewAsType(source, R.id.web_html, "field 'html'", WebView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    }

    @Override
    public void unbind() {
        SingleWebHtmlActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.html = null;
        target.tv_title = null;
        target.iv_back = null;
    }
}
