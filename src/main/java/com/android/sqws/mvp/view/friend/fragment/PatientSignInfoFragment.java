/*
 * Fills the sign-info tab from local data only, with no network call: the organization comes from
 * the stored login record and the signed doctors from the local contact table.
 */
package com.android.sqws.mvp.view.friend.fragment;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.app.AppManager;
import com.android.sqws.base.BaseFragment;
import com.android.sqws.database.ContactSqlManager;
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.mvp.model.DataBase.ContactBean;
import com.android.sqws.mvp.model.DataBase.LoginUserInfo;
import com.android.sqws.utils.MyRxFragment;
import com.blankj.utilcode.util.StringUtils;

import java.util.List;

/**
 * 健康档案-签约信息：所属机构与已签约的医生（本地联系人中医生关系为签约的）
 */
public class PatientSignInfoFragment extends BaseFragment {

    @BindView(R.id.tv_org)
    TextView tv_org;
    @BindView(R.id.tv_sign_doctors)
    TextView tv_sign_doctors;

    public static MyRxFragment getInstance(Bundle args) {
        PatientSignInfoFragment fragment = new PatientSignInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_patient_sign_info;
    }

    @Override
    protected void initData() {
        super.initData();
        LoginUserInfo loginUserInfo = SqlManagerLoginUserInfo.getLoginUserInfo();
        String org = loginUserInfo == null ? null : loginUserInfo.getForg();
        // A missing login record and a blank organization both show the no-input label.
        tv_org.setText(StringUtils.isTrimEmpty(org) ? getString(R.string.label_text_no_input) : org);

        // 医生关系 1 为已签约
        List<ContactBean> doctors = ContactSqlManager.queryMyDoctors(AppManager.getUserAccount(), "1", null);
        StringBuilder names = new StringBuilder();
        if (doctors != null) {
            for (ContactBean doctor : doctors) {
                if (names.length() > 0) {
                    names.append("、");
                }
                // Names are joined with the separator 、, and a doctor with a blank name shows its
                // account instead. For a doctor named A and a doctor with a blank name and account
                // d02, the text is A、d02.
                names.append(StringUtils.isTrimEmpty(doctor.getUser_name()) ? doctor.getFaccount() : doctor.getUser_name());
            }
        }
        // A null or empty query result shows the no-doctor label.
        tv_sign_doctors.setText(names.length() > 0 ? names.toString() : getString(R.string.patient_sign_no_doctor));
    }
}
