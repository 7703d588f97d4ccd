/*
 * Shows either a past-history list or an empty hint, chosen by the title argument. initWidget ties
 * an ArrayAdapter directly to the rows list. initData fills that list from the server response
 * only when the title equals the past-history label; any other title shows the empty hint and
 * sends no request.
 */
package com.android.sqws.mvp.view.friend.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.app.AppManager;
import com.android.sqws.base.BaseFragment;
import com.android.sqws.http.api.LoginServiceApi;
import com.android.sqws.http.base.OnSuccessAndFaultListener;
import com.android.sqws.http.base.OnSuccessAndFaultSub;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.Diseasestate;
import com.android.sqws.utils.MyRxFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康档案-既往史/家族史（标题由参数 "title" 给出）。既往史列出用户的疾病（/userPatient/getDiseasestate）；
 * 家族史没有数据来源，显示暂无记录。
 */
public class PatientPreviousHistoryFragment extends BaseFragment {

    @BindView(R.id.tv_history_title)
    TextView tv_history_title;
    @BindView(R.id.list_view)
    ListView list_view;
    @BindView(R.id.tv_no_record)
    TextView tv_no_record;

    /**
     * Shared with the adapter, so clearing and refilling it and then calling notifyDataSetChanged
     * is enough to refresh the list.
     */
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static MyRxFragment getInstance(Bundle args) {
        PatientPreviousHistoryFragment fragment = new PatientPreviousHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_patient_previous_history;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, rows);
        list_view.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        String title = getArguments() == null ? null : getArguments().getString("title");
        tv_history_title.setText(title);
        // The comparison is against the localized label text, so a null title, including one from
        // a missing arguments bundle, or any other text takes the empty-hint branch.
        if (!getString(R.string.archives_label_previous_history).equals(title)) {
            tv_no_record.setVisibility(View.VISIBLE);
            return;
        }
        OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean<List<Diseasestate>>>() {
            @Override
            public void onSuccess(BaseResultBean<List<Diseasestate>> result) {
                // The binding's unbind sets tv_no_record to null, so a reply that arrives after
                // the views are released is ignored.
                if (tv_no_record == null) {
                    return;
                }
                // Rows are cleared first, so a repeated call replaces the list instead of
                // appending to it.
                rows.clear();
                // Names are added only for code 1 with a non-null entity; concatenating with ""
                // compares the code as text whatever its type. Any other reply leaves the list
                // empty and shows the hint.
                if ("1".equals("" + result.code) && result.entity != null) {
                    for (Diseasestate disease : result.entity) {
                        rows.add(disease.getFdisName());
                    }
                }
                adapter.notifyDataSetChanged();
                tv_no_record.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFault(String errorMsg) {
                // On failure the hint is shown, but the list keeps whatever rows it already had.
                if (tv_no_record != null) {
                    tv_no_record.setVisibility(View.VISIBLE);
                }
            }
        };
        LoginServiceApi.doGetDiseasestate(new OnSuccessAndFaultSub<>(listener, getActivity(), false), AppManager.getUserId());
    }
}
