/*
 * Shows the SpO2 record groups of one account as an expandable, paged list, filtered by a start
 * and an end date chosen in a shared date picker. initData picks the account, the own one or the
 * one passed in the intent, and runs the first fetch. A date pick or a pull-to-refresh sets start
 * back to 0 and fetches again. A load-more fetches after one second using the current start. All
 * fetches go through doGetMonitorDataRecord, which rebuilds the adapter for page 0 and appends for
 * later pages. Tapping a leaf whose parent id is not "0" opens MonitorSpo2ContinuousActivity with
 * that node's values.
 */
package com.android.sqws.mvp.view.monitor.MonitorData;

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
import com.android.sqws.http.api.MonitorDataServiceApi;
import com.android.sqws.http.base.OnSuccessAndFaultListener;
import com.android.sqws.http.base.OnSuccessAndFaultSub;
import com.android.sqws.mvp.adapter.expandAdapter.ExpandRefreshHeaderListViewAdapter;
import com.android.sqws.mvp.adapter.monitorAdapter.MonitorDataSpo2GroupAdapter;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.MonitorBean.ExpandNode.Node;
import com.android.sqws.mvp.model.MonitorBean.UserRecSpo2Group;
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
 * 血氧
 */
public class MonitorSleepActivity extends BaseActivity implements View.OnClickListener, LoadListView.ILoadListener, LoadListView.OnRefreshListener {
    @BindView(R.id.r_layout_title)
    RelativeLayout r_layout_title;
    @BindView(R.id.iv_back_icon)
    ImageView iv_back_icon;
    @BindView(R.id.btn_back)
    LinearLayout btn_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.layout_right)
    LinearLayout layout_right;
    @BindView(R.id.iv_more)
    TextView iv_more;
    @BindView(R.id.iv_right_icon)
    ImageView iv_right_icon;
    @BindView(R.id.lv_start_time)
    LinearLayout lv_start_time;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.lv_end_time)
    LinearLayout lv_end_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    @BindView(R.id.tv_no_record)
    TextView tv_no_record;
    @BindView(R.id.list_view)
    LoadListView listView;

    /**
     * One picker serves both date fields. isStartTime decides which field the picked value is
     * written to.
     */
    private CustomDatePicker customDatePicker;

    /**
     * onClick sets this just before it shows the picker, and the picker callback reads it, so the
     * flag always matches the field that opened the picker.
     */
    private boolean isStartTime = true;

    /**
     * Page size sent to the service. It is also the multiplier that turns the page count into an
     * offset.
     */
    private int limit = 50;
    /**
     * Count of pages that came back with rows. The request offset is start * limit, so with limit
     * 50 and start 2 the next request asks for rows from offset 100.
     */
    private int start = 0;

    /**
     * Formats as yyyy-MM-dd. It gives today's date as the picker's upper bound and as the default
     * when a date field is blank.
     */
    private SimpleDateFormat sdf;

    /**
     * Replaced by a new adapter whenever a response arrives while start is 0. Otherwise it
     * receives appended pages.
     */
    private ExpandRefreshHeaderListViewAdapter mAdapter; // 内部类声明的适配器

    /**
     * Gathers every record group shown since the last first-page load. It is recreated together
     * with the adapter.
     */
    private List<UserRecSpo2Group> list_spo_record;
    /**
     * Kept as a field so the node click listener can forward the same "title" extra to the detail
     * screen.
     */
    Intent obj;
    private String dataType;
    private boolean is_oneself = false;
    private String faccount = "";
    private String other_account;

    @Override
    protected int getContentView() {
        return R.layout.activity_monitor_spo2_record;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        r_layout_title.setBackgroundColor(getResources().getColor(R.color.app_main_color));
        iv_back_icon.setImageResource(R.mipmap.btn_back_white);
        obj = getIntent();
        tv_title.setText(obj.getStringExtra("title"));
        tv_title.setTextColor(getResources().getColor(R.color.white));
        lv_start_time.setOnClickListener(this);
        lv_end_time.setOnClickListener(this);
        listView.setInterface(this);
        listView.setonRefreshListener(this);
        btn_back.setOnClickListener(this);

        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String now = sdf.format(new Date());
        // The callback keeps only the text before the first space, so any time-of-day part is
        // dropped. Both branches reset start to 0 so the new range loads from the first page
        // instead of a later offset.
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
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

        customDatePicker.showSpecificTime(false);
        customDatePicker.setIsLoop(true); // 允许循环滚动
    }

    @Override
    protected void initData() {
        super.initData();
        // If "is_oneself" is missing, it defaults to false, and the account comes from the
        // "other_account" extra.
        is_oneself = getIntent().getBooleanExtra("is_oneself", false);
        dataType = getIntent().getStringExtra("dataType");
        if (!is_oneself) {
            other_account = getIntent().getStringExtra("other_account");
            faccount = other_account;
        } else {
            faccount = AppManager.getUserAccount();
        }
        // First fetch, with start at 0 and whatever text the date fields hold at this point.
        doGetMonitorDataRecord();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.lv_start_time:
                isStartTime = true;
                // Opens the picker on the field's current text, or on today when the text is blank
                // or whitespace only.
                customDatePicker.show(StringUtils.isTrimEmpty(tv_start_time.getText().toString()) ? sdf
                        .format(new Date()) : tv_start_time.getText().toString());
                break;
            case R.id.lv_end_time:
                isStartTime = false;
                customDatePicker.show(StringUtils.isTrimEmpty(tv_end_time.getText().toString()) ? sdf
                        .format(new Date()) : tv_end_time.getText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoad() {
        // Waits one second and then fetches with the current start. That value already points past
        // the last page that had rows, because start grows only after a non-empty page.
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
        // Pull-to-refresh starts again at offset 0. The response handler then rebuilds the adapter
        // and hides the refresh header.
        start = 0;
        doGetMonitorDataRecord();
    }

    /**
     * 获取血氧数据
     */
    private void doGetMonitorDataRecord() {
        // Builds the response handler, wraps it in a subscriber tied to this activity's lifecycle,
        // and requests one page. The account, both date field texts, limit, the offset start *
        // limit and dataType are all sent.
        try {
            OnSuccessAndFaultListener<BaseResultBean<List<UserRecSpo2Group>>> onSuccessAndFaultListener = new OnSuccessAndFaultListener<BaseResultBean<List<UserRecSpo2Group>>>() {

                @SuppressWarnings({ "unchecked" })
                @Override
                public void onSuccess(BaseResultBean<List<UserRecSpo2Group>> userInfoBean) {
                    // The code is turned into a string before it is compared, so a numeric 1 or a
                    // string "1" both count as success. Any other code only stops the loading
                    // indicators.
                    if ("1".equals(userInfoBean.code + "")) {
                        // The raw entity list is passed through MonitorDataDealingUtil first. The
                        // adapter receives that processed list, while the emptiness check further
                        // down still looks at the raw entity.
                        List<UserRecSpo2Group> list = MonitorDataDealingUtil
                                .sortUserRecSpo2GroupGradeByAddParentNode(userInfoBean.entity);

                        try {
                            // A new adapter is built for the first page, or when none exists yet.
                            // It replaces earlier rows entirely and resets list_spo_record.
                            if (mAdapter == null || start == 0) {
                                mAdapter = new MonitorDataSpo2GroupAdapter<>(listView,
                                        MonitorSleepActivity.this, list, 1);
                                mAdapter.setOnExpandNodeClickListener(new ExpandRefreshHeaderListViewAdapter.OnExpandNodeClickListener() {
                                    @Override
                                    public void onClick(Node node, List<Node> items, View view, int position) {
                                        // Only leaf taps change the selection. Every item is
                                        // deselected, then the tapped one is selected, so at most
                                        // one leaf stays highlighted.
                                        if (node.isLeaft()) {
                                            for (Node n : items) {
                                                n.setSelected(false);
                                            }
                                            node.setSelected(true);
                                            // Leaves directly under the root id "0" are only
                                            // selected. Deeper leaves also open the continuous
                                            // detail screen.
                                            if(!"0".equals(node.getParentId())){
                                                Intent intent = new Intent(MonitorSleepActivity.this,
                                                        MonitorSpo2ContinuousActivity.class);
                                                intent.putExtra("title", obj.getStringExtra("title"));
                                                // The node's value list is cast to Serializable to
                                                // fit in the intent. A value that does not implement
                                                // it would throw ClassCastException here.
                                                intent.putExtra("spo2_list", (Serializable) node.getFvalue4());
                                                intent.putExtra("is_oneself", is_oneself);
                                                intent.putExtra("fbatch", node.getFbatch());
                                                intent.putExtra("user_id", faccount);
                                                MonitorSleepActivity.this.startActivity(intent);
                                            }
                                        }
                                        // Runs for leaf and non-leaf taps alike, so selection or
                                        // expand changes are redrawn.
                                        mAdapter.notifyDataSetChanged();
                                    }
                                });
                                listView.setAdapter(mAdapter);
                                list_spo_record = new ArrayList<>();
                                list_spo_record.addAll(list);
                            } else {
                                // Later pages are appended to the existing adapter and to the
                                // running list instead of replacing them.
                                mAdapter.onListDataChange(list, 1);
                                list_spo_record.addAll(list);
                            }
                            // Only a first-page load was started by the refresh header, so only
                            // then is it closed.
                            if (start == 0) {
                                listView.onRefreshComplete();//表示下拉刷新结束
                            }
                            // start grows only when the raw page had rows. After an empty page the
                            // offset stays the same, so the next load-more asks for that same
                            // offset again. An empty first page shows the no-record text.
                            if (userInfoBean.entity != null
                                    && userInfoBean.entity.size() > 0) {
                                if (start == 0) {
                                    tv_no_record.setVisibility(View.GONE);
                                }
                                start++;
                            } else {
                                if (start == 0) {
                                    tv_no_record.setVisibility(View.VISIBLE);
                                }
                            }
                            // Called on every successful response so the load-more footer never
                            // stays in its loading state.
                            listView.loadComplete();

                        } catch (IllegalAccessException e) {
                            // An adapter that cannot be created leaves the list as it was and only
                            // shows a toast. start is not changed.
                            ToastSimple.show(DrpApplication.getInstance(),
                                    "实例化适配器失败");
                        }
                    } else {
                        if (start == 0) {
                            listView.onRefreshComplete();//表示下拉刷新结束
                        }
                        listView.loadComplete();
                    }
                }
            };
            OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(
                    onSuccessAndFaultListener, this, true);

            // The date texts are sent exactly as shown, so an empty field is sent as an empty
            // string. With start 3 the offset is 150. The last two arguments are passed as null.
            MonitorDataServiceApi.doGetSpoGroup(onSuccessAndFaultSub, bindToLifecycle(),
                    faccount, tv_start_time.getText().toString(), tv_end_time.getText().toString(),
                    limit, start * limit, dataType,
                    null, null);
        } catch (Exception e) {
            // Any exception while building or sending the request is printed and not rethrown. No
            // indicator is reset here.
            e.printStackTrace();
        }

    }
}
