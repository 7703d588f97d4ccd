/*
 * Fetches news items from the server, lists their titles and opens the tapped item's page in
 * AgreementByUrlActivity. onCreateView builds the list, wires the back control and the row click,
 * then sends one request. The response handler refills the news list and the adapter together, so
 * row i in the adapter always matches news.get(i). The click listener depends on that match to
 * pick the record's title and page address.
 */
package com.android.sqws.fragment;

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
import com.android.sqws.mvp.view.protocol.AgreementByUrlActivity;
import com.android.sqws.widget.MsgTools;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康资讯：资讯列表，点开看正文页面（标题栏由本页自带）
 */
public class SqwsInfoNewsFragment extends Fragment {
    /**
     * Holds only the row titles; the full JSON record for each row sits in news at the same index.
     */
    private ArrayAdapter<String> mAdapter;
    /**
     * Parallel to mAdapter: index i is the record behind row i. Each response clears and refills
     * both.
     */
    private final List<JSONObject> news = new ArrayList<JSONObject>();

    public static SqwsInfoNewsFragment newInstance() {
        SqwsInfoNewsFragment fragment = new SqwsInfoNewsFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sqws_info_news, container, false);
        view.findViewById(R.id.news_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
        mAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        ListView listView = view.findViewById(R.id.news_listview);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent(getActivity(), AgreementByUrlActivity.class);
                // Both extras come from the record at the clicked position. FURL is sent under the
                // "ftype" key, so the receiving activity must read the address from that key.
                intent.putExtra("ftitle", news.get(position).optString("FTITLE"));
                intent.putExtra("ftype", news.get(position).optString("FURL"));
                startActivity(intent);
            }
        });
        // The load runs once per view creation, not on resume, so coming back to this page does
        // not refresh the list.
        postLoadNews();
        return view;
    }

    private void postLoadNews() {
        RequestParams rp = new RequestParams();
        // Only the first page of up to 20 items is requested; no later pages are ever loaded.
        rp.put("pageIndex", 1);
        rp.put("pageSize", 20);
        new AsyncHttpClient().post(getActivity(), "http://www.health-portal.example/drp/admin/queryNewsList", rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    JSONArray list = new JSONObject(new String(responseBody)).getJSONArray("list");
                    // Clearing both before refilling means a repeated load replaces the rows
                    // instead of appending to them, and keeps the two indexes aligned.
                    news.clear();
                    mAdapter.clear();
                    for (int i = 0; i < list.length(); i++) {
                        news.add(list.getJSONObject(i));
                        mAdapter.add(list.getJSONObject(i).optString("FTITLE"));
                    }
                } catch (Exception e) {
                    // A body without a "list" array, or a bad element, lands here with the generic
                    // request error. Records added before the bad element stay in the list.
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
