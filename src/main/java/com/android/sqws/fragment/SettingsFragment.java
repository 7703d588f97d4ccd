/*
 * Offers a logout button. A tap posts the saved account to the logout service. Only when the
 * response's fid is 1 does it set haveBeenLogOut, start LoginActivity in a fresh task and finish
 * the host activity. Any other fid shows the server's fdesc text, and a network failure shows the
 * generic request error.
 */
package com.android.sqws.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.sqws.R;
import com.android.sqws.http.AsyncHttpClient;
import com.android.sqws.http.AsyncHttpResponseHandler;
import com.android.sqws.http.RequestParams;
import com.android.sqws.mvp.view.login.LoginActivity;
import com.android.sqws.sdk.JSONUtil;
import com.android.sqws.widget.MsgTools;

import org.apache.http.Header;

/**
 * 设置：退出登录
 */
public class SettingsFragment extends Fragment {

    public static SettingsFragment newInstance() {
        SettingsFragment fragment = new SettingsFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sqws_settings, container, false);
        view.findViewById(R.id.settings_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postLogout();
            }
        });
        return view;
    }

    private void postLogout() {
        // Final so the response handler can later write the logout flag through the same
        // preferences.
        final SharedPreferences sp = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        RequestParams rp = new RequestParams();
        rp.put("faccount", sp.getString("account", ""));
        rp.put("ftype", "2");
        new AsyncHttpClient().post(getActivity(), "http://www.app.example/drp/user/logout", rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String content = new String(responseBody);
                // Putting the constant first means a null from JSONUtil.getString counts as
                // failure instead of throwing.
                if (!"1".equals(JSONUtil.getString(content, "fid"))) {
                    MsgTools.toast(getActivity(), JSONUtil.getString(content, "fdesc"), 3000);
                    return;
                }
                // commit writes synchronously, so the flag is stored before the login screen
                // starts.
                sp.edit().putBoolean("haveBeenLogOut", true).commit();
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK drops every activity of the old task, so
                // pressing Back on the login screen cannot return into the app.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                getActivity().finish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
            }
        });
    }
}
