/*
 * Stores notice messages in the greenDAO MsgNoticeBean table and counts unread ones per user. The
 * instance methods go through one lazily created object and fetch the DAO from the application
 * DaoSession on each call. Unread counts treat an Is_read of 0 as unread and are narrowed by user,
 * and optionally by message id or type. The static count and update methods touch no data, so
 * callers see 0 or no change from them.
 */
package com.android.sqws.database;

import com.android.sqws.app.DrpApplication;
import com.android.sqws.mvp.model.DataBase.MsgNoticeBean;
import com.android.sqws.mvp.model.greendao.MsgNoticeBeanDao;
import com.blankj.utilcode.util.StringUtils;

import java.util.List;

public class ConversationSqlManager {

    /**
     * Created on the first getInstance call and then reused; the private constructor leaves
     * getInstance as the only way to obtain it.
     */
    private static ConversationSqlManager instance;

    private ConversationSqlManager(){

    }

    public static ConversationSqlManager getInstance() {
        if (instance == null) {
            instance = new ConversationSqlManager();
        }
        return instance;
    }
    /**
     * 插入消息
     *
     * @param messageBean
     */
    public boolean insertMessageBean(MsgNoticeBean messageBean) {
        // A null bean, or a blank message id, type or subtype, is rejected with false before the
        // DAO is reached.
        if(messageBean==null|| StringUtils.isTrimEmpty(messageBean.getMsg_id())||StringUtils.isTrimEmpty(messageBean.getMessageType())||StringUtils.isTrimEmpty(messageBean.getMessageSubType())){
            return false;
        }
        long result = 0;
        MsgNoticeBeanDao msgDao = DrpApplication.getInstance().getDaoSession().getMsgNoticeBeanDao();
        result = msgDao.insertOrReplace(messageBean); //重复插入的情况下，实体类主键不变，会替换老数据
        // insertOrReplace returns the row id, so any positive id is reported as success.
        return result > 0;
    }

    /**
     * 根据消息ID查询最新一条消息
     * @param user_id
     * @param msg_id
     * @return
     */
    public MsgNoticeBean queryMessageBeanByType(String user_id,String msg_id) {
        MsgNoticeBeanDao msgDao = DrpApplication.getInstance().getDaoSession().getMsgNoticeBeanDao();
        // Rows are filtered by user and message id, and sorting by Create_time descending makes
        // the first element the newest.
        List<MsgNoticeBean> noticeBeans = msgDao.queryBuilder()
                .where(MsgNoticeBeanDao.Properties.UserId.eq(user_id),MsgNoticeBeanDao.Properties.Msg_id.eq(msg_id))
                .orderDesc(MsgNoticeBeanDao.Properties.Create_time).list();
        if(noticeBeans!=null&&noticeBeans.size()>0){
            return noticeBeans.get(0);
        }
         return null;
    }

    /**
     * 查询消息未读数
     */
    public int queryMessageUnreadNum(String fuserId) {
        MsgNoticeBeanDao msgDao = DrpApplication.getInstance().getDaoSession().getMsgNoticeBeanDao();
        // All matching rows are loaded only to take the list size; an empty result gives 0.
        List<MsgNoticeBean> noticeBeans = msgDao.queryBuilder()
                .where(MsgNoticeBeanDao.Properties.UserId.eq(fuserId),MsgNoticeBeanDao.Properties.Is_read.eq(0))
                .list();
        if(noticeBeans!=null&&noticeBeans.size()>0){
            return noticeBeans.size();
        }
        return 0;
    }

    /**
     * 查询消息未读数
     * @param fuserId
     * @param msg_id 某一消息ID的未读信息数目
     * @return
     */
    public int queryMessageUnreadNumById(String fuserId, String msg_id) {
        MsgNoticeBeanDao msgDao = DrpApplication.getInstance().getDaoSession().getMsgNoticeBeanDao();
        // Same count as above, also limited to one message id.
        List<MsgNoticeBean> noticeBeans = msgDao.queryBuilder()
                .where(MsgNoticeBeanDao.Properties.UserId.eq(fuserId),MsgNoticeBeanDao.Properties.Msg_id.eq(msg_id)
                        ,MsgNoticeBeanDao.Properties.Is_read.eq(0))
                .list();
        if(noticeBeans!=null&&noticeBeans.size()>0){
            return noticeBeans.size();
        }
        return 0;
    }

    /**
     * 查询消息未读数
     * @param fuserId
     * @param msgType 某一个类型的未读消息
     * @return
     */
    public int queryMessageUnreadNumByType(String fuserId,String msgType) {
        MsgNoticeBeanDao msgDao = DrpApplication.getInstance().getDaoSession().getMsgNoticeBeanDao();
        // Same count, limited to one MessageType value instead of a message id.
        List<MsgNoticeBean> noticeBeans = msgDao.queryBuilder()
                .where(MsgNoticeBeanDao.Properties.UserId.eq(fuserId),MsgNoticeBeanDao.Properties.MessageType.eq(msgType)
                        ,MsgNoticeBeanDao.Properties.Is_read.eq(0))
                .list();
        if(noticeBeans!=null&&noticeBeans.size()>0){
            return noticeBeans.size();
        }
        return 0;
    }


    /** 空实现 **/
    public static void updateMsgReadCount(String userId, String ftype) {
    }

    /** 空实现，始终返回0 **/
    public static int queryWarningUnreadCount(String userId, String account_id, boolean is_oneself) {
        return 0;
    }

    /** 空实现，始终返回0 **/
    public static int qureyAllFriendSessionUnreadCount(String userId) {
        return 0;
    }

    /** 空实现，始终返回0 **/
    public static int qureyAllDoctorSessionUnreadCount(String userId) {
        return 0;
    }

    /** 空实现，始终返回0 **/
    public static int queryAllSystemNoticeUnreadCount(String userId, String type) {
        return 0;
    }

    /** 空实现，始终返回0 **/
    public static int queryFriendNoticeUnreadCount(String userId, String ftype) {
        return 0;
    }

    /** 空实现 **/
    public static void updateMsgReadCountFriend(String userId, String ftype) {

    }

}
