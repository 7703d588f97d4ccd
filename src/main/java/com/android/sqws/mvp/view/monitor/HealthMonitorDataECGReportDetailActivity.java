/*
 * Shows one ECG record passed in the launching Intent under "record", together with the logged-in
 * user's sex, age and blood pressure. initData shows exactly one of two panels: the stored image
 * in fimg, or a plot. For the plot it fetches the raw samples by record id and hands them to
 * ecgviewreport once the request answers. A summary line is built from the record's result text,
 * with suffixes appended when heart rate or blood pressure falls outside fixed bounds. Clicks open
 * the image in an album viewer or bundled HTML explainer pages. initWidget stores the activity
 * reference that initData's request and onClick later use, so it has to run first.
 */
package com.android.sqws.mvp.view.monitor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.http.api.MonitorDataServiceApi;
import com.android.sqws.http.base.OnSuccessAndFaultListener;
import com.android.sqws.http.base.OnSuccessAndFaultSub;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.DataBase.LoginUserInfo;
import com.android.sqws.mvp.model.MonitorBean.AiEcg;
import com.android.sqws.mvp.view.web.SingleWebH5Activity;
import com.android.sqws.utils.DateUtil;
import com.android.sqws.widget.ecg.ECGViewDetail;
import com.blankj.utilcode.util.StringUtils;
import com.rajesh.zlbum.ui.AlbumActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HealthMonitorDataECGReportDetailActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "MonitorECGReport";
    @BindView(R.id.layout_back)
    RelativeLayout layout_back;

    @BindView(R.id.layout_ecg_img)
    RelativeLayout layout_ecg_img;

    @BindView(R.id.layout_ecg)
    RelativeLayout layout_ecg;
    @BindView(R.id.ecgviewreport)
    ECGViewDetail ecgviewreport;

    @BindView(R.id.iv_ecg)
    ImageView iv_ecg;

    @BindView(R.id.tv_result)
    TextView tv_result;
    @BindView(R.id.tv_heart)
    TextView tv_heart;
    @BindView(R.id.tv_result_detail)
    TextView tv_result_detail;


    @BindView(R.id.tv_age)
    TextView tv_age;

    @BindView(R.id.tv_sex)
    TextView tv_sex;

    @BindView(R.id.tv_blood_pressure)
    TextView tv_blood_pressure;

    @BindView(R.id.layout_fangchan)
    LinearLayout layout_fangchan;
    @BindView(R.id.layout_pudong)
    LinearLayout layout_pudong;
    @BindView(R.id.layout_fxyb)
    LinearLayout layout_fxyb;
    @BindView(R.id.layout_fxzb)
    LinearLayout layout_fxzb;

    @BindView(R.id.layout_sxzb)
    LinearLayout layout_sxzb;

    @BindView(R.id.layout_sxyb)
    LinearLayout layout_sxyb;

    @BindView(R.id.layout_jjxzb)
    LinearLayout layout_jjxzb;

    @BindView(R.id.layout_jjxyb)
    LinearLayout layout_jjxyb;

    @BindView(R.id.layout_zszcdzz)
    LinearLayout layout_zszcdzz;

    @BindView(R.id.layout_yszcdzz)
    LinearLayout layout_yszcdzz;

    /**
     * Set in initWidget and used as the Context for the request and for every Intent built in
     * onClick; it is null until initWidget runs.
     */
    private HealthMonitorDataECGReportDetailActivity activity;
    /**
     * Values copied from the record in initData: fimg is the image reference shown in iv_ecg and
     * passed to the album viewer, and fdbp and fsbp are the two blood-pressure strings used in the
     * checks and display.
     */
    private String fimg,fdbp,fsbp,fhrv;
    String heart;
    String qrstype;
    boolean is_atrial_fibrillation;

    @Override
    protected int getContentView() {
        return R.layout.activity_hjk_health_monitor_ecg_report_detail;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        activity = this;

        layout_back.setOnClickListener(this);

        layout_fangchan.setOnClickListener(activity);
        layout_pudong.setOnClickListener(activity);
        layout_fxyb.setOnClickListener(activity);
        layout_fxzb.setOnClickListener(activity);
        layout_sxzb.setOnClickListener(activity);
        layout_sxyb.setOnClickListener(activity);
        layout_jjxzb.setOnClickListener(activity);
        layout_jjxyb.setOnClickListener(activity);
        layout_zszcdzz.setOnClickListener(activity);
        layout_yszcdzz.setOnClickListener(activity);

        iv_ecg.setOnClickListener(activity);
    }

    @Override
    protected void initData() {
        super.initData();

        // Precondition: the caller must put an AiEcg under "record"; if it is missing, the cast
        // yields null and the getter calls below fail.
        AiEcg aiEcg = (AiEcg) getIntent().getSerializableExtra("record");

        heart = aiEcg.getFheartRate();
        qrstype = aiEcg.getFqrstype();
        is_atrial_fibrillation = getIntent().getBooleanExtra("is_atrial_fibrillation", false);

        fdbp = aiEcg.getFdbp();
        fsbp = aiEcg.getFsbp();
        fhrv = aiEcg.getFhrv();

        // A blank image reference (null, empty or whitespace only) selects the plot panel and
        // starts an asynchronous fetch, so ecgviewreport stays empty until the response arrives.
        // Any other value selects the image panel, and the samples are never requested.
        if (StringUtils.isTrimEmpty(aiEcg.getFimg())) {
            // no image available: load the raw ECG samples and draw them
            doGetEcgListDataById(aiEcg.getFid());
            layout_ecg_img.setVisibility(View.GONE);
            layout_ecg.setVisibility(View.VISIBLE);
        } else {
            layout_ecg_img.setVisibility(View.VISIBLE);
            layout_ecg.setVisibility(View.GONE);

        }

        fimg = aiEcg.getFimg();

        tv_heart.setText(heart);
        // Uses "--" as the placeholder when the record has no result description, so the suffixes
        // below are appended to either the description or the placeholder.
        tv_result.setText(StringUtils.isTrimEmpty(aiEcg.getFqrstypeResultDesc()) ? "--" : aiEcg.getFqrstypeResultDesc());
        // Heart rates from 50 to 100 inclusive add nothing. For example "120" (over 100) or "45"
        // (under 50) appends the abnormal-heart-rate suffix, while a blank value skips the check
        // entirely.
        if (!StringUtils.isTrimEmpty(heart) && (Integer.parseInt(heart) > 100 || Integer.parseInt(heart) < 50)) {
            tv_result.setText(tv_result.getText() + "，心率异常");
        }

        // Either value out of range adds the blood-pressure suffix once. fdbp must lie within
        // 90..140 and fsbp within 60..90, each inclusive. For example fdbp "150" with fsbp "80"
        // trips only the first test, and one suffix is appended. Blank values are skipped.
        if ((!StringUtils.isTrimEmpty(fdbp) &&  (Integer.parseInt(fdbp) > 140 || Integer.parseInt(fdbp) < 90))
                || (!StringUtils.isTrimEmpty(fsbp) &&  (Integer.parseInt(fsbp) > 90 || Integer.parseInt(fsbp) < 60))) {
            tv_result.setText(tv_result.getText() + "，血压异常");
        }


        tv_result_detail.setText(StringUtils.isTrimEmpty(aiEcg.getFqrstypeDetailDesc()) ? "--" : aiEcg.getFqrstypeDetailDesc());

        // Shows fdbp first and fsbp second, separated by a slash, exactly as stored on the record.
        tv_blood_pressure.setText("血压："+fdbp+"/"+fsbp);


        LoginUserInfo loginUserInfo = SqlManagerLoginUserInfo.getLoginUserInfo();

        // Only a stored sex of exactly "2" picks label_patient_prompt_23. Any other value,
        // including null, falls to label_patient_prompt_22.
        tv_sex.setText("性别：" + ("2".equals(loginUserInfo.getFsex()) ? getString(R.string.label_patient_prompt_23) : getString(R.string.label_patient_prompt_22)));

        // Age is shown only when the birth date is present and parses as yyyy-MM-dd. On a parse
        // failure the stack trace is printed and tv_age keeps whatever the layout gave it.
        if (!StringUtils.isTrimEmpty(loginUserInfo.getFbdate())) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            Date date = null;
            try {
                date = formatter.parse(loginUserInfo.getFbdate());
                tv_age.setText("年龄：" + DateUtil.getAge(date));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Runs for both panels, so it is also called when fimg is blank and the image panel is
        // hidden.
        loadImage(iv_ecg, fimg, R.color.white);

    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {

            case R.id.layout_back: {
                finish();
                break;
            }

            // Wraps the single image reference in a one-element list with index 0, so the album
            // opens on that image.
            case R.id.iv_ecg: {
                ArrayList<String> url = new ArrayList<> ();
                url.add(fimg);
                Intent intent1 = new Intent (activity, AlbumActivity.class);
                intent1.putExtra ("extra_image", url);
                intent1.putExtra ("extra_index", 0);
                startActivity (intent1);
                break;
            }

            case R.id.layout_fangchan: {
                intent = new Intent(activity, SingleWebH5Activity.class);
                intent.putExtra("url", "file:///android_asset/ecg/fangchan.html");
                intent.putExtra("isLocal", true);
                startActivity(intent);
                break;
            }
            case R.id.layout_pudong: {
                intent = new Intent(activity, SingleWebH5Activity.class);
                intent.putExtra("url", "file:///android_asset/ecg/xinshipudong.html");
                intent.putExtra("isLocal", true);
                startActivity(intent);
                break;
            }
            case R.id.layout_fxyb: {
                intent = new Intent(activity, SingleWebH5Activity.class);
                intent.putExtra("url", "file:///android_asset/ecg/fangxingyibo.html");
                intent.putExtra("isLocal", true);
                startActivity(intent);
                break;
            }
            case R.id.layout_fxzb: {
                intent = new Intent(activity, SingleWebH5Activity.class);
                intent.putExtra("url", "file:///android_asset/ecg/fangxingzaobo.html");
                intent.putExtra("isLocal", true);
                startActivity(intent);
                break;

            }
            case R.id.layout_sxzb: {
                intent = new Intent(activity, SingleWebH5Activity.class);
                intent.putExtra("url", "file:///android_asset/ecg/shixingzaobo.html");
                intent.putExtra("isLocal", true);
                startActivity(intent);
                break;

            }
            case R.id.layout_sxyb: {
                intent = new Intent(activity, SingleWebH5Activity.class);
                intent.putExtra("url", "file:///android_asset/ecg/shixingyibo.html");
                intent.putExtra("isLocal", true);
                startActivity(intent);
                break;
            }
            case R.id.layout_jjxzb: {
                intent = new Intent(activity, SingleWebH5Activity.class);
                intent.putExtra("url", "file:///android_asset/ecg/jiaojiexingzaobo.html");
                intent.putExtra("isLocal", true);
                startActivity(intent);
                break;
            }
            case R.id.layout_jjxyb: {
                intent = new Intent(activity, SingleWebH5Activity.class);
                intent.putExtra("url", "file:///android_asset/ecg/jiaojiexingyibo.html");
                intent.putExtra("isLocal", true);
                startActivity(intent);
                break;
            }
            case R.id.layout_zszcdzz: {
                intent = new Intent(activity, SingleWebH5Activity.class);
                intent.putExtra("url", "file:///android_asset/ecg/zuoshuzhichuandaozuzhi.html");
                intent.putExtra("isLocal", true);
                startActivity(intent);
                break;
            }
            case R.id.layout_yszcdzz: {
                intent = new Intent(activity, SingleWebH5Activity.class);
                intent.putExtra("url", "file:///android_asset/ecg/youshuzhichuandaozuzhi.html");
                intent.putExtra("isLocal", true);
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Decodes a Base64 string (DEFAULT flags) into bytes, then into a Bitmap. Malformed Base64
     * throws, and that exception is caught and turned into null. Bytes that are not a decodable
     * image make BitmapFactory return null, so callers must handle null either way.
     */
    public static Bitmap convertStringToIcon(String st) {
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(st, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                    bitmapArray.length);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Requests the full record by id through MonitorDataServiceApi. The subscriber is tied to this
     * activity's lifecycle through bindToLifecycle(). The listener converts the returned sample
     * string into floats for ecgviewreport.
     */
    private void doGetEcgListDataById(String id) {
        try {
            OnSuccessAndFaultListener onSuccessAndFaultListener = new OnSuccessAndFaultListener<BaseResultBean<AiEcg>>() {
                @Override
                public void onSuccess(BaseResultBean<AiEcg> baseResultBean) {
                    // The code is turned into a string before comparing, so a numeric or string
                    // code of 1 both count as success. Any other code leaves the plot empty.
                    if ("1".equals(baseResultBean.code + "")) {
                        String integerList = baseResultBean.entity.getFdata();
                        if (StringUtils.isTrimEmpty(integerList)) {
                        }else {
                            // Expects a bracketed, comma-separated integer list. For example
                            // "[100, -2500, 50000]" is stripped to "100, -2500, 50000", split,
                            // trimmed and divided by 50000, giving 0.002, -0.05 and 1.0. Data
                            // without both brackets is ignored.
                            if (integerList.contains("[") && integerList.contains("]")) {
                                String[] str = integerList.replace("[", "").replace("]", "").split(",");
                                List<Float> list = new ArrayList<>();
                                for (String bean : str) {
                                    Float aFloat = Integer.parseInt(bean.trim()) / 50000.0f;
                                    list.add(aFloat);
                                }
                                // The whole converted list is handed to the view in one call once
                                // every sample has parsed.
                                ecgviewreport.setHeartListDatas(list);
                            }
                        }
                    }
                }
            };
            MonitorDataServiceApi.aiListEcgData(new OnSuccessAndFaultSub(onSuccessAndFaultListener, activity, true), bindToLifecycle(), id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
