/*
 * Maps LoginUserInfo objects to rows of one 83-column SQLite table and back for greenDAO. The
 * static methods build and drop the table, and DaoMaster calls them for the whole schema. On
 * writes, greenDAO calls a bindValues overload to fill a prepared statement, then
 * updateKeyAfterInsert to copy the new rowid into the entity. On reads it calls readKey and one of
 * the readEntity methods with the cursor offset where this entity's columns begin. Each of these
 * methods depends on one fixed column order, the one given by the Properties ordinals.
 */
package com.android.sqws.mvp.model.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.android.sqws.mvp.model.DataBase.LoginUserInfo;

/** 
 * DAO for table "LOGIN_USER_INFO".
*/
public class LoginUserInfoDao extends AbstractDao<LoginUserInfo, Long> {

    /**
     * Must match the quoted name inside the CREATE and DROP statements below, which spell it out
     * literally instead of reading this constant; renaming the table means editing all three.
     */
    public static final String TABLENAME = "LOGIN_USER_INFO";

    /**
     * Properties of entity LoginUserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's ordinal. It is both the cursor position after the
         * offset and one less than the statement bind index, so Id (ordinal 0) is read from
         * offset+0 and bound at index 1. The true flag marks the primary key, which maps to the
         * _id column, and the Long type lets the key be null before the first insert. The Java
         * field name and the column name follow, for example id and _id here.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LoginId = new Property(1, String.class, "loginId", false, "LOGIN_ID");
        /**
         * Query builders use the column name given last, TOKEN here, so it must equal the name in
         * the CREATE statement exactly, quotes aside.
         */
        public final static Property Token = new Property(2, String.class, "token", false, "TOKEN");
        public final static Property FaccountId = new Property(3, String.class, "faccountId", false, "FACCOUNT_ID");
        public final static Property Faccount = new Property(4, String.class, "faccount", false, "FACCOUNT");
        public final static Property Fname = new Property(5, String.class, "fname", false, "FNAME");
        public final static Property Fsex = new Property(6, String.class, "fsex", false, "FSEX");
        public final static Property Fidcd = new Property(7, String.class, "fidcd", false, "FIDCD");
        public final static Property Fbdate = new Property(8, String.class, "fbdate", false, "FBDATE");
        /**
         * boolean.class is primitive, so this column is declared INTEGER NOT NULL, always bound as
         * 1 or 0, and read back with any non-zero short meaning true.
         */
        public final static Property IsLogin = new Property(9, boolean.class, "isLogin", false, "IS_LOGIN");
        public final static Property FbodyHeight = new Property(10, String.class, "fbodyHeight", false, "FBODY_HEIGHT");
        public final static Property FbodyWeight = new Property(11, String.class, "fbodyWeight", false, "FBODY_WEIGHT");
        public final static Property FbodyWaist = new Property(12, String.class, "fbodyWaist", false, "FBODY_WAIST");
        public final static Property FbodyStep = new Property(13, String.class, "fbodyStep", false, "FBODY_STEP");
        public final static Property UserAddress = new Property(14, String.class, "userAddress", false, "USER_ADDRESS");
        public final static Property ForgCode = new Property(15, String.class, "forgCode", false, "FORG_CODE");
        public final static Property Forg = new Property(16, String.class, "forg", false, "FORG");
        public final static Property Favatar = new Property(17, String.class, "favatar", false, "FAVATAR");
        /**
         * Underscored field names keep their underscores in the column name: ble_watch_mac maps to
         * BLE_WATCH_MAC, the field name upper-cased.
         */
        public final static Property Ble_watch_mac = new Property(18, String.class, "ble_watch_mac", false, "BLE_WATCH_MAC");
        public final static Property Ble_watch_mac_id = new Property(19, String.class, "ble_watch_mac_id", false, "BLE_WATCH_MAC_ID");
        /**
         * The nine int properties at ordinals 20 through 28 are primitives as well. They are NOT
         * NULL in the table, bound without a null check, and read with getInt without an isNull
         * test.
         */
        public final static Property Watch_jkjc = new Property(20, int.class, "watch_jkjc", false, "WATCH_JKJC");
        public final static Property Watch_twlp = new Property(21, int.class, "watch_twlp", false, "WATCH_TWLP");
        public final static Property Watch_txtz = new Property(22, int.class, "watch_txtz", false, "WATCH_TXTZ");
        public final static Property Watch_xyjz_ssy = new Property(23, int.class, "watch_xyjz_ssy", false, "WATCH_XYJZ_SSY");
        public final static Property Watch_xyjz_szy = new Property(24, int.class, "watch_xyjz_szy", false, "WATCH_XYJZ_SZY");
        public final static Property Watch_xysp = new Property(25, int.class, "watch_xysp", false, "WATCH_XYSP");
        public final static Property Watch_fs = new Property(26, int.class, "watch_fs", false, "WATCH_FS");
        public final static Property Watch_pdwz = new Property(27, int.class, "watch_pdwz", false, "WATCH_PDWZ");
        public final static Property Watch_pmld = new Property(28, int.class, "watch_pmld", false, "WATCH_PMLD");
        /**
         * Unlike the boolean switches at ordinals 42 and 44, this one is a nullable String stored
         * as TEXT, so it keeps whatever text the entity holds and may come back null.
         */
        public final static Property Watch_jztx_switch = new Property(29, String.class, "watch_jztx_switch", false, "WATCH_JZTX_SWITCH");
        public final static Property Watch_jztx_jg = new Property(30, String.class, "watch_jztx_jg", false, "WATCH_JZTX_JG");
        public final static Property Watch_jztx_day7 = new Property(31, String.class, "watch_jztx_day7", false, "WATCH_JZTX_DAY7");
        public final static Property Watch_jztx_day6 = new Property(32, String.class, "watch_jztx_day6", false, "WATCH_JZTX_DAY6");
        public final static Property Watch_jztx_day5 = new Property(33, String.class, "watch_jztx_day5", false, "WATCH_JZTX_DAY5");
        public final static Property Watch_jztx_day4 = new Property(34, String.class, "watch_jztx_day4", false, "WATCH_JZTX_DAY4");
        public final static Property Watch_jztx_day3 = new Property(35, String.class, "watch_jztx_day3", false, "WATCH_JZTX_DAY3");
        public final static Property Watch_jztx_day2 = new Property(36, String.class, "watch_jztx_day2", false, "WATCH_JZTX_DAY2");
        public final static Property Watch_jztx_day1 = new Property(37, String.class, "watch_jztx_day1", false, "WATCH_JZTX_DAY1");
        public final static Property Watch_jztx_stime1 = new Property(38, String.class, "watch_jztx_stime1", false, "WATCH_JZTX_STIME1");
        public final static Property Watch_jztx_etime1 = new Property(39, String.class, "watch_jztx_etime1", false, "WATCH_JZTX_ETIME1");
        public final static Property Watch_jztx_stime2 = new Property(40, String.class, "watch_jztx_stime2", false, "WATCH_JZTX_STIME2");
        public final static Property Watch_jztx_etime2 = new Property(41, String.class, "watch_jztx_etime2", false, "WATCH_JZTX_ETIME2");
        public final static Property Watch_wdyj_switch = new Property(42, boolean.class, "watch_wdyj_switch", false, "WATCH_WDYJ_SWITCH");
        public final static Property Watch_wdyj_temp = new Property(43, String.class, "watch_wdyj_temp", false, "WATCH_WDYJ_TEMP");
        public final static Property Watch_wxxlyj_switch = new Property(44, boolean.class, "watch_wxxlyj_switch", false, "WATCH_WXXLYJ_SWITCH");
        /**
         * Ordinals 45 and 46 are ints, so both columns are NOT NULL and both are bound as plain
         * longs, at indices 46 and 47.
         */
        public final static Property Watch_wxxlyj_xl_h = new Property(45, int.class, "watch_wxxlyj_xl_h", false, "WATCH_WXXLYJ_XL_H");
        public final static Property Watch_wxxlyj_xl_l = new Property(46, int.class, "watch_wxxlyj_xl_l", false, "WATCH_WXXLYJ_XL_L");
        public final static Property Ble_wrist_mac = new Property(47, String.class, "ble_wrist_mac", false, "BLE_WRIST_MAC");
        public final static Property Ble_wrist_mac_id = new Property(48, String.class, "ble_wrist_mac_id", false, "BLE_WRIST_MAC_ID");
        public final static Property Ble_reply_data = new Property(49, String.class, "ble_reply_data", false, "BLE_REPLY_DATA");
        public final static Property Ble_connect_request = new Property(50, String.class, "ble_connect_request", false, "BLE_CONNECT_REQUEST");
        public final static Property Ble_auto_connect = new Property(51, boolean.class, "ble_auto_connect", false, "BLE_AUTO_CONNECT");
        public final static Property Ble_auto_connect_watch = new Property(52, String.class, "ble_auto_connect_watch", false, "BLE_AUTO_CONNECT_WATCH");
        public final static Property Ble_update_file_name = new Property(53, String.class, "ble_update_file_name", false, "BLE_UPDATE_FILE_NAME");
        public final static Property Ble_update_flag = new Property(54, String.class, "ble_update_flag", false, "BLE_UPDATE_FLAG");
        /**
         * Ordinals 55 and 56 are the last primitive columns; every property after them, through
         * ordinal 82, is a nullable String.
         */
        public final static Property Ble_version_band = new Property(55, int.class, "ble_version_band", false, "BLE_VERSION_BAND");
        public final static Property Ble_version_packet = new Property(56, int.class, "ble_version_packet", false, "BLE_VERSION_PACKET");
        public final static Property Ble_update_packet_name = new Property(57, String.class, "ble_update_packet_name", false, "BLE_UPDATE_PACKET_NAME");
        public final static Property Ble_download_path = new Property(58, String.class, "ble_download_path", false, "BLE_DOWNLOAD_PATH");
        /**
         * Blewatch_update_file_name (ordinal 59) is a separate column from Ble_update_file_name
         * (ordinal 53); the two field names differ only by an underscore.
         */
        public final static Property Blewatch_update_file_name = new Property(59, String.class, "blewatch_update_file_name", false, "BLEWATCH_UPDATE_FILE_NAME");
        public final static Property Equ_xty = new Property(60, String.class, "equ_xty", false, "EQU_XTY");
        public final static Property Equ_xyj = new Property(61, String.class, "equ_xyj", false, "EQU_XYJ");
        public final static Property Equ_ytj = new Property(62, String.class, "equ_ytj", false, "EQU_YTJ");
        public final static Property Equ_dgnytj = new Property(63, String.class, "equ_dgnytj", false, "EQU_DGNYTJ");
        public final static Property Ble_equ_xtnsy_mac = new Property(64, String.class, "ble_equ_xtnsy_mac", false, "BLE_EQU_XTNSY_MAC");
        public final static Property Ble_equ_xlxd_mac = new Property(65, String.class, "ble_equ_xlxd_mac", false, "BLE_EQU_XLXD_MAC");
        public final static Property Nb_tzc = new Property(66, String.class, "nb_tzc", false, "NB_TZC");
        public final static Property Equ_xty_id = new Property(67, String.class, "equ_xty_id", false, "EQU_XTY_ID");
        public final static Property Equ_xyj_id = new Property(68, String.class, "equ_xyj_id", false, "EQU_XYJ_ID");
        public final static Property Equ_ytj_id = new Property(69, String.class, "equ_ytj_id", false, "EQU_YTJ_ID");
        public final static Property Equ_dgnytj_id = new Property(70, String.class, "equ_dgnytj_id", false, "EQU_DGNYTJ_ID");
        public final static Property Ble_equ_xtnsy_mac_id = new Property(71, String.class, "ble_equ_xtnsy_mac_id", false, "BLE_EQU_XTNSY_MAC_ID");
        public final static Property Ble_equ_xlxd_mac_id = new Property(72, String.class, "ble_equ_xlxd_mac_id", false, "BLE_EQU_XLXD_MAC_ID");
        public final static Property Ble_num_zszj_glu = new Property(73, String.class, "ble_num_zszj_glu", false, "BLE_NUM_ZSZJ_GLU");
        public final static Property Ble_num_zszj_bua = new Property(74, String.class, "ble_num_zszj_bua", false, "BLE_NUM_ZSZJ_BUA");
        public final static Property Ble_data_second_userid = new Property(75, String.class, "ble_data_second_userid", false, "BLE_DATA_SECOND_USERID");
        public final static Property Ble_data_second_xt = new Property(76, String.class, "ble_data_second_xt", false, "BLE_DATA_SECOND_XT");
        public final static Property Ble_data_second_xy = new Property(77, String.class, "ble_data_second_xy", false, "BLE_DATA_SECOND_XY");
        public final static Property Ble_data_second_ns = new Property(78, String.class, "ble_data_second_ns", false, "BLE_DATA_SECOND_NS");
        /**
         * Sport_motion_fid through Is_answer_wj are the last four text columns, ordinals 79 to 82.
         */
        public final static Property Sport_motion_fid = new Property(79, String.class, "sport_motion_fid", false, "SPORT_MOTION_FID");
        public final static Property Is_first_open = new Property(80, String.class, "is_first_open", false, "IS_FIRST_OPEN");
        public final static Property Healthcard_card_no = new Property(81, String.class, "healthcard_card_no", false, "HEALTHCARD_CARD_NO");
        /**
         * Ordinal 82 is the highest, giving 83 columns. The CREATE statement, both bindValues
         * overloads (last index 83) and both readEntity methods (last read at offset+82) must all
         * end here too. A new property needs the next ordinal, 83, and a matching entry in each of
         * those five places, in the same position.
         */
        public final static Property Is_answer_wj = new Property(82, String.class, "is_answer_wj", false, "IS_ANSWER_WJ");
    }


    /**
     * Used when the DAO runs with only its config and no owning session.
     */
    public LoginUserInfoDao(DaoConfig config) {
        super(config);
    }
    
    public LoginUserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Adds the IF NOT EXISTS clause with its trailing space, or no text at all, so the
        // statement reads either CREATE TABLE IF NOT EXISTS "LOGIN_USER_INFO" or CREATE TABLE
        // "LOGIN_USER_INFO".
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here is the order the Properties ordinals assume. _id is INTEGER
        // PRIMARY KEY AUTOINCREMENT, so it is the rowid itself, and inserting NULL there makes
        // SQLite assign a key larger than any already used in this table. Columns for primitive
        // properties carry NOT NULL, so an insert must always supply them, and bindValues does.
        // Every String column is nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"LOGIN_USER_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LOGIN_ID\" TEXT ," + // 1: loginId
                "\"TOKEN\" TEXT ," + // 2: token
                "\"FACCOUNT_ID\" TEXT ," + // 3: faccountId
                "\"FACCOUNT\" TEXT ," + // 4: faccount
                "\"FNAME\" TEXT ," + // 5: fname
                "\"FSEX\" TEXT ," + // 6: fsex
                "\"FIDCD\" TEXT ," + // 7: fidcd
                "\"FBDATE\" TEXT ," + // 8: fbdate
                "\"IS_LOGIN\" INTEGER NOT NULL ," + // 9: isLogin
                "\"FBODY_HEIGHT\" TEXT ," + // 10: fbodyHeight
                "\"FBODY_WEIGHT\" TEXT ," + // 11: fbodyWeight
                "\"FBODY_WAIST\" TEXT ," + // 12: fbodyWaist
                "\"FBODY_STEP\" TEXT ," + // 13: fbodyStep
                "\"USER_ADDRESS\" TEXT ," + // 14: userAddress
                "\"FORG_CODE\" TEXT ," + // 15: forgCode
                "\"FORG\" TEXT ," + // 16: forg
                "\"FAVATAR\" TEXT ," + // 17: favatar
                "\"BLE_WATCH_MAC\" TEXT ," + // 18: ble_watch_mac
                "\"BLE_WATCH_MAC_ID\" TEXT ," + // 19: ble_watch_mac_id
                "\"WATCH_JKJC\" INTEGER NOT NULL ," + // 20: watch_jkjc
                "\"WATCH_TWLP\" INTEGER NOT NULL ," + // 21: watch_twlp
                "\"WATCH_TXTZ\" INTEGER NOT NULL ," + // 22: watch_txtz
                "\"WATCH_XYJZ_SSY\" INTEGER NOT NULL ," + // 23: watch_xyjz_ssy
                "\"WATCH_XYJZ_SZY\" INTEGER NOT NULL ," + // 24: watch_xyjz_szy
                "\"WATCH_XYSP\" INTEGER NOT NULL ," + // 25: watch_xysp
                "\"WATCH_FS\" INTEGER NOT NULL ," + // 26: watch_fs
                "\"WATCH_PDWZ\" INTEGER NOT NULL ," + // 27: watch_pdwz
                "\"WATCH_PMLD\" INTEGER NOT NULL ," + // 28: watch_pmld
                "\"WATCH_JZTX_SWITCH\" TEXT ," + // 29: watch_jztx_switch
                "\"WATCH_JZTX_JG\" TEXT ," + // 30: watch_jztx_jg
                "\"WATCH_JZTX_DAY7\" TEXT ," + // 31: watch_jztx_day7
                "\"WATCH_JZTX_DAY6\" TEXT ," + // 32: watch_jztx_day6
                "\"WATCH_JZTX_DAY5\" TEXT ," + // 33: watch_jztx_day5
                "\"WATCH_JZTX_DAY4\" TEXT ," + // 34: watch_jztx_day4
                "\"WATCH_JZTX_DAY3\" TEXT ," + // 35: watch_jztx_day3
                "\"WATCH_JZTX_DAY2\" TEXT ," + // 36: watch_jztx_day2
                "\"WATCH_JZTX_DAY1\" TEXT ," + // 37: watch_jztx_day1
                "\"WATCH_JZTX_STIME1\" TEXT ," + // 38: watch_jztx_stime1
                "\"WATCH_JZTX_ETIME1\" TEXT ," + // 39: watch_jztx_etime1
                "\"WATCH_JZTX_STIME2\" TEXT ," + // 40: watch_jztx_stime2
                "\"WATCH_JZTX_ETIME2\" TEXT ," + // 41: watch_jztx_etime2
                "\"WATCH_WDYJ_SWITCH\" INTEGER NOT NULL ," + // 42: watch_wdyj_switch
                "\"WATCH_WDYJ_TEMP\" TEXT ," + // 43: watch_wdyj_temp
                "\"WATCH_WXXLYJ_SWITCH\" INTEGER NOT NULL ," + // 44: watch_wxxlyj_switch
                "\"WATCH_WXXLYJ_XL_H\" INTEGER NOT NULL ," + // 45: watch_wxxlyj_xl_h
                "\"WATCH_WXXLYJ_XL_L\" INTEGER NOT NULL ," + // 46: watch_wxxlyj_xl_l
                "\"BLE_WRIST_MAC\" TEXT ," + // 47: ble_wrist_mac
                "\"BLE_WRIST_MAC_ID\" TEXT ," + // 48: ble_wrist_mac_id
                "\"BLE_REPLY_DATA\" TEXT ," + // 49: ble_reply_data
                "\"BLE_CONNECT_REQUEST\" TEXT ," + // 50: ble_connect_request
                "\"BLE_AUTO_CONNECT\" INTEGER NOT NULL ," + // 51: ble_auto_connect
                "\"BLE_AUTO_CONNECT_WATCH\" TEXT ," + // 52: ble_auto_connect_watch
                "\"BLE_UPDATE_FILE_NAME\" TEXT ," + // 53: ble_update_file_name
                "\"BLE_UPDATE_FLAG\" TEXT ," + // 54: ble_update_flag
                "\"BLE_VERSION_BAND\" INTEGER NOT NULL ," + // 55: ble_version_band
                "\"BLE_VERSION_PACKET\" INTEGER NOT NULL ," + // 56: ble_version_packet
                "\"BLE_UPDATE_PACKET_NAME\" TEXT ," + // 57: ble_update_packet_name
                "\"BLE_DOWNLOAD_PATH\" TEXT ," + // 58: ble_download_path
                "\"BLEWATCH_UPDATE_FILE_NAME\" TEXT ," + // 59: blewatch_update_file_name
                "\"EQU_XTY\" TEXT ," + // 60: equ_xty
                "\"EQU_XYJ\" TEXT ," + // 61: equ_xyj
                "\"EQU_YTJ\" TEXT ," + // 62: equ_ytj
                "\"EQU_DGNYTJ\" TEXT ," + // 63: equ_dgnytj
                "\"BLE_EQU_XTNSY_MAC\" TEXT ," + // 64: ble_equ_xtnsy_mac
                "\"BLE_EQU_XLXD_MAC\" TEXT ," + // 65: ble_equ_xlxd_mac
                "\"NB_TZC\" TEXT ," + // 66: nb_tzc
                "\"EQU_XTY_ID\" TEXT ," + // 67: equ_xty_id
                "\"EQU_XYJ_ID\" TEXT ," + // 68: equ_xyj_id
                "\"EQU_YTJ_ID\" TEXT ," + // 69: equ_ytj_id
                "\"EQU_DGNYTJ_ID\" TEXT ," + // 70: equ_dgnytj_id
                "\"BLE_EQU_XTNSY_MAC_ID\" TEXT ," + // 71: ble_equ_xtnsy_mac_id
                "\"BLE_EQU_XLXD_MAC_ID\" TEXT ," + // 72: ble_equ_xlxd_mac_id
                "\"BLE_NUM_ZSZJ_GLU\" TEXT ," + // 73: ble_num_zszj_glu
                "\"BLE_NUM_ZSZJ_BUA\" TEXT ," + // 74: ble_num_zszj_bua
                "\"BLE_DATA_SECOND_USERID\" TEXT ," + // 75: ble_data_second_userid
                "\"BLE_DATA_SECOND_XT\" TEXT ," + // 76: ble_data_second_xt
                "\"BLE_DATA_SECOND_XY\" TEXT ," + // 77: ble_data_second_xy
                "\"BLE_DATA_SECOND_NS\" TEXT ," + // 78: ble_data_second_ns
                "\"SPORT_MOTION_FID\" TEXT ," + // 79: sport_motion_fid
                "\"IS_FIRST_OPEN\" TEXT ," + // 80: is_first_open
                "\"HEALTHCARD_CARD_NO\" TEXT ," + // 81: healthcard_card_no
                "\"IS_ANSWER_WJ\" TEXT);"); // 82: is_answer_wj
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The name is quoted, as in createTable, so it must match exactly. IF EXISTS is added only
        // when asked for; without it, a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOGIN_USER_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Fills a statement whose first 83 placeholders are the table's columns in ordinal order. Each
     * value goes to index ordinal+1, because statement parameters are numbered from 1 while
     * ordinals start at 0. Nullable fields are bound only when non-null, and primitive fields are
     * always bound. The SQLiteStatement overload further down does the same job for Android's own
     * statement type and must bind the same values at the same indices.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, LoginUserInfo entity) {
        // Compiled statements are reused, so this resets every parameter left over from the
        // previous entity to NULL. Without it, a null field skipped below would keep the last
        // row's value instead of writing NULL.
        stmt.clearBindings();

        // A null id is left unbound, so _id receives NULL and SQLite picks the key on insert.
        // updateKeyAfterInsert then copies that rowid back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // loginId has ordinal 1, so it binds at index 2. Every String field below follows this
        // pattern and skips the bind when null, so the column stays NULL from clearBindings.
        String loginId = entity.getLoginId();
        if (loginId != null) {
            stmt.bindString(2, loginId);
        }

        // token is ordinal 2, bound at 3, and read back in readEntity from offset+2.
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(3, token);
        }

        String faccountId = entity.getFaccountId();
        if (faccountId != null) {
            stmt.bindString(4, faccountId);
        }

        String faccount = entity.getFaccount();
        if (faccount != null) {
            stmt.bindString(5, faccount);
        }

        String fname = entity.getFname();
        if (fname != null) {
            stmt.bindString(6, fname);
        }

        String fsex = entity.getFsex();
        if (fsex != null) {
            stmt.bindString(7, fsex);
        }

        String fidcd = entity.getFidcd();
        if (fidcd != null) {
            stmt.bindString(8, fidcd);
        }

        String fbdate = entity.getFbdate();
        if (fbdate != null) {
            stmt.bindString(9, fbdate);
        }

        // isLogin (ordinal 9) always binds at index 10: true becomes 1L and false becomes 0L,
        // matching the INTEGER NOT NULL column, so this slot is never NULL.
        stmt.bindLong(10, entity.getIsLogin() ? 1L: 0L);

        String fbodyHeight = entity.getFbodyHeight();
        if (fbodyHeight != null) {
            stmt.bindString(11, fbodyHeight);
        }

        String fbodyWeight = entity.getFbodyWeight();
        if (fbodyWeight != null) {
            stmt.bindString(12, fbodyWeight);
        }

        String fbodyWaist = entity.getFbodyWaist();
        if (fbodyWaist != null) {
            stmt.bindString(13, fbodyWaist);
        }

        String fbodyStep = entity.getFbodyStep();
        if (fbodyStep != null) {
            stmt.bindString(14, fbodyStep);
        }

        String userAddress = entity.getUserAddress();
        if (userAddress != null) {
            stmt.bindString(15, userAddress);
        }

        String forgCode = entity.getForgCode();
        if (forgCode != null) {
            stmt.bindString(16, forgCode);
        }

        String forg = entity.getForg();
        if (forg != null) {
            stmt.bindString(17, forg);
        }

        String favatar = entity.getFavatar();
        if (favatar != null) {
            stmt.bindString(18, favatar);
        }

        // ble_watch_mac and its _id companion bind at 19 and 20, just before the first int column
        // at 21.
        String ble_watch_mac = entity.getBle_watch_mac();
        if (ble_watch_mac != null) {
            stmt.bindString(19, ble_watch_mac);
        }

        String ble_watch_mac_id = entity.getBle_watch_mac_id();
        if (ble_watch_mac_id != null) {
            stmt.bindString(20, ble_watch_mac_id);
        }

        // The int getters are widened to long for bindLong. watch_jkjc at ordinal 20 binds at 21,
        // and so on through watch_pmld at ordinal 28, which binds at 29, with no null checks.
        stmt.bindLong(21, entity.getWatch_jkjc());

        stmt.bindLong(22, entity.getWatch_twlp());

        stmt.bindLong(23, entity.getWatch_txtz());

        stmt.bindLong(24, entity.getWatch_xyjz_ssy());

        stmt.bindLong(25, entity.getWatch_xyjz_szy());

        stmt.bindLong(26, entity.getWatch_xysp());

        stmt.bindLong(27, entity.getWatch_fs());

        stmt.bindLong(28, entity.getWatch_pdwz());

        stmt.bindLong(29, entity.getWatch_pmld());

        // Strings resume here: watch_jztx_switch at ordinal 29 takes index 30. The seven day
        // fields follow in the order day7 down to day1 at indices 32 to 38, which is the CREATE
        // statement's order, not numeric order.
        String watch_jztx_switch = entity.getWatch_jztx_switch();
        if (watch_jztx_switch != null) {
            stmt.bindString(30, watch_jztx_switch);
        }

        // watch_jztx_jg (ordinal 30) fills index 31, between the switch text and the seven day
        // fields.
        String watch_jztx_jg = entity.getWatch_jztx_jg();
        if (watch_jztx_jg != null) {
            stmt.bindString(31, watch_jztx_jg);
        }

        String watch_jztx_day7 = entity.getWatch_jztx_day7();
        if (watch_jztx_day7 != null) {
            stmt.bindString(32, watch_jztx_day7);
        }

        String watch_jztx_day6 = entity.getWatch_jztx_day6();
        if (watch_jztx_day6 != null) {
            stmt.bindString(33, watch_jztx_day6);
        }

        String watch_jztx_day5 = entity.getWatch_jztx_day5();
        if (watch_jztx_day5 != null) {
            stmt.bindString(34, watch_jztx_day5);
        }

        String watch_jztx_day4 = entity.getWatch_jztx_day4();
        if (watch_jztx_day4 != null) {
            stmt.bindString(35, watch_jztx_day4);
        }

        String watch_jztx_day3 = entity.getWatch_jztx_day3();
        if (watch_jztx_day3 != null) {
            stmt.bindString(36, watch_jztx_day3);
        }

        String watch_jztx_day2 = entity.getWatch_jztx_day2();
        if (watch_jztx_day2 != null) {
            stmt.bindString(37, watch_jztx_day2);
        }

        String watch_jztx_day1 = entity.getWatch_jztx_day1();
        if (watch_jztx_day1 != null) {
            stmt.bindString(38, watch_jztx_day1);
        }

        // The two start/end time pairs follow the days: stime1 and etime1 at 39 and 40, then
        // stime2 and etime2 at 41 and 42, just before the boolean at 43.
        String watch_jztx_stime1 = entity.getWatch_jztx_stime1();
        if (watch_jztx_stime1 != null) {
            stmt.bindString(39, watch_jztx_stime1);
        }

        String watch_jztx_etime1 = entity.getWatch_jztx_etime1();
        if (watch_jztx_etime1 != null) {
            stmt.bindString(40, watch_jztx_etime1);
        }

        String watch_jztx_stime2 = entity.getWatch_jztx_stime2();
        if (watch_jztx_stime2 != null) {
            stmt.bindString(41, watch_jztx_stime2);
        }

        String watch_jztx_etime2 = entity.getWatch_jztx_etime2();
        if (watch_jztx_etime2 != null) {
            stmt.bindString(42, watch_jztx_etime2);
        }

        // watch_wdyj_switch has ordinal 42, so it goes to index 43 as 1 or 0, while the nullable
        // watch_wdyj_temp text beside it (ordinal 43) goes to 44.
        stmt.bindLong(43, entity.getWatch_wdyj_switch() ? 1L: 0L);

        String watch_wdyj_temp = entity.getWatch_wdyj_temp();
        if (watch_wdyj_temp != null) {
            stmt.bindString(44, watch_wdyj_temp);
        }

        // The second boolean switch at index 45 and the two ints at 46 and 47 are written without
        // a null check, so these three columns are never NULL after this method.
        stmt.bindLong(45, entity.getWatch_wxxlyj_switch() ? 1L: 0L);

        stmt.bindLong(46, entity.getWatch_wxxlyj_xl_h());

        stmt.bindLong(47, entity.getWatch_wxxlyj_xl_l());

        // After the last int at 47, String binds resume at 48 with ble_wrist_mac, and its _id
        // follows at 49.
        String ble_wrist_mac = entity.getBle_wrist_mac();
        if (ble_wrist_mac != null) {
            stmt.bindString(48, ble_wrist_mac);
        }

        String ble_wrist_mac_id = entity.getBle_wrist_mac_id();
        if (ble_wrist_mac_id != null) {
            stmt.bindString(49, ble_wrist_mac_id);
        }

        String ble_reply_data = entity.getBle_reply_data();
        if (ble_reply_data != null) {
            stmt.bindString(50, ble_reply_data);
        }

        String ble_connect_request = entity.getBle_connect_request();
        if (ble_connect_request != null) {
            stmt.bindString(51, ble_connect_request);
        }

        // ble_auto_connect (ordinal 51) binds at 52 as 1 or 0, between two nullable String
        // neighbours at 51 and 53.
        stmt.bindLong(52, entity.getBle_auto_connect() ? 1L: 0L);

        String ble_auto_connect_watch = entity.getBle_auto_connect_watch();
        if (ble_auto_connect_watch != null) {
            stmt.bindString(53, ble_auto_connect_watch);
        }

        // The two update-related strings take 54 and 55, before the version ints at 56 and 57.
        String ble_update_file_name = entity.getBle_update_file_name();
        if (ble_update_file_name != null) {
            stmt.bindString(54, ble_update_file_name);
        }

        String ble_update_flag = entity.getBle_update_flag();
        if (ble_update_flag != null) {
            stmt.bindString(55, ble_update_flag);
        }

        // The two version ints are bound as longs at 56 and 57; any int fits in SQLite's 64-bit
        // INTEGER, so no range check is needed.
        stmt.bindLong(56, entity.getBle_version_band());

        stmt.bindLong(57, entity.getBle_version_packet());

        // ble_update_packet_name (ordinal 57) and ble_download_path (58) bind at 58 and 59,
        // keeping the one-step gap between ordinal and index.
        String ble_update_packet_name = entity.getBle_update_packet_name();
        if (ble_update_packet_name != null) {
            stmt.bindString(58, ble_update_packet_name);
        }

        String ble_download_path = entity.getBle_download_path();
        if (ble_download_path != null) {
            stmt.bindString(59, ble_download_path);
        }

        String blewatch_update_file_name = entity.getBlewatch_update_file_name();
        if (blewatch_update_file_name != null) {
            stmt.bindString(60, blewatch_update_file_name);
        }

        // Indices 61 to 83 from here on are all optional text: a null field leaves its column
        // NULL, and any other string is stored as given.
        String equ_xty = entity.getEqu_xty();
        if (equ_xty != null) {
            stmt.bindString(61, equ_xty);
        }

        String equ_xyj = entity.getEqu_xyj();
        if (equ_xyj != null) {
            stmt.bindString(62, equ_xyj);
        }

        String equ_ytj = entity.getEqu_ytj();
        if (equ_ytj != null) {
            stmt.bindString(63, equ_ytj);
        }

        String equ_dgnytj = entity.getEqu_dgnytj();
        if (equ_dgnytj != null) {
            stmt.bindString(64, equ_dgnytj);
        }

        // The two ble_equ MAC strings bind at 65 and 66; their _id counterparts come later, at 72
        // and 73.
        String ble_equ_xtnsy_mac = entity.getBle_equ_xtnsy_mac();
        if (ble_equ_xtnsy_mac != null) {
            stmt.bindString(65, ble_equ_xtnsy_mac);
        }

        String ble_equ_xlxd_mac = entity.getBle_equ_xlxd_mac();
        if (ble_equ_xlxd_mac != null) {
            stmt.bindString(66, ble_equ_xlxd_mac);
        }

        String nb_tzc = entity.getNb_tzc();
        if (nb_tzc != null) {
            stmt.bindString(67, nb_tzc);
        }

        // The equ_*_id strings at 68 to 71 come after nb_tzc at 67, not beside the values they
        // share a prefix with, because bind indices follow ordinals, not names.
        String equ_xty_id = entity.getEqu_xty_id();
        if (equ_xty_id != null) {
            stmt.bindString(68, equ_xty_id);
        }

        String equ_xyj_id = entity.getEqu_xyj_id();
        if (equ_xyj_id != null) {
            stmt.bindString(69, equ_xyj_id);
        }

        String equ_ytj_id = entity.getEqu_ytj_id();
        if (equ_ytj_id != null) {
            stmt.bindString(70, equ_ytj_id);
        }

        String equ_dgnytj_id = entity.getEqu_dgnytj_id();
        if (equ_dgnytj_id != null) {
            stmt.bindString(71, equ_dgnytj_id);
        }

        String ble_equ_xtnsy_mac_id = entity.getBle_equ_xtnsy_mac_id();
        if (ble_equ_xtnsy_mac_id != null) {
            stmt.bindString(72, ble_equ_xtnsy_mac_id);
        }

        String ble_equ_xlxd_mac_id = entity.getBle_equ_xlxd_mac_id();
        if (ble_equ_xlxd_mac_id != null) {
            stmt.bindString(73, ble_equ_xlxd_mac_id);
        }

        // ble_num_zszj_glu and ble_num_zszj_bua bind at 74 and 75 as TEXT, so no numeric
        // conversion happens on the way in.
        String ble_num_zszj_glu = entity.getBle_num_zszj_glu();
        if (ble_num_zszj_glu != null) {
            stmt.bindString(74, ble_num_zszj_glu);
        }

        String ble_num_zszj_bua = entity.getBle_num_zszj_bua();
        if (ble_num_zszj_bua != null) {
            stmt.bindString(75, ble_num_zszj_bua);
        }

        // The four ble_data_second strings occupy 76 to 79, in the order userid, xt, xy, ns.
        String ble_data_second_userid = entity.getBle_data_second_userid();
        if (ble_data_second_userid != null) {
            stmt.bindString(76, ble_data_second_userid);
        }

        String ble_data_second_xt = entity.getBle_data_second_xt();
        if (ble_data_second_xt != null) {
            stmt.bindString(77, ble_data_second_xt);
        }

        String ble_data_second_xy = entity.getBle_data_second_xy();
        if (ble_data_second_xy != null) {
            stmt.bindString(78, ble_data_second_xy);
        }

        String ble_data_second_ns = entity.getBle_data_second_ns();
        if (ble_data_second_ns != null) {
            stmt.bindString(79, ble_data_second_ns);
        }

        // sport_motion_fid binds at 80, and the last three strings fill 81 to 83.
        String sport_motion_fid = entity.getSport_motion_fid();
        if (sport_motion_fid != null) {
            stmt.bindString(80, sport_motion_fid);
        }

        String is_first_open = entity.getIs_first_open();
        if (is_first_open != null) {
            stmt.bindString(81, is_first_open);
        }

        String healthcard_card_no = entity.getHealthcard_card_no();
        if (healthcard_card_no != null) {
            stmt.bindString(82, healthcard_card_no);
        }

        // is_answer_wj has the highest ordinal, 82, so it binds at 83, the last column
        // placeholder; a new column would need index 84 here and in the other overload.
        String is_answer_wj = entity.getIs_answer_wj();
        if (is_answer_wj != null) {
            stmt.bindString(83, is_answer_wj);
        }
    }

    /**
     * Uses the same mapping as the DatabaseStatement overload above, written against Android's
     * SQLiteStatement. The two bodies must stay identical in indices and null handling; otherwise
     * a stored row would depend on which statement type greenDAO binds through. Any column added
     * or reordered must be changed in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LoginUserInfo entity) {
        // Required first here too: after clearing, every parameter is NULL, which is exactly the
        // value each skipped null field should produce.
        stmt.clearBindings();

        // An id that is already set binds at 1, so an insert uses that exact key, and inserting an
        // id already present in the table hits the primary key constraint.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // loginId takes index 2 in this overload as well. The index never shifts when earlier
        // fields are null, because a skipped bind leaves that slot NULL rather than closing the
        // gap.
        String loginId = entity.getLoginId();
        if (loginId != null) {
            stmt.bindString(2, loginId);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(3, token);
        }

        String faccountId = entity.getFaccountId();
        if (faccountId != null) {
            stmt.bindString(4, faccountId);
        }

        String faccount = entity.getFaccount();
        if (faccount != null) {
            stmt.bindString(5, faccount);
        }

        String fname = entity.getFname();
        if (fname != null) {
            stmt.bindString(6, fname);
        }

        String fsex = entity.getFsex();
        if (fsex != null) {
            stmt.bindString(7, fsex);
        }

        String fidcd = entity.getFidcd();
        if (fidcd != null) {
            stmt.bindString(8, fidcd);
        }

        String fbdate = entity.getFbdate();
        if (fbdate != null) {
            stmt.bindString(9, fbdate);
        }

        // Primitive fields such as this one appear in both overloads without an if, which is why
        // their columns can be declared NOT NULL.
        stmt.bindLong(10, entity.getIsLogin() ? 1L: 0L);

        String fbodyHeight = entity.getFbodyHeight();
        if (fbodyHeight != null) {
            stmt.bindString(11, fbodyHeight);
        }

        String fbodyWeight = entity.getFbodyWeight();
        if (fbodyWeight != null) {
            stmt.bindString(12, fbodyWeight);
        }

        String fbodyWaist = entity.getFbodyWaist();
        if (fbodyWaist != null) {
            stmt.bindString(13, fbodyWaist);
        }

        String fbodyStep = entity.getFbodyStep();
        if (fbodyStep != null) {
            stmt.bindString(14, fbodyStep);
        }

        String userAddress = entity.getUserAddress();
        if (userAddress != null) {
            stmt.bindString(15, userAddress);
        }

        String forgCode = entity.getForgCode();
        if (forgCode != null) {
            stmt.bindString(16, forgCode);
        }

        String forg = entity.getForg();
        if (forg != null) {
            stmt.bindString(17, forg);
        }

        String favatar = entity.getFavatar();
        if (favatar != null) {
            stmt.bindString(18, favatar);
        }

        String ble_watch_mac = entity.getBle_watch_mac();
        if (ble_watch_mac != null) {
            stmt.bindString(19, ble_watch_mac);
        }

        String ble_watch_mac_id = entity.getBle_watch_mac_id();
        if (ble_watch_mac_id != null) {
            stmt.bindString(20, ble_watch_mac_id);
        }

        // Ints bind at 21 to 29 here as in the other overload; a Java int is sign-extended into
        // the long, so a negative value is stored as the same negative number.
        stmt.bindLong(21, entity.getWatch_jkjc());

        stmt.bindLong(22, entity.getWatch_twlp());

        stmt.bindLong(23, entity.getWatch_txtz());

        stmt.bindLong(24, entity.getWatch_xyjz_ssy());

        stmt.bindLong(25, entity.getWatch_xyjz_szy());

        stmt.bindLong(26, entity.getWatch_xysp());

        stmt.bindLong(27, entity.getWatch_fs());

        stmt.bindLong(28, entity.getWatch_pdwz());

        stmt.bindLong(29, entity.getWatch_pmld());

        // Index 30 takes watch_jztx_switch as text, not as 1 or 0, because its property is a
        // String.
        String watch_jztx_switch = entity.getWatch_jztx_switch();
        if (watch_jztx_switch != null) {
            stmt.bindString(30, watch_jztx_switch);
        }

        String watch_jztx_jg = entity.getWatch_jztx_jg();
        if (watch_jztx_jg != null) {
            stmt.bindString(31, watch_jztx_jg);
        }

        String watch_jztx_day7 = entity.getWatch_jztx_day7();
        if (watch_jztx_day7 != null) {
            stmt.bindString(32, watch_jztx_day7);
        }

        String watch_jztx_day6 = entity.getWatch_jztx_day6();
        if (watch_jztx_day6 != null) {
            stmt.bindString(33, watch_jztx_day6);
        }

        String watch_jztx_day5 = entity.getWatch_jztx_day5();
        if (watch_jztx_day5 != null) {
            stmt.bindString(34, watch_jztx_day5);
        }

        String watch_jztx_day4 = entity.getWatch_jztx_day4();
        if (watch_jztx_day4 != null) {
            stmt.bindString(35, watch_jztx_day4);
        }

        String watch_jztx_day3 = entity.getWatch_jztx_day3();
        if (watch_jztx_day3 != null) {
            stmt.bindString(36, watch_jztx_day3);
        }

        String watch_jztx_day2 = entity.getWatch_jztx_day2();
        if (watch_jztx_day2 != null) {
            stmt.bindString(37, watch_jztx_day2);
        }

        String watch_jztx_day1 = entity.getWatch_jztx_day1();
        if (watch_jztx_day1 != null) {
            stmt.bindString(38, watch_jztx_day1);
        }

        String watch_jztx_stime1 = entity.getWatch_jztx_stime1();
        if (watch_jztx_stime1 != null) {
            stmt.bindString(39, watch_jztx_stime1);
        }

        String watch_jztx_etime1 = entity.getWatch_jztx_etime1();
        if (watch_jztx_etime1 != null) {
            stmt.bindString(40, watch_jztx_etime1);
        }

        String watch_jztx_stime2 = entity.getWatch_jztx_stime2();
        if (watch_jztx_stime2 != null) {
            stmt.bindString(41, watch_jztx_stime2);
        }

        String watch_jztx_etime2 = entity.getWatch_jztx_etime2();
        if (watch_jztx_etime2 != null) {
            stmt.bindString(42, watch_jztx_etime2);
        }

        // Index 43 holds the first boolean switch; readEntity reads it back at offset+42.
        stmt.bindLong(43, entity.getWatch_wdyj_switch() ? 1L: 0L);

        String watch_wdyj_temp = entity.getWatch_wdyj_temp();
        if (watch_wdyj_temp != null) {
            stmt.bindString(44, watch_wdyj_temp);
        }

        stmt.bindLong(45, entity.getWatch_wxxlyj_switch() ? 1L: 0L);

        stmt.bindLong(46, entity.getWatch_wxxlyj_xl_h());

        stmt.bindLong(47, entity.getWatch_wxxlyj_xl_l());

        String ble_wrist_mac = entity.getBle_wrist_mac();
        if (ble_wrist_mac != null) {
            stmt.bindString(48, ble_wrist_mac);
        }

        String ble_wrist_mac_id = entity.getBle_wrist_mac_id();
        if (ble_wrist_mac_id != null) {
            stmt.bindString(49, ble_wrist_mac_id);
        }

        String ble_reply_data = entity.getBle_reply_data();
        if (ble_reply_data != null) {
            stmt.bindString(50, ble_reply_data);
        }

        String ble_connect_request = entity.getBle_connect_request();
        if (ble_connect_request != null) {
            stmt.bindString(51, ble_connect_request);
        }

        // Index 52 here and offset+51 in both readEntity methods refer to the same
        // ble_auto_connect column.
        stmt.bindLong(52, entity.getBle_auto_connect() ? 1L: 0L);

        String ble_auto_connect_watch = entity.getBle_auto_connect_watch();
        if (ble_auto_connect_watch != null) {
            stmt.bindString(53, ble_auto_connect_watch);
        }

        String ble_update_file_name = entity.getBle_update_file_name();
        if (ble_update_file_name != null) {
            stmt.bindString(54, ble_update_file_name);
        }

        String ble_update_flag = entity.getBle_update_flag();
        if (ble_update_flag != null) {
            stmt.bindString(55, ble_update_flag);
        }

        // Indices 56 and 57 hold ble_version_band and ble_version_packet, read back with getInt at
        // offset+55 and offset+56.
        stmt.bindLong(56, entity.getBle_version_band());

        stmt.bindLong(57, entity.getBle_version_packet());

        String ble_update_packet_name = entity.getBle_update_packet_name();
        if (ble_update_packet_name != null) {
            stmt.bindString(58, ble_update_packet_name);
        }

        String ble_download_path = entity.getBle_download_path();
        if (ble_download_path != null) {
            stmt.bindString(59, ble_download_path);
        }

        String blewatch_update_file_name = entity.getBlewatch_update_file_name();
        if (blewatch_update_file_name != null) {
            stmt.bindString(60, blewatch_update_file_name);
        }

        // equ_xty through equ_dgnytj bind at 61 to 64; their _id strings bind later, at 68 to 71.
        String equ_xty = entity.getEqu_xty();
        if (equ_xty != null) {
            stmt.bindString(61, equ_xty);
        }

        String equ_xyj = entity.getEqu_xyj();
        if (equ_xyj != null) {
            stmt.bindString(62, equ_xyj);
        }

        String equ_ytj = entity.getEqu_ytj();
        if (equ_ytj != null) {
            stmt.bindString(63, equ_ytj);
        }

        String equ_dgnytj = entity.getEqu_dgnytj();
        if (equ_dgnytj != null) {
            stmt.bindString(64, equ_dgnytj);
        }

        String ble_equ_xtnsy_mac = entity.getBle_equ_xtnsy_mac();
        if (ble_equ_xtnsy_mac != null) {
            stmt.bindString(65, ble_equ_xtnsy_mac);
        }

        String ble_equ_xlxd_mac = entity.getBle_equ_xlxd_mac();
        if (ble_equ_xlxd_mac != null) {
            stmt.bindString(66, ble_equ_xlxd_mac);
        }

        String nb_tzc = entity.getNb_tzc();
        if (nb_tzc != null) {
            stmt.bindString(67, nb_tzc);
        }

        String equ_xty_id = entity.getEqu_xty_id();
        if (equ_xty_id != null) {
            stmt.bindString(68, equ_xty_id);
        }

        String equ_xyj_id = entity.getEqu_xyj_id();
        if (equ_xyj_id != null) {
            stmt.bindString(69, equ_xyj_id);
        }

        String equ_ytj_id = entity.getEqu_ytj_id();
        if (equ_ytj_id != null) {
            stmt.bindString(70, equ_ytj_id);
        }

        String equ_dgnytj_id = entity.getEqu_dgnytj_id();
        if (equ_dgnytj_id != null) {
            stmt.bindString(71, equ_dgnytj_id);
        }

        String ble_equ_xtnsy_mac_id = entity.getBle_equ_xtnsy_mac_id();
        if (ble_equ_xtnsy_mac_id != null) {
            stmt.bindString(72, ble_equ_xtnsy_mac_id);
        }

        String ble_equ_xlxd_mac_id = entity.getBle_equ_xlxd_mac_id();
        if (ble_equ_xlxd_mac_id != null) {
            stmt.bindString(73, ble_equ_xlxd_mac_id);
        }

        String ble_num_zszj_glu = entity.getBle_num_zszj_glu();
        if (ble_num_zszj_glu != null) {
            stmt.bindString(74, ble_num_zszj_glu);
        }

        String ble_num_zszj_bua = entity.getBle_num_zszj_bua();
        if (ble_num_zszj_bua != null) {
            stmt.bindString(75, ble_num_zszj_bua);
        }

        String ble_data_second_userid = entity.getBle_data_second_userid();
        if (ble_data_second_userid != null) {
            stmt.bindString(76, ble_data_second_userid);
        }

        String ble_data_second_xt = entity.getBle_data_second_xt();
        if (ble_data_second_xt != null) {
            stmt.bindString(77, ble_data_second_xt);
        }

        String ble_data_second_xy = entity.getBle_data_second_xy();
        if (ble_data_second_xy != null) {
            stmt.bindString(78, ble_data_second_xy);
        }

        String ble_data_second_ns = entity.getBle_data_second_ns();
        if (ble_data_second_ns != null) {
            stmt.bindString(79, ble_data_second_ns);
        }

        // Indices 80 to 83 close the statement: sport_motion_fid, is_first_open,
        // healthcard_card_no and is_answer_wj.
        String sport_motion_fid = entity.getSport_motion_fid();
        if (sport_motion_fid != null) {
            stmt.bindString(80, sport_motion_fid);
        }

        String is_first_open = entity.getIs_first_open();
        if (is_first_open != null) {
            stmt.bindString(81, is_first_open);
        }

        String healthcard_card_no = entity.getHealthcard_card_no();
        if (healthcard_card_no != null) {
            stmt.bindString(82, healthcard_card_no);
        }

        // The final bind at index 83 is the same last placeholder as in the DatabaseStatement
        // overload.
        String is_answer_wj = entity.getIs_answer_wj();
        if (is_answer_wj != null) {
            stmt.bindString(83, is_answer_wj);
        }
    }

    /**
     * Returns the primary key of the row at the cursor's current position without building an
     * entity. The id sits at offset+0, and a NULL there comes back as null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Checking isNull first maps SQL NULL to Java null instead of relying on what getLong
        // returns for a NULL column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new LoginUserInfo from 83 consecutive cursor columns starting at offset. offset is
     * zero for a plain query over this table and larger when these columns follow others in the
     * row, so every read is offset plus ordinal. Example: with offset 5, is_answer_wj is read from
     * column 87.
     */
    @Override
    public LoginUserInfo readEntity(Cursor cursor, int offset) {
        // Arguments go to the constructor by position, so their order must match the parameter
        // order of LoginUserInfo's constructor exactly. Nullable fields use isNull, then getString
        // or getLong; int fields use getInt directly; booleans use getShort(...) != 0, so a stored
        // 1 gives true and 0 gives false. A column read in the wrong slot would silently land in
        // the wrong field whenever both have the same Java type.
        LoginUserInfo entity = new LoginUserInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // loginId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // token
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // faccountId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // faccount
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fname
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // fsex
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // fidcd
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // fbdate
            cursor.getShort(offset + 9) != 0, // isLogin
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // fbodyHeight
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // fbodyWeight
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // fbodyWaist
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // fbodyStep
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // userAddress
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // forgCode
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // forg
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // favatar
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // ble_watch_mac
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // ble_watch_mac_id
            cursor.getInt(offset + 20), // watch_jkjc
            cursor.getInt(offset + 21), // watch_twlp
            cursor.getInt(offset + 22), // watch_txtz
            cursor.getInt(offset + 23), // watch_xyjz_ssy
            cursor.getInt(offset + 24), // watch_xyjz_szy
            cursor.getInt(offset + 25), // watch_xysp
            cursor.getInt(offset + 26), // watch_fs
            cursor.getInt(offset + 27), // watch_pdwz
            cursor.getInt(offset + 28), // watch_pmld
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // watch_jztx_switch
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // watch_jztx_jg
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // watch_jztx_day7
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // watch_jztx_day6
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // watch_jztx_day5
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // watch_jztx_day4
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // watch_jztx_day3
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // watch_jztx_day2
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // watch_jztx_day1
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // watch_jztx_stime1
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // watch_jztx_etime1
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // watch_jztx_stime2
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // watch_jztx_etime2
            cursor.getShort(offset + 42) != 0, // watch_wdyj_switch
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // watch_wdyj_temp
            cursor.getShort(offset + 44) != 0, // watch_wxxlyj_switch
            cursor.getInt(offset + 45), // watch_wxxlyj_xl_h
            cursor.getInt(offset + 46), // watch_wxxlyj_xl_l
            cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47), // ble_wrist_mac
            cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48), // ble_wrist_mac_id
            cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49), // ble_reply_data
            cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50), // ble_connect_request
            cursor.getShort(offset + 51) != 0, // ble_auto_connect
            cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52), // ble_auto_connect_watch
            cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53), // ble_update_file_name
            cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54), // ble_update_flag
            cursor.getInt(offset + 55), // ble_version_band
            cursor.getInt(offset + 56), // ble_version_packet
            cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57), // ble_update_packet_name
            cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58), // ble_download_path
            cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59), // blewatch_update_file_name
            cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60), // equ_xty
            cursor.isNull(offset + 61) ? null : cursor.getString(offset + 61), // equ_xyj
            cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62), // equ_ytj
            cursor.isNull(offset + 63) ? null : cursor.getString(offset + 63), // equ_dgnytj
            cursor.isNull(offset + 64) ? null : cursor.getString(offset + 64), // ble_equ_xtnsy_mac
            cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65), // ble_equ_xlxd_mac
            cursor.isNull(offset + 66) ? null : cursor.getString(offset + 66), // nb_tzc
            cursor.isNull(offset + 67) ? null : cursor.getString(offset + 67), // equ_xty_id
            cursor.isNull(offset + 68) ? null : cursor.getString(offset + 68), // equ_xyj_id
            cursor.isNull(offset + 69) ? null : cursor.getString(offset + 69), // equ_ytj_id
            cursor.isNull(offset + 70) ? null : cursor.getString(offset + 70), // equ_dgnytj_id
            cursor.isNull(offset + 71) ? null : cursor.getString(offset + 71), // ble_equ_xtnsy_mac_id
            cursor.isNull(offset + 72) ? null : cursor.getString(offset + 72), // ble_equ_xlxd_mac_id
            cursor.isNull(offset + 73) ? null : cursor.getString(offset + 73), // ble_num_zszj_glu
            cursor.isNull(offset + 74) ? null : cursor.getString(offset + 74), // ble_num_zszj_bua
            cursor.isNull(offset + 75) ? null : cursor.getString(offset + 75), // ble_data_second_userid
            cursor.isNull(offset + 76) ? null : cursor.getString(offset + 76), // ble_data_second_xt
            cursor.isNull(offset + 77) ? null : cursor.getString(offset + 77), // ble_data_second_xy
            cursor.isNull(offset + 78) ? null : cursor.getString(offset + 78), // ble_data_second_ns
            cursor.isNull(offset + 79) ? null : cursor.getString(offset + 79), // sport_motion_fid
            cursor.isNull(offset + 80) ? null : cursor.getString(offset + 80), // is_first_open
            cursor.isNull(offset + 81) ? null : cursor.getString(offset + 81), // healthcard_card_no
            cursor.isNull(offset + 82) ? null : cursor.getString(offset + 82) // is_answer_wj
        );
        // The entity is returned as loaded; whether it goes into an identity scope is decided by
        // the greenDAO caller.
        return entity;
    }
     
    /**
     * Overwrites every field of an existing instance from the same 83 columns, using setters
     * instead of the constructor. This lets greenDAO refresh an object that other code already
     * references without replacing it, so each offset here must match the constructor path above.
     */
    @Override
    public void readEntity(Cursor cursor, LoginUserInfo entity, int offset) {
        // The id is reset too, so after a refresh the entity carries whatever key the cursor row
        // holds, null included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLoginId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setToken(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFaccountId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFaccount(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFname(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFsex(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFidcd(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFbdate(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // Worked case: a row whose IS_LOGIN column holds 1 gives getShort 1, 1 != 0 is true, and
        // setIsLogin(true) runs. The column is NOT NULL, so no isNull check comes before it.
        entity.setIsLogin(cursor.getShort(offset + 9) != 0);
        entity.setFbodyHeight(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFbodyWeight(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFbodyWaist(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFbodyStep(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUserAddress(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setForgCode(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setForg(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setFavatar(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setBle_watch_mac(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setBle_watch_mac_id(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        // Offsets 20 through 28 hold the nine NOT NULL int columns, read without isNull checks in
        // the same order bindValues wrote them, at indices 21 to 29.
        entity.setWatch_jkjc(cursor.getInt(offset + 20));
        entity.setWatch_twlp(cursor.getInt(offset + 21));
        entity.setWatch_txtz(cursor.getInt(offset + 22));
        entity.setWatch_xyjz_ssy(cursor.getInt(offset + 23));
        entity.setWatch_xyjz_szy(cursor.getInt(offset + 24));
        entity.setWatch_xysp(cursor.getInt(offset + 25));
        entity.setWatch_fs(cursor.getInt(offset + 26));
        entity.setWatch_pdwz(cursor.getInt(offset + 27));
        entity.setWatch_pmld(cursor.getInt(offset + 28));
        entity.setWatch_jztx_switch(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setWatch_jztx_jg(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setWatch_jztx_day7(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setWatch_jztx_day6(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setWatch_jztx_day5(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setWatch_jztx_day4(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setWatch_jztx_day3(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setWatch_jztx_day2(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setWatch_jztx_day1(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setWatch_jztx_stime1(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setWatch_jztx_etime1(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setWatch_jztx_stime2(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setWatch_jztx_etime2(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        // Offsets 42 and 44 are the two boolean switches, and 43 between them is the nullable
        // watch_wdyj_temp text, so shifting this order would pass text to getShort.
        entity.setWatch_wdyj_switch(cursor.getShort(offset + 42) != 0);
        entity.setWatch_wdyj_temp(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setWatch_wxxlyj_switch(cursor.getShort(offset + 44) != 0);
        entity.setWatch_wxxlyj_xl_h(cursor.getInt(offset + 45));
        entity.setWatch_wxxlyj_xl_l(cursor.getInt(offset + 46));
        // Offset 47 starts the text run after the ints; ble_wrist_mac there was bound at index 48.
        entity.setBle_wrist_mac(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setBle_wrist_mac_id(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
        entity.setBle_reply_data(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
        entity.setBle_connect_request(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
        entity.setBle_auto_connect(cursor.getShort(offset + 51) != 0);
        entity.setBle_auto_connect_watch(cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52));
        entity.setBle_update_file_name(cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53));
        entity.setBle_update_flag(cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54));
        // Offsets 55 and 56 are the version ints; like the other primitives, they are set even
        // when the row holds 0.
        entity.setBle_version_band(cursor.getInt(offset + 55));
        entity.setBle_version_packet(cursor.getInt(offset + 56));
        entity.setBle_update_packet_name(cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57));
        entity.setBle_download_path(cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58));
        entity.setBlewatch_update_file_name(cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59));
        entity.setEqu_xty(cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60));
        entity.setEqu_xyj(cursor.isNull(offset + 61) ? null : cursor.getString(offset + 61));
        entity.setEqu_ytj(cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62));
        entity.setEqu_dgnytj(cursor.isNull(offset + 63) ? null : cursor.getString(offset + 63));
        entity.setBle_equ_xtnsy_mac(cursor.isNull(offset + 64) ? null : cursor.getString(offset + 64));
        entity.setBle_equ_xlxd_mac(cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65));
        entity.setNb_tzc(cursor.isNull(offset + 66) ? null : cursor.getString(offset + 66));
        entity.setEqu_xty_id(cursor.isNull(offset + 67) ? null : cursor.getString(offset + 67));
        entity.setEqu_xyj_id(cursor.isNull(offset + 68) ? null : cursor.getString(offset + 68));
        entity.setEqu_ytj_id(cursor.isNull(offset + 69) ? null : cursor.getString(offset + 69));
        entity.setEqu_dgnytj_id(cursor.isNull(offset + 70) ? null : cursor.getString(offset + 70));
        entity.setBle_equ_xtnsy_mac_id(cursor.isNull(offset + 71) ? null : cursor.getString(offset + 71));
        entity.setBle_equ_xlxd_mac_id(cursor.isNull(offset + 72) ? null : cursor.getString(offset + 72));
        entity.setBle_num_zszj_glu(cursor.isNull(offset + 73) ? null : cursor.getString(offset + 73));
        entity.setBle_num_zszj_bua(cursor.isNull(offset + 74) ? null : cursor.getString(offset + 74));
        // The four ble_data_second fields come back from offsets 75 to 78 in the same userid, xt,
        // xy, ns order they were bound.
        entity.setBle_data_second_userid(cursor.isNull(offset + 75) ? null : cursor.getString(offset + 75));
        entity.setBle_data_second_xt(cursor.isNull(offset + 76) ? null : cursor.getString(offset + 76));
        entity.setBle_data_second_xy(cursor.isNull(offset + 77) ? null : cursor.getString(offset + 77));
        entity.setBle_data_second_ns(cursor.isNull(offset + 78) ? null : cursor.getString(offset + 78));
        entity.setSport_motion_fid(cursor.isNull(offset + 79) ? null : cursor.getString(offset + 79));
        entity.setIs_first_open(cursor.isNull(offset + 80) ? null : cursor.getString(offset + 80));
        entity.setHealthcard_card_no(cursor.isNull(offset + 81) ? null : cursor.getString(offset + 81));
        // Offset 82 is the last column, matching bind index 83; a setter added for a new property
        // must read offset+83 to stay aligned.
        entity.setIs_answer_wj(cursor.isNull(offset + 82) ? null : cursor.getString(offset + 82));
     }
    
    /**
     * Called after a successful insert with the rowid SQLite assigned. Because _id is an INTEGER
     * PRIMARY KEY, it is the rowid itself, so storing rowId as the id is exact. The returned key
     * is handed back to greenDAO together with the entity.
     */
    @Override
    protected final Long updateKeyAfterInsert(LoginUserInfo entity, long rowId) {
        // Overwrites any id the entity already had, including one the caller set before inserting;
        // with an explicit id, the rowid equals that id anyway.
        entity.setId(rowId);
        // Returned as a boxed Long, matching the DAO's key type parameter.
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for one not yet inserted, so the result alone cannot
     * tell those two cases apart.
     */
    @Override
    public Long getKey(LoginUserInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Reads getId directly, so unlike getKey it expects a non-null entity. true means the entity
     * has a key, given either by insert or by the caller.
     */
    @Override
    public boolean hasKey(LoginUserInfo entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true marks this entity class as mutable to greenDAO, consistent with the
     * setter-based readEntity and with updateKeyAfterInsert writing the id into the object.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
