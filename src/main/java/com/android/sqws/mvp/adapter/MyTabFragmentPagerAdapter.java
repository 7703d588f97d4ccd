/*
 * Gives a FragmentPagerAdapter its pages and tab titles, both looked up by position. The page
 * count comes from the fragment list only, and titles are optional.
 */
package com.android.sqws.mvp.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.android.sqws.utils.MyRxFragment;

import java.util.List;

/**
 * 标签页适配器：titles 与 fragments 按位置一一对应
 */
public class MyTabFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<String> titles;
    private List<MyRxFragment> fragments;

    /**
     * @param behavior FragmentPagerAdapter 的 behavior，1 为只有当前页进入 RESUMED
     */
    public MyTabFragmentPagerAdapter(FragmentManager fm, int behavior, List<String> titles, List<MyRxFragment> fragments) {
        super(fm, behavior);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Needs a non-null fragments list; the position comes from getCount, so it is in range.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing or shorter titles list gives an empty tab title instead of an exception: 3
        // fragments with 2 titles leave the third tab blank.
        if (titles == null || position >= titles.size()) {
            return "";
        }
        return titles.get(position);
    }
}
