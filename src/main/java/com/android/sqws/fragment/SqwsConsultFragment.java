/*
 * Lists doctors, either online ones or all of them, chosen by two radio tabs. The choice is kept
 * in the static state, so it carries over to new instances and other code can read it. Creating
 * the view and each tab change post the account, an online filter and first-page paging. The
 * static doctorListHandler parses list with Gson into MyDoctorBean and refills doctors and the
 * adapter in step. A tap goes through the static openDoctorInfo, which other screens can also call
 * with their own activity and bean.
 */
package com.android.sqws.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.android.sqws.R;
import com.android.sqws.bean.MyDoctorBean;
import com.android.sqws.http.AsyncHttpClient;
import com.android.sqws.http.AsyncHttpResponseHandler;
import com.android.sqws.http.RequestParams;
import com.android.sqws.ui.SingleFragmentActivity;
import com.android.sqws.widget.MsgTools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.apache.http.Header;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 咨询医生：在线医生（state 0）或全部医生（state 1），点开看医生信息
 */
public class SqwsConsultFragment extends Fragment {
    /** 当前页签：0 在线医生，1 全部医生；查找医生时据此只找在线的 */
    public static int state = 0;
    private ArrayAdapter<String> mAdapter;
    /**
     * Parallel to mAdapter: row i shows doctors.get(i), which is what a tap opens.
     */
    private final List<MyDoctorBean> doctors = new ArrayList<MyDoctorBean>();

    public static SqwsConsultFragment newInstance() {
        SqwsConsultFragment fragment = new SqwsConsultFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sqws_consult, container, false);
        mAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        ListView listView = view.findViewById(R.id.consult_listview);
        listView.setEmptyView(view.findViewById(R.id.consult_empty));
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                openDoctorInfo(getActivity(), doctors.get(position));
            }
        });
        RadioGroup tabs = view.findViewById(R.id.consult_state);
        // The tab is checked before the listener is attached because check fires the change
        // listener. Attaching it first would post the request twice, counting the explicit call
        // below.
        tabs.check(state == 0 ? R.id.consult_online : R.id.consult_all);
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the online tab counts as all doctors.
                state = checkedId == R.id.consult_online ? 0 : 1;
                postLoadDoctors();
            }
        });
        postLoadDoctors();
        return view;
    }

    /** 点一行：看医生信息 */
    public static void openDoctorInfo(Activity activity, MyDoctorBean doctor) {
        Intent intent = new Intent(activity, SingleFragmentActivity.class);
        // The bean travels as a Serializable extra under myDoctorBean, and action doctor_info
        // picks the screen.
        intent.putExtra("myDoctorBean", doctor);
        intent.putExtra("action", "doctor_info");
        activity.startActivity(intent);
    }

    /** 医生列表的回复：把 list 填进 doctors 与列表（一行：姓名、职称、医院），出错时提示 */
    public static AsyncHttpResponseHandler doctorListHandler(final Fragment fragment, final List<MyDoctorBean> doctors,
                                                             final ArrayAdapter<String> adapter) {
        return new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // list is read back as a string and parsed again by Gson. getString throws
                    // when the key is missing, and control then goes to the toast with doctors and
                    // the rows unchanged.
                    List<MyDoctorBean> list = new Gson().fromJson(new JSONObject(new String(responseBody)).getString("list"),
                            new TypeToken<List<MyDoctorBean>>() {}.getType());
                    // doctors and the adapter are replaced together so row positions stay aligned
                    // with doctors for taps.
                    doctors.clear();
                    doctors.addAll(list);
                    adapter.clear();
                    for (MyDoctorBean doctor : list) {
                        // The title is dropped when it is null or the text null. Otherwise it
                        // follows the name after two spaces. For example, name A, title B and org
                        // C give A, two spaces, B on the first line and C on the second.
                        String title = doctor.getFTITLE() == null || "null".equals(doctor.getFTITLE()) ? "" : "  " + doctor.getFTITLE();
                        adapter.add(doctor.getFNAME() + title + "\n" + doctor.getFORG());
                    }
                } catch (Exception e) {
                    // The fragment is captured only to get its activity and strings for the toast.
                    // Callers pass their own list and adapter, so one handler type serves every
                    // doctor list.
                    MsgTools.toast(fragment.getActivity(), fragment.getString(R.string.request_error), 3000);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                MsgTools.toast(fragment.getActivity(), fragment.getString(R.string.request_error), 3000);
            }
        };
    }

    private void postLoadDoctors() {
        RequestParams rp = new RequestParams();
        rp.put("faccount", getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("account", ""));
        // fonline encodes state in reverse: tab 0 sends 1 and tab 1 sends 0.
        rp.put("fonline", state == 0 ? "1" : "0");
        rp.put("pageIndex", 1);
        // Only the first page of 20 doctors is requested. Nothing here asks for later pages.
        rp.put("pageSize", 20);
        new AsyncHttpClient().post(getActivity(), "http://api.clinic.example/drp/patient/queryDoctorList", rp,
                doctorListHandler(this, doctors, mAdapter));
    }
}
