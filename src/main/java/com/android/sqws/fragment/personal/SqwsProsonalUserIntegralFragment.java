/*
 * Shows the user's points. The stored fscore appears at once, then the server's value replaces it
 * both on screen and in the userInfo preferences. onCreateView reads the stored value and calls
 * searchMyFaccountScore, whose handler takes FSCORE from the response's patient object. A failed
 * request or parse leaves the stored value on screen.
 */
package com.android.sqws.fragment.personal;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.sqws.R;
import com.android.sqws.http.AsyncHttpClient;
import com.android.sqws.http.AsyncHttpResponseHandler;
import com.android.sqws.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的积分：先显示本地保存的积分（userInfo 的 fscore），再像余额页一样向服务器查询本人资料，取其中的积分并保存。
 */
public class SqwsProsonalUserIntegralFragment extends Fragment {

    private TextView my_jifen;

    public static SqwsProsonalUserIntegralFragment newInstance() {
        SqwsProsonalUserIntegralFragment fragment = new SqwsProsonalUserIntegralFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sqws_personal_info_userintegral, container, false);
        my_jifen = view.findViewById(R.id.my_jifen);
        SharedPreferences sp = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // Shows "0" when nothing has been saved yet, so the view is not blank while the request
        // runs.
        my_jifen.setText(sp.getString("fscore", "0"));
        searchMyFaccountScore();
        return view;
    }

    /**
     * Must be called while the fragment is attached, because it calls getActivity() straight away
     * to read the account.
     */
    public void searchMyFaccountScore() {
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        RequestParams rp = new RequestParams();
        // The user's own account is sent under the "friend" key.
        rp.put("friend", getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("account", ""));
        asyncHttpClient.post(
                "http://api.health.example/drp/doctor/queryDoctorInfoByFphone", rp,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        // Stops once detached, because both the preferences and the toast need an
                        // activity.
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            JSONObject patient = new JSONObject(new String(responseBody)).getJSONObject("patient");
                            // getJSONObject and getString throw if patient or FSCORE is missing,
                            // so the stored value is replaced only when the response contains one.
                            String fscore = patient.getString("FSCORE");
                            getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE)
                                    .edit().putString("fscore", fscore).commit();
                            my_jifen.setText(fscore);
                        } catch (JSONException e) {
                            // A parse failure leaves both the stored value and the shown value
                            // unchanged.
                            Toast.makeText(getActivity(), "积分查询失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "请求错误，请重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
