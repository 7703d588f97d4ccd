/*
 * Shows the logged-in user's health record: a header with avatar, name, sex, age, height and
 * weight, plus a four-tab pager of record fragments. initWidget pairs each tab title with a
 * fragment by list index, hands both lists to the pager adapter and links the tab strip to the
 * pager. initData fills the header from the login record kept in SqlManagerLoginUserInfo and the
 * name held by AppManager. onClick handles only the back button, which closes the screen.
 */
package com.android.sqws.mvp.view.friend;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.app.AppManager;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.mvp.adapter.MyTabFragmentPagerAdapter;
import com.android.sqws.mvp.model.DataBase.LoginUserInfo;
import com.android.sqws.mvp.view.friend.fragment.PatientBasisInfoFragment;
import com.android.sqws.mvp.view.friend.fragment.PatientPreviousHistoryFragment;
import com.android.sqws.mvp.view.friend.fragment.PatientSignInfoFragment;
import com.android.sqws.utils.DateUtil;
import com.android.sqws.utils.MyRxFragment;
import com.android.sqws.widget.PagerSliding.PagerSlidingTabStrip;
import com.blankj.utilcode.util.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 档案
 */
public class HealthArchivesActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.btn_back)
    LinearLayout btn_back;

    @BindView(R.id.tv_title)
    TextView tv_title;


    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.image_user_bg)
    CircleImageView image_user_bg;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.tv_height)
    TextView tv_height;
    @BindView(R.id.tv_weight)
    TextView tv_weight;

    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @BindView(R.id.pager)
    ViewPager pager;

    @Override
    protected int getContentView() {
        return R.layout.activity_health_archives_basic;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // Lets the content draw behind the status bar and asks for dark status-bar icons so they
        // stay readable on a light header.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        tv_title.setText(R.string.health_label_health_record);


        // Titles and fragments are matched by position, so the order of these additions must
        // follow the order of the fragments added below.
        ArrayList<String> titles = new ArrayList<>();
        titles.add(getString(R.string.health_label_patient_sign_info));
        titles.add(getString(R.string.personal_data_label_0));
        titles.add(getString(R.string.archives_label_previous_history));
        titles.add(getString(R.string.archives_label_family_history));


        ArrayList<MyRxFragment> fragments = new ArrayList<MyRxFragment>();
        // Each fragment gets its own fresh Bundle whose only entry is "title", taken from the same
        // index in titles.
        Bundle bundle;

        bundle = new Bundle();
        bundle.putString("title", titles.get(0));
        fragments.add(PatientSignInfoFragment.getInstance(bundle));


        bundle = new Bundle();
        bundle.putString("title", titles.get(1));
        fragments.add(PatientBasisInfoFragment.getInstance(bundle));

        bundle = new Bundle();
        bundle.putString("title", titles.get(2));
        fragments.add(PatientPreviousHistoryFragment.getInstance(bundle));

        // The fourth tab uses PatientPreviousHistoryFragment as well; only the title in its bundle
        // differs from the third tab.
        bundle = new Bundle();
        bundle.putString("title", titles.get(3));
        fragments.add(PatientPreviousHistoryFragment.getInstance(bundle));


        // The adapter gets the matching title and fragment lists; the strip is attached only after
        // the pager has an adapter.
        pager.setAdapter(new MyTabFragmentPagerAdapter(getSupportFragmentManager(), 1, titles, fragments));
        tabs.setViewPager(pager);
        // Opens on index 1, the personal data tab (titles.get(1)), rather than on the first tab.
        pager.setCurrentItem(1);

        btn_back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // The header reads from the locally stored login record and makes no network request.
        LoginUserInfo loginUserInfo = SqlManagerLoginUserInfo.getLoginUserInfo();

        loadImage(image_user_bg, loginUserInfo.getFavatar(), R.mipmap.avater_user_p);
        tv_name.setText(AppManager.getUserName());

        //用户性别
        tv_sex.setText(getString("1".equals(loginUserInfo.getFsex()) ? R.string.label_patient_prompt_22 : R.string.label_patient_prompt_23));
        // Birth date is read as yyyy-MM-dd, e.g. "1990-05-12"; a null or whitespace-only value
        // shows "-岁", and a value that fails to parse is caught and printed, leaving the age text
        // as it was.
        try {
            String birth = loginUserInfo.getFbdate();
            if (StringUtils.isTrimEmpty(birth)) {
                tv_age.setText("-岁");
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                Date date = sdf.parse(birth);
                // The computed age from DateUtil.getAge is shown with the suffix 岁 appended.
                tv_age.setText(DateUtil.getAge(date) + "岁");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Height and weight are shown exactly as stored, with no unit or fallback text added.
        tv_height.setText(loginUserInfo.getFbodyHeight());
        tv_weight.setText(loginUserInfo.getFbodyWeight());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }
}
