/*
 * Shows one step-rate value for the saved account, with the label and endpoint path fixed by each
 * subclass through the constructor. onCreateView sets the label, keeps the value view and sends
 * one POST to the base address plus path. The handler writes the response's entity as a
 * percentage, or a no-data text. A failed request only shows a toast and leaves the value view as
 * laid out.
 */
package com.android.sqws.fragment.competition;

import android.content.Context;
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
 * 健康竞赛的一页：本人的一项步数比例（名称与服务器接口由子类给出），取自服务器后以百分比显示。
 */
public abstract class SqwsStepRateCompetitionFragment extends Fragment {

    /**
     * Set once by the subclass constructor. path is appended to the server base address.
     */
    private final String name, path;
    private TextView tv_competition_value;

    /**
     * Package-private, so only classes in this package can call it. Each subclass gives the public
     * no-argument constructor that Fragment recreation needs.
     */
    SqwsStepRateCompetitionFragment(String name, String path) {
        this.name = name;
        this.path = path;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sqws_competition_rate, container, false);
        ((TextView) view.findViewById(R.id.tv_competition_name)).setText(name);
        tv_competition_value = view.findViewById(R.id.tv_competition_value);
        // Requested once per view creation.
        postRate();
        return view;
    }

    private void postRate() {
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        RequestParams rp = new RequestParams();
        rp.put("faccount", getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("account", ""));
        asyncHttpClient.post("http://www.health.example:8804" + path, rp, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (getActivity() == null) {
                    return;
                }
                try {
                    JSONObject result = new JSONObject(new String(responseBody));
                    String rate = result.optString("entity");
                    // Any code other than "1", or an empty entity, shows 暂无数据. Code "1" with
                    // entity "85" shows "85%".
                    if (!"1".equals(result.optString("code")) || rate.length() == 0) {
                        tv_competition_value.setText("暂无数据");
                    } else {
                        tv_competition_value.setText(rate + "%");
                    }
                } catch (JSONException e) {
                    // A body that is not JSON also shows the no-data text, not a toast.
                    tv_competition_value.setText("暂无数据");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "请求错误，请重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
