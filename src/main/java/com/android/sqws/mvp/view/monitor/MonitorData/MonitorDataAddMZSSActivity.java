/*
 * Screen for adding an outpatient or inpatient surgery record. The user attaches images, enters a
 * description and a remark, and picks a time, and saveInfo uploads all of it as text fields plus
 * file parts. The picked media live in selectList: the grid adapter shows it, the picker
 * pre-selects it, onActivityResult replaces it, and saveInfo turns each entry into a file part.
 * The ftype intent extra switches the title and the time row, and it is sent back with the upload.
 * A response code of 1 returns RESULT_OK and closes the screen; any other code toasts the server's
 * desc.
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
import com.android.sqws.utils.ToastSimple;
import com.android.sqws.widget.FullyGridLayoutManager;
import com.android.sqws.widget.datepicker.CustomDatePicker;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * @Description: 添加门诊手术档案
 */
public class MonitorDataAddMZSSActivity extends BaseActivity implements View.OnClickListener {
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

    @BindView(R.id.selectTime)
    RelativeLayout layout_select_time;
    @BindView(R.id.tv_record_time)
    TextView tv_record_time;

    private PopupWindow pop;
    private GridImageAdapter adapter;
    /**
     * The same limit caps the grid adapter, is formatted into the prompt text and is passed to the
     * picker, so changing it here changes all three.
     */
    private int maxSelectNum = 9;//最大选择的图片数量
    /**
     * Current selection. onActivityResult swaps in a new list object, so code must read this field
     * each time rather than keep an earlier reference.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    /**
     * Both are read from intent extras in initData. ftype decides the title and the time row's
     * visibility, and it is forwarded to the upload.
     */
    private String type, ftype;
    private CustomDatePicker customDatePicker;

    @Override
    protected int getContentView() {
        return R.layout.activity_add_mzss;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // 更改状态栏图标颜色
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        r_layout_title.setBackgroundColor(getResources().getColor(R.color.app_main_color));
        tv_title.setTextColor(getResources().getColor(R.color.white));
        iv_back_icon.setImageResource(R.mipmap.btn_back_white);
        btn_back.setOnClickListener(this);
        btn_save.setOnClickListener(this);

        layout_select_time.setOnClickListener(this);

        // 创建Adapter，并且设置3列
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                3, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        // onAddPicClickListener is a field initializer, so it is already set when the activity is
        // constructed, before this method runs.
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Taps are ignored while nothing is selected. position indexes selectList
                // directly, so the adapter's list and this field must be the same list, which
                // onActivityResult keeps true by calling setList.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    // Any media type other than 1, 2 or 3 falls through the switch and opens
                    // nothing.
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(MonitorDataAddMZSSActivity.this).externalPicturePreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(MonitorDataAddMZSSActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(MonitorDataAddMZSSActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });

        //提示
        tv_prompt.setText(getString(R.string.add_record_prompt, maxSelectNum));

        //获取时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // now is captured once here. It is both the initial label and the latest time the picker
        // allows, so a screen left open for a while cannot select a later minute.
        String now = sdf.format(new Date());
        tv_record_time.setText(now);
        // 初始化时间选择器
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                // Whatever string the picker returns becomes the label text, and saveInfo sends
                // that text unchanged as fopTime.
                tv_record_time.setText(time);
            }
        }, "2010-01-01 00:00", now);
        // 显示时和分
        customDatePicker.showSpecificTime(true);
        // 允许循环滚动
        customDatePicker.setIsLoop(true);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_title.setText("添加门诊手术");

        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        ftype = intent.getStringExtra("ftype");
        // Only ftype "2" changes the screen. Any other value, including a missing extra (null),
        // keeps the outpatient title and the time row's visibility from the layout. The time is
        // still sent either way, defaulting to the moment the screen was built.
        if ("2".equals(ftype)) {
            tv_title.setText("添加住院手术");
            layout_select_time.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_save:
                //上传
                saveInfo();
                break;
            case R.id.selectTime:
                // The current label text is passed to the picker, so it opens at the last chosen
                // or default time.
                customDatePicker.show(tv_record_time.getText().toString());
                break;
        }
    }

    /**
     * 提交档案
     */
    private void saveInfo() {
        Map<String, String> params = new HashMap<>();
        Map<String, RequestBody> bodyMap = new HashMap<>();

        // Images are required: with an empty selection a toast is shown and no request is made.
        // The text fields are not checked, so empty input is sent as empty strings.
        if (selectList.size() < 1) {
            ToastSimple.show(DrpApplication.getInstance(), R.string.label_prompt_select_pic);
            return;
        }

        params.put("fuserId", AppManager.getUserId());
        params.put("ftype", ftype);  //1是门诊，2是住院
        params.put("fopDesc", et_checkName.getText().toString());
        params.put("fopTime", tv_record_time.getText().toString());
        params.put("fremark", et_remarks.getText().toString());

        // 每张压缩后的图片作为一个multipart文件
        for (LocalMedia image : selectList) {
            // getCompressPath depends on the picker having been opened with compress(true). Each
            // file is then sent as an application/octet-stream part.
            File file = new File(image.getCompressPath());
            // The key closes the quoted part name and appends a filename attribute. For a.jpg the
            // key is images";filename="a.jpg, which inside name="..." yields
            // name="images";filename="a.jpg". Two files with the same name share one key, so only
            // the last of them stays in the map.
            bodyMap.put("images\";filename=\"" + file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }

        //传递参数调用接口
        OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean>() {
            @Override
            public void onSuccess(BaseResultBean baseResultBean) {
                // Prefixing "" turns code into a string whatever its declared type, so a code of 1
                // compares as "1"; anything else, including null, goes to the else branch.
                if ("1".equals("" + baseResultBean.code)) {
                    ToastSimple.show(DrpApplication.getInstance(), R.string.label_prompt_upload_success_diet);
                    // RESULT_OK is set before finish so the launching screen can tell a saved
                    // record apart from a back press.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastSimple.show(DrpApplication.getInstance(), baseResultBean.desc, Gravity.CENTER);
                }
            }
        };
        // The subscriber wraps listener, and the call is passed the activity's lifecycle binding
        // together with params as text fields and bodyMap as file parts.
        MonitorDataServiceApi.doUpLoadOperationRecord( //增加门诊/住院手术记录
                new OnSuccessAndFaultSub<>(listener, this, true),
                bindToLifecycle(), params, bodyMap);
    }

    /**
     * 选择图片
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        // The current selection is passed in through selectionMedia, so the picker returns the
        // whole new selection rather than additions. The result comes back to onActivityResult
        // under CHOOSE_REQUEST.
        @Override
        public void onAddPicClick() {
            // 进入相册
            PictureSelector.create(MonitorDataAddMZSSActivity.this)
                    .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .maxSelectNum(maxSelectNum)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .selectionMode(PictureConfig.MULTIPLE)// 多选
                    .previewImage(true)// 是否可预览图片
                    .isCamera(true)// 是否显示拍照按钮
                    .imageFormat(".png")// 拍照保存图片格式后缀
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                    .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                    .compress(true)// 是否压缩
                    .hideBottomControls(true)// 是否隐藏uCrop工具栏
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                    .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                    .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                    .selectionMedia(selectList)// 传入已选图片
                    .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                    .cropCompressQuality(90)// 裁剪压缩质量
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .synOrAsy(true)//同步true或异步false 压缩
                    .rotateEnabled(true) // 裁剪是否可旋转图片
                    .videoMaxSecond(15)
                    .videoMinSecond(10)
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or any other result code, leaves the current selection as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                    // A fresh list replaces the old one and is handed to the adapter before the
                    // refresh, so the adapter, onItemClick and saveInfo all read the same list.
                    selectList = new ArrayList<>();
                    selectList.addAll(images);
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }
}
