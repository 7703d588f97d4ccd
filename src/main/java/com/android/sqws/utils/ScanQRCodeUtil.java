/*
 * Turns a scanned QR string into an action: a device number sent to the equipment binding screen,
 * a phone account looked up and opened as a doctor or patient profile, or a health-card value
 * stored before the signed-doctor list opens. toResultPageByCode removes newlines and rejects
 * strings that contain none of four marker substrings. It then extracts a payload from a URL
 * parameter, a mac= prefix or a HEALTHCARD_ prefix, and dispatches on the payload's length or its
 * ftype suffix. An 11-character payload goes to doGetUserModelByFaccount, whose success callback
 * may chain into doGetDoctorDetailInfo; both callbacks act only when the result code is "1". Every
 * screen is opened with context.startActivity and no extra intent flags, so the caller needs a
 * context that can start activities directly, such as an Activity.
 */
package com.android.sqws.utils;

import android.content.Context;
import android.content.Intent;

import com.android.sqws.R;
import com.android.sqws.app.AppManager;
import com.android.sqws.app.Dictionary;
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.http.api.ConsultServiceApi;
import com.android.sqws.http.api.FriendServiceApi;
import com.android.sqws.http.base.OnSuccessAndFaultListener;
import com.android.sqws.http.base.OnSuccessAndFaultSub;
import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.DataBase.LoginUserInfo;
import com.android.sqws.mvp.model.DoctorInfoBean.ReturnDoctorInfoDetailModel;
import com.android.sqws.mvp.model.UserModel.UserDoctorInfo;
import com.android.sqws.mvp.model.UserModel.UserModel;
import com.android.sqws.mvp.model.UserModel.UserPatientInfo;
import com.android.sqws.mvp.view.friend.FriendDetailInfoActivity;
import com.android.sqws.mvp.view.home.doctor.DoctorInfoActivity;
import com.android.sqws.mvp.view.home.doctor.SignDoctorsListActivity;
import com.android.sqws.mvp.view.mine.equipment.EquipmentBindDetailActivity;
import com.blankj.utilcode.util.StringUtils;

public class ScanQRCodeUtil {
    //扫描二维码解析

    /**
     *
     * @param context
     * @param code  扫描完成后获得的字符串
     * @param capType 为"1"时只返回"编号&设备类型"，不跳转绑定界面
     */
    public static String toResultPageByCode(Context context, String code , String capType) {
        // Stays empty unless capType is "1" and a device branch builds "number&type". The mac= and
        // HEALTHCARD_ branches return their own values; navigation, rejected codes and caught
        // exceptions all leave it empty.
        String strResult = "";
        // Blank or whitespace-only input gets the same toast as an unrecognized code, and the
        // method returns "".
        if(StringUtils.isTrimEmpty(code)){
            ToastSimple.show(context, context.getString(R.string.label_scan_1));
        }else{
            try {
                //去除换行符
                String codes = code;
                // Newlines are removed before any check so that a code wrapped over several lines
                // still matches the markers and length tests. For example, 13 digits split by a
                // newline still count as 13.
                codes = codes.replace("\n","");
                String ftype = "";
                // The string passes this gate if any one of the four markers appears anywhere in
                // it. Otherwise it is treated as an unrelated QR code and rejected before any
                // parsing.
                if(!codes.contains("www.qrcard.example") && !codes.contains("mac=")
                        && !codes.contains("HEALTHCARD_") && !codes.contains("sqws.net")) {
                    ToastSimple.show(context, context.getString(R.string.label_scan_1));
                    return "";
                }
                // The payload is whatever follows the last occurrence of the parameter; 9 and 8
                // are the lengths of the two parameter names. So "…?number=ABC&ftype=X" leaves
                // "ABC&ftype=X" for the ftype split below.
                if (codes.contains("?number1=")){
                    codes = codes.substring(codes.lastIndexOf("?number1=") + 9);
                }else if(codes.contains("?number=")){
                    codes = codes.substring(codes.lastIndexOf("?number=") + 8);
                } else if(codes.contains("mac=")) {//蓝牙血压计和体温枪：mac=后为12位MAC地址
                    codes = codes.replace("mac=","");
                    // Only the marker text is removed. The first twelve remaining characters are
                    // split into six pairs joined by colons, so "A1B2C3D4E5F6" becomes
                    // "A1:B2:C3:D4:E5:F6". Characters past twelve are dropped, and fewer than
                    // twelve makes substring throw, which ends in the catch below.
                    codes = codes.substring(0,2) + ":"
                            + codes.substring(2,4) + ":"
                            + codes.substring(4,6) + ":"
                            + codes.substring(6,8) + ":"
                            + codes.substring(8,10) + ":"
                            + codes.substring(10,12);
                    // capType is not consulted in this branch: the bind screen opens with type
                    // "05", and the method also returns "MAC&05".
                    Intent intent = new Intent(context, EquipmentBindDetailActivity.class);
                    intent.putExtra("scan_no",codes);
                    intent.putExtra("equ_type", "05");
                    context.startActivity(intent);
                    return codes + "&05";
                } else if (codes.contains("HEALTHCARD_")) {
                        //处理联卡截取逻辑
                        codes = codes.replace("HEALTHCARD_", "");
                        // The text after the prefix is passed through EncryptDES.decode, and the
                        // result is used as the card number.
                        codes = EncryptDES.decode(codes);

                        // The number is set on the login user record only when
                        // SqlManagerLoginUserInfo returns one. Without a record the number is not
                        // kept, but the doctor list still opens.
                        LoginUserInfo loginUserInfo = SqlManagerLoginUserInfo.getLoginUserInfo();
                        if(loginUserInfo!=null){
                            loginUserInfo.setHealthcard_card_no(codes);
                        }
                        Intent intent = new Intent(context, SignDoctorsListActivity.class);
                        context.startActivity(intent);
                        // Returns null rather than "", so callers that read the result must handle
                        // null for health-card codes.
                        return null;
                }
                // A "&ftype=" suffix is split off at its last occurrence, and such numbers skip
                // decoding: "12345&ftype=X" gives ftype "X" and number "12345". Without the
                // suffix, any payload whose length is not 13 goes through EncryptDES.decode, while
                // a 13-character payload is used as is.
                if (codes.contains("&ftype=")){//编号&ftype=设备类型
                    ftype = codes.substring(codes.lastIndexOf("&ftype=") + 7);
                    codes = codes.substring(0,codes.lastIndexOf("&ftype="));
                } else if(codes.length() != 13) {
                    //如果长度为13，则不加密
                    codes = EncryptDES.decode(codes);
                }
                // Length is tested before ftype. A payload of 11, 13 or 16 characters therefore
                // follows its length branch even when an ftype was given; the ftype branches only
                // see other lengths.
                if (codes.length() == 11){ //11位手机号码，查询用户信息，打开用户详情页
                    doGetUserModelByFaccount(context, codes);
                } else if (codes.length() == 13){ //13位的IMEI，跳转到绑定界面
                    // With capType "1" the method returns "number&01" and opens nothing. Any other
                    // capType, including null, opens the bind screen, and the method returns "".
                    if(!StringUtils.isEmpty(capType) && "1".equals(capType)){
                        strResult = codes+"&01";
                    }else{
                        Intent intent = new Intent(context, EquipmentBindDetailActivity.class);
                        intent.putExtra("scan_no",codes);
                        intent.putExtra("equ_type", "01");
                        context.startActivity(intent);
                    }
                } else if(codes.length() == 16){ //16位设备编号，首位表示设备类型，跳转到绑定界面
                    // The first character selects the device type and is stripped, so the bound
                    // number has 15 characters; for example, "2" followed by 15 characters binds
                    // those 15 as type 03. A first character other than 0, 1 or 2 matches no
                    // branch: no screen opens, no toast shows, and "" is returned.
                    if(codes.startsWith("0")){//以0开头，血糖仪
                        if(!StringUtils.isEmpty(capType) && "1".equals(capType)){
                            strResult = codes.substring(1)+"&04";
                        }else{
                            Intent intent = new Intent(context, EquipmentBindDetailActivity.class);
                            intent.putExtra("scan_no",codes.substring(1));
                            intent.putExtra("equ_type", "04");
                            context.startActivity(intent);
                        }
                    }else if(codes.startsWith("1")){//^1 手机IMEI
                        if(!StringUtils.isEmpty(capType) && "1".equals(capType)){
                            strResult = codes.substring(1)+"&01";
                        }else{
                            Intent intent = new Intent(context, EquipmentBindDetailActivity.class);
                            intent.putExtra("scan_no",codes.substring(1));
                            intent.putExtra("equ_type", "01");
                            context.startActivity(intent);
                        }
                    }else if(codes.startsWith("2")){//^2 血压计
                        if(!StringUtils.isEmpty(capType) && "1".equals(capType)){
                            strResult = codes.substring(1)+"&03";
                        }else{
                            Intent intent = new Intent(context, EquipmentBindDetailActivity.class);
                            intent.putExtra("scan_no",codes.substring(1));
                            intent.putExtra("equ_type", "03");
                            context.startActivity(intent);
                        }
                    }
                } else if(ftype.equals(Dictionary.F_BIOLAND_DEVICE)){//Bioland 血压计
                    if(!StringUtils.isEmpty(capType) && "1".equals(capType)){
                        strResult = codes+"&02";
                    }else{
                        Intent intent = new Intent(context, EquipmentBindDetailActivity.class);
                        intent.putExtra("scan_no",codes);
                        intent.putExtra("equ_type", "02");
                        context.startActivity(intent);
                    }
                } else if (ftype.equals(Dictionary.F_BIOLAND_XTY)) { //Bioland 血糖仪
                    if(!StringUtils.isEmpty(capType) && "1".equals(capType)){
                        strResult = codes+"&04";
                    }else{
                        Intent intent = new Intent(context, EquipmentBindDetailActivity.class);
                        intent.putExtra("scan_no",codes);
                        intent.putExtra("equ_type", "04");
                        context.startActivity(intent);
                    }
                } else if (ftype.equals(Dictionary.F_BIOLAND_XYJ)) { //Bioland 血氧计
                    if(!StringUtils.isEmpty(capType) && "1".equals(capType)){
                        strResult = codes+"&03";
                    }else{
                        Intent intent = new Intent(context, EquipmentBindDetailActivity.class);
                        intent.putExtra("scan_no",codes);
                        intent.putExtra("equ_type", "03");
                        context.startActivity(intent);
                    }
                } else if (ftype.equals(Dictionary.F_ZSZJ_DGN_YTJ)) {//ZSZJ 血压、血氧、体温一体机
                    if(!StringUtils.isEmpty(capType) && "1".equals(capType)){
                        strResult = codes+"&07";
                    }else {
                        Intent intent = new Intent(context, EquipmentBindDetailActivity.class);
                        intent.putExtra("scan_no", codes);
                        intent.putExtra("equ_type", "07");
                        context.startActivity(intent);
                    }
                } else if (ftype.equals(Dictionary.F_ZSZJ_XTNS)) {//ZSZJ 睡眠设备
                    if(!StringUtils.isEmpty(capType) && "1".equals(capType)){
                        strResult = codes+"&06";
                    }else{
                        Intent intent = new Intent(context, EquipmentBindDetailActivity.class);
                        intent.putExtra("scan_no", codes);
                        intent.putExtra("equ_type", "06");
                        context.startActivity(intent);
                    }
                } else { //当做是普通的二维码
                    ToastSimple.show(context, context.getString(R.string.label_scan_1));
                    return strResult;
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastSimple.show(context, context.getString(R.string.label_scan_1));
            }
        }
        return strResult;
    }

    /**
     * 根据手机号码 使用用户查找接口查找用户信息详情
     */
    public static void doGetUserModelByFaccount(final Context context, String value) {
        try {
            // The listener acts only when the result code, turned into text by concatenation,
            // equals "1", which works for numeric and string codes alike. Other codes do nothing
            // here, and failures are left to OnSuccessAndFaultSub.
            OnSuccessAndFaultListener mListener = new OnSuccessAndFaultListener<BaseResultBean<UserModel>>(){
                @Override
                public void onSuccess(BaseResultBean<UserModel> userDoctorInfoBaseResultBean) {
                    if ("1".equals(userDoctorInfoBaseResultBean.code + "")) {
                        UserModel userModel = userDoctorInfoBaseResultBean.entity;
                        // Scanning your own account stops with a toast. The check compares
                        // AppManager's current account with the scanned faccount and is skipped
                        // when the model has no account.
                        if(userModel.getAccount()!=null && AppManager.getUserAccount().equals(userModel.getAccount().getFaccount())){
                            ToastSimple.show(context, context.getString(R.string.label_scan_2));
                            return;
                        }
                        //判断是哪种查询类型
                        if (userModel.getDoctorInfo() != null){//在医生表中查询到，使用医生详情页面
                            // A doctor record takes precedence over a patient record. The account
                            // fid drives a second request, doGetDoctorDetailInfo, which opens the
                            // doctor screen itself.
                            UserDoctorInfo doctorInfo = userModel.getDoctorInfo();
                            doctorInfo.setFaccountId(userModel.getAccount().getFid());
                            doGetDoctorDetailInfo(context, userModel.getAccount().getFid());
                        } else if (userModel.getPatientInfo()!=null) {//在患者表中查询到，使用患者详情页面
                            UserPatientInfo patientInfo = userModel.getPatientInfo();
                            // The patient record is given its account and then passed under the
                            // extra key "pationInfo"; this key must match the one the receiving
                            // screen reads.
                            patientInfo.setUserAccount(userModel.getAccount());
                            Intent intent = new Intent(context, FriendDetailInfoActivity.class);
                            intent.putExtra("pationInfo", patientInfo);
                            context.startActivity(intent);
                        } else  {
                            // A successful result with neither a doctor nor a patient record only
                            // shows a toast.
                            ToastSimple.show(context, context.getString(R.string.label_scan_3));
                        }
                    }
                }
            };
            // The scanned phone number is the lookup value, and the result is delivered to
            // mListener through the OnSuccessAndFaultSub wrapper.
            FriendServiceApi.doGetUserModelByFaccount(new OnSuccessAndFaultSub(mListener, context), value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取医生详情
     * 进入医生详情界面
     */
    public static void doGetDoctorDetailInfo(final Context context, String value) {
        try {
            // On code "1" the whole detail entity is passed to DoctorInfoActivity under
            // "doctorInfo". Other codes do nothing.
            OnSuccessAndFaultListener mListener = new OnSuccessAndFaultListener<BaseResultBean<ReturnDoctorInfoDetailModel>>(){
                @Override
                public void onSuccess(BaseResultBean<ReturnDoctorInfoDetailModel> userDoctorInfoBaseResultBean) {
                    if ("1".equals(userDoctorInfoBaseResultBean.code + "")) {
                        ReturnDoctorInfoDetailModel doctorInfo = userDoctorInfoBaseResultBean.entity;
                        Intent intent = new Intent(context, DoctorInfoActivity.class);
                        intent.putExtra("doctorInfo", doctorInfo);
                        context.startActivity(intent);
                    }
                }
            };
            // The doctor is fetched by the account fid passed in, together with the current user's
            // id from AppManager.
            ConsultServiceApi.getDoctorInfoByPrimaryKey(new OnSuccessAndFaultSub(mListener, context), value, AppManager.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
