/*
 * Screen for adding an imaging-check record: the user picks a check type, names the check, sets a
 * time, adds up to nine images and uploads them. initWidget wires the title bar, the image grid
 * and the date picker; initData fills the type spinner and reads the launch extras. selectList is
 * shared by the grid adapter, the gallery picker and the upload. The gallery returns its choice
 * through onActivityResult under request code 188, and saveInfo later sends the compressed copy of
 * each chosen image with the form fields.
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
 * 添加影像检查
 */
public class MonitorDataAddYxjcActivity extends BaseActivity implements View.OnClickListener {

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

    /**
     * Created in initWidget and shown from onClick, so initWidget must run before any click on the
     * time row.
     */
    private CustomDatePicker customDatePicker;
    private String type;
    /**
     * Read from the launch intent and sent unchanged as the ftype form field.
     */
    private String ftype;
    /**
     * Shows selectList as a three-column grid and calls onAddPicClickListener when its add cell is
     * tapped.
     */
    private GridImageAdapter adapter;
    private PopupWindow pop;
    /**
     * Spinner entries pairing each id from group_yxjl_id with the name at the same index in
     * group_yxjl_name.
     */
    private List<SpinnerItem> lt_type = null;
    /**
     * Used as the adapter limit, the gallery's maximum selection and the number in the prompt
     * text, so these three stay in step.
     */
    private int maxSelectNum = 9;// 图片最大可选数量
    /**
     * Starts empty; onActivityResult replaces it with a new list holding the picker's whole result
     * each time.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_add_yxjc;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        r_layout_title.setBackgroundColor(getResources().getColor(R.color.app_main_color));
        tv_title.setTextColor(getResources().getColor(R.color.white));
        iv_back_icon.setImageResource(R.mipmap.btn_back_white);
        btn_back.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        layout_select_time.setOnClickListener(this);

        // Three columns, vertical, not reversed.
        FullyGridLayoutManager manager =
                new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL,
                        false);
        mRecyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(MonitorDataAddYxjcActivity.this,
                onAddPicClickListener);
        // The adapter gets this same list object, so a later replacement of selectList must also
        // be passed to setList.
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, View v) {
                // Only an empty list is guarded; position is used directly as an index into
                // selectList.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    // The library maps the media's MIME type to a kind number, and each case opens
                    // the matching preview.
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(
                                    MonitorDataAddYxjcActivity.this)
                                    .externalPicturePreview(position,
                                            selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(
                                    MonitorDataAddYxjcActivity.this).externalPictureVideo(
                                    media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(
                                    MonitorDataAddYxjcActivity.this).externalPictureAudio(
                                    media.getPath());
                            break;
                    }
                }
            }
        });
        // The prompt takes maxSelectNum as its format argument, so with 9 it names nine pictures.
        tv_prompt.setText(getString(R.string.add_record_prompt, maxSelectNum));

        // The same yyyy-MM-dd HH:mm pattern as the picker's fixed start string, so now can serve
        // both as the shown default and as the picker's last argument.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sdf.format(new Date());
        tv_record_time.setText(now);
        // Whatever time the user confirms is written back into tv_record_time, which saveInfo
        // later reads as fjcTime.
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                tv_record_time.setText(time);
            }
        }, "2010-01-01 00:00", now);
        customDatePicker.showSpecificTime(true); // 显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动

    }

    @Override
    protected void initData() {
        super.initData();
        this.tv_title.setText("添加影像检查");

        Intent obj = getIntent();
        // Read here, but nothing in this class uses it afterwards.
        type = obj.getStringExtra("type");

        ftype = obj.getStringExtra("ftype");
        lt_type = new ArrayList<SpinnerItem>();
        // The name array must have at least as many entries as this id array, or the lookup by i
        // below throws.
        List<String> lt_typename = Arrays.asList(getResources().getStringArray(R.array.group_yxjl_id));
        // For example, with three ids, entries 0, 1 and 2 of both arrays become three spinner
        // items in that order.
        for (int i = 0, size = lt_typename.size(); i < size; i++) {
            lt_type.add(new SpinnerItem(Arrays.asList(getResources().getStringArray(R.array.group_yxjl_id)).get(i)
                    , Arrays.asList(getResources().getStringArray(R.array.group_yxjl_name)).get(i)));
        }
        // The spinner's selected item later supplies fjcType through getItemValueId.
        type_group.attachDataSource(lt_type);
    }

    /**
     * 添加图片点击事件
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener =
            new GridImageAdapter.onAddPicClickListener() {

                // Passing selectList marks the current images as already chosen, so the result
                // holds the full selection rather than only new picks. compress(true) is what
                // makes getCompressPath usable in saveInfo, and 188 must match the case in
                // onActivityResult.
                @Override
                public void onAddPicClick() {
                    // 进入相册
                    PictureSelector.create(MonitorDataAddYxjcActivity.this)
                            .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                            .maxSelectNum(maxSelectNum)// 最大图片选择数量
                            .minSelectNum(1)// 最小选择数量
                            .imageSpanCount(4)// 每行显示个数
                            .selectionMode(PictureConfig.MULTIPLE)// 单选 or 多选
                            .previewImage(true)//是否可预览图片
                            .isCamera(true)// 是否显示拍照按钮
                            .imageFormat(".png")// 拍照保存图片格式后缀,默认jpeg
                            .isZoomAnim(true)// 图片列表点击 缩放效果
                            .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                            .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                            .compress(true)// 是否压缩
                            .hideBottomControls(true)// 是否隐藏uCrop工具栏
                            .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                            .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                            .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                            .selectionMedia(selectList)// 已选图片
                            .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验
                            .cropCompressQuality(90)//裁剪质量，默认90
                            .minimumCompressSize(100)// 小于多少kb的图片不压缩
                            .synOrAsy(true)//同步false或异步true 压缩 默认同步
                            .rotateEnabled(true) // 裁剪是否可旋转图片
                            .videoMaxSecond(15)//显示多少秒以内的视频
                            .videoMinSecond(10)//显示多少秒以上的视频
                            .forResult(188);//结果回调onActivityResult code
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
                // Opens the picker at the time currently shown, so it starts from the last chosen
                // value or the default set in initWidget.
                customDatePicker.show(tv_record_time.getText().toString());
                break;

            default:
                break;
        }
    }

    /**
     * Sends the text fields and every selected image in one request; success closes the screen
     * with RESULT_OK, and any other result code only shows the server's message.
     */
    private void saveInfo() {
        Map<String, String> maps = new HashMap<String, String>();
        Map<String, RequestBody> pics = new HashMap<String, RequestBody>();
        // With no image selected nothing is sent and only a toast appears.
        if (selectList.size() < 1) {
            ToastSimple.show(DrpApplication.getInstance(), R.string.label_prompt_select_pic);
            return;
        }
        maps.put("fuserId", AppManager.getUserId());
        // Sends the id of the selected spinner item, not its name.
        maps.put("fjcType", type_group.getItemValueId());
        maps.put("ftype", ftype);
        maps.put("fjcItemName", et_checkName.getText().toString());
        maps.put("fjcTime", tv_record_time.getText().toString());
        maps.put("fremark", et_remarks.getText().toString());

        // Each image is sent from its compressed path, not its original path.
        for (LocalMedia image : selectList) {
            File file = new File(image.getCompressPath());
            // The key ends the part name with a closing quote and adds a filename attribute, so
            // inside name="…" it reads, for example, name="images";filename="a.png". Two images
            // with the same file name share a key, and only the later one stays in the map.
            pics.put("images\";filename=\"" + file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        OnSuccessAndFaultListener<BaseResultBean> listener = new OnSuccessAndFaultListener<BaseResultBean>() {
            @Override
            public void onSuccess(BaseResultBean result) {
                // Concatenating with an empty string lets code be compared as text whatever its
                // type; a null code becomes "null" and takes the failure branch.
                if ("1".equals("" + result.code)) {
                    ToastSimple.show(DrpApplication.getInstance(), R.string.label_prompt_upload_success_diet);
                    // Set before finish so that the launching activity receives RESULT_OK.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastSimple.show(DrpApplication.getInstance(), result.desc, Gravity.CENTER);
                }
            }
        };
        // bindToLifecycle links the request to this activity's lifecycle.
        MonitorDataServiceApi.doUpLoadCtRecord(new OnSuccessAndFaultSub<>(listener,
                this, true), this.bindToLifecycle(), maps, pics);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves the current selection unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片、视频、音频选择结果回调
                    List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                    // The old list is replaced rather than appended to, so images deselected in
                    // the picker disappear from the grid.
                    selectList = new ArrayList<>();
                    selectList.addAll(images);
                    // The adapter still holds the previous list object, so it must be given the
                    // new one before it redraws.
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;

                default:
                    break;
            }
        }
    }


}
