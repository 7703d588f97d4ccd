package com.android.sqws.app;

/**
 * 全局常量：机构代码、协议类型代码和列表共享的位置标记
 */
public class Constants {
    /**
     * 本应用所属机构代码，图形验证码、滑块验证等请求都带上它。
     * 与 Dictionary.org_hjk 相同，表示不属于某个具体机构。
     */
    public static final String forg_code = Dictionary.org_hjk;

    /**
     * 协议页（AgreementActivity）按 "ftype" 取对应的协议文本，这里是各协议的类型代码。
     * P_ 开头为患者端协议，A_ 开头为监测数据相关的说明。
     */
    //用户协议
    public static final String P_USER_AGREEMENT = "P_USER_AGREEMENT";
    //关于我们
    public static final String P_ABOUT_AGREEMENT = "P_ABOUT_AGREEMENT";
    //咨询服务协议
    public static final String P_CONSULT_AGREEMENT2 = "P_CONSULT_AGREEMENT2";
    //签约服务协议：V0
    public static final String P_SIGN_AGREEMENT1 = "P_SIGN_AGREEMENT1";
    //签约服务协议：A0
    public static final String P_SIGN_AGREEMENT2 = "P_SIGN_AGREEMENT2";
    //签约服务协议：B0
    public static final String P_SIGN_AGREEMENT3 = "P_SIGN_AGREEMENT3";
    //签约服务协议：V1
    public static final String P_SIGN_AGREEMENT5 = "P_SIGN_AGREEMENT5";
    //签约服务协议：V2
    public static final String P_SIGN_AGREEMENT6 = "P_SIGN_AGREEMENT6";
    //达标率规则说明
    public static final String A_DD_AGREEMENT = "A_DD_AGREEMENT";
    //预警准则
    public static final String A_WARING_AGREEMENT = "A_WARING_AGREEMENT";

    /**
     * 监测记录列表共享的位置标记，每画一行分组标题就归零。不是常量，任何代码都可以改写。
     */
    public static int position = 0;
}
