/*
 * Screen for adding a health-checkup record. The user picks a checkup type from a spinner filled
 * from two parallel resource arrays, enters the item name and a remark, picks a date and attaches
 * images; saveInfo then uploads them as text fields plus file parts. selectList holds the picked
 * media: the grid adapter shows it, the picker pre-selects it, onActivityResult replaces it, and
 * saveInfo turns it into parts. The ftype intent extra is passed through to the server unchanged.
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
 * @Description: 添加体检档案
 */
public class MonitorDataAddTJDAActivity extends BaseActivity implements View.OnClickListener {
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
    TextView text_select;   //项目名称 但是没有用
    @BindView(R.id.et_checkName)
    EditText et_checkName;  //真实的项目名称
    @BindView(R.id.et_remarks)
    EditText et_remarks;

    @BindView(R.id.selectTime)
    RelativeLayout layout_select_time;
    @BindView(R.id.tv_record_time)
    TextView tv_record_time;
    /**
     * Holds the SpinnerItem list built in initData; saveInfo sends its getItemValueId result as
     * fexamType.
     */
    @BindView(R.id.type_group)
    NiceSpinner type_group;  //项目类型

    private PopupWindow pop;
    private GridImageAdapter adapter;
    /**
     * The same limit caps the grid adapter, fills the prompt text and bounds the picker, so
     * changing it here changes all three.
     */
    private int maxSelectNum = 9;//最大选择的图片数量
    /**
     * Current selection. onActivityResult replaces this field with a new list, so code must read
     * the field each time.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    private String type;
    /**
     * Read from the intent and forwarded as ftype in the upload; this screen does not branch on
     * its value.
     */
    private String ftype;
    /**
     * Built in initData by pairing each id with the name at the same index.
     */
    private List<SpinnerItem> lt_type = null;
    private CustomDatePicker customDatePicker;

    @Override
    protected int getContentView() {
        return R.layout.activity_add_tjda;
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
        // onAddPicClickListener is set by a field initializer, so it is already non-null when this
        // adapter is created.
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Taps are ignored on an empty selection. position indexes selectList directly, so
                // the adapter must hold this same list, which onActivityResult keeps true through
                // setList.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    // Media types other than 1, 2 or 3 match no case and open nothing.
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(MonitorDataAddTJDAActivity.this).externalPicturePreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(MonitorDataAddTJDAActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(MonitorDataAddTJDAActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });

        tv_prompt.setText(getString(R.string.add_record_prompt, maxSelectNum));

        //获取时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // Captured once here. It is the initial label and also the latest time the picker allows,
        // so a screen left open cannot select a later minute.
        String now = sdf.format(new Date());
        tv_record_time.setText(now);
        // 初始化时间选择器
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                // The picked string becomes the label, and saveInfo sends that label text as
                // fexamDate.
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
        tv_title.setText("添加体检档案");

        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        ftype = intent.getStringExtra("ftype");

        lt_type = new ArrayList<>();
        // This local int type shadows the String field of the same name inside this method and
        // holds the number of ids. The names array is read with the same index, so it needs at
        // least that many entries or get(i) throws; with 3 ids and 3 names the items are
        // (id0,name0), (id1,name1), (id2,name2).
        int type = Arrays.asList(getResources().getStringArray(R.array.group_tjda_id)).size();
        for (int i = 0; i < type; i++) {
            lt_type.add(new SpinnerItem(Arrays.asList(getResources().getStringArray(R.array.group_tjda_id)).get(i),
                    Arrays.asList(getResources().getStringArray(R.array.group_tjda_name)).get(i)));
        }
        // The spinner receives the items in resource-array order.
        type_group.attachDataSource(lt_type);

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
                // The picker opens at the current label text, which is either the last chosen time
                // or the time the screen was built.
                customDatePicker.show(tv_record_time.getText().toString());
                break;
        }
    }

    /**
     * 提交档案
     */
    private void saveInfo() {
        HashMap<String, RequestBody> params = new HashMap<>();
        HashMap<String, RequestBody> bodyMap = new HashMap<>();

        // Images are required: with an empty selection a toast is shown and no request is made;
        // the text fields are not checked and may be sent empty.
        if (selectList.size() < 1) {
            ToastSimple.show(DrpApplication.getInstance(), R.string.label_prompt_select_pic);
            return;
        }

        // Text fields for the record. fexamType comes from the spinner's current item, and
        // fexamDate is the label text, which defaults to the time the screen was built.
        Map<String, String> maps = new HashMap<>();
        maps.put("fuserId", AppManager.getUserId());
        maps.put("fexamType", type_group.getItemValueId());
        maps.put("ftype", ftype);
        maps.put("fexamItemName", et_checkName.getText().toString());
        maps.put("fexamDate", tv_record_time.getText().toString());
        maps.put("fremark", et_remarks.getText().toString());

        Map<String, RequestBody> bodyMaps = new HashMap<>();
        for (LocalMedia image : selectList) {
            // getCompressPath depends on the picker having been opened with compress(true).
            File file = new File(image.getCompressPath());
            // The key closes the quoted part name and adds a filename attribute: for b.png it
            // reads images";filename="b.png, giving name="images";filename="b.png" once placed in
            // name="...".
            String key = "images\";filename=\"" + file.getName();

            // Images whose files share a name produce the same key, so only the last of them is
            // kept.
            bodyMaps.put(key, RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }

        //传递参数调用接口
        OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean>() {
            @Override
            public void onSuccess(BaseResultBean baseResultBean) {
                // Concatenating with "" compares code as text whatever its type: 1 succeeds, and
                // any other value, including null, shows desc.
                if ("1".equals("" + baseResultBean.code)) {
                    ToastSimple.show(DrpApplication.getInstance(), R.string.label_prompt_upload_success_diet);
                    // RESULT_OK is set before finish so the caller can tell a saved record from a
                    // back press.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastSimple.show(DrpApplication.getInstance(), baseResultBean.desc, Gravity.CENTER);
                }
            }
        };
        // Sends maps as the text fields and bodyMaps as the file parts, wrapping listener in the
        // shared subscriber and binding the call to this activity's lifecycle.
        MonitorDataServiceApi.doUpLoadHealthexamRecord(
                new OnSuccessAndFaultSub<>(listener, this, true),
                bindToLifecycle(), maps, bodyMaps);
    }

    /**
     * 选择图片
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        // The current selection goes in through selectionMedia, so the picker returns the complete
        // new selection, delivered to onActivityResult under CHOOSE_REQUEST.
        @Override
        public void onAddPicClick() {
            // 进入相册
            PictureSelector.create(MonitorDataAddTJDAActivity.this)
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
        // Any result code other than RESULT_OK, such as a cancelled pick, keeps the existing
        // selection.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                    // A new list replaces the old one and is given to the adapter before the
                    // refresh, so onItemClick, the adapter and saveInfo all use the same list.
                    selectList = new ArrayList<>();
                    selectList.addAll(images);
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }
}
