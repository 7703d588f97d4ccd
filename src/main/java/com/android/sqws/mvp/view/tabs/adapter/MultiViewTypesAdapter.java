/*
 * Banner adapter that uses one page layout for every view type. For each item it loads fpicPath
 * into the page's image view through ImageLoader, with a Glide request manager and
 * R.mipmap.icon_load_image passed along.
 */
package com.android.sqws.mvp.view.tabs.adapter;

import android.widget.ImageView;

import com.android.sqws.R;
import com.android.sqws.mvp.view.tabs.bean.BannerData;
import com.android.sqws.utils.ImageLoader;
import com.bumptech.glide.Glide;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

/**
 * 首页轮播图：每页一张图片，用 Glide 按 fpicPath 加载
 */
public class MultiViewTypesAdapter extends BaseBannerAdapter<BannerData> {

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_banner_image;
    }

    @Override
    protected void bindData(BaseViewHolder<BannerData> holder, BannerData data, int position, int pageSize) {
        ImageView imageView = holder.findViewById(R.id.banner_image);
        // Glide is tied to the image view's context, so requests follow that context's lifecycle.
        ImageLoader.loadImage(Glide.with(imageView.getContext()), imageView, data.getFpicPath(), R.mipmap.icon_load_image);
    }
}
