/*
 * Lists monitor history records of one of two types in an expandable grouped list, with a radio
 * group switching between them. Both adapters are created once and both receive the same list
 * view. Each response picks which adapter is attached, so the list shows whichever request
 * answered last. Type "3" is parsed with Gson into XlBean items for XlAdapter; every other type is
 * parsed into XtyBean items for TwjAdapter. The first load uses type "4".
 */
package com.android.sqws.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.android.sqws.R;
import com.android.sqws.adapter.TwjAdapter;
import com.android.sqws.adapter.XlAdapter;
import com.android.sqws.bean.XlBean;
import com.android.sqws.bean.XtyBean;
import com.android.sqws.http.AsyncHttpClient;
import com.android.sqws.http.AsyncHttpResponseHandler;
import com.android.sqws.http.RequestParams;
import com.android.sqws.widget.MsgTools;
import com.android.sqws.widget.PinnedHeaderExpandableListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.apache.http.Header;
import org.json.JSONObject;

import java.util.List;

/**
 * 历史数据：体温与心率记录，按日期分组
 */
public class SqwsMonitorRecordFragment extends Fragment {
    private PinnedHeaderExpandableListView listView;
    /**
     * Serves every type other than "3", including the starting "4".
     */
    private TwjAdapter xtyAdapter;
    /**
     * Used only for type "3".
     */
    private XlAdapter xlAdapter;

    public static SqwsMonitorRecordFragment newInstance() {
        SqwsMonitorRecordFragment fragment = new SqwsMonitorRecordFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sqws_monitor_record, container, false);
        listView = view.findViewById(R.id.monitor_record_list);
        // Both adapters get the list view at creation, but only one is set as its adapter at a
        // time.
        xtyAdapter = new TwjAdapter(getActivity(), listView);
        xlAdapter = new XlAdapter(getActivity(), listView);
        RadioGroup kind = view.findViewById(R.id.monitor_record_kind);
        kind.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked button other than record_xl maps to "4".
                postRecords(checkedId == R.id.record_xl ? "3" : "4");
            }
        });
        // Loads type "4" right away, without checking any radio button.
        postRecords("4");
        return view;
    }

    private void postRecords(final String ftype) {
        RequestParams rp = new RequestParams();
        // Sends "" when no account was saved.
        rp.put("faccount", getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("account", ""));
        rp.put("ftype", ftype);
        rp.put("pageIndex", 1);
        // Only the first 50 records are requested.
        rp.put("pageSize", 50);
        new AsyncHttpClient().post(getActivity(), "http://www.health.example/drp/patient/queryMonitorList", rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // The list is read as a raw JSON string so Gson can parse it into the typed
                    // bean list below.
                    String list = new JSONObject(new String(responseBody)).getString("list");
                    if ("3".equals(ftype)) {
                        // The anonymous TypeToken subclass keeps the generic element type at
                        // runtime, which List.class alone could not.
                        List<XlBean> records = new Gson().fromJson(list, new TypeToken<List<XlBean>>() {}.getType());
                        // The adapter is attached before its data is set, so the list is bound to
                        // the adapter that matches this response's type.
                        listView.setAdapter(xlAdapter);
                        xlAdapter.setDataForLoader(records, true);
                        xlAdapter.expandAllGroup();
                    } else {
                        List<XtyBean> records = new Gson().fromJson(list, new TypeToken<List<XtyBean>>() {}.getType());
                        listView.setAdapter(xtyAdapter);
                        xtyAdapter.setDataForLoader(records, true);
                        xtyAdapter.expandAllGroup();
                    }
                } catch (Exception e) {
                    // JSON or Gson errors are thrown before setAdapter, so the list keeps its
                    // previous adapter and data and only the generic error is shown.
                    MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
            }
        });
    }
}
