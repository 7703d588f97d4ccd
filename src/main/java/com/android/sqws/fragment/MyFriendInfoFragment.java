/*
 * Shows a friend's profile. It first fills name and account from the MyFriendBean argument. It
 * then queries the friend-detail service with that account, replaces the name and fills sex,
 * height in centimeters and weight in kilograms from the response's patient object. Without an
 * argument bean the view keeps its layout text and no request is sent.
 */
package com.android.sqws.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.sqws.R;
import com.android.sqws.bean.MyFriendBean;
import com.android.sqws.http.AsyncHttpClient;
import com.android.sqws.http.AsyncHttpResponseHandler;
import com.android.sqws.http.RequestParams;
import com.android.sqws.widget.MsgTools;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 好友资料：按账号查询好友详情
 */
public class MyFriendInfoFragment extends Fragment {
    private MyFriendBean myFriendBean;
    /**
     * The views are kept as fields because the response handler fills them after onCreateView has
     * returned.
     */
    private TextView tv_name, tv_sex, tv_height, tv_weight, tv_account;

    public static MyFriendInfoFragment newInstance(MyFriendBean myFriendBean) {
        MyFriendInfoFragment fragment = new MyFriendInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("myFriendBean", myFriendBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sqws_my_friend_info, container, false);
        // Fragment arguments are kept across recreation, so the bean is available again when the
        // view is rebuilt.
        myFriendBean = (MyFriendBean) getArguments().getSerializable("myFriendBean");
        tv_name = view.findViewById(R.id.friend_name);
        tv_sex = view.findViewById(R.id.friend_sex);
        tv_height = view.findViewById(R.id.friend_height);
        tv_weight = view.findViewById(R.id.friend_weight);
        tv_account = view.findViewById(R.id.friend_account);
        if (myFriendBean != null) {
            tv_name.setText(myFriendBean.getFNAME());
            tv_account.setText(myFriendBean.getFACCOUNT());
            // The request goes out on each view creation, so a rebuilt view fetches the detail
            // again.
            postLoadFriend(myFriendBean.getFACCOUNT());
        }
        return view;
    }

    private void postLoadFriend(String faccount) {
        RequestParams rp = new RequestParams();
        // This service takes the account under the key friend, not faccount.
        rp.put("friend", faccount);
        new AsyncHttpClient().post(getActivity(), "http://www.health.example/drp/patient/queryFriendDetail", rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String content = new String(responseBody);
                try {
                    // getJSONObject throws when patient is missing. Control then goes to the
                    // toast, and the name and account from the argument stay on screen.
                    JSONObject patient = new JSONObject(content).getJSONObject("patient");
                    tv_name.setText(patient.optString("FNAME"));
                    tv_sex.setText(patient.optString("FSEX"));
                    // optString gives an empty string for a missing key, so a missing height shows
                    // only the unit.
                    tv_height.setText(patient.optString("FHEIGHT") + "厘米");
                    tv_weight.setText(patient.optString("FWEIGHT") + "公斤");
                } catch (Exception e) {
                    MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On failure the argument's name and account stay shown, and the other fields keep
                // their layout text.
                MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
            }
        });
    }
}
