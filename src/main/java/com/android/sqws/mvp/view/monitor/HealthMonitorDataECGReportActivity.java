/*
 * Shows one ECG measurement report and uploads it to the server. The measurement values arrive as
 * Intent extras. initWidget wires the click targets first. initData then reads the extras, labels
 * the QRS class from two code-keyed tables and flags heart rate and blood pressure. It also plots
 * the scaled waveform and schedules an automatic upload one second later. aiSendEcg snapshots the
 * report layout into a JPEG through getFile and posts it together with the measurement fields. The
 * shared isSave flag is set only by a successful response, and it decides how the back and save
 * buttons behave afterwards.
 */
package com.android.sqws.mvp.view.monitor;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.app.AppManager;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.http.api.MonitorDataServiceApi;
import com.android.sqws.http.base.OnSuccessAndFaultListener;
import com.android.sqws.http.base.OnSuccessAndFaultSub;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.DataBase.LoginUserInfo;
import com.android.sqws.mvp.view.web.SingleWebH5Activity;
import com.android.sqws.utils.DateUtil;
import com.android.sqws.utils.TLog;
import com.android.sqws.utils.ToastSimple;
import com.android.sqws.widget.dialog.ConformDialog;
import com.android.sqws.widget.ecg.ECGViewDetail;
import com.blankj.utilcode.util.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class HealthMonitorDataECGReportActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Log tag used when the upload result is logged.
     */
    public final static String TAG = "MonitorECGReport";

    /**
     * Self reference used by listeners and the anonymous dialog and network callbacks; it is
     * assigned in initWidget, so it is null until then.
     */
    private HealthMonitorDataECGReportActivity activity;

    private String startTime, fdbp, fsbp, fhrv;//时间、血压
    boolean is_atrial_fibrillation;//是否房颤
    /**
     * QRS classification code; it defaults to 1 when the extra is absent, and it is used as a key
     * into both tables by converting it with "" + qrstype.
     */
    int qrstype;//分类
    String heart;//心率
    /**
     * Raw waveform samples from the "mData" extra; initData iterates them unconditionally, so the
     * caller is expected to supply this extra.
     */
    List<Integer> tempData;//心电图波形数据
    /**
     * mapResult maps a code to a short result label and map maps the same code to a detailed
     * description; both hold keys 0 to 10 and 14 to 17, so codes 11 to 13 fall back to "--" on
     * screen.
     */
    HashMap<String,String> mapResult=new HashMap<>();
    HashMap<String,String> map=new HashMap<>();

    @BindView(R.id.layout_ecg)
    RelativeLayout layout_ecg;
    @BindView(R.id.layout_back)
    RelativeLayout layout_back;
    @BindView(R.id.layout_save)
    RelativeLayout layout_save;
    @BindView(R.id.layout_pudong)
    LinearLayout layout_pudong;//心室扑动
    @BindView(R.id.layout_fxyb)
    LinearLayout layout_fxyb;//房性异博
    @BindView(R.id.layout_fxzb)
    LinearLayout layout_fxzb;//房性早博
    @BindView(R.id.layout_sxzb)
    LinearLayout layout_sxzb;//室性早博
    @BindView(R.id.layout_sxyb)
    LinearLayout layout_sxyb;//室性异博
    @BindView(R.id.layout_zszcdzz)
    LinearLayout layout_zszcdzz;//左束支传导阻滞
    @BindView(R.id.layout_yszcdzz)
    LinearLayout layout_yszcdzz;//右束支传导阻滞
    @BindView(R.id.layout_jjxzb)
    LinearLayout layout_jjxzb;//交界性早搏
    @BindView(R.id.layout_jjxyb)
    LinearLayout layout_jjxyb;//交界性异搏
    @BindView(R.id.layout_fangchan)
    LinearLayout layout_fangchan;//房颤
    @BindView(R.id.ecgviewreport)
    ECGViewDetail ecgviewreport;
    @BindView(R.id.tv_heart)
    TextView tv_heart;
    @BindView(R.id.tv_blood_pressure)
    TextView tv_blood_pressure;
    @BindView(R.id.tv_result)
    TextView tv_result;
    @BindView(R.id.tv_result_detail)
    TextView tv_result_detail;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.tv_sex)
    TextView tv_sex;

    @Override
    protected int getContentView() {
        return R.layout.activity_hjk_health_monitor_ecg_report;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Must be set before the listener registrations below, which pass this reference.
        activity = this;
        layout_back.setOnClickListener(this);
        layout_save.setOnClickListener(activity);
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
    }

    @Override
    protected void initData() {
        super.initData();

        // All measurement values except qrstype, the boolean and the samples are read as strings,
        // so the numeric checks below parse them on demand.
        heart = getIntent().getStringExtra("heart");
        qrstype = getIntent().getIntExtra("qrstype", 1);
        is_atrial_fibrillation = getIntent().getBooleanExtra("is_atrial_fibrillation", false);
        fdbp = getIntent().getStringExtra("fdbp");
        fsbp = getIntent().getStringExtra("fsbp");
        fhrv = getIntent().getStringExtra("fhrv");
        startTime = getIntent().getStringExtra("startTime");//测量时间
        tempData = getIntent().getIntegerArrayListExtra("mData");

        // Keys are strings so they match the ""+qrstype lookups in initData and aiSendEcg.
        mapResult.put("0", "心房颤动");
        mapResult.put("1", "正常");
        mapResult.put("2", "心室扑动");
        mapResult.put("3", "交界性早搏");
        mapResult.put("4", "交界性逸搏");
        mapResult.put("5", "室性早搏");
        mapResult.put("6", "室性逸搏");
        mapResult.put("7", "左束支传导阻滞");
        mapResult.put("8", "右束支传导阻滞 ");
        mapResult.put("9", "房性早搏");
        mapResult.put("10", "房性逸搏");
        mapResult.put("14", "异常心电图(波形不正常)");
        mapResult.put("15", "heart<= 50  疑似心动过缓");
        mapResult.put("16", "heart>= 120 疑似心动过速");
        mapResult.put("17", "hrv >= 125  疑似窦性心律不齐");

        // Detail texts share their keys with mapResult; the upload sends both entries for the same
        // code.
        map.put("0","QRS波形正常，正常P波消失，出现f波，R-R间距不规则。");
        map.put("1","QRS波形形态时限振幅正常，P-R间期正常，ST-T无改变，Q-T间期正常。");
        map.put("2","QRS-T波形异常, 正常P波消失，出现f波。");
        map.put("3","QRS波群正常，P波倒置，P-R?<?0.12秒。");
        map.put("4","QRS波群正常，有窦性P波。");
        map.put("5","QRS-T波形宽大变形，?QRS波形前无相关P波，QRS时限?>?0.12秒，T波方向与主波相反，完全性代偿间歇。");
        map.put("6","QRS波形宽大畸形，逸博周期>0.15秒。");
        map.put("7","QRS波形增宽，QRS波形群时限?>=?0.12秒，ST-T方向与QRS主波方向相反。");
        map.put("8","QRS波形增宽，QRS波形群时限?>=?0.12秒，ST-T方向与QRS波终末向量方向相反，出现R波。");
        map.put("9","QRS波形正常，变异P波提前出现，P-R?>?0.12秒，代偿间歇不完全。");
        map.put("10","P波在Ⅰ、Ⅱ、aVF导联直立，aVR倒置,?P-R间期0.12～0.20秒。");
        map.put("14","抱歉！本次测量信号欠佳，可能是皮肤干燥造成，请清洁或者润湿测试部位的皮肤后重新测试，测试过程中保持安静。");
        map.put("15","QRS波形正常，R-R间距偏长。");
        map.put("16","QRS波形正常，R-R间距偏短。");
        map.put("17","QRS波形正常，R-R间距变化偏大。");

        tv_heart.setText(heart);
        // A code without a label shows "--": qrstype 5 shows its label, while qrstype 12 has no
        // entry and shows "--".
        String strResult=StringUtils.isTrimEmpty(mapResult.get(""+qrstype))?"--":mapResult.get(""+qrstype);
        // The heart rate is flagged when it is outside 50 to 100: "45" or "110" appends the
        // heart-rate warning, while "75" leaves the label unchanged.
        if (!StringUtils.isTrimEmpty(heart)){
            if (Integer.parseInt(heart)>100||Integer.parseInt(heart)<50){
                strResult+="，心率异常";
            }
        }
        // The warning is appended when either value is present and out of range, with fdbp limited
        // to 90–140 and fsbp limited to 60–90; for example, fdbp "150" with fsbp "80" appends it
        // because fdbp alone is too high.
        if ((!StringUtils.isTrimEmpty(fdbp)&&(Integer.parseInt(fdbp)>140||Integer.parseInt(fdbp)<90))||(!StringUtils.isTrimEmpty(fsbp)&&(Integer.parseInt(fsbp)>90||Integer.parseInt(fsbp)<60))){
            strResult+="，血压异常";
        }
        tv_result.setText(strResult);
        tv_result_detail.setText(StringUtils.isTrimEmpty(map.get(""+qrstype))?"--":map.get(""+qrstype));
        tv_blood_pressure.setText("血压："+fdbp+"/"+fsbp);

        LoginUserInfo loginUserInfo = SqlManagerLoginUserInfo.getLoginUserInfo();//用户信息
        // Only the value "2" selects prompt_23; any other value, including null, selects
        // prompt_22.
        tv_sex.setText(("2".equals(loginUserInfo.getFsex())) ? ("性别：" + getString(R.string.label_patient_prompt_23)) : ("性别：" + getString(R.string.label_patient_prompt_22)));
        // The birth date must be in yyyy-MM-dd form; if parsing fails, the exception is printed
        // and the age text is left as it was.
        if (!StringUtils.isTrimEmpty(loginUserInfo.getFbdate())) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            try {
                tv_age.setText("年龄：" + DateUtil.getAge(formatter.parse(loginUserInfo.getFbdate())));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Each raw sample is divided by 50000 before it is plotted, so a sample of 25000 becomes
        // 0.5f.
        List<Float> list=new ArrayList<>();
        for (int data:tempData){
            list.add(data / 50000.0F);
        }

        ecgviewreport.setHeartListDatas(list);
        // The upload runs one second later, which gives layout_ecg time to be laid out and drawn
        // before aiSendEcg snapshots it; the report is therefore saved without any user action.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                aiSendEcg();
            }
        }, 1000);
    }

    /**
     * Becomes true only after the server answers with code "1"; it makes back finish immediately
     * and turns a repeated save into a warning toast.
     */
    boolean isSave=false;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Before a save, back asks whether to save. Confirm starts an upload but stays on the
            // screen, so a second back press after success finishes. Cancel finishes without
            // uploading.
            case R.id.layout_back:
                if (isSave){
                    finish();
                    return;
                }
                ConformDialog.Builder builder = new ConformDialog.Builder(activity);
                builder.setMessage("是否保存报告？");
                builder.setTitle(R.string.label_prompt);
                builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        aiSendEcg();
                    }
                });
                builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        activity.finish();
                    }
                });
                builder.create().show();
                break;
            // Each condition row opens the same web activity with a page bundled in the app's
            // assets; isLocal marks the URL as a local file.
            case R.id.layout_pudong:
                Intent intent6 = new Intent(activity, SingleWebH5Activity.class);
                intent6.putExtra("url", "file:///android_asset/ecg/xinshipudong.html");
                intent6.putExtra("isLocal",true);
                startActivity(intent6);
                break;
            case R.id.layout_fxyb:
                Intent intent4 = new Intent(activity, SingleWebH5Activity.class);
                intent4.putExtra("url", "file:///android_asset/ecg/fangxingyibo.html");
                intent4.putExtra("isLocal",true);
                startActivity(intent4);
                break;
            case R.id.layout_fxzb:
                Intent intent3 = new Intent(activity, SingleWebH5Activity.class);
                intent3.putExtra("url", "file:///android_asset/ecg/fangxingzaobo.html");
                intent3.putExtra("isLocal",true);
                startActivity(intent3);
                break;
            case R.id.layout_sxzb:
                Intent intent5 = new Intent(activity, SingleWebH5Activity.class);
                intent5.putExtra("url", "file:///android_asset/ecg/shixingzaobo.html");
                intent5.putExtra("isLocal",true);
                startActivity(intent5);
                break;
            case R.id.layout_sxyb:
                Intent intent1 = new Intent(activity, SingleWebH5Activity.class);
                intent1.putExtra("url", "file:///android_asset/ecg/shixingyibo.html");
                intent1.putExtra("isLocal",true);
                startActivity(intent1);
                break;
            case R.id.layout_zszcdzz:
                Intent intent2 = new Intent(activity, SingleWebH5Activity.class);
                intent2.putExtra("url", "file:///android_asset/ecg/zuoshuzhichuandaozuzhi.html");
                intent2.putExtra("isLocal",true);
                startActivity(intent2);
                break;
            case R.id.layout_yszcdzz:
                Intent intent10 = new Intent(activity, SingleWebH5Activity.class);
                intent10.putExtra("url", "file:///android_asset/ecg/youshuzhichuandaozuzhi.html");
                intent10.putExtra("isLocal",true);
                startActivity(intent10);
                break;
            case R.id.layout_jjxzb:
                Intent intent8 = new Intent(activity, SingleWebH5Activity.class);
                intent8.putExtra("url", "file:///android_asset/ecg/jiaojiexingzaobo.html");
                intent8.putExtra("isLocal",true);
                startActivity(intent8);
                break;
            case R.id.layout_jjxyb:
                Intent intent7 = new Intent(activity, SingleWebH5Activity.class);
                intent7.putExtra("url", "file:///android_asset/ecg/jiaojiexingyibo.html");
                intent7.putExtra("isLocal",true);
                startActivity(intent7);
                break;
            case R.id.layout_fangchan:
                Intent intent9 = new Intent(activity, SingleWebH5Activity.class);
                intent9.putExtra("url", "file:///android_asset/ecg/fangchan.html");
                intent9.putExtra("isLocal",true);
                startActivity(intent9);
                break;
            case R.id.layout_save:
                // A save is only started while no upload has succeeded; failed uploads leave
                // isSave false, so the save can be retried.
                if (!isSave){
                    aiSendEcg();
                }else{
                    ToastSimple.show(activity, "请勿重复保存");
                }
                break;
        }
    }

    /**
     * 上传心电信息
     */
    private void aiSendEcg() {
        // The drawing cache gives a bitmap of layout_ecg as it currently appears on screen, and
        // that bitmap becomes the uploaded report image.
        layout_ecg.setDrawingCacheEnabled(true);
        layout_ecg.buildDrawingCache();
        Bitmap bitmap = layout_ecg.getDrawingCache();
        File file = getFile(bitmap);

        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        Map<String, Object> usermaps = new HashMap<>();
        // The user id comes from AppManager, and the device MAC comes from the stored login
        // record.
        usermaps.put("fuserId", AppManager.getUserId() );
        usermaps.put("startTime", startTime);
        usermaps.put("fmac", SqlManagerLoginUserInfo.getLoginUserInfo().getBle_watch_mac());
        usermaps.put("fheartRate", heart);
        usermaps.put("fisAtrialFibrillation", is_atrial_fibrillation ? "1" : "0");

        // The code and both descriptions are sent as strings; for an unmapped code the two
        // descriptions are null.
        usermaps.put("fqrstype", ""+qrstype);
        usermaps.put("fqrstypeResultDesc", mapResult.get(""+qrstype));
        usermaps.put("fqrstypeDetailDesc", map.get(""+qrstype));

        // fhrv may be fractional; it is parsed as a double and truncated by longValue, so "62.8"
        // is sent as "62". A blank value is sent as "0".
        if (!StringUtils.isTrimEmpty(fhrv)) {
            Long  fhrvLong = new Double(Double.parseDouble(fhrv)).longValue();
            usermaps.put("fhrv", "" + fhrvLong);
        } else {
            usermaps.put("fhrv", "0");
        }
        // Blank blood pressure values are sent as "0" instead of an empty string.
        usermaps.put("fdbp", StringUtils.isTrimEmpty(fdbp) ? "0" : fdbp);
        usermaps.put("fsbp", StringUtils.isTrimEmpty(fsbp) ? "0" : fsbp);

        try {
            OnSuccessAndFaultListener<BaseResultBean> onSuccessAndFaultListener = new OnSuccessAndFaultListener<BaseResultBean>() {
                @Override
                public void onSuccess(BaseResultBean result) {
                    // The code is compared as text, so only a code that prints exactly as "1"
                    // counts as success.
                    if ("1".equals("" + result.code)) {
                        isSave=true;
                        TLog.i(TAG, "E80:" + getString(R.string.save_success));
                        ToastSimple.show(activity, R.string.save_success);
                        // Hiding the save button after success leaves back as the only remaining
                        // action.
                        layout_save.setVisibility(View.GONE);
                    } else {
                        ToastSimple.show(activity, R.string.save_failure);
                        TLog.i(TAG, "E80:" + getString(R.string.save_failure));
                    }
                }
            };
            // bindToLifecycle ties the request to this activity's lifecycle. The listener only
            // handles the success path; the catch here covers exceptions thrown while the request
            // is being built.
            MonitorDataServiceApi.aiSendEcg(new OnSuccessAndFaultSub<>(onSuccessAndFaultListener, activity, false), this.bindToLifecycle(), usermaps, body);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fixes a view's size off screen. It first lays the view out at full screen size. It then
     * measures the view at exactly the screen width with a height of at most 10000 px, and lays it
     * out again at the measured size.
     */
    private void layoutView(View v) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int mScreen_width = dm.widthPixels;
        int mScreen_height = dm.heightPixels;
        v.layout(0, 0, mScreen_width, mScreen_height);
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(mScreen_width, View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST);
        v.measure(measuredWidth, measuredHeight);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    /**
     * Draws a view at its current width and height onto an ARGB_8888 bitmap that has been filled
     * with white first, so the background is not transparent; a view with zero width or height
     * cannot produce a bitmap.
     */
    private Bitmap loadBitmapFromView(View v) {
        int w = v.getWidth();
        int h = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        /** 如果不设置canvas画布为白色，则生成透明 */
        v.layout(0, 0, w, h);
        v.draw(c);
        return bmp;
    }




    //Bitmap转File
    public File getFile(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        File file = new File("data/data/com.android.sqws/file.jpg");
        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            InputStream is = new ByteArrayInputStream(baos.toByteArray());
            // The copy buffer is 50 * 2048 = 102400 bytes; the loop writes only the len bytes that
            // each read returned.
            byte[] buffer = new byte[50 * 2048];
            int len;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

}
