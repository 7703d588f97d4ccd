/*
 * Shows the signed-in user's diet records as a paged timeline list, five per request, with a
 * footer button that fetches the next page. onResume resets to page 1 and calls postLoad. postLoad
 * posts the stored account and page numbers to the diet-list URL. Its response handler parses the
 * "list" array into MyRecordBean objects, passes them to TimelineAdapter, and updates the footer
 * label and pageIndex. A footer click waits 2 seconds on the Handler before calling postLoad. The
 * shared loading flag makes clicks do nothing while a load is pending, and onDestroyView drops any
 * delayed load still queued.
 */
package com.android.sqws.fragment.personal;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.android.sqws.R;
import com.android.sqws.adapter.TimelineAdapter;
import com.android.sqws.bean.MyRecordBean;
import com.android.sqws.http.AsyncHttpClient;
import com.android.sqws.http.AsyncHttpResponseHandler;
import com.android.sqws.http.RequestParams;
import com.android.sqws.widget.MsgTools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.json.JSONObject;

public class SqwsPersonalUserDietFragment extends Fragment {

    private ListView listView;
    List<String> data;
    private Button loadMore;
    /**
     * Built once per view in onCreateView with the activity and the string "3". postLoad hands
     * each parsed page to it through setDataForLoader.
     */
    private TimelineAdapter timelineAdapter;
    /**
     * A fresh client is assigned on every postLoad call, so this field only refers to the client
     * of the most recent request.
     */
    private AsyncHttpClient asyncHttpClient;
    /**
     * Attaches an empty argument Bundle; the fragment reads no arguments, so every instance starts
     * in the same state.
     */
    public static SqwsPersonalUserDietFragment newInstance(){
        SqwsPersonalUserDietFragment fragment = new SqwsPersonalUserDietFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sqws_personal_info_column_check, container, false);
        listView = view.findViewById(R.id.listview);
        listView.setDividerHeight(0);
        timelineAdapter = new TimelineAdapter(getActivity(), "3");
        // The Handler is bound to the thread that runs onCreateView, which is the main thread, so
        // the delayed Runnable in ButtonClickListener updates views on the UI thread.
        handler = new Handler();
        // Inflated with no parent because ListView.addFooterView attaches it. Its R.id.load button
        // becomes the load-more control.
        View bottomView = getActivity().getLayoutInflater().inflate(R.layout.bottom, null);
        loadMore = bottomView.findViewById(R.id.load);
        loadMore.setOnClickListener(new ButtonClickListener());
        // The footer is added before setAdapter because older ListView versions reject
        // addFooterView once an adapter is set.
        listView.addFooterView(bottomView);
        listView.setAdapter(timelineAdapter);
        return view;
    }
    /**
     * Holds only the page from the latest successful response. It is cleared before each parse, so
     * earlier pages are never accumulated here.
     */
    private ArrayList<MyRecordBean> mDocArray = new ArrayList<MyRecordBean>();
    /**
     * One-based number of the next page to request. It advances only after a full page arrives and
     * is reset to 1 in onResume.
     */
    private int pageIndex = 1;
    /**
     * Rows per request. A response with exactly this many rows is taken as a sign that another
     * page may exist.
     */
    private int pageSize = 5;
    private Handler handler;
    /**
     * True from a footer click, through the 2-second delay, until onFinish of the request.
     * ButtonClickListener ignores clicks while it is set.
     */
    private boolean loading = false;
    /**
     * Must run after onCreateView, because the handler writes to loadMore and timelineAdapter, and
     * while the fragment is attached, because it calls getActivity(). The account falls back to an
     * empty string when none is stored.
     */
    private void postLoad() {
        loading = true;
        SharedPreferences sp = getActivity().getSharedPreferences(
                "userInfo", Context.MODE_PRIVATE);
        asyncHttpClient = new AsyncHttpClient();
        RequestParams rp = new RequestParams();
        rp.put("faccount", sp.getString("account", ""));
        rp.put("pageIndex",pageIndex);
        rp.put("pageSize", pageSize);
        asyncHttpClient.post(
                getActivity(),
                "http://api.health.example/drp/patient/queryMyDietListAPI", rp,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish follows both onSuccess and onFailure, so the flag is cleared
                        // whatever the outcome.
                        loading = false;
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        // Decoded with the platform default charset.
                        String content = new String(responseBody);
                        try {
                            Log.e("", "dbg postLoad onSuccess content = "
                                    + content);
                            try {
                                JSONObject jObj = new JSONObject(content);
                                Gson gson = new Gson();
                                List<MyRecordBean> _tempInfo = new ArrayList<MyRecordBean>();
                                mDocArray.clear();
                                // getString throws JSONException when the "list" key is absent.
                                // The inner catch turns that into the request-error toast and
                                // leaves the list and footer unchanged.
                                String resultArrayStr = jObj.getString("list");
                                _tempInfo = gson.fromJson(
                                        resultArrayStr,
                                        new TypeToken<List<MyRecordBean>>() {
                                        }.getType());
                                mDocArray.addAll(_tempInfo);
                                if (mDocArray != null && mDocArray.size() > 0) {
                                    // The first page goes to the adapter with true and every later
                                    // page with false, so the adapter is told whether this is a
                                    // fresh start or a follow-on page.
                                    if (pageIndex == 1) {
                                        timelineAdapter.setDataForLoader(mDocArray, true);
                                    }else{
                                        timelineAdapter.setDataForLoader(mDocArray, false);
                                    }

                                    // a full page means more records may follow
                                    if (mDocArray.size() == pageSize) {
                                        // With pageSize 5, a page of 5 rows moves pageIndex from 1
                                        // to 2 and keeps the button active. A page of 3 rows
                                        // leaves pageIndex as it was, shows the all-loaded label
                                        // and disables clicks.
                                        pageIndex++;
                                        loadMore.setText("加载更多");
                                    } else {
                                        loadMore.setText("全部加载完毕");
                                        loadMore.setClickable(false);

                                    }

                                } else {
                                    // An empty first page shows the no-data label and gives the
                                    // adapter an empty list with true. An empty later page only
                                    // shows the all-loaded label. In both cases the button stops
                                    // accepting clicks until onResume re-enables it.
                                    if (pageIndex == 1) {
                                        loadMore.setText("没有数据");
                                        mDocArray.clear();
                                        timelineAdapter.setDataForLoader(mDocArray,true);
                                    } else {
                                        loadMore.setText("全部加载完毕");
                                    }
                                    loadMore.setClickable(false);
                                }

                            } catch (Exception e) {
                                MsgTools.toast(getActivity(),
                                        getString(R.string.request_error),
                                        3000);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            MsgTools.toast(getActivity(),
                                    getString(R.string.request_error), 3000);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        Log.e("", "dbg postLoad onFailure  = " );
                        // An unknown host gives the network-error text and a socket timeout gives
                        // the timeout text. HTTP status errors and every other error give the
                        // generic request-error text.
                        if (error instanceof UnknownHostException) {
                            MsgTools.toast(
                                    getActivity(),
                                    getString(R.string.request_network_error),
                                    3000);
                        } else if (error instanceof HttpResponseException) {
                            MsgTools.toast(getActivity(),
                                    getString(R.string.request_error), 3000);
                        } else if (error instanceof SocketTimeoutException) {
                            MsgTools.toast(getActivity(),
                                    getString(R.string.request_timeout),
                                    3000);
                        } else {
                            MsgTools.toast(
                                    getActivity(),
                                    getString(R.string.request_error), 3000);
                        }
                    }
                });
    }
    /**
     * Footer click handler. It never calls postLoad directly; it schedules the call on the
     * Handler.
     */
    class ButtonClickListener implements View.OnClickListener {
        public void onClick(View v) {
            // A tap while a request or a scheduled load is pending is dropped, so repeated taps do
            // not queue duplicate page requests.
            if (loading) {
                return;
            }
            loading = true;
            loadMore.setText("数据加载中");
            // After 2000 ms, postLoad runs with the current pageIndex. The label set right after
            // it is replaced by the success handler's own label once a response parses.
            handler.postDelayed(new Runnable() {
                public void run() {
                    postLoad();
                    loadMore.setText("加载更多");
                }
            }, 2000);
        }
    }
    /**
     * Every return to the fragment restarts at page 1 and re-enables the footer button, so the
     * records are requested again from the beginning.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadMore.setClickable(true);
        pageIndex = 1;
        postLoad();
    }

    @Override
    public void onDestroyView() {
        // Clearing all pending callbacks keeps a queued delayed load from running after the view,
        // and the loadMore button it updates, are gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

}
