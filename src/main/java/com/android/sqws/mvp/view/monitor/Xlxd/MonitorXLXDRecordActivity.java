/*
 * Lists a user's heart-rate/ECG records in an expandable list, paged 50 at a time and optionally
 * bounded by start and end dates. initData picks the account, either the logged-in user or
 * other_account when is_oneself is false, and fetches the first page. A date pick or
 * pull-to-refresh goes back to the first page, while reaching the list end fetches the next page
 * after a one-second delay. Each fetch calls MonitorDataServiceApi.doGetSpoGroup, and the success
 * listener either rebuilds the adapter for the first page or appends to it. Tapping a leaf row
 * opens MonitorSpo2ContinuousActivity for that row's batch.
 */
package com.android.sqws.mvp.view.monitor.Xlxd;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.app.AppManager;
import com.android.sqws.app.DrpApplication;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.database.SportSqlManager;
import com.android.sqws.http.api.MonitorDataServiceApi;
import com.android.sqws.http.base.OnSuccessAndFaultListener;
import com.android.sqws.http.base.OnSuccessAndFaultSub;
import com.android.sqws.mvp.adapter.expandAdapter.ExpandRefreshHeaderListViewAdapter;
import com.android.sqws.mvp.adapter.monitorAdapter.MonitorDataSpo2GroupAdapter;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.DataBase.SportMotionRecord;
import com.android.sqws.mvp.model.MonitorBean.ExpandNode.Node;
import com.android.sqws.mvp.model.MonitorBean.UserRecSpo2Group;
import com.android.sqws.mvp.model.MonitorBean.UserRecSport;
import com.android.sqws.mvp.view.monitor.MonitorData.MonitorSpo2ContinuousActivity;
import com.android.sqws.utils.MonitorDataDealingUtil;
import com.android.sqws.utils.ToastSimple;
import com.android.sqws.widget.ListView.LoadListView;
import com.android.sqws.widget.datepicker.CustomDatePicker;
import com.blankj.utilcode.util.StringUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 心率心电记录
 */
public class MonitorXLXDRecordActivity extends BaseActivity implements View.OnClickListener, LoadListView.ILoadListener, LoadListView.OnRefreshListener {


    @BindView(R.id.btn_back)
    LinearLayout btn_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.layout_right)
    LinearLayout layout_right;
    @BindView(R.id.iv_back_icon)
    ImageView iv_back_icon;
    @BindView(R.id.iv_right_icon)
    ImageView iv_right_icon;
    @BindView(R.id.r_layout_title)
    RelativeLayout r_layout_title;
    @BindView(R.id.lv_start_time)
    LinearLayout lv_start_time;
    @BindView(R.id.lv_end_time)
    LinearLayout lv_end_time;
    @BindView(R.id.iv_more)
    TextView iv_more;
    @BindView(R.id.list_view)
    LoadListView listView;
    @BindView(R.id.tv_no_record)
    TextView tv_no_record;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    /**
     * The launch intent; its title extra is reused as the title of the detail screen.
     */
    Intent obj;
    private CustomDatePicker customDatePicker;
    private SimpleDateFormat sdf;
    /**
     * Tells the shared date-picker callback which field gets the chosen date; the click that opens
     * the picker sets it.
     */
    private boolean isStartTime = true;
    private List<SportMotionRecord> list_sport_record;
    private List<UserRecSport> list_sport;
    private ExpandRefreshHeaderListViewAdapter mAdapter;
    /**
     * Page size and page index: each request asks for limit rows from offset start*limit, so start
     * 2 gives offset 100. start grows by one only after a non-empty page and is reset to 0 by
     * refresh or a new date.
     */
    private int limit = 50;
    private int start = 0;
    private boolean is_oneself = false;
    private String other_account;
    /**
     * The account that is queried and later passed on as user_id; it stays "" until initData sets
     * it.
     */
    private String faccount = "";
    private String dataType;
    /**
     * Collects every page's groups in display order and is recreated on each first-page load.
     */
    private List<UserRecSpo2Group> list_spo_record;
    @Override
    protected int getContentView() {
        return R.layout.activity_monitor_xlxd_record;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        r_layout_title.setBackgroundColor(getResources().getColor(R.color.app_main_color));
        iv_back_icon.setImageResource(R.mipmap.btn_back_white);
        obj=getIntent();
        tv_title.setText(obj.getStringExtra("title"));
        tv_title.setTextColor(getResources().getColor(R.color.white));
        lv_start_time.setOnClickListener(this);
        lv_end_time.setOnClickListener(this);
        listView.setInterface(this);
        listView.setonRefreshListener(this);
        btn_back.setOnClickListener(this);

        // Day-only format, used for the picker's upper bound and as the default when a date field
        // is blank.
        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // Today is the latest date the picker offers; the earliest is 2010-01-01.
        String now = sdf.format(new Date());
        // 日期选择器
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                // Only the part before the first space of the picked value is kept. A change to
                // either field restarts at page 0 with the new range.
                if (isStartTime) {
                    tv_start_time.setText(time.split(" ")[0]);
                    start = 0;
                    doGetMonitorDataRecord();
                } else {
                    tv_end_time.setText(time.split(" ")[0]);
                    start = 0;
                    doGetMonitorDataRecord();
                }
            }
        }, "2010-01-01", now);
        // 是否显示时间为具体时间
        customDatePicker.showSpecificTime(false);
        // 允许循环滚动
        customDatePicker.setIsLoop(true);

    }

    @Override
    protected void initData() {
        super.initData();
        // is_oneself defaults to false, so a caller that omits it gets other_account queried.
        // dataType is passed to the request unchanged and may be null.
        is_oneself = getIntent().getBooleanExtra("is_oneself", false);
        dataType=getIntent().getStringExtra("dataType");
        if (!is_oneself) {
            other_account = getIntent().getStringExtra("other_account");
            faccount = other_account;
        } else {
            faccount = AppManager.getUserAccount();
        }
        doGetMonitorDataRecord();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                this.finish();
                break;
            case R.id.lv_end_time:
                isStartTime = false;
                // Opens the picker at the field's current date, or at today when the field is
                // blank.
                customDatePicker.show(StringUtils.isTrimEmpty(tv_end_time.getText().toString()) ? sdf.format(new Date()) : tv_end_time.getText().toString());
                break;
            case R.id.lv_start_time:
                isStartTime = true;
                customDatePicker.show(StringUtils.isTrimEmpty(tv_start_time.getText().toString()) ? sdf.format(new Date()) : tv_start_time.getText().toString());
                break;
        }
    }

    @Override
    public void onLoad() {
        // Waits one second, then fetches the page at the current start.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doGetMonitorDataRecord();
            }
        }, 1000);
    }

    @Override
    public void onRefresh() {
        // Going back to page 0 makes the success listener build a new adapter and a new
        // accumulated list.
        start = 0;
        doGetMonitorDataRecord();
    }


    /**
     * 获取监测设备采集数据
     */
    private void doGetMonitorDataRecord() {
        try {
            list_sport_record= SportSqlManager.findSportMotionRecordByMaster(AppManager.getUserId());
            OnSuccessAndFaultListener<BaseResultBean<List<UserRecSpo2Group>>> spo2Listener = new OnSuccessAndFaultListener<BaseResultBean<List<UserRecSpo2Group>>>() {
                @Override
                public void onSuccess(BaseResultBean<List<UserRecSpo2Group>> result) {
                    // Only a result code of "1" is handled; with any other code the list and the
                    // no-record label stay as they are.
                    if ("1".equals("" + result.code)) {

                        List<UserRecSpo2Group> list_g = MonitorDataDealingUtil.sortUserRecSpo2GroupGradeByAddParentNode(result.entity);
                        try {
                            // The adapter is built anew when none exists or the page is the first,
                            // which replaces the old rows. Later pages go through onListDataChange
                            // and are also added to list_spo_record.
                            if (mAdapter == null || start == 0) {
                                mAdapter = new MonitorDataSpo2GroupAdapter<>(listView, MonitorXLXDRecordActivity.this, list_g, 1);
                                mAdapter.setOnExpandNodeClickListener(new ExpandRefreshHeaderListViewAdapter.OnExpandNodeClickListener() {
                                    @Override
                                    public void onClick(Node node, List<Node> list, View view, int position) {
                                        // Only leaf rows react: selection is made exclusive by
                                        // clearing every node in the list before marking this one.
                                        if (node.isLeaft()) { // 判断是否为叶子节点
                                            for (Node n : list) {
                                                n.setSelected(false);
                                            }
                                            node.setSelected(true);

                                            // A leaf whose parent id is "0" is only selected. Any
                                            // other leaf opens the continuous view with its
                                            // Fvalue4 data, its batch, and faccount as user_id.
                                            if (!"0".equals(node.getParentId())) {
                                                Intent intent_MonitorXLYActivity = new Intent(MonitorXLXDRecordActivity.this, MonitorSpo2ContinuousActivity.class);
                                                intent_MonitorXLYActivity.putExtra("title", obj.getStringExtra("title"));
                                                intent_MonitorXLYActivity.putExtra("spo2_list", (Serializable) node.getFvalue4());
                                                intent_MonitorXLYActivity.putExtra("is_oneself", is_oneself);
                                                intent_MonitorXLYActivity.putExtra("fbatch", node.getFbatch());
                                                intent_MonitorXLYActivity.putExtra("user_id", faccount);
                                                startActivity(intent_MonitorXLYActivity);
                                            }
                                        }
                                        // Redraws after every tap, so the selection change becomes
                                        // visible.
                                        mAdapter.notifyDataSetChanged();
                                    }
                                });
                                listView.setAdapter(mAdapter);
                                list_spo_record = new ArrayList<>();
                                list_spo_record.addAll(list_g);
                            }else{
                                mAdapter.onListDataChange(list_g,1);
                                list_spo_record.addAll(list_g);
                            }
                            // Ends the pull-to-refresh indicator only for first-page loads.
                            if (start == 0) {
                                listView.onRefreshComplete();
                            }
                            // A non-empty page advances start. An empty first page shows the
                            // no-record label, and an empty later page leaves start unchanged, so
                            // the next load asks for the same offset again.
                            if (result.entity != null&&result.entity.size()>0) {
                                if (start == 0) {
                                    tv_no_record.setVisibility(View.GONE);
                                }
                                start ++;
                            } else {
                                if (start == 0) {
                                    tv_no_record.setVisibility(View.VISIBLE);
                                }
                            }
                            listView.loadComplete();
                        }
                        catch (IllegalAccessException e) {
                            ToastSimple.show(DrpApplication.getInstance(), "实例化适配器失败");
                        }

                    }
                }
            };

            OnSuccessAndFaultSub subscriber = new OnSuccessAndFaultSub(spo2Listener, this, true);

            // Blank date fields are sent as empty strings, and the offset is start*limit: 0 for
            // the first page, 50 for the second.
            MonitorDataServiceApi.doGetSpoGroup(subscriber, bindToLifecycle(), faccount, tv_start_time.getText().toString(), tv_end_time.getText().toString(),
                    limit, start * limit,dataType,null,null
                    );
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

}
