/*
 * Hosts a two-tab doctor screen. initWidget builds the tab titles and the two fragments in
 * matching order, hands both lists to a pager adapter linked to the tab strip, and opens the tab
 * given by the "tabIndex" extra. The search button and the keyboard's search action both call
 * doSearch, which sends the trimmed keyword to the fragment the pager currently shows. doSelectTab
 * and doSearch both rely on the fragments list's positions matching the pager's pages.
 */
package com.android.sqws.mvp.view.home.doctor;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.mvp.adapter.MyTabFragmentPagerAdapter;
import com.android.sqws.mvp.view.home.doctor.fragment.DoctorLibraryFragment;
import com.android.sqws.mvp.view.home.doctor.fragment.MyDoctorFragment;
import com.android.sqws.utils.MyRxFragment;
import com.android.sqws.widget.PagerSliding.PagerSlidingTabStrip;

import java.util.ArrayList;

/**
 * 找医生：两个标签页，0 我的医生，1 医生库；"tabIndex" 指定打开的标签页。
 * 搜索框的关键字交给当前标签页查询。
 */
public class ConsultDoctorActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.btn_back)
    LinearLayout btn_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @BindView(R.id.pager)
    ViewPager pager;

    /**
     * Index 0 holds MyDoctorFragment and index 1 DoctorLibraryFragment, the same order as the
     * titles.
     */
    private ArrayList<MyRxFragment> fragments = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_consult_doctor;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        tv_title.setText(R.string.consult_doctor_title);

        ArrayList<String> titles = new ArrayList<>();
        titles.add(getString(R.string.consult_doctor_tab_my));
        titles.add(getString(R.string.consult_doctor_tab_library));

        Bundle bundle = new Bundle();
        bundle.putString("title", titles.get(0));
        fragments.add(MyDoctorFragment.getInstance(bundle));
        // A fresh Bundle leaves the one already given to MyDoctorFragment with its own title.
        bundle = new Bundle();
        bundle.putString("title", titles.get(1));
        fragments.add(DoctorLibraryFragment.getInstance(bundle));

        pager.setAdapter(new MyTabFragmentPagerAdapter(getSupportFragmentManager(), 1, titles, fragments));
        tabs.setViewPager(pager);
        // With no extra, the default 0 opens the first tab. An out-of-range value is ignored by
        // doSelectTab.
        doSelectTab(getIntent().getIntExtra("tabIndex", 0));

        btn_back.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearch();
                    // Returning true consumes the search action. Other editor actions return false
                    // and keep their default handling.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 切换到指定标签页（我的医生页无医生时点“找医生”切到医生库）
     */
    public void doSelectTab(int index) {
        if (index >= 0 && index < fragments.size()) {
            pager.setCurrentItem(index);
        }
    }

    private void doSearch() {
        // Trimming means whitespace-only input arrives as an empty string.
        String key = et_search.getText().toString().trim();
        // The pager position indexes fragments directly, which holds because the adapter was built
        // from this list.
        MyRxFragment current = fragments.get(pager.getCurrentItem());
        if (current instanceof MyDoctorFragment) {
            ((MyDoctorFragment) current).doSearchDoctorByKewWord(key);
        } else if (current instanceof DoctorLibraryFragment) {
            ((DoctorLibraryFragment) current).doSearchDoctorByKewWord(key);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_search:
                doSearch();
                break;
        }
    }
}
