/*
 * Builds and owns one DAO per entity type for a single database session. The constructor clones
 * each shared DaoConfig from the map and gives the copy an identity scope of the requested type.
 * It then wraps each copy in the matching DAO bound to this session and registers that DAO under
 * its entity class. The kept configs let clear() empty every scope at once, and the getters hand
 * out the same DAO instances for the life of the session.
 */
package com.android.sqws.mvp.model.greendao;

import com.android.sqws.mvp.model.DataBase.ContactBean;
import com.android.sqws.mvp.model.DataBase.LoginUserInfo;
import com.android.sqws.mvp.model.DataBase.MsgNoticeBean;
import com.android.sqws.mvp.model.DataBase.SportMotionHeart;
import com.android.sqws.mvp.model.DataBase.SportMotionRecord;
import com.android.sqws.mvp.model.DataBase.SportMotionXD;
import com.android.sqws.mvp.model.DataBase.SystemNoticeBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Session-private config copies; holding them here is what lets clear() reach each DAO's
     * identity scope later.
     */
    private final DaoConfig contactBeanDaoConfig;
    private final DaoConfig loginUserInfoDaoConfig;
    private final DaoConfig msgNoticeBeanDaoConfig;
    private final DaoConfig sportMotionHeartDaoConfig;
    private final DaoConfig sportMotionRecordDaoConfig;
    private final DaoConfig sportMotionXDDaoConfig;
    private final DaoConfig systemNoticeBeanDaoConfig;

    /**
     * Each DAO is created once in the constructor and never replaced, so every getter call returns
     * the same instance.
     */
    private final ContactBeanDao contactBeanDao;
    private final LoginUserInfoDao loginUserInfoDao;
    private final MsgNoticeBeanDao msgNoticeBeanDao;
    private final SportMotionHeartDao sportMotionHeartDao;
    private final SportMotionRecordDao sportMotionRecordDao;
    private final SportMotionXDDao sportMotionXDDao;
    private final SystemNoticeBeanDao systemNoticeBeanDao;

    /**
     * The map must contain an entry for each of the seven DAO classes below. A missing key makes
     * get return null, and the clone call then throws NullPointerException, aborting construction.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope keeps the scope this session creates off the shared
        // config in the map, so two sessions built from the same map do not share cached entities.
        contactBeanDaoConfig = daoConfigMap.get(ContactBeanDao.class).clone();
        contactBeanDaoConfig.initIdentityScope(type);

        loginUserInfoDaoConfig = daoConfigMap.get(LoginUserInfoDao.class).clone();
        loginUserInfoDaoConfig.initIdentityScope(type);

        msgNoticeBeanDaoConfig = daoConfigMap.get(MsgNoticeBeanDao.class).clone();
        msgNoticeBeanDaoConfig.initIdentityScope(type);

        sportMotionHeartDaoConfig = daoConfigMap.get(SportMotionHeartDao.class).clone();
        sportMotionHeartDaoConfig.initIdentityScope(type);

        sportMotionRecordDaoConfig = daoConfigMap.get(SportMotionRecordDao.class).clone();
        sportMotionRecordDaoConfig.initIdentityScope(type);

        sportMotionXDDaoConfig = daoConfigMap.get(SportMotionXDDao.class).clone();
        sportMotionXDDaoConfig.initIdentityScope(type);

        systemNoticeBeanDaoConfig = daoConfigMap.get(SystemNoticeBeanDao.class).clone();
        systemNoticeBeanDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its scope set, so each DAO is created over a
        // config that already carries this session's identity scope.
        contactBeanDao = new ContactBeanDao(contactBeanDaoConfig, this);
        loginUserInfoDao = new LoginUserInfoDao(loginUserInfoDaoConfig, this);
        msgNoticeBeanDao = new MsgNoticeBeanDao(msgNoticeBeanDaoConfig, this);
        sportMotionHeartDao = new SportMotionHeartDao(sportMotionHeartDaoConfig, this);
        sportMotionRecordDao = new SportMotionRecordDao(sportMotionRecordDaoConfig, this);
        sportMotionXDDao = new SportMotionXDDao(sportMotionXDDaoConfig, this);
        systemNoticeBeanDao = new SystemNoticeBeanDao(systemNoticeBeanDaoConfig, this);

        // Registration maps each entity class to its DAO inside the base session. The base class's
        // entity-typed operations use this mapping to pick the DAO for an object passed to them.
        registerDao(ContactBean.class, contactBeanDao);
        registerDao(LoginUserInfo.class, loginUserInfoDao);
        registerDao(MsgNoticeBean.class, msgNoticeBeanDao);
        registerDao(SportMotionHeart.class, sportMotionHeartDao);
        registerDao(SportMotionRecord.class, sportMotionRecordDao);
        registerDao(SportMotionXD.class, sportMotionXDDao);
        registerDao(SystemNoticeBean.class, systemNoticeBeanDao);
    }
    
    /**
     * Empties the cached entity instances of all seven identity scopes, so later loads through
     * these DAOs build fresh objects from the database instead of returning cached ones. The DAOs
     * and configs themselves stay in place.
     */
    public void clear() {
        contactBeanDaoConfig.clearIdentityScope();
        loginUserInfoDaoConfig.clearIdentityScope();
        msgNoticeBeanDaoConfig.clearIdentityScope();
        sportMotionHeartDaoConfig.clearIdentityScope();
        sportMotionRecordDaoConfig.clearIdentityScope();
        sportMotionXDDaoConfig.clearIdentityScope();
        systemNoticeBeanDaoConfig.clearIdentityScope();
    }

    public ContactBeanDao getContactBeanDao() {
        return contactBeanDao;
    }

    public LoginUserInfoDao getLoginUserInfoDao() {
        return loginUserInfoDao;
    }

    public MsgNoticeBeanDao getMsgNoticeBeanDao() {
        return msgNoticeBeanDao;
    }

    public SportMotionHeartDao getSportMotionHeartDao() {
        return sportMotionHeartDao;
    }

    public SportMotionRecordDao getSportMotionRecordDao() {
        return sportMotionRecordDao;
    }

    public SportMotionXDDao getSportMotionXDDao() {
        return sportMotionXDDao;
    }

    public SystemNoticeBeanDao getSystemNoticeBeanDao() {
        return systemNoticeBeanDao;
    }

}
