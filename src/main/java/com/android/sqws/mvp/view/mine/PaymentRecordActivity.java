/*
 * Lists the signed-in user's personal payment orders in pages of five, using the same refresh and
 * load-more flow as the order record screen but a different request and adapter. initData and
 * onRefresh reset start to startPage, and onLoad asks for the next page after a one-second delay.
 * The success handler creates the adapter once and updates the empty-record view. It advances the
 * page counter only when rows arrive, so a load-more that finds nothing repeats the same offset
 * next time.
 */
package com.android.sqws.mvp.view.mine;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.app.AppManager;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.http.api.PersonalInfoServiceApi;
import com.android.sqws.http.base.OnSuccessAndFaultListener;
import com.android.sqws.http.base.OnSuccessAndFaultSub;
import com.android.sqws.mvp.adapter.PaymentOrderRecordAdapter;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.Payment.PaymentOrderModel;
import com.android.sqws.utils.ToastSimple;
import com.android.sqws.widget.ListView.LoadListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class PaymentRecordActivity extends BaseActivity implements LoadListView.ILoadListener
        , LoadListView.OnRefreshListener
        , AdapterView.OnItemClickListener
        , View.OnClickListener {
    @BindView(R.id.btn_back)
    LinearLayout btn_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.list_view)
    LoadListView listView;
    @BindView(R.id.tv_no_record)
    TextView tv_no_record;

    private PaymentOrderRecordAdapter adapter;
    /**
     * Replaced by each successful response's entity; it may be null if the server sends no entity,
     * which the size check below allows for.
     */
    private List<PaymentOrderModel> history_list =  new ArrayList<>();

    //分页默认参数
    private int limit = 5;
    /**
     * Page number behind the request offset; with limit 5, page 1 is offset 0 and page 3 is offset
     * 10.
     */
    private int start = 1;
    /**
     * Reference page: start is reset to it on refresh, and start == startPage marks a first-page
     * response.
     */
    private int startPage = 1;

    @Override
    protected int getContentView() {
        // Reuses the layout of the order record screen, so the same list, title and empty-record
        // view ids are bound.
        return R.layout.activity_order_record;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        listView.setInterface(this);
        listView.setonRefreshListener(this);
        listView.setOnItemClickListener(this);
        btn_back.setOnClickListener(this);
        tv_title.setText(getString(R.string.personal_payment_record));
        tv_no_record.setText(getString(R.string.personal_payment_record));
    }

    @Override
    protected void initData() {
        super.initData();
        // Setting start before the request makes the first screen always begin at offset 0.
        start = startPage;
        doGetPaymentOrderRecords();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onRefresh() {
        start = startPage;
        doGetPaymentOrderRecords();
        // The refresh header is closed at once, independent of when or whether the response
        // arrives.
        listView.onRefreshComplete();
    }

    @Override
    public void onLoad() {
        // The delayed runnable reads start when it runs, not when it is posted, so it uses
        // whatever page the latest success left.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doGetPaymentOrderRecords();
            }
        }, 1000);
    }

    /**
     * 请求患者的个人支付订单记录
     */
    private void doGetPaymentOrderRecords(){
        OnSuccessAndFaultListener mListener = new OnSuccessAndFaultListener<BaseResultBean<List<PaymentOrderModel>>>() {
            @Override
            public void onSuccess(BaseResultBean<List<PaymentOrderModel>> listBaseResultBean) {

                // Only code "1" is handled; any other code changes neither the list nor start.
                if ("1".equals(listBaseResultBean.code+"")){
                    history_list = listBaseResultBean.entity;

                    // The adapter is built once and reused; true is passed when start still equals
                    // startPage, meaning the rows belong to the first page.
                    if(adapter == null){
                        adapter = new PaymentOrderRecordAdapter(history_list, PaymentRecordActivity.this);
                        listView.setAdapter(adapter);
                    }else{
                        if(start == startPage){
                            adapter.onListDataChange(history_list, true);
                        }else{
                            adapter.onListDataChange(history_list, false);
                        }
                    }
                    // Rows present: go to the next page and hide the empty view. No rows: show the
                    // empty view on page one, or a toast on later pages.
                    if(history_list != null && history_list.size() > 0){
                        start++;
                        tv_no_record.setVisibility(View.GONE);
                    }else{
                        if(start == startPage){
                            tv_no_record.setVisibility(View.VISIBLE);
                        }else{
                            ToastSimple.show(PaymentRecordActivity.this, R.string.loading_no_data);
                        }
                    }
                    listView.loadComplete();
                }

            }
        };

        OnSuccessAndFaultSub<ResponseBody>subscriber = new OnSuccessAndFaultSub<>(mListener,this);
        // The offset is computed from start at call time, e.g. start 2 gives (2-1)*5 = 5 with
        // limit 5.
        PersonalInfoServiceApi.doGetPaymentOrderRecords(subscriber, AppManager.getUserId(), (start-1)*limit, limit);
    }
}
