/*
 * Lets the user attach up to nine images, pick a record type, a time and remarks, and upload them
 * together in one request. initWidget wires the image grid, image preview and date picker, while
 * initData reads type and ftype from the launching Intent and fills the spinner. Images are chosen
 * through PictureSelector, whose result arrives in onActivityResult and replaces selectList. That
 * list is shared by the grid adapter, the preview, the next picker launch and saveInfo. Saving
 * requires at least one image and sends the form fields plus each compressed image file; a result
 * code of 1 sets RESULT_OK and closes the screen.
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
import com.luck.picture.lib.config.PictureConfig;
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
 * 转诊会诊检测记录上传
 */
public class MonitorDataAddZHHZActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.r_layout_title)
    RelativeLayout r_layout_title;
    @BindView(R.id.iv_back_icon)
    ImageView iv_back_icon;
    @BindView(R.id.btn_back)
    LinearLayout btn_back;
    @BindView(R.id.btn_save)
    Button btn_save;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.type_group)
    NiceSpinner type_group;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_prompt)
    TextView tv_prompt;
    @BindView(R.id.text_select)
    TextView text_select;
    @BindView(R.id.et_remarks)
    EditText et_remarks;
    @BindView(R.id.selectTime)
    RelativeLayout layout_select_time;
    @BindView(R.id.tv_record_time)
    TextView tv_record_time;

    /**
     * Grid adapter for the chosen images; it is given selectList and must be handed the new list
     * whenever that field is replaced.
     */
    private GridImageAdapter adapter;
    private PopupWindow pop;
    private String type;
    /**
     * Read from the Intent; it decides which options the spinner gets and is sent back unchanged
     * as the ftype form field.
     */
    private String ftype;
    private List<SpinnerItem> lt_type = null;
    /**
     * Cap used in three places: the picker's maximum, the adapter's maximum, and the number shown
     * in the prompt text.
     */
    private int maxSelectNum = 9;
    /**
     * Current selection; the picker receives it as preselected media, and saveInfo uploads each
     * entry's compressed file.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private CustomDatePicker customDatePicker;

    @Override
    protected int getContentView() {
        return R.layout.activity_add_zzhz;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Lets the layout draw behind the status bar and asks for dark status bar icons, which
        // suit the main-colour title bar set just below.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        r_layout_title.setBackgroundColor(getResources().getColor(R.color.app_main_color));
        tv_title.setTextColor(getResources().getColor(R.color.white));
        iv_back_icon.setImageResource(R.mipmap.btn_back_white);
        btn_back.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        layout_select_time.setOnClickListener(this);
        // 照片
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        mRecyclerView.setAdapter(adapter);
        // A tap on a grid item previews the media at that position, choosing the viewer from the
        // media type.
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Guard so that a tap while nothing is selected does not index into an empty list.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(MonitorDataAddZHHZActivity.this).externalPicturePreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(MonitorDataAddZHHZActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(MonitorDataAddZHHZActivity.this).externalPictureAudio(media.getPath());
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        tv_prompt.setText(getString(R.string.add_record_prompt, maxSelectNum));
        // 日期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sdf.format(new Date());
        tv_record_time.setText(now);
        // The chosen time is written straight into tv_record_time, and saveInfo later reads it
        // back from there as ftransTime.
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                tv_record_time.setText(time);
            }
        }, "2010-01-01 00:00", now);
        // Enables hour and minute selection as well as the date, matching the minute-precision
        // format.
        customDatePicker.showSpecificTime(true);
        customDatePicker.setIsLoop(true);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_title.setText("添加转诊会诊");
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        ftype = intent.getStringExtra("ftype");
        lt_type = new ArrayList<>();
        // Only ftype "2" adds options; for any other value, including a missing extra, the spinner
        // gets an empty list.
        if ("2".equals(ftype)) {
            int length = Arrays.asList(getResources().getStringArray(R.array.group_zzhz_id2)).size();
            // Pairs the i-th entry of the ID array with the i-th entry of the name array, so both
            // arrays must be the same length; the count comes from the ID array.
            for (int i = 0; i < length; i++) {
                lt_type.add(new SpinnerItem(Arrays.asList(getResources().getStringArray(R.array.group_zzhz_id2)).get(i), Arrays.asList(getResources().getStringArray(R.array.group_zzhz_name2)).get(i)));
            }
        }
        type_group.attachDataSource(lt_type);
    }

    /**
     * Opens the image-only gallery seeded with the current selection, so the result is the full
     * new selection and not just the additions.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelector.create(MonitorDataAddZHHZActivity.this)
                    .openGallery(PictureMimeType.ofImage())//全部.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                    .minSelectNum(1)// 最小选择数量 int
                    .imageSpanCount(4)// 每行显示个数 int
                    .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                    .previewImage(true)// 是否可预览图片 true or false
                    .isCamera(true)// 是否显示拍照按钮 true or false
                    .imageFormat(".png")// 拍照保存图片格式后缀
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .sizeMultiplier(0.5f)// 图片压缩尺寸 0~1之间 float
                    .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                    .compress(true)// 是否压缩 true or false
                    .hideBottomControls(true)// 是否隐藏uCrop工具栏 true or false
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                    .showCropFrame(true)// 是否显示裁剪矩形边框
                    .showCropGrid(true)// 是否显示裁剪矩形网格 在showCropFrame(true)有效
                    .selectionMedia(selectList)// 当前已选中的图片
                    .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验 (图片滑动一半即可看到上一张是否选中)
                    .cropCompressQuality(90)// 裁剪压缩质量 int
                    .minimumCompressSize(100)// 小于100kb的图片不压缩 int
                    .synOrAsy(true)//同步true或异步false 压缩
                    .rotateEnabled(true) // 裁剪是否可旋转图片
                    .videoMaxSecond(15)//显示多少秒以内的视频 int
                    .videoMinSecond(10)//显示多少秒以上的视频 int
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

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
                // Opens the picker preset to the time already shown, so reopening it starts from
                // the last choice.
                customDatePicker.show(tv_record_time.getText().toString());
                break;
        }
    }

    /**
     * Builds the text fields and one file part per selected image, then hands both maps to the
     * upload call, which reports through the listener.
     */
    private void saveInfo() {
        Map<String, String> params = new HashMap<>();
        Map<String, RequestBody> imgs = new HashMap<>();
        // Stops with a prompt when no image is chosen, so every upload carries at least one file.
        if (selectList.size() < 1) {
            ToastSimple.show(DrpApplication.getInstance(), R.string.label_prompt_select_pic);
            return;
        }
        params.put("fuserId", AppManager.getUserId());
        // Sends the ID of the selected spinner item, not its display name.
        params.put("ftransType", type_group.getItemValueId());
        params.put("ftype", ftype);
        params.put("ftransTime", tv_record_time.getText().toString());
        params.put("fremark", et_remarks.getText().toString());

        for (LocalMedia lm : selectList) {
            File file = new File(lm.getCompressPath());
            // The key closes a quoted form name and adds a filename attribute: for a.png it reads
            // images";filename="a.png, which becomes name="images";filename="a.png" if the part
            // name is wrapped in quotes.
            imgs.put("images\";filename=\"" + file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }

        OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean>() {
            @Override
            public void onSuccess(BaseResultBean baseData) {
                // Concatenating with "" compares the code as text, so a code of 1 passes whether
                // it is stored as a number or a string.
                if ("1".equals("" + baseData.code)) {
                    ToastSimple.show(DrpApplication.getInstance(), R.string.label_prompt_upload_success_diet);
                    // RESULT_OK tells the calling screen that a record was added before this
                    // screen closes.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // Any other code shows the server's desc text and keeps the screen open so the
                    // user can retry.
                    ToastSimple.show(DrpApplication.getInstance(), baseData.desc, Gravity.CENTER);
                }
            }
        };
        MonitorDataServiceApi.doUpLoadTransRecord(new OnSuccessAndFaultSub(listener, this, true), bindToLifecycle(), params, imgs);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                    // The picker returns the whole selection, so the old list is replaced rather
                    // than extended; the item-click preview and saveInfo read the field, so they
                    // see the new list.
                    selectList = new ArrayList<>();
                    selectList.addAll(images);
                    // The adapter still points at the old list object, so the new one must be set
                    // before notifying.
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }
}
