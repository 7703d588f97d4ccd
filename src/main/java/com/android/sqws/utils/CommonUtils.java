/*
 * Small app helpers. Two checks read the logged-in user's local record and list its blank fields
 * for a prompt. There is also an ID-number edit rule, Base64 image decoding, bitmap scaling and an
 * installed-package check. Both checks build their text through appendIfBlank, which puts a
 * separator only between labels, so the result is empty exactly when nothing is missing.
 */
package com.android.sqws.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Base64;

import com.android.sqws.app.Dictionary;
import com.android.sqws.database.SqlManagerLoginUserInfo;
import com.android.sqws.mvp.model.DataBase.LoginUserInfo;
import com.blankj.utilcode.util.StringUtils;

/**
 * 通用工具：个人资料完整性检查、图片处理、微信检测
 */
public class CommonUtils {

    /**
     * 检查登录用户的基本资料（姓名、性别、出生日期，checkIdCard 为 true 时还有身份证号）。
     *
     * @return 完整时为空串；否则为缺少的项目，以顿号分隔，例如 "姓名、身份证号"，用于提示用户去完善
     */
    public static String doCheckUserInfoComplete(boolean checkIdCard) {
        // The returned record is used without a null check, so a logged-in user record must exist
        // before this is called.
        LoginUserInfo info = SqlManagerLoginUserInfo.getLoginUserInfo();
        StringBuilder missing = new StringBuilder();
        appendIfBlank(missing, info.getFname(), "姓名");
        appendIfBlank(missing, info.getFsex(), "性别");
        appendIfBlank(missing, info.getFbdate(), "出生日期");
        if (checkIdCard) {
            // The ID label is appended last, so when every field is blank the result is
            // "姓名、性别、出生日期、身份证号".
            appendIfBlank(missing, info.getFidcd(), "身份证号");
        }
        return missing.toString();
    }

    /**
     * 检查绑定穿戴设备所需的身体指标（checkIdCard 为 true 时先查身份证号，再查身高、体重、腰围、步长）。
     *
     * @return 完整时为空串；否则为缺少的项目，以顿号分隔
     */
    public static String doCheckUserBodyIndex(boolean checkIdCard) {
        LoginUserInfo info = SqlManagerLoginUserInfo.getLoginUserInfo();
        StringBuilder missing = new StringBuilder();
        if (checkIdCard) {
            appendIfBlank(missing, info.getFidcd(), "身份证号");
        }
        appendIfBlank(missing, info.getFbodyHeight(), "身高");
        appendIfBlank(missing, info.getFbodyWeight(), "体重");
        appendIfBlank(missing, info.getFbodyWaist(), "腰围");
        appendIfBlank(missing, info.getFbodyStep(), "步长");
        return missing.toString();
    }

    private static void appendIfBlank(StringBuilder missing, String value, String label) {
        // Blank means null, empty or whitespace only, so a value of " " counts as missing.
        if (StringUtils.isTrimEmpty(value)) {
            if (missing.length() > 0) {
                missing.append("、");
            }
            missing.append(label);
        }
    }

    /**
     * 身份证号能否修改：会员机构（Dictionary.org_mlzh）的用户一旦填了身份证号就不能再改，其他情况可以
     */
    public static boolean isCanChangeIDNumber(String forgCode, String fidcd) {
        // Returns false only when both hold: the org code matches and the ID number isn't blank. A
        // null forgCode is fine because equals is called on the constant.
        return !(Dictionary.org_mlzh.equals(forgCode) && !StringUtils.isTrimEmpty(fidcd));
    }

    /** 从身份证号取出生日期，yyyy-MM-dd（规则见 SelfDefinedUtil） */
    public static String getBirthdayByIdCard(String idCard) {
        return SelfDefinedUtil.getBirthdayByIdCard(idCard);
    }

    /**
     * Base64 文本（可带 "data:image/png;base64," 前缀）转成图片；无法解码时为 null
     */
    public static Bitmap convertStringToIcon(String st) {
        if (st == null) {
            return null;
        }
        try {
            // Keeps only the text after the first comma, which strips a data-URI header. Text with
            // no comma is decoded whole.
            String data = st.contains(",") ? st.substring(st.indexOf(',') + 1) : st;
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            // Bad Base64 throws IllegalArgumentException, which is caught below. Valid Base64 that
            // isn't an image also gives null, because decodeByteArray returns null for it.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 把图片缩放到指定宽高（像素） */
    public static Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
        if (bgimage == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        // Each axis is scaled by target over source, so a 100x50 bitmap zoomed to 200x200 is
        // stretched 2x across and 4x down. The aspect ratio isn't kept.
        matrix.postScale((float) (newWidth / bgimage.getWidth()), (float) (newHeight / bgimage.getHeight()));
        return Bitmap.createBitmap(bgimage, 0, 0, bgimage.getWidth(), bgimage.getHeight(), matrix, true);
    }

    /** 是否安装了微信 */
    public static boolean isWeixinAvilible(Context context) {
        try {
            // Only the outcome of the lookup matters: NameNotFoundException means the package
            // isn't installed.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
