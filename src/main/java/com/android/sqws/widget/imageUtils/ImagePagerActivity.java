/*
 * Builds its layout in code: a ViewPager filling a FrameLayout, with the counter text over its
 * bottom centre. Each page is a fresh ImageView filled through the shared ImageLoader, which
 * treats paths starting with "http" as URLs and anything else as a local file.
 */
package com.android.sqws.widget.imageUtils;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.sqws.R;

import java.util.ArrayList;

/**
 * 图片浏览：左右滑动查看 "image_urls" (ArrayList&lt;String&gt;), opening at "image_index", with a
 * "n/total" counter. Tapping a picture closes the screen.
 */
public class ImagePagerActivity extends AppCompatActivity {
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> urls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
        // A missing extra becomes an empty list, so the adapter reports zero pages instead of
        // failing.
        final ArrayList<String> images = urls == null ? new ArrayList<String>() : urls;
        int index = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(getResources().getColor(R.color.image_pager_bg));
        ViewPager pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        final TextView indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        root.addView(pager);
        root.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);

        // Three threads with newest-first order, so the page just swiped to loads ahead of ones
        // queued earlier. If the loader was already created with other arguments, those stay in
        // effect.
        final ImageLoader loader = ImageLoader.getInstance(3, ImageLoader.Type.LIFO);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its ImageView itself.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(ImagePagerActivity.this);
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(iv);
                String url = images.get(position);
                // The prefix test also matches "https" URLs.
                loader.loadImage(url, iv, url.startsWith("http"));
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setText((position + 1) + "/" + images.size());
            }
        });
        // Clamps the index into the list: 7 with five images starts at 4 and shows "5/5", while a
        // negative index or an empty list gives 0.
        int start = Math.max(0, Math.min(index, images.size() - 1));
        pager.setCurrentItem(start);
        // The counter for the starting page is written here rather than left to onPageSelected. An
        // empty list leaves it blank.
        indicator.setText(images.isEmpty() ? "" : (start + 1) + "/" + images.size());
    }
}
