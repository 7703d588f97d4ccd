/*
 * Holds the app's shared constants as public static fields: broadcast action strings, organisation
 * codes, monitor, message and relationship type codes, doctor-status words, price minimums,
 * update-type tags, device type codes and Bluetooth UUID strings. Most fields are static final and
 * so fixed at compile time, while the five F_ fields at the end are not final and can be
 * reassigned. Codes are mostly short numeric strings or upper-case words that callers compare as
 * text, so their exact spelling and zero padding are part of the value.
 */
package com.android.sqws.app;

/**
 * 常量
 *
 */
public class Dictionary {
    /**
     * Being a static final int set to a literal, this is a compile-time constant that Java copies
     * into every class reading it, so a changed value only reaches classes recompiled after the
     * change.
     */
    public static final int SDKAPPID = 0;//IM统一key

    //接收蓝牙数据广播
    public static final String ACTION_DEVICE_BLUETOOTH_DISTINGUISH_SUCCESS = "ACTION_DEVICE_BLUETOOTH_DISTINGUISH_SUCCESS";
    //IM新消息广播
    public static final String INTENT_ACTION_IM_NEW_MESSAGE = "com.tencent.new_message";
    //IM刷新消息广播
    public static final String INTENT_ACTION_REFRESH_MESSAGE = "com.tencent.refresh_message";
    //机构代码
    public static final String org_hjk = "999999999999999999";
    //机构代码
    public static final String org_mlzh = "692180318970449920";
    //机构代码
    public static final String org_xmszyy = "303979436439506944";
    //机构代码
    public static final String org_tyyy = "303998876791083008";
    //患者体征数据类型：血压计
    public static final String MONITOR_TYPE_BP = "01";
    //患者体征数据类型：血糖仪
    public static final String MONITOR_TYPE_GLU = "02";
    //患者体征数据类型：血氧仪
    public static final String MONITOR_TYPE_SPO2 = "03";
    //患者体征数据类型：脂肪仪
    public static final String MONITOR_TYPE_BFAT = "04";
    /**
     * Fifth in the 01 to 08 run of monitor type codes; values are zero-padded two-character
     * strings, so as text "05" and "5" are not equal.
     */
    public static final String MONITOR_TYPE_BUA = "05";
    //患者体征数据类型：饮食
    public static final String MONITOR_TYPE_DIET = "06";
    //患者体征数据类型：患者用药
    public static final String MONITOR_TYPE_DRUG = "07";
    //患者体征数据类型：检验检查
    public static final String MONITOR_TYPE_CHECK = "08";
    //患者用户类型：患者
    public static final String USER_TYPE_PATIENT = "2";
    //医生用户类型：医生
    public static final String USER_TYPE_DOCTOR = "1";
    //申请未处理超过的时间Hours
    public static final Integer APPLY_OVER_TIME_HOURS = 12;
    //系统消息账号：医生
    public static final String MESSAGE_SYSTEM_ACCOUNT_DOCTOR = "";
    //系统消息账号：患者
    public static final String MESSAGE_SYSTEM_ACCOUNT_PATIENT = "10000000000";
    //消息模板代码：申请
    public static final String MESSAGE_TEMPLAT_CODE_REQUEST = "REQUEST";
    //消息模板代码：同意申请
    public static final String MESSAGE_TEMPLAT_CODE_AGREE = "AGREE";
    //消息模板代码：拒绝申请
    public static final String MESSAGE_TEMPLAT_CODE_REFUSE = "REFUSE";
    //消息模板代码：过高
    public static final String MESSAGE_TEMPLAT_CODE_HIGHT = "HIGHT";
    //消息模板代码：过低
    public static final String MESSAGE_TEMPLAT_CODE_LOW = "LOW";
    //消息分类：化验
    public static final String MESSAGE_TYPE_CODE_JCYJ = "1";
    //消息分类：系统通知
    public static final String MESSAGE_TYPE_CODE_XTTZ = "2";
    //消息分类：待办任务
    public static final String MESSAGE_TYPE_CODE_DBRW = "3";
    //消息子分类：签约申请
    public static final String MESSAGE_TYPE_SUB_CODE_SIGN_REQUEST = "SIGN_REQUEST";
    //消息子分类：咨询服务申请
    public static final String MESSAGE_TYPE_SUB_CODE_CONSULT_REQUEST = "CONSULT_REQUEST";
    //消息子分类：关注患者申请
    public static final String MESSAGE_TYPE_SUB_CODE_ATTENTION = "ATTENTION";
    //消息子分类：亲人提醒申请
    public static final String MESSAGE_TYPE_SUB_CODE_FAMILY_REQUEST = "FAMILY_REQUEST";
    //消息子分类：朋友申请
    public static final String MESSAGE_TYPE_SUB_CODE_FRIEND_REQUEST = "FRIEND_REQUEST";
    //消息子分类：患者测量结果
    public static final String MESSAGE_TYPE_SUB_CODE_PRESSURE = "PRESSURE";
    /**
     * SUGAR, FAT and UA continue the measurement-result sub-codes begun by PRESSURE; all nine
     * sub-code words in this class are distinct, so one string always identifies one sub-code.
     */
    public static final String MESSAGE_TYPE_SUB_CODE_SUGAR = "SUGAR";
    public static final String MESSAGE_TYPE_SUB_CODE_FAT = "FAT";
    public static final String MESSAGE_TYPE_SUB_CODE_UA = "UA";

    //接口返回代码：失败
    public static final String RESULT_RETURN_INFO_CODE_FAILURE = "0";
    //接口返回代码：成功
    public static final String RESULT_RETURN_INFO_CODE_SUCCESS = "1";
    //接口返回描述：失败
    public static final String RESULT_RETURN_INFO_DESC_FAILURE = "\u7a0b\u5e8f\u5f02\u5e38\uff0c\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458\u3002";

    //患者关注状态：已关注
    public static final String ATTENTION_TYPE_FOCUS = "1";
    //患者关注状态：未关注
    public static final String ATTENTION_TYPE_UN_FOCUS = "0";
    //患者关注状态：去关注
    public static final String ATTENTION_TYPE_EACH = "3";
    //患者关系：签约
    public static final String USER_RELATIONSHIP_SIGN = "1";
    //患者关系：咨询
    public static final String USER_RELATIONSHIP_CONSULT = "2";
    //患者关系：关注
    public static final String USER_RELATIONSHIP_ATTENTTION = "3";
    //患者关系：朋友
    public static final String USER_RELATIONSHIP_FRIEND = "4";
    //患者关系：亲人
    public static final String USER_RELATIONSHIP_RELATIVES = "5";
    //患者关系：排班
    public static final String USER_RELATIONSHIP_DUTY = "6";

    //我的医生：正在申请
    public static final String My_Doctor_Type_SIGN_PROCESSING = "SIGN_PROCESSING";
    //我的医生：已签约
    public static final String My_Doctor_Type_SIGNED = "SIGNED";
    //我的医生：申请中
    public static final String My_Doctor_Type_CONSULT_PROCESSING = "CONSULT_PROCESSING";
    //我的医生：已咨询
    public static final String My_Doctor_Type_CONSULTED = "CONSULTED";
    //我的医生：已关注
    public static final String My_Doctor_Type_ATTENTIONED = "ATTENTIONED";
    //我的医生：排班
    public static final String My_Doctor_Type_DUTY_ON = "DUTY_ON";
    /**
     * Pairs with DUTY_ON; the seven My_Doctor_Type values are all distinct upper-case words, so a
     * status string maps back to exactly one constant.
     */
    public static final String My_Doctor_Type_DUTY_OFF = "DUTY_OFF";

    //咨询服务价格最低值
    public static final float consult_price_min = (float) 0.01;
    //V0改版价格最低值
    public static final int V0_price_min = 0;
    //历史更新类型：上传
    public static final String UPDATE_PATIENT = "PATIENT";
    //历史更新类型：药物
    public static final String UPDATE_DOCTOR = "DOCTOR";
    //历史更新类型：蓝牙
    public static final String UPDATE_BLUETOOTH = "BLUETOOTH";
    //历史更新类型：蓝牙智能健康
    public static final String UPDATE_SMARTHEALTH = "SMARTHEALTH";
    //历史更新类型：蓝牙升级
    public static final String UPDATE_BLUETOOTH_PACKET = "BLUETOOTH_PACKET";
    /**
     * Unlike the codes around it, this value is a mixed-case identifier; string equality in Java
     * is case-sensitive, so its exact casing must be kept.
     */
    public static final String LOGIN_USER_ID = "HjkLoginId";
    /**
     * Five int codes, unlike the string codes elsewhere here: 8, 9, 10, 16 and 13 are all
     * distinct, so a switch can give each its own case, but the listing order is not numeric
     * order.
     */
    public static final int old_old_code = 8;
    public static final int bioland_code = 9;
    public static final int old_two_code = 10;
    public static final int old_equip_code = 16;
    public static final int new_equip_code = 13;

    /**
     * The eleven EquType values cover every two-character string from 01 to 11 exactly once, so a
     * new device type needs a value outside that range to stay distinct.
     */
    public static final String EquType_4G = "11";
    //蓝牙设备：NB
    public static final String EquType_NB = "10";
    //蓝牙设备：随身宝
    public static final String EquType_One = "02";
    //蓝牙设备：手表
    public static final String EquType_Watch = "01";
    //蓝牙设备：手环
    public static final String EquType_Ble_Wrisband = "05";
    //蓝牙设备：血糖仪
    public static final String EquType_Glucometer = "04";
    //蓝牙设备：体温计
    public static final String EquType_Turgoscope = "03";
    //蓝牙设备：血糖
    public static final String EquType_E80 = "09";
    /**
     * Takes 08, the one value in the 01 to 11 run left between E80 (09) and the two ZSZJ types (06
     * and 07).
     */
    public static final String EquType_XLXD = "08";
    //蓝牙设备：中山证件
    public static final String EquType_XTNS_ZSZJ = "06";
    //蓝牙设备：易体健
    public static final String EquType_YTJ_ZSZJ = "07";

    public static final String UUID_READ = "";
    //蓝牙手环服务UUID
    public static final String UUID_SERVICE = "6e400001-b5a3-f393-e0a9-e50e24dcca9e";
    //蓝牙手环写数据UUID
    public static final String UUID_WRITE = "6e400002-b5a3-f393-e0a9-e50e24dcca9e";
    //蓝牙手环蓝牙信息UUID
    public static final String UUID_NOTIFY = "6e400003-b5a3-f393-e0a9-e50e24dcca9e";
    //蓝牙设备发送与接收数据UUID
    public static final String UUID_DATA_SERVICE_TX = "6e400001-b5a3-f393-e0a9-e50e24dcca9e";
    /**
     * Holds the same string as UUID_SERVICE and UUID_DATA_SERVICE_TX, so an equality test against
     * any of the three matches all three; the 6e40000x UUIDs here differ only in the last digit of
     * their first group (1, 2, 3, 4 or 6).
     */
    public static final String BLUETOOTH_NOTIFY_D = "6e400001-b5a3-f393-e0a9-e50e24dcca9e";
    //蓝牙仪器读数据UUID
    public static final String UUID_TX1 = "6e400004-b5a3-f393-e0a9-e50e24dcca9e";
    //蓝牙仪器读回复UUID
    public static final String UUID_TX3 = "6e400006-b5a3-f393-e0a9-e50e24dcca9e";
    //图片上传路径
    public static final String PicUpLoadPath = "D:/hjkpic";

    //中山证件发送与接收数据UUID
    public static final String UUID_DATA_SERVICE_ZSZJ = "0000ff12-0000-1000-8000-00805f9b34fb";
    //中山证件写数据UUID
    public static final String UUID_WRITE_ZSZJ = "0000ff01-0000-1000-8000-00805f9b34fb";
    //中山证件蓝牙信息UUID
    public static final String UUID_NOTIFY_ZSZJ = "0000ff02-0000-1000-8000-00805f9b34fb";
    //中山证件指示器UUID
    public static final String UUID_INDICATE = "00002a05-0000-1000-8000-00805f9b34fb";
    /**
     * These five F_ fields are static but not final, so they are not compile-time constants: any
     * class can reassign them, and readers see the value current at run time rather than a copy
     * made when they were compiled.
     */
    public static String F_ZSZJ_DGN_YTJ = "22";
    public static String F_BIOLAND_XYJ = "23";
    public static String F_BIOLAND_XTY = "221111111";
    public static String F_BIOLAND_DEVICE = "21";
    public static String F_ZSZJ_XTNS = "31";

}
