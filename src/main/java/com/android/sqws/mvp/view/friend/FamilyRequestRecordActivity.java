/*
 * Lists incoming family requests (apply type 5) for the current user page by page and lets the
 * user accept or refuse each one. initWidget wires pull-to-refresh and load-more, and initData
 * creates the adapter, fetches the first page and registers the accept and refuse handlers. Those
 * handlers store the sender and an agree flag in fields and open a confirm dialog; confirming
 * sends the reply with those fields and, on success, reloads from page one. The page counter start
 * is shared by every fetch path: it is reset to startPage before a full reload and advanced only
 * after a non-empty page.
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
 * 功    能：家庭申请列表
 */
public class FamilyRequestRecordActivity extends BaseActivity implements
        LoadListView.ILoadListener,AdapterView.OnItemClickListener, View.OnClickListener,
        OnItemClickListener, OnDismissListener {

    @BindView(R.id.btn_back)
    LinearLayout btn_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.list_view)
    LoadListView listView;
    @BindView(R.id.tv_no_record)
    TextView tv_no_record;

    private FriendRequestRecordAdapter adapter;
    private List<ApplyRecordModel> list_record = new ArrayList<>();
    private int limit = 10;//每页加载的数据数量
    private int start =1;//数据加载的页码
    /**
     * The first page number; start equal to this marks a full reload rather than a load-more.
     */
    private int startPage = 1;
    private AlertView mAlertView;
    /**
     * sender, applyType and prompt describe the request picked by the last accept or refuse tap,
     * and agree holds its answer ("1" accept, "0" refuse); doReplyRequest reads sender and agree
     * once the dialog is confirmed.
     */
    private String sender;
    private String applyType;
    private String agree;
    private String prompt;

    @Override
    protected int getContentView() {
        return R.layout.activity_consult_record;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        listView.setInterface(this);
        listView.setOnItemClickListener(this);
        btn_back.setOnClickListener(this);
        tv_title.setText(R.string.friend_label_4);
        ConversationSqlManager.updateMsgReadCountFriend(AppManager.getUserAccount(),"FAMILY_REQUEST");
        listView.setonRefreshListener(new LoadListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The background task only waits one second; the reload runs in onPostExecute on
                // the main thread, where touching the list view is allowed.
                new AsyncTask<Void, Void, Void>() {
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
                        // Resetting to the first page makes the success handler treat the reply as
                        // a full reload, not an appended page.
                        start = startPage;
                        doGetApplyRecordByReceiverId();
                        // Runs right after the request is sent, not when it answers; the success
                        // handler calls it again once data arrives.
                        listView.onRefreshComplete();
                    }
                }.execute(null, null, null);
            }
        });
    }


    @Override
    protected void initData() {
        super.initData();
        start = startPage;
        adapter = new FriendRequestRecordAdapter(list_record,this);
        listView.setAdapter(adapter);
        doGetApplyRecordByReceiverId();
        //同意
        adapter.setAgreeClickListener(new FriendRequestRecordAdapter.AgreeClickListener() {
            @Override
            public void OnAgreeClickListener(View v, ApplyRecordModel obj, int position) {
                // Only apply type 5 fills the request fields; for other types they keep the values
                // from the previous tap.
                if("5".equals(obj.getFapplyType())){
                    sender = obj.getFsender();
                    applyType = obj.getFapplyType();
                    prompt = getString(R.string.family_label_prompt_accept_apply,obj.getFname());
                }
                agree = "1";
                // The dialog's single extra button, commit, arrives in onItemClick as position 0;
                // this activity is also its dismiss listener.
                mAlertView = new AlertView(getString(R.string.label_prompt), prompt, getString(R.string.cancle),
                        new String[]{getString(R.string.commit)}, null, FamilyRequestRecordActivity.this, AlertView.Style.Alert, FamilyRequestRecordActivity.this)
                        .setCancelable(true).setOnDismissListener(FamilyRequestRecordActivity.this);
                mAlertView.show();
            }
        });
        //拒绝
        adapter.setRefuseClickListener(new FriendRequestRecordAdapter.RefuseClickListener() {
            @Override
            public void OnRefuseClickListener(View v, ApplyRecordModel obj, int position) {
                if("5".equals(obj.getFapplyType())){
                    sender = obj.getFsender();
                    applyType = obj.getFapplyType();
                    prompt = getString(R.string.family_label_prompt_refuse_apply,obj.getFname());
                }
                agree = "0";
                mAlertView = new AlertView(getString(R.string.label_prompt), prompt, getString(R.string.cancle),
                        new String[]{getString(R.string.commit)}, null, FamilyRequestRecordActivity.this, AlertView.Style.Alert, FamilyRequestRecordActivity.this)
                        .setCancelable(true).setOnDismissListener(FamilyRequestRecordActivity.this);
                mAlertView.show();
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onLoad() {
        // The handler is created on the main thread, so the delayed fetch runs there one second
        // later with whatever start the last non-empty page left.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                doGetApplyRecordByReceiverId();
            }
        }, 1000);
    }

    /**
     * 描     述：家庭申请列表查询
     */
    private void doGetApplyRecordByReceiverId() {

        OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean<List<ApplyRecordModel>>>() {
            @Override
            public void onSuccess(BaseResultBean<List<ApplyRecordModel>> listBaseResultBean) {
                // code is turned into text before comparing, so it matches whether the bean holds
                // a number or a string; replies with any other code are ignored.
                if ("1".equals(listBaseResultBean.code + "")) {
                    // The field now holds only the new page; the adapter gets it with a flag that
                    // is true on the first page and false on later ones.
                    list_record = listBaseResultBean.entity;
                    if (adapter == null) {
                        adapter = new FriendRequestRecordAdapter(list_record,FamilyRequestRecordActivity.this);
                        listView.setAdapter(adapter);
                    } else {
                        if(start ==startPage)
                            adapter.onListDataChange(list_record,true);
                        else
                            adapter.onListDataChange(list_record,false);
                    }
                    // start advances only after a non-empty page: page 1 with ten rows makes it 2,
                    // so the next load-more asks for offset 10; an empty page leaves it unchanged
                    // so the same page is asked for again.
                    if (listBaseResultBean.entity != null && listBaseResultBean.entity.size() > 0) {
                        start = start + 1;
                        tv_no_record.setVisibility(View.GONE);
                    } else {
                        // An empty first page shows the no-record text, while an empty later page
                        // only shows a toast.
                        if(start ==startPage)
                            tv_no_record.setVisibility(View.VISIBLE);
                        else
                            ToastSimple.show(FamilyRequestRecordActivity.this,R.string.loading_no_data);
                    }
                    listView.loadComplete();
                    listView.onRefreshComplete();
                }
            }
        };
        OnSuccessAndFaultSub<ResponseBody> sub = new OnSuccessAndFaultSub<>(listener, this);
        String rid = AppManager.getUserId();
        // This local shadows the applyType field, so the query always asks for type 5 whatever was
        // last tapped.
        String applyType = "5";
        // Turns the one-based page into a row offset: start 3 with limit 10 gives offset 20.
        int startQ = (start - 1) * limit;
        int limitQ = limit;
        FriendServiceApi.doGetApplyRecordByReceiverId(sub, rid, applyType, startQ, limitQ);
    }


    @Override
    public void onDismiss(Object o) {

    }

    @Override
    public void onItemClick(Object o, int position) {
        // Position 0 is the commit button; cancel and any other position do nothing.
        if(position == 0){
            //请求回复家庭邀请
            doReplyRequest();
        }
    }

    /**
     * 描    述：请求回复家庭申请
     */
    private void doReplyRequest() {
        try {
            OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean>() {
                @Override
                public void onSuccess(BaseResultBean baseResultBean) {
                    // After a successful reply the list is fetched again from page one, so the
                    // answered request shows its new state.
                    if ("1".equals(baseResultBean.code+"")) {
                        start = startPage;
                        doGetApplyRecordByReceiverId();
                    }
                    // The server's desc text is shown whether or not the reply succeeded.
                    ToastSimple.show(FamilyRequestRecordActivity.this,baseResultBean.desc);
                }
            };
            OnSuccessAndFaultSub sub = new OnSuccessAndFaultSub(listener,this);
            // Sends the sender and agree stored by the last accept or refuse tap, with the current
            // user as the receiver.
            FriendServiceApi.doReplyFamilyRequest(sub,sender,AppManager.getUserId(),agree, "YOUR_WECHAT_APP_ID", "YOUR_MCH_ID");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Only the base class cleanup runs; nothing else is released here.
        super.onDestroy();
    }
}
