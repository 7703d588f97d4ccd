/*
 * Lists one doctor's comments page by page. initData reads the "fdoctorId" extra, installs an
 * adapter with no data and requests the first page. Pulling up (onLoad) asks for the next page,
 * and pulling down (onRefresh) resets the counter first. Every request goes through doGetComments,
 * whose callback feeds the adapter, advances the page counter and ends the list's loading or
 * refreshing indicators.
 */
package com.android.sqws.mvp.view.home.doctor;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.http.api.ConsultServiceApi;
import com.android.sqws.http.base.OnSuccessAndFaultListener;
import com.android.sqws.http.base.OnSuccessAndFaultSub;
import com.android.sqws.mvp.adapter.CommentAdapter;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.DoctorInfoBean.UserCommentResultModel;
import com.android.sqws.widget.ListView.LoadListView;

import java.util.List;

/**
 * 医生的全部评价："fdoctorId" 为医生用户id，每页 limit 条，上拉加载下一页，下拉刷新。
 */
public class CommentRecordActivity extends BaseActivity implements View.OnClickListener,
        LoadListView.ILoadListener, LoadListView.OnRefreshListener {
    @BindView(R.id.btn_back)
    LinearLayout btn_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_no_record)
    TextView tv_no_record;
    @BindView(R.id.list_view)
    LoadListView listView;

    private CommentAdapter adapter;
    private String doctorId;
    /**
     * Page size. Together with start it gives the row offset: start 2 requests rows 20 to 29.
     */
    private int limit = 10;
    /**
     * 已加载的页数，请求的起始行为 start * limit
     */
    private int start = 0;

    @Override
    protected int getContentView() {
        return R.layout.activity_consult_record;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        tv_title.setText(R.string.comment_record_title);
        btn_back.setOnClickListener(this);
        listView.setInterface(this);
        listView.setonRefreshListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        doctorId = getIntent().getStringExtra("fdoctorId");
        adapter = new CommentAdapter(null, this);
        listView.setAdapter(adapter);
        doGetComments();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    public void onLoad() {
        doGetComments();
    }

    @Override
    public void onRefresh() {
        // With start at 0, the next response counts as the first page and reaches the adapter with
        // firstPage true.
        start = 0;
        doGetComments();
    }

    private void doGetComments() {
        OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean<List<UserCommentResultModel>>>() {
            @Override
            public void onSuccess(BaseResultBean<List<UserCommentResultModel>> result) {
                // Prefixing "" turns code into text whatever its type, so only "1" counts as
                // success. Any other code leaves start unchanged.
                if ("1".equals("" + result.code)) {
                    boolean firstPage = start == 0;
                    adapter.onListDataChange(result.entity, firstPage);
                    if (result.entity != null && result.entity.size() > 0) {
                        // start advances only on a non-empty page, so after an empty or null page
                        // the next load asks for the same offset again.
                        start++;
                    }
                    // The empty hint and the refresh indicator are updated only for the first
                    // page.
                    if (firstPage) {
                        tv_no_record.setVisibility(adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
                        listView.onRefreshComplete();
                    }
                } else {
                    listView.onRefreshComplete();
                }
                // Runs after both branches, and onFault also calls it, so the load-more state ends
                // on every reply.
                listView.loadComplete();
            }

            @Override
            public void onFault(String errorMsg) {
                listView.onRefreshComplete();
                listView.loadComplete();
            }
        };
        ConsultServiceApi.getCommentsByDoctorId(new OnSuccessAndFaultSub<>(listener, this, false), doctorId, start * limit, limit);
    }
}
