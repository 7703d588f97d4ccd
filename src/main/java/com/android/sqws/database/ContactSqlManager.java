/*
 * Static helpers that read and write contact rows through the greenDAO ContactBeanDao taken from
 * the application DaoSession. Rows are scoped by the owning UserId, and a contact matches when
 * either Contact_id or Faccount equals the given id. The where and whereOr conditions are ANDed,
 * so the id test only narrows that user's rows. Type "1" rows serve the doctor queries and Type
 * "2" rows the friend deletion. Lookups and deletes act on the first match only, and several
 * queries catch exceptions, print them and return null or "".
 */
package com.android.sqws.database;

import android.text.TextUtils;

import com.android.sqws.app.DrpApplication;
import com.android.sqws.mvp.model.DataBase.ContactBean;
import com.android.sqws.mvp.model.greendao.ContactBeanDao;
import com.blankj.utilcode.util.StringUtils;

import java.util.List;

public class ContactSqlManager {

    /**
     * 获取联系人
     *
     * @param account_id  用户Id
     * @param contact_id 联系人ID
     * @return
     */
    public static ContactBean getContact(String account_id, String contact_id) {
        // An empty or null contact id returns null before any query is built.
        if (TextUtils.isEmpty(contact_id)) {
            return  null;
        }
        try {
            ContactBeanDao contactBeanDao = DrpApplication.getInstance().getDaoSession()
                    .getContactBeanDao();
            List<ContactBean> contactBeans = contactBeanDao.queryBuilder()
                    .where(ContactBeanDao.Properties.UserId.eq(account_id))
                    .whereOr(ContactBeanDao.Properties.Contact_id.eq(contact_id), ContactBeanDao.Properties.Faccount.eq(contact_id))
                    .list();
            // When several rows match, the first in the list is returned; no order is set.
            if (contactBeans != null && contactBeans.size() > 0) {
                return contactBeans.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 插入或者更新联系人信息
     *
     * @param contactBean
     * @return
     */
    public static long insertOrReplaceContact(ContactBean contactBean) {
        // Precondition: contactBean is non-null. The existing row is found by the bean's Faccount
        // and deleted first, so one stored under a different key does not leave two rows for the
        // same contact. An empty Faccount finds nothing and skips the delete.
        ContactBean contactBeanTemp = getContact(contactBean.getUserId(), contactBean.getFaccount());
        if(contactBeanTemp!=null){
            DrpApplication.getInstance().getDaoSession().getContactBeanDao().delete(contactBeanTemp);
        }
        // insertOrReplace returns the row id of the written bean.
        return DrpApplication.getInstance().getDaoSession().getContactBeanDao().insertOrReplace(contactBean);
    }

    /**
     * 根据ID查询URL
     *
     * @param friendID 朋友ID
     * @return
     */
    public synchronized static String queryURLByID( String friendID) {
        // Unlike getContact, this lookup is not limited to one user, so it returns the avatar of
        // whichever row comes first. It gives "" when nothing matches or the query throws, and the
        // avatar itself may be null.
        try {
            String url = "";
            ContactBeanDao contactBeanDao = DrpApplication.getInstance()
                    .getDaoSession().getContactBeanDao();
            List<ContactBean> userList = contactBeanDao.queryBuilder()
                    .whereOr(ContactBeanDao.Properties.Contact_id.eq(friendID),ContactBeanDao.Properties.Faccount.eq(friendID))
                    .list();
            if (userList != null && userList.size() > 0) {
                url = userList.get(0).getAvatar();
            }
            return url;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**存储联系人信息到数据库里面去**/
    public static void  doStorageContactPatientToLocal(ContactBean contactBean){
        // Types "1" and "2" are stored the same way; any other type, including null, is ignored.
        if("1".equals(contactBean.getType())){
            // 插入或更新联系人信息
            insertOrReplaceContact(contactBean);
        } else if("2".equals(contactBean.getType())){
            insertOrReplaceContact(contactBean);
        }
    }

    /**
     * 删除联系人
     * @param user_id
     * @param faccount
     */
    public static void deleteContact(String user_id, String faccount) {
        ContactBeanDao contactBeanDao = DrpApplication.getInstance().getDaoSession().getContactBeanDao();
        List<ContactBean> patientBeanList = contactBeanDao.queryBuilder()
                .where(ContactBeanDao.Properties.UserId.eq(user_id))
                .whereOr(ContactBeanDao.Properties.Contact_id.eq(faccount), ContactBeanDao.Properties.Faccount.eq(faccount))
                .list();
        // Only the first matching row is removed, so any duplicates remain.
        if(patientBeanList!=null&&patientBeanList.size()>0){
            contactBeanDao.delete(patientBeanList.get(0));
        }
    }


    /**
     * 我的医生列表查询
     * @param user_id
     * @param type 不为空时按该类型查询
     * @param key 姓名关键字
     * @return
     */
    public static List<ContactBean> queryMyDoctors(String user_id, String type, String key) {
        try {
            ContactBeanDao contactBeanDao = DrpApplication.getInstance().getDaoSession().getContactBeanDao();
            // Three cases: a non-empty type matches Type_d exactly. Otherwise a blank key matches
            // Type_d 1, 2, 3 or 9. Otherwise the same Type_d set is further narrowed to a
            // User_name containing key, so key "li" builds the pattern "%li%".
            if(!StringUtils.isEmpty(type)){
                return contactBeanDao.queryBuilder()
                        .where(ContactBeanDao.Properties.UserId.eq(user_id),ContactBeanDao.Properties.Type.eq("1"),ContactBeanDao.Properties.Type_d.eq(type))
                        .list();
            }else {
                if(StringUtils.isTrimEmpty(key)) {
                    return contactBeanDao.queryBuilder()
                            .where(ContactBeanDao.Properties.UserId.eq(user_id),ContactBeanDao.Properties.Type.eq("1"))
                            .whereOr(ContactBeanDao.Properties.Type_d.eq("1"),ContactBeanDao.Properties.Type_d.eq("2")
                                    ,ContactBeanDao.Properties.Type_d.eq("3"),ContactBeanDao.Properties.Type_d.eq("9"))
                            .list();
                }
                return contactBeanDao.queryBuilder()
                        .where(ContactBeanDao.Properties.UserId.eq(user_id),ContactBeanDao.Properties.Type.eq("1"),ContactBeanDao.Properties.User_name.like("%"+key+"%"))
                        .whereOr(ContactBeanDao.Properties.Type_d.eq("1"),ContactBeanDao.Properties.Type_d.eq("2")
                                ,ContactBeanDao.Properties.Type_d.eq("3"),ContactBeanDao.Properties.Type_d.eq("9"))
                        .list();
            }
        } catch (Exception e) {
            // On any exception the caller gets null rather than an empty list.
            e.printStackTrace();
        }
        return null;
    }

    public static void deleteMyDoctorContact(String user_id) {
        ContactBeanDao contactBeanDao = DrpApplication.getInstance().getDaoSession().getContactBeanDao();
        // Matches Type_d 1, 2 or 3 only, not 9, and deletes just the first such row for the user.
        List<ContactBean> contactBeans = contactBeanDao.queryBuilder()
                .where(ContactBeanDao.Properties.UserId.eq(user_id),ContactBeanDao.Properties.Type.eq("1"))
                .whereOr(ContactBeanDao.Properties.Type_d.eq("1"),ContactBeanDao.Properties.Type_d.eq("2")
                        ,ContactBeanDao.Properties.Type_d.eq("3"))
                .list();
        if(contactBeans!=null&&contactBeans.size()>0){
            contactBeanDao.delete(contactBeans.get(0));
        }
    }

    /**
     * 我的好友列表查询
     * @param user_id
     * @param type
     * @param type_p
     * @return
     */
    public static List<ContactBean> queryMyFriends(String user_id, String type, String type_p){
        try {
            ContactBeanDao contactBeanDao = DrpApplication.getInstance().getDaoSession().getContactBeanDao();
            List<ContactBean> contactPersons;
            // When type_p is empty, type_p is not applied and only UserId and Type are matched.
            if(StringUtils.isEmpty(type_p)){
                contactPersons = contactBeanDao.queryBuilder()
                        .where(ContactBeanDao.Properties.UserId.eq(user_id),ContactBeanDao.Properties.Type.eq(type))
                        .list();
            }else {
                contactPersons = contactBeanDao.queryBuilder()
                        .where(ContactBeanDao.Properties.UserId.eq(user_id),ContactBeanDao.Properties.Type_p.eq(type_p),ContactBeanDao.Properties.Type.eq(type))
                        .list();
            }
            // Name is filled from User_name, falling back to Faccount when User_name is null; an
            // empty User_name is kept as is.
            for(ContactBean contactPerson:contactPersons){
                contactPerson.setName(contactPerson.getUser_name()==null?contactPerson.getFaccount():contactPerson.getUser_name());
            }
            return contactPersons;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void deleteMyFriendContact(String fuser_id,String type_p) {
        ContactBeanDao contactBeanDao = DrpApplication.getInstance().getDaoSession().getContactBeanDao();
        // Friend rows are fixed to Type "2" here, whatever type queryMyFriends was called with,
        // and only the first match is deleted.
        List<ContactBean> contactBeans = contactBeanDao.queryBuilder().where(ContactBeanDao.Properties.UserId.eq(fuser_id),ContactBeanDao.Properties.Type.eq("2"),ContactBeanDao.Properties.Type_p.eq(type_p)).list();
        if(contactBeans!=null&&contactBeans.size()>0){
            contactBeanDao.delete(contactBeans.get(0));
        }
    }

}
