/*
 * Lists friend requests addressed to the current user, page by page, and lets the user accept or
 * refuse each one. Records are fetched with type "4" through doGetApplyRecordByReceiverId, which
 * reads the shared page counter start and advances it after a non-empty page; pull-to-refresh,
 * scrolling to the end and each successful reply all call it. The adapter's agree and refuse
 * buttons store the sender and the choice in fields and open a confirmation dialog, whose commit
 * button sends the reply, after which the list reloads from the first page.
 */
package com.android.sqws.mvp.view.friend;

import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.app.AppManager;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.database.ConversationSqlManager;
import com.android.sqws.http.api.FriendServiceApi;
import com.android.sqws.http.base.OnSuccessAndFaultListener;
import com.android.sqws.http.base.OnSuccessAndFaultSub;
import com.android.sqws.mvp.adapter.FriendRequestRecordAdapter;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.SystemMessage.ApplyRecordModel;
import com.android.sqws.utils.ToastSimple;
import com.android.sqws.widget.ListView.LoadListView;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * Implements the list's load-more callback, row and button clicks, and the AlertView item and
 * dismiss callbacks for the reply dialog.
 */
public class FriendRequestRecordActivity extends BaseActivity implements LoadListView.ILoadListener, AdapterView.OnItemClickListener, View.OnClickListener, OnItemClickListener, OnDismissListener {
    @BindView(R.id.btn_back)
    LinearLayout btn_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_no_record)
    TextView tv_no_record;
    @BindView(R.id.list_view)
    LoadListView listView;
    /**
     * Replaced by each response's entity, then handed to the adapter.
     */
    private List<ApplyRecordModel> list_record = new ArrayList<>();
    private FriendRequestRecordAdapter adapter;
    /**
     * Page size; start is the next 1-based page to request and startPage the first page, so start
     * 3 means offset (3 - 1) * 10 = 20.
     */
    private int limit = 10;
    private int start = 1;
    private int startPage = 1;
    /**
     * Set by the agree and refuse handlers and read by doReplyRequest after commit, so they hold
     * the choice from the last tapped row.
     */
    private String sender;
    private String agree;
    private String prompt;
    private String applyType;
    private AlertView mAlertView;

    @Override
    protected int getContentView() {
        return R.layout.activity_consult_record;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        //设置点击和滑动监听事件
        listView.setInterface(this);
        listView.setOnItemClickListener(this);
        btn_back.setOnClickListener(this);
        tv_title.setText(R.string.friend_label_3);
        // Updates the local conversation record kept under FRIEND_REQUEST for this user each time
        // the widgets are set up.
        ConversationSqlManager.updateMsgReadCountFriend(AppManager.getUserAccount(), "FRIEND_REQUEST");

        listView.setonRefreshListener(new LoadListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        try {
                            //下拉刷新线程暂停时间
                            Thread.sleep(1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        // Going back to the first page makes the response replace the list instead
                        // of adding to it.
                        start = startPage;
                        //下拉重新加载第一页数据
                        doGetApplyRecordByReceiverId();
                        // The refresh indicator is cleared right after the request is sent, and
                        // again when a successful page arrives.
                        listView.onRefreshComplete();
                    }
                }.execute(null, null, null);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The first load always starts at page one, even if the activity's data is set up again.
        start = startPage;
        adapter = new FriendRequestRecordAdapter(list_record, this);
        listView.setAdapter(adapter);
        doGetApplyRecordByReceiverId();

        this.adapter.setAgreeClickListener(new FriendRequestRecordAdapter.AgreeClickListener() {
            @Override
            public void OnAgreeClickListener(View v, ApplyRecordModel model, int position) {
                // Only rows of apply type "4", the type this screen requests, fill sender,
                // applyType and the prompt.
                if("4".equals(model.getFapplyType())){
                    sender = model.getFsender();
                    applyType = model.getFapplyType();
                    prompt = getString(R.string.friend_label_prompt_accept_apply,model.getFname());
                }
                // "1" accepts and "0" refuses; the value is sent to the server as-is.
                agree = "1";
                mAlertView = new AlertView(getString(R.string.label_prompt), prompt,getString(R.string.cancle),  new String[]{getString(R.string.commit)}, null, FriendRequestRecordActivity.this, AlertView.Style.Alert, FriendRequestRecordActivity.this).setCancelable(true).setOnDismissListener(FriendRequestRecordActivity.this);
                mAlertView.show();
            }
        });
        this.adapter.setRefuseClickListener(new FriendRequestRecordAdapter.RefuseClickListener() {
            @Override
            public void OnRefuseClickListener(View v, ApplyRecordModel model, int position) {
                if("4".equals(model.getFapplyType())){
                    sender = model.getFsender();
                    applyType = model.getFapplyType();
                    prompt = getString(R.string.friend_label_prompt_refuse_apply,model.getFname());
                }
                agree = "0";
                mAlertView = new AlertView(getString(R.string.label_prompt), prompt, getString(R.string.cancle), new String[]{getString(R.string.commit)}, null, FriendRequestRecordActivity.this, AlertView.Style.Alert, FriendRequestRecordActivity.this).setCancelable(true).setOnDismissListener(FriendRequestRecordActivity.this);
                mAlertView.show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

    }

    @Override
    public void onLoad() {
        // Waits one second before asking for the page in start, which the previous non-empty
        // response already advanced.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doGetApplyRecordByReceiverId();
            }
        }, 1000);
    }

    private void doGetApplyRecordByReceiverId() {
        OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean<List<ApplyRecordModel>>>() {
            @Override
            public void onSuccess(BaseResultBean<List<ApplyRecordModel>> baseResultBean) {
                // The code is compared as a string, so a numeric 1 and the text "1" both count as
                // success.
                if("1".equals(""+baseResultBean.code)){
                    list_record = baseResultBean.entity;
                    if(adapter==null){
                        adapter = new FriendRequestRecordAdapter(list_record,FriendRequestRecordActivity.this);
                        listView.setAdapter(adapter);
                    }else{
                        //传递到适配器中的数据;是否每页加载第一页
                        if(start==startPage){
                            adapter.onListDataChange(list_record,true);
                        }else{
                            adapter.onListDataChange(list_record,false);
                        }
                    }
                    // On a null or empty entity start is not advanced, so the same offset is asked
                    // for next time; the first page shows the no-record label, later pages only a
                    // toast.
                    if (baseResultBean.entity != null && baseResultBean.entity.size() > 0) {
                        start++;
                        tv_no_record.setVisibility(View.GONE);
                    } else if (start == startPage) {
                        tv_no_record.setVisibility(View.VISIBLE);
                    } else {
                        ToastSimple.show(FriendRequestRecordActivity.this, R.string.loading_no_data);
                    }
                    listView.loadComplete();
                    listView.onRefreshComplete();
                }
            }
        };
        OnSuccessAndFaultSub<ResponseBody> sub = new OnSuccessAndFaultSub(listener, this);
        // Offset is (start - 1) * limit; with start 3 and limit 10 the server returns records from
        // offset 20.
        FriendServiceApi.doGetApplyRecordByReceiverId( sub, AppManager.getUserId(),"4", (start - 1) * limit, limit);
    }

    @Override
    public void onDismiss(Object o) {

    }

    @Override
    public void onItemClick(Object o, int position) {
        // Commit is the only entry in the dialog's button array, so position 0 sends the reply.
        if(position ==0){
            doReplyRequest();
        }
    }

    /**
     * Sends the stored agree value for the stored sender on behalf of the current user id; on code
     * "1" the list reloads from the first page so the answered request shows its new state. The
     * response's desc is shown whatever the code, and exceptions while building the request are
     * printed.
     */
    private void doReplyRequest() {

        try {
            OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean>() {
                @Override
                public void onSuccess(BaseResultBean baseResultBean) {
                    if("1".equals(""+baseResultBean.code)){
                        start = startPage;
                        doGetApplyRecordByReceiverId();
                    }
                    ToastSimple.show(FriendRequestRecordActivity.this,baseResultBean.desc);
                }
            };
            FriendServiceApi.doReplyFriendRequest(new OnSuccessAndFaultSub(listener, this), sender, AppManager.getUserId(), agree, "YOUR_WX_APP_ID",
                    "YOUR_MCH_ID");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
