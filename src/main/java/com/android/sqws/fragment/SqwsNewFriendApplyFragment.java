/*
 * Lists friend applications for the saved account and opens DialogActivity for the one tapped. The
 * list reloads on every onResume, so returning from DialogActivity shows the current state. The
 * response handler refills the applies list and the adapter together, keeping row i tied to record
 * i for the click listener. Both callbacks return early once the fragment has no activity.
 */
package com.android.sqws.fragment;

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

import com.android.sqws.R;
import com.android.sqws.http.AsyncHttpClient;
import com.android.sqws.http.AsyncHttpResponseHandler;
import com.android.sqws.http.RequestParams;
import com.android.sqws.widget.MsgTools;
import com.yuntongxun.ecdemo.ui.addfriend.DialogActivity;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 新的朋友：尚未处理的好友申请，点开后同通知栏一样去同意或拒绝
 */
public class SqwsNewFriendApplyFragment extends Fragment {
    /**
     * Row text only, built from fname and FNOTE.
     */
    private ArrayAdapter<String> mAdapter;
    /**
     * Records in row order; read on click to fill the DialogActivity extras.
     */
    private final List<JSONObject> applies = new ArrayList<JSONObject>();

    public static SqwsNewFriendApplyFragment newInstance() {
        SqwsNewFriendApplyFragment fragment = new SqwsNewFriendApplyFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sqws_new_friend_apply, container, false);
        ListView listView = view.findViewById(R.id.new_friend_listview);
        // new_friend_empty shows whenever the adapter has no rows, including before the first
        // response.
        listView.setEmptyView(view.findViewById(R.id.new_friend_empty));
        mAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                JSONObject apply = applies.get(position);
                Intent intent = new Intent(getActivity(), DialogActivity.class);
                // The viewer's own account goes along with the applicant's faccount, fname and
                // ficon. ficon is sent under the "remark" key.
                intent.putExtra("account", account());
                intent.putExtra("friend", apply.optString("faccount"));
                intent.putExtra("name", apply.optString("fname"));
                intent.putExtra("remark", apply.optString("ficon"));
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in onCreateView refreshes the list after returning from
        // DialogActivity.
        postLoadApply();
    }

    private String account() {
        return getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("account", "");
    }

    private void postLoadApply() {
        RequestParams rp = new RequestParams();
        rp.put("faccount", account());
        new AsyncHttpClient().post(getActivity(), "http://www.server.example/drp/patient/queryFriendApplyList", rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // getActivity() is null once the fragment is detached. Returning here keeps the
                // string lookup and toast from running without a context.
                if (getActivity() == null) {
                    return;
                }
                try {
                    JSONArray list = new JSONObject(new String(responseBody)).getJSONArray("list");
                    // Clearing both first keeps them the same length and in the same order.
                    applies.clear();
                    mAdapter.clear();
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject apply = list.getJSONObject(i);
                        applies.add(apply);
                        String note = apply.optString("FNOTE");
                        // The note is appended only when it is non-empty and not the literal text
                        // "null". For example, fname X with FNOTE Y gives "X：Y", and an empty note
                        // gives just "X".
                        mAdapter.add(apply.optString("fname") + (note.length() > 0 && !"null".equals(note) ? "：" + note : ""));
                    }
                } catch (Exception e) {
                    // A malformed element stops the loop; rows added before it stay visible.
                    MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (getActivity() == null) {
                    return;
                }
                MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
            }
        });
    }
}
