/*
 * Shows the signed-in user's doctors as a list sorted by a spelling-derived first letter, with a
 * letter sidebar for jumping to a section. On first load, on pull-to-refresh and on search, it
 * loads from the server when the device is online; otherwise it reads only the local contact
 * database. A server load clears the user's stored doctors and saves the new ones, then reads them
 * back through the same keyword filter. The shared list myDocList is then passed to a Handler,
 * which assigns letters, sorts, and rebinds the adapter. Tapping a row fetches that doctor's
 * details and opens the detail screen.
 */
package com.android.sqws.mvp.view.home.doctor.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.app.AppManager;
import com.android.sqws.app.DrpApplication;
import com.android.sqws.base.BaseFragment;
import com.android.sqws.database.ContactSqlManager;
import com.android.sqws.http.api.ConsultServiceApi;
import com.android.sqws.http.base.OnSuccessAndFaultListener;
import com.android.sqws.http.base.OnSuccessAndFaultSub;
import com.android.sqws.mvp.adapter.DoctorInfoAdapter;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.DataBase.ContactBean;
import com.android.sqws.mvp.model.DoctorInfoBean.ReturnDoctorInfo;
import com.android.sqws.mvp.model.DoctorInfoBean.ReturnDoctorInfoDetailModel;
import com.android.sqws.mvp.view.home.doctor.ConsultDoctorActivity;
import com.android.sqws.mvp.view.home.doctor.DoctorInfoActivity;
import com.android.sqws.mvp.view.tabs.interf.OnTabReselectListener;
import com.android.sqws.utils.CharacterParser;
import com.android.sqws.utils.MyRxFragment;
import com.android.sqws.utils.NetworkUtil;
import com.android.sqws.utils.PinyinComparator;
import com.android.sqws.utils.RecyclerViewUtil;
import com.android.sqws.utils.RegexUtils;
import com.android.sqws.utils.ToastSimple;
import com.android.sqws.widget.SideBarView;
import com.blankj.utilcode.util.StringUtils;
import com.mrgao.luckrecyclerview.LucklyRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 描述：我的医生Fragment
 */
public class MyDoctorFragment extends BaseFragment implements OnTabReselectListener, SideBarView.LetterTouchListener, LucklyRecyclerView.OnRefreshListener, LucklyRecyclerView.OnLoadMoreListener, View.OnClickListener {

    /**
     * Shown when there are no doctors. Its tap target lv_find_doctor sends the user to the host's
     * search tab.
     */
    @BindView(R.id.layout_no_doctor)
    LinearLayout layout_no_doctor;
    @BindView(R.id.lv_find_doctor)
    LinearLayout lv_find_doctor;
    @BindView(R.id.recycler_view)
    LucklyRecyclerView recycler_view;
    @BindView(R.id.sidebar)
    SideBarView sidebar;
    @BindView(R.id.tv_letter_show)
    TextView tv_letter_show;

    /**
     * Holds the list from the latest database read. It is replaced by the search, refresh and load
     * paths, then reshaped in place by the Handler before display.
     */
    private List<ContactBean> myDocList = new ArrayList<>();
    private DoctorInfoAdapter doctorInfoAdapter;

    private int start = 1;//开始
    private int limit = 10;

    private PinyinComparator mComparator = new PinyinComparator();//拼音比较类
    private CharacterParser mParser = CharacterParser.getInstance();//解析字符串类
    /**
     * Keeps its value between calls, so later refreshes stay filtered by the last search. A null
     * value means no filter.
     */
    private String key;//查询关键字

    /**
     * Set in onAttach and used by onClick to switch the host's tab.
     */
    private ConsultDoctorActivity activity;

    private boolean isHasDoctor = true;

    /**
     * Wraps the given arguments in a new instance. The return type is the app's MyRxFragment base.
     */
    public static MyRxFragment getInstance(Bundle bundle) {
        MyDoctorFragment fragment = new MyDoctorFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a ConsultDoctorActivity. Any other activity makes this cast throw
        // ClassCastException.
        activity = (ConsultDoctorActivity) context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_doctor_my;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        lv_find_doctor.setOnClickListener(this);
        recycler_view.setOnRefreshListener(this);
        recycler_view.setLoadMoreListener(this);
        // The empty view and the "no more" footer are set up front because this list never pages.
        // onLoadMore only marks loading as finished.
        recycler_view.setEmptyView(R.layout.view_list_empty);//设置空视图
        recycler_view.setLoadingNoMore();//初始化加载更多时设置为没有更多
        recycler_view.setLoadingComplete("");//初始化加载完成
        recycler_view.setFooterVisiable(false);//初始化隐藏加载更多
        sidebar.setLetterTouchListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        doctorInfoAdapter = new DoctorInfoAdapter(getActivity());
        // Runs the first load off the calling thread. The Runnable chooses between the network and
        // the local database.
        new Thread(doRefreshMyPatients).start();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
        // Any broadcast this fragment receives only raises the R.string.label_danger toast.
        ToastSimple.show(DrpApplication.getInstance(), R.string.label_danger);
    }

    /**
     * Called with the text from a search box. An empty string is stored as null, so the database
     * query returns every doctor of the account.
     */
    public void doSearchDoctorByKewWord(String kewWord) {
        if (!TextUtils.isEmpty(kewWord)) {
            key = kewWord;
        } else {
            key = null;
        }
        if (NetworkUtil.isNetworkConnected(getActivity())) {
            myDocList = ContactSqlManager.queryMyDoctors(AppManager.getUserAccount(), null, key);
            // When online, local rows are preferred. The server is asked only when the filtered
            // local query comes back null or empty, so a keyword that matches nothing also
            // triggers a server load.
            if (myDocList == null || myDocList.size() < 1) {// 本地数据库没有数据时先查询网络数据
                doGetMyDoctors();
            } else {
                if (myDocList == null && myDocList.size() <= 0) {
                    isHasDoctor = false;
                } else {
                    handlerRefreshMyPatients.sendEmptyMessage(0);
                }
            }
        } else {
            // When offline, the result comes only from the local database, filtered by key.
            myDocList = ContactSqlManager.queryMyDoctors(AppManager.getUserAccount(), null, key);
            if (myDocList == null && myDocList.size() <= 0) {
                isHasDoctor = false;
            } else {
                handlerRefreshMyPatients.sendEmptyMessage(0);
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lv_find_doctor:
                // Index 1 is the host activity's find-doctor tab.
                activity.doSelectTab(1);
                break;
        }
    }

    @Override
    public void onTabReselect() {

    }

    /**
     * Loads the user's doctors from the server by user id and replaces the local copy. It also
     * completes the refresh spinner each time onSuccess runs, even when the code is not "1".
     */
    private void doGetMyDoctors() {
        try {
            OnSuccessAndFaultListener mListener = new OnSuccessAndFaultListener<BaseResultBean<List<ReturnDoctorInfo>>>() {
                @Override
                public void onSuccess(BaseResultBean<List<ReturnDoctorInfo>> baseResultBean) {
                    // Prefixing "" turns code into a string, so the check works whether code is a
                    // number or a string.
                    if ("1".equals("" + baseResultBean.code)) {
                        List<ReturnDoctorInfo> doctorInfoBeans = baseResultBean.entity;
                        if (doctorInfoBeans != null) {
                            myDocList = new ArrayList<ContactBean>();
                            ContactBean myDoctor = null;
                            // The old rows are deleted before inserting, so the stored list
                            // matches the server's list with no stale or duplicate doctors.
                            ContactSqlManager.deleteMyDoctorContact(AppManager.getUserAccount());//先清除数据库我的医生
                            for (ReturnDoctorInfo mDoctorInfo : doctorInfoBeans) {
                                isHasDoctor = true;
                                // Each known server state maps to a fixed trio of codes stored on
                                // the contact. Example: ATTENTIONED with Fmutual "1" gets "3","6";
                                // any other Fmutual gets "3","7". An unknown state leaves myDoctor
                                // null, so that doctor is not stored.
                                if ("SIGN_PROCESSING".equals(mDoctorInfo.getFstate())) {//说明是等待签约
                                    myDoctor = new ContactBean(AppManager.getUserAccount(), mDoctorInfo, "1", "9", "1");
                                } else if ("SIGNED".equals(mDoctorInfo.getFstate())) {
                                    myDoctor = new ContactBean(AppManager.getUserAccount(), mDoctorInfo, "1", "1", "2");
                                } else if ("CONSULT_PROCESSING".equals(mDoctorInfo.getFstate())) {
                                    myDoctor = new ContactBean(AppManager.getUserAccount(), mDoctorInfo, "1", "9", "3");
                                } else if ("CONSULTED".equals(mDoctorInfo.getFstate())) {
                                    myDoctor = new ContactBean(AppManager.getUserAccount(), mDoctorInfo, "1", "2", "4");
                                } else if ("ATTENTIONED".equals(mDoctorInfo.getFstate())) {
                                    if ("1".equals(mDoctorInfo.getFmutual())) {
                                        myDoctor = new ContactBean(AppManager.getUserAccount(), mDoctorInfo, "1", "3", "6");
                                    } else {
                                        myDoctor = new ContactBean(AppManager.getUserAccount(), mDoctorInfo, "1", "3", "7");
                                    }
                                } else if ("DUTY_ON".equals(mDoctorInfo.getFstate())) {//表示医生正常
                                    myDoctor = new ContactBean(AppManager.getUserAccount(), mDoctorInfo, "1", "4", "5");
                                } else if ("DUTY_OFF".equals(mDoctorInfo.getFstate())) {//表示医生停班
                                    myDoctor = new ContactBean(AppManager.getUserAccount(), mDoctorInfo, "1", "4", "8");
                                }
                                if (myDoctor != null) {
                                    ContactSqlManager.doStorageContactPatientToLocal(myDoctor);
                                }
                                // Reset so a doctor with an unknown state cannot reuse the
                                // previous doctor's contact.
                                myDoctor = null;
                            }

                            // The list is read back from the database instead of being built in
                            // memory, so the current search key still applies after a server
                            // refresh.
                            myDocList = ContactSqlManager.queryMyDoctors(AppManager.getUserAccount(), null, key);
                            if (myDocList == null && myDocList.size() <= 0) {
                                isHasDoctor = false;
                            } else {
                                handlerRefreshMyPatients.sendEmptyMessage(0);
                            }
                        }
                    }
                    // Runs on every successful response, including failure codes and a null
                    // entity, so the pull-to-refresh spinner always stops.
                    recycler_view.setRefreshComplete();
                }
            };

            ConsultServiceApi.getMyDoctors(new OnSuccessAndFaultSub<>(mListener, getActivity(), false), AppManager.getUserId());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取医生详情信息
     */
    private void doGetDoctorDetailInfo(String doctorId) {
        // On code "1", opens DoctorInfoActivity with the fetched detail model under the extra
        // "doctorInfo". Any other code does nothing.
        try {
            OnSuccessAndFaultListener mListener = new OnSuccessAndFaultListener<BaseResultBean<ReturnDoctorInfoDetailModel>>() {
                @Override
                public void onSuccess(BaseResultBean<ReturnDoctorInfoDetailModel> baseResultBean) {
                    if ("1".equals("" + baseResultBean.code)) {
                        ReturnDoctorInfoDetailModel mReturnDoctorInfoDetailModel = baseResultBean.entity;
                        Intent mIntent = new Intent(getActivity(), DoctorInfoActivity.class);
                        mIntent.putExtra("doctorInfo", mReturnDoctorInfoDetailModel);
                        startActivity(mIntent);
                    }
                }
            };

            // Asks for one doctor's details by doctor id, along with the current user's id.
            ConsultServiceApi.getDoctorInfoByPrimaryKey(new OnSuccessAndFaultSub<>(mListener, getActivity()), doctorId, AppManager.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setLetterVisibility(int visibility) {
        // Shows or hides the large overlay letter while a finger is on the sidebar.
        tv_letter_show.setVisibility(visibility);
    }

    @Override
    public void setLetter(String letter) {
        if (doctorInfoAdapter == null || letter == null) {
            return;
        }
        tv_letter_show.setText(letter);
        // The first character is cast to a byte to look up a section. Example: "M" becomes 77, and
        // the adapter returns the first row with that letter, or -1 if there is none.
        int position = doctorInfoAdapter.getPositionForSection((byte) letter.toCharArray()[0]);
        if (position != -1) {
            LinearLayoutManager mLayoutManager = (LinearLayoutManager) recycler_view.getOriginalRecyclerView().getLayoutManager();
            // An offset of 0 puts that row at the top of the list, not just somewhere on screen.
            mLayoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    @Override
    public void onLoadMore() {
        // Just ends the footer's loading state, since the whole list arrives in one request.
        recycler_view.setLoadingComplete("");
    }

    @Override
    public void onRefresh() {
        if (NetworkUtil.isNetworkConnected(DrpApplication.getInstance())) {
            doGetMyDoctors();
        } else {
            // The offline refresh uses the cached rows. The spinner is stopped here because no
            // network callback will stop it.
            myDocList = ContactSqlManager.queryMyDoctors(AppManager.getUserAccount(), null, key);
            if (myDocList == null && myDocList.size() <= 0) {
                isHasDoctor = false;
            } else {
                handlerRefreshMyPatients.sendEmptyMessage(0);
            }
            recycler_view.setRefreshComplete();
        }
    }

    /**
     * 为列表数据设置排序首字母
     */
    private List<ContactBean> filledData(List<ContactBean> contactBeans) {
        // Returns the same ContactBean objects in a new list, each with its section letter set in
        // place.
        List<ContactBean> mImageContents = new ArrayList<ContactBean>();
        for (ContactBean mContactBean : contactBeans) {
            ContactBean mImageContent = mContactBean;
            // 汉字转换成拼音
            String pinyin;
            // A blank or whitespace-only user name falls back to the account, so every row gets
            // something to sort on.
            if (StringUtils.isTrimEmpty(mImageContent.getUser_name())) {
                pinyin = mParser.getSelling(mImageContent.getFaccount());
            } else {
                pinyin = mParser.getSelling(mImageContent.getUser_name().trim());
            }
            // Example: a spelling that starts with "w" gives "W", which is kept; one that starts
            // with a digit fails the capital-letter check and is filed under "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (RegexUtils.checkCapitalLetter(sortString)) {
                mImageContent.setLetter(sortString);
            } else {
                mImageContent.setLetter("#");
            }

            mImageContents.add(mImageContent);
        }
        return mImageContents;

    }

    /**
     * Launched on a new Thread from initData. It calls doGetMyDoctors when online and reads the
     * filtered local list when offline.
     */
    Runnable doRefreshMyPatients = new Runnable() {
        @Override
        public void run() {
            if (NetworkUtil.isNetworkConnected(getActivity())) {
                doGetMyDoctors();
            } else {
                myDocList = ContactSqlManager.queryMyDoctors(AppManager.getUserAccount(), null, key);
                if (myDocList == null && myDocList.size() <= 0) {
                    isHasDoctor = false;
                } else {
                    handlerRefreshMyPatients.sendEmptyMessage(0);
                }
            }
        }
    };

    /**
     * Built with no Looper argument, so it uses the Looper of the thread that creates the
     * fragment. Posting through it moves the list update onto that thread from the loader thread
     * or network callbacks.
     */
    Handler handlerRefreshMyPatients = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Letters must be set before sorting, because the Pinyin comparator and the sidebar
            // lookup both depend on them.
            myDocList = filledData(myDocList);
            // 根据a-z进行排序
            Collections.sort(myDocList, mComparator);
            // Sets the list up again on every message, so repeated refreshes rebind the same
            // adapter rather than adding new ones.
            RecyclerViewUtil.init(getActivity(), recycler_view, doctorInfoAdapter);
            doctorInfoAdapter.initData(myDocList);
            recycler_view.setLoadingComplete("");
            recycler_view.setFooterVisiable(false);
            // Also set again on each refresh. A tap uses the adapter's sorted position to find the
            // contact, then fetches details by its contact id.
            recycler_view.setOnItemClickListener(new LucklyRecyclerView.OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, int position) {
                    ContactBean mDoctor = doctorInfoAdapter.getItem(position);
                    doGetDoctorDetailInfo(mDoctor.getContact_id());
                }

                @Override
                public void onItemLongClick(View itemView, int position) {

                }
            });
        }
    };

}
