package com.android.sqws.mvp.model.DoctorInfoBean;

/**
 * /userPatient/getDoctorRelationInfo 返回的患者与医生关系；应用不读取其内容。
 */
public class UserPatientAndRelationModel {
}
