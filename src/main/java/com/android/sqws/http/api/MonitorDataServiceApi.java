/*
 * Wraps a set of remote calls for monitoring readings, upload records, target and completion
 * queries and device-reported vital signs, each as a static fire-and-forget method. Every method
 * asks RetrofitServiceManager.getInstance().getHttpService() for an Observable of ResponseBody,
 * optionally wraps it with the caller's rxlifecycle2 LifecycleTransformer, and passes the result
 * to toSubscribe with the caller's DisposableObserver. Results, errors and completion reach the
 * caller only through that observer, since the methods return void. When a LifecycleTransformer is
 * applied, the stream is cut off by takeUntil when the bound lifecycle event fires. In that case
 * the observer gets onComplete instead of a late response.
 */
package com.android.sqws.http.api;

import com.android.sqws.http.base.RetrofitServiceManager;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Holds no fields and keeps no state between calls. Each method fetches the manager and its
 * service again, so anything the manager changes between calls is picked up on the next request.
 */
public class MonitorDataServiceApi {

    /**
     * Arguments are forwarded in the exact order the service method declares them, with no parsing
     * or validation here. The date bounds stay strings, and limit and start go through as given,
     * so zero or negative paging values reach the service unchanged.
     */
    public static void doLoadMonitorBp(DisposableObserver<ResponseBody> observer, LifecycleTransformer composer,
                                       String faccount,String startv,String endv,int limit,int start,String finType,String fisDel) {

        // RxJava 2's compose rejects a null transformer with a NullPointerException. So a null
        // composer here throws before toSubscribe runs, and the observer is never subscribed or
        // told.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doLoadMonitorBp(faccount,startv,endv,limit,start,finType,fisDel)
                .compose(composer);

        // The composer wraps only the service Observable, so anything toSubscribe chains on
        // afterwards sits downstream of the lifecycle cut-off.
        RetrofitServiceManager.getInstance().toSubscribe(observable, observer);
    }


    /**
     * Same shape as doLoadMonitorBp, but ftype is inserted as the second argument, ahead of the
     * date range.
     */
    public static void doLoadMonitorGlu(DisposableObserver<ResponseBody> observer, LifecycleTransformer composer,
                                        String faccount,String ftype,String startv,String endv,int limit,int start,String finType,String fisDel) {
        // All the text arguments are String, so swapping two of them (for example ftype and
        // startv) still compiles and simply sends the wrong values. Keep the order matched to the
        // service signature.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doLoadMonitorGlu(faccount,ftype,startv,endv,limit,start,finType,fisDel)
                .compose(composer);

        RetrofitServiceManager.getInstance().toSubscribe(observable, observer);
    }



    /**
     * Unlike the blood-pressure and glucose loaders, this one has no finType or fisDel filter.
     * Only account, date range and paging are forwarded.
     */
    public static void doGetPatientStep(DisposableObserver<ResponseBody> observer, LifecycleTransformer composer, String faccount,String startv,String endv,int limit,int start) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doGetPatientStep(faccount,startv,endv,limit,start)
                .compose(composer);
        RetrofitServiceManager.getInstance().toSubscribe(observable, observer);
    }

    /**
     * The paging pair sits between endv and dataType. fbatch is last, and it is the only value
     * doGetSpoGroupAnalyze also accepts, likewise forwarded untouched.
     */
    public static void doGetSpoGroup(DisposableObserver<ResponseBody> observer, LifecycleTransformer composer,
                               String faccount,String startv,String endv,int limit,int start,String dataType,String isChart, String fbatch) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doGetSpoGroup(faccount,startv,endv,limit,start,dataType,isChart, fbatch)
                .compose(composer);

        RetrofitServiceManager.getInstance().toSubscribe(observable, observer);
    }

    /**
     * Same account, range and paging arguments as doGetPatientStep. The compose is chained on the
     * same statement, so a null composer fails the same way.
     */
    public static void doGetSpos(DisposableObserver<ResponseBody> observer, LifecycleTransformer composer,
                                 String faccount, String startv, String endv, int limit, int start){
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doGetSpos(faccount, startv, endv, limit, start).compose(composer);
        RetrofitServiceManager.getInstance().toSubscribe(observable, observer);
    }

    /**
     * Five-argument range query with the same null-composer precondition as the loaders above.
     */
    public static void doGetBase(DisposableObserver<ResponseBody> observer, LifecycleTransformer composer, String faccount, String startv, String endv, int limit, int start) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doGetBase(faccount, startv, endv, limit, start)
                .compose(composer);
        RetrofitServiceManager.getInstance().toSubscribe(observable, observer);
    }

    /**
     * Takes the same argument list, in the same order, as doLoadMonitorBp, including the finType
     * and fisDel filters.
     */
    public static void doGetBua(DisposableObserver<ResponseBody> observer, LifecycleTransformer composer, String faccount, String startv, String endv, int limit, int start, String finType, String fisDel) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doGetBua(faccount, startv, endv, limit, start, finType, fisDel)
                .compose(composer);
        RetrofitServiceManager.getInstance().toSubscribe(observable, observer);
    }

    /**
     * Same parameter layout as doGetBua. Only the service method differs.
     */
    public static void doGetBloodFat(DisposableObserver<ResponseBody> observer, LifecycleTransformer composer, String faccount, String startv, String endv, int limit, int start, String finType, String fisDel) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doGetBloodFat(faccount, startv, endv, limit, start, finType, fisDel)
                .compose(composer);
        RetrofitServiceManager.getInstance().toSubscribe(observable, observer);
    }



    /**
     * The order differs from the range loaders: fid comes before faccount, and limit and start
     * come last, after userType and warnType rather than in the middle.
     */
    public static void doGetPatientWarningList(DisposableObserver<ResponseBody> observer, LifecycleTransformer composer,
                                String fid,String faccount,String userType,String warnType,int limit,int start) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doGetPatientWarningList(fid,faccount,userType,warnType,limit,start)
                .compose(composer);
        RetrofitServiceManager.getInstance().toSubscribe(observable, observer);

    }


    /**
     * Starts the record-upload family, whose members through doUpLoadTransRecord have the same
     * shape. The caller builds both maps: plain string values in maps and already-encoded
     * RequestBody parts in paramsPart. Both are handed to the service as-is, without copying or
     * checking for empty or null maps.
     */
    public static void doUpDietRecord(DisposableObserver<ResponseBody> observer, LifecycleTransformer composer, Map<String, String> maps,
             Map<String, RequestBody> paramsPart) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doUpDietRecord(maps,paramsPart)
                .compose(composer);
        RetrofitServiceManager.getInstance().toSubscribe(observable, observer);
    }

    /**
     * Same two-map upload contract as doUpDietRecord. Only the service endpoint differs.
     */
    public static void doUpCheckRecord(DisposableObserver<ResponseBody> observer, LifecycleTransformer composer, Map<String, String> maps,
                                               Map<String, RequestBody> paramsPart) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doUpCheckRecord(maps,paramsPart)
                .compose(composer);
        RetrofitServiceManager.getInstance().toSubscribe(observable, observer);
    }

    /**
     * Identical flow to the other uploads. The composer is mandatory here, so these uploads are
     * tied to the caller's lifecycle and are cut off if it ends first.
     */
    public static void doUpLoadDrugRecord(DisposableObserver<ResponseBody> observer, LifecycleTransformer composer, Map<String, String> maps,
                                       Map<String, RequestBody> paramsPart) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doUpLoadDrugRecord(maps,paramsPart)
                .compose(composer);
        RetrofitServiceManager.getInstance().toSubscribe(observable, observer);
    }

    /**
     * Two-map upload, same contract as doUpDietRecord.
     */
    public static void doUpLoadCaseRecord(DisposableObserver<ResponseBody> observer, LifecycleTransformer composer, Map<String, String> maps,
                                          Map<String, RequestBody> paramsPart) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doUpLoadCaseRecord(maps,paramsPart)
                .compose(composer);
        RetrofitServiceManager.getInstance().toSubscribe(observable, observer);
    }

    /**
     * Two-map upload, same contract as doUpDietRecord.
     */
    public static void doUpLoadCtRecord(DisposableObserver<ResponseBody> observer, LifecycleTransformer composer, Map<String, String> maps,
                                          Map<String, RequestBody> paramsPart) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doUpLoadCtRecord(maps,paramsPart)
                .compose(composer);
        RetrofitServiceManager.getInstance().toSubscribe(observable, observer);
    }

    /**
     * Two-map upload, same contract as doUpDietRecord.
     */
    public static void doUpLoadHealthexamRecord(DisposableObserver<ResponseBody> observer, LifecycleTransformer composer, Map<String, String> maps,
                                          Map<String, RequestBody> paramsPart) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doUpLoadHealthexamRecord(maps,paramsPart)
                .compose(composer);
        RetrofitServiceManager.getInstance().toSubscribe(observable, observer);
    }

    /**
     * Two-map upload, same contract as doUpDietRecord.
     */
    public static void doUpLoadOperationRecord(DisposableObserver<ResponseBody> observer, LifecycleTransformer composer, Map<String, String> maps,
                                          Map<String, RequestBody> paramsPart) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doUpLoadOperationRecord(maps,paramsPart)
                .compose(composer);
        RetrofitServiceManager.getInstance().toSubscribe(observable, observer);
    }

    /**
     * Last of the two-map uploads. Like the rest, it requires a non-null composer.
     */
    public static void doUpLoadTransRecord(DisposableObserver<ResponseBody> observer, LifecycleTransformer composer, Map<String, String> maps,
                                               Map<String, RequestBody> paramsPart) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doUpLoadTransRecord(maps,paramsPart)
                .compose(composer);
        RetrofitServiceManager.getInstance().toSubscribe(observable, observer);
    }


    /**
     * The observer is declared final, but nothing here captures it in an inner class, so this only
     * blocks reassignment inside the method. fid, ftype and ctype are forwarded in that order.
     */
    public static void doGetDietDrugCheck(final DisposableObserver<ResponseBody> observer, LifecycleTransformer composer, String fid, String ftype, String ctype) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doGetDietDrugCheck(fid,ftype,ctype)
                .compose(composer);
        RetrofitServiceManager.getInstance().toSubscribe(observable, observer);
    }

    /**
     * Single-argument lookup by account. The final modifier on observer has the same limited
     * effect as in doGetDietDrugCheck.
     */
    public static void doGetCheckType(final DisposableObserver<ResponseBody> observer, LifecycleTransformer composer, String faccount) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doGetCheckType(faccount)
                .compose(composer);
        RetrofitServiceManager.getInstance().toSubscribe(observable, observer);
    }

    /**
     * Account-only query with a mandatory composer.
     */
    public static void doGetDrugComboList(DisposableObserver<ResponseBody> observer, LifecycleTransformer composer, String faccount) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doGetDrugComboList(faccount)
                .compose(composer);
        RetrofitServiceManager.getInstance().toSubscribe(observable, observer);
    }

    /**
     * Account-only query with a mandatory composer.
     */
    public static void doGetPatientRecentData(DisposableObserver<ResponseBody> observer, LifecycleTransformer composer, String faccount) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doGetPatientRecentData(faccount)
                .compose(composer);
        RetrofitServiceManager.getInstance().toSubscribe(observable, observer);
    }

    /**
     * Takes only the batch value, which doGetSpoGroup also accepts as its last argument. The
     * compose sits on the same statement as the service call.
     */
    public static void doGetSpoGroupAnalyze(DisposableObserver<ResponseBody> observer, LifecycleTransformer composer, String fbatch){
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doGetSpoGroupAnalyze(fbatch).compose(composer);
        RetrofitServiceManager.getInstance().toSubscribe(observable, observer);
    }



    // composer is optional here; without it the request is not bound to a lifecycle
    public static void doUploadBluetoothEquData(DisposableObserver<ResponseBody> observer, LifecycleTransformer composer, String userid,String sbbm,String data,String agentId) {
        // The uncomposed Observable is kept in a variable first so the transformer can be applied
        // conditionally on the next line.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doUploadBluetoothEquData(userid,sbbm,data,agentId);
        // With a null composer, no takeUntil is added, so the request outlives any screen. Only
        // disposing the observer, or the stream ending, stops it.
        if (composer != null){observable = observable.compose(composer);}
        RetrofitServiceManager.getInstance().toSubscribe(observable, observer);
    }

    /**
     * Forwards userid, dataid and datatype in that order. Unlike the upload senders, it requires a
     * composer.
     */
    public static void logicDeleteDataById(DisposableObserver<ResponseBody> observer, LifecycleTransformer composer, String userid,String dataid,String datatype) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService()
                .logicDeleteDataById(userid,dataid,datatype)
                .compose(composer);
        RetrofitServiceManager.getInstance().toSubscribe(observable, observer);
    }



    /**
     * Starts the target queries, which take sdate and edate instead of startv and endv and carry
     * no paging. This one and the next four share the same argument order.
     */
    public static void doGetStandardBp(DisposableObserver<ResponseBody> observer, LifecycleTransformer composer, String faccount, String sdate, String edate) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doGetStandardBp(faccount,sdate,edate)
                .compose(composer);
        RetrofitServiceManager.getInstance().toSubscribe(observable, observer);
    }

    /**
     * Same three-argument contract as doGetStandardBp.
     */
    public static void doGetStandardGlu(DisposableObserver<ResponseBody> observer, LifecycleTransformer composer, String faccount, String sdate, String edate) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doGetStandardGlu(faccount,sdate,edate)
                .compose(composer);
        RetrofitServiceManager.getInstance().toSubscribe(observable, observer);
    }

    /**
     * Same three-argument contract as doGetStandardBp.
     */
    public static void doGetStandardBfat(DisposableObserver<ResponseBody> observer, LifecycleTransformer composer, String faccount, String sdate, String edate) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doGetStandardBfat(faccount,sdate,edate)
                .compose(composer);
        RetrofitServiceManager.getInstance().toSubscribe(observable, observer);
    }

    /**
     * Same three-argument contract as doGetStandardBp.
     */
    public static void doGetStandardBua(DisposableObserver<ResponseBody> observer, LifecycleTransformer composer, String faccount, String sdate, String edate) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doGetStandardBua(faccount,sdate,edate)
                .compose(composer);
        RetrofitServiceManager.getInstance().toSubscribe(observable, observer);
    }

    /**
     * Same three-argument contract as doGetStandardBp.
     */
    public static void doGetStandardSpo(DisposableObserver<ResponseBody> observer, LifecycleTransformer composer, String faccount, String sdate, String edate) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doGetStandardSpo(faccount,sdate,edate)
                .compose(composer);
        RetrofitServiceManager.getInstance().toSubscribe(observable, observer);
    }

    /**
     * The only target query without a date range; the account alone is forwarded.
     */
    public static void doGetStandardSteps(DisposableObserver<ResponseBody> observer, LifecycleTransformer composer, String faccount) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doGetStandardSteps(faccount)
                .compose(composer);
        RetrofitServiceManager.getInstance().toSubscribe(observable, observer);
    }

    /**
     * Starts the completion queries. Each of the five takes only the account and needs a non-null
     * composer.
     */
    public static void doGetCompletionBp(DisposableObserver<ResponseBody> observer, LifecycleTransformer composer, String faccount) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doGetCompletionBp(faccount)
                .compose(composer);
        RetrofitServiceManager.getInstance().toSubscribe(observable, observer);
    }

    /**
     * Account-only completion query, same contract as doGetCompletionBp.
     */
    public static void doGetCompletionGlu(DisposableObserver<ResponseBody> observer, LifecycleTransformer composer, String faccount) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doGetCompletionGlu(faccount)
                .compose(composer);
        RetrofitServiceManager.getInstance().toSubscribe(observable, observer);
    }

    /**
     * Account-only completion query, same contract as doGetCompletionBp.
     */
    public static void doGetCompletionBfat(DisposableObserver<ResponseBody> observer, LifecycleTransformer composer, String faccount) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doGetCompletionBfat(faccount)
                .compose(composer);
        RetrofitServiceManager.getInstance().toSubscribe(observable, observer);
    }

    /**
     * Account-only completion query, same contract as doGetCompletionBp.
     */
    public static void doGetCompletionBua(DisposableObserver<ResponseBody> observer, LifecycleTransformer composer, String faccount) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doGetCompletionBua(faccount)
                .compose(composer);
        RetrofitServiceManager.getInstance().toSubscribe(observable, observer);
    }

    /**
     * Last of the account-only completion queries.
     */
    public static void doGetCompletionSteps(DisposableObserver<ResponseBody> observer, LifecycleTransformer composer, String faccount) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doGetCompletionSteps(faccount)
                .compose(composer);
        RetrofitServiceManager.getInstance().toSubscribe(observable, observer);
    }

    /**
     * Starts the device-reading senders. All of them (heart, step, bp, body temperature, spo2,
     * sleep and multiple) guard the composer, so they can be called with null from code that has
     * no lifecycle. startTime is a long passed through with no unit conversion here.
     */
    public static void aiSendHeart(DisposableObserver<ResponseBody> observer, LifecycleTransformer composer,
                                   String fuserId, int fheartNum, long startTime) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService()
                .aiSendHeart(fuserId,fheartNum,startTime);
        // Skipping compose on null avoids the NullPointerException that the mandatory-composer
        // methods would raise.
        if (composer != null){observable = observable.compose(composer);}
        RetrofitServiceManager.getInstance().toSubscribe(observable, observer);
    }
    /**
     * Unlike aiSendHeart, this list call composes unconditionally, so a caller that passes null to
     * the senders must not reuse that null here.
     */
    public static void aiListHeart(DisposableObserver<ResponseBody> observer, LifecycleTransformer composer,
                                   String userId, String date) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService()
                .aiListHeart(userId,date)
                .compose(composer);
        RetrofitServiceManager.getInstance().toSubscribe(observable, observer);
    }
    /**
     * The counts are boxed Integer, so callers may pass null. This method does not check or unbox
     * them, and whatever the service does with null decides the result.
     */
    public static void aiSendStep(DisposableObserver<ResponseBody> observer, LifecycleTransformer composer,
                                  String fuserId,
                                  Integer fstep,
                                  Integer fcalo,
                                  Integer fdist,
                                  long startTime,
                                  long endTime) {
        // Arguments go out as step, calorie and distance values, then the start and end times,
        // matching the parameter order.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService()
                .aiSendStep(fuserId,fstep,fcalo,fdist,startTime,endTime);
        if (composer != null){observable = observable.compose(composer);}
        RetrofitServiceManager.getInstance().toSubscribe(observable, observer);
    }
    public static void aiListStep(DisposableObserver<ResponseBody> observer, LifecycleTransformer composer,
                                  String userId, String date) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService()
                .aiListStep(userId,date)
                .compose(composer);
        RetrofitServiceManager.getInstance().toSubscribe(observable, observer);
    }
    /**
     * The diastolic-named value fdbp comes before the systolic-named fsbp, both here and in the
     * forwarded call. Swapping them compiles silently because both are Integer.
     */
    public static void aiSendBp(DisposableObserver<ResponseBody> observer, LifecycleTransformer composer,
                                String fuserId, Integer fdbp, Integer fsbp, long startTime) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService()
                .aiSendBp(fuserId,fdbp,fsbp,startTime);
        if (composer != null){observable = observable.compose(composer);}
        RetrofitServiceManager.getInstance().toSubscribe(observable, observer);
    }
    /**
     * Date-based list call with a mandatory composer, same shape as aiListHeart.
     */
    public static void aiListBp(DisposableObserver<ResponseBody> observer, LifecycleTransformer composer,
                                String userId, String date) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService()
                .aiListBp(userId,date)
                .compose(composer);
        RetrofitServiceManager.getInstance().toSubscribe(observable, observer);
    }
    /**
     * fmode is an int and ftemp a double, so a reading like 36.6 keeps its fraction all the way to
     * the service call.
     */
    public static void aiSendBodytemp(DisposableObserver<ResponseBody> observer, LifecycleTransformer composer,
                                String fuserId, int fmode, double ftemp, long startTime) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService()
                .aiSendBodytemp(fuserId,fmode,ftemp,startTime);
        if (composer != null){observable = observable.compose(composer);}
        RetrofitServiceManager.getInstance().toSubscribe(observable, observer);
    }

    /**
     * Date-based list call with a mandatory composer, same shape as aiListHeart.
     */
    public static void aiListBodytemp(DisposableObserver<ResponseBody> observer, LifecycleTransformer composer,
                                String userId, String date) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService()
                .aiListBodytemp(userId,date)
                .compose(composer);
        RetrofitServiceManager.getInstance().toSubscribe(observable, observer);
    }

    /**
     * The oxygen value is a double here, whereas aiSendMultiple takes fbloodOxygen as an int. A
     * caller reusing one reading for both must convert it. For example, (int) 97.6 truncates to
     * 97.
     */
    public static void aiSendSpo2(DisposableObserver<ResponseBody> observer, LifecycleTransformer composer,
                                  String fuserId, int fmode, double fbloodOxygen, long startTime) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService()
                .aiSendSpo2(fuserId,fmode,fbloodOxygen,startTime);
        if (composer != null){observable = observable.compose(composer);}
        RetrofitServiceManager.getInstance().toSubscribe(observable, observer);
    }

    /**
     * Four sleep counters are forwarded as count, count, total, total in the order declared,
     * followed by the start and end times.
     */
    public static void aiSendSleep(DisposableObserver<ResponseBody> observer, LifecycleTransformer composer,
                                   String fuserId, int fdeepSleepCount, int flightSleepCount, int fdeepSleepTotal, int flightSleepTotal, long startTime, long endTime) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService()
                .aiSendSleep(fuserId,fdeepSleepCount,flightSleepCount,fdeepSleepTotal,flightSleepTotal,startTime,endTime);
        if (composer != null){observable = observable.compose(composer);}
        RetrofitServiceManager.getInstance().toSubscribe(observable, observer);
    }

    /**
     * Date-based list call with a mandatory composer, same shape as aiListHeart.
     */
    public static void aiListSleep(DisposableObserver<ResponseBody> observer, LifecycleTransformer composer,
                                   String userId, String date) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService()
                .aiListSleep(userId,date)
                .compose(composer);
        RetrofitServiceManager.getInstance().toSubscribe(observable, observer);
    }

    /**
     * Eleven values go out in one call. Every field except ftemp and startTime is a primitive int,
     * so no null is possible for them, and a missing reading has to be encoded by the caller as
     * some int.
     */
    public static void aiSendMultiple(DisposableObserver<ResponseBody> observer, LifecycleTransformer composer,
                                      String fuserId, int fstep, int fheartRate, int fdbp, int fsbp, int fbloodOxygen, int frespiratoryRate, int fhrv, int fcvrr, double ftemp, long startTime) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService()
                .aiSendMultiple(fuserId,fstep,fheartRate,fdbp,fsbp,fbloodOxygen,frespiratoryRate,fhrv,fcvrr,ftemp,startTime);
        if (composer != null){observable = observable.compose(composer);}
        RetrofitServiceManager.getInstance().toSubscribe(observable, observer);
    }

    /**
     * Date-based list call with a mandatory composer.
     */
    public static void aiListMultiple(DisposableObserver<ResponseBody> observer, LifecycleTransformer composer,
                                      String userId, String date) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService()
                .aiListMultiple(userId,date)
                .compose(composer);
        RetrofitServiceManager.getInstance().toSubscribe(observable, observer);
    }

    /**
     * Same date-based list shape as aiListMultiple, paired with the aiSendSpo2 sender.
     */
    public static void aiListSpo2(DisposableObserver<ResponseBody> observer, LifecycleTransformer composer,
                                      String userId, String date) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService()
                .aiListSpo2(userId,date)
                .compose(composer);
        RetrofitServiceManager.getInstance().toSubscribe(observable, observer);
    }
    /**
     * Sends a prepared multipart file part together with the user map. Unlike aiSendEcgData, this
     * method always composes, so a null composer throws here.
     */
    public static void aiSendEcg(DisposableObserver<ResponseBody> observer, LifecycleTransformer composer, Map<String, Object> usermaps, MultipartBody.Part ecgfile) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService()
                .aiSendEcg(usermaps,ecgfile)
                .compose(composer);
        RetrofitServiceManager.getInstance().toSubscribe(observable, observer);
    }
    /**
     * Sends only the map, without a file part. The map holds Object values, and their conversion
     * to request data is left to the service interface.
     */
    public static void aiSendEcgData(DisposableObserver<ResponseBody> observer, LifecycleTransformer composer, Map<String, Object> usermaps) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService()
                .aiSendEcgData(usermaps);
        // Same null guard as the other senders, written over several lines.
        if (composer != null){
            observable = observable.compose(composer);
        }
        RetrofitServiceManager.getInstance().toSubscribe(observable, observer);
    }

    /**
     * Single-id lookup with a mandatory composer.
     */
    public static void aiGetLastRecord(DisposableObserver<ResponseBody> observer, LifecycleTransformer composer, String userId) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService()
                .aiGetLastRecord(userId)
                .compose(composer);
        RetrofitServiceManager.getInstance().toSubscribe(observable, observer);
    }

    /**
     * Date-based list call, paired with the ECG senders above.
     */
    public static void aiListEcg(DisposableObserver<ResponseBody> observer, LifecycleTransformer composer, String userId,String date) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService()
                .aiListEcg(userId,date)
                .compose(composer);
        RetrofitServiceManager.getInstance().toSubscribe(observable, observer);
    }

    /**
     * Fetches by a single id string, with no user or date. The composer is mandatory.
     */
    public static void aiListEcgData(DisposableObserver<ResponseBody> observer, LifecycleTransformer composer, String id) {
        Observable observable = RetrofitServiceManager.getInstance().getHttpService()
                .aiListEcgData(id)
                .compose(composer);
        RetrofitServiceManager.getInstance().toSubscribe(observable, observer);
    }
}
