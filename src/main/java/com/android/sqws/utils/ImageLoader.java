/*
 * Loads a URL into an ImageView with Glide and caches it on disk. A blank URL shows the error
 * image straight away, with no request started.
 */
package com.android.sqws.utils;

import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * 用 Glide 加载网络图片；地址为空时直接显示占位图
 */
public class ImageLoader {

    public static void loadImage(RequestManager loader, ImageView view, String url, int placeholder) {
        // The same resource is used both while loading and on failure.
        loadImage(loader, view, url, placeholder, placeholder);
    }

    /**
     * @param placeholder 加载中显示的图片
     * @param error       加载失败（或地址为空）时显示的图片
     */
    public static void loadImage(RequestManager loader, ImageView view, String url, int placeholder, int error) {
        // Whitespace-only counts as blank, so " " also shows the error image immediately.
        if (url == null || url.trim().isEmpty()) {
            view.setImageResource(error);
            return;
        }
        loader.load(url)
                .apply(new RequestOptions()
                        .placeholder(placeholder)
                        .error(error)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(view);
    }
}
