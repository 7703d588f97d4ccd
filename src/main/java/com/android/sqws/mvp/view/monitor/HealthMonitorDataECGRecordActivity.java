/*
 * Lists one day's ECG records for the signed-in user or for a contact, merging records still held
 * on a connected watch with records fetched from the server for the date shown in tv_date.
 * doGetMonitorDataRecord is the single loading path: on a first load, with the watch in one of two
 * connection states, it first collects the watch's record timestamps and then requests the server
 * list; otherwise it goes straight to the server. The adapter's sync callback pulls one record's
 * waveform from the watch, filters it and runs the SDK diagnosis, then aiSendEcgData uploads the
 * result, deletes the record from the watch and reloads. Date changes and pull-to-refresh reset
 * the shared start counter before reloading, and start decides whether the adapter is rebuilt or
 * updated.
 */
package com.android.sqws.mvp.view.monitor;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.app.AppManager;
import com.android.sqws.app.DrpApplication;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.http.api.MonitorDataServiceApi;
import com.android.sqws.http.base.OnSuccessAndFaultListener;
import com.android.sqws.http.base.OnSuccessAndFaultSub;
import com.android.sqws.mvp.adapter.monitorAdapter.MonitoringDataECGAdapter;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.DataBase.ContactBean;
import com.android.sqws.mvp.model.MonitorBean.AiEcg;
import com.android.sqws.utils.DateUtil;
import com.android.sqws.utils.TLog;
import com.android.sqws.widget.ListView.LoadListView;
import com.android.sqws.widget.datepicker.CustomDatePicker;
import com.blankj.utilcode.util.StringUtils;
import com.lanrovio.ycbtsdk.AITools;
import com.lanrovio.ycbtsdk.YCBTClient;
import com.lanrovio.ycbtsdk.bean.AIDataBean;
import com.lanrovio.ycbtsdk.response.BleAIDiagnosisResponse;
import com.lanrovio.ycbtsdk.response.BleDataResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The activity registers itself as the click, load-more, refresh and item-click listener, so every
 * user action on this screen enters through one of the four interface methods below.
 */
public class HealthMonitorDataECGRecordActivity extends BaseActivity implements View.OnClickListener, LoadListView.ILoadListener, LoadListView.OnRefreshListener, AdapterView.OnItemClickListener {
    /**
     * Used only as the log tag for the upload and delete messages in aiSendEcgData.
     */
    public static final String TAG = "MonitorRespiratoryRate";
	/**
	 * Set to this in initWidget so that anonymous callbacks can pass the activity as context to
	 * OnSuccessAndFaultSub and to the detail Intent.
	 */
	HealthMonitorDataECGRecordActivity activity;
    /**
     * Stays null until the first successful server response; it is replaced by a new adapter
     * whenever a response arrives while start is 0.
     */
    private MonitoringDataECGAdapter mAdapter;

    /**
     * Created in initData, shown when a sync starts, and dismissed either by the 8 second timer or
     * after the watch record is deleted.
     */
    private ProgressDialog progressDialog;

    @BindView(R.id.layout_back)
    RelativeLayout layout_back;

    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.layout_last_day)
    RelativeLayout layout_last_day;
    @BindView(R.id.layout_next_day)
    RelativeLayout layout_next_day;
    @BindView(R.id.layout_select_date)
    LinearLayout layout_select_date;

    @BindView(R.id.list_view)
    LoadListView listView;
    @BindView(R.id.tv_no_record)
    TextView tv_no_record;

    /**
     * When true, the server query uses AppManager.getUserId(); when false, it uses the contact id
     * from patientInfo.
     */
    private boolean is_oneself;//是否是本人

    /**
     * Read only when is_oneself is false, so the "patient_info" extra must be present in that
     * case.
     */
    private ContactBean patientInfo;

    /**
     * Rebuilt from scratch on every successful response and handed to the adapter, either as a new
     * adapter or through onListDataChange.
     */
    private List<AiEcg> list_data;
    /**
     * Timestamp-only rows read from the watch; on a first load they are placed ahead of the server
     * rows and then replaced by an empty list, so the next merge cannot repeat them.
     */
    private List<AiEcg> list_time;

    private int limit = 50;
    /**
     * A value of 0 means the next response rebuilds the adapter, ends the pull-to-refresh and
     * updates the empty label. Each non-empty response increments it.
     */
    private int start = 0;
    private CustomDatePicker customDatePicker;
    /**
     * Its yyyy-MM-dd pattern matches the text kept in tv_date and the picker bounds, and that text
     * is what is sent to the server as fdate.
     */
    private SimpleDateFormat sdf;

    /**
     * Maps a qrstype code, as a string, to a short result label. It is filled in initData and sent
     * with each upload as fqrstypeResultDesc.
     */
    HashMap<String, String> mapResult = new HashMap<>();
    /**
     * Maps the same qrstype codes to a detailed waveform description, sent as fqrstypeDetailDesc.
     * Codes 11 to 13 have no key in either table, so HashMap.get yields null for them.
     */
    HashMap<String, String> map = new HashMap<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_hjk_health_monitor_ecg_record;
    }

    /**
     * Wires the four listeners, reads who is being viewed from the intent, and builds a day-only
     * date picker that ranges from 2010-01-01 to today.
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        activity = this;
        layout_back.setOnClickListener(this);
        layout_last_day.setOnClickListener(this);
        layout_next_day.setOnClickListener(this);
        layout_select_date.setOnClickListener(this);
        listView.setInterface(this);
        listView.setonRefreshListener(this);

        Intent obj = getIntent();
        // A missing extra defaults to false, which sends the query down the contact path.
        is_oneself = obj.getBooleanExtra("is_oneself", false);
        patientInfo = (ContactBean) obj.getSerializableExtra("patient_info");

        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String now = sdf.format(new Date());
        // The picker may return a date followed by a time after a space, so only the part before
        // the first space is shown. start is then reset and a full reload follows, which includes
        // the watch list.
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // 回调接口，获得选中的时间
                tv_date.setText(time.split(" ")[0]);
                start = 0;
                doGetMonitorDataRecord(true);
            }
        }, "2010-01-01", now);
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动
        // The loaders read the selected day back from this label, so tv_date is the only place the
        // current date is held.
        tv_date.setText(now);

        listView.setOnItemClickListener(this);
    }

    /**
     * Creates the sync dialog and fills both qrstype tables before the first load, because any
     * upload reads the tables when it builds its payload.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void initData() {
        super.initData();

        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.label_sync));

        // 心律失常类型 qrstype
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

        map.put("0", "QRS波形正常，正常P波消失，出现f波，R-R间距不规则。");
        map.put("1", "QRS波形形态时限振幅正常，P-R间期正常，ST-T无改变，Q-T间期正常。");
        map.put("2", "QRS-T波形异常, 正常P波消失，出现f波。");
        map.put("3", "QRS波群正常，P波倒置，P-R?<?0.12秒。");
        map.put("4", "QRS波群正常，有窦性P波。");
        map.put("5", "QRS-T波形宽大变形，?QRS波形前无相关P波，QRS时限?>?0.12秒，T波方向与主波相反，完全性代偿间歇。");
        map.put("6", "QRS波形宽大畸形，逸博周期>0.15秒。");
        map.put("7", "QRS波形增宽，QRS波形群时限?>=?0.12秒，ST-T方向与QRS主波方向相反。");
        map.put("8", "QRS波形增宽，QRS波形群时限?>=?0.12秒，ST-T方向与QRS波终末向量方向相反，出现R波。");
        map.put("9", "QRS波形正常，变异P波提前出现，P-R?>?0.12秒，代偿间歇不完全。");
        map.put("10", "P波在Ⅰ、Ⅱ、aVF导联直立，aVR倒置,?P-R间期0.12～0.20秒。");
        map.put("14", "抱歉！本次测量信号欠佳，可能是皮肤干燥造成，请清洁或者润湿测试部位的皮肤后重新测试，测试过程中保持安静。");
        map.put("15", "QRS波形正常，R-R间距偏长。");
        map.put("16", "QRS波形正常，R-R间距偏短。");
        map.put("17", "QRS波形正常，R-R间距变化偏大。");

        // Passing true makes the first load try the watch before the server.
        doGetMonitorDataRecord(true);
    }

    /**
     * Each date change resets start to 0 and reloads with isFirstLoad true, so the old day's rows
     * are dropped and the watch list is read again.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;

            case R.id.layout_last_day:
                // Passes 1 to DateUtil.getPastDate, while the next-day button below passes -1;
                // both work on the text currently shown.
                tv_date.setText(DateUtil.getPastDate(tv_date.getText().toString(), 1));
                start = 0;
                doGetMonitorDataRecord(true);
                break;
            case R.id.layout_next_day:
                tv_date.setText(DateUtil.getPastDate(tv_date.getText().toString(), -1));
                start = 0;
                doGetMonitorDataRecord(true);
                break;
            case R.id.layout_select_date:
                // If the label is blank or whitespace, the picker opens on today; otherwise it
                // opens on the shown date.
                customDatePicker.show(StringUtils.isTrimEmpty(tv_date.getText().toString()) ? sdf.format(new Date()) : tv_date.getText().toString());
                break;
        }
    }

    /**
     * Loads the list for the date in tv_date. With isFirstLoad true and the watch connected, it
     * runs the watch branch and returns; in every other case it falls through to the server-only
     * request below. Both branches handle the response the same way, except that only the watch
     * branch merges list_time.
     */
    private void doGetMonitorDataRecord(final boolean isFirstLoad) {
        if (isFirstLoad) {
            //拉取设备上的心电记录，再请求服务器记录
            int bleState = YCBTClient.connectState();
            // Only the values 6 and 10 from connectState trigger the watch query. Any other value
            // skips to the server-only path.
            if (bleState == 6 || bleState == 10) {
                // collectEcgList answers asynchronously, so the server request is issued inside
                // its callback; this guarantees list_time is filled before the response merges it.
                YCBTClient.collectEcgList(new BleDataResponse() {
                    @Override
                    public void onDataResponse(int i, float v, HashMap resultMap) {
                        if (resultMap != null) {
                            // The "data" entry is a list of maps, each carrying the Long values
                            // collectSendTime and collectStartTime of one stored record.
                            ArrayList<HashMap> realWaveList = (ArrayList<HashMap>) resultMap.get("data");
                            list_time = new ArrayList<>();//用于上层显示的一个时间
                            if (realWaveList != null && realWaveList.size() > 0) {
                                for (HashMap aList : realWaveList) {
                                    Long collectSendTime = (Long) aList.get("collectSendTime");
                                    Long collectStartTime = (Long) aList.get("collectStartTime");

                                    // These rows carry only the two times and no diagnosis fields.
                                    // collectSendTime later identifies the record when the watch
                                    // is asked for its waveform or told to delete it.
                                    AiEcg onlyTime = new AiEcg();
                                    onlyTime.setCollectSendTime(collectSendTime);
                                    onlyTime.setCollectStartTime(collectStartTime);
                                    list_time.add(onlyTime);
                                }
                            }
                        }
                        // The server request is made whether or not the watch returned any
                        // records.
                        try {
                            OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean<List<AiEcg>>>() {
                                @Override
                                public void onSuccess(BaseResultBean<List<AiEcg>> result) {
                                    // Prefixing "" turns the code into a string, so a code of 1
                                    // becomes "1" whether the field holds a number or a string.
                                    if ("1".equals("" + result.code)) {
                                        list_data = new ArrayList<>();
                                        // The watch rows go first, followed by the server rows;
                                        // for example, 2 watch rows and 3 server rows give a list
                                        // of 5 with the watch rows at positions 0 and 1.
                                        if (isFirstLoad) {
                                            if (list_time != null && list_time.size() > 0) {
                                                list_data.addAll(list_time);
                                                list_time = new ArrayList<>();
                                            }
                                        }
                                        list_data.addAll(result.entity);
                                        // A new adapter is built when none exists or when start is
                                        // 0, so a new day or a refresh drops the old rows.
                                        // Otherwise the existing adapter receives the new list.
                                        if (mAdapter == null || start == 0) {
                                            mAdapter = new MonitoringDataECGAdapter(list_data, DrpApplication.getInstance());
                                            mAdapter.setOnItemSyncClickListener(new MonitoringDataECGAdapter.OnItemSyncClickListener() {
                                                @Override
                                                public void onButtonClicked(View view, Long collectSendTime, Long collectStartTime) {
                                                    int bleState = YCBTClient.connectState();
                                                    if (bleState == 6 || bleState == 10) {
                                                        progressDialog.show();
                                                        // The 8000 ms timer dismisses the dialog even if the
                                                        // watch, the diagnosis or the server never answers.
                                                        new Handler().postDelayed(new Runnable() {
                                                            public void run() {
                                                                dismissPostingDialog();
                                                            }
                                                        }, 8000);
                                                        // Keep init, then ecgRealWaveFiltering, then
                                                        // getAIDiagnosisResult in this order on the same
                                                        // AITools instance; the diagnosis call is given no
                                                        // waveform of its own.
                                                        AITools.getInstance().init();//解析库初始化
                                                        YCBTClient.collectEcgDataWithTimestamp(collectSendTime, new BleDataResponse() {
                                                            @Override
                                                            public void onDataResponse(int i, float v, HashMap resultMap) {
                                                                if (resultMap != null) {
                                                                    if (resultMap.containsKey("data")) {
                                                                        // The raw bytes for the requested record are
                                                                        // filtered into a list of samples, and the diagnosis
                                                                        // runs only if at least one sample results.
                                                                        byte[] dataLast = (byte[]) resultMap.get("data");
                                                                        List<Integer> ecgTestList = AITools.getInstance().ecgRealWaveFiltering(dataLast);
                                                                        if (ecgTestList != null && ecgTestList.size() > 0) {
                                                                            AITools.getInstance().getAIDiagnosisResult(new BleAIDiagnosisResponse() {
                                                                                @Override
                                                                                public void onAIDiagnosisResponse(AIDataBean aiDataBean) {
                                                                                    if (aiDataBean != null) {
                                                                                        short heart = aiDataBean.heart;//心率
                                                                                        int qrstype = aiDataBean.qrstype;//心律失常类型标识
                                                                                        boolean is_atrial_fibrillation = aiDataBean.is_atrial_fibrillation;//是否房颤
                                                                                        // Builds the upload payload. For example, a qrstype
                                                                                        // of 5 becomes the key "5" for both tables, and an
                                                                                        // atrial-fibrillation flag of true is sent as "1".
                                                                                        // HRV and both blood pressures are always sent as
                                                                                        // "0", and fdata carries the filtered samples.
                                                                                        Map<String, Object> usermaps = new HashMap<>();
                                                                                        usermaps.put("fuserId", AppManager.getUserId());
                                                                                        new Date();
                                                                                        // The payload carries the start time, while
                                                                                        // collectSendTime is passed separately to
                                                                                        // aiSendEcgData because deleting the record on the
                                                                                        // watch needs it.
                                                                                        usermaps.put("startTime", collectStartTime);
                                                                                        // The MAC is taken from the stored login user info,
                                                                                        // not from the record itself.
                                                                                        usermaps.put("fmac", SqlManagerLoginUserInfo.getLoginUserInfo().getBle_watch_mac());
                                                                                        usermaps.put("fheartRate", heart);//心率
                                                                                        usermaps.put("fisAtrialFibrillation", is_atrial_fibrillation ? "1" : "0");//是否房颤
                                                                                        usermaps.put("fqrstype", qrstype + "");
                                                                                        usermaps.put("fqrstypeResultDesc", mapResult.get(qrstype + ""));
                                                                                        usermaps.put("fqrstypeDetailDesc", map.get(qrstype + ""));
                                                                                        usermaps.put("fhrv", "0");//HRV
                                                                                        usermaps.put("fdbp", "0");//舒张压
                                                                                        usermaps.put("fsbp", "0");//收缩压
                                                                                        usermaps.put("fdata", ecgTestList);
                                                                                        aiSendEcgData(usermaps, collectSendTime);
                                                                                    }
                                                                                }
                                                                            });
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        });
                                                    }
                                                }
                                            });
                                            listView.setAdapter(mAdapter);
                                        } else {
                                            mAdapter.onListDataChange(list_data, true);
                                        }
                                        // Refresh completion and the empty label are handled only
                                        // for a first page. start advances only when the list is
                                        // non-empty; for example, 3 rows at start 0 hide the label
                                        // and leave start at 1, so the next response goes to
                                        // onListDataChange instead of building a new adapter.
                                        if (start == 0) {
                                            listView.onRefreshComplete();
                                        }
                                        listView.loadComplete();
                                        if (list_data == null || list_data.size() <= 0) {
                                            if (start == 0) {
                                                tv_no_record.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            if (start == 0) {
                                                tv_no_record.setVisibility(View.GONE);
                                            }
                                            start++;
                                        }
                                    }
                                }
                            };
                            // The same account choice appears in the server-only path, so the two
                            // branches must be kept in step when it changes.
                            String faccount;
                            if (is_oneself) {
                                faccount = AppManager.getUserId();
                            } else {
                                faccount = patientInfo.getContact_id();
                            }
                            String fdate = tv_date.getText().toString();
                            // bindToLifecycle ties the request to this activity's lifecycle. The
                            // only difference from the server-only call below is the boolean
                            // passed to OnSuccessAndFaultSub.
                            MonitorDataServiceApi.aiListEcg(new OnSuccessAndFaultSub(listener, activity, false), bindToLifecycle(), faccount, fdate);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Returning here stops the server-only request below from running as well, because
                // this branch already sends its own request from the watch callback.
                return;
            }
        }

        // Reached by onLoad, which passes false, or when the watch is not in state 6 or 10. No
        // watch rows are merged on this path.
        try {
            OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean<List<AiEcg>>>() {
                @Override
                public void onSuccess(BaseResultBean<List<AiEcg>> result) {
                    if ("1".equals("" + result.code)) {
                        list_data = new ArrayList<>();
                        list_data.addAll(result.entity);
                        if (mAdapter == null || start == 0) {
                            mAdapter = new MonitoringDataECGAdapter(list_data, DrpApplication.getInstance());
                            mAdapter.setOnItemSyncClickListener(new MonitoringDataECGAdapter.OnItemSyncClickListener() {
                                @Override
                                public void onButtonClicked(View view, Long collectSendTime, Long collectStartTime) {
                                    int bleState = YCBTClient.connectState();
                                    if (bleState == 6 || bleState == 10) {
                                        progressDialog.show();
                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                dismissPostingDialog();
                                            }
                                        }, 8000);
                                        AITools.getInstance().init();//解析库初始化
                                        YCBTClient.collectEcgDataWithTimestamp(collectSendTime, new BleDataResponse() {
                                            @Override
                                            public void onDataResponse(int i, float v, HashMap resultMap) {
                                                if (resultMap != null) {
                                                    if (resultMap.containsKey("data")) {
                                                        byte[] dataLast = (byte[]) resultMap.get("data");
                                                        List<Integer> ecgTestList = AITools.getInstance().ecgRealWaveFiltering(dataLast);
                                                        if (ecgTestList != null && ecgTestList.size() > 0) {
                                                            AITools.getInstance().getAIDiagnosisResult(new BleAIDiagnosisResponse() {
                                                                @Override
                                                                public void onAIDiagnosisResponse(AIDataBean aiDataBean) {
                                                                    if (aiDataBean != null) {
                                                                        short heart = aiDataBean.heart;//心率
                                                                        int qrstype = aiDataBean.qrstype;//心律失常类型标识
                                                                        boolean is_atrial_fibrillation = aiDataBean.is_atrial_fibrillation;//是否房颤
                                                                        Map<String, Object> usermaps = new HashMap<>();
                                                                        usermaps.put("fuserId", AppManager.getUserId());
                                                                        usermaps.put("startTime", collectStartTime);
                                                                        usermaps.put("fmac", SqlManagerLoginUserInfo.getLoginUserInfo().getBle_watch_mac());
                                                                        usermaps.put("fheartRate", heart);//心率
                                                                        usermaps.put("fisAtrialFibrillation", is_atrial_fibrillation ? "1" : "0");//是否房颤
                                                                        usermaps.put("fqrstype", qrstype + "");
                                                                        usermaps.put("fqrstypeResultDesc", mapResult.get(qrstype + ""));
                                                                        usermaps.put("fqrstypeDetailDesc", map.get(qrstype + ""));
                                                                        usermaps.put("fhrv", "0");//HRV
                                                                        usermaps.put("fdbp", "0");//舒张压
                                                                        usermaps.put("fsbp", "0");//收缩压
                                                                        usermaps.put("fdata", ecgTestList);
                                                                        aiSendEcgData(usermaps, collectSendTime);
                                                                    }
                                                                }
                                                            });
                                                        }
                                                    }
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                            listView.setAdapter(mAdapter);
                        } else {
                            mAdapter.onListDataChange(list_data, true);
                        }
                        if (start == 0) {
                            listView.onRefreshComplete();
                        }
                        listView.loadComplete();
                        if (list_data == null || list_data.size() <= 0) {
                            if (start == 0) {
                                tv_no_record.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (start == 0) {
                                tv_no_record.setVisibility(View.GONE);
                            }
                            start++;
                        }
                    }
                }
            };
            String faccount;
            if (is_oneself) {
                faccount = AppManager.getUserId();
            } else {
                faccount = patientInfo.getContact_id();
            }
            String fdate = tv_date.getText().toString();
            MonitorDataServiceApi.aiListEcg(new OnSuccessAndFaultSub(listener, activity, true), bindToLifecycle(), faccount, fdate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Waits 1000 ms and then loads with isFirstLoad false, so load-more never queries the watch
     * and never rebuilds the adapter unless start is still 0.
     */
    @Override
    public void onLoad() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doGetMonitorDataRecord(false);
            }
        }, 1000);
    }

    /**
     * Resets start so the response rebuilds the adapter and ends the refresh animation, and it
     * reads the watch again.
     */
    @Override
    public void onRefresh() {
        start = 0;
        doGetMonitorDataRecord(true);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The list position is shifted by one before the lookup, so list position 1 maps to
        // adapter item 0. mAdapter must already exist, which holds once a response has set the
        // adapter.
        AiEcg obj = (AiEcg) mAdapter.getItem(position - 1);

        Intent intent = new Intent(activity, HealthMonitorDataECGReportDetailActivity.class);
        // putExtra accepts this object only because AiEcg is Serializable or Parcelable.
        // Watch-only rows open the detail screen carrying just their two times.
        intent.putExtra("record", obj);
        startActivity(intent);
    }

    /**
     * Uploads one diagnosis. On code "1" it deletes the record from the watch using
     * collectSendTime, and the delete callback dismisses the dialog and reloads with isFirstLoad
     * true, so the watch row disappears and the server row takes its place. On any other code it
     * only logs and leaves the dialog to the 8 second timer.
     */
    private void aiSendEcgData(Map<String, Object> usermaps, long collectSendTime) {
        try {
            OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean>() {
                @Override
                public void onSuccess(BaseResultBean result) {
                    if ("1".equals("" + result.code)) {
                        TLog.i(TAG, "E80 Multiple:" + getString(R.string.save_success));
                        // Deletion is requested only after the server confirms the save, so a
                        // failed upload keeps the record on the watch for another attempt.
                        YCBTClient.deleteHistoryListData(0, collectSendTime, new BleDataResponse() {
                            @Override
                            public void onDataResponse(int i, float v, HashMap hashMap) {
                                TLog.i(TAG, "E80 deleteHistoryListData");
                                dismissPostingDialog();
                                doGetMonitorDataRecord(true);
                            }
                        });
                    } else {
                        TLog.i(TAG, "E80 Multiple:" + getString(R.string.save_failure));
                    }
                }
            };
            MonitorDataServiceApi.aiSendEcgData(new OnSuccessAndFaultSub(listener, activity, false), bindToLifecycle(), usermaps);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks isShowing so that both the timer and the delete callback can call it; whichever runs
     * second does nothing.
     */
    private void dismissPostingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
