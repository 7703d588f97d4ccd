/*
 * Shows another user's profile and lets the current user start a chat, send a friend request,
 * delete the friend or open their QR card. The profile comes either as a serialized
 * UserPatientInfo extra or, when that is absent, from a server lookup by the account in the
 * friendAccount extra, which fills pationInfo later in a callback. Which buttons appear depends on
 * a local contact record looked up by the viewed user's account id. Add and delete both go through
 * doRequestFriend, whose state argument picks the action, and both close the screen on success.
 */
package com.android.sqws.mvp.view.friend;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.app.AppManager;
import com.android.sqws.app.DrpApplication;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.database.ContactSqlManager;
import com.android.sqws.http.api.FriendServiceApi;
import com.android.sqws.http.base.OnSuccessAndFaultListener;
import com.android.sqws.http.base.OnSuccessAndFaultSub;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.DataBase.ContactBean;
import com.android.sqws.mvp.model.UserModel.UserModel;
import com.android.sqws.mvp.model.UserModel.UserPatientInfo;
import com.android.sqws.mvp.view.mine.MyQrCodeCardActivity;
import com.android.sqws.mvp.view.mine.PersonalInfoActivity;
import com.android.sqws.utils.CommonUtils;
import com.android.sqws.utils.ToastSimple;
import com.android.sqws.widget.dialog.ConformDialog;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.blankj.utilcode.util.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Acts as the click listener for its own buttons and as the item and dismiss listener for the
 * AlertView that confirms deletion.
 */
public class FriendDetailInfoActivity extends BaseActivity implements View.OnClickListener, OnItemClickListener,OnDismissListener {
    // 定义控件
    @BindView(R.id.btn_back)
    LinearLayout btn_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.image_avatar)
    CircleImageView image_avatar;
    @BindView(R.id.et_contact_name)
    EditText et_contact_name;
    @BindView(R.id.tv_contact_sex)
    TextView tv_contact_sex;
    @BindView(R.id.qr_layout)
    LinearLayout qr_layout;
    @BindView(R.id.btn_entrance_chat)
    Button btn_entrance_chat;
    @BindView(R.id.btn_add_friend)
    Button btn_add_friend;
    @BindView(R.id.btn_delete)
    Button btn_delete;
    /**
     * Profile of the viewed user; null until it is read from the intent or set by the server
     * lookup, and the add and QR card handlers check it before use.
     */
    private UserPatientInfo pationInfo;
    /**
     * Account used to open a chat; set from the local contact when the user is a friend, or from
     * the friendAccount extra on the lookup path.
     */
    private String friendImAccount;
    private String friendName;
    /**
     * Result of the profile completeness check; blank lets the add request go out, otherwise the
     * text is placed in a prompt that leads to PersonalInfoActivity.
     */
    private String missingInfoText = "";
    /**
     * Message for the delete dialog, built from the friend's name when delete is tapped.
     */
    private String prompt;
    private AlertView mAlertView;


    @Override
    protected int getContentView() {
        return R.layout.activity_friend_info;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Lets the layout extend under the status bar and asks for dark status bar icons so they
        // stay visible on a light background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        //设置返回监听事件
        btn_back.setOnClickListener(this);
        tv_title.setText(R.string.friend_label_17);
        btn_entrance_chat.setOnClickListener(this);
        btn_add_friend.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
        qr_layout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Computed here in initData; nothing else in this class recomputes it, so a later add tap
        // uses this value.
        missingInfoText = CommonUtils.doCheckUserInfoComplete(false);
        Intent intent = getIntent();
        pationInfo = (UserPatientInfo) intent.getSerializableExtra("pationInfo");
        if (pationInfo != null) {
            loadImage(image_avatar, pationInfo.getFicon(), R.mipmap.avater_user_d);
            et_contact_name.setText(pationInfo.getFname());
            // Only the value "2" shows the female label; null or any other value, such as "1",
            // falls through to the male label.
            if (pationInfo.getFsex() != null && "2".equals(pationInfo.getFsex())) {
                tv_contact_sex.setText("女");
            } else {
                tv_contact_sex.setText("男");
            }
            // The user counts as a friend only when a contact exists with type "2" and type_d "0";
            // then chat and delete are shown, otherwise add.
            ContactBean contact = ContactSqlManager.getContact(AppManager.getUserAccount(), pationInfo.getFaccountId());
            if(contact!=null&&"2".equals(contact.getType())&&"0".equals(contact.getType_d())){
                friendImAccount = contact.getFaccount();
                friendName = contact.getUser_name();
                btn_entrance_chat.setVisibility(View.VISIBLE);
                btn_delete.setVisibility(View.VISIBLE);
            }else{
                btn_add_friend.setVisibility(View.VISIBLE);
            }
        }else{
            // Add is shown at once because friend status is unknown until the lookup returns; the
            // callback hides it again if a friend contact is found.
            btn_add_friend.setVisibility(View.VISIBLE);
            friendImAccount = intent.getStringExtra("friendAccount");
            // A blank or whitespace-only account skips the lookup, leaving an empty profile with
            // only the add button.
            if(!StringUtils.isTrimEmpty(friendImAccount)) {
                doGetUserModelByFaccount(this, friendImAccount);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_entrance_chat:
                // Chat opens only when an account is known, so tapping it before one is set does
                // nothing.
                if(!StringUtils.isTrimEmpty(friendImAccount)) {
                    AppManager.startChattingAction(friendImAccount,friendName,false);
                }
                break;
            case R.id.btn_add_friend:
                if(StringUtils.isTrimEmpty(missingInfoText)){
                    // 用户信息可能仍在异步加载中
                    if (pationInfo != null) {
                        // Adding sends state "1" with the fid of the profile's user account, while
                        // deletion sends the account id instead.
                        doRequestFriend("1",pationInfo.getUserAccount().getFid());
                    }
                }else{
                    // Confirm dismisses and opens PersonalInfoActivity so the user can supply the
                    // fields named in the message; cancel only dismisses, and this screen stays
                    // open either way.
                    ConformDialog.Builder builder = new ConformDialog.Builder(FriendDetailInfoActivity.this);
                    builder.setMessage(getString(R.string.label_prompt_info_input_params,missingInfoText));
                    builder.setTitle(R.string.label_prompt);
                    builder.setPositiveButton(R.string.btn_confirm,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(FriendDetailInfoActivity.this,PersonalInfoActivity.class);
                                    FriendDetailInfoActivity.this.startActivity(intent);
                                }
                            });
                    builder.setNegativeButton(R.string.btn_cancel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                }
                break;
            case R.id.btn_delete:
                prompt = getString(R.string.friend_label_16)+pationInfo.getFname();
                // The dialog has a cancel button and one commit button; this activity receives
                // both the item click and the dismissal.
                mAlertView = new AlertView(getString(R.string.label_prompt), prompt, getString(R.string.cancle), new String[]{getString(R.string.commit)}, null, this, AlertView.Style.Alert, this).setCancelable(true).setOnDismissListener(this);
                mAlertView.show();
                break;
            case R.id.qr_layout:
                if(pationInfo!=null) {
                    Intent intent = new Intent(this, MyQrCodeCardActivity.class);
                    intent.putExtra("user_name",pationInfo.getFname());
                    // The card receives the phone number under the user_account key.
                    intent.putExtra("user_account",pationInfo.getFphone());
                    startActivity(intent);
                }
                break;

        }
    }

    @Override
    public void onDismiss(Object o) {
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Commit is the first and only entry in the button array given to AlertView, so position 0
        // confirms and sends state "0" with the account id.
        if (position ==0){
            doRequestFriend("0",pationInfo.getFaccountId());
        }
    }

    /**
     * Sends an add (state "1") or delete (state "0") request for friendId on behalf of the current
     * user id. The guards apply only to adding: it returns without a request when no profile is
     * loaded or its account id is blank, and deletion is never stopped here. Exceptions while
     * building or sending the request are printed and swallowed.
     */
    private void doRequestFriend(final String state, String friendId) {
        if(pationInfo==null&&"1".equals(state)){
            return;
        }
        if(pationInfo!=null&&StringUtils.isTrimEmpty(pationInfo.getFaccountId())&&"1".equals(state)){
            return;
        }
        try {
            OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean>() {
                @Override
                public void onSuccess(BaseResultBean baseResultBean) {
                    // The code is turned into a string, so this matches whether it holds the
                    // number 1 or the text "1"; any other code gets no feedback from this
                    // listener.
                    if("1".equals(baseResultBean.code+"")){
                        if("1".equals(state)) {
                            ToastSimple.show(DrpApplication.getInstance(), R.string.friend_label_26);
                            finish();
                        }else if("0".equals(state)) {
                            // The local row is removed by the friend's account; a failure here is
                            // printed but the toast and finish still run, so the server deletion
                            // is reported even if the local copy remains.
                            try {
                                //删除本地数据库中的数据
                                ContactSqlManager.deleteContact(AppManager.getUserAccount(), pationInfo.getFaccount());
                            }catch(Exception ex){
                                ex.printStackTrace();
                            }
                            ToastSimple.show(DrpApplication.getInstance(), R.string.friend_label_27);
                            finish();
                        }
                    }
                }
            };
            FriendServiceApi.doRequestFriend(new OnSuccessAndFaultSub(listener, this), AppManager.getUserId(), friendId,state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up a user by account and, when a patient profile comes back, stores it in pationInfo
     * and redraws the header and buttons. The context is used for toasts and by the subscriber;
     * this activity passes itself.
     */
    public void doGetUserModelByFaccount(final Context context, String faccount) {
        try {
            OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean<UserModel>>() {
                @Override
                public void onSuccess(BaseResultBean<UserModel> baseResultBean) {
                    if ("1".equals(baseResultBean.code + "")) {
                        UserModel userModel = baseResultBean.entity;
                        // Looking up one's own account only shows a toast, and the screen stays as
                        // it was.
                        if (userModel.getAccount() != null && AppManager.getUserAccount().equals(userModel.getAccount().getFaccount())) {
                            ToastSimple.show(context, context.getString(R.string.label_scan_2));
                        } else {
                            if (userModel.getDoctorInfo() != null) {

                            } else if (userModel.getPatientInfo() != null) {
                                // Assigned before the UI runnable is posted, so an add tap that
                                // arrives after this line finds a profile even if the views have
                                // not been updated yet.
                                pationInfo = userModel.getPatientInfo();
                                // The view updates go through runOnUiThread, which runs them on
                                // the main thread whichever thread delivers this result.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadImage(image_avatar, pationInfo.getFicon(), R.mipmap.avater_user_d);
                                        et_contact_name.setText(pationInfo.getFname());
                                        if (pationInfo.getFsex() != null && "2".equals(pationInfo.getFsex())) {
                                            tv_contact_sex.setText("女");
                                        } else {
                                            tv_contact_sex.setText("男");
                                        }
                                        // The same friend test as in initData decides whether chat
                                        // and delete appear.
                                        ContactBean contact = ContactSqlManager.getContact(AppManager.getUserAccount(), pationInfo.getFaccountId());
                                        if(contact!=null&&"2".equals(contact.getType())&&"0".equals(contact.getType_d())){
                                            friendImAccount = contact.getFaccount();
                                            friendName = contact.getUser_name();
                                            btn_entrance_chat.setVisibility(View.VISIBLE);
                                            // As in initData, only a friend gets delete in place
                                            // of add; anyone else keeps the add button.
                                            btn_add_friend.setVisibility(View.GONE);
                                            btn_delete.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });
                            } else {
                                ToastSimple.show(context, context.getString(R.string.label_scan_3));
                            }
                        }

                    }
                }
            };
            FriendServiceApi.doGetUserModelByFaccount(new OnSuccessAndFaultSub(listener, context), faccount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
