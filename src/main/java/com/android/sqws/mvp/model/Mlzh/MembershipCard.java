/*
 * A mutable holder of seventeen String properties with getter/setter pairs and no checking. Values
 * the field comments mark as an amount, points and a date are also kept as text, so callers must
 * parse them before doing arithmetic or date logic. The class overrides neither equals nor
 * hashCode, so two instances compare by identity even when all fields match. Unlike ActivationCode
 * it does not implement Serializable.
 */
package com.android.sqws.mvp.model.Mlzh;

public class MembershipCard {
    // 会员卡号
    private String hykh;
    // 姓名
    private String xm;
    // 性别
    private String xb;
    // 出生日期
    private String csrq;
    // 身份证号码
    private String sfzhm;
    // 居住地址
    private String jzdz;
    // 工作单位
    private String gzdw;
    // 手机号码
    private String sjhm;
    // 会员密码
    private String hymm;
    // 会员金额
    private String hyje;
    // 是否使用
    private String sfsy;
    /**
     * Has no label comment like its neighbours, and is held and exposed as a String like every
     * other field.
     */
    private String jkh;
    // 积分
    private String jf;
    private String zdbm;
    // 经办人
    private String jbr;
    // 经办时间
    private String jbsj;
    /**
     * The only field that toString leaves out, so this value never appears in that output.
     */
    private String hykImageLink;

    public String getHykh() {
        return hykh;
    }

    public void setHykh(String hykh) {
        this.hykh = hykh;
    }

    public String getXm() {
        return xm;
    }

    public void setXm(String xm) {
        this.xm = xm;
    }

    public String getXb() {
        return xb;
    }

    public void setXb(String xb) {
        this.xb = xb;
    }

    public String getCsrq() {
        return csrq;
    }

    /**
     * Takes any text, including null, without checking a date format. Parsing is left to whoever
     * reads the value.
     */
    public void setCsrq(String csrq) {
        this.csrq = csrq;
    }

    public String getSfzhm() {
        return sfzhm;
    }

    public void setSfzhm(String sfzhm) {
        this.sfzhm = sfzhm;
    }

    public String getJzdz() {
        return jzdz;
    }

    public void setJzdz(String jzdz) {
        this.jzdz = jzdz;
    }

    public String getGzdw() {
        return gzdw;
    }

    public void setGzdw(String gzdw) {
        this.gzdw = gzdw;
    }

    public String getSjhm() {
        return sjhm;
    }

    public void setSjhm(String sjhm) {
        this.sjhm = sjhm;
    }

    public String getHymm() {
        return hymm;
    }

    public void setHymm(String hymm) {
        this.hymm = hymm;
    }

    public String getHyje() {
        return hyje;
    }

    /**
     * Stored as text, not as a number. A non-numeric or null value is accepted here and only fails
     * when a caller parses it.
     */
    public void setHyje(String hyje) {
        this.hyje = hyje;
    }

    public String getSfsy() {
        return sfsy;
    }

    public void setSfsy(String sfsy) {
        this.sfsy = sfsy;
    }

    public String getJkh() {
        return jkh;
    }

    public void setJkh(String jkh) {
        this.jkh = jkh;
    }

    public String getJf() {
        return jf;
    }

    /**
     * Like the amount field, this is stored as text and is not validated, so callers must parse it
     * before adding or comparing values.
     */
    public void setJf(String jf) {
        this.jf = jf;
    }

    public String getZdbm() {
        return zdbm;
    }

    public void setZdbm(String zdbm) {
        this.zdbm = zdbm;
    }

    public String getJbr() {
        return jbr;
    }

    public void setJbr(String jbr) {
        this.jbr = jbr;
    }

    public String getJbsj() {
        return jbsj;
    }

    public void setJbsj(String jbsj) {
        this.jbsj = jbsj;
    }

    public String getHykImageLink() {
        return hykImageLink;
    }

    public void setHykImageLink(String hykImageLink) {
        this.hykImageLink = hykImageLink;
    }

    @Override
    public String toString() {
        // Concatenates sixteen of the seventeen fields under a fixed label instead of
        // getClass().getSimpleName(), and a null field prints as "null".
        return "WSSearchMemberModel [hykh=" + hykh + ", xm=" + xm + ", xb=" + xb + ", csrq=" + csrq + ", sfzhm=" + sfzhm + ", jzdz=" + jzdz
                + ", gzdw=" + gzdw + ", sjhm=" + sjhm + ", hymm=" + hymm + ", hyje=" + hyje + ", sfsy=" + sfsy + ", jkh=" + jkh + ", jf=" + jf
                + ", zdbm=" + zdbm + ", jbr=" + jbr + ", jbsj=" + jbsj + "]";
    }
}
