/*
 * Shows two swipeable tabs in one screen: a fragment titled by R.string.monitor_index_tztz and a
 * BMI calculator fragment. Titles and fragments are built in the same order and handed to
 * MyTabFragmentPagerAdapter, so tab i shows title i and fragment i; PagerSlidingTabStrip is linked
 * to the ViewPager and styled after the adapter is set.
 */
package com.android.sqws.mvp.view.monitor;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.mvp.adapter.MyTabFragmentPagerAdapter;
import com.android.sqws.utils.MyRxFragment;
import com.longsh.longshlibrary.PagerSlidingTabStrip;

import java.util.ArrayList;

public class HealthMonitorDataBMIActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @BindView(R.id.pager)
    ViewPager pager;

    @BindView(R.id.layout_back)
    LinearLayout layout_back;                    //返回

    private HealthMonitorDataBMIActivity activity;

    ArrayList<MyRxFragment> fragments = new ArrayList<>();

    @Override
    protected int getContentView() {
        return (R.layout.activity_bmi_tztz);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        //布局延伸到状态栏，并使状态栏文字为深色
        View decor = getWindow().getDecorView();
        // Lays the content out under the status bar and asks for dark status-bar icons.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        activity = this;
        layout_back.setOnClickListener(this);

        ArrayList<String> titles = new ArrayList<>();
        titles.add(getString(R.string.monitor_index_tztz));
        titles.add("BMI计算器");

        // Each fragment gets the title under the key "title", taken from the titles list so tab
        // and fragment text match.
        Bundle bundle = new Bundle();
        bundle.putString("title", titles.get(0));
        fragments.add(HealthMonitorTztzFragment.getInstance(bundle));

        // A new Bundle keeps the second title out of the Bundle given to the first fragment.
        bundle = new Bundle();
        bundle.putString("title", titles.get(1));
        fragments.add(HealthMonitorBMIFragment.getInstance(bundle));

        pager.setAdapter(new MyTabFragmentPagerAdapter(getSupportFragmentManager(),1, titles, fragments));
        // setViewPager needs the adapter already set, since the tabs are built from the pager's
        // titles.
        tabs.setViewPager(pager);
        pager.setCurrentItem(0);
        tabs.setShouldExpand(true);                         //使Tab分分的一样宽，而不留白
        tabs.setIndicatorColorResource(R.color.app_main_color);              //设置颜色
        //设置文字大小和颜色
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // 15 sp is turned into pixels for the current display, because the tab strip takes a pixel
        // size.
        tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, dm));
        tabs.setSelectedTextColor(getResources().getColor(R.color.textColor));
        tabs.setTextColor(getResources().getColor(R.color.app_main_color));

        layout_back.setOnClickListener(this);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;
        }
    }
}
