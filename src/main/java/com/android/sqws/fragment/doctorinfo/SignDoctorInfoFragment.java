/*
 * Shows one contracted doctor's profile, taken from a MyDoctorBean in the fragment arguments, and
 * lets the patient consult, apply to sign with, and follow or unfollow that doctor. onViewCreated
 * fills the header from the bean and wires the consult and sign buttons to dialogs that post to
 * the server. It also sets up a one-page ViewPager holding the doctor introduction and styles the
 * consult button by charge type. It then fires two requests: one reads the patient's existing
 * relation to the doctor and restyles the three buttons, and the other fetches follower, consult
 * and sign counts for setDetailTv. The patient's account and profile fields come from the
 * "userInfo" SharedPreferences, and the asyncHttpClient field is shared: each post method replaces
 * it, while the dialog send handlers create it only when it is still null.
 */
package com.android.sqws.fragment.doctorinfo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.sqws.R;
import com.android.sqws.bean.MyDoctorBean;
import com.android.sqws.http.AsyncHttpClient;
import com.android.sqws.http.AsyncHttpResponseHandler;
import com.android.sqws.http.RequestParams;
import com.android.sqws.sdk.JSONUtil;
import com.android.sqws.sdk.StringUtils;
import com.android.sqws.ui.SingleFragmentActivity;
import de.hdodenhof.circleimageview.CircleImageView;
import com.android.sqws.widget.MsgTools;
import com.android.sqws.widget.dialog.ConsultDialog;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.yuntongxun.ecdemo.ui.chatting.ChattingActivity;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.json.JSONObject;

/**
 * 签约名医详情
 */
public class SignDoctorInfoFragment extends Fragment {
    private String TAG = "SignDoctorInfoFragment";
    private CircleImageView user_bg;// 医生头像
    private TextView personalTv;// 医生姓名
    private TextView explainTv;// 医生任职单位
    private TextView doctor_detail_tv;// 关注 咨询 签约人数
    private TextView fopdateTv;// 签约时间
    private TextView signCostTv;// 签约费用
    /**
     * The three action buttons. Their text, colour and clickability are first set in
     * onViewCreated, then can be overwritten by the relation check reply and by the follow and
     * unfollow replies.
     */
    Button btn_consult_fee;
    Button btn_apply_fee;
    Button btn_follow;

    /**
     * The doctor shown here, read from the arguments in onCreate. The consult click writes
     * OpenChattingNum into this same object, and postCheckHasRelaMyDoctor reads that value when
     * deciding whether the consult button stays usable.
     */
    private MyDoctorBean myDoctorBean;
    private ViewPager content_pager;
    private FragmentPagerAdapter mConsultAdapter;
    /**
     * Handle to the "userInfo" preferences, first set in onViewCreated and reassigned to the same
     * file in both dialog send handlers. It supplies the patient's account, name, sex and ID
     * number, with empty strings when a key is absent.
     */
    SharedPreferences sp;
    /**
     * The three counts hold the strings from the postSignAndCount reply. They stay null until that
     * request succeeds, and setDetailTv shows 0 for any that is null or empty.
     */
    private String signCount;
    private String consultCount;
    private String attentionCount;
    /**
     * Reminder text for the consult dialog, chosen by charge type at the end of onViewCreated. It
     * stays null when the charge type is none of "0", "1" or "2", and on the "2" path.
     */
    private String strConsultMsg;
    /**
     * Reminder text for the sign dialog, rebuilt each time the patient picks a sign type from the
     * list.
     */
    private String strSignMsg;

    private AsyncHttpClient asyncHttpClient;
    /**
     * Picasso holds a Target only by a weak reference, so this field keeps the anonymous target
     * reachable until the avatar has loaded. Without it the callback could be collected early and
     * the bitmap never set.
     */
    private Target avatarTarget;// 头像加载目标，保持强引用

    /**
     * Passes the bean through the arguments bundle so it is restored with the fragment after
     * recreation. putSerializable requires MyDoctorBean to be Serializable.
     */
    public static SignDoctorInfoFragment newInstance(MyDoctorBean myDoctorBean) {
        SignDoctorInfoFragment mf = new SignDoctorInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("myDoctorBean", myDoctorBean);
        mf.setArguments(bundle);
        return mf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the fragment to have been built through newInstance. Created any other way it
        // has no arguments, and this line fails on null.
        myDoctorBean = (MyDoctorBean) getArguments().getSerializable("myDoctorBean");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sign_doctor_info_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before any button is tapped, because both click listeners read this field
        // directly.
        sp = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);

        user_bg = view.findViewById(R.id.user_bg);
        personalTv = view.findViewById(R.id.personalTv);
        explainTv = view.findViewById(R.id.explainTv);
        doctor_detail_tv = view.findViewById(R.id.doctor_detail_tv);
        fopdateTv = view.findViewById(R.id.fopdateTv);
        signCostTv = view.findViewById(R.id.signCostTv);

        // Picasso rejects an empty path string but accepts null, which it treats as a request with
        // no image. Turning an empty icon into null therefore avoids an exception for doctors
        // without a photo.
        String icon = myDoctorBean.getFICON();
        if (StringUtils.isEmpty(icon)) {
            icon = null;
        }
        // Because the image goes into a Target, the placeholder and error drawables only reach
        // onPrepareLoad and onBitmapFailed. Both are empty here, so the view keeps its layout
        // image unless a bitmap actually arrives.
        Picasso.with(getActivity())
                .load(icon)
                .placeholder(R.drawable.ic_user_d)
                .error(R.drawable.ic_user_d)
                .into(avatarTarget = new Target() {
                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }

                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        user_bg.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                    }
                });
        personalTv.setText(myDoctorBean.getFNAME());
        String sdate = myDoctorBean.getFOP_SDATE();
        String edate = myDoctorBean.getFOP_EDATE();
        // Shows the start and end of the contract period joined by 至.
        fopdateTv.setText(sdate + "至" + edate);

        // FOP_TYPE picks which charge is displayed: "1" monthly, "2" quarterly and "3" yearly. For
        // example, type "2" with a quarterly charge of "300" shows "300/季". Any other type leaves
        // the layout text untouched.
        if ("1".equals(myDoctorBean.getFOP_TYPE())) {
            signCostTv.setText(myDoctorBean.getFCHARGE_MONTH() + "/月");
        } else if ("2".equals(myDoctorBean.getFOP_TYPE())) {
            signCostTv.setText(myDoctorBean.getFCHARGE_QUARTER() + "/季");
        } else if ("3".equals(myDoctorBean.getFOP_TYPE())) {
            signCostTv.setText(myDoctorBean.getFCHARGE_YEAR() + "/年");
        }

        // Organisation and office are combined. Org "X" with office "Y" gives "X - Y", office
        // alone gives "Y" and org alone gives "X". With neither, the layout text is left as it is.
        if (!StringUtils.isNullOrEmpty(myDoctorBean.getFORG())) {
            explainTv.setText(myDoctorBean.getFORG());
        }

        if (!StringUtils.isNullOrEmpty(myDoctorBean.getFOFFI_NAME())) {
            if (!StringUtils.isNullOrEmpty(myDoctorBean.getFORG())){
                explainTv.setText(explainTv.getText() + " - " + myDoctorBean.getFOFFI_NAME());
            }else{
                explainTv.setText(myDoctorBean.getFOFFI_NAME());
            }
        }

        btn_consult_fee = view.findViewById(R.id.btn_consult_fee);
        btn_consult_fee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A doctor with a non-empty group, or with FST "11", opens the chat screen
                // straight away. Every other doctor goes through the profile check and the consult
                // dialog below.
                if (!StringUtils.isNullOrEmpty(myDoctorBean.getFGROUP()) && !myDoctorBean.getFGROUP().equals("") || !StringUtils.isNullOrEmpty(myDoctorBean.getFST()) && myDoctorBean.getFST().equals("11")) {
                    Intent intent = new Intent(getActivity(), ChattingActivity.class);
                    intent.putExtra("is_consult", true);
                    intent.putExtra("recipients", myDoctorBean.getFACCOUNT());
                    intent.putExtra("contact_user", myDoctorBean.getFNAME());
                    // Marks the bean as having opened a chat. The relation check disables the
                    // consulted-state button when this value is set and is not "1", and the same
                    // object is both kept in the field and put into the intent.
                    myDoctorBean.setOpenChattingNum("2");
                    intent.putExtra("myDoctorBean", myDoctorBean);
                    intent.putExtra("ffocus", "4");
                    startActivity(intent);
                } else {

                    Log.e("TESTA", "btn_consult onClick");
                    final Context mContext = getActivity();

                    // Reads the patient's profile with empty defaults, so a key that was never
                    // saved counts as missing.
                    String name = sp.getString("name", "");
                    String sex = sp.getString("fsex", "");
                    String idcd = sp.getString("fidcd", "");
                    // Without a name, nothing is sent. The dialog only offers a jump to the
                    // personal centre screen through SingleFragmentActivity with action
                    // "personal_column1".
                    if (StringUtils.isNullOrEmpty(name)) {
                        new AlertDialog.Builder(mContext)
                                .setTitle("信息不完整")
                                .setMessage("您的个人信息不完整，请按\"确定\"前往个人中心设置您的名字")
                                .setPositiveButton("确定",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent mIntent = new Intent(mContext, SingleFragmentActivity.class);
                                                mIntent.putExtra("action", "personal_column1");
                                                startActivity(mIntent);
                                            }
                                        }).show();
                    } else {
                        // A missing sex or ID number only shows a five-second warning. The consult
                        // dialog still opens after it.
                        if (StringUtils.isNullOrEmpty(sex) || StringUtils.isNullOrEmpty(idcd)) {
                            MsgTools.toast(getActivity(), "您的个人信息不完整，请前往个人中心->个人资料 填写必填项", 5000);
                        }
                        final ConsultDialog.Builder builder = new ConsultDialog.Builder(mContext);
                        // strConsultMsg was set by the charge-type block at the end of
                        // onViewCreated. That block finishes before any click can be delivered, so
                        // the message is already chosen here.
                        builder.setMessage(strConsultMsg);
                        builder.setTitle("咨询留言");
                        builder.setPositiveButton("发送", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                //隐藏键盘
                                InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(
                                        Context.INPUT_METHOD_SERVICE);
                                // Closes the soft keyboard used for typing the message before the
                                // dialog is dismissed. The window token comes from the dialog's
                                // input view.
                                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                                inputMethodManager.hideSoftInputFromWindow(builder.getView().getWindowToken(), 0);

                                dialog.dismiss();

                                RequestParams rp = new RequestParams();
                                // Re-reads the same "userInfo" preferences through the dialog's
                                // context and stores the handle back in the field.
                                sp = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
                                rp.put("faccount", sp.getString("account", ""));
                                rp.put("fdoctor", myDoctorBean.getFACCOUNT());
                                // The typed message is read after dismiss. The builder still holds
                                // its input view, so the text is still available.
                                String strMsg = builder.getView().getText().toString();
                                rp.put("fconsult", strMsg);
                                // Reuses whatever client a post method last stored in the shared
                                // field, and only creates one when none exists yet.
                                if (asyncHttpClient == null) {
                                    asyncHttpClient = new AsyncHttpClient();
                                }

                                asyncHttpClient.post("http://www.health-platform.example/drp/admin/sendMessToDoctorConsult", rp, new AsyncHttpResponseHandler() {
                                    @Override
                                    public void onSuccess(int arg0, Header[] arg1,
                                                          byte[] responseBody) {
                                        Log.e("zsp", "s_doctor_apply onSuccess");
                                        String content = new String(responseBody);
                                        String fid = JSONUtil.getString(content, "fid");
                                        // A fid of "0" or "2" shows the generic request error. Any
                                        // other value is treated as success and confirms that the
                                        // consult request was sent.
                                        if ("0".equals(fid) || "2".equals(fid)) {
                                            MsgTools.toast(mContext, mContext.getResources().getString(R.string.request_error), 3000);
                                        } else {
                                            MsgTools.toast(mContext, "已发起咨询请求", 3000);
                                        }
                                    }

                                    @Override
                                    public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                                                          Throwable arg3) {
                                        Log.e("zsp", "s_doctor_apply onFailure");
                                        // Here every transport failure shows the timeout message,
                                        // whereas the post methods below pick a message by
                                        // exception type.
                                        MsgTools.toast(mContext, mContext.getResources().getString(R.string.request_timeout), 3000);
                                    }
                                });
                            }
                        });

                        builder.setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                        builder.create().show();

                    }

                }

            }
        });

        btn_apply_fee = view.findViewById(R.id.btn_apply_fee);
        btn_apply_fee.setOnClickListener(new View.OnClickListener() {
            // Captured when the listener object is built inside onViewCreated, so it is the
            // hosting activity at that moment.
            final Context mContext = getActivity();

            @Override
            public void onClick(View v) {
                Log.e("TESTA", "btn_consult onClick");
                // Applies the same profile gate as the consult button. No name opens the prompt to
                // the personal centre, and a missing sex or ID number only warns before
                // continuing.
                String name = sp.getString("name", "");
                String sex = sp.getString("fsex", "");
                String idcd = sp.getString("fidcd", "");
                if (StringUtils.isNullOrEmpty(name)) {
                    new AlertDialog.Builder(mContext)
                            .setTitle("信息不完整")
                            .setMessage("您的个人信息不完整，请按\"确定\"前往个人中心填写您的名字")
                            .setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent mIntent = new Intent(mContext, SingleFragmentActivity.class);
                                            mIntent.putExtra("action", "personal_column1");
                                            startActivity(mIntent);
                                        }
                                    }).show();
                } else {
                    if (StringUtils.isNullOrEmpty(sex) || StringUtils.isNullOrEmpty(idcd)) {
                        MsgTools.toast(getActivity(), "您的个人信息不完整，请前往个人中心->个人资料 填写必填项", 5000);
                    }

                    // A null yearly charge is shown as 0. For example, null gives "年度（0元）" and
                    // "1200" gives "年度（1200元）".
                    String years = myDoctorBean.getFCHARGE_YEAR() == null ? 0 + "元" : myDoctorBean.getFCHARGE_YEAR() + "元";
                    // The list has a single entry, and its row index reaches the item listener
                    // below as which.
                    final String[] multiChoiceItems = {"年度（" + years + "）"};
                    final EditText editText = new EditText(mContext);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                            .setTitle("请选择签约类型")
                            .setItems(multiChoiceItems, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The row index plus one is the sign type. It selects which
                                    // charge the reminder quotes and is posted as fsignType, so
                                    // for the first row which 0 becomes 1.
                                    final int currentGroupId = which + 1;
                                    // A fresh dialog builder is made for each selection. The send
                                    // handler captures it to read the message typed into this
                                    // particular dialog.
                                    final ConsultDialog.Builder builder = new ConsultDialog.Builder(mContext);
                                    if (currentGroupId == 1){
                                        // A null charge is written into the reminder as 0.
                                        String months = myDoctorBean.getFCHARGE_MONTH() == null ? 0+"" : myDoctorBean.getFCHARGE_MONTH()+"";
                                        strSignMsg = "提醒：签约成功后，将自动扣除本次签约费用 " + months + "元。";
                                    } else if (currentGroupId == 2){
                                        String quarys = myDoctorBean.getFCHARGE_QUARTER() == null ? 0+"" : myDoctorBean.getFCHARGE_QUARTER()+"";
                                        strSignMsg = "提醒：签约成功后，将自动扣除本次签约费用 " + quarys + "元。";
                                    } else if (currentGroupId == 3){
                                        String years = myDoctorBean.getFCHARGE_YEAR() == null ? 0+"" : myDoctorBean.getFCHARGE_YEAR()+"";
                                        strSignMsg = "提醒：签约成功后，将自动扣除本次签约费用 " + years + "元。";
                                    }
                                    builder.setMessage(strSignMsg);
                                    builder.setTitle("签约申请");
                                    builder.setPositiveButton("发送", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();

                                            RequestParams rp = new RequestParams();
                                            sp = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
                                            rp.put("faccount", sp.getString("account", ""));
                                            rp.put("fdoctor", myDoctorBean.getFACCOUNT());
                                            // The optional note typed into the sign dialog, posted
                                            // under the same fconsult key the consult request
                                            // uses.
                                            String strMsg = builder.getView().getText().toString();
                                            rp.put("fconsult", strMsg);
                                            rp.put("fsignType",currentGroupId);
                                            if (asyncHttpClient == null) {
                                                asyncHttpClient = new AsyncHttpClient();
                                            }

                                            asyncHttpClient.post("http://www.health-platform.example/drp/admin/sendMessToSignDoctor", rp, new AsyncHttpResponseHandler() {
                                                @Override
                                                public void onSuccess(int arg0, Header[] arg1,
                                                                      byte[] responseBody) {
                                                    Log.e("zsp", "s_doctor_sign_apply onSuccess");
                                                    String content = new String(responseBody);
                                                    String fid = JSONUtil.getString(content, "fid");
                                                    String fdesc = JSONUtil.getString(content, "fdesc");
                                                    // Both outcomes show the server's fdesc, so the
                                                    // message text from the reply is the only feedback
                                                    // the patient gets.
                                                    if ("1".equals(fid)) {
                                                        MsgTools.toast(mContext, fdesc, 3000);
                                                    } else {
                                                        MsgTools.toast(mContext, fdesc, 3000);
                                                    }

                                                }

                                                @Override
                                                public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                                                                      Throwable arg3) {
                                                    Log.e("zsp", "s_doctor_sign_apply onFailure");
                                                    MsgTools.toast(mContext, mContext.getResources().getString(R.string.request_timeout), 3000);
                                                }
                                            });

                                        }
                                    });

                                    builder.setNegativeButton("取消",
                                            new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });
                                    builder.create().show();

                                    Log.e("", "test-- groupid = " + currentGroupId);

                                }
                            });

                    // A list dialog built with setItems closes itself when an item is picked. The
                    // sign dialog is then opened from that item listener.
                    builder.show();

                    Log.e("TESTA", "btn_sign onClick");
                }

            }
        });


        btn_follow = view.findViewById(R.id.btn_follow);
        content_pager = view.findViewById(R.id.content_pager);
        // A one-page adapter whose only page is the doctor introduction, built from the bean's
        // brief, expertise and account.
        mConsultAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return DoctorIntroductionFragment.newInstance(myDoctorBean.getFBRIEF(), myDoctorBean.getFEXPERT_DISEASE(), myDoctorBean.getFACCOUNT());
            }

            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager drop and re-request its page whenever
                // notifyDataSetChanged is called, instead of keeping the old fragment.
                return FragmentPagerAdapter.POSITION_NONE;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "";
            }

            @Override
            public void destroyItem(View container, int position, Object object) {
                super.destroyItem(container, position, object);
            }
        };
        content_pager.setOffscreenPageLimit(1);
        content_pager.setAdapter(mConsultAdapter);

        // Charge type "0" is free, "1" charges per consult and "2" blocks consulting. Each branch
        // styles the consult button and, except "2", sets strConsultMsg. For example, type "1"
        // with consult charge "20" gives the button "咨询  20元/次" and a reminder naming 20元.
        if (!StringUtils.isNullOrEmpty(myDoctorBean.getFCHARGE_TYPE()) && myDoctorBean.getFCHARGE_TYPE().equals("0")) {
            //免费
            btn_consult_fee.setText("咨询  义诊");
            btn_consult_fee.setBackgroundResource(R.drawable.btn_docinfo_consult);
            btn_consult_fee.setTextColor(getResources().getColor(R.color.doctor_info_consult));
            strConsultMsg = "提醒：本次咨询免费。";

        } else if (!StringUtils.isNullOrEmpty(myDoctorBean.getFCHARGE_TYPE()) && myDoctorBean.getFCHARGE_TYPE().equals("1")) {
            // 收费
            if (!StringUtils.isNullOrEmpty(myDoctorBean.getFCHARGE_CONSULT())) {
                btn_consult_fee.setText("咨询" + "  " + myDoctorBean.getFCHARGE_CONSULT() + "元/次");
                btn_consult_fee.setBackgroundResource(R.drawable.btn_docinfo_consult);
                btn_consult_fee.setTextColor(getResources().getColor(R.color.doctor_info_consult));
                strConsultMsg = "提醒：在咨询结束后，将会扣除本次咨询费用 " + myDoctorBean.getFCHARGE_CONSULT() + "元。";
            }else {
                strConsultMsg = "提醒：在咨询结束后，将会扣除本次咨询费用 0元。";
            }
        } else if (!StringUtils.isNullOrEmpty(myDoctorBean.getFCHARGE_TYPE()) && myDoctorBean.getFCHARGE_TYPE().equals("2")) {
            //不可咨询
            if (!StringUtils.isNullOrEmpty(myDoctorBean.getFCHARGE_CONSULT())) {
                btn_consult_fee.setText("咨询" + " ");
            }
            btn_consult_fee.setBackgroundResource(R.drawable.btn_docinfo_consult_unable);
            btn_consult_fee.setTextColor(getResources().getColor(R.color.doctor_info_norela));
            // A non-clickable view no longer turns taps into clicks, so the listener set above
            // stops firing.
            btn_consult_fee.setClickable(false);

        }

        // Both requests run asynchronously and each replaces asyncHttpClient. The relation reply
        // can restyle the buttons after the charge-type styling above.
        postCheckHasRelaMyDoctor(myDoctorBean.getFACCOUNT());
        postSignAndCount(myDoctorBean.getFACCOUNT());

        // Runs before the counts arrive, so every count first shows as 0. postSignAndCount calls
        // this again once its reply is stored.
        setDetailTv();

    }

    /**
     * Builds HTML with each count in a red font tag and renders it through Html.fromHtml. For
     * example, attention "5", consult null and sign "2" show 5, 0 and 2 in red before 人关注, 人咨询 and
     * 人签约, separated by bars.
     */
    private void setDetailTv() {
        StringBuilder sb = new StringBuilder();
        if (StringUtils.isNullOrEmpty(attentionCount)) {
            sb.append(" <font color=red>" + "0" + "</font> ");
        } else {
            sb.append(" <font color=red>" + attentionCount + "</font> ");
        }
        sb.append("人关注    | ");
        if (StringUtils.isNullOrEmpty(consultCount)) {
            sb.append(" <font color=red>" + "0" + "</font> ");
        } else {
            sb.append(" <font color=red>" + consultCount + "</font> ");
        }
        sb.append("人咨询    | ");
        if (StringUtils.isNullOrEmpty(signCount)) {
            sb.append(" <font color=red>" + "0" + "</font> ");
        } else {
            sb.append(" <font color=red>" + signCount + "</font> ");
        }
        sb.append("人签约");
        Spanned detail = Html.fromHtml(sb.toString());
        doctor_detail_tv.setText(detail);


    }

    /**
     * Asks the server to record that the patient account follows this doctor. On success, the
     * follow button turns into an unfollow button.
     */
    private void postFollow() {
        // Replaces the shared client with a fresh one for this request.
        asyncHttpClient = new AsyncHttpClient();
        RequestParams rp = new RequestParams();
        rp.put("faccount", sp.getString("account", ""));
        Log.e("", "postFollow faccount = " + sp.getString("account", ""));
        rp.put("fdoctor", myDoctorBean.getFACCOUNT());
        Log.e("", "postFollow fdoctor = " + sp.getString("fdoctor", ""));
        asyncHttpClient.post(getActivity(), "http://www.health-platform.example/drp/patient/focusDoctor", rp, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int arg0, Header[] responseHeader,
                                  byte[] responseBody) {
                String content = new String(responseBody);
                try {
                    Log.e("", "postFollow onSuccess content = " + content);
                    String fid = JSONUtil.getString(content, "fid");
                    String fdesc = JSONUtil.getString(content, "fdesc");
                    // fid "1" means the follow was recorded. The code shows fdesc, relabels the
                    // button 取消关注 and rebinds it to postCancelFollow, so the next tap reverses the
                    // follow. setOnClickListener also makes the button clickable again.
                    if (fid.equals("1")) {
                        // getActivity returns null once the fragment is detached, so the toast is
                        // skipped when the reply arrives after the screen has gone.
                        if (isAdded()) {
                            MsgTools.toast(getActivity(), fdesc, 3000);
                        }
                        btn_follow.setText("取消关注");
                        btn_follow.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                postCancelFollow();
                            }
                        });

                    } else {
                        if (isAdded()) {
                            MsgTools.toast(getActivity(), fdesc, 3000);
                        }

                    }
                } catch (Exception e) {
                    // Any exception thrown while reading the reply or updating the button ends
                    // here and shows the generic request error.
                    e.printStackTrace();
                    if (isAdded()) {
                        MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
                Log.e("", "postFollow onFailure  = ");
                if (isAdded()) {
                    // Picks the message by failure type: unknown host gives the network error, an
                    // HTTP error status gives the request error, a timeout gives the timeout
                    // message, and anything else gives the request error. The isAdded check
                    // matters because getString needs an attached fragment.
                    if (error instanceof UnknownHostException) {
                        MsgTools.toast(getActivity(), getString(R.string.request_network_error), 3000);
                    } else if (error instanceof HttpResponseException) {
                        MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
                    } else if (error instanceof SocketTimeoutException) {
                        MsgTools.toast(getActivity(), getString(R.string.request_timeout), 3000);
                    } else {
                        MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
                    }
                }

            }
        });
    }

    /**
     * The reverse of postFollow. It asks the server to remove the follow, and on fid "1" it
     * relabels the button 关注 and rebinds it to postFollow, so taps alternate between the two
     * requests.
     */
    private void postCancelFollow() {
        asyncHttpClient = new AsyncHttpClient();
        RequestParams rp = new RequestParams();
        rp.put("faccount", sp.getString("account", ""));
        Log.e("", "postFollow faccount = " + sp.getString("account", ""));
        rp.put("fdoctor", myDoctorBean.getFACCOUNT());
        Log.e("", "postFollow fdoctor = " + sp.getString("fdoctor", ""));
        asyncHttpClient.post(getActivity(), "http://www.health-platform.example/drp/patient/removeFocusDoctor", rp, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int arg0, Header[] responseHeader,
                                  byte[] responseBody) {
                String content = new String(responseBody);
                try {
                    Log.e("", "postFollow onSuccess content = " + content);
                    String fid = JSONUtil.getString(content, "fid");
                    String fdesc = JSONUtil.getString(content, "fdesc");
                    if (fid.equals("1")) {

                        // On success a fixed confirmation is shown instead of the server's fdesc.
                        MsgTools.toast(getActivity(), "取消关注成功", 3000);
                        btn_follow.setText("关注");
                        btn_follow.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                postFollow();

                            }
                        });

                    } else {
                        // Any fid other than "1" shows the server's fdesc and leaves the button
                        // unchanged.
                        MsgTools.toast(getActivity(), fdesc, 3000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (isAdded()) {
                        MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
                Log.e("", "postFollow onFailure  = ");
                if (isAdded()) {
                    if (error instanceof UnknownHostException) {
                        MsgTools.toast(getActivity(), getString(R.string.request_network_error), 3000);
                    } else if (error instanceof HttpResponseException) {
                        MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
                    } else if (error instanceof SocketTimeoutException) {
                        MsgTools.toast(getActivity(), getString(R.string.request_timeout), 3000);
                    } else {
                        MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
                    }
                }

            }
        });
    }

    /**
     * Posts the doctor's account as faccount and expects counts of signs, consults and followers
     * in the reply.
     */
    private void postSignAndCount(String faccount) {
        asyncHttpClient = new AsyncHttpClient();
        RequestParams rp = new RequestParams();
        rp.put("faccount", faccount);
        asyncHttpClient.post(getActivity(), "http://www.health-platform.example/drp/doctor/countSignAndConsultAndAttention", rp, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int arg0, Header[] responseHeader,
                                  byte[] responseBody) {
                String content = new String(responseBody);
                Log.e("", "test-- postSignCount onSuccess content= " + content);
                try {
                    // Stores the three counts and redraws the summary line. A count that comes
                    // back null or empty is shown as 0 by setDetailTv.
                    signCount = JSONUtil.getString(content, "signCount");
                    consultCount = JSONUtil.getString(content, "consultCount");
                    attentionCount = JSONUtil.getString(content, "attentionCount");
                    setDetailTv();

                } catch (Exception e) {
                    e.printStackTrace();
                    if (isAdded()) {
                        MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {

                // Uses the same failure-to-message mapping as postFollow; here the counts stay as
                // they were and the summary keeps its earlier text.
                if (isAdded()) {
                    if (error instanceof UnknownHostException) {
                        MsgTools.toast(getActivity(), getString(R.string.request_network_error), 3000);
                    } else if (error instanceof HttpResponseException) {
                        MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
                    } else if (error instanceof SocketTimeoutException) {
                        MsgTools.toast(getActivity(), getString(R.string.request_timeout), 3000);
                    } else {
                        MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
                    }
                }

            }
        });
    }

    /**
     * Asks whether this patient has already signed with, consulted or followed the doctor, then
     * sets the follow, sign and consult buttons to match.
     */
    private void postCheckHasRelaMyDoctor(String fdoctor) {
        // A local handle that shadows the field; the field itself is not touched here.
        SharedPreferences sp = getActivity().getSharedPreferences("userInfo",
                Context.MODE_PRIVATE);
        asyncHttpClient = new AsyncHttpClient();
        RequestParams rp = new RequestParams();

        rp.put("fdoctor", fdoctor);
        rp.put("fpatient", sp.getString("account", ""));
        // The patient's account is posted under fpatient here, while the other requests use
        // faccount.
        Log.e("", "zsp postLoad faccount = " + sp.getString("account", ""));
        asyncHttpClient.post(getActivity(), "http://www.health-platform.example/drp/patient/checkHasRelaMyDoctor", rp, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int arg0, Header[] responseHeader,
                                  byte[] responseBody) {
                String content = new String(responseBody);
                try {
                    Log.e("", "zsp postLoad onSuccess content = " + content);
                    try {
                        // throws if the response is not valid JSON
                        JSONObject jo = new JSONObject(content);
                        String hasSign = JSONUtil.getString(content, "hasSign");
                        String hasFocus = JSONUtil.getString(content, "hasFocus");
                        String hasConsult = JSONUtil.getString(content, "hasConsult");
                        // Signed takes precedence over everything else. All three buttons are
                        // disabled, and follow and sign are labelled as already done.
                        if (hasSign.equals("1")) {
                            btn_follow.setTextColor(getResources().getColor(R.color.doctor_info_norela));
                            btn_follow.setText("已关注");
                            btn_follow.setBackgroundResource(R.drawable.btn_docinfo_follow_unable);
                            btn_follow.setClickable(false);

                            btn_apply_fee.setTextColor(getResources().getColor(R.color.doctor_info_norela));
                            btn_apply_fee.setText("已签约");
                            btn_apply_fee.setClickable(false);
                            btn_apply_fee.setBackgroundResource(R.drawable.btn_docinfo_sign);

                            btn_consult_fee.setTextColor(getResources().getColor(R.color.doctor_info_norela));
                            btn_consult_fee.setClickable(false);
                            btn_consult_fee.setBackgroundResource(R.drawable.btn_docinfo_consult_unable);

                        } else {
                            // Not signed: the sign button gets the sign colour and a yearly price
                            // label.
                            btn_apply_fee.setTextColor(getResources().getColor(R.color.doctor_info_sign));

                            if (!StringUtils.isNullOrEmpty(myDoctorBean.getFCHARGE_MONTH())) {
                                btn_apply_fee.setText("签约  " + myDoctorBean.getFCHARGE_YEAR() + "元/年");
                            } else {
                                btn_apply_fee.setText("签约  " + 0 + "元/年");
                            }

                            // FCHARGE_FLAG "0" disables signing. Any other value, or none, leaves
                            // the sign button usable.
                            if (!StringUtils.isNullOrEmpty(myDoctorBean.getFCHARGE_FLAG())) {
                                if ("0".equals(myDoctorBean.getFCHARGE_FLAG())) {
                                    btn_apply_fee.setClickable(false);
                                    btn_apply_fee.setBackgroundResource(R.drawable.btn_docinfo_consult_unable);
                                }
                            }

                            // hasConsult is tested before hasFocus, so a patient who has consulted
                            // always sees the disabled 已关注 button, even without a follow record.
                            if (hasConsult.equals("1")) {//Consult
                                btn_follow.setTextColor(getResources().getColor(R.color.doctor_info_norela));
                                btn_follow.setText("已关注");
                                btn_follow.setBackgroundResource(R.drawable.btn_docinfo_follow_unable);
                                btn_follow.setClickable(false);

                                // The consult label is 已咨询 for a non-empty group and 咨询中 for FST
                                // "11"; the latter wins when both hold. In either case the button
                                // is disabled when OpenChattingNum is set and is not "1".
                                if (!StringUtils.isNullOrEmpty(myDoctorBean.getFGROUP()) && !myDoctorBean.getFGROUP().equals("")) {
                                    btn_consult_fee.setText("已咨询");
                                    if (!StringUtils.isNullOrEmpty(myDoctorBean.getOpenChattingNum()) && !myDoctorBean.getOpenChattingNum().equals("1")) {
                                        btn_consult_fee.setTextColor(getResources().getColor(R.color.doctor_info_norela));
                                        btn_consult_fee.setClickable(false);
                                        btn_consult_fee.setBackgroundResource(R.drawable.btn_docinfo_consult_unable);
                                    }
                                }
                                if (!StringUtils.isNullOrEmpty(myDoctorBean.getFST()) && myDoctorBean.getFST().equals("11")) {
                                    btn_consult_fee.setText("咨询中");
                                    if (!StringUtils.isNullOrEmpty(myDoctorBean.getOpenChattingNum()) && !myDoctorBean.getOpenChattingNum().equals("1")) {
                                        btn_consult_fee.setTextColor(getResources().getColor(R.color.doctor_info_norela));
                                        btn_consult_fee.setClickable(false);
                                        btn_consult_fee.setBackgroundResource(R.drawable.btn_docinfo_consult_unable);
                                    }
                                }
                            } else if (hasFocus.equals("1")) {
                                // hasFocus "1": the patient already follows the doctor, so the
                                // button offers unfollow.
                                btn_follow.setText("取消关注");
                                btn_follow.setTextColor(getResources().getColor(R.color.doctor_info_follow));
                                btn_follow.setBackgroundResource(R.drawable.btn_docinfo_follow);
                                btn_follow.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        postCancelFollow();

                                    }
                                });
                            } else {
                                // No relation at all: the button offers follow. Its
                                // setOnClickListener call also restores clickability.
                                btn_follow.setTextColor(getResources().getColor(R.color.doctor_info_follow));
                                btn_follow.setText("关注");
                                btn_follow.setBackgroundResource(R.drawable.btn_docinfo_follow);
                                btn_follow.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        postFollow();

                                    }
                                });

                            }

                        }


                    } catch (Exception e) {
                        // Handles exceptions from parsing or from the button updates above by
                        // showing the generic error, leaving any buttons already changed as they
                        // are.
                        if (isAdded()) {
                            MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
                        }

                    }

                } catch (Exception e) {
                    // Catches anything thrown outside the inner block, logging the trace before
                    // showing the generic error.
                    e.printStackTrace();
                    if (isAdded()) {
                        MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
                    }


                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
                Log.e("", "zsp postLoad onFailure  = ");
                // Same failure-to-message mapping as the other post methods. The buttons keep
                // their charge-type styling when this request fails.
                if (isAdded()) {
                    if (error instanceof UnknownHostException) {
                        MsgTools.toast(getActivity(), getString(R.string.request_network_error), 3000);
                    } else if (error instanceof HttpResponseException) {
                        MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
                    } else if (error instanceof SocketTimeoutException) {
                        MsgTools.toast(getActivity(), getString(R.string.request_timeout), 3000);
                    } else {
                        MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
                    }
                }

            }
        });
    }
}
