/*
 * Defines only public static final String keys, with no methods or state, and no two constants
 * share a value. Each value is a short text key, usually the constant name in lower case; the
 * exceptions matter when matching by text: USER_ID keeps upper case, WECHAT_OPENID maps to openid,
 * KICKOFFTEXT keeps camel case, BLE_WATCH maps to smarthealth, and the two ZSZJ mac keys use xtnsy
 * in their values. Because the values are compile-time constants, Java copies them into each class
 * that reads them, so a changed value reaches only classes recompiled after it.
 */
package com.android.sqws.app;

/**
 * Renaming a constant here is a source-only change, while editing a value changes the key string
 * every user of it sees.
 */
public class DrpPreferences {

    /**
     * IM keys share the im_ prefix; BLE_CONNECT_REQUEST sits in this group yet follows the ble_
     * naming of the Bluetooth keys further down.
     */
    public static final String IM_LOGIN_AUTH_TYPE = "im_login_auth_type";
    public static final String IM_CHATTING_CONTACTID = "im_chatting_contactid";
    public static final String IM_BLNCALLTYPE = "im_blncalltype";
    public static final String IM_IS_LOGIN = "im_is_login";
    public static final String IM_AT_SELF = "im_at_self";
    public static final String BLE_CONNECT_REQUEST = "ble_connect_request";

    /**
     * Second IM group, same im_ prefix and lower-case pattern, each value distinct from the first
     * group's.
     */
    public static final String IM_RATIO = "im_ratio";
    public static final String IM_PREVIEW_SELECTED = "im_preview_selected";
    public static final String IM_CROPIMAGE_OUTPUTPATH = "im_cropimage_outputpath";
    public static final String IM_CALL_START = "im_call_start";
    public static final String IM_APP_KEY = "im_app_key";
    public static final String IM_APP_TOKEN = "im_app_token";

    /**
     * Value kept in upper case, unlike the lower-case keys around it, so a lookup by "user_id"
     * would not match it.
     */
    public static final String USER_ID = "USER_ID";

    /**
     * Lower-case key distinct from USER_ID and USER_ACCOUNT, so the three are stored and read
     * separately.
     */
    public static final String USER_CODE_HJK = "user_code_hjk";
    /**
     * 存储的密码
     */
    public static final String PASSWORD = "password";
    /**
     * 微信openid
     */
    public static final String WECHAT_OPENID = "openid";
    /**
     * 存储的cookie
     */
    public static final String COOKIE = "cookie";
    /**
     * Separate from COOKIE and PASSWORD; each credential-style key has its own string, so one can
     * be changed without touching the others.
     */
    public static final String TOKEN = "token";

    /**
     * 存储用户姓名
     */
    public static final String USER_NAME = "user_name";
    /**
     * 存储用户头像
     */
    public static final String USER_AVATAR = "user_avatar";
    /**
     * 存储用户账号
     */
    public static final String USER_ACCOUNT = "user_account";
    /**
     * 存储用户身份证
     */
    public static final String USER_IDCD = "user_idcd";
    /**
     * 存储用户性别
     */
    public static final String USER_SEX = "user_sex";
    /**
     * 存储用户出生年月
     */
    public static final String USER_BDATE = "user_bdate";
    /**
     * 用户身高
     */
    public static final String USER_HEIGHT = "user_height";
    /**
     * 用户体重
     */
    public static final String USER_WEIGHT = "user_weight";
    /**
     * 用户腰围
     */
    public static final String USER_WAIST = "user_waist";
    /**
     * 用户机构
     */
    public static final String USER_ORG = "user_org";
    /**
     * 用户机构编码
     */
    public static final String USER_ORG_CODE = "user_org_code";
    /**
     * 存储用户ISLOGIN信息
     */
    public static final String ISLOGIN = "islogin";
    /**
     * 保存被踢时显示的内容
     */
    public static final String KICKOFFTEXT = "kickoffText";
    /**
     * 存储蓝牙设备mac
     */
    public static final String BLE_EQU_XLXD_MAC = "ble_equ_xlxd_mac";
    /**
     * 存储蓝牙设备mac
     */
    public static final String BLE_EQU_XLXD_MAC_ID = "ble_equ_xlxd_mac_id";

    /**
     * 存储蓝牙设备mac
     */
    public static final String BLE_EQU_ZSZJ_MAC = "ble_equ_xtnsy_mac";
    /**
     * 存储蓝牙设备mac
     */
    public static final String BLE_EQU_ZSZJ_MAC_ID = "ble_equ_xtnsy_mac_id";
    /**
     * These counter keys use zszj in their values, while the ZSZJ mac keys just above use xtnsy,
     * so a text search for one spelling misses the other group.
     */
    public static final String BLE_NUM_ZSZJ_BUA = "ble_num_zszj_bua";
    public static final String BLE_NUM_ZSZJ_GLU = "ble_num_zszj_glu";
    /**
     * 存储蓝牙智能健康相关设备mac
     */
    public static final String BLE_WATCH = "smarthealth";
    /**
     * 存储手表设备mac
     */
    public static final String BLE_WATCH_MAC = "ble_watch_mac";
    /**
     * 存储手表设备mac
     */
    public static final String BLE_WATCH_MAC_ID = "ble_watch_mac_id";
    /**
     * 存储手环设备mac
     */
    public static final String BLE_WRIST_MAC = "ble_wrist_mac";
    /**
     * 存储手环设备MAC
     */
    public static final String BLE_WRIST_MAC_ID = "ble_wrist_mac_id";
    /**
     * 存储蓝牙血压升级包
     */
    public static final String BLE_UPDATE_FILE_NAME = "ble_update_file_name";
    /**
     * 存储蓝牙血压升级包版本号
     */
    public static final String BLE_VERSION_PACKET = "ble_version_packet";
    /**
     * 存储蓝牙血压升级标记
     */
    public static final String BLE_UPDATE_FLAG = "ble_update_flag";
    /**
     * 存储蓝牙血压升级包
     */
    public static final String BLE_UPDATE_PACKET_NAME = "ble_update_packet_name";
    /**
     * 存储蓝牙设备数据
     */
    public static final String BLE_REPLY_DATA = "ble_reply_data";
    /**
     * 存储蓝牙手环固件包
     */
    public static final String BLEWATCH_UPDATE_FILE_NAME = "blewatch_update_file_name";
    /**
     * The watch flag's value extends the general one with a _watch suffix; since keys are matched
     * whole, the two never collide.
     */
    public static final String BLE_AUTO_CONNECT = "ble_auto_connect";
    public static final String BLE_AUTO_CONNECT_WATCH = "ble_auto_connect_watch";
    /**
     * Sits among the auto-connect keys but is a separate string, so changing it leaves the connect
     * flags unaffected.
     */
    public static final String BLE_DOWNLOAD_PATH = "ble_download_path";
    /**
     * 存储蓝牙手环版本号
     */
    public static final String BLE_VERSION_BAND = "ble_version_band";

    /**
     * Four keys sharing the ble_data_second_ prefix, told apart only by their suffixes xt, ns, xy
     * and userid.
     */
    public static final String BLE_DATA_SECOND_XT = "ble_data_second_xt";
    public static final String BLE_DATA_SECOND_NS = "ble_data_second_ns";
    public static final String BLE_DATA_SECOND_XY = "ble_data_second_xy";
    public static final String BLE_DATA_SECOND_USERID = "ble_data_second_userid";


    //已测数据参数
    public static final String EQU_YTJ = "equ_ytj";
    /**
     * Each equipment key declared here is paired with a companion key ending in _id, four pairs in
     * all, and both halves of a pair must change together to stay matched.
     */
    public static final String EQU_YTJ_ID = "equ_ytj_id";
    public static final String EQU_DGNYTJ = "equ_dgnytj";
    public static final String EQU_DGNYTJ_ID = "equ_dgnytj_id";
    public static final String EQU_XYJ = "equ_xyj";
    public static final String EQU_XYJ_ID = "equ_xyj_id";
    public static final String EQU_XTY = "equ_xty";
    public static final String EQU_XTY_ID = "equ_xty_id";

    //我的报告
    public static final String HEALTHCARD_CARD_NO = "healthcard_card_no";

    //我的-关于
    public static final String USER_STEP = "user_step";
    /**
     * Lower-case key grouped with USER_STEP; its is_ prefix matches IS_FIRST_OPEN below.
     */
    public static final String IS_ANSWER_WJ = "is_answer_wj";

    //我的-关于
    public static final String USER_JKZK = "user_jkzk";

    //智能运动
    public static final String SPORT_MOTION_FID = "sport_motion_fid";
    /**
     * 闪付余额
     */
    public static final String ACCOUNT_BALANCE = "account_balance";

    /**
     * 首次使用功能主界面引导图
     */
    public static final String IS_FIRST_OPEN = "is_first_open";

    /**
     * 功能列表的版本
     */
    public static final String WATCH_FS = "watch_fs";
    /**
     * 功能列表的功能名
     */
    public static final String WATCH_TWLP = "watch_twlp";
    /**
     * Every WATCH_ key's value is the constant name in lower case with the watch_ prefix, so the
     * group can be found by that prefix.
     */
    public static final String WATCH_XYJZ_SZY = "watch_xyjz_szy";
    public static final String WATCH_XYJZ_SSY = "watch_xyjz_ssy";
    public static final String WATCH_JKJC = "watch_jkjc";
    public static final String WATCH_PMLD = "watch_pmld";
    public static final String WATCH_XYSP = "watch_xysp";
    public static final String WATCH_PDWZ = "watch_pdwz";
    public static final String WATCH_TXTZ = "watch_txtz";
    /**
     * Seven day keys numbered 1 to 7, one constant per index, so code choosing a day key by number
     * must stay within that range.
     */
    public static final String WATCH_JZTX_DAY1 = "watch_jztx_day1";
    public static final String WATCH_JZTX_DAY2 = "watch_jztx_day2";
    public static final String WATCH_JZTX_DAY3 = "watch_jztx_day3";
    public static final String WATCH_JZTX_DAY4 = "watch_jztx_day4";
    public static final String WATCH_JZTX_DAY5 = "watch_jztx_day5";
    public static final String WATCH_JZTX_DAY6 = "watch_jztx_day6";
    public static final String WATCH_JZTX_DAY7 = "watch_jztx_day7";
    /**
     * Two start/end pairs numbered 1 and 2; stime and etime with the same number form one pair.
     */
    public static final String WATCH_JZTX_STIME1 = "watch_jztx_stime1";
    public static final String WATCH_JZTX_ETIME1 = "watch_jztx_etime1";
    public static final String WATCH_JZTX_STIME2 = "watch_jztx_stime2";
    public static final String WATCH_JZTX_ETIME2 = "watch_jztx_etime2";
    public static final String WATCH_JZTX_JG = "watch_jztx_jg";
    public static final String WATCH_WDYJ_TEMP = "watch_wdyj_temp";
    /**
     * The three _switch keys are distinct from the threshold and time keys they sit beside, so a
     * switch can be stored apart from its settings.
     */
    public static final String WATCH_WDYJ_SWITCH = "watch_wdyj_switch";
    public static final String WATCH_JZTX_SWITCH = "watch_jztx_switch";
    public static final String WATCH_WXXLYJ_SWITCH = "watch_wxxlyj_switch";
    /**
     * High and low keys form a pair distinguished only by their _h and _l suffixes.
     */
    public static final String WATCH_WXXLYJ_XL_H = "watch_wxxlyj_xl_h";
    public static final String WATCH_WXXLYJ_XL_L = "watch_wxxlyj_xl_l";
    /**
     * Last key with the watch_ prefix; NB_TZC below uses nb_ instead.
     */
    public static final String WATCH_DATA_UPLOAD = "watch_data_upload";

    /**
     * Only key here with the nb_ prefix, so it falls outside every other prefix group in this
     * class.
     */
    public static final String NB_TZC = "nb_tzc";
}
