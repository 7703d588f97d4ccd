/*
 * Runs a timed ECG measurement on a paired watch over Bluetooth and opens a report screen when it
 * ends. The operate button checks Bluetooth, location permission, a stored watch address and the
 * SDK connection state, then toggles between appEcgTestStart and appEcgTestEnd. While a test runs,
 * the SDK's real-time callback feeds waveform samples into tempData and ecgView, and puts heart
 * rate, blood pressure and HRV into views and the reading fields; a main-thread handler advances
 * the progress bar and ends the test at 100%. appEcgTestEnd asks AITools for a diagnosis and
 * passes it, the readings, startTime and the samples to HealthMonitorDataECGReportActivity.
 * isStart links the button, the timer and onDestroy: each of them clears it before ending the
 * test.
 */
package com.android.sqws.mvp.view.monitor;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.mvp.model.DataBase.ContactBean;
import com.android.sqws.mvp.model.DataBase.LoginUserInfo;
import com.android.sqws.mvp.model.EquipmentBean;
import com.android.sqws.mvp.view.mine.equipment.EquipmentBindE80Activity;
import com.android.sqws.utils.BluetoothUtils;
import com.android.sqws.utils.DateUtil;
import com.android.sqws.utils.PermissionUtils;
import com.android.sqws.utils.ToastSimple;
import com.android.sqws.widget.dialog.ConformDialog;
import com.android.sqws.widget.dialog.ECProgressDialog;
import com.android.sqws.widget.ecg.ECGView;
import com.blankj.utilcode.util.StringUtils;
import com.lanrovio.ycbtsdk.AITools;
import com.lanrovio.ycbtsdk.YCBTClient;
import com.lanrovio.ycbtsdk.bean.AIDataBean;
import com.lanrovio.ycbtsdk.bean.HRVNormBean;
import com.lanrovio.ycbtsdk.response.BleAIDiagnosisResponse;
import com.lanrovio.ycbtsdk.response.BleDataResponse;
import com.lanrovio.ycbtsdk.response.BleRealDataResponse;

import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 心电检测
 */
public class HealthMonitorDataECGActivity extends BaseActivity implements View.OnClickListener {
    /**
     * True from a start until the button, the timer or onDestroy stops the test; the timer ends
     * the test only while this is still true.
     */
    private boolean isStart = false;
    private int seconds =120;

    /**
     * Set to this in initWidget and used as the Context inside the anonymous callbacks and dialog
     * listeners.
     */
    HealthMonitorDataECGActivity activity;

    private boolean is_oneself;
    private ContactBean patientInfo;
    /**
     * Created in initData; appEcgTestEnd creates one if it is still null before showing it.
     */
    private ECProgressDialog progressDialog;

    /**
     * Latest readings from the live stream, kept as text. The report opens only when all three are
     * non-empty, and each new run clears them before it starts.
     */
    private String fdbp;
    private String fhrv;
    private String fsbp;

    @BindView(R.id.ecgview)
    ECGView ecgView;
    @BindView(R.id.btn_state)
    ImageView btn_state;
    @BindView(R.id.tv_dianji_state)
    TextView tv_dianji_state;
    @BindView(R.id.re_record)
    RelativeLayout re_record;

    @BindView(R.id.tv_value1)
    TextView tv_value1;
    @BindView(R.id.tv_value2)
    TextView tv_value2;
    @BindView(R.id.tv_value3)
    TextView tv_value3;

    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.tv_progress)
    TextView tv_progress;

    @BindView(R.id.layout_back)
    RelativeLayout layout_back;
    @BindView(R.id.layout_operate)
    LinearLayout layout_operate;


    @Override
    protected int getContentView() {
        return R.layout.activity_hjk_health_monitor_ecg;
    }

    /**
     * Wires the back, operate and record views to onClick, then reads the caller's is_oneself
     * flag, default false, and the patient_info extra.
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        activity = this;
        layout_back.setOnClickListener(this);
        layout_operate.setOnClickListener(this);
        re_record.setOnClickListener(this);
        // Keeps the display awake while this window is shown, so the screen does not time out
        // during a run.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Intent intent = getIntent();
        is_oneself = intent.getBooleanExtra("is_oneself", false);
        patientInfo = (ContactBean) intent.getSerializableExtra("patient_info");
    }

    @Override
    protected void initData() {
        super.initData();

        progressDialog = new ECProgressDialog(activity);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_back:
                finish();
                break;
            case R.id.layout_operate:
                // Checks run in order and each failing one returns before the test toggles. If
                // Bluetooth is off, the system enable request opens with request code 3. If coarse
                // location is not granted, location permissions are requested. The user must press
                // the button again after either step.
                if (!BluetoothUtils.isOpenBluetooth()) {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, 3);
                    return;
                } else if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    PermissionUtils.requestMultiPermissionsCommon(activity, PermissionUtils.requestPermissionsLocation, null);
                    return;
                } else {

                    // getLoginUserInfo must return a stored user here because it is dereferenced
                    // without a null check; a blank watch address means no watch is bound.
                    LoginUserInfo loginUserInfo = SqlManagerLoginUserInfo.getLoginUserInfo();
                    if (StringUtils.isTrimEmpty(loginUserInfo.getBle_watch_mac())) {
                        // Confirming opens EquipmentBindE80Activity with an EquipmentBean built
                        // from the stored address and id; cancelling only closes the dialog.
                        ConformDialog.Builder builder = new ConformDialog.Builder(activity);
                        builder.setMessage("您还未绑定手表，是否前去绑定？");
                        builder.setTitle(R.string.label_prompt);
                        builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                EquipmentBean equipmentBean = new EquipmentBean();
                                equipmentBean.setFcode(loginUserInfo.getBle_watch_mac());
                                equipmentBean.setFid(loginUserInfo.getBle_watch_mac_id());
                                Intent intent = new Intent(activity, EquipmentBindE80Activity.class);
                                intent.putExtra("equip", equipmentBean);
                                startActivity(intent);
                            }
                        });
                        builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                        return;
                    } else if(YCBTClient.connectState() != 10){
                        ConformDialog.Builder builder = new ConformDialog.Builder(activity);
                        builder.setMessage("您还未连接手表，是否前去连接？");
                        builder.setTitle(R.string.label_prompt);
                        builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                EquipmentBean equipmentBean = new EquipmentBean();
                                equipmentBean.setFcode(loginUserInfo.getBle_watch_mac());
                                equipmentBean.setFid(loginUserInfo.getBle_watch_mac_id());
                                Intent intent = new Intent(activity, EquipmentBindE80Activity.class);
                                intent.putExtra("equip", equipmentBean);
                                startActivity(intent);
                            }
                        });
                        builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                        return;
                    }

                    // Stopping by hand: the icon returns to start, the test ends (which leads to
                    // the report) and pending timer ticks are removed so the bar stops.
                    if (isStart) {
                        isStart = false;
                        btn_state.setImageResource(R.mipmap.icon_btn_start);
                        appEcgTestEnd();
                        handler.removeCallbacks(runnable);

                    } else {
                        // Starting: a fresh sample list and cleared readings mean the report can
                        // only use values received during this run; the bar is reset to 0 before
                        // the first tick.
                        isStart = true;
                        tempData = new ArrayList<>();
                        fdbp = null;
                        fsbp = null;
                        fhrv = null;
                        btn_state.setImageResource(R.mipmap.icon_btn_pause);
                        progressbar.setProgress(0);
                        appEcgTestStart();
                        // Timing example: the first tick at 1200 ms sets 1%, and each later tick
                        // adds 1% every 600 ms, so 100% is set at 1.2 + 99 × 0.6 = 60.6 s and the
                        // tick at 61.2 s ends the test.
                        handler.postDelayed(runnable, 1200);
                    }
                }
                break;
            case R.id.re_record:
                Intent intent = new Intent(activity, HealthMonitorDataECGRecordActivity.class);
                intent.putExtra("is_oneself", true);
                startActivity(intent);
                break;
        }
    }

    public static final String TAG = "MonitorECG";
    /**
     * Epoch milliseconds as a decimal string, set on each start and sent to the report as
     * startTime.
     */
    String startTime;
    /**
     * Every waveform sample of the current run, in arrival order; only touched on the main thread
     * and sent whole to the report.
     */
    List<Integer> tempData;

    /**
     * Records the start time and initialises AITools, whose HRV and diagnosis results
     * appEcgTestEnd reads later. It then sends the start command with two callbacks: the first
     * only logs the result code, and the second receives every real-time packet, identified by its
     * type number.
     */
    private void appEcgTestStart() {
        Date date = new Date();
        startTime = date.getTime()+"";
        AITools.getInstance().init();
        Log.e("historyorder","实时测试,点击开启按钮。。。");
        YCBTClient.appEcgTestStart(new BleDataResponse() {
            @Override
            public void onDataResponse(int Code, float ratio, HashMap resultMap) {
                try {
                    // Code 0 logs success and any other code logs failure; neither changes the
                    // screen.
                    if (Code == 0) {//如果启动成功
                        Log.e("historyorder","实时测试 开启成功="+Code);
                    }else{
                        Log.e("historyorder","实时测试 失败了="+Code);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new BleRealDataResponse() {

            @Override
            public void onRealDataResponse(int i, HashMap hashMap) {
                // Type 1537 is only parsed; a missing heartValue key throws, and that is caught
                // and printed.
                if (i == 1537) {
                    if (hashMap != null) {
                        try {
                            String backVal = hashMap.toString();
                            JSONObject jsonObject = new JSONObject(backVal);
                            jsonObject.getString("heartValue");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (i == 1776) {//HRV
                    // The data entry must be a Float, or this cast throws; it is stored as text in
                    // fhrv so the report check can see that HRV arrived.
                    float hrv = (float) hashMap.get("data");
                    Log.e("qob","HRV: "+hrv);
                    fhrv = hrv+"";
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_value2.setText(hrv + "");
                        }
                    });

                }
                else if (i == 1777) {//RR间隔
                    // The RR value is only logged.
                    float rri = (float) hashMap.get("data");
                    Log.e("qob", "RR间隔 " + rri);
                } else if (i == 1539) {//实时血压测试中返回的数据

                    if (hashMap != null) {
                        try {
                            JSONObject jsonObject = null;
                            // HashMap.toString gives text in the form {key=value, ...}, which the
                            // org.json tokener accepts because it takes = as a key separator.
                            String backVal = hashMap.toString();
                            jsonObject = new JSONObject(backVal);
                            String lowVal = jsonObject.getString("bloodSBP");
                            String highVal = jsonObject.getString("bloodDBP");

                            String heartVal = jsonObject.getString("heartValue");// heartVal 心率

                            // fdbp gets bloodDBP and fsbp gets bloodSBP. tv_value3 shows the DBP
                            // value, a slash, then the SBP value, so DBP 80 with SBP 120 is shown
                            // as 80/120.
                            fdbp = highVal;
                            fsbp = lowVal;

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    tv_value1.setText(heartVal);
                                    tv_value3.setText(highVal + "/" + lowVal);
                                }
                            });
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    }

                } else if (i == 1540) { //绿光
                    Log.e("historyorhr", "实时测试 ppg数据");
                    byte[] value = (byte[]) hashMap.get("data");
                    for (byte b : value) {
                    }
                } else if (i == 1541) {//心电波形数据
                    // Samples are appended on the main thread, the same thread that replaces
                    // tempData on start, so a packet never lands in a half-swapped list.
                    List<Integer> tData = (List<Integer>) hashMap.get("data");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tempData.addAll(tData);
                            for (Integer integer : tData) {
                                // The cast happens before the division, so fractions are kept: a
                                // sample of 2500 is drawn as 0.25.
                                ecgView.setHeartDatas((float) integer/10000);
                            }
                        }
                    });
                } else if (i == 788) {//心电电极 是否||脱落了
                    // EcgStatus 0 hides the electrode warning and 1 shows it; 2 and other values
                    // leave it unchanged. PPGStatus below is only logged.
                    int EcgStatus = (int) hashMap.get("EcgStatus");
                    int PPGStatus = (int) hashMap.get("PPGStatus");
                    if (EcgStatus == 0) {
                        Log.e("status", "ecg心电接触良好");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_dianji_state.setVisibility(View.GONE);
                            }
                        });
                    } else if (EcgStatus == 1) {
                        Log.e("status", "心电电极脱落");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_dianji_state.setVisibility(View.VISIBLE);
                            }
                        });
                    } else if (EcgStatus == 2) {
                        Log.e("status", "点击脱落");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                    if (PPGStatus == 0) {
                        Log.e("status", "ppg心电接触良好");
                    } else if (PPGStatus == 1) {
                        Log.e("status", "点击脱落");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    } else if (PPGStatus == 2) {
                        Log.e("status", "点击脱落");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }

                }
            }
        });
    }


    /**
     * Sends the end command; its callback reads the HRV summary, shows the progress dialog,
     * requests the AI diagnosis and, from the diagnosis callback, opens the report.
     */
    private void appEcgTestEnd() {
        YCBTClient.appEcgTestEnd(new BleDataResponse() {
            @Override
            public void onDataResponse(int Code, float ratio, HashMap resultMap) {

                // A flag of -1 shows a failure toast but does not stop the diagnosis request
                // below.
                HRVNormBean hrvBean = AITools.getInstance().getHrvNorm();
                if(hrvBean != null){
                    if (hrvBean.flag == -1) {
                        ToastSimple.show(activity,"测试失败，请重新测量");
                    } else {
                        float heavy_load = hrvBean.heavy_load;
                        float pressure = hrvBean.pressure;
                        float hrv_norm = hrvBean.HRV_norm;
                        float body = hrvBean.body;
                    }
                }

                // Showing the dialog is posted before the request and dismissing it is posted in
                // finally, so dismiss is queued whether or not the request call throws.
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(progressDialog == null){
                                progressDialog = new ECProgressDialog(activity);
                            }
                            progressDialog.setPressText("正在获取分析报告...");
                            progressDialog.show();

                        }
                    });

                    AITools.getInstance().getAIDiagnosisResult(new BleAIDiagnosisResponse() {
                        @Override
                        public void onAIDiagnosisResponse(AIDataBean aiDataBean) {
                        // A null diagnosis means no report: a failure toast is posted and the
                        // method returns.
                        if (aiDataBean == null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastSimple.show(activity,"测试失败，请重新测量");
                                }
                            });
                            return;
                        }

                        short heart = aiDataBean.heart;
                        int qrstype = aiDataBean.qrstype;
                        boolean is_atrial_fibrillation = aiDataBean.is_atrial_fibrillation;

                            Intent intent = new Intent(activity, HealthMonitorDataECGReportActivity.class);
                            // The heart rate on screen wins; the diagnosis value is used only when
                            // tv_value1 is blank. For example, if tv_value1 shows 72 and the
                            // diagnosis says 70, the report gets 72.
                            String stringVal_value1 = tv_value1.getText().toString();
                            if (StringUtils.isTrimEmpty(stringVal_value1)) {
                                intent.putExtra("heart", String.valueOf(heart));

                            } else {
                                intent.putExtra("heart", stringVal_value1);
                            }
                            // All three readings must have arrived since the last start, blood
                            // pressure from packet type 1539 and HRV from 1776; otherwise the user
                            // is told the test was too short and no report opens.
                            if(StringUtils.isEmpty(fdbp) || StringUtils.isEmpty(fsbp) || StringUtils.isEmpty(fhrv)){
                                ToastSimple.show(activity,"测试时间过短，请重新测量");
                                return;
                            }

                            intent.putExtra("qrstype", qrstype);
                            intent.putExtra("is_atrial_fibrillation", is_atrial_fibrillation);

                            intent.putExtra("fdbp",fdbp);
                            intent.putExtra("fsbp",fsbp);
                            intent.putExtra("fhrv",fhrv);

                            intent.putExtra("startTime",startTime);
                                // tempData is an ArrayList, which implements Serializable, so this
                                // cast holds for lists created in onClick.
                                intent.putExtra("mData", (Serializable) tempData);
                        startActivity(intent);

                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastSimple.show(activity,"测试失败，请重新测量");
                } finally {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(progressDialog != null && progressDialog.isShowing()){
                                progressDialog.dismiss();
                            }
                        }
                    });
                }

            }
        });
    }

    /**
     * Built when the activity is constructed on the main thread, so the runnable runs there and
     * may touch views directly.
     */
    Handler handler = new Handler();

    // 每 600ms 推进一次进度，满 100% 时自动结束测量
    Runnable runnable=new Runnable() {
        @Override
        public void run() {
            try {
                // Each tick reads the bar instead of a counter, so the reset to 0 in onClick
                // restarts the count.
                int progress = progressbar.getProgress();
                // Only the else branch posts another tick, so the loop stops at 100% even if
                // isStart was already false.
                if(progress == 100){
                    if(isStart) {
                        isStart = false;
                        btn_state.setImageResource(R.mipmap.icon_btn_start);
                        appEcgTestEnd();
                        handler.removeCallbacks(runnable);
                    }
                }else{
                    progressbar.setProgress(progress+1);
                    tv_progress.setText(progress+1+"%");
                    handler.postDelayed(this, 600);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    @Override
    protected void onDestroy() {
        // Pending ticks are removed first so none runs during teardown and calls appEcgTestEnd.
        handler.removeCallbacks(runnable);
        if (isStart) {
            isStart = false;
            // 退出时结束手表上的测量，不再出报告
            YCBTClient.appEcgTestEnd(new BleDataResponse() {
                @Override
                public void onDataResponse(int Code, float ratio, HashMap resultMap) {
                }
            });
        }
        super.onDestroy();
    }

    /**
     * Writes the samples as one comma-separated line to a private app file named after the current
     * date; a null list writes nothing.
     */
    private void writeFileToInternalStorage(List<Integer> intList) {
        // 将数字转换为字符串
        if (intList == null) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        // The flag turns true after the first element, so commas go only between elements: [12,
        // -3, 40] becomes "12,-3,40", and an empty list gives an empty file.
        boolean isFirst = false;
        for(Integer i : intList) {
            if(isFirst) {
                builder.append(",");
            }
            else {
                isFirst = true;
            }
            builder.append(i);
        }
        String date = DateUtil.sFormatDate(new Date());
        // MODE_PRIVATE replaces the contents of an existing file, so two writes that format to the
        // same date leave only the later data.
        final String FILENAME = date + "-ecg.txt";

        FileOutputStream outputStream = null;
        BufferedWriter bw = null;
        try {
            outputStream = openFileOutput(FILENAME, Context.MODE_PRIVATE);
            bw = new BufferedWriter(new OutputStreamWriter(outputStream));

            // 写入自定义文件内容
            try {
                // A write error is printed, and the finally block still closes the file.
                bw.write(builder.toString());
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // Closing the writer flushes the buffered text and closes the stream under it; the
            // second close also covers the case where the writer was never built, and closing an
            // already closed FileOutputStream has no effect.
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
