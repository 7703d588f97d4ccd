/*
 * Lets the user build an outpatient or inpatient medical record and upload it as one request. The
 * record holds a category, diagnosis text, visit time, discharge time, remarks and up to nine
 * pictures. initWidget sets up the title bar, click handling, image grid and two date pickers.
 * initData reads the record type from the launching intent and fills the category spinner from two
 * parallel string arrays. Picking pictures goes to the gallery and comes back through
 * onActivityResult, which replaces selectList and gives it to the adapter; saveInfo later reads
 * that list and the form views and uploads them, finishing with RESULT_OK on success.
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

import androidx.recyclerview.widget.GridLayoutManager;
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
import com.android.sqws.mvp.model.SpinnerItem;
import com.android.sqws.utils.ToastSimple;
import com.android.sqws.widget.FullyGridLayoutManager;
import com.android.sqws.widget.datepicker.CustomDatePicker;
import com.android.sqws.widget.nicespinner.NiceSpinner;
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

public class MonitorDataAddMZActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.r_layout_title)
    RelativeLayout r_layout_title;
    @BindView(R.id.iv_back_icon)
    ImageView iv_back_icon;
    @BindView(R.id.btn_back)
    LinearLayout btn_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.btn_save)
    Button btn_save;
    @BindView(R.id.type_group)
    NiceSpinner type_group;
    /**
     * Built in initData; each item pairs an id from one resource array with the name at the same
     * index in the other.
     */
    private List<SpinnerItem> lt_type = null;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_prompt)
    TextView tv_prompt;
    @BindView(R.id.text_select)
    TextView text_select;
    @BindView(R.id.et_checkName)
    EditText et_checkName;
    @BindView(R.id.et_remarks)
    EditText et_remarks;
    @BindView(R.id.selectTimeJZ)
    RelativeLayout layout_select_time_jz;
    @BindView(R.id.tv_record_time_jz)
    TextView tv_record_time_jz;
    @BindView(R.id.selectTime)
    RelativeLayout layout_select_time;
    @BindView(R.id.tv_record_time)
    TextView tv_record_time;
    private CustomDatePicker customDatePickerJz;//就诊时间选择
    private CustomDatePicker customDatePicker;//出院时间选择
    /**
     * Shows selectList in the grid and receives onAddPicClickListener, which starts the gallery
     * picker.
     */
    private GridImageAdapter adapter;
    private PopupWindow pop;
    private String ftype;
    private String type;

    /**
     * The same cap goes to the gallery picker, to the adapter and into the prompt text.
     */
    private int maxSelectNum = 9;
    /**
     * onActivityResult replaces this list instead of changing it in place; the listeners read the
     * field each time, so they always see the newest list.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Opens the gallery for images only. Passing the current selectList marks the pictures already
     * chosen. The result returns to onActivityResult under request code 188.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener=new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            //第一个参数是 当前activity.
            PictureSelector.create(MonitorDataAddMZActivity.this)
                    .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                    .minSelectNum(1)// 最小选择数量 int
                    .imageSpanCount(4)// 每行显示个数 int
                    .selectionMode(2)// 多选
                    .previewImage(true)// 是否可预览图片 true or false
                    .isCamera(true)// 是否显示拍照按钮 true or false
                    .imageFormat(".png")// 拍照保存图片格式后缀
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                    .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                    .compress(true)// 是否压缩 true or false
                    .hideBottomControls(true)//是否显示 底部控板按钮
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                    .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false     true or false
                    .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                    .selectionMedia(selectList)// 是否传入已选图片
                    .previewEggs(true) // 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中, 会照着ui空出删除按钮空间) true or false
                    .cropCompressQuality(90)// 裁剪压缩质量 int
                    .minimumCompressSize(100)// 小于100kb的图片不压缩  int
                    .synOrAsy(true)// 同步true或异步false 压缩
                    .rotateEnabled(true) // 裁剪是否可旋转图片 true or false
                    .videoMaxSecond(15)// 视频秒数录制 int
                    .videoMinSecond(10)// 视频最小秒数录制 int
                    .forResult(188);//结果回调onActivityResult requestCode
        }
    };
    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_save:
                saveInfo();
                break;
            case R.id.selectTime:
                customDatePicker.show(tv_record_time.getText().toString());
                break;
            case R.id.selectTimeJZ:
                customDatePickerJz.show(tv_record_time_jz.getText().toString());
                break;
        }
    }
    @Override
    protected void initWidget() {
        super.initWidget();
        // Content is drawn behind the status bar, and the status bar icons turn dark.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        r_layout_title.setBackgroundColor(getResources().getColor(R.color.app_main_color));
        tv_title.setTextColor(getResources().getColor(R.color.white));
        iv_back_icon.setImageResource(R.mipmap.btn_back_white);
        btn_back.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        layout_select_time.setOnClickListener(this);
        layout_select_time_jz.setOnClickListener(this);

        FullyGridLayoutManager manager = new FullyGridLayoutManager(MonitorDataAddMZActivity.this, 3, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        // The adapter holds the same list object as selectList until onActivityResult replaces
        // both.
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Guards against an empty list; position indexes selectList directly.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    // Types that map to 1, 2 or 3 open an image, video or audio preview as the
                    // cases below show; any other value does nothing.
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(MonitorDataAddMZActivity.this).externalPicturePreview(position,
                                    selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(MonitorDataAddMZActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(MonitorDataAddMZActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });

        tv_prompt.setText(getString(R.string.add_record_prompt,maxSelectNum));
        // Uses the same pattern as the pickers, "yyyy-MM-dd HH:mm", so the default text can be
        // passed back to show().
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String date = sdf.format(new Date());
        tv_record_time.setText(date);
        tv_record_time_jz.setText(date);
        // The allowed range runs from 2010-01-01 00:00 to the moment this screen was set up, so
        // later times cannot be chosen. The chosen time is written to tv_record_time.
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                tv_record_time.setText(time);
            }
        }, "2010-01-01 00:00", date); // 日期格式为 yyyy-MM-dd HH:mm
        customDatePicker.showSpecificTime(true); // 显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动
        // Same setup for the visit time, written to tv_record_time_jz.
        customDatePickerJz = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                tv_record_time_jz.setText(time);
            }
        }, "2010-01-01 00:00", date); // 日期格式为 yyyy-MM-dd HH:mm
        customDatePickerJz.showSpecificTime(true); // 显示时和分
        customDatePickerJz.setIsLoop(true); // 允许循环滚动
    }

    @Override
    protected void initData(){
        super.initData();
        tv_title.setText("添加门诊病历");
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        this.ftype = intent.getStringExtra("ftype");
        // Only ftype "2" changes the title and shows the discharge-time row. Any other value,
        // including null, keeps the outpatient title and leaves the row as the layout declares it.
        if ("2".equals(ftype)) {
            tv_title.setText("添加住院病历");
            layout_select_time.setVisibility(View.VISIBLE);
        }
        lt_type = new ArrayList<>();
        // The id array sets the count, so the name array needs at least as many entries or get(i)
        // throws. Each loop pass reads both arrays from resources again.
        int spinnerNumber_group = Arrays.asList(getResources().getStringArray(R.array.group_mzjl_id)).size();

        for (int i = 0; i < spinnerNumber_group; i++) {
            SpinnerItem spinnerItem =  new SpinnerItem(Arrays.asList(getResources().getStringArray(R.array.group_mzjl_id)).get(i),
                    Arrays.asList(getResources().getStringArray(R.array.group_mzjl_name)).get(i));

            lt_type.add(spinnerItem);
        }
        type_group.attachDataSource(lt_type);
    }

    @Override
    protected int getContentView(){
        return R.layout.activity_add_mzbl_record;
    }

    /**
     * 保存病历记录
     */
    private void saveInfo() {
        Map<String, RequestBody> upLoadImgMaps = new HashMap<>();
        Map<String, String> requestMaps = new HashMap<>();
        // Nothing is sent without at least one picture; a toast explains this and the form stays
        // open.
        if (selectList.size() < 1) {
            ToastSimple.show(DrpApplication.getInstance(), R.string.label_prompt_select_pic);
            return;
        }
        requestMaps.put("fuserId", AppManager.getUserId());
        requestMaps.put("ftype", ftype);
        requestMaps.put("fmzType",type_group.getItemValueId());
        requestMaps.put("fzd", et_checkName.getText().toString());
        requestMaps.put("fvisitTime", tv_record_time_jz.getText().toString());
        // fleaveTime is sent even when ftype is not "2". In that case it holds the time the screen
        // opened, because the hidden row cannot be clicked.
        requestMaps.put("fleaveTime", tv_record_time.getText().toString());

        requestMaps.put("fremark", et_remarks.getText().toString());

        for (LocalMedia image : selectList) {
            // Uploads the compressed copy made by the picker's compress(true) setting, not the
            // original file.
            File file = new File(image.getCompressPath());
            // The key closes the part name and adds a filename attribute, so each part carries its
            // own file name. For example, a.png gives the key images";filename="a.png.
            upLoadImgMaps.put("images\";filename=\"" + file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        OnSuccessAndFaultListener<BaseResultBean> listener = new OnSuccessAndFaultListener<BaseResultBean>() {
            @Override
            public void onSuccess(BaseResultBean result) {
                // Compares the code as text, so any code whose string form is "1" counts as
                // success. Any other code shows the server's desc centered and keeps the screen
                // open.
                if ("1".equals("" + result.code)) {
                    ToastSimple.show(DrpApplication.getInstance(), R.string.label_prompt_upload_success_diet);
                    setResult(RESULT_OK);
                    finish();
                    return;
                }
                ToastSimple.show(DrpApplication.getInstance(), result.desc, Gravity.CENTER);
            }
        };
        MonitorDataServiceApi.doUpLoadCaseRecord(new OnSuccessAndFaultSub<>(listener, this, true), bindToLifecycle(), requestMaps, upLoadImgMaps);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick leaves the previous selection as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片选择结果回调
                    List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                    // A new list replaces the old one. The picker started with the old selection,
                    // so its result is the whole new selection, not an addition to the old one.
                    selectList = new ArrayList<>();
                    selectList.addAll(images);
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();

                    break;
            }
        }
    }

}
