/*
 * Static wrappers for consult calls. Each one gets an Observable from the Retrofit service and
 * passes it, together with the caller's DisposableObserver, to RetrofitServiceManager.toSubscribe.
 * Nothing is changed here: arguments reach the service method in the order received, and results
 * reach the observer as a raw ResponseBody, so parsing and error handling belong to the caller's
 * observer. The Observable is a raw type, so its element type is not checked at compile time.
 */
package com.android.sqws.http.api;

import com.android.sqws.http.base.RetrofitServiceManager;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.Map;

import okhttp3.ResponseBody;

public class ConsultServiceApi {

    /**
     * The condition map is passed on as it is, with no check for null or empty.
     */
    public static void getConsultDoctors(DisposableObserver<ResponseBody> subscriber, Map<String, Object> conditionModel) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().getConsultDoctors(conditionModel);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    public static void getDoctorsByCardNo(DisposableObserver<ResponseBody> subscriber, Map<String, Object> conditionModel) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().getDoctorsByCardNo(conditionModel);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    public static void getMyDoctors(DisposableObserver<ResponseBody> subscriber, String fuserId) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().getMyDoctors(fuserId);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * Passes doctorId before patientId; both are Strings, so swapping them still compiles.
     */
    public static void getDoctorInfoByPrimaryKey(DisposableObserver<ResponseBody> subscriber, String doctorId, String patientId) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().getDoctorInfoByPrimaryKey(doctorId, patientId);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * All nine text arguments are Strings, so swapping two of them, such as doctorId and
     * patientId, still compiles; keep the service method's order. totalFee is passed on exactly as
     * the caller formats it.
     */
    public static void sendRequestConsult(DisposableObserver<ResponseBody> subscriber, String patientId, String doctorId, String payType, String totalFee, String appid, String mchid, String body, String spbillCreateIP, String message) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().sendRequestConsult(patientId, doctorId, payType, totalFee, appid, mchid, body, spbillCreateIP, message);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * Same as sendRequestConsult, except that cardNo comes after payType and an int cardTypeId
     * comes last.
     */
    public static void sendRequestSign(DisposableObserver<ResponseBody> subscriber, String patientId, String doctorId, String payType, String cardNo, String totalFee, String appid, String mchid, String body, String spbillCreateIP, String message, int cardTypeId) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().sendRequestSign(patientId, doctorId, payType, cardNo, totalFee, appid, mchid, body, spbillCreateIP, message, cardTypeId);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * Passes only the patient and doctor ids, in that order.
     */
    public static void sendRequestDuty(DisposableObserver<ResponseBody> subscriber, String patientId, String doctorId) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().sendRequestDuty(patientId, doctorId);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * startPage and pageSize are passed on unchanged; no range check is done here.
     */
    public static void getCommentsByDoctorId(DisposableObserver<ResponseBody> subscriber, String fdoctorId, int startPage, int pageSize) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().getCommentsByDoctorId(fdoctorId, startPage, pageSize);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * state is sent as given, with no check here.
     */
    public static void requestAttention(DisposableObserver<ResponseBody> subscriber, String patientId, String doctorId,String state) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().requestAttention(patientId,doctorId,state);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * The sender id, apply type and paging values are passed on in the same order as the service
     * method's parameters.
     */
    public static void doGetApplyRecordBySenderId(DisposableObserver<ResponseBody> subscriber, String fsenderID, String fapplyType, int startPage, int pageSize) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doGetApplyRecordBySenderId(fsenderID,fapplyType,startPage,pageSize);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * Same argument order as getDoctorInfoByPrimaryKey: doctor first, then patient.
     */
    public static void doGetDoctorRelationInfo(DisposableObserver<ResponseBody> subscriber, String doctorId, String patientId) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doGetDoctorRelationInfo(doctorId, patientId);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    public static void doGetMyExperts(DisposableObserver<ResponseBody> subscriber, String doctorId) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doGetMyExperts(doctorId);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }
}
