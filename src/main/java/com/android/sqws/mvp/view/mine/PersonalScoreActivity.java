/*
 * Shows the signed-in user's points for each membership card and their sum. initWidget sets the
 * title and back button and attaches a plain text ArrayAdapter over the rows list. initData then
 * requests the user's card list, and its success callback rebuilds rows, recomputes the total and
 * shows or hides the empty-state text. The adapter wraps rows directly, so rows has to be changed
 * in place and followed by notifyDataSetChanged, as onSuccess does.
 */
package com.android.sqws.mvp.view.mine;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.app.AppManager;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.http.api.CooperatingAgencyApi;
import com.android.sqws.http.base.OnSuccessAndFaultListener;
import com.android.sqws.http.base.OnSuccessAndFaultSub;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.Mlzh.MembershipCard;
import com.android.sqws.utils.NumUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的积分：积分记在会员卡上（jf），显示各卡积分与合计；没有会员卡时显示暂无积分。
 */
public class PersonalScoreActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.btn_back)
    LinearLayout btn_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_score_total)
    TextView tv_score_total;
    @BindView(R.id.list_view)
    ListView list_view;
    @BindView(R.id.tv_no_record)
    TextView tv_no_record;

    /**
     * The list handed to the adapter; each successful load clears and refills it in place, and the
     * field is never reassigned.
     */
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_personal_score;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        tv_title.setText(R.string.me_tab_score);
        btn_back.setOnClickListener(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        list_view.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean<List<MembershipCard>>>() {
            @Override
            public void onSuccess(BaseResultBean<List<MembershipCard>> result) {
                rows.clear();
                BigDecimal total = BigDecimal.ZERO;
                // The code is compared as text, so both a numeric and a string 1 count as success;
                // any other code, or a null entity, leaves rows empty and the total at 0.
                if ("1".equals("" + result.code) && result.entity != null) {
                    for (MembershipCard card : result.entity) {
                        // Points that are not numeric are taken as "0" so the BigDecimal
                        // constructor cannot throw; cards holding "12.50" and "abc" give rows
                        // showing 12.50 and 0.
                        String jf = NumUtil.isNumber(card.getJf()) ? card.getJf() : "0";
                        total = total.add(new BigDecimal(jf));
                        rows.add(getString(R.string.personal_score_card_row, card.getHykh(), jf));
                    }
                }
                adapter.notifyDataSetChanged();
                // stripTrailingZeros with toPlainString removes trailing decimals without
                // switching to scientific notation: 12.50 + 0 shows as "12.5", and 100 stays "100"
                // instead of "1E+2".
                tv_score_total.setText(total.stripTrailingZeros().toPlainString());
                // The empty state appears whenever no card produced a row, including a response
                // that arrived but carried a non-success code.
                tv_no_record.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFault(String errorMsg) {
                // On failure only the empty-state text is shown; the list and the total keep
                // whatever they already held.
                tv_no_record.setVisibility(View.VISIBLE);
            }
        };
        CooperatingAgencyApi.doGetCardInfo(new OnSuccessAndFaultSub<>(listener, this), AppManager.getUserId());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }
}
