/*
 * Starts two independent background requests, one for family and one for friends, and writes each
 * person returned into the local contact table through ContactSqlManager. Both use
 * OnSuccessAndFaultSub with the dialog off, so failures only reach the listener's default onFault
 * logging and no toast is shown. The two replies can arrive in either order, and each reply is
 * stored on its own.
 */
package com.android.sqws.http.service;

import android.content.Context;

import com.android.sqws.app.AppManager;
import com.android.sqws.database.ContactSqlManager;
import com.android.sqws.http.base.OnSuccessAndFaultListener;
import com.android.sqws.http.base.OnSuccessAndFaultSub;
import com.android.sqws.http.base.RetrofitServiceManager;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.DataBase.ContactBean;
import com.android.sqws.mvp.model.ReturnPatientInfo;

import java.util.List;

import io.reactivex.Observable;

/**
 * 功能：启动时的后台同步请求
 */
public class HttpRequestUtil {

    /** 联系人类型：2 = 亲友 */
    private static final String CONTACT_TYPE_FRIEND = "2";
    /** type_p：1 = 家人，2 = 好友 */
    private static final String TYPE_P_FAMILY = "1";
    /**
     * Stored in type_p; the family list uses TYPE_P_FAMILY.
     */
    private static final String TYPE_P_FRIEND = "2";

    /**
     * 从服务器取我的家人和好友，存到本地联系人表（同一账号的联系人会被替换，不会重复）
     */
    public static void initContacts(Context context) {
        String userId = AppManager.getUserId();
        RetrofitServiceManager manager = RetrofitServiceManager.getInstance();
        Observable families = manager.getHttpService().doGetMyFamilys(userId);
        // Family rows are tagged type_p 1 and type_d "1"; friend rows below get type_p 2 and
        // type_d "0".
        manager.toSubscribe(families, new OnSuccessAndFaultSub<>(new ContactsListener(TYPE_P_FAMILY, "1"), context, false));
        Observable friends = manager.getHttpService().doGetMyFriends(userId);
        manager.toSubscribe(friends, new OnSuccessAndFaultSub<>(new ContactsListener(TYPE_P_FRIEND, "0"), context, false));
    }

    /**
     * One instance per list; its two fields are the tags written into every row from that list.
     */
    private static class ContactsListener implements OnSuccessAndFaultListener<BaseResultBean<List<ReturnPatientInfo>>> {
        private final String typeP;
        private final String typeD;

        ContactsListener(String typeP, String typeD) {
            this.typeP = typeP;
            this.typeD = typeD;
        }

        @Override
        public void onSuccess(BaseResultBean<List<ReturnPatientInfo>> resultBean) {
            // Prepending "" lets the check work whether code is a number or a string; a code other
            // than 1, or a null entity, stores nothing, and a null resultBean throws here and is
            // reported through onFault.
            if (!"1".equals("" + resultBean.code) || resultBean.entity == null) {
                return;
            }
            // Each row is tied to the logged-in account, so contacts of different users stay
            // apart.
            String account = AppManager.getUserAccount();
            for (ReturnPatientInfo info : resultBean.entity) {
                ContactBean contact = new ContactBean();
                contact.setUserId(account);
                contact.setContact_id(info.getFid());
                contact.setFaccount(info.getFaccount());
                contact.setUser_name(info.getFname());
                contact.setAvatar(info.getFavatar());
                contact.setFstate(info.getFstate());
                contact.setFmutual(info.getFmutual());
                // Both lists store type 2; only type_p and type_d tell family from friends.
                contact.setType(CONTACT_TYPE_FRIEND);
                contact.setType_d(typeD);
                contact.setType_p(typeP);
                ContactSqlManager.doStorageContactPatientToLocal(contact);
            }
        }
    }
}
