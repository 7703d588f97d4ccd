/*
 * Shows the user's account balance from the "fmoney" value cached in the "userInfo" preferences,
 * plus three text buttons that open PayActivity, AdvacneActivity and PayRecordActivity.
 * onViewCreated calls initView, which binds the views, shows the cached balance and then calls
 * searchMyFaccountMoney to fetch fresh data. On success, the returned FMONEY is written back to
 * preferences and redisplayed. onResume re-reads the cached value, so a balance saved elsewhere
 * appears when the user comes back. The IWXAPIEventHandler callbacks only show toasts built from
 * the fields they receive.
 */
package com.android.sqws.fragment.personal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.sqws.R;
import com.android.sqws.bean.UserBean;
import com.android.sqws.http.AsyncHttpClient;
import com.android.sqws.http.AsyncHttpResponseHandler;
import com.android.sqws.http.RequestParams;
import com.android.sqws.ui.ApplicationController;
import com.android.sqws.widget.MsgTools;
import com.android.sqws.wxapi.AdvacneActivity;
import com.android.sqws.wxapi.PayActivity;
import com.android.sqws.wxapi.PayRecordActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class SqwsProsonalUserBalanceFragment extends Fragment implements IWXAPIEventHandler{


    LinearLayout my_yue_layout;
    TextView my_yue,tv_recharge,tv_recharge_record,tv_advance;

    /**
     * Uses an empty argument Bundle; the fragment reads no arguments.
     */
    public static SqwsProsonalUserBalanceFragment newInstance(){
        SqwsProsonalUserBalanceFragment fragment = new SqwsProsonalUserBalanceFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * Only inflates the layout. Binding is left to onViewCreated so initView receives the inflated
     * root view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sqws_personal_info_userbalance, container, false);
    }
    private void initView(View view){
        SharedPreferences sp = getActivity().getSharedPreferences(
                "userInfo", Context.MODE_PRIVATE);
        my_yue_layout = view.findViewById(R.id.my_yue_layout);
        my_yue = view.findViewById(R.id.my_yue);
        // Shows the cached balance with the 元 suffix at once, or "0.00" when nothing is stored,
        // before the network refresh returns.
        my_yue.setText(sp.getString("fmoney","0.00") + "元");
        tv_recharge = view.findViewById(R.id.tv_recharge);
        tv_recharge_record = view.findViewById(R.id.tv_recharge_record);
        tv_advance = view.findViewById(R.id.tv_advance);
        // Each listener only starts its activity without requesting a result, which is why
        // onActivityResult does nothing beyond super.
        tv_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(getActivity(),
                        PayActivity.class);
                startActivity(intent);
            }
        });
        tv_advance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(getActivity(),
                        AdvacneActivity.class);
                startActivity(intent);
            }
        });
        tv_recharge_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(getActivity(),
                        PayRecordActivity.class);
                startActivity(intent);
            }
        });
        // Called last so that my_yue is already bound when the response handler writes to it.
        searchMyFaccountMoney();
    }
    @Override
    public void onViewCreated(View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onResume() {
        super.onResume();
        // onResume follows onViewCreated, so my_yue is bound here. Re-reading the cache picks up
        // any balance saved since the view was built.
        SharedPreferences sp = getActivity().getSharedPreferences(
                "userInfo", Context.MODE_PRIVATE);
        my_yue.setText(sp.getString("fmoney","0.00") + "元");
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Casts the application object to ApplicationController. It needs an attached fragment, since
     * getActivity() is null otherwise, and the cast fails if the application is another class.
     */
    public ApplicationController getContext() {
        return (ApplicationController)getActivity().getApplicationContext();
    }

    @Override
    public void onReq(BaseReq req) {
        // Shows the request's openId, then the switch reaches only its default branch, so no
        // request type gets special handling.
        Toast.makeText(getActivity(), "openid = " + req.openId, Toast.LENGTH_SHORT).show();

        switch (req.getType()) {
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        int result = 0;
        Toast.makeText(getActivity(), "openid = " + resp.openId, Toast.LENGTH_SHORT).show();

        // type 1 is the auth (SendAuth) response
        if (resp.getType() == 1) {
            // The cast to SendAuth.Resp happens only inside the type 1 check, because other
            // response types are not SendAuth responses.
            Toast.makeText(getActivity(), "code = " + ((SendAuth.Resp) resp).code, Toast.LENGTH_SHORT).show();
        }

        // Every errCode falls to the default branch, which shows result as text; result is 0 at
        // this point.
        switch (resp.errCode) {
            default:
                Toast.makeText(getActivity(), String.valueOf(result), Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * Sends the stored account as the "friend" parameter and reads the "patient" object from the
     * reply. The success handler updates both the preference cache and the on-screen balance.
     */
    public void searchMyFaccountMoney(){
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        RequestParams rp = new RequestParams();
        rp.put("friend",getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("account","") );
        asyncHttpClient.post(
                "http://api.health.example/drp/doctor/queryDoctorInfoByFphone", rp,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        String content = new String(responseBody);
                        UserBean userbean = null;
                        try {
                            Gson gson = new Gson();
                            JSONObject jObj = new JSONObject(content);
                            // A reply without "patient" throws JSONException, which is only
                            // printed, so the cached balance stays on screen.
                            userbean = gson.fromJson(jObj.getString("patient"),
                                    new TypeToken<UserBean>() {
                                    }.getType());
                            // The getActivity() check skips the update when the reply arrives
                            // after the fragment has detached.
                            if(userbean != null && getActivity() != null){
                                SharedPreferences sp = getActivity().getSharedPreferences(
                                        "userInfo", Context.MODE_PRIVATE);
                                SharedPreferences.Editor edit = sp.edit();
                                edit.putString("fmoney",userbean.getFMONEY());
                                // commit writes synchronously, so the saved value is in place
                                // before the text is refreshed and before any later onResume reads
                                // it.
                                edit.commit();
                                my_yue.setText(sp.getString("fmoney","0.00") + "元");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        // A failure after detaching is ignored because getActivity() would be
                        // null. Every other failure shows the timeout message, whatever the cause.
                        if (getActivity() == null) {
                            return;
                        }
                        MsgTools.toast(getActivity(),
                                getActivity().getResources().getString(
                                        R.string.request_timeout), 3000);
                    }
                });
    }
}
