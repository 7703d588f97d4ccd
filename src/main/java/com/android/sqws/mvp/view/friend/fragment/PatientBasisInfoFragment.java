/*
 * Fills the basic-info tab of the health record from the locally stored login record. The ID
 * number, birthday and address each fall back to the shared "no input" string when they are null
 * or whitespace-only. The phone field shows the account from AppManager with no fallback. The
 * fragment is built through getInstance, which stores the caller's bundle as its arguments.
 */
package com.android.sqws.mvp.view.friend.fragment;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.app.AppManager;
import com.android.sqws.base.BaseFragment;
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.mvp.model.DataBase.LoginUserInfo;
import com.android.sqws.utils.MyRxFragment;
import com.blankj.utilcode.util.StringUtils;

public class PatientBasisInfoFragment extends BaseFragment {

    @BindView(R.id.tv_id_num)
    TextView tv_id_num;
    @BindView(R.id.tv_birthday)
    TextView tv_birthday;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_address)
    TextView tv_address;

    /**
     * Returns the fragment typed as MyRxFragment so that it fits the list the pager adapter takes;
     * HealthArchivesActivity passes a bundle holding only "title".
     */
    public static MyRxFragment getInstance(Bundle args) {
        PatientBasisInfoFragment fragment = new PatientBasisInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_patient_base_info;
    }

    @Override
    protected void initData() {
        super.initData();
        LoginUserInfo loginUserInfo = SqlManagerLoginUserInfo.getLoginUserInfo();

        // StringUtils.isTrimEmpty is true for null, empty or whitespace-only text, so "  " also
        // shows the "no input" label.
        tv_id_num.setText(StringUtils.isTrimEmpty(loginUserInfo.getFidcd()) ? getResources().getString(R.string.label_text_no_input) : loginUserInfo.getFidcd());

        tv_birthday.setText(StringUtils.isTrimEmpty(loginUserInfo.getFbdate()) ? getResources().getString(R.string.label_text_no_input) : loginUserInfo.getFbdate());

        // The phone number is the login account itself, shown unchanged.
        tv_phone.setText(AppManager.getUserAccount());

        tv_address.setText(StringUtils.isTrimEmpty(loginUserInfo.getUserAddress()) ? getResources().getString(R.string.label_text_no_input) : loginUserInfo.getUserAddress());
    }

}
