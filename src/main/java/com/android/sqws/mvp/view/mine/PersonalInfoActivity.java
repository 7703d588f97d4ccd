/*
 * Shows the logged-in user's profile and lets them edit and save it, and change their avatar.
 * initWidget reads the cached LoginUserInfo record and wires the click listeners. initData copies
 * that record and AppManager values into paired display/edit views and into the PersonalInfoModel
 * info, which the pickers, the sex radio group and the ID-number listeners then update during
 * editing. The flag field switches between display mode (0) and edit mode (1): the header button
 * enters edit mode and, once there, calls savePersonalInfo, which validates, posts info and on
 * success writes it back to the cache. A picked avatar is shown with Glide and uploaded by
 * uploadPhote.
 */
package com.android.sqws.mvp.view.mine;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.app.AppManager;
import com.android.sqws.app.DrpApplication;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.http.api.LoginServiceApi;
import com.android.sqws.http.api.PersonalInfoServiceApi;
import com.android.sqws.http.base.OnSuccessAndFaultListener;
import com.android.sqws.http.base.OnSuccessAndFaultSub;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.DataBase.LoginUserInfo;
import com.android.sqws.mvp.model.PersonalInfoModel;
import com.android.sqws.mvp.view.web.SingleWebHtmlActivity;
import com.android.sqws.utils.CommonUtils;
import com.android.sqws.utils.DateUtil;
import com.android.sqws.utils.DensityUtil;
import com.android.sqws.utils.MapBeanConvertUtil;
import com.android.sqws.utils.SelfDefinedUtil;
import com.android.sqws.utils.ToastSimple;
import com.android.sqws.widget.androidpicker.wheelpicker.picker.NumberPicker;
import com.android.sqws.widget.androidpicker.wheelpicker.picker.OptionPicker;
import com.android.sqws.widget.datepicker.CustomDatePicker;
import com.android.sqws.widget.dialog.ConformDialog;
import com.android.sqws.widget.popupwindow.TakePhotoPopupWindow;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Log tag used by the crop-intent builders.
     */
    private static String TAG = "PersonalInfoActivity";
    /**
     * Reference to this instance, set in initWidget and used as the context for
     * dialogs and pickers.
     */
    private PersonalInfoActivity activityUI;
    /**
     * Locally cached record of the signed-in user, read in initWidget; initData, setViewDisplay
     * and setViewEdit dereference it without a null check, and the save and upload callbacks write
     * changes back into it before persisting it.
     */
    private LoginUserInfo loginUserInfo;
    @BindView(R.id.btn_back)
    LinearLayout btn_back;
    @BindView(R.id.iv_more)
    TextView tv_more;
    @BindView(R.id.image_user_bg)
    CircleImageView image_user_bg;
    /**
     * Popup whose buttons are handled by itemsOnClick, which dismisses it and restores the window
     * alpha before acting.
     */
    private TakePhotoPopupWindow takePhotoPopupWindow;
    /**
     * Output URI of the system crop intent, set by both CutForPhoto and CutForCamera to the same
     * cutcamera.png file.
     */
    private Uri mCutUri;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.lv_personal_avatar)
    LinearLayout lv_personal_avatar;
    @BindView(R.id.lv_personal_name)
    LinearLayout lv_personal_name;
    @BindView(R.id.lv_personal_sex)
    LinearLayout lv_personal_sex;
    @BindView(R.id.lv_personal_qrcode)
    LinearLayout lv_personal_qrcode;
    @BindView(R.id.lv_personal_phone)
    LinearLayout lv_personal_phone;
    @BindView(R.id.lv_personal_weixin)
    LinearLayout lv_personal_weixin;
    @BindView(R.id.layout_base_info)
    LinearLayout layout_base_info;
    @BindView(R.id.iv_name)
    ImageView iv_name;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.iv_sex)
    ImageView iv_sex;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.iv_qr_code)
    ImageView iv_qr_code;
    @BindView(R.id.tv_necessary_idcd)
    TextView tv_necessary_idcd;
    @BindView(R.id.iv_idcd)
    ImageView iv_idcd;
    @BindView(R.id.tv_idcd)
    TextView tv_idcd;
    @BindView(R.id.et_idcd)
    EditText et_idcd;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.et_address)
    EditText et_address;
    @BindView(R.id.iv_address)
    ImageView iv_address;
    @BindView(R.id.tv_relatives_name)
    TextView tv_relatives_name;
    @BindView(R.id.et_relatives_name)
    EditText et_relatives_name;
    @BindView(R.id.iv_relatives_name)
    ImageView iv_relatives_name;
    @BindView(R.id.tv_relatives_phone)
    TextView tv_relatives_phone;
    @BindView(R.id.et_relatives_phone)
    EditText et_relatives_phone;
    @BindView(R.id.iv_relatives_phone)
    ImageView iv_relatives_phone;
    @BindView(R.id.lv_relation_type)
    LinearLayout lv_relation_type;
    @BindView(R.id.tv_relation_type)
    TextView tv_relation_type;
    @BindView(R.id.et_relation_type)
    TextView et_relation_type;
    @BindView(R.id.iv_relation_type)
    ImageView iv_relation_type;
    @BindView(R.id.layout_bdate)
    LinearLayout layout_bdate;
    @BindView(R.id.tv_bdate)
    TextView tv_bdate;
    @BindView(R.id.et_bdate)
    TextView et_bdate;
    @BindView(R.id.iv_bdate)
    ImageView iv_bdate;
    @BindView(R.id.iv_base_info)
    ImageView iv_base_info;
    @BindView(R.id.lv_height)
    LinearLayout lv_height;
    @BindView(R.id.tv_height)
    TextView tv_height;
    @BindView(R.id.tv_necessary_height)
    TextView tv_necessary_height;
    @BindView(R.id.et_height)
    TextView et_height;
    @BindView(R.id.iv_height)
    ImageView iv_height;
    @BindView(R.id.lv_weight)
    LinearLayout lv_weight;
    @BindView(R.id.tv_weight)
    TextView tv_weight;
    @BindView(R.id.tv_necessary_weight)
    TextView tv_necessary_weight;
    @BindView(R.id.et_weight)
    TextView et_weight;
    @BindView(R.id.iv_weight)
    ImageView iv_weight;
    @BindView(R.id.lv_waistline)
    LinearLayout lv_waistline;
    @BindView(R.id.tv_waistline)
    TextView tv_waistline;
    @BindView(R.id.tv_necessary_waistline)
    TextView tv_necessary_waistline;
    @BindView(R.id.et_waistline)
    TextView et_waistline;
    @BindView(R.id.iv_waistline)
    ImageView iv_waistline;
    @BindView(R.id.lv_waistline_inch)
    LinearLayout lv_waistline_inch;
    @BindView(R.id.tv_waistline_inch)
    TextView tv_waistline_inch;
    @BindView(R.id.tv_necessary_waistline_inch)
    TextView tv_necessary_waistline_inch;
    @BindView(R.id.et_waistline_inch)
    TextView et_waistline_inch;
    @BindView(R.id.iv_waistline_inch)
    ImageView iv_waistline_inch;
    @BindView(R.id.lv_step_length)
    LinearLayout lv_step_length;
    @BindView(R.id.tv_step_length)
    TextView tv_step_length;
    @BindView(R.id.tv_necessary_step)
    TextView tv_necessary_step;
    @BindView(R.id.et_step_length)
    TextView et_step_length;
    @BindView(R.id.iv_step_length)
    ImageView iv_step_length;
    @BindView(R.id.radio_man)
    RadioButton radio_man;
    @BindView(R.id.radio_woman)
    RadioButton radio_woman;

    @BindView(R.id.sex_choice)
    RadioGroup sex_choice;

    @BindView(R.id.tv_bmi)
    TextView tv_bmi;
    @BindView(R.id.tv_bmi_detail)
    TextView tv_bmi_detail;

    /**
     * Edit-mode state: 0 while showing values, 1 while editing; the back button and back key test
     * flag % 2 == 0 to decide whether to finish at once or ask first.
     */
    private int flag = 0;
    /**
     * Set to 1 by setViewEdit together with expanding the base-info section.
     */
    private int flag2 = 1;
    /**
     * Model sent by savePersonalInfo; seeded from the cache in initData so unchanged fields are
     * sent too, and updated by the pickers, the date picker and the sex radio group.
     */
    private PersonalInfoModel info;
    /**
     * yyyy-MM-dd formatter in Locale.CHINA, used for the date picker's upper bound and start date
     * and to parse the birth date for the BMI page's age.
     */
    private SimpleDateFormat sdf;
    private CustomDatePicker customDatePicker;
    /**
     * Starting selections for the number pickers when the matching edit field is empty; the waist
     * default also seeds the waist-inch picker as 80 / 33.333333, about 2.4.
     */
    private static Long height = 160L;//默认身高
    private static Long weight = 60L;//默认体重
    private static Long waistline = 80L;//默认腰围
    private static Long step = 70L;//默认步长
    /**
     * Read from the launching intent; when true the required-field markers are shown and
     * savePersonalInfo insists on ID number, height, weight, waist and step.
     */
    private boolean is_bind_equip = false;//是否是绑定设备跳转过来
    /**
     * Reassigned with a fresh picker on each tap of a height, weight, waist, waist-inch or step
     * row.
     */
    NumberPicker picker;

    /**
     * Layout inflated for this screen.
     */
    @Override
    protected int getContentView() {
        return R.layout.activity_personal_info2;
    }

    /**
     * Grabs the views, loads the cached user and puts the screen into display mode: the title-bar
     * text button reads edit, and the picker rows are disabled until setViewEdit enables them.
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        activityUI = this;
        // Lets content draw under the status bar and uses dark status-bar icons.
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Must run before initData, which reads this record's fields directly.
        loginUserInfo = SqlManagerLoginUserInfo.getLoginUserInfo();

        tv_title.setText(R.string.personal_info);
        tv_more.setVisibility(View.VISIBLE);
        tv_more.setTextColor(getResources().getColor(R.color.app_main_color));
        tv_more.setText(R.string.btn_edit);
        btn_back.setOnClickListener(this);
        tv_more.setOnClickListener(this);

        lv_personal_avatar.setOnClickListener(this);
        lv_personal_name.setOnClickListener(this);
        lv_height.setOnClickListener(this);
        lv_weight.setOnClickListener(this);
        lv_waistline.setOnClickListener(this);
        lv_waistline_inch.setOnClickListener(this);
        lv_step_length.setOnClickListener(this);
        lv_personal_sex.setOnClickListener(this);
        lv_personal_qrcode.setOnClickListener(this);
        lv_personal_phone.setOnClickListener(this);
        lv_personal_weixin.setOnClickListener(this);
        layout_bdate.setOnClickListener(this);
        lv_relation_type.setOnClickListener(this);

        // Rows that open pickers start disabled so tapping them in display mode does nothing;
        // setViewDisplay disables them again after a successful save.
        layout_bdate.setEnabled(false);
        lv_height.setEnabled(false);
        lv_weight.setEnabled(false);
        lv_waistline.setEnabled(false);
        lv_waistline_inch.setEnabled(false);
        lv_step_length.setEnabled(false);
        lv_relation_type.setEnabled(false);

        tv_bmi_detail.setOnClickListener(this);
        // Underlines the BMI detail link text.
        tv_bmi_detail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        tv_bmi_detail.getPaint().setAntiAlias(true);//抗锯齿
    }

    /**
     * Fills every display and edit view from AppManager and the cached record, builds the date
     * picker and info, and attaches the sex, ID-number and BMI logic.
     */
    @Override
    protected void initData() {
        super.initData();
        loadImage(image_user_bg, AppManager.getFavatar(), R.mipmap.avater_user_p);
        tv_name.setText(AppManager.getUserName());
        et_name.setText(AppManager.getUserName());
        tv_idcd.setText(loginUserInfo.getFidcd());
        et_idcd.setText(loginUserInfo.getFidcd());
        et_idcd.addTextChangedListener(textIdcdWatcher);
        // Masks the account for display by keeping the first three characters and everything from
        // index 7: 13812345678 becomes 138****5678. The account must be at least 7 characters long
        // or substring throws.
        tv_phone.setText(AppManager.getUserAccount().substring(0, 3) + "****" + AppManager.getUserAccount().substring(7));
        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String now = sdf.format(new Date());
        if (!StringUtils.isTrimEmpty(loginUserInfo.getFbdate())) {
            tv_bdate.setText(loginUserInfo.getFbdate());
            et_bdate.setText(loginUserInfo.getFbdate());
        }
        // The handler keeps only the part before the first space, so a result like "1990-05-01
        // 00:00" becomes 1990-05-01 in both views and in info. info is assigned further down,
        // which is enough because the handler runs only when the user picks a date.
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                tv_bdate.setText(time.split(" ")[0]);
                et_bdate.setText(time.split(" ")[0]);
                info.setFbdate(et_bdate.getText().toString());
            }
        }, "1900-01-01", now);
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动

        // Seeding info from the cache means a save sends every field, not only the ones the user
        // touched.
        info = new PersonalInfoModel();
        info.setFid(AppManager.getUserId());
        info.setFname(AppManager.getUserName());
        info.setFsex(loginUserInfo.getFsex());
        info.setFidcd(loginUserInfo.getFidcd());
        info.setFbdate(loginUserInfo.getFbdate());
        info.setFbodyHeight(loginUserInfo.getFbodyHeight());
        info.setFbodyWeight(loginUserInfo.getFbodyWeight());
        info.setFbodyWaistline(loginUserInfo.getFbodyWaist());
        info.setFbodyStep(loginUserInfo.getFbodyStep());
        // Sex "2" picks label 23 and anything else label 22.
        tv_sex.setText(getString("2".equals(loginUserInfo.getFsex()) ? R.string.label_patient_prompt_23 : R.string.label_patient_prompt_22));
        // "2" checks the woman button and "1" the man button; any other stored value leaves both
        // unchecked but sets info's sex to "1", so a save sends "1".
        if ("2".equals(loginUserInfo.getFsex())) {
            radio_woman.setChecked(true);
        } else if ("1".equals(loginUserInfo.getFsex())) {
            radio_man.setChecked(true);
        } else
            info.setFsex("1");
        tv_height.setText(loginUserInfo.getFbodyHeight());
        et_height.setText(loginUserInfo.getFbodyHeight());
        tv_weight.setText(loginUserInfo.getFbodyWeight());
        et_weight.setText(loginUserInfo.getFbodyWeight());
        tv_step_length.setText(loginUserInfo.getFbodyStep());
        et_step_length.setText(loginUserInfo.getFbodyStep());

        tv_waistline.setText(loginUserInfo.getFbodyWaist());
        et_waistline.setText(loginUserInfo.getFbodyWaist());
        // Converts waist in cm to the smaller display unit by dividing by 33.333333, clamped to at
        // least 1.0. Example: 80 cm gives 2.4000 and DecimalFormat(".0") prints 2.4; 33 cm gives
        // 0.99, which is not above 1, so "1.0" is shown. The stored waist must be an integer
        // string or parseInt throws.
        if (!StringUtils.isTrimEmpty(info.getFbodyWaist())) {
            // 腰围厘米换算为尺，最小显示1.0
            int str = Integer.parseInt(info.getFbodyWaist().toString());
            if ((str / 33.333333f + 0) > 1) {
                tv_waistline_inch.setText(new DecimalFormat(".0").format(str / 33.333333f + 0));
                et_waistline_inch.setText(new DecimalFormat(".0").format(str / 33.333333f + 0));
            } else {
                tv_waistline_inch.setText("1.0");
                et_waistline_inch.setText("1.0");
            }
        } else {
            et_waistline_inch.setText(null);
        }
        // Keeps info's sex in step with the radio buttons: man writes "1", woman writes "2".
        sex_choice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio_man) {
                    info.setFsex("1");
                } else if (checkedId == R.id.radio_woman) {
                    info.setFsex("2");
                }
            }
        });

        // When the ID field loses focus with text in it, fills only the birth-date edit view from
        // the number; info's birth date is taken from that view later, when savePersonalInfo runs.
        et_idcd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                String fidcd = et_idcd.getText().toString();
                if (!hasFocus && !StringUtils.isTrimEmpty(fidcd)) {
                    String birth = CommonUtils.getBirthdayByIdCard(fidcd);
                    et_bdate.setText(birth);
                }
            }
        });
        // Bind-device entry shows the required-field markers; the matching checks are in
        // savePersonalInfo.
        is_bind_equip = getIntent().getBooleanExtra("is_bind_equip", false);
        if (is_bind_equip) {
            tv_necessary_idcd.setVisibility(View.VISIBLE);
            tv_necessary_height.setVisibility(View.VISIBLE);
            tv_necessary_weight.setVisibility(View.VISIBLE);
            tv_necessary_waistline.setVisibility(View.VISIBLE);
            tv_necessary_waistline_inch.setVisibility(View.VISIBLE);
            tv_necessary_step.setVisibility(View.VISIBLE);
        }
        // Initial BMI from the cached height and weight; calculateBMI returns an empty string when
        // either is blank.
        tv_bmi.setText(calculateBMI(et_height.getText().toString(), et_weight.getText().toString()));
    }

    @Override
    public void onClick(View v) {
        // Row taps in display mode do nothing for the picker rows because initWidget disabled
        // them; the avatar, QR card and BMI link respond in both modes.
        switch (v.getId()) {
            case R.id.btn_back:
                // In display mode the back button closes at once; in edit mode a yes/no dialog
                // asks before discarding unsaved edits.
                if (flag % 2 == 0) {
                    finish();
                } else {
                    ConformDialog.Builder builder = new ConformDialog.Builder(activityUI);
                    builder.setMessage(R.string.personal_data_label_59);
                    builder.setTitle(R.string.label_prompt);
                    builder.setPositiveButton(R.string.btn_yes,
                            new android.content.DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    PersonalInfoActivity.this.finish();
                                }
                            });
                    builder.setNegativeButton(R.string.btn_no,
                            new android.content.DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                }
                break;
            case R.id.iv_more:
                // In edit mode a tap saves, and flag returns to 0 only when the server accepts;
                // in display mode it sets 1 and switches to editing.
                if (flag == 1) {//保存个人基本信息
                    savePersonalInfo();
                } else {
                    flag = 1;
                    setViewEdit();
                }
                break;
            case R.id.lv_personal_avatar://上传头像
                showPop();
                break;
            case R.id.lv_personal_qrcode://二维码名片
                // Opens the QR card screen, passing the user's name and account.
                Intent intent = new Intent(PersonalInfoActivity.this, MyQrCodeCardActivity.class);
                intent.putExtra("user_name", AppManager.getUserName());
                intent.putExtra("user_account", AppManager.getUserAccount());
                startActivity(intent);
                break;
            case R.id.layout_bdate:
            case R.id.et_bdate:
                // Starts the date picker on the shown birth date, or on today when none is set.
                customDatePicker.show(StringUtils.isTrimEmpty(tv_bdate.getText().toString()) ? sdf.format(new Date()) : tv_bdate.getText().toString());
                break;
            // Height picker: whole centimetres from 60 to 230. The current edit text must be an
            // integer string or parseInt throws; after a pick the display view, edit view, info
            // and BMI are all updated.
            case R.id.lv_height:
                picker = new NumberPicker(this);
                picker.setItemWidth(100);
                picker.setCycleDisable(false);
                picker.setOffset(3);
                picker.setTitleText(getString(R.string.guide_label_height));
                picker.setRange(60, 230, 1);
                picker.setSelectedItem(StringUtils.isTrimEmpty(et_height.getText().toString()) ? height.intValue() : Integer.parseInt(et_height.getText().toString()));
                picker.setLabel(getString(R.string.guide_label_cm));
                picker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
                    @Override
                    public void onNumberPicked(int index, Number item) {
                        tv_height.setText(String.valueOf(item.intValue()));
                        et_height.setText(String.valueOf(item.intValue()));
                        info.setFbodyHeight(String.valueOf(item.intValue()));
                        tv_bmi.setText(calculateBMI(et_height.getText().toString(), et_weight.getText().toString()));
                    }
                });
                picker.show();
                break;
            case R.id.lv_weight:
                picker = new NumberPicker(this);
                picker.setItemWidth(100);
                picker.setCycleDisable(false);
                picker.setOffset(3);
                picker.setTitleText(getString(R.string.guide_label_weight));
                // Weight picker in 0.5 kg steps from 35 to 150; values are written as float text,
                // so 60 becomes "60.0" and 60.5 stays "60.5".
                picker.setRange(35, 150, 0.5);
                picker.setSelectedItem(StringUtils.isTrimEmpty(et_weight.getText().toString()) ? weight.floatValue() : Float.parseFloat(et_weight.getText().toString()));
                picker.setLabel(getString(R.string.guide_label_kg));
                picker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
                    @Override
                    public void onNumberPicked(int index, Number item) {
                        tv_weight.setText(String.valueOf(item.floatValue()));
                        et_weight.setText(String.valueOf(item.floatValue()));
                        info.setFbodyWeight(String.valueOf(item.floatValue()));
                        tv_bmi.setText(calculateBMI(et_height.getText().toString(), et_weight.getText().toString()));
                    }
                });
                picker.show();
                break;
            // Waist picker in whole cm from 33 to 166; after a pick the inch views are recomputed
            // with the same divide-by-33.333333 rule and 1.0 floor as initData, e.g. 90 cm shows
            // 2.7.
            case R.id.lv_waistline:
                picker = new NumberPicker(this);
                picker.setItemWidth(100);
                picker.setCycleDisable(false);
                picker.setOffset(3);
                picker.setTitleText(getString(R.string.guide_label_waistline_cm));
                picker.setRange(33, 166, 1);
                picker.setSelectedItem(StringUtils.isTrimEmpty(et_waistline.getText().toString()) ? waistline.intValue() : Integer.parseInt(et_waistline.getText().toString()));
                picker.setLabel(getString(R.string.guide_label_cm));
                picker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
                    @Override
                    public void onNumberPicked(int index, Number item) {
                        tv_waistline.setText(String.valueOf(item.intValue()));
                        et_waistline.setText(String.valueOf(item.intValue()));
                        int str = item.intValue();
                        if ((str / 33.333333f + 0) > 1) {
                            tv_waistline_inch.setText(new DecimalFormat(".0").format(str / 33.333333f + 0));
                            et_waistline_inch.setText(new DecimalFormat(".0").format(str / 33.333333f + 0));
                        } else {
                            tv_waistline_inch.setText("1.0");
                            et_waistline_inch.setText("1.0");
                        }
                        info.setFbodyWaistline(String.valueOf(item.intValue()));
                    }
                });
                picker.show();
                break;
            // Waist-inch picker from 1 to 5 in 0.1 steps, defaulting to 80 / 33.333333 when empty.
            // A pick converts back to cm and rounds: 2.4 × 33.3333333 = 80.0 gives 80, 1.0 gives
            // 33.33 which rounds to 33. The rounded cm value goes into both waist views and info.
            case R.id.lv_waistline_inch:
                picker = new NumberPicker(this);
                picker.setItemWidth(100);
                picker.setCycleDisable(false);
                picker.setOffset(3);
                picker.setTitleText(getString(R.string.guide_label_waistline_inch));
                picker.setRange(1, 5, 0.1);
                picker.setSelectedItem(StringUtils.isTrimEmpty(et_waistline_inch.getText().toString()) ? waistline / 33.333333f + 0 : Float.parseFloat(et_waistline_inch.getText().toString()));
                picker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
                    @Override
                    public void onNumberPicked(int index, Number item) {
                        tv_waistline_inch.setText(String.valueOf(item.floatValue()));
                        et_waistline_inch.setText(String.valueOf(item.floatValue()));
                        // 尺换算为厘米
                        float num = (float) (item.floatValue() * 33.3333333);
                        tv_waistline.setText(String.valueOf(Math.round(num)));
                        et_waistline.setText(String.valueOf(Math.round(num)));
                        info.setFbodyWaistline(String.valueOf(Math.round(num)));
                    }
                });
                picker.show();
                break;
            // Step-length picker in whole cm from 40 to 120; info receives the picked Number's
            // toString rather than its intValue, so the saved text follows the Number type the
            // picker hands back.
            case R.id.lv_step_length:
                picker = new NumberPicker(this);
                picker.setItemWidth(100);
                picker.setCycleDisable(false);
                picker.setOffset(3);
                picker.setTitleText(getString(R.string.guide_label_step_length));
                picker.setRange(40, 120, 1);
                picker.setSelectedItem(StringUtils.isTrimEmpty(et_step_length.getText().toString()) ? step.intValue() : Integer.parseInt(et_step_length.getText().toString()));
                picker.setLabel(getString(R.string.guide_label_cm));
                picker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
                    @Override
                    public void onNumberPicked(int index, Number item) {
                        tv_step_length.setText(String.valueOf(item.intValue()));
                        et_step_length.setText(String.valueOf(item.intValue()));
                        info.setFbodyStep(item.toString());
                    }
                });
                picker.show();
                break;
            // Relation-type picker fills the two relation views with the chosen string from the
            // relation_arry resource; info is not changed here.
            case R.id.lv_relation_type://联系人类型
                OptionPicker relationpicker = new OptionPicker(activityUI, getResources().getStringArray(R.array.relation_arry));
                relationpicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String option) {
                        tv_relation_type.setText(option);
                        et_relation_type.setText(option);
                    }
                });
                relationpicker.show();
                break;
            // The BMI page needs height, weight and a birth date; if any is missing a toast asks
            // for them and nothing opens.
            case R.id.tv_bmi_detail:
                if (StringUtils.isTrimEmpty(et_weight.getText().toString())
                        || StringUtils.isTrimEmpty(et_height.getText().toString())
                        || StringUtils.isTrimEmpty(info.getFbdate())) {
                    ToastSimple.show(activityUI, "请选择身高、体重、年龄");
                    return;
                }
                Intent intent1 = new Intent(activityUI, SingleWebHtmlActivity.class);
                intent1.putExtra("url", "http://app.example:8804/myHealth/tobmi");
                // Age comes from parsing info's birth date with sdf; a parse failure is only
                // printed, and the page then opens without an age extra.
                try {
                    intent1.putExtra("age", DateUtil.getAge(sdf.parse(info.getFbdate())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                intent1.putExtra("sex", info.getFsex());
                intent1.putExtra("weight", et_weight.getText().toString());
                intent1.putExtra("height", et_height.getText().toString());
                startActivity(intent1);
                break;
        }
    }

    /**
     * Hardware back follows the same rule as the back button: finish directly in display mode,
     * confirm first in edit mode. Returning true consumes the key so the default back handling
     * does not also finish the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (flag % 2 == 0) {
                finish();
            } else {
                ConformDialog.Builder builder = new ConformDialog.Builder(activityUI);
                builder.setMessage(R.string.personal_data_label_59);
                builder.setTitle(R.string.label_prompt);
                builder.setPositiveButton(R.string.btn_yes,
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                PersonalInfoActivity.this.finish();
                            }
                        });
                builder.setNegativeButton(R.string.btn_no,
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
            }


            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns to display mode: each field shows its text view and hides its editor and icon, and
     * the picker rows are disabled again. The ID-number views are swapped only when
     * CommonUtils.isCanChangeIDNumber allows it for the user's organisation code and current
     * number.
     */
    private void setViewDisplay() {
        tv_more.setText(R.string.btn_edit);
        tv_name.setVisibility(View.VISIBLE);
        et_name.setVisibility(View.GONE);
        iv_name.setVisibility(View.GONE);

        tv_height.setVisibility(View.VISIBLE);
        et_height.setVisibility(View.GONE);
        iv_height.setVisibility(View.INVISIBLE);

        tv_weight.setVisibility(View.VISIBLE);
        et_weight.setVisibility(View.GONE);
        iv_weight.setVisibility(View.INVISIBLE);

        tv_waistline.setVisibility(View.VISIBLE);
        et_waistline.setVisibility(View.GONE);
        iv_waistline.setVisibility(View.INVISIBLE);

        tv_waistline_inch.setVisibility(View.VISIBLE);
        et_waistline_inch.setVisibility(View.GONE);
        iv_waistline_inch.setVisibility(View.INVISIBLE);

        tv_step_length.setVisibility(View.VISIBLE);
        et_step_length.setVisibility(View.GONE);
        iv_step_length.setVisibility(View.INVISIBLE);

        tv_sex.setVisibility(View.VISIBLE);
        sex_choice.setVisibility(View.GONE);
        iv_sex.setVisibility(View.GONE);

        if (CommonUtils.isCanChangeIDNumber(loginUserInfo.getForgCode(), loginUserInfo.getFidcd())) {
            tv_idcd.setVisibility(View.VISIBLE);
            et_idcd.setVisibility(View.GONE);
            iv_idcd.setVisibility(View.GONE);
        }

        tv_address.setVisibility(View.VISIBLE);
        et_address.setVisibility(View.GONE);
        iv_address.setVisibility(View.GONE);

        tv_relatives_name.setVisibility(View.VISIBLE);
        et_relatives_name.setVisibility(View.GONE);
        iv_relatives_name.setVisibility(View.GONE);

        tv_relatives_phone.setVisibility(View.VISIBLE);
        et_relatives_phone.setVisibility(View.GONE);
        iv_relatives_phone.setVisibility(View.GONE);

        tv_relation_type.setVisibility(View.VISIBLE);
        et_relation_type.setVisibility(View.GONE);
        iv_relation_type.setVisibility(View.GONE);

        tv_bdate.setVisibility(View.VISIBLE);
        et_bdate.setVisibility(View.GONE);
        iv_bdate.setVisibility(View.GONE);

        layout_bdate.setEnabled(false);
        lv_height.setEnabled(false);
        lv_weight.setEnabled(false);
        lv_waistline.setEnabled(false);
        lv_waistline_inch.setEnabled(false);
        lv_step_length.setEnabled(false);
        lv_relation_type.setEnabled(false);
    }

    /**
     * Enters edit mode: the header button becomes save, every editable field shows its editor and
     * icon, the picker rows are enabled, and the base-info section is expanded. The number-field
     * icons stay invisible rather than gone, so row layout keeps their space.
     */
    private void setViewEdit() {
        tv_more.setText(R.string.btn_save);
        tv_name.setVisibility(View.GONE);
        et_name.setVisibility(View.VISIBLE);
        iv_name.setVisibility(View.VISIBLE);

        tv_height.setVisibility(View.GONE);
        et_height.setVisibility(View.VISIBLE);
        iv_height.setVisibility(View.INVISIBLE);
        tv_weight.setVisibility(View.GONE);
        et_weight.setVisibility(View.VISIBLE);
        iv_weight.setVisibility(View.INVISIBLE);
        tv_waistline.setVisibility(View.GONE);
        et_waistline.setVisibility(View.VISIBLE);
        iv_waistline.setVisibility(View.INVISIBLE);

        tv_waistline_inch.setVisibility(View.GONE);
        et_waistline_inch.setVisibility(View.VISIBLE);
        iv_waistline_inch.setVisibility(View.INVISIBLE);

        tv_step_length.setVisibility(View.GONE);
        et_step_length.setVisibility(View.VISIBLE);
        iv_step_length.setVisibility(View.INVISIBLE);

        tv_sex.setVisibility(View.GONE);
        sex_choice.setVisibility(View.VISIBLE);
        iv_sex.setVisibility(View.VISIBLE);

        // The ID number editor appears only when CommonUtils.isCanChangeIDNumber allows it;
        // otherwise the number stays read-only in edit mode.
        if (CommonUtils.isCanChangeIDNumber(loginUserInfo.getForgCode(), loginUserInfo.getFidcd())) {
            tv_idcd.setVisibility(View.GONE);
            et_idcd.setVisibility(View.VISIBLE);
            iv_idcd.setVisibility(View.VISIBLE);
        }

        tv_address.setVisibility(View.GONE);
        et_address.setVisibility(View.VISIBLE);
        iv_address.setVisibility(View.VISIBLE);

        tv_relatives_name.setVisibility(View.GONE);
        et_relatives_name.setVisibility(View.VISIBLE);
        iv_relatives_name.setVisibility(View.VISIBLE);

        tv_relatives_phone.setVisibility(View.GONE);
        et_relatives_phone.setVisibility(View.VISIBLE);
        iv_relatives_phone.setVisibility(View.VISIBLE);

        tv_relation_type.setVisibility(View.GONE);
        et_relation_type.setVisibility(View.VISIBLE);
        iv_relation_type.setVisibility(View.VISIBLE);

        tv_bdate.setVisibility(View.GONE);
        et_bdate.setVisibility(View.VISIBLE);
        iv_bdate.setVisibility(View.VISIBLE);

        layout_bdate.setEnabled(true);
        lv_height.setEnabled(true);
        lv_weight.setEnabled(true);
        lv_waistline.setEnabled(true);
        lv_waistline_inch.setEnabled(true);
        lv_step_length.setEnabled(true);
        lv_relation_type.setEnabled(true);

        flag2 = 1;
        layout_base_info.setVisibility(View.VISIBLE);
        iv_base_info.setImageResource(R.mipmap.icon_expand_v);
    }

    /**
     * Request code 2 (storage) opens the system image chooser when granted, reusing 2 as its
     * activity request code; request code 1 (camera) calls cameraPic whatever the grant result.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 2) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //打开相册
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, 2);
            }
        }
        if (requestCode == 1) {
            //相机
            cameraPic();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Only the PictureSelector result is acted on; results for request codes 1 and 2 fall through
     * the switch without effect.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                    if (images != null && images.size() > 0) {
                        // Picks the image to display: cropped only gives the cut path, any
                        // compressed result gives the compressed path, and otherwise the original
                        // path.
                        LocalMedia media = images.get(0);
                        String path = "";
                        if (media.isCut() && !media.isCompressed()) {
                            // 裁剪过
                            path = media.getCutPath();
                        } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                            path = media.getCompressPath();
                        } else {
                            // 原图
                            path = media.getPath();
                        }
                        if (media.isCompressed()) {
                            Log.i("compress image result:", new File(media.getCompressPath()).length() / 1024 + "k");
                            Log.i("压缩地址::", media.getCompressPath());
                        }
                        Log.i("原图地址::", media.getPath());
                        if (media.isCut()) {
                            Log.i("裁剪地址::", media.getCutPath());
                        }
                        // Shows the new avatar at once, centre-cropped, with a plain colour
                        // placeholder while it loads.
                        RequestOptions options = new RequestOptions()
                                .centerCrop()
                                .placeholder(R.color.color_f6)
                                .diskCacheStrategy(DiskCacheStrategy.ALL);
                        Glide.with(this)
                                .load(path)
                                .apply(options)
                                .into(image_user_bg);
                        // The upload always reads the compressed file, independent of the path
                        // chosen for display; showPop turns compression on.
                        File file = new File(media.getCompressPath());
                        RequestBody fileRequestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                        uploadPhote(fileRequestBody);
                    }
                    break;
            }
        }
    }

    //裁剪返回的图片
    private Intent CutForPhoto(Uri uri) {
        // Builds a system crop intent for an existing image URI. The result is written to
        // cutcamera.png in the external storage root, recreated empty each time, with a 1:1 ratio
        // and 200 dp square output; return-data false means the crop is delivered through that
        // file rather than the intent. Returns null if the file cannot be created.
        try {
            //直接调用系统的裁剪功能
            Intent intent2 = new Intent("com.android.camera.action.CROP");
            File outputfile = new File(Environment.getExternalStorageDirectory().getPath(), "cutcamera.png");
            if (outputfile.exists()) {
                outputfile.delete();
            }
            outputfile.createNewFile();


            Uri imageuri = uri;
            Log.d(TAG, "CutForPhoto: " + outputfile);
            Uri outputuri = Uri.fromFile(outputfile);
            mCutUri = outputuri;
            Log.d(TAG, "mCameraUri: " + mCutUri);
            intent2.putExtra("crop", true);

            //设置宽高比例
            intent2.putExtra("aspectX", 1);
            intent2.putExtra("aspectY", 1);

            //设置裁剪图片宽高
            intent2.putExtra("outputX", DensityUtil.dip2px(200));
            intent2.putExtra("outputY", DensityUtil.dip2px(200));

            //面部识别关闭
            intent2.putExtra("noFaceDetection", true);
            intent2.putExtra("scale", true);
            intent2.putExtra("return-data", false);


            if (imageuri != null) {
                //设置输进类型
                intent2.setDataAndType(imageuri, "image/*");
            }
            //传出图片位置和名称
            if (outputuri != null) {
                intent2.putExtra(MediaStore.EXTRA_OUTPUT, outputuri);
            }

            //输出文件格式
            intent2.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            return intent2;

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

    }

    //裁剪拍照的照片
    private Intent CutForCamera(String camerapath, String imgname) {
        // Same crop intent as CutForPhoto, but the source is the file camerapath/imgname. From
        // Android 7.0 the source goes through the app's FileProvider with read permission granted
        // to the crop app; the output URI is a plain file URI in both cases. Returns null if the
        // output file cannot be created.
        try {
            //创建File对象，用于存储裁剪后的图片，避免更改原图
            File outputfile = new File(Environment.getExternalStorageDirectory().getPath(), "cutcamera.png");
            if (outputfile.exists()) {
                outputfile.delete();
            }
            outputfile.createNewFile();
            Intent intent2 = new Intent("com.android.camera.action.CROP");
            File camerafile = new File(camerapath, imgname);

            Uri imageuri;//获取图片uri

            //7.0及以上使用FileProvider
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                imageuri = FileProvider.getUriForFile(PersonalInfoActivity.this, "com.android.sqws.provider", camerafile);
            } else {
                imageuri = Uri.fromFile(camerafile);
            }
            Uri outputuri = Uri.fromFile(outputfile);
            mCutUri = outputuri;
            intent2.putExtra("crop", true);

            //设置宽高比例
            intent2.putExtra("aspectX", 1);
            intent2.putExtra("aspectY", 1);

            //设置裁剪图片宽高
            intent2.putExtra("outputX", DensityUtil.dip2px(200));
            intent2.putExtra("outputY", DensityUtil.dip2px(200));

            //面部识别关闭
            intent2.putExtra("noFaceDetection", true);
            intent2.putExtra("scale", true);
            intent2.putExtra("return-data", false);


            if (imageuri != null) {
                //设置输进类型
                intent2.setDataAndType(imageuri, "image/*");
            }
            //传出图片位置和名称
            if (outputuri != null) {
                intent2.putExtra(MediaStore.EXTRA_OUTPUT, outputuri);
            }

            //输出文件格式
            intent2.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            return intent2;

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Launches the camera with request code 1, telling it to write the photo to output.png in the
     * app's external cache directory, which is recreated empty first. On Android 7.0 and later a
     * FileProvider URI is passed instead of a file URI.
     */
    private void cameraPic() {
        //创建file对象，用于保存拍照后的图片
        File outputfile = new File(getExternalCacheDir(), "output.png");
        try {
            if (outputfile.exists()) {
                outputfile.delete();
            }
            outputfile.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Uri imageuri;
        //进行版本区分
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageuri = FileProvider.getUriForFile(PersonalInfoActivity.this, "com.android.sqws.provider", outputfile);
        } else {
            imageuri = Uri.fromFile(outputfile);
        }
        //打开相机
        Intent intent1 = new Intent("android.media.action.IMAGE_CAPTURE");
        intent1.putExtra(MediaStore.EXTRA_OUTPUT, imageuri);
        startActivityForResult(intent1, 1);
    }

    /**
     * Opens the PictureSelector gallery for a single image with a camera button, a fixed 1:1
     * circular crop and compression of images of 100 KB and above; the chosen image comes back to
     * onActivityResult under PictureConfig.CHOOSE_REQUEST.
     */
    private void showPop() {
        // 进入相册
        PictureSelector.create(activityUI)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)// 主题样式设置 具体参考 values/styles
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)// 单选PictureConfig.SINGLE  多选PictureConfig.MULTIPLE
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片点击放大效果开关
                .enableCrop(true)// 是否裁剪
                .compress(true)// 是否压缩
                .synOrAsy(true)// 同步true或异步false 压缩
                .glideOverride(160, 160)// 列表图片加载宽高
                .withAspectRatio(1, 1)//裁剪比例
                .hideBottomControls(true)// 是否隐藏uCrop工具栏
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(true)// 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .isDragFrame(false)// 是否可拖动裁剪框(固定)
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .rotateEnabled(false) // 裁剪是否可旋转图片
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * Posts the image with the user id as a form field. On result code "1" the returned entity is
     * stored as the cached avatar; the server's message is toasted for every response that reaches
     * onSuccess. Concatenating with "" lets the code compare whether the server sends it as a
     * number or a string.
     */
    private void uploadPhote(final RequestBody fileRequestBody) {
        try {
            OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean>() {
                @Override
                public void onSuccess(BaseResultBean result) {
                    if ("1".equals("" + result.code)) {//上传成功以后，更换头像 ,同时缓存到本地
                        loginUserInfo.setFavatar(result.entity.toString());
                        SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginUserInfo);
                    }
                    ToastSimple.show(DrpApplication.getInstance(), result.desc);
                }
            };
            Map<String, String> usermaps = new HashMap<>();
            usermaps.put("userId", AppManager.getUserId());//用户iD
            PersonalInfoServiceApi.
                    doUploadPhoto(new OnSuccessAndFaultSub(listener, this), usermaps, fileRequestBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Validates then saves. Order: name must not be blank; a non-empty ID number must pass the 15-
     * or 18-digit pattern, and if it does the birth date views are refilled from it; in
     * bind-device mode ID, height, weight, waist and step must be present. Any failure toasts and
     * returns with edit mode still on.
     */
    private void savePersonalInfo() {
        if (StringUtils.isTrimEmpty(et_name.getText().toString())) {//姓名不能为空
            ToastSimple.show(DrpApplication.getInstance(), R.string.guide_label_inout_name);
            return;
        }
        info.setFname(et_name.getText().toString());
        String str_et_idcd = et_idcd.getText().toString();
        if (!StringUtils.isTrimEmpty(str_et_idcd)) {
            if (RegexUtils.isIDCard15(str_et_idcd) || RegexUtils.isIDCard18(str_et_idcd)) {
                String bday = SelfDefinedUtil.getBirthdayByIdCard(str_et_idcd);
                tv_bdate.setText(bday);
                et_bdate.setText(bday);
            } else {
                ToastSimple.show(DrpApplication.getInstance(), R.string.label_patient_prompt_37);
                et_idcd.requestFocus();
                return;
            }
        }
        if (is_bind_equip) {
            if (StringUtils.isTrimEmpty(str_et_idcd)) {
                ToastSimple.show(DrpApplication.getInstance(), R.string.guide_label_input_idcd);
                return;
            }
            if (StringUtils.isTrimEmpty(info.getFbodyHeight())) {
                ToastSimple.show(DrpApplication.getInstance(), "请您输入身高");
                return;
            }
            if (StringUtils.isTrimEmpty(info.getFbodyWeight())) {
                ToastSimple.show(DrpApplication.getInstance(), "请您输入体重");
                return;
            }
            if (StringUtils.isTrimEmpty(info.getFbodyWaist())) {
                ToastSimple.show(DrpApplication.getInstance(), "请您输入腰围");
                return;
            }
            if (StringUtils.isTrimEmpty(info.getFbodyStep())) {
                ToastSimple.show(DrpApplication.getInstance(), "请您输入步长");
                return;
            }
        }

        // ID number and birth date are copied from the edit views only now, so values set by the
        // focus listener or the watcher reach info here.
        info.setFidcd(et_idcd.getText().toString());
        info.setFbdate(et_bdate.getText().toString());
        try {
            OnSuccessAndFaultListener mListener = new OnSuccessAndFaultListener<BaseResultBean>() {
                @Override
                public void onSuccess(BaseResultBean result) {
                    // Only a "1" result leaves edit mode: flag goes to 0, the views switch back,
                    // the saved fields are copied into the cached record and persisted, and the
                    // display texts for sex, name and ID are refreshed. Any other code keeps edit
                    // mode and toasts the server message.
                    if ("1".equals("" + result.code)) {//保存成功以后，更新界面,同时缓存到本地
                        flag = 0;
                        setViewDisplay();
                        loginUserInfo.setFname(info.getFname());
                        loginUserInfo.setFsex(info.getFsex());
                        loginUserInfo.setFidcd(info.getFidcd());
                        loginUserInfo.setFbdate(info.getFbdate());
                        loginUserInfo.setFbodyWaist(info.getFbodyWaist());
                        loginUserInfo.setFbodyStep(info.getFbodyStep());
                        loginUserInfo.setFbodyWeight(info.getFbodyWeight());
                        loginUserInfo.setFbodyHeight(info.getFbodyHeight());
                        SqlManagerLoginUserInfo.insertOrReplaceLoginUserInfo(loginUserInfo);
                        tv_sex.setText(getString("2".equals(info.getFsex()) ? R.string.label_patient_prompt_23 : R.string.label_patient_prompt_22));
                        tv_name.setText(info.getFname());
                        tv_idcd.setText(info.getFidcd());
                        Map<String, String> usermaps = new HashMap<>();
                    } else {
                        ToastSimple.show(DrpApplication.getInstance(), result.desc);
                    }
                }
            };
            // info is sent as a field map built from the bean by MapBeanConvertUtil.
            LoginServiceApi.
                    doSavePersonalInfo(new OnSuccessAndFaultSub(mListener, this),
                            MapBeanConvertUtil.java2Map(info));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*监听身份证号*/
    private TextWatcher textIdcdWatcher = new TextWatcher() {
        // Only afterTextChanged does work; the other two callbacks are left empty.
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // On each edit, once the text is a valid 15- or 18-digit ID number, derives the birth date
        // and puts it in both birth-date views; partial input leaves them unchanged.
        public void afterTextChanged(Editable s) {
            String idcdNumber = et_idcd.getText().toString();
            if (!StringUtils.isTrimEmpty(idcdNumber) && (RegexUtils.isIDCard15(idcdNumber) || RegexUtils.isIDCard18(idcdNumber))) {
                String bday = SelfDefinedUtil.getBirthdayByIdCard(idcdNumber);
                tv_bdate.setText(bday);
                et_bdate.setText(bday);
            }
        }
    };
    /**
     * item点击监听
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        // Closes the popup and restores full window opacity before acting. Take photo asks for
        // CAMERA with request code 1 or calls cameraPic; album asks for WRITE_EXTERNAL_STORAGE
        // with request code 2 or opens the image chooser. The request codes match those checked in
        // onRequestPermissionsResult.
        public void onClick(View v) {
            takePhotoPopupWindow.dismiss();
            takePhotoPopupWindow.backgroundAlpha(PersonalInfoActivity.this, 1f);
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    if (ContextCompat.checkSelfPermission(PersonalInfoActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        //申请相机权限
                        ActivityCompat.requestPermissions(PersonalInfoActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                    } else {
                        //打开相机
                        cameraPic();
                    }
                    break;

                case R.id.btn_photo_album:
                    if (ContextCompat.checkSelfPermission(PersonalInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        //申请存储卡读写权限
                        ActivityCompat.requestPermissions(PersonalInfoActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                    } else {
                        //打开相册
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        startActivityForResult(intent, 2);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 根据身高和体重计算BMI
     *
     * @param fheight
     * @param fweight
     * @return
     */
    private static String calculateBMI(String fheight, String fweight) {
        // Returns an empty string when either input is blank. Height is converted from cm to m and
        // BMI is weight / height², rounded half-up to one decimal. Example: 170 cm and 65 kg give
        // 65 / 2.89 = 22.49, shown as 22.5. Non-numeric input makes parseFloat throw.
        String _bmi = "";
        if (StringUtils.isTrimEmpty(fheight) || StringUtils.isTrimEmpty(fweight)) {
            return _bmi;
        }
        float weight = Float.parseFloat(fweight);
        float h = Float.parseFloat(fheight) / 100f; //将cm单位转换成m
        float bmi = weight / (h * h);
        BigDecimal b = new BigDecimal(bmi);
        return b.setScale(1, RoundingMode.HALF_UP).toString();
    }
}
