/*
 * To tell a patient from a doctor, test which of patientInfo and doctorInfo is non-null; the other
 * one is left null.
 */
package com.android.sqws.mvp.model.UserModel;

/**
 * /user/getUserModelByFaccount 返回的用户：账号，以及患者或医生资料之一。
 */
public class UserModel {

    private UserAccount account;    // 账号
    private UserPatientInfo patientInfo;    // 患者资料，非患者为null
    private UserDoctorInfo doctorInfo;    // 医生资料，非医生为null

    public UserAccount getAccount() {
        return account;
    }

    public UserPatientInfo getPatientInfo() {
        return patientInfo;
    }

    public UserDoctorInfo getDoctorInfo() {
        return doctorInfo;
    }
}
