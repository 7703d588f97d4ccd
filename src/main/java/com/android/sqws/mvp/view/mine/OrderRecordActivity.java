/*
 * Shows the signed-in user's payment history as a paged list that grows when the user pulls up and
 * restarts when the user pulls to refresh. The activity registers itself with LoadListView as the
 * load, refresh and item-click listener. initData, onRefresh and onLoad all end in the same
 * request method. The page counter start is the state they share: it is reset to startPage before
 * a fresh fetch, turned into the request offset (start-1)*limit, and moved forward only when a
 * page with rows comes back.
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
import com.android.sqws.mvp.adapter.OrderRecordAdapter;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.Payment.PaymentHistoryModel;
import com.android.sqws.utils.ToastSimple;
import com.android.sqws.widget.ListView.LoadListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class OrderRecordActivity extends BaseActivity implements LoadListView.ILoadListener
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

    private OrderRecordAdapter adapter;
    /**
     * Holds the entity list from the latest successful response; each success assigns the new page
     * here instead of adding to the earlier rows.
     */
    private List<PaymentHistoryModel> history_list =  new ArrayList<>();

    //分页默认参数
    private int limit = 5;
    /**
     * 1-based number of the page the next request asks for, with limit (5) rows per page; it only
     * advances after a page with at least one row arrives.
     */
    private int start = 1;
    /**
     * Page that refreshes restart from; start == startPage is how the success handler tells a
     * first page from a later page.
     */
    private int startPage = 1;

    @Override
    protected int getContentView() {
        return R.layout.activity_order_record;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Lets the content lay out under the status bar while keeping the layout stable when
        // system bars change.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        listView.setInterface(this);
        listView.setonRefreshListener(this);
        listView.setOnItemClickListener(this);
        btn_back.setOnClickListener(this);
        tv_title.setText(getString(R.string.personal_order_record));
        tv_no_record.setText(getString(R.string.personal_order_record));
    }

    @Override
    protected void initData() {
        super.initData();
        // Resetting start here makes the first request ask for offset (1-1)*5 = 0.
        start = startPage;
        doGetPaymentHistoryByUserId();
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
        // onRefreshComplete runs straight after the request is sent, so the refresh header closes
        // without waiting for the asynchronous response.
        start = startPage;
        doGetPaymentHistoryByUserId();
        listView.onRefreshComplete();
    }

    @Override
    public void onLoad() {
        // Waits 1000 ms, then asks for the page that start points at; e.g. after two non-empty
        // pages start is 3 and the offset is (3-1)*5 = 10.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doGetPaymentHistoryByUserId();
            }
        }, 1000);
    }

    /**
     * 请求患者的医管支付记录
     */
    private void doGetPaymentHistoryByUserId(){
        OnSuccessAndFaultListener mListener = new OnSuccessAndFaultListener<BaseResultBean<List<PaymentHistoryModel>>>() {
            @Override
            public void onSuccess(BaseResultBean<List<PaymentHistoryModel>> listBaseResultBean) {

                // Appending "" turns code into text before the compare, so a numeric 1 matches
                // too; any other code leaves the list, the counter and the empty-record view
                // untouched.
                if ("1".equals(listBaseResultBean.code+"")){
                    history_list = listBaseResultBean.entity;

                    // The first successful response creates and attaches the adapter; later
                    // responses pass the new rows along with whether they form the first page.
                    if(adapter == null){
                        adapter = new OrderRecordAdapter(history_list, OrderRecordActivity.this);
                        listView.setAdapter(adapter);
                    }else{
                        if(start == startPage){
                            adapter.onListDataChange(history_list, true);
                        }else{
                            adapter.onListDataChange(history_list, false);
                        }
                    }
                    // A page with rows advances start and hides the empty-record text. An empty
                    // first page shows that text, and an empty later page shows a no-more-data
                    // toast instead.
                    if(history_list != null && history_list.size() > 0){
                        start++;
                        tv_no_record.setVisibility(View.GONE);
                    }else{
                        if(start == startPage){
                            tv_no_record.setVisibility(View.VISIBLE);
                        }else{
                            ToastSimple.show(OrderRecordActivity.this, R.string.loading_no_data);
                        }
                    }
                    listView.loadComplete();
                }

            }
        };

        // The subscriber takes this activity as its context and sends the parsed response to
        // mListener; e.g. start 2 with limit 5 requests rows from offset 5.
        OnSuccessAndFaultSub<ResponseBody>subscriber = new OnSuccessAndFaultSub<>(mListener,this);
        PersonalInfoServiceApi.doGetPaymentHistoryByUserId(subscriber, AppManager.getUserId(), (start-1)*limit, limit);
    }
}
