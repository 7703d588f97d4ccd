/*
 * Shows the latest record of three monitor types, each in its own text view, and links to the
 * history screen. Every onResume sends three independent requests: type "1" fills tv_xty, "2"
 * fills tv_xy and "3" fills tv_xl. Each request asks for page 1 with page size 1, so element 0 of
 * the returned list is the record shown, and describe formats it by type. The account comes from
 * account(), which is protected and not final, so a subclass can query a different account.
 */
package com.android.sqws.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.sqws.R;
import com.android.sqws.http.AsyncHttpClient;
import com.android.sqws.http.AsyncHttpResponseHandler;
import com.android.sqws.http.RequestParams;
import com.android.sqws.ui.SingleFragmentActivity;
import com.android.sqws.widget.MsgTools;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 自我监测：血糖、血压、心率各自最近一次的记录，可进历史数据
 */
public class SqwsMonitorBatchFragment extends Fragment {
    /**
     * Protected, so subclasses can reach the three value views and the history button.
     */
    protected TextView tv_xty, tv_xy, tv_xl;
    protected View historyBtn;

    public static SqwsMonitorBatchFragment newInstance() {
        SqwsMonitorBatchFragment fragment = new SqwsMonitorBatchFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sqws_monitor_batch, container, false);
        tv_xty = view.findViewById(R.id.monitor_xty);
        tv_xy = view.findViewById(R.id.monitor_xy);
        tv_xl = view.findViewById(R.id.monitor_xl);
        historyBtn = view.findViewById(R.id.monitor_history);
        historyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SingleFragmentActivity.class);
                // The screen choice travels as the "action" extra to SingleFragmentActivity.
                intent.putExtra("action", "monitor_record");
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the values refresh after returning from the history screen. The
        // three responses may arrive in any order, and each one writes only to its own view.
        postLatest("1", tv_xty);
        postLatest("2", tv_xy);
        postLatest("3", tv_xl);
    }

    /** 被查看的账号，自我监测是本人 */
    protected String account() {
        // Falls back to "" when no account was saved, and the request is still sent with that
        // value.
        return getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("account", "");
    }

    private void postLatest(final String ftype, final TextView valueTv) {
        RequestParams rp = new RequestParams();
        rp.put("faccount", account());
        rp.put("ftype", ftype);
        rp.put("pageIndex", 1);
        // Page size 1 asks for a single record, which this code treats as the most recent.
        rp.put("pageSize", 1);
        new AsyncHttpClient().post(getActivity(), "http://www.health.example/drp/patient/queryMonitorList", rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    JSONArray list = new JSONObject(new String(responseBody)).getJSONArray("list");
                    // An empty list shows the oldui_monitor_none text; otherwise only element 0 is
                    // described.
                    valueTv.setText(list.length() == 0 ? getString(R.string.oldui_monitor_none) : describe(ftype, list.getJSONObject(0)));
                } catch (Exception e) {
                    MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
            }
        });
    }

    private static String describe(String ftype, JSONObject record) {
        // optString gives "" for a missing key, so a record without a date or time still yields a
        // line, just with blanks. Date and time are joined by one space and appended to every
        // type's text.
        String when = record.optString("FDATE") + " " + record.optString("FTIME");
        if ("1".equals(ftype)) {
            // Example: FVALUE "5.6" gives "5.6 mmol/L  " followed by the date and time.
            return record.optString("FVALUE") + " mmol/L  " + when;
        } else if ("2".equals(ftype)) {
            // Type "2" joins FSSY and FSZY with a slash; FSSY "120" and FSZY "80" give "120/80
            // mmHg  " plus the time.
            return record.optString("FSSY") + "/" + record.optString("FSZY") + " mmHg  " + when;
        }
        // Any other type, which here means only "3", falls through to FXL with the per-minute
        // unit.
        return record.optString("FXL") + " 次/分  " + when;
    }
}
