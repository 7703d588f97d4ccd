/*
 * A form screen for adding a family member as a sign-up patient, optionally prefilled from intent
 * extras. Typing a valid mobile number triggers a lookup. An existing patient record fills the
 * form and skips the SMS code, while an unknown number shows the code row and sets isNeed. Sending
 * a code requires an image captcha first and starts a 60-second countdown on the send button.
 * Scanning a QR code fills either a device MAC field or a health card number. Saving copies every
 * field into the shared model, converts it to a map and posts it, closing the screen on result
 * code "1".
 */
package com.android.sqws.mvp.view.friend;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.app.AppManager;
import com.android.sqws.app.Constants;
import com.android.sqws.app.DrpApplication;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.http.api.FriendServiceApi;
import com.android.sqws.http.api.LoginServiceApi;
import com.android.sqws.http.base.OnSuccessAndFaultListener;
import com.android.sqws.http.base.OnSuccessAndFaultSub;
import com.android.sqws.mvp.model.AddSignPatientModel;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.SpinnerItem;
import com.android.sqws.mvp.model.UserEquipmentBind;
import com.android.sqws.mvp.model.UserModel.UserModel;
import com.android.sqws.mvp.model.UserModel.UserPatientInfo;
import com.android.sqws.utils.EncryptDES;
import com.android.sqws.utils.MapBeanConvertUtil;
import com.android.sqws.utils.MyCountDownTimer;
import com.android.sqws.utils.NumUtil;
import com.android.sqws.utils.SelfDefinedUtil;
import com.android.sqws.utils.ToastSimple;
import com.android.sqws.widget.datepicker.CustomDatePicker;
import com.android.sqws.widget.nicespinner.NiceSpinner;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.zxing.activity.CaptureActivity;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

public class AddFamilyActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.sex_choice)
    RadioGroup sex_choice;
    @BindView(R.id.layout_start_date)
    LinearLayout layout_start_date;
    @BindView(R.id.patient_start_time)
    TextView patient_start_time;
    @BindView(R.id.layout_rondom)
    LinearLayout layout_rondom;
    @BindView(R.id.layout_scan_card)
    LinearLayout layout_scan_card;
    @BindView(R.id.btn_save)
    Button btn_save;
    @BindView(R.id.btn_getRondom)
    Button btn_getRondom;
    @BindView(R.id.man)
    RadioButton r_man;
    @BindView(R.id.woman)
    RadioButton r_woman;
    @BindView(R.id.patient_name)
    EditText patient_name;
    @BindView(R.id.patient_age)
    TextView patient_age;
    @BindView(R.id.patient_addr)
    EditText patient_addr;
    @BindView(R.id.patient_device_number)
    EditText patient_device_number;
    @BindView(R.id.patient_device_number2)
    EditText patient_device_number2;
    @BindView(R.id.patient_device_number3)
    EditText patient_device_number3;
    @BindView(R.id.layout_scan)
    LinearLayout layout_scan;
    @BindView(R.id.patient_id_number)
    EditText patient_id_number;
    @BindView(R.id.patient_phone_number)
    EditText patient_phone_number;
    @BindView(R.id.health_card_number)
    EditText health_card_number;
    @BindView(R.id.et_setRondom)
    EditText et_setRondom;
    @BindView(R.id.patient_qinshu_name)
    EditText patient_qinshu_name;
    @BindView(R.id.patient_qinshu_phone_number)
    EditText patient_qinshu_phone_number;
    @BindView(R.id.patient_qinshu_rela)
    NiceSpinner patient_qinshu_rela;
    @BindView(R.id.layout_qinshu)
    LinearLayout layout_qinshu;
    @BindView(R.id.layout_sign)
    LinearLayout layout_sign;
    @BindView(R.id.et_verify)
    EditText et_verify;
    @BindView(R.id.iv_verify)
    ImageView iv_verify;
    /**
     * Created in initData with a 60000 ms span and 1000 ms tick bound to btn_getRondom, recreated
     * on click if null, and cancelled and reset when the send-code response has code "0".
     */
    private MyCountDownTimer myCountDownTimer;
    /**
     * Static reference set in initWidget and used as the context for toasts, permission checks,
     * the scanner intent and the captcha request; onDestroy clears it only if it still points at
     * the instance being destroyed.
     */
    private static AddFamilyActivity activityUI;
    private CustomDatePicker customDatePicker;
    private CustomDatePicker birthDatePicker;
    /**
     * Filled in initWidget with id/label pairs and attached to the relation spinner.
     */
    private List<SpinnerItem> lt_type_qinshu_rela =null;

    private static Handler handler = new Handler();

    /**
     * Set to true when the phone lookup finds no patient info, returns a non-"1" code or throws,
     * and set to false when an existing patient prefilled the form.
     */
    private boolean isNeed=false;//保存时是否需要短信验证码

    @Override
    protected int getContentView() {
        return R.layout.activity_patient_add;
    }
    /**
     * 日期选择目标：1 出生日期 2 开始日期
     */
    private int intDate=0;
    /**
     * One model instance is reused for the whole screen: the radio listener sets Fsex, the phone
     * lookup sets Fgroup, and saveSignPatient copies the remaining fields into it just before each
     * save.
     */
    private AddSignPatientModel model =new  AddSignPatientModel();
    @Override
    protected void initWidget() {
        super.initWidget();
        // Must be assigned before any click handler or callback that uses activityUI as its
        // context can run.
        activityUI=this;
        View decor = this.getWindow().getDecorView();
        // Combining the two flags lets content draw under the status bar and switches the status
        // bar icons to the dark variant.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        //状态栏颜色改为白色
        iv_back.setOnClickListener(this);

        layout_start_date.setOnClickListener(this);
        patient_age.setOnClickListener(this);
        btn_getRondom.setOnClickListener(this);

        btn_save.setOnClickListener(this);
        layout_scan.setOnClickListener(this);
        layout_scan_card.setOnClickListener(this);
        iv_verify.setOnClickListener(this);
        patient_phone_number.setInputType(EditorInfo.TYPE_CLASS_PHONE);

        lt_type_qinshu_rela = new ArrayList<>();
        // The item count comes from relation_arry_id and the loop indexes relation_arry with the
        // same i. Both arrays must therefore have equal length and matching order, or get(i)
        // throws IndexOutOfBoundsException.
        int index_rela = Arrays.asList(getResources().getStringArray(R.array.relation_arry_id)).size();
        for (int i = 0; i < index_rela; i++) {
            lt_type_qinshu_rela.add(new SpinnerItem(Arrays.asList(getResources().getStringArray(R.array.relation_arry_id)).get(i),
                    Arrays.asList(getResources().getStringArray(R.array.relation_arry)).get(i)));
        }
        patient_qinshu_rela.attachDataSource(lt_type_qinshu_rela);

        patient_qinshu_rela.setBackground(getResources().getDrawable(R.mipmap.btn_blue_white));


        // Both date fields start out as today's date in yyyy-MM-dd form, and the same string caps
        // the range of both pickers.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String now = sdf.format(new Date());
        patient_age.setText(now);
        patient_start_time.setText(now);

        // The shared picker writes only the part before the first space of the chosen time, the
        // yyyy-MM-dd date. It picks the target field from intDate as it stands when the callback
        // fires: 1 for the birth date, 2 for the start date.
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间

                if(intDate==1){
                    patient_age.setText(time.split(" ")[0]);
                }else if(intDate==2){
                    patient_start_time.setText(time.split(" ")[0]);
                }

            }
        }, "2018-08-08", now);
        customDatePicker.showSpecificTime(true); // 显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动
        customDatePicker.showSpecificTime(false); // 不显示时和分

        // The birth date field has its own picker that reaches back far enough for adults.
        birthDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // Always writes to the birth date field regardless of intDate, taking the date
                // part before the first space.
                patient_age.setText(time.split(" ")[0]);
            }
        }, "1900-01-01", now);
        birthDatePicker.setIsLoop(true);
        birthDatePicker.showSpecificTime(false);

        // Attaches the phone watcher so that every edit producing a valid mobile number starts a
        // server lookup.
        setButtonLoginEnable(patient_phone_number, "phone");
        setButtonLoginEnable(et_setRondom, "code");

        // Maps the radio choice to Fsex "1" or "2". Programmatic setChecked calls in initData and
        // the lookup callback also fire this listener, so prefilled sex reaches the model too.
        sex_choice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.man) {
                    model.setFsex("1");
                } else if (checkedId == R.id.woman) {
                    model.setFsex("2");
                }
            }
        });

        // Keeps the birth date in step with a typed ID number.
        patient_id_number.addTextChangedListener(textIdcdWatcher);

    }

    /**
     * After each edit, a non-blank value that passes the 15- or 18-digit ID check has its birthday
     * extracted and written into patient_age. This overrides whatever the birth date picker set
     * earlier.
     */
    private TextWatcher textIdcdWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        @Override
        public void afterTextChanged(Editable s) {

            String idcdNumberStr = patient_id_number.getText().toString();

            if (!StringUtils.isTrimEmpty(idcdNumberStr)) {
                if (RegexUtils.isIDCard15(idcdNumberStr) || RegexUtils.isIDCard18(idcdNumberStr)) {
                    //验证身份证

                    String birthDay = SelfDefinedUtil.getBirthdayByIdCard(idcdNumberStr);
                    patient_age.setText(birthDay);


                }
            }

        }
    };

    @Override
    protected void initData() {
        super.initData();

        Intent obj_intent = getIntent();//得到当前数据源

        UserPatientInfo patientInfo = (UserPatientInfo) obj_intent.getSerializableExtra("patientInfo");
        List<UserEquipmentBind> equBind = (List<UserEquipmentBind>) obj_intent.getSerializableExtra("equBind");

        if (patientInfo != null) {

            patient_phone_number.setText(patientInfo.getFaccount());//phone
            patient_name.setText(patientInfo.getFname());
            // Sex "2" checks the woman button; anything else, including empty or null, checks the
            // man button.
            if (!StringUtils.isTrimEmpty(patientInfo.getFsex()) && "2".equals(patientInfo.getFsex())) {
                r_woman.setChecked(true);
            } else {
                r_man.setChecked(true);
            }
            patient_id_number.setText(patientInfo.getFidcd());
            patient_age.setText(patientInfo.getFbdate());


            patient_addr.setText(patientInfo.getFaddress());
            patient_qinshu_name.setText(patientInfo.getFrelaName());
            patient_qinshu_phone_number.setText(patientInfo.getFrelaPhone());

            // A numeric relation type is a 1-based spinner index, so "3" selects index 2; a
            // non-numeric value is shown as raw spinner text instead.
            if (!StringUtils.isTrimEmpty(patientInfo.getFrelaType()) && NumUtil.isNum(patientInfo.getFrelaType())) {
                patient_qinshu_rela.setSelectedIndex(Integer.parseInt(patientInfo.getFrelaType()) - 1);
            } else {
                patient_qinshu_rela.setText(patientInfo.getFrelaType());
            }


            // Routes each bound device's serial by type: "01" to patient_device_number3, "02" and
            // "03" to patient_device_number2, "04" to patient_device_number. Other types are
            // ignored, and a later entry routed to the same field overwrites an earlier one.
            if (equBind != null && equBind.size() > 0) {
                for (UserEquipmentBind equipmentBind : equBind) {

                    if ("01".equals(equipmentBind.getFEQU_TYPE())) {
                        patient_device_number3.setText(equipmentBind.getFSN());
                    } else if ("02".equals(equipmentBind.getFEQU_TYPE())) {
                        patient_device_number2.setText(equipmentBind.getFSN());
                    } else if ("03".equals(equipmentBind.getFEQU_TYPE())) {
                        patient_device_number2.setText(equipmentBind.getFSN());
                    } else if ("04".equals(equipmentBind.getFEQU_TYPE())) {
                        patient_device_number.setText(equipmentBind.getFSN());
                    }
                }
            }

        }

        myCountDownTimer = new MyCountDownTimer(60000, 1000, btn_getRondom, R.color.transparent, R.color.transparent);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_start_date:
                // intDate is set before show so the shared picker's callback writes to the start
                // date field.
                intDate = 2;
                customDatePicker.show(patient_start_time.getText().toString());
                break;
            case R.id.patient_age:
                intDate = 1;
                // The birth date field opens its own picker, which reaches back to 1900; intDate
                // is still set to 1 for the shared picker's callback.
                birthDatePicker.show(patient_age.getText().toString());
                break;
            case R.id.btn_getRondom:
                // A captcha must be entered before a code can be sent. If it is blank, the captcha
                // widgets are revealed, a fresh image is requested and the method returns without
                // starting the timer or sending anything.
                String verifyCode = et_verify.getText().toString();
                if (StringUtils.isTrimEmpty(verifyCode)) {
                    iv_verify.setVisibility(View.VISIBLE);
                    et_verify.setVisibility(View.VISIBLE);
                    imgVerify(null);
                    ToastSimple.show(activityUI, R.string.login_label_img_verify);
                    return;
                }

                // Uses the project's own checkMobile, not the imported library RegexUtils, so this
                // matches the rule the phone watcher applies.
                if (StringUtils.isTrimEmpty(patient_phone_number.getText().toString()) || !com.android.sqws.utils.RegexUtils.checkMobile(patient_phone_number.getText().toString())) {
                    ToastSimple.show(DrpApplication.getInstance(), R.string.label_patient_prompt_41);
                    break;
                }
                if (myCountDownTimer == null) {
                    myCountDownTimer = new MyCountDownTimer(60000, 1000, btn_getRondom, R.color.transparent, R.color.transparent);
                }
                // The countdown starts before the request goes out; only a response with code "0"
                // stops and resets it early.
                myCountDownTimer.start();
                doSendVerifyCodePatient(patient_phone_number.getText().toString(), verifyCode);

                break;
            case R.id.btn_save:
                saveSignPatient();
                break;

            case R.id.layout_scan_card:
            case R.id.layout_scan:

                // Without camera permission the method requests it under code 60 and returns;
                // onRequestPermissionsResult then opens the scanner if the permission is granted.
                if (ContextCompat.checkSelfPermission(activityUI,
                        Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {

                    // 申请一个（或多个）权限，并提供用于回调返回的获取码（用户定义）
                    ActivityCompat.requestPermissions(activityUI,
                            new String[]{Manifest.permission.CAMERA},
                            60);
                    return;
                }
                Intent intent = new Intent(activityUI, CaptureActivity.class);
                // 请求扫码
                startActivityForResult(intent, 11002);
                break;
            case R.id.iv_verify:
                imgVerify(null);
                break;
            default:
                break;
        }
    }

    /**
     * 输入框监听
     */
    private void setButtonLoginEnable(final EditText editText, final String type) {

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Runs on every change, so each edit that leaves a valid number sends another
                // lookup request.
                if ("phone".equals(type)) {
                    if (com.android.sqws.utils.RegexUtils.checkMobile(s.toString())) {
                        getSignPatientByPhone(s.toString());
                    }
                } else if ("code".equals(type)) {
                    if (s.toString().length() >= 6) {
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 保存签约对象
     */
    private void saveSignPatient() {
        try {
            if (StringUtils.isTrimEmpty(patient_phone_number.getText().toString())) {
                ToastSimple.show(DrpApplication.getInstance(), R.string.label_patient_prompt_41);
                return;
            }
            if (StringUtils.isTrimEmpty(patient_name.getText().toString())) {
                ToastSimple.show(DrpApplication.getInstance(), R.string.label_patient_prompt_44);
                return;
            }else if(model == null) {
                return;
            }
            model.setFaccount( patient_phone_number.getText().toString());
            model.setFname( patient_name.getText().toString());
            model.setFidcd( patient_id_number.getText().toString());
            model.setFbdate( patient_age.getText().toString());
            model.setFaddress(patient_addr.getText().toString());
            model.setFssbm4(patient_device_number.getText().toString());
            model.setFssbm2(patient_device_number2.getText().toString());
            model.setFssbm3(patient_device_number3.getText().toString());
            model.setFrelaName(patient_qinshu_name.getText().toString());
            model.setFrelaPhone(patient_qinshu_phone_number.getText().toString());
            // Stores the selected item's id value from relation_arry_id rather than its visible
            // label.
            model.setFrelaType(patient_qinshu_rela.getItemValueId());

            // The model has already been updated by this point, so a missing code returns with the
            // new values kept in the model but nothing sent.
            if(isNeed && StringUtils.isTrimEmpty(et_setRondom.getText().toString())){
                ToastSimple.show(DrpApplication.getInstance(), R.string.label_patient_prompt_40);
                return;
            }
            // The code is sent even when empty if no verification was required.
            model.setVerCode(et_setRondom.getText().toString());
            // The signed-in user is recorded as the sender of the new family member.
            model.setSendPatientID(AppManager.getUserId());


            OnSuccessAndFaultListener mListener = new OnSuccessAndFaultListener<BaseResultBean>() {
                @Override
                public void onSuccess(BaseResultBean resultBean) {
                    // Appending "" turns code into a string, so the comparison works whether code
                    // is a number or a string.
                    if ("1".equals(resultBean.code + "")) {
                        //签约成功
                        ToastSimple.show(DrpApplication.getInstance(), resultBean.desc);
                        finish();
                    } else {
                        ToastSimple.show(DrpApplication.getInstance(), resultBean.desc);
                    }
                }
            };
            // java2Map turns the model's properties into the request parameters.
            FriendServiceApi.doSaveFamilyPatient(new OnSuccessAndFaultSub(mListener, this),
                    MapBeanConvertUtil.java2Map(model));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 发送验证码
     */
    private void doSendVerifyCodePatient(String fphone,String verifyCode) {

        try {
            OnSuccessAndFaultListener mListener = new OnSuccessAndFaultListener<BaseResultBean>() {
                @Override
                public void onSuccess(BaseResultBean resultBean) {

                    if ("1".equals(resultBean.code + "")) {
                        ToastSimple.show(DrpApplication.getInstance(), R.string.label_patient_prompt_39);
                    } else {
                        ToastSimple.show(DrpApplication.getInstance(), resultBean.desc);
                    }

                    if ("0".equals(resultBean.code + "")) {

                        imgVerify(null);
                        myCountDownTimer.cancel();
                        myCountDownTimer.reSet();
                    }
                }
            };
            LoginServiceApi.doSendVerifyCode(new OnSuccessAndFaultSub(mListener, this), fphone,verifyCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 根据手机号获取用户信息
     *
     * @param fphone 电话号码
     */
    private void getSignPatientByPhone(String fphone) {

        try {

            OnSuccessAndFaultListener mListener = new OnSuccessAndFaultListener<BaseResultBean<UserModel>>() {
                @Override
                public void onSuccess(BaseResultBean<UserModel> resultBean) {
                    if ("1".equals(resultBean.code + "")) {
                        UserModel userModel = resultBean.entity;

                        // A number that belongs to the signed-in account only shows a toast.
                        // Nothing is filled, and isNeed and the code row keep their previous
                        // state.
                        if (userModel.getAccount() != null && AppManager.getUserAccount().equals(userModel.getAccount().getFaccount())) {
                            ToastSimple.show(DrpApplication.getInstance(), R.string.label_patient_prompt_33);
                            return;
                        }
                        if (userModel.getPatientInfo() != null) {

                            UserPatientInfo patientInfo = userModel.getPatientInfo();
                            patient_name.setText(patientInfo.getFname());
                            if (!StringUtils.isTrimEmpty(patientInfo.getFsex()) && "2".equals(patientInfo.getFsex())) {
                                r_woman.setChecked(true);
                                // Fgroup mirrors the prefilled sex, "2" for woman and "1"
                                // otherwise.
                                model.setFgroup("2");
                            } else {
                                r_man.setChecked(true);
                                model.setFgroup("1");
                            }
                            patient_id_number.setText(patientInfo.getFidcd());

                            // Keeps only the date part of a timestamp, so "yyyy-MM-dd HH:mm:ss"
                            // becomes "yyyy-MM-dd"; a blank value is written as is.
                            if (!StringUtils.isTrimEmpty(patientInfo.getFbdate()) && patientInfo.getFbdate().split(" ").length > 0) {
                                patient_age.setText(patientInfo.getFbdate().split(" ")[0]);
                            } else {
                                patient_age.setText(patientInfo.getFbdate());
                            }

                            patient_addr.setText(patientInfo.getFaddress());
                            patient_qinshu_name.setText(patientInfo.getFrelaName());
                            patient_qinshu_phone_number.setText(patientInfo.getFrelaPhone());

                            // Same 1-based index rule as initData, but a non-numeric relation type
                            // here leaves the spinner unchanged.
                            if (!StringUtils.isTrimEmpty(patientInfo.getFrelaType()) && NumUtil.isNumber(patientInfo.getFrelaType())) {
                                patient_qinshu_rela.setSelectedIndex(Integer.parseInt(patientInfo.getFrelaType()) - 1);
                            }
                            layout_rondom.setVisibility(View.GONE);
                            isNeed=false;
                        } else {
                            layout_rondom.setVisibility(View.VISIBLE);
                            isNeed=true;
                            ToastSimple.show(DrpApplication.getInstance(),R.string.label_scan_3);
                        }

                    } else {
                        // Any non-"1" lookup result also requires the SMS code and shows the
                        // server's desc.
                        layout_rondom.setVisibility(View.VISIBLE);
                        isNeed=true;
                        ToastSimple.show(DrpApplication.getInstance(), resultBean.desc);
                    }
                }
            };
            FriendServiceApi.doGetUserModelByFaccount(new OnSuccessAndFaultSub(mListener, this), fphone);
        } catch (Exception e) {
            e.printStackTrace();
            // An exception while issuing the lookup falls back to requiring verification.
            layout_rondom.setVisibility(View.VISIBLE);
            isNeed=true;
        }
    }
    /**
     * 权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (60 == requestCode) {
            if (permissions != null && permissions.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    if (permissions[i].equals(Manifest.permission.CAMERA) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(activityUI, CaptureActivity.class);
                        startActivityForResult(intent, 11002);
                    }
                }
            }
        }
    }
    /**
     * 获取Activity返回数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11002 && resultCode == RESULT_OK) {
            String scanResult = data.getExtras().getString("qr_scan_result");

            if (StringUtils.isTrimEmpty(scanResult)) {
                ToastSimple.show(activityUI, activityUI.getString(R.string.label_scan_1));
                return;
            }
            // Text containing "mac=" has newlines and the prefix stripped, then the first 12
            // characters are grouped in pairs with colons: "mac=AABBCCDDEEFF" becomes
            // "AA:BB:CC:DD:EE:FF". Fewer than 12 characters throws inside substring; the exception
            // is printed and the field is left unchanged.
            if (scanResult.contains("mac=")) {
                scanResult = (scanResult.replace("\n", ""));

                try {
                    scanResult = (scanResult.replace("mac=", ""));
                    scanResult = (scanResult.substring(0, 2) + ":" + scanResult.substring(2, 4) + ":" + scanResult.substring(4, 6) + ":" + scanResult.substring(6, 8) + ":" + scanResult.substring(8, 10) + ":" + scanResult.substring(10, 12));

                    patient_device_number.setText(scanResult);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Any other scan is decoded with EncryptDES and shown as the health card number;
                // decoding failures are printed and leave the field unchanged.
                try {
                    scanResult = (EncryptDES.decode(scanResult));
                    health_card_number.setText(scanResult);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check keeps a newer instance's reference from being cleared by an older
        // instance being destroyed.
        if (activityUI == this) {
            activityUI = null;
        }
    }

    /**
     * Holds the latest captcha image decoded in the network callback until the UI thread shows it.
     */
    Bitmap bitmap = null;

    /**
     * 获取图片验证码信息
     */
    private void imgVerify(String fphone) {

        try {
            OnSuccessAndFaultListener subscriberOnNextListener = new OnSuccessAndFaultListener<ResponseBody>() {

                @Override
                public void onSuccess(ResponseBody value) {
                    try {
                        // bytes() reads the whole response body into memory; an IOException is
                        // printed and the old image stays.
                        byte[] data = value.bytes();
                        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

                        // The view is updated through runOnUiThread so the ImageView is touched
                        // only on the main thread, whichever thread delivers the callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                iv_verify.setImageBitmap(bitmap);
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            };

            LoginServiceApi.imgVerify(new OnSuccessAndFaultSub(subscriberOnNextListener, activityUI, false), Constants.forg_code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
