/*
 * Shows the family group. On each resume it posts the logged-in account to the friend-list service
 * for the first page of up to 200 friends, keeps only entries whose FTYPE is 2, and lists each by
 * note name or else by real name. members and mAdapter are filled in the same order, so a tapped
 * row's position indexes both. A tap opens SingleFragmentActivity with action friendInfo, the
 * friend's account, the displayed name and a true flag under IS_FROM_FAMILY_GROUP_FRAGMENT.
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
import com.android.sqws.ui.SingleFragmentActivity;
import com.android.sqws.widget.MsgTools;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 家庭组：好友列表中类型为 2 的亲友，点开看其监测数据
 */
public class FamilyGroupFragment extends Fragment {
    /**
     * Extra key for the boolean set to true on every row tap from this screen.
     */
    public static final String IS_FROM_FAMILY_GROUP_FRAGMENT = "isFromFamilyGroupFragment";
    private static final String FAMILY_TYPE = "2";
    private ArrayAdapter<String> mAdapter;
    /**
     * Raw JSON of each shown member, parallel to the adapter: row i is members.get(i).
     */
    private final List<JSONObject> members = new ArrayList<JSONObject>();

    public static FamilyGroupFragment newInstance() {
        FamilyGroupFragment fragment = new FamilyGroupFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sqws_family_group, container, false);
        ListView listView = view.findViewById(R.id.family_group_listview);
        listView.setEmptyView(view.findViewById(R.id.family_group_empty));
        mAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // This depends on members and mAdapter staying in step. onSuccess clears and
                // refills both together.
                JSONObject member = members.get(position);
                Intent intent = new Intent(getActivity(), SingleFragmentActivity.class);
                intent.putExtra("action", "friendInfo");
                intent.putExtra("account", member.optString("faccount"));
                intent.putExtra("name", mAdapter.getItem(position));
                intent.putExtra(IS_FROM_FAMILY_GROUP_FRAGMENT, true);
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume brings the list up to date after returning from a friend's
        // screen. The old rows stay visible until the response arrives.
        postLoadFamily();
    }

    private void postLoadFamily() {
        RequestParams rp = new RequestParams();
        // If no account has been saved, the empty string is sent.
        rp.put("faccount", getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("account", ""));
        rp.put("pageIndex", 1);
        // Only one page is fetched, so family members beyond the first 200 friends returned are
        // not shown.
        rp.put("pageSize", 200);
        new AsyncHttpClient().post(getActivity(), "http://www.server.example/drp/patient/queryFriendList", rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    JSONArray list = new JSONObject(new String(responseBody)).getJSONArray("list");
                    // Both lists are cleared only after the response parses and list is found. A
                    // malformed response therefore keeps the previous rows and shows the toast.
                    members.clear();
                    mAdapter.clear();
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject friend = list.getJSONObject(i);
                        if (FAMILY_TYPE.equals(friend.optString("FTYPE"))) {
                            members.add(friend);
                            String name = friend.optString("fnotename");
                            // optString gives an empty string for a missing key, and a JSON null
                            // may come back as the text null. Both fall back to fname. For
                            // example, fnotename Mom shows Mom, while an empty or null value shows
                            // fname.
                            mAdapter.add(name.length() > 0 && !"null".equals(name) ? name : friend.optString("fname"));
                        }
                    }
                } catch (Exception e) {
                    // Any parse failure lands here, including a missing list key or a non-object
                    // element.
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
