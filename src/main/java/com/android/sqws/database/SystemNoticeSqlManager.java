/*
 * Reads system notices from the greenDAO notice table, filtered by message id and sorted by
 * MsgType in descending order. Both queries call getInstance first so the static DAO is set before
 * use.
 */
package com.android.sqws.database;

import com.android.sqws.app.DrpApplication;
import com.android.sqws.mvp.model.DataBase.SystemNoticeBean;
import com.android.sqws.mvp.model.greendao.SystemNoticeBeanDao;

import java.util.List;

public class SystemNoticeSqlManager {

    private static SystemNoticeSqlManager instance;
    private static SystemNoticeBeanDao systemNoticeBeanDao;

    public static SystemNoticeSqlManager getInstance() {
        if(instance == null) {
            instance = new SystemNoticeSqlManager();
            systemNoticeBeanDao = DrpApplication.getInstance().getDaoSession().getSystemNoticeBeanDao();
        }
        return instance;
    }

    /**
     * whereOr matches rows whose MsgId is either msg04 or msg05.
     */
    public static List<SystemNoticeBean> getSystemNoticeNewFriendAndFamily() {
        getInstance();
        return systemNoticeBeanDao.queryBuilder().whereOr(SystemNoticeBeanDao.Properties.MsgId.eq("msg04"), SystemNoticeBeanDao.Properties.MsgId.eq("msg05")).orderDesc(SystemNoticeBeanDao.Properties.MsgType).list();
    }

    /**
     * Matches only msg04 rows, with the same descending MsgType order.
     */
    public static List<SystemNoticeBean> getSystemNoticeNewFriend() {
        getInstance();
        return systemNoticeBeanDao.queryBuilder().where(SystemNoticeBeanDao.Properties.MsgId.eq("msg04")).orderDesc(SystemNoticeBeanDao.Properties.MsgType).list();
    }
}
