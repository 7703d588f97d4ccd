/*
 * Opens a greenDAO session on a SQLite file in the Robolectric application, stores one instance of
 * each entity through its DAO, and checks selected fields of the row loaded back. roundTrip is the
 * shared step: insert, load by the returned key, and assert that the row exists. The contact is
 * also found by a two-column query, and the helper is closed at the end.
 */
package com.android.sqws.mvp.model.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.android.sqws.mvp.model.DataBase.ContactBean;
import com.android.sqws.mvp.model.DataBase.LoginUserInfo;
import com.android.sqws.mvp.model.DataBase.MsgNoticeBean;
import com.android.sqws.mvp.model.DataBase.SportMotionHeart;
import com.android.sqws.mvp.model.DataBase.SportMotionRecord;
import com.android.sqws.mvp.model.DataBase.SportMotionXD;
import com.android.sqws.mvp.model.DataBase.SystemNoticeBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Each entity is stored through its DAO in a real SQLite database and read back. The session has
 * no identity scope, so every load reads the row from the database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DaoTest {

    @Test
    public void storesAndLoadsEveryEntity() {
        // DevOpenHelper creates the schema on first open; the count of 1 below depends on the file
        // holding no earlier contact rows.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "dao-test.db");
        // Every DAO below comes from this one session over the writable database.
        DaoSession session = new DaoMaster(helper.getWritableDb()).newSession(IdentityScopeType.None);

        ContactBean contact = new ContactBean();
        contact.setUserId("13800000000");
        contact.setFaccount("13900000000");
        contact.setType_d("3");
        // Fields that were never set stay null and must still store and load.
        ContactBean contactLoaded = roundTrip(session.getContactBeanDao(), contact);
        assertEquals("13900000000", contactLoaded.getFaccount());
        assertEquals("3", contactLoaded.getType_d());
        // The two where conditions are combined with AND, so only a row matching both the user id
        // and the account counts.
        assertEquals(1, session.getContactBeanDao().queryBuilder()
                .where(ContactBeanDao.Properties.UserId.eq("13800000000"), ContactBeanDao.Properties.Faccount.eq("13900000000"))
                .count());

        LoginUserInfo login = new LoginUserInfo();
        login.setLoginId("HjkLoginId");
        // Storing true checks that the column restores the value set, not just a default.
        login.setIsLogin(true);
        login.setWatch_wxxlyj_xl_h(120);
        login.setHealthcard_card_no("C001");
        LoginUserInfo loginLoaded = roundTrip(session.getLoginUserInfoDao(), login);
        assertEquals(true, loginLoaded.getIsLogin());
        assertEquals(120, loginLoaded.getWatch_wxxlyj_xl_h());
        assertEquals("C001", loginLoaded.getHealthcard_card_no());

        MsgNoticeBean msg = new MsgNoticeBean();
        msg.setMsg_id("m1");
        // A value past the int range checks that the column keeps the full long.
        msg.setCreate_time(1600000000000L);
        assertEquals(1600000000000L, roundTrip(session.getMsgNoticeBeanDao(), msg).getCreate_time());

        SportMotionHeart heart = new SportMotionHeart();
        heart.setFvalue("88");
        assertEquals("88", roundTrip(session.getSportMotionHeartDao(), heart).getFvalue());

        SportMotionRecord record = new SportMotionRecord();
        record.setMaster("u1");
        assertEquals("u1", roundTrip(session.getSportMotionRecordDao(), record).getMaster());

        SportMotionXD xd = new SportMotionXD();
        xd.setFtime("2021-05-06 08:00:00");
        assertEquals("2021-05-06 08:00:00", roundTrip(session.getSportMotionXDDao(), xd).getFtime());

        SystemNoticeBean notice = new SystemNoticeBean();
        notice.setMsgId("msg01");
        notice.setUnreadCount(2);
        assertEquals(2, roundTrip(session.getSystemNoticeBeanDao(), notice).getUnreadCount());

        // Closing the helper releases the database file at the end of the test.
        helper.close();
    }

    /** Inserts the entity (its id is null, so the row gets a new key) and loads it by that key. */
    private static <T> T roundTrip(AbstractDao<T, Long> dao, T entity) {
        // insert returns the new row id, which load then takes as the key.
        long key = dao.insert(entity);
        T loaded = dao.load(key);
        // load returns null when no row has that key.
        assertNotNull(loaded);
        return loaded;
    }
}
