/*
 * Shows a paged list of doctors who can be signed to the health card number stored for the
 * logged-in user, with a search box and four drop-down filters above it. Every fetch goes through
 * doGetDoctors, which sends the shared QueryDoctorCondition and, on a result code of "1", either
 * replaces the adapter's rows for a first-page request or appends them, then moves the page
 * counter start forward. Search, the office and service filters, pull-to-refresh and onResume all
 * reset start to startPage before fetching, while onLoad reuses the advanced counter to ask for
 * the next page. Tapping a row fetches that doctor's details and opens DoctorInfoActivity with
 * them.
 */
package com.android.sqws.mvp.view.home.doctor;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.app.AppManager;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.http.api.ConsultServiceApi;
import com.android.sqws.http.base.OnSuccessAndFaultListener;
import com.android.sqws.http.base.OnSuccessAndFaultSub;
import com.android.sqws.mvp.adapter.ConsultDoctorInfoAdapter;
import com.android.sqws.mvp.adapter.ListDropDownAdapter;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.DataBase.LoginUserInfo;
import com.android.sqws.mvp.model.DoctorInfoBean.QueryDoctorCondition;
import com.android.sqws.mvp.model.DoctorInfoBean.ReturnDoctorInfo;
import com.android.sqws.mvp.model.DoctorInfoBean.ReturnDoctorInfoDetailModel;
import com.android.sqws.utils.MapBeanConvertUtil;
import com.android.sqws.utils.TDevice;
import com.android.sqws.utils.ToastSimple;
import com.android.sqws.widget.DropDownMenu;
import com.android.sqws.widget.ListView.LoadListView;
import com.android.sqws.widget.SearchEditText;
import com.bigkoo.alertview.AlertView;
import com.blankj.utilcode.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SignDoctorsListActivity extends BaseActivity implements LoadListView.ILoadListener,AdapterView.OnItemClickListener, View.OnClickListener {
    @BindView(R.id.layout_back)
    LinearLayout layout_back;

    @BindView(R.id.search)
    SearchEditText searchView;

    @BindView(R.id.list_view)
    LoadListView listView;

    /**
     * Sent as the "signType" extra by doGetDoctorDetailInfo. Because it is public and static, a
     * change made anywhere affects every later detail request.
     */
    public static String signType = "health_card";

    //下拉框
    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;
    private AlertView mAlertView;
    private ConsultDoctorInfoAdapter adapter;

    private ListDropDownAdapter locationAdapter;
    private ListDropDownAdapter officeAdapter;
    private ListDropDownAdapter serviceAdapter;
    private ListDropDownAdapter sortAdapter;

    /**
     * Starts empty, so the first onResume triggers a fetch. It can become null if a response
     * carries no entity.
     */
    private List<ReturnDoctorInfo> list_doc = new ArrayList<>();

    private SignDoctorsListActivity activityUI;
    /**
     * Page size. start is a page index, not a row offset; the offset sent is start * limit. For
     * example, after two non-empty pages start is 2, so the next request asks for rows from offset
     * 100.
     */
    private int limit = 50;
    private int start = 0;
    private int startPage = 0;
    private String cardNo;

    /**
     * One condition object is shared by every request. The name, department and service values
     * stay set until they are overwritten, so the filters and the search combine.
     */
    QueryDoctorCondition condition = new QueryDoctorCondition();

    /**
     * The label arrays pair by index with the id arrays beside them. Position 0, "不限", maps to
     * null, which clears that filter in the condition.
     */
    private String headers[] = {"位置", "科室", "服务","评价"};
    private String location[] = {"不限"};
    private String locationId[] = {null};
    private String office[] = {"不限", "全科", "中医", "专科", "护理", "其他"};
    private String officeId[] = {null, "01", "02", "03", "04", "05"};
    private String service[] = {"不限", "值班", "咨询", "签约"};
    private String serviceId[] = {null, "6", "2", "1"};
    private String sort[] = {"不限", "好评率"};
    private String sortId[] = {null, "1"};

    /**
     * Both chosen ids are kept so that picking one filter resends the other's current value.
     */
    private String select_office_id = null;
    private String select_service_id = null;

    private List<View> popupViews = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_consult_doctor2;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        activityUI = this;
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//全屏布局并设置浅色状态栏
        // Registering this activity makes the list call onLoad when it reaches its footer.
        listView.setInterface(this);
        listView.setOnItemClickListener(this);
        layout_back.setOnClickListener(this);
    }

    @Override
    protected void initData(){
        super.initData();

        // The adapter is created here, before any response arrives, so doGetDoctors always takes
        // its replace-or-append branch rather than creating a new adapter.
        start = startPage;
        adapter = new ConsultDoctorInfoAdapter(activityUI);
        listView.setAdapter(adapter);

        // finish() only asks for the activity to close; the rest of initData still runs and
        // installs its listeners.
        cardNo = SqlManagerLoginUserInfo.getHealthcardCardNo();
        if(!StringUtils.isTrimEmpty(cardNo)){
            condition.setCardNo(cardNo);
        }else{
            ToastSimple.show(activityUI,"请重新扫描健康卡");
            finish();
        }

        searchView.setOnSearchClickListener(new SearchEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(String query) {
                // Both branches reset to the first page. An empty query sends an empty name rather
                // than null, which clears an earlier search.
                if(!TextUtils.isEmpty(query)){
                    condition.setDname(query);
                    start = startPage;
                    condition.setStart(start * limit);
                    doGetDoctors(condition);
                }else{
                    start = startPage;
                    condition.setDname("");
                    condition.setStart(start * limit);
                    doGetDoctors(condition);
                }
            }
        });

        // The four list views are added to popupViews in the same order as headers, and the
        // drop-down menu pairs each tab with its popup by that order.
        final ListView locationView = new ListView(this);
        locationAdapter = new ListDropDownAdapter(this, Arrays.asList(location));
        locationView.setDividerHeight(0);
        locationView.setAdapter(locationAdapter);

        final ListView officeView = new ListView(this);
        officeView.setDividerHeight(0);
        officeAdapter = new ListDropDownAdapter(this, Arrays.asList(office));
        officeView.setAdapter(officeAdapter);

        final ListView serviceView = new ListView(this);
        serviceView.setDividerHeight(0);
        serviceAdapter = new ListDropDownAdapter(this, Arrays.asList(service));
        serviceView.setAdapter(serviceAdapter);

        final ListView sortView = new ListView(this);
        sortView.setDividerHeight(0);
        sortAdapter = new ListDropDownAdapter(this, Arrays.asList(sort));
        sortView.setAdapter(sortAdapter);

        // init popupViews
        popupViews.add(locationView);
        popupViews.add(officeView);
        popupViews.add(serviceView);
        popupViews.add(sortView);

        // Choosing a location or sort entry only marks the row and changes the tab text; no
        // request is sent.
        locationView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                locationAdapter.setCheckItem(position);
                // Position 0 puts the header label back on the tab instead of showing "不限".
                mDropDownMenu.setTabText(position == 0 ? headers[0] : location[position]);
                mDropDownMenu.closeMenu();

            }
        });
        officeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                officeAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(position == 0 ? headers[1] : office[position]);
                mDropDownMenu.closeMenu();
                // For example, choosing "中医" (position 2) stores "02". If "签约" was chosen earlier
                // under service, the request carries department "02" and service switch "1",
                // starting from offset 0.
                select_office_id = officeId[position];
                start = startPage;
                condition.setStart(start * limit);
                condition.setLimit(limit);
                condition.setDepartmentCode(select_office_id);
                condition.setServiceSwitch(select_service_id);
                doGetDoctors(condition);
            }
        });

        serviceView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                serviceAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(position == 0 ? headers[2] : service[position]);
                mDropDownMenu.closeMenu();
                select_service_id = serviceId[position];
                start = startPage;
                condition.setStart(start * limit);
                condition.setLimit(limit);
                condition.setDepartmentCode(select_office_id);
                condition.setServiceSwitch(select_service_id);
                doGetDoctors(condition);
            }
        });
        sortView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                sortAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(position == 0 ? headers[3] : sort[position]);
                mDropDownMenu.closeMenu();
            }
        });
        // Menu tabs are built from the header labels; no content view is passed.
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, null);

        //下拉刷新
        listView.setonRefreshListener(new LoadListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The one-second sleep runs on a background thread, and onPostExecute runs back on
                // the UI thread, where touching the list is allowed.
                AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        try {
                            Thread.sleep(1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        // After the 1 s wait, this refetches the first page.
                        start = startPage;
                        condition.setStart(start * limit);
                        condition.setLimit(limit);
                        doGetDoctors(condition);
                        // The refresh indicator is cleared as soon as the request is sent, not
                        // when its response arrives.
                        listView.onRefreshComplete();
                    }
                };
                task.execute(null, null, null);

            }
        });
    }
    @Override
    protected void onResume(){
        super.onResume();
        // A fetch happens here when the last page received was empty or null. That includes
        // returning to the screen after paging reached an empty page, which reloads the list from
        // the first page.
        if (list_doc == null || list_doc.size() <= 0) {
            start = startPage;
            condition.setStart(start * limit);
            condition.setLimit(limit);
            doGetDoctors(condition);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoad() {
        // The Handler is created on the UI thread, so the delayed fetch also runs there. start is
        // not reset, so the page requested is the one doGetDoctors last advanced to. For example,
        // start 1 asks for offset 50.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable(){
            public void run() {
                condition.setStart(start * limit);
                condition.setLimit(limit);
                doGetDoctors(condition);
            }
        }, 1000);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // 列表头部占一个位置，所以下标减一
        ReturnDoctorInfo doc_info = (ReturnDoctorInfo)(adapter.getItem(i - 1));
        // Opening the detail screen waits for a second request keyed by the doctor's id.
        doGetDoctorDetailInfo(activityUI,doc_info.getDoctorFid());
    }

    private void doGetDoctors(QueryDoctorCondition queryDoctorCondition) {
        // The page index is captured before the request is sent, so the response is handled by the
        // page it asked for even if start changes in the meantime.
        final int requestStart = start;
        try {
            OnSuccessAndFaultListener onSuccessAndFaultListener = new OnSuccessAndFaultListener<BaseResultBean<List<ReturnDoctorInfo>>>() {
                @Override
                public void onSuccess(BaseResultBean<List<ReturnDoctorInfo>> result) {
                    // The code is compared as a string, so a numeric or a text "1" both pass. Any
                    // other code is ignored: the rows, start and the footer loading state are left
                    // as they were.
                    if ("1".equals("" + result.code)) {
                        // list_doc holds only the most recent page, not the whole list shown. The
                        // emptiness check in onResume tests that last page.
                        list_doc = result.entity;
                        if (adapter == null) {
                            adapter = new ConsultDoctorInfoAdapter(list_doc,activityUI);
                            listView.setAdapter(adapter);
                        } else {
                            // requestStart equals startPage only for a first-page request, so that
                            // result replaces the list. Any later page is appended.
                            if (requestStart == startPage) {
                                adapter.onListDataChange(list_doc,true);
                            } else {
                                adapter.onListDataChange(list_doc,false);
                            }
                        }
                        // start only advances on a non-empty page. For example, requestStart 0
                        // with 50 rows gives start 1. An empty page leaves start unchanged, so the
                        // next onLoad asks for the same page again.
                        if ((list_doc != null) && (list_doc.size() > 0)) {
                            start = requestStart + 1;
                        }
                        // Ends the footer loading state and closes the keyboard left open by a
                        // search.
                        listView.loadComplete();
                        TDevice.hideSoftInputFromWindow(searchView);
                    }
                }
            };
            // The condition's fields are converted into a map for the request parameters, and the
            // subscriber is tied to this activity.
            ConsultServiceApi.getDoctorsByCardNo(new OnSuccessAndFaultSub(onSuccessAndFaultListener,activityUI), MapBeanConvertUtil.java2Map(queryDoctorCondition));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * It is static and takes any Context, so it does not depend on this activity's fields beyond
     * signType. On code "1" the detail model and signType are passed to DoctorInfoActivity; any
     * other code opens nothing. The logged-in user's id is sent with the doctor id.
     */
    public static void doGetDoctorDetailInfo(final Context context,String doctorId) {
        try {
            OnSuccessAndFaultListener onSuccessAndFaultListener = new OnSuccessAndFaultListener<BaseResultBean<ReturnDoctorInfoDetailModel>>() {
                @Override
                public void onSuccess(BaseResultBean<ReturnDoctorInfoDetailModel> result) {
                    if ("1".equals("" + result.code)) {
                        ReturnDoctorInfoDetailModel doctorInfo = result.entity;
                        Intent intent = new Intent(context, DoctorInfoActivity.class);
                        intent.putExtra("doctorInfo",doctorInfo);
                        intent.putExtra("signType",signType);
                        context.startActivity(intent);
                    }
                }
            };
            ConsultServiceApi.getDoctorInfoByPrimaryKey(new OnSuccessAndFaultSub(onSuccessAndFaultListener,context), doctorId, AppManager.getUserId());
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //清空健康卡号
        LoginUserInfo loginUserInfo = SqlManagerLoginUserInfo.getLoginUserInfo();
        // With no stored login record there is nothing to clear.
        if(loginUserInfo!=null){
            loginUserInfo.setHealthcard_card_no("");
        }
    }
}
