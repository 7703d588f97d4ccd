/*
 * Drives the four-tab bottom navigation. onCreateView gives each NavigationButton an icon, a label
 * and the fragment class it opens. setup stores the fragment manager and container, reattaches
 * fragments restored under each button's tag, and selects the first tab. Every tab change goes
 * through doSelect, which updates the selected states and calls doTabChanged to hide other pages
 * and show or lazily add the chosen one. setup must run after onCreateView, since it reads
 * mNavButtons.
 */
package com.android.sqws.mvp.view.home.nav;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.sqws.R;
import com.android.sqws.mvp.view.message.fragment.PatientMessageFragment;
import com.android.sqws.mvp.view.tabs.HealthTabFragment;
import com.android.sqws.mvp.view.tabs.HomeTabFragment;
import com.android.sqws.mvp.view.tabs.MeTabFragment;
import com.android.sqws.utils.TLog;

/**
 * 主页底部导航栏：首页、消息、健康、我的四个标签，选中的页面显示在 setup 给出的容器里，
 * 其他已打开的页面隐藏；再次点击当前标签时回调 OnNavigationReselectListener
 */
public class NavFragment2 extends Fragment implements View.OnClickListener {
    private static final String TAG = "NavFragment2";

    /**
     * Order is home, message, health, me, which is the index that select and setRedPoint use.
     */
    private NavigationButton[] mNavButtons;
    /**
     * Null until the first selection, and compared by identity in doSelect.
     */
    private NavigationButton mCurrentNavButton;
    private Context mContext;
    private FragmentManager mFragmentManager;
    private int mContainerId;
    private OnNavigationReselectListener mOnNavigationReselectListener;

    public interface OnNavigationReselectListener {
        void onReselect(NavigationButton navigationButton);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_nav, container, false);
        mNavButtons = new NavigationButton[]{
                root.findViewById(R.id.nav_item_home),
                root.findViewById(R.id.nav_item_message),
                root.findViewById(R.id.nav_item_health),
                root.findViewById(R.id.nav_item_me)};
        mNavButtons[0].init(R.drawable.nav_icon_home, R.string.nav_tab_home, HomeTabFragment.class);
        mNavButtons[1].init(R.drawable.nav_icon_message, R.string.nav_tab_message, PatientMessageFragment.class);
        mNavButtons[2].init(R.drawable.nav_icon_health, R.string.nav_tab_health, HealthTabFragment.class);
        mNavButtons[3].init(R.drawable.nav_icon_me, R.string.nav_tab_me, MeTabFragment.class);
        for (NavigationButton button : mNavButtons) {
            button.setOnClickListener(this);
        }
        return root;
    }

    @Override
    public void onClick(View v) {
        if (v instanceof NavigationButton) {
            doSelect((NavigationButton) v);
        }
    }

    /**
     * 设置页面容器并显示第一个标签
     */
    public void setup(Context context, FragmentManager fragmentManager, int contentId, OnNavigationReselectListener listener) {
        mContext = context;
        mFragmentManager = fragmentManager;
        mContainerId = contentId;
        mOnNavigationReselectListener = listener;
        // 页面重建后 FragmentManager 已恢复各标签页，按 tag 找回
        for (NavigationButton button : mNavButtons) {
            button.setFragment(fragmentManager.findFragmentByTag(button.getFragmentTag()));
        }
        // Starts on home even after a restore. On a first call mCurrentNavButton is null, so every
        // restored page except home is hidden.
        doSelect(mNavButtons[0]);
    }

    /**
     * 选中第 index 个标签（0 首页，1 消息，2 健康，3 我的）
     */
    public void select(int index) {
        // Before onCreateView has run, mNavButtons is null and the call does nothing.
        if (mNavButtons != null && index >= 0 && index < mNavButtons.length) {
            doSelect(mNavButtons[index]);
        }
    }

    /**
     * 第 index 个标签的未读红点，count 为 0 时隐藏
     */
    public void setRedPoint(int index, int count) {
        if (mNavButtons != null && index >= 0 && index < mNavButtons.length) {
            mNavButtons[index].showRedDot(count);
        }
    }

    private void doSelect(NavigationButton newNavButton) {
        NavigationButton oldNavButton = mCurrentNavButton;
        // Choosing the current tab again changes nothing and only notifies the listener.
        if (oldNavButton == newNavButton) {
            if (mOnNavigationReselectListener != null) {
                mOnNavigationReselectListener.onReselect(newNavButton);
            }
            return;
        }
        if (oldNavButton != null) {
            oldNavButton.setSelected(false);
        }
        newNavButton.setSelected(true);
        doTabChanged(oldNavButton, newNavButton);
        // Recorded even when doTabChanged returned early for lack of a fragment manager.
        mCurrentNavButton = newNavButton;
    }

    private void doTabChanged(NavigationButton oldNavButton, NavigationButton newNavButton) {
        if (mFragmentManager == null) {
            return;
        }
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        for (NavigationButton button : mNavButtons) {
            // Other tabs' fragments are hidden, not removed, so they are shown again later without
            // being recreated.
            if (button != newNavButton && button.getFragment() != null) {
                ft.hide(button.getFragment());
            }
        }
        Fragment fragment = newNavButton.getFragment();
        if (fragment == null) {
            // Created once from the button's class with no arguments, and added under the button's
            // tag so setup can find it after recreation.
            fragment = Fragment.instantiate(mContext, newNavButton.getClx().getName(), null);
            ft.add(mContainerId, fragment, newNavButton.getFragmentTag());
            newNavButton.setFragment(fragment);
        } else {
            ft.show(fragment);
        }
        // commit() schedules the transaction, so the fragments change after this method returns
        // rather than immediately.
        ft.commit();
        TLog.i(TAG, "tab -> " + newNavButton.getFragmentTag());
    }
}
