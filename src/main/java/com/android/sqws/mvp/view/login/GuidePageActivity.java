/*
 * Collects the user's profile: name, sex, birth date, waist, height and weight. It fills the form
 * from the stored login record, and the fields are then edited through pickers. Each edit is
 * written into one PersonalInfoModel, and showBody redraws the body-measurement texts from it.
 * save checks the required fields, converts the model to a map and posts it. When the server
 * returns code 1, the same values are copied into the local login record and the page closes. Skip
 * and back close the page without saving.
 */
package com.android.sqws.mvp.view.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.app.AppManager;
import com.android.sqws.app.DrpApplication;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.http.api.LoginServiceApi;
import com.android.sqws.http.base.OnSuccessAndFaultListener;
import com.android.sqws.http.base.OnSuccessAndFaultSub;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.DataBase.LoginUserInfo;
import com.android.sqws.mvp.model.PersonalInfoModel;
import com.android.sqws.utils.MapBeanConvertUtil;
import com.android.sqws.utils.ToastSimple;
import com.android.sqws.widget.androidpicker.wheelpicker.picker.DoublePicker;
import com.android.sqws.widget.androidpicker.wheelpicker.picker.NumberPicker;
import com.android.sqws.widget.datepicker.CustomDatePicker;
import com.blankj.utilcode.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 引导页（完善资料）：个人信息不完整时由主页打开，填写姓名、性别、出生日期、腰围、身高体重后保存；
 * 可以跳过
 */
public class GuidePageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The picker lists are built from these bounds, and a list index maps to a value by adding the
     * minimum, so changing a bound moves both directions of that mapping.
     */
    private static final int HEIGHT_MIN = 100, HEIGHT_MAX = 220;    // 身高范围（厘米）
    private static final int WEIGHT_MIN = 30, WEIGHT_MAX = 150;    // 体重范围（公斤）

    @BindView(R.id.layout_back)
    LinearLayout layout_back;
    @BindView(R.id.btn_skip)
    Button btn_skip;
    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.group_sex)
    RadioGroup group_sex;
    @BindView(R.id.layout_birthday)
    LinearLayout layout_birthday;
    @BindView(R.id.et_birthday)
    TextView et_birthday;
    @BindView(R.id.layout_waistline)
    LinearLayout layout_waistline;
    @BindView(R.id.tv_waistline)
    TextView tv_waistline;
    @BindView(R.id.layout_height_weight)
    LinearLayout layout_height_weight;
    @BindView(R.id.tv_height_weight)
    TextView tv_height_weight;

    /**
     * Single source of truth for the form: pickers and listeners write here, and save sends this
     * object.
     */
    private final PersonalInfoModel info = new PersonalInfoModel();
    private CustomDatePicker datePicker;

    @Override
    protected int getContentView() {
        return R.layout.activity_guide_page;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        layout_back.setOnClickListener(this);
        btn_skip.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        layout_birthday.setOnClickListener(this);
        layout_waistline.setOnClickListener(this);
        layout_height_weight.setOnClickListener(this);
        group_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the female button is stored as "1".
                info.setFsex(checkedId == R.id.rb_guide_female ? "2" : "1");
            }
        });
        datePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // Keeps only the text before the first space of the picked value, so a date
                // followed by a time is cut down to the date.
                info.setFbdate(time.split(" ")[0]);
                et_birthday.setText(info.getFbdate());
            }
        }, "1900-01-01", today());
        datePicker.showSpecificTime(false);
    }

    @Override
    protected void initData() {
        super.initData();
        // 已有的资料先填上，保存时原样带回
        LoginUserInfo userInfo = SqlManagerLoginUserInfo.getLoginUserInfo();
        info.setFid(AppManager.getUserId());
        info.setFname(userInfo.getFname());
        info.setFsex(userInfo.getFsex());
        info.setFbdate(userInfo.getFbdate());
        info.setFbodyWaist(userInfo.getFbodyWaist());
        info.setFbodyHeight(userInfo.getFbodyHeight());
        info.setFbodyWeight(userInfo.getFbodyWeight());
        et_name.setText(info.getFname());
        // A stored sex other than "1" or "2" leaves both buttons unchecked, while info still holds
        // that value.
        if ("2".equals(info.getFsex())) {
            group_sex.check(R.id.rb_guide_female);
        } else if ("1".equals(info.getFsex())) {
            group_sex.check(R.id.rb_guide_male);
        }
        et_birthday.setText(info.getFbdate());
        showBody();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
            case R.id.btn_skip:
                finish();
                break;
            case R.id.layout_birthday:
                // The picker opens at the saved birth date, or at today when none is set.
                datePicker.show(StringUtils.isTrimEmpty(info.getFbdate()) ? today() : info.getFbdate());
                break;
            case R.id.layout_waistline:
                pickWaistline();
                break;
            case R.id.layout_height_weight:
                pickHeightWeight();
                break;
            case R.id.btn_next:
                save();
                break;
        }
    }

    private void pickWaistline() {
        NumberPicker picker = new NumberPicker(this);
        picker.setTitleText(getString(R.string.guide_page_waistline));
        // Waist choices run from 33 to 166 in steps of 1; a missing or unparsable stored waist
        // starts the picker at 80.
        picker.setRange(33, 166, 1);
        picker.setSelectedItem(toInt(info.getFbodyWaist(), 80));
        picker.setLabel(getString(R.string.guide_page_unit_cm));
        picker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
            @Override
            public void onNumberPicked(int index, Number item) {
                info.setFbodyWaist(String.valueOf(item.intValue()));
                showBody();
            }
        });
        picker.show();
    }

    private void pickHeightWeight() {
        List<String> heights = new ArrayList<>();
        // Both lists have 121 entries: heights 100 to 220 and weights 30 to 150.
        for (int i = HEIGHT_MIN; i <= HEIGHT_MAX; i++) {
            heights.add(String.valueOf(i));
        }
        List<String> weights = new ArrayList<>();
        for (int i = WEIGHT_MIN; i <= WEIGHT_MAX; i++) {
            weights.add(String.valueOf(i));
        }
        DoublePicker picker = new DoublePicker(this, heights, weights);
        picker.setFirstLabel(null, getString(R.string.guide_page_unit_cm));
        picker.setSecondLabel(null, getString(R.string.guide_page_unit_kg));
        // Stored values are turned into list indexes. For example, "172.5" becomes 172 and index
        // 72, "250" is clamped to 220 and gives index 120, and an empty height falls back to 165,
        // which gives index 65.
        picker.setSelectedIndex(clamp(toInt(info.getFbodyHeight(), 165), HEIGHT_MIN, HEIGHT_MAX) - HEIGHT_MIN,
                clamp(toInt(info.getFbodyWeight(), 60), WEIGHT_MIN, WEIGHT_MAX) - WEIGHT_MIN);
        picker.setOnPickListener(new DoublePicker.OnPickListener() {
            @Override
            public void onPicked(int selectedFirstIndex, int selectedSecondIndex) {
                // Reverses the index mapping: index 72 gives height "172".
                info.setFbodyHeight(String.valueOf(HEIGHT_MIN + selectedFirstIndex));
                info.setFbodyWeight(String.valueOf(WEIGHT_MIN + selectedSecondIndex));
                showBody();
            }
        });
        picker.show();
    }

    private void showBody() {
        tv_waistline.setText(StringUtils.isTrimEmpty(info.getFbodyWaist()) ? ""
                : info.getFbodyWaist() + getString(R.string.guide_page_unit_cm));
        // The height-and-weight text is only changed when both values are present; otherwise it
        // keeps whatever it showed before.
        if (!StringUtils.isTrimEmpty(info.getFbodyHeight()) && !StringUtils.isTrimEmpty(info.getFbodyWeight())) {
            tv_height_weight.setText(getString(R.string.guide_page_height_weight_value, info.getFbodyHeight(), info.getFbodyWeight()));
        }
    }

    /**
     * 姓名、性别、出生日期必填
     */
    private void save() {
        // The trimmed name is written back into info before checking, so the checked value is the
        // one that gets sent.
        info.setFname(et_name.getText().toString().trim());
        if (StringUtils.isTrimEmpty(info.getFname())) {
            ToastSimple.show(this, R.string.guide_page_need_name);
            return;
        }
        if (StringUtils.isTrimEmpty(info.getFsex())) {
            ToastSimple.show(this, R.string.guide_page_need_sex);
            return;
        }
        if (StringUtils.isTrimEmpty(info.getFbdate())) {
            ToastSimple.show(this, R.string.guide_page_need_birthday);
            return;
        }
        OnSuccessAndFaultListener<BaseResultBean> listener = new OnSuccessAndFaultListener<BaseResultBean>() {
            @Override
            public void onSuccess(BaseResultBean result) {
                // A reply code other than 1 shows the server's message and leaves the page open so
                // the user can try again.
                if (result.code != 1) {
                    ToastSimple.show(DrpApplication.getInstance(), result.desc);
                    return;
                }
                // Copies the saved fields into the local login record, so later screens that read
                // it see the new profile without logging in again.
                LoginUserInfo userInfo = SqlManagerLoginUserInfo.getLoginUserInfo();
                userInfo.setFname(info.getFname());
                userInfo.setFsex(info.getFsex());
                userInfo.setFbdate(info.getFbdate());
                userInfo.setFbodyWaist(info.getFbodyWaist());
                userInfo.setFbodyHeight(info.getFbodyHeight());
                userInfo.setFbodyWeight(info.getFbodyWeight());
                SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(userInfo);
                finish();
            }
        };
        try {
            // If java2Map throws, the save request is never made; the user gets no message and the
            // page stays open.
            LoginServiceApi.doSavePersonalInfo(new OnSuccessAndFaultSub<BaseResultBean>(listener, this), MapBeanConvertUtil.java2Map(info));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private static String today() {
        // Produces the current date as yyyy-MM-dd, the same format the picker bounds and stored
        // birth dates use.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * Parses as a double and truncates, so "172.9" gives 172; null, empty or non-numeric text
     * throws inside parseDouble and returns def.
     */
    private static int toInt(String value, int def) {
        try {
            return (int) Double.parseDouble(value);
        } catch (Exception e) {
            return def;
        }
    }

    private static int clamp(int value, int min, int max) {
        // Limits value to the range min to max, both included; for example clamp(250, 100, 220) is
        // 220 and clamp(90, 100, 220) is 100.
        return Math.max(min, Math.min(max, value));
    }
}
