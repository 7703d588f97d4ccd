/*
 * Draws one continuous blood-oxygen measurement from the spo2_list argument as two lines,
 * saturation and heart rate. When an fbatch argument is present, it also asks the server for that
 * batch's analysis. initData builds three parallel lists, holding one label and one value per line
 * for each timed record, and passes them to MonitorChartRender.renderLines. The analysis callback
 * flattens the returned maps into "name：value" lines in tv_analyze and reveals layout_analyze only
 * when there is text to show.
 */
package com.android.sqws.mvp.view.monitor.MonitorData;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.sqws.R;
import com.android.sqws.base.BaseFragment;
import com.android.sqws.http.api.MonitorDataServiceApi;
import com.android.sqws.http.base.OnSuccessAndFaultListener;
import com.android.sqws.http.base.OnSuccessAndFaultSub;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.MonitorBean.UserRecSpo2;
import com.android.sqws.utils.MyRxFragment;
import com.android.sqws.utils.NumUtil;
import com.blankj.utilcode.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.view.LineChartView;

/**
 * 描    述：血氧-一次连续测量的趋势：血氧饱和度和心率两条折线，下方为该批次（fbatch）的分析结果
 */
public class MonitorDataBloodOxygenSingleChartFragment extends BaseFragment {

    /**
     * Index 0 colours the saturation line and its legend, index 1 the heart-rate line; the series
     * passed to renderLines use the same order.
     */
    private static final int[] LINE_COLORS = {R.color.app_main_color, R.color.monitor_heart_rate};

    private LineChartView chart_spo2;
    private TextView tv_no_record;
    private LinearLayout layout_analyze;
    private TextView tv_analyze;

    public static MyRxFragment getInstance(Bundle bundle) {
        MonitorDataBloodOxygenSingleChartFragment fragment = new MonitorDataBloodOxygenSingleChartFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_spo2_chart;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        chart_spo2 = root.findViewById(R.id.chart_spo2);
        tv_no_record = root.findViewById(R.id.tv_no_record);
        layout_analyze = root.findViewById(R.id.layout_analyze);
        tv_analyze = root.findViewById(R.id.tv_analyze);
        MonitorChartRender.tintLegend(getResources(), (TextView) root.findViewById(R.id.tv_legend_spo2), LINE_COLORS[0]);
        MonitorChartRender.tintLegend(getResources(), (TextView) root.findViewById(R.id.tv_legend_xl), LINE_COLORS[1]);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData() {
        super.initData();
        List<UserRecSpo2> list = (List<UserRecSpo2>) getArguments().getSerializable("spo2_list");
        List<String> labels = new ArrayList<>();
        List<Float> spo2 = new ArrayList<>();
        List<Float> xl = new ArrayList<>();
        // A missing list is handled like an empty one and ends in the no-record view.
        if (list != null) {
            for (UserRecSpo2 obj : list) {
                // 只画有测量时间的点；横轴显示时间部分（HH:mm:ss），某项不是数值时该线在此处无点
                if (obj == null || StringUtils.isTrimEmpty(obj.getFdate())) {
                    continue;
                }
                // The trimmed date is split on spaces and the second part becomes the label, e.g.
                // a day followed by "08:15:30" gives "08:15:30"; with no space the whole value is
                // used.
                String[] parts = obj.getFdate().trim().split(" ");
                labels.add(parts.length > 1 ? parts[1] : parts[0]);
                // Both value lists get an entry for every label, null when the field is not
                // numeric, so index k of each list matches labels.get(k).
                spo2.add(NumUtil.isNumber(obj.getFxybhd()) ? Float.valueOf(obj.getFxybhd()) : null);
                xl.add(NumUtil.isNumber(obj.getFxl()) ? Float.valueOf(obj.getFxl()) : null);
            }
        }
        if (labels.isEmpty()) {
            tv_no_record.setVisibility(View.VISIBLE);
            chart_spo2.setVisibility(View.GONE);
        } else {
            MonitorChartRender.renderLines(getResources(), chart_spo2, labels, Arrays.asList(spo2, xl), LINE_COLORS);
        }
        // The analysis request does not depend on the chart and is sent even when no points were
        // drawn.
        String fbatch = getArguments().getString("fbatch");
        if (!StringUtils.isTrimEmpty(fbatch)) {
            doGetSpoAnalyze(fbatch);
        }
    }

    /**
     * 该批次的分析结果（/patientHealth/getSpoAnalyze）：每一项的各字段逐行显示为 "名称：值"
     */
    private void doGetSpoAnalyze(String fbatch) {
        // Errors while building the request are only printed; the chart already drawn is not
        // affected.
        try {
            OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean<ArrayList<Map<String, String>>>>() {
                @Override
                public void onSuccess(BaseResultBean<ArrayList<Map<String, String>>> result) {
                    // The code is compared as text, so a numeric or a string 1 both pass; any
                    // other response leaves the screen unchanged.
                    if (!"1".equals("" + result.code) || result.entity == null) {
                        return;
                    }
                    StringBuilder text = new StringBuilder();
                    // Entries from all items are joined with a newline between pairs, in each
                    // map's own iteration order, e.g. items {a=1} and {b=2} give "a：1", a newline,
                    // then "b：2".
                    for (Map<String, String> item : result.entity) {
                        for (Map.Entry<String, String> entry : item.entrySet()) {
                            if (text.length() > 0) {
                                text.append('\n');
                            }
                            text.append(entry.getKey()).append("：").append(entry.getValue());
                        }
                    }
                    // An empty result, such as an empty list or maps with no entries, leaves the
                    // analysis area as it was.
                    if (text.length() > 0) {
                        tv_analyze.setText(text);
                        layout_analyze.setVisibility(View.VISIBLE);
                    }
                }
            };
            MonitorDataServiceApi.doGetSpoGroupAnalyze(new OnSuccessAndFaultSub<>(listener, getActivity(), false),
                    bindToLifecycle(), fbatch);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
