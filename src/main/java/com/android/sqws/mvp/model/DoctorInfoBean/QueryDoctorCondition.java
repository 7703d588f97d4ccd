/*
 * Holds the paging window and filters for one doctor-list query. start is a row offset and limit
 * is the page size, so paging forward adds limit to start: with limit 10, start goes 0, 10, 20.
 * The string fields narrow the list by department, opened service, name keyword, organization and
 * health card.
 */
package com.android.sqws.mvp.model.DoctorInfoBean;

/**
 * 医生列表查询条件，转成表单字段提交。
 */
public class QueryDoctorCondition {

    /**
     * Primitive ints, so an unset condition has start 0 and limit 0.
     */
    private int start;    // 起始行
    private int limit;    // 每页条数
    /**
     * The string filters start as null and only change through their setters.
     */
    private String departmentCode;    // 科室code
    private String serviceSwitch;    // 开通的服务
    private String dname;    // 医生姓名关键字
    private String forgCode;    // 组织机构code
    private String cardNo;    // 健康卡号

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getDepartmentCode() {
        return departmentCode;
    }

    public void setDepartmentCode(String departmentCode) {
        this.departmentCode = departmentCode;
    }

    public String getServiceSwitch() {
        return serviceSwitch;
    }

    public void setServiceSwitch(String serviceSwitch) {
        this.serviceSwitch = serviceSwitch;
    }

    public String getDname() {
        return dname;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }

    public String getForgCode() {
        return forgCode;
    }

    public void setForgCode(String forgCode) {
        this.forgCode = forgCode;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}
