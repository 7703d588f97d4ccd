/*
 * Collects and uploads one health record, either a diet, medication or laboratory entry, with at
 * least one attached image. The "type" extra from the Intent decides the mode in initData, which
 * fills the record-type spinner from string arrays for Diet or from a server lookup for the other
 * two modes. saveInfo switches on the same value to validate the form and choose the upload call.
 * Pictures picked through the gallery come back in onActivityResult under request code 188 and
 * replace selectList. The grid adapter shows selectList, and saveInfo uploads its compressed
 * files.
 */
package com.android.sqws.mvp.view.monitor.MonitorData;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.app.AppManager;
import com.android.sqws.app.DrpApplication;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.http.api.MonitorDataServiceApi;
import com.android.sqws.http.base.OnSuccessAndFaultListener;
import com.android.sqws.http.base.OnSuccessAndFaultSub;
import com.android.sqws.mvp.adapter.GridImageAdapter;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.MonitorBean.DrugTypeBean;
import com.android.sqws.mvp.model.SpinnerItem;
import com.android.sqws.utils.RegexUtils;
import com.android.sqws.utils.ToastSimple;
import com.android.sqws.widget.FullyGridLayoutManager;
import com.android.sqws.widget.androidpicker.wheelpicker.picker.NumberPicker;
import com.android.sqws.widget.datepicker.CustomDatePicker;
import com.android.sqws.widget.nicespinner.NiceSpinner;
import com.blankj.utilcode.util.StringUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 描述：新增饮食、用药、检验检查记录Activity
 */

public class MonitorDataAddDietActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Title bar whose background and text colours are set in initWidget so they show under the
     * transparent status bar.
     */
    @BindView(R.id.r_layout_title)
    RelativeLayout r_layout_title;
    @BindView(R.id.iv_back_icon)
    ImageView iv_back_icon;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.btn_back)
    LinearLayout btn_back;
    @BindView(R.id.btn_save)
    Button btn_save;
    /**
     * Hidden by default and made visible only in Laboratory mode, where saveInfo requires its text
     * field to be non-empty.
     */
    @BindView(R.id.layout_check_name)
    LinearLayout layout_check_name;//检验检查项目
    @BindView(R.id.et_checkName)
    EditText et_checkName;
    /**
     * Made visible only in Medication mode; its name field must hold more than whitespace before
     * saving.
     */
    @BindView(R.id.layout_medicine_name)
    LinearLayout layout_medicine_name;//用药名称
    @BindView(R.id.et_medication_name)
    EditText et_medication_name;
    @BindView(R.id.selectTime)
    RelativeLayout layout_select_time;//选择日期
    /**
     * Holds the record time as "yyyy-MM-dd HH:mm" text, which every upload sends verbatim and the
     * date picker is seeded from.
     */
    @BindView(R.id.tv_record_time)
    TextView tv_record_time;//当前日期
    @BindView(R.id.et_remarks)
    EditText et_remarks;//相对备注

    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;//图片选择
    /**
     * One cap shared by the gallery selector, the adapter's add-slot limit and the prompt text, so
     * changing it here keeps all three consistent.
     */
    private int maxSelectNum = 9;
    private GridImageAdapter adapter;
    /**
     * Replaced by a new list on each gallery result, so anything holding the old reference must be
     * handed the new one, as onActivityResult does for the adapter.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    @BindView(R.id.tv_prompt)
    TextView tv_prompt;//最大选择数量提示
    private CustomDatePicker customDatePicker;
    /**
     * Its selected item's id is sent as the record type in all three uploads.
     */
    @BindView(R.id.type_group)
    NiceSpinner type_group;//记录类型
    /**
     * Stays null until the Diet branch of initData or a successful server lookup assigns it.
     */
    private List<SpinnerItem> lt_type = null;//记录类型数据
    @BindView(R.id.type_measure)
    TextView type_measure;//用药量
    @BindView(R.id.type_measure_unit)
    NiceSpinner type_measure_unit;//用药单位
    /**
     * Filled from entries tagged "3" in the drug combo response and appended to rather than reset,
     * so a second load would add duplicates.
     */
    private List<SpinnerItem> lt_type_measure_unit = new ArrayList<>();//用药单位数据
    @BindView(R.id.type_frequency)
    TextView type_frequency;//用药频次
    @BindView(R.id.type_frequency_unit)
    NiceSpinner type_frequency_unit;//用药频率
    /**
     * Filled from entries tagged "2" in the drug combo response, likewise appended to and never
     * cleared.
     */
    private List<SpinnerItem> lt_type_frequency_unit = new ArrayList<>();//用药频率数据
    /**
     * Only closePopupWindow touches it, dismissing and clearing it when it is showing.
     */
    private PopupWindow pop;
    @BindView(R.id.text_select)
    TextView text_select;//选择项目名称

    /**
     * Expected to be "Diet", "Medication" or "Laboratory" and must be present in the Intent; any
     * other value leaves the default title and makes saveInfo stop after the picture check.
     */
    private String type;//进入页面类型
    /**
     * Forwarded unchanged in the Medication and Laboratory uploads; the Diet upload does not send
     * it.
     */
    private String ftype;//代码类型

    @Override
    protected int getContentView() {
        return R.layout.activity_add_diet;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The layout extends under the status bar, and the light-status-bar flag asks for dark
        // status icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//沉浸式状态栏：黑色文字。
        r_layout_title.setBackgroundColor(getResources().getColor(R.color.app_main_color));
        tv_title.setTextColor(getResources().getColor(R.color.white));
        iv_back_icon.setImageResource(R.mipmap.btn_back_white);
        btn_back.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        layout_select_time.setOnClickListener(this);

        // Three columns per row for the selected-image grid.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        mRecyclerView.setAdapter(adapter);
        // Tapping a thumbnail opens a preview chosen by media kind; position indexes selectList
        // directly, so the adapter must be showing this same list.
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    // Maps the stored mime type to 1, 2 or 3, handled below as image, video and
                    // audio; any other result does nothing.
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(MonitorDataAddDietActivity.this).externalPicturePreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(MonitorDataAddDietActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(MonitorDataAddDietActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
        // Formats the maximum count into the prompt string.
        tv_prompt.setText(getString(R.string.add_record_prompt, maxSelectNum));

        // This format matches the picker's bounds and the text saveInfo sends.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sdf.format(new Date());
        tv_record_time.setText(now);
        // The upper bound is the time the screen opened, so a time later than that cannot be
        // picked; the handler writes the chosen value back to the label that saveInfo reads.
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                tv_record_time.setText(time);
            }
        }, "2010-01-01 00:00", now); // 起止时间格式：yyyy-MM-dd HH:mm
        // Enables hour and minute columns so the result keeps the HH:mm part.
        customDatePicker.showSpecificTime(true); // 显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动
    }

    @Override
    protected void initData() {
        super.initData();
        Intent obj = getIntent();
        type = obj.getStringExtra("type");
        ftype = obj.getStringExtra("ftype");
        // Only this switch gives each mode its title, prompt and extra input rows; fields for the
        // other modes stay hidden.
        switch (type) {
            case "Diet":
                tv_title.setText(R.string.add_diet);
                text_select.setText(R.string.select_text_diet);
                lt_type = new ArrayList<>();//根据类型赋值
                // Pairs two parallel resource arrays by index, with the id array driving the loop,
                // so the name array needs at least as many entries; for example, three ids and
                // three names give three spinner items.
                for (int i = 0; i < Arrays.asList(getResources().getStringArray(R.array.group_diet_id)).size(); i++) {
                    lt_type.add(new SpinnerItem(Arrays.asList(getResources().getStringArray(R.array.group_diet_id)).get(i),
                            Arrays.asList(getResources().getStringArray(R.array.group_diet_name)).get(i)));
                }
                // Only Diet has its spinner data ready at once; the other modes attach theirs when
                // the network reply arrives.
                type_group.attachDataSource(lt_type);
                break;
            case "Medication":
                // Fills the record-type, frequency-unit and measure-unit spinners asynchronously;
                // until the reply succeeds they are empty.
                doGetDrugComboList();
                tv_title.setText(R.string.add_medication);
                text_select.setText(R.string.select_text_medication);
                layout_medicine_name.setVisibility(View.VISIBLE);
                // The dosage and frequency labels open number pickers only in Medication mode,
                // because only this branch registers the listeners.
                type_measure.setOnClickListener(this);
                type_frequency.setOnClickListener(this);
                break;
            case "Laboratory":
                // Loads the check-type list into the same record-type spinner.
                doGetCheckType();
                tv_title.setText(R.string.add_laboratory);
                text_select.setText(R.string.select_text_laboratory);
                layout_check_name.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Recreated on every click of either label, so it only ever refers to the most recent picker.
     */
    NumberPicker picker;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_save:
                saveInfo();
                break;
            case R.id.selectTime:
                // Opens the picker positioned at the time currently shown.
                customDatePicker.show(tv_record_time.getText().toString());
                break;
            case R.id.type_frequency:
                picker = new NumberPicker(this);
                picker.setItemWidth(100);
                picker.setCycleDisable(false);
                picker.setOffset(3);
                picker.setTitleText(getString(R.string.label_medication_frequency));
                // Frequency may range from 1 to 20 in steps of 1.
                picker.setRange(1, 20, 1);
                // Preselects the current value only when RegexUtils.checkDigit accepts the label
                // text, so an empty label leaves the picker's own default.
                if (RegexUtils.checkDigit(type_frequency.getText().toString())) {
                    picker.setSelectedItem(Integer.parseInt(type_frequency.getText().toString()));
                }
                picker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
                    @Override
                    public void onNumberPicked(int position, Number item) {
                        // Stores the choice as plain digits, which later passes the digit check
                        // and is sent as the frequency value.
                        type_frequency.setText(String.valueOf(item.intValue()));
                    }
                });
                picker.show();
                break;
            case R.id.type_measure:
                picker = new NumberPicker(this);
                picker.setItemWidth(100);
                picker.setCycleDisable(false);
                picker.setOffset(3);
                picker.setTitleText(getString(R.string.label_medication_measure));
                // Dosage may range from 1 to 100 in steps of 1.
                picker.setRange(1, 100, 1);
                if (RegexUtils.checkDigit(type_measure.getText().toString())) {
                    picker.setSelectedItem(Integer.parseInt(type_measure.getText().toString()));
                }
                picker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
                    @Override
                    public void onNumberPicked(int position, Number item) {
                        type_measure.setText(String.valueOf(item.intValue()));
                    }
                });
                picker.show();
                break;
        }
    }

    /**
     * Builds a text field map and a file part map, then validates by mode and sends one of three
     * uploads. At least one picture is required for every mode. Medication also needs a name,
     * dosage and frequency, checked after trimming. Laboratory needs a check name, checked with
     * isEmpty, so text of only spaces passes. Diet has no text check. Each success callback closes
     * the screen with RESULT_OK.
     */
    private void saveInfo() {
        Map<String, String> maps = new HashMap<>();
        Map<String, RequestBody> pics = new HashMap<>();
        if (selectList.size() < 1) {
            ToastSimple.show(DrpApplication.getInstance(), R.string.label_prompt_select_pic);
            return;
        }
        switch (type) {
            case "Medication":
                if (StringUtils.isTrimEmpty(et_medication_name.getText().toString())) {
                    ToastSimple.show(DrpApplication.getInstance(), R.string.label_hint_medication_name);
                    return;
                }
                if (StringUtils.isTrimEmpty(type_measure.getText().toString())) {
                    ToastSimple.show(DrpApplication.getInstance(), R.string.label_medication_select_measure);
                    return;
                }
                if (StringUtils.isTrimEmpty(type_frequency.getText().toString())) {
                    ToastSimple.show(DrpApplication.getInstance(), R.string.label_medication_select_frequency);
                    return;
                }
                // The unit spinners send their selected ids, while the dosage and frequency
                // numbers come from the picker labels.
                maps.put("fuserId", AppManager.getUserId());
                maps.put("ftype", ftype);//代码类型
                maps.put("fdrugType", type_group.getItemValueId());//记录类型
                maps.put("fdrugName", et_medication_name.getText().toString());//添加用药名字
                maps.put("fdrugFreqValue", type_frequency.getText().toString());//频次数值
                maps.put("fdrugFreq", type_frequency_unit.getItemValueId());//频次单位
                maps.put("fdrugDosage", type_measure.getText().toString());//服药数量
                maps.put("fdrugDosageUnit", type_measure_unit.getItemValueId());//服药单位
                maps.put("frecordDate", tv_record_time.getText().toString());
                maps.put("fdrugDesc", et_remarks.getText().toString());
                // Uses the compressed path for each file, which depends on compression being
                // enabled in the gallery call below.
                for (LocalMedia l :selectList) {
                    File file = new File(l.getCompressPath());
                    // The key closes the quoted part name and appends a filename, so each file is
                    // sent under part "pics" with its own name; two files sharing a name map to
                    // one key, and the later one replaces the earlier.
                    pics.put("pics\";filename=\"" + file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
                }
                OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean>() {
                    @Override
                    public void onSuccess(BaseResultBean baseResultBean) {
                        // Appending "" turns the code into a string, so a numeric or string code
                        // of 1 both count as success; otherwise the server's desc is shown centred
                        // and the screen stays open.
                        if ("1".equals(baseResultBean.code + "")) {
                            ToastSimple.show(DrpApplication.getInstance(), R.string.label_prompt_upload_success_medication);
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastSimple.show(DrpApplication.getInstance(), baseResultBean.desc, Gravity.CENTER);
                        }
                    }
                };
                // bindToLifecycle ties the request to this activity's lifecycle.
                MonitorDataServiceApi.doUpLoadDrugRecord(new OnSuccessAndFaultSub(listener, this, true), this.bindToLifecycle(), maps, pics);
                break;
            case "Diet":
                // The Diet upload uses its own field names, such as frecDate and fdietDesc, and
                // omits ftype.
                maps.put("fuserId", AppManager.getUserId());
                maps.put("fdietType", type_group.getItemValueId());//记录类型
                maps.put("frecDate", tv_record_time.getText().toString());//时间
                maps.put("fdietDesc", et_remarks.getText().toString());//相关备注
                for (LocalMedia l :selectList) {
                    File file = new File(l.getCompressPath());
                    pics.put("pics\";filename=\"" + file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
                }
                // Same success rule as the medication callback, with a diet-specific success
                // message.
                OnSuccessAndFaultListener listener2 = new OnSuccessAndFaultListener<BaseResultBean>() {
                    @Override
                    public void onSuccess(BaseResultBean baseResultBean) {
                        if ("1".equals(baseResultBean.code + "")) {
                            ToastSimple.show(DrpApplication.getInstance(), R.string.label_prompt_upload_success_diet);
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastSimple.show(DrpApplication.getInstance(), baseResultBean.desc, Gravity.CENTER);
                        }
                    }
                };
                MonitorDataServiceApi.doUpDietRecord(new OnSuccessAndFaultSub(listener2, this, true), this.bindToLifecycle(), maps, pics);
                break;
            case "Laboratory":
                // Uses isEmpty rather than isTrimEmpty, unlike the medication checks.
                if (StringUtils.isEmpty(et_checkName.getText().toString())) {
                    ToastSimple.show(DrpApplication.getInstance(), R.string.label_hint_check_name);
                    return;
                }
                //上传接口参数
                maps.put("fuserId", AppManager.getUserId());
                // The Laboratory upload sends the check time and description under their own keys.
                maps.put("ftype", ftype);//代码类型
                maps.put("fcheckType", type_group.getItemValueId());//检查记录类型
                maps.put("fcheckName", et_checkName.getText().toString());//检查项目名称
                maps.put("fcheckTime", tv_record_time.getText().toString());//检查时间
                maps.put("fcheckDesc", et_remarks.getText().toString());//相关备注
                for (LocalMedia l :selectList) {
                    File file = new File(l.getCompressPath());
                    pics.put("pics\";filename=\"" + file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
                }
                // Same success rule as the other uploads, with a laboratory success message.
                OnSuccessAndFaultListener listener1 = new OnSuccessAndFaultListener<BaseResultBean>() {
                    @Override
                    public void onSuccess(BaseResultBean baseResultBean) {
                        if ("1".equals(baseResultBean.code + "")) {
                            ToastSimple.show(DrpApplication.getInstance(), R.string.label_prompt_upload_success_laboratory);
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastSimple.show(DrpApplication.getInstance(), baseResultBean.desc, Gravity.CENTER);
                        }
                    }
                };
                MonitorDataServiceApi.doUpCheckRecord(new OnSuccessAndFaultSub(listener1, this, true), this.bindToLifecycle(), maps, pics);
                break;
        }
    }

    /**
     * One lookup returns three kinds of code entries told apart by FTYPE: "1" goes to the record
     * types, "2" to frequency units and "3" to measure units. Entries with any other tag are
     * skipped. A fresh lt_type is built on each success, but the unit lists are appended to.
     * Nothing changes unless the reply code is 1.
     */
    private void doGetDrugComboList() {
        try {
            OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean<List<DrugTypeBean>>>() {
                @Override
                public void onSuccess(BaseResultBean<List<DrugTypeBean>> baseResultBean) {
                    if ("1".equals(baseResultBean.code + "")) {
                        List<DrugTypeBean> listData = baseResultBean.entity;
                        lt_type = new ArrayList<>();
                        for (int i = 0; i < listData.size(); i++) {
                        //根据listData.get(i).getFTYPE()确定是啥类型的数据：记录类型、用药单位、还是频率，然后放进去
                            if ("1".equals(listData.get(i).getFTYPE()) ) {
                                lt_type.add(new SpinnerItem(listData.get(i).getFCODE(), listData.get(i).getFNAME()));
                            }
                            if ("2".equals(listData.get(i).getFTYPE())) {
                                lt_type_frequency_unit.add(new SpinnerItem(listData.get(i).getFCODE(), listData.get(i).getFNAME()));
                            }
                            if ("3".equals(listData.get(i).getFTYPE())) {
                                lt_type_measure_unit.add(new SpinnerItem(listData.get(i).getFCODE(), listData.get(i).getFNAME()));
                            }
                        }
                        // The unit lists are created with their fields, so these checks only ever
                        // skip when a list is missing, which does not happen here.
                        if (lt_type != null) {
                            type_group.attachDataSource(lt_type);
                        }
                        if (lt_type_frequency_unit != null) {
                            type_frequency_unit.attachDataSource(lt_type_frequency_unit);
                        }
                        if (lt_type_measure_unit != null) {
                            type_measure_unit.attachDataSource(lt_type_measure_unit);
                        }
                        //设置下拉框背景
                        type_frequency_unit.setBackground(getResources().getDrawable(R.mipmap.btn_blue_white));
                        type_measure_unit.setBackground(getResources().getDrawable(R.mipmap.btn_blue_white));
                    }
                }
            };
            MonitorDataServiceApi.doGetDrugComboList(new OnSuccessAndFaultSub(listener, this, true), this.bindToLifecycle(), AppManager.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the record-type spinner with every returned entry, with no FTYPE filtering, but only
     * when the reply code is 1.
     */
    private void doGetCheckType() {
        try {
            OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean<List<DrugTypeBean>>>() {
                @Override
                public void onSuccess(BaseResultBean<List<DrugTypeBean>> baseResultBean) {
                    if ("1".equals(baseResultBean.code + "")) {
                        List<DrugTypeBean> listData = baseResultBean.entity;
                        lt_type = new ArrayList<>();
                        for (int i = 0; i < listData.size(); i++) {
                            lt_type.add(new SpinnerItem(listData.get(i).getFCODE(), listData.get(i).getFNAME()));
                        }
                        if (lt_type != null) {
                            type_group.attachDataSource(lt_type);
                        }
                    }
                }
            };
            MonitorDataServiceApi.doGetCheckType(new OnSuccessAndFaultSub(listener, this, true), this.bindToLifecycle(), AppManager.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when there is no popup or it is already hidden; pop is cleared only after a
     * dismiss.
     */
    public void closePopupWindow() {
        if (pop != null) {
            if (pop.isShowing()) {
                pop.dismiss();
                pop = null;
            }
        }
    }

    /**
     * Invoked from the adapter's add slot; it reopens the image-only gallery seeded with the
     * current selection, so the result holds the complete new selection rather than only
     * additions.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {

        @Override
        public void onAddPicClick() {
            // 进入相册
            PictureSelector.create(MonitorDataAddDietActivity.this)
                    .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                    .minSelectNum(1)// 最小选择数量 int
                    .imageSpanCount(4)// 每行显示个数 int
                    .selectionMode(2)// 多选
                    .previewImage(true)// 是否可预览图片 true or false
                    .isCamera(true)// 是否显示拍照按钮 true or false
                    .imageFormat(".png")// 拍照保存图片格式后缀
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                    .setOutputCameraPath("/CustomPath")//自定义拍照保存路径
                    .compress(true)// 是否压缩 true or false
                    .hideBottomControls(true)// 是否显示uCrop工具栏
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                    .showCropFrame(true)// 是否显示裁剪矩形边框
                    .showCropGrid(true)// 是否显示裁剪矩形网格
                    .selectionMedia(selectList)// 传入已选图片 List<LocalMedia> list
                    .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验
                    .cropCompressQuality(90)// 裁剪压缩质量 int
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .synOrAsy(true)//同步true或异步false 压缩
                    .rotateEnabled(true) // 裁剪是否可旋转图片 true or false
                    .videoMaxSecond(15)// 显示多少秒以内的视频 int
                    .videoMinSecond(10)// 显示多少秒以上的视频 int
                    .forResult(188);//结果回调onActivityResult code
        }
    };

    /**
     * Only successful results with request code 188 are handled; cancelling the gallery keeps the
     * previous selection.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片、视频、音频选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                    // 如果裁剪并压缩了，已取压缩路径为准，因为是先裁剪后压缩的
                    this.selectList = new ArrayList<>();
                    // Copies into a new list so the field no longer shares the instance the
                    // selector returned.
                    this.selectList.addAll(selectList);
                    // The adapter must get the new list object; without this it would keep showing
                    // the replaced list, and tap positions would point into the wrong data.
                    adapter.setList(this.selectList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }
}
