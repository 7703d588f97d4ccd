/*
 * Wraps greenDAO queries for three sport tables: motion records keyed by owner and fid, and heart
 * and XD rows linked to a record through their parent id. Every static method fetches its DAO from
 * the application's DaoSession on each call, so none of them needs getInstance to have run first.
 * Deleting records also deletes the matching heart and XD rows, and all deletes skip the session's
 * entity cache.
 */
package com.android.sqws.database;

import com.android.sqws.app.DrpApplication;
import com.android.sqws.mvp.model.DataBase.SportMotionHeart;
import com.android.sqws.mvp.model.DataBase.SportMotionRecord;
import com.android.sqws.mvp.model.DataBase.SportMotionXD;
import com.android.sqws.mvp.model.greendao.SportMotionHeartDao;
import com.android.sqws.mvp.model.greendao.SportMotionRecordDao;
import com.android.sqws.mvp.model.greendao.SportMotionXDDao;
import com.android.sqws.mvp.model.greendao.SystemNoticeBeanDao;
import com.blankj.utilcode.util.StringUtils;

import java.util.List;

/**
 * Singleton holder; the data methods are static and never touch the instance.
 */
public class SportSqlManager extends AbstractSQLManager {

    private static SportSqlManager instance;
    private static SystemNoticeBeanDao systemNoticeBeanDao;

    private SportSqlManager() {
        super();
    }

    public static SportSqlManager getInstance() {
        if(instance == null) {
            instance = new SportSqlManager();
            systemNoticeBeanDao = DrpApplication.getInstance().getDaoSession().getSystemNoticeBeanDao();
        }
        return instance;
    }

    /**
     * Matches on both owner and fid. The query has no ordering, so if several rows match, the one
     * returned is whichever the database yields first; returns null when none match.
     */
    public static SportMotionRecord findSportMotionRecordByFid(String user_id, String fid) {
        SportMotionRecordDao sqlDao = DrpApplication.getInstance().getDaoSession().getSportMotionRecordDao();
        List<SportMotionRecord> list = sqlDao.queryBuilder().where(SportMotionRecordDao.Properties.Master.eq(user_id), SportMotionRecordDao.Properties.Fid.eq(fid)).list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    /**
     * greenDAO insertOrReplace writes the row, replacing any row with the same primary key, and
     * returns its row id; the heart and XD inserts below work the same way.
     */
    public static long insertOrReplaceSportMotionRecord(SportMotionRecord record) {
        SportMotionRecordDao sqlDao = DrpApplication.getInstance().getDaoSession().getSportMotionRecordDao();
        return sqlDao.insertOrReplace(record);
    }

    /**
     * Returns all records of one owner in no set order, or an empty list when there are none.
     */
    public static List<SportMotionRecord> findSportMotionRecordByMaster(String user_id) {
        SportMotionRecordDao sqlDao = DrpApplication.getInstance().getDaoSession().getSportMotionRecordDao();
        return sqlDao.queryBuilder().where(SportMotionRecordDao.Properties.Master.eq(user_id)).list();
    }

    /**
     * Child rows are deleted by passing the record fid as their parent id, after the records
     * themselves are gone.
     */
    public static void deleteSportMotionRecords(String user_id, String fid) {
        SportMotionRecordDao sqlDao = DrpApplication.getInstance().getDaoSession().getSportMotionRecordDao();
        // isTrimEmpty is true for null or whitespace-only text. Example: with fid " ", every
        // record of user_id is deleted; then, because the child deletes get null, every heart and
        // XD row for all users is deleted too.
        if (StringUtils.isTrimEmpty(fid)) {
            // executeDeleteWithoutDetachingEntities runs a bulk SQL delete; entity objects already
            // cached in the session stay cached.
            sqlDao.queryBuilder().where(SportMotionRecordDao.Properties.Master.eq(user_id)).buildDelete().executeDeleteWithoutDetachingEntities();
            deleteSportMotionXDsByParent(null);
            deleteSportMotionHeartsByParent(null);
        } else {
            sqlDao.queryBuilder().where(SportMotionRecordDao.Properties.Master.eq(user_id),SportMotionRecordDao.Properties.Fid.eq(fid)).buildDelete().executeDeleteWithoutDetachingEntities();
            deleteSportMotionXDsByParent(fid);
            deleteSportMotionHeartsByParent(fid);
        }
    }

    public static long insertOrReplaceSportMotionHeart(SportMotionHeart record) {
        SportMotionHeartDao sqlDao = DrpApplication.getInstance().getDaoSession().getSportMotionHeartDao();
        return sqlDao.insertOrReplace(record);
    }

    /**
     * Returns the heart rows of one parent in no set order; no user filter is applied.
     */
    public static List<SportMotionHeart> findSportMotionHearts(String fparentId) {
        SportMotionHeartDao sqlDao = DrpApplication.getInstance().getDaoSession().getSportMotionHeartDao();
        return sqlDao.queryBuilder().where(SportMotionHeartDao.Properties.FparentId.eq(fparentId)).list();
    }

    /**
     * A null or blank parent id clears the whole heart table; otherwise only that parent's rows
     * are removed.
     */
    public static void deleteSportMotionHeartsByParent(String fparentId) {
        SportMotionHeartDao sqlDao = DrpApplication.getInstance().getDaoSession().getSportMotionHeartDao();
        if(StringUtils.isTrimEmpty(fparentId)) {
            sqlDao.queryBuilder().buildDelete().executeDeleteWithoutDetachingEntities();
        } else {
            sqlDao.queryBuilder().where(SportMotionHeartDao.Properties.FparentId.eq(fparentId)).buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

    public static long insertOrReplaceSportMotionXD(SportMotionXD record) {
        SportMotionXDDao sqlDao = DrpApplication.getInstance().getDaoSession().getSportMotionXDDao();
        return sqlDao.insertOrReplace(record);
    }

    /**
     * Filters on both parent and user and sorts by Ftime ascending, so callers get the XD rows in
     * time order.
     */
    public static List<SportMotionXD> findSportMotionXDs(String fuserId, String fparentId) {
        SportMotionXDDao sqlDao = DrpApplication.getInstance().getDaoSession().getSportMotionXDDao();
        return sqlDao.queryBuilder().where(SportMotionXDDao.Properties.FparentId.eq(fparentId), SportMotionXDDao.Properties.FuserId.eq(fuserId)).orderAsc(SportMotionXDDao.Properties.Ftime).list();
    }

    /**
     * Same rule as the heart delete: a null or whitespace parent id empties the XD table.
     */
    public static void deleteSportMotionXDsByParent(String fparentId) {
        SportMotionXDDao sqlDao = DrpApplication.getInstance().getDaoSession().getSportMotionXDDao();
        if(StringUtils.isTrimEmpty(fparentId)) {
            sqlDao.queryBuilder().buildDelete().executeDeleteWithoutDetachingEntities();
        } else {
            sqlDao.queryBuilder().where(SportMotionXDDao.Properties.FparentId.eq(fparentId)).buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }


}
