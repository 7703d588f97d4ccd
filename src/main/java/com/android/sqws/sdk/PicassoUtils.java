/*
 * Loads a remote image into an ImageView through Picasso's shared instance, and does nothing when
 * there is no URL.
 */
package com.android.sqws.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * 用 Picasso 把网络图片加载到 ImageView
 */
public class PicassoUtils {

    /**
     * 加载 url 指向的图片；url 为空时不加载（保留控件原有图片）
     */
    public static void load(Context context, String url, ImageView imageView) {
        // An empty URL returns early, so the view keeps its current drawable.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Picasso.with(context).load(url).into(imageView);
    }
}
