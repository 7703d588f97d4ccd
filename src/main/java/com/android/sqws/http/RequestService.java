/*
 * Declares the app's HTTP endpoints as a Retrofit service interface. Retrofit generates an
 * implementation in which each method builds one request from its annotations. Each returns an
 * RxJava Observable that sends the request when subscribed and emits the parsed body, usually
 * wrapped in BaseResultBean. Every path is an absolute URL, so it overrides whatever base URL the
 * Retrofit instance holds, and the calls are split between two servers, with the ai* methods going
 * to the second. Most methods send form-encoded fields, while uploads use multipart bodies with
 * extra values in the query string. The interface holds no state, so calls are independent and any
 * ordering between them is left to callers.
 */
package com.android.sqws.http;

import com.android.sqws.mvp.model.BaseResultBean;
import com.android.sqws.mvp.model.Diseasestate;
import com.android.sqws.mvp.model.DoctorInfoBean.CardType;
import com.android.sqws.mvp.model.DoctorInfoBean.ReturnDoctorInfo;
import com.android.sqws.mvp.model.DoctorInfoBean.ReturnDoctorInfoDetailModel;
import com.android.sqws.mvp.model.DoctorInfoBean.UserCommentResultModel;
import com.android.sqws.mvp.model.DoctorInfoBean.UserPatientAndRelationModel;
import com.android.sqws.mvp.model.Mlzh.ActivationCode;
import com.android.sqws.mvp.model.Mlzh.MembershipCard;
import com.android.sqws.mvp.model.MonitorBean.AiEcg;
import com.android.sqws.mvp.model.MonitorBean.AiHeartBp;
import com.android.sqws.mvp.model.MonitorBean.AiHeartRate;
import com.android.sqws.mvp.model.MonitorBean.AiHeartStep;
import com.android.sqws.mvp.model.MonitorBean.AiLastRecord;
import com.android.sqws.mvp.model.MonitorBean.AiMultiple;
import com.android.sqws.mvp.model.MonitorBean.AiSleep;
import com.android.sqws.mvp.model.MonitorBean.DietDrugCheckRecord;
import com.android.sqws.mvp.model.MonitorBean.DrugTypeBean;
import com.android.sqws.mvp.model.MonitorBean.UserRecBfat;
import com.android.sqws.mvp.model.MonitorBean.UserRecBp;
import com.android.sqws.mvp.model.MonitorBean.UserRecBpIndex;
import com.android.sqws.mvp.model.MonitorBean.UserRecBua;
import com.android.sqws.mvp.model.MonitorBean.UserRecGlu;
import com.android.sqws.mvp.model.MonitorBean.UserRecSpo2;
import com.android.sqws.mvp.model.MonitorBean.UserRecSpo2Group;
import com.android.sqws.mvp.model.MonitorBean.UserRecSteps;
import com.android.sqws.mvp.model.MonitorBean.VRecMonitorData;
import com.android.sqws.mvp.model.MonitorBean.WarningDataResult;
import com.android.sqws.mvp.model.Payment.PaymentHistoryModel;
import com.android.sqws.mvp.model.Payment.PaymentOrderModel;
import com.android.sqws.mvp.model.ReturnPatientInfo;
import com.android.sqws.mvp.model.SystemMessage.ApplyRecordModel;
import com.android.sqws.mvp.model.SystemMessage.Message;
import com.android.sqws.mvp.model.SystemMessage.MessageListModel;
import com.android.sqws.mvp.model.UserBean;
import com.android.sqws.mvp.model.UserEquipmentBind;
import com.android.sqws.mvp.model.UserModel.UserModel;
import com.android.sqws.mvp.model.VerifyImageBean;
import com.android.sqws.mvp.model.WeChat.WeChatRequestBean;
import com.android.sqws.mvp.model.WebcrawlerArticle;
import com.android.sqws.mvp.view.tabs.bean.BannerData;
import com.android.sqws.update.version_update.entity.VersionInfo;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;

/**
 * 功能：网络请求服务
 */
public interface RequestService {
    //=============================================身份认证相关接口
    //用户登录
    @FormUrlEncoded
    @POST("http://www.health.example:8804/userPatient/login")
    Observable<BaseResultBean<UserBean>> doLogin(@Field("faccount") String faccount, @Field("fpass") String fpass, @Field("fuserType") String fuserType);

    /**
     * 修改密码前，发送验证码
     *
     * @param fphone
     * @param code   图形验证码
     * @return
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/userPatient/preModifyPassword")
    Observable<BaseResultBean<String>> doPreModifyPassword(@Field("fphone") String fphone, @Field("code") String code);

    /**
     * 根据手机号码修改密码
     * @param fphone
     * @param fpass
     * @return
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/userPatient/modifyPassword")
    Observable<BaseResultBean> doModifyPassword(@Field("fphone") String fphone, @Field("fpass") String fpass);

    //=================================== 医院相关
    /**
     * 根据医院id获取医院下可用服务的URL
     *
     * @param orgId
     * @return
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/hospital/getHosServUrl")
    Observable<BaseResultBean<List<Map<String, String>>>> doGetHosServUrl(@Field("orgId") String orgId);

    //=================================== 图形验证码
    @GET("http://www.health.example:8804/imgVerify/get")
    Observable<ResponseBody> imgVerify();

    /**
     * 发送验证码短信
     *
     * @param fphone
     * @param orgCode     HospitalBean 的fcode
     * @param imageVerify 图形验证码验证的结果 checkResult
     * @return
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/userPatient/sendVerifyCode")
    Observable<BaseResultBean> doSendVerifyCode(@Field("fphone") String fphone, @Field("orgCode") String orgCode, @Field("imageVerify") String imageVerify);

    /**
     * 获取拖动拼图图片
     *
     * @param account
     * @return
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/imgVerify/getDragImage")
    Observable<BaseResultBean<VerifyImageBean>> dragImgVerify(@Field("account") String account);

    /**
     * 拖动拼图检测结果发送
     * @param account
     * @param x
     * @param y
     * @param userType 0 患者 1 医生
     * @param orgCode
     * @param impFlag 是否签约检测 0 否 1 是
     * @return
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/imgVerify/checkDragImage")
    Observable<BaseResultBean> checkDragImage(@Field("account") String account,
                                              @Field("x") String x,
                                              @Field("y") String y,
                                              @Field("userType") String userType,
                                              @Field("orgCode") String orgCode,
                                              @Field("impFlag") String impFlag);

    //=================================== 家庭成员及朋友相关
    /**
     * 搜索成员是否已经注册
     *
     * @param faccount
     * @return
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/mlzh/searchMember")
    Observable<BaseResultBean<Map<String, String>>> doSearchMember(@Field("faccount") String faccount);

    /**
     * 家庭成员请求
     *
     * @param senderId   发送人的fid
     * @param receiverId 接收人的fid
     * @param state      0 申请状态  1同意状态   默认为0
     * @return
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/user/requestFamily")
    Observable<BaseResultBean> doRequestFamily(@Field("senderId") String senderId, @Field("receiverId") String receiverId, @Field("state") String state);

    /**
     * 添加好友请求
     *
     * @param senderId   发送人的fid
     * @param receiverId 接收人的fid
     * @param state      0 申请状态  1同意状态   默认为0
     * @return
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/user/requestFriend")
    Observable<BaseResultBean> doRequestFriend(@Field("senderId") String senderId, @Field("receiverId") String receiverId, @Field("state") String state);

    /**
     * 答复家庭成员请求
     *
     * @param senderId   发送人的fid
     * @param receiverId 接收人的fid
     * @param agree   是否同意，0 不同意1 同意
     * @param appid   appid
     * @param mchid   mchid
     * @return
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/user/replyFamilyRequest")
    Observable<BaseResultBean> doReplyFamilyRequest(@Field("senderId") String senderId, @Field("receiverId") String receiverId, @Field("agree") String agree, @Field("appid") String appid, @Field("mchid") String mchid);

    /**
     * 答复好友请求
     *
     * @param senderId   发送人的fid
     * @param receiverId 接收人的fid
     * @param agree   是否同意，0 不同意1 同意
     * @param appid   appid
     * @param mchid   mchid
     * @return
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/user/replyFriendRequest")
    Observable<BaseResultBean> doReplyFriendRequest(@Field("senderId") String senderId, @Field("receiverId") String receiverId,
                                                    @Field("agree") String agree, @Field("appid") String appid, @Field("mchid") String mchid);

    //=================================== 我的家庭成员及朋友相关
    /**
     * 获取家庭成员列表
     *
     * @param fid 患者id
     * @return
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/userPatient/getMyFamilys")
    Observable<BaseResultBean<List<ReturnPatientInfo>>> doGetMyFamilys(@Field("fid") String fid);

    /**
     * 获取好友列表
     *
     * @param fid 患者id
     * @return
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/userPatient/getMyFriends")
    Observable<BaseResultBean<List<ReturnPatientInfo>>> doGetMyFriends(@Field("fid") String fid);

    //===================================用户自身相关
    /**
     * 根据用户账号 获取个人基本信息
     *
     * @param faccount
     * @return
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/user/getUserModelByFaccount")
    Observable<BaseResultBean<UserModel>> doGetUserModelByFaccount(@Field("faccount") String faccount);

    /**
     * 获取天气视图信息
     * @param longitude 经度
     * @param latitude 纬度
     * @return
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/user/getWeatherHex")
    Observable<BaseResultBean<String>> doGetWeatherHex(@Field("longitude") String longitude , @Field("latitude") String latitude);
    /**
     *
     * @param type 变更类型 1：体检记录 2：体温记录 3：血压记录 4：血糖记录 5：血氧记录 6：体脂记录 7：尿酸记录 8：空腹血糖 9：运动记录 13：睡眠报告
     * @param fid 哪一来源的id
     * @param userId 修改记录的用户
     * @return
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/user/logicDeleteDataById")
    Observable<BaseResultBean> logicDeleteDataById(@Field("userid") String userId, @Field("dataid") String fid, @Field("datatype") String type);

    /**
     * 用户头像上传
     *
     * @param userId 请求参数
     * @param file   头像文件
     * @return
     */
    @Multipart
    @POST("http://www.health.example:8804/user/uploadPhoto")
    Observable<BaseResultBean> doUploadPhoto(@QueryMap Map<String, String> userId, @Part("photo\";filename=\"test.png") RequestBody file);
    //===================================版本更新
    /**
     * 获取最新版本信息
     *
     * @param app 应用标识
     * @return
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/user/getLastAppVersion")
    Observable<BaseResultBean<VersionInfo>> doGetLastAppVersion(@Field("fapp") String app);
    //===================================资讯内容
    /**
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/user/getArticleByType")
    Observable<BaseResultBean<List<WebcrawlerArticle>>> doGetArticleByType(@Field("ftypeName") String type, @Field("start") int start, @Field("limit") int limit);
    //============================图片轮播
    /**
     * 图片轮播 获取,分类别获取
     * @param type 要获取数据的类型,01表示首页轮播, 02表示App闪屏页面轮播
     * @return
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/user/getPictureSliderByType")
    Observable<BaseResultBean<List<BannerData>>> doGetPictureSliderByType(@Field("ftype") String type);
    //===================================消息中心
    /**
     * 获取各个分类下消息一条（最新）
     * @param fid 用户id
     * @return
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/user/getThreeTypeLastMessage")
    Observable<BaseResultBean<List<Message>>> getThreeTypeLastMessage(@Field("userId") String fid);
    /**
     * 消息列表查询
     * @param fid 用户id
     * @param fmessageType  '消息类型 ： 1=系统消息 2=浏览资讯的记录 3=入组消息 4=应用变更消息',
     * @param start 当前页的第一行数据在数据库中的位置
     * @param pageSize 分页大小
     * @return
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/user/getByTypeCode")
    Observable<BaseResultBean<List<MessageListModel>>> getMessagesByTypeCode(@Field("userId") String fid, @Field("messageType") String fmessageType,
                                                                             @Field("start") int start, @Field("pageSize") int pageSize);
    /**
     * 修改推送消息状态已读
     * @param fid 消息Id
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/user/updateMessageStateRead")
    Observable<BaseResultBean> doUpdateMessageStateRead(@Field("fid")int fid);
    //===================================
    /**
     * 获取用户的体温列表
     * @param faccount
     * @param startv 开始时间 格式： yyyy-MM-dd
     * @param endv 结束时间 格式： yyyy-MM-dd
     * @param limit 分页大小
     * @param start 当前页的第一行数据在数据库中的位置
     * @return
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/patientHealth/getBase")
    Observable<BaseResultBean<List<UserRecBpIndex>>> doGetBase(@Field("faccount") String faccount, @Field("startv") String startv,
                                                               @Field("endv") String endv, @Field("limit") int limit, @Field("start") int start);

    /**
     * 获取该用户最近的健康数据
     * @param faccount
     * @return
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/patientHealth/getPatientRecentData")
    Observable<BaseResultBean<ArrayList<Map<String, String>>>> doGetPatientRecentData(@Field("faccount") String faccount);

    /**
     * 获取今日健康任务
     * @param faccount
     * @return
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/healthTask/getTodayTask")
    Observable<BaseResultBean<List<Map<String, String>>>> doGetTodayTask(@Field("faccount") String faccount);
    //===================================  血压血脂数据 start ====================================//
    /**
     * 获取该用户的血脂列表
     * @param faccount
     * @param startv 开始时间 格式： yyyy-MM-dd
     * @param endv 结束时间 格式： yyyy-MM-dd
     * @param limit 分页大小
     * @param start 当前页的第一行数据在数据库中的位置
     * @param finType 0 有测量 1 无测量
     * @param fisDel 0 未删除 1 删除
     * @return
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/patientHealth/getBloodFat")
    Observable<BaseResultBean<List<UserRecBfat>>> doGetBloodFat(@Field("faccount") String faccount,
                                                                @Field("startv") String startv,
                                                                @Field("endv") String endv,
                                                                @Field("limit") int limit,
                                                                @Field("start") int start,
                                                                @Field("finType") String finType,
                                                                @Field("fisDel") String fisDel);

    /**
     * 获取用户尿酸列表
     * @param faccount
     * @param startv 开始时间 格式： yyyy-MM-dd
     * @param endv 结束时间 格式： yyyy-MM-dd
     * @param limit 分页大小
     * @param start 当前页的第一行数据在数据库中的位置
     * @param finType 0 有测量 1 无测量
     * @param fisDel 0 未删除 1 删除
     * @return
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/patientHealth/getBua")
    Observable<BaseResultBean<List<UserRecBua>>> doGetBua(@Field("faccount") String faccount,
                                                          @Field("startv") String startv,
                                                          @Field("endv") String endv,
                                                          @Field("limit") int limit,
                                                          @Field("start") int start,
                                                          @Field("finType") String finType,
                                                          @Field("fisDel") String fisDel);
    /**
     * 获取该用户的血压列表
     * @param faccount
     * @param startv 开始时间 格式： yyyy-MM-dd
     * @param endv 结束时间 格式： yyyy-MM-dd
     * @param limit 分页大小
     * @param start 当前页的第一行数据在数据库中的位置
     * @param finType 0 有测量
     * @param fisDel 0 未删除 1 删除
     * @return
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/patientHealth/getPatientBp")
    Observable<BaseResultBean<List<UserRecBp>>> doLoadMonitorBp(@Field("faccount") String faccount,
                                                                @Field("startv") String startv,
                                                                @Field("endv") String endv,
                                                                @Field("limit") int limit,
                                                                @Field("start") int start,
                                                                @Field("finType") String finType,
                                                                @Field("fisDel") String fisDel);
    /**
     * 获取该用户的步数列表
     * @param faccount
     * @param startv 开始时间 格式： yyyy-MM-dd
     * @param endv 结束时间 格式： yyyy-MM-dd
     * @param limit 分页大小
     * @param start 当前页的第一行数据在数据库中的位置
     * @return
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/patientHealth/getPatientStep")
    Observable<BaseResultBean<List<UserRecSteps>>> doGetPatientStep(@Field("faccount") String faccount,
                                                                    @Field("startv") String startv,
                                                                    @Field("endv") String endv,
                                                                    @Field("limit") int limit,
                                                                    @Field("start") int start);

    /**
     * 获取该用户的血糖数据列表
     *
     * @param faccount
     * @param ftype    0 免测指数 1 血糖
     * @param startv   开始时间 格式： yyyy-MM-dd
     * @param endv     结束时间 格式： yyyy-MM-dd
     * @param limit    分页大小
     * @param start    当前页的第一行数据在数据库中的位置
     * @param finType  0 有测量 1 无测量
     * @param fisDel   0 未删除 1 删除
     * @return
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/patientHealth/getPatientGlu")
    Observable<BaseResultBean<List<UserRecGlu>>> doLoadMonitorGlu(@Field("faccount") String faccount,
                                                                  @Field("ftype") String ftype,
                                                                  @Field("startv") String startv,
                                                                  @Field("endv") String endv,
                                                                  @Field("limit") int limit,
                                                                  @Field("start") int start,
                                                                  @Field("finType") String finType,
                                                                  @Field("fisDel") String fisDel);

    /**
     * 上报设备测量数据
     *
     * @param map 上报的数据
     * @return
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/monitorData/upEquData")
    Observable<BaseResultBean> doUpLoadEquData(@FieldMap Map<String,Object> map);
    //===================================  血压血脂数据 end ====================================//

    //===================================  设备数据上传 start ====================================//

    /**
     * 血压数据采集
     * @param fuserId 测量人fid
     * @param fdbp 舒张压
     * @param fsbp 收缩压
     * @param startTime 开始检测时间时间戳（单位：毫秒级）
     * @return
     */
    @FormUrlEncoded
    @POST("http://health.example:8826/smarthealth/sendBp")
    Observable<BaseResultBean> aiSendBp(@Field("fuserId")String fuserId,
                                          @Field("fdbp")Integer fdbp,
                                          @Field("fsbp")Integer fsbp,
                                          @Field("startTime")long startTime);
    /**
     * 温度、湿度数据采集
     * @param fuserId 测量人fid
     * @param fmode 测量方式
     * @param ftemp 温度
     * @param fhumi 湿度
     * @param startTime 开始检测时间时间戳（单位：毫秒级）
     * @return
     */
    @FormUrlEncoded
    @POST("http://health.example:8826/smarthealth/sendTempHumidity")
    Observable<BaseResultBean> aiSendTempHumidity(@Field("fuserId")String fuserId,
                                                  @Field("fmode")String fmode,
                                                  @Field("ftemp")float ftemp,
                                                  @Field("fhumi")float fhumi,
                                                  @Field("startTime")long startTime);

    /**
     * 血氧数据采集
     * @param fuserId 测量人fid
     * @param fmode 1 指套 2：手表 3：血压枕，默认为1
     * @param fbloodOxygen 血氧数值
     * @param startTime 开始检测时间时间戳（单位：毫秒级）
     * @return
     */
    @FormUrlEncoded
    @POST("http://health.example:8826/smarthealth/sendSpo2")
    Observable<BaseResultBean> aiSendSpo2(@Field("fuserId")String fuserId,
                                        @Field("fmode")int fmode,
                                        @Field("fbloodOxygen")double fbloodOxygen,
                                        @Field("startTime")long startTime);

    /**
     * 体温数据采集
     * @param fuserId 测量人fid
     * @param fmode	红外1 心电 2 额温 3 红外2 4 手表 5 血压枕，默认为 1
     * @param ftemp	体温数值
     * @param startTime 开始检测时间时间戳（单位：毫秒级）
     * @return
     */
    @FormUrlEncoded
    @POST("http://health.example:8826/smarthealth/sendBodytemp")
    Observable<BaseResultBean> aiSendBodytemp(@Field("fuserId")String fuserId,
                                        @Field("fmode")int fmode,
                                        @Field("ftemp")double ftemp,
                                        @Field("startTime")long startTime);


    /**
     * 心脏数据采集
     * @param fuserId 测量人fid
     * @param fheartNum 心脏数据心跳数
     * @param startTime 开始检测时间时间戳（单位：毫秒级）
     * @return
     */
    @FormUrlEncoded
    @POST("http://health.example:8826/smarthealth/sendHeart")
    Observable<BaseResultBean> aiSendHeart(@Field("fuserId")String fuserId,
                                              @Field("fheartNum")int fheartNum,
                                              @Field("startTime")long startTime);

    /**
     * 心电数据文件上传
     * @param params 请求参数
     * @param file 心电数据文件
     * @return
     */
    @Multipart
    @POST("http://health.example:8826/smarthealth/sendEcg")
    Observable<BaseResultBean> aiSendEcg(@QueryMap Map<String, Object> params,
                                         @Part MultipartBody.Part file);

    /**
     * 心电数据上传
     * @param params 请求参数
     * @return
     */
    @FormUrlEncoded
    @POST("http://health.example:8826/smarthealth/sendEcgData")
    Observable<BaseResultBean> aiSendEcgData(@FieldMap Map<String, Object> params);

    /**
     * 心率、血压和体温数据采集
     * @param fuserId 测量人fid
     * @param fheartRate 心率值
     * @param fdbp 舒张压
     * @param fsbp 收缩压
     * @param fbloodOxygen 血氧
     * @param frespRate 呼吸率
     * @param fhrv 心率变异性
     * @param fcvrr 心血管反应性
     * @param ftemp 体表温度
     * @param fhumi 环境湿度
     * @param fambientLight 环境光照度
     * @param fsportMode 运动模式
     * @param fstep 步数
     * @param fcalo 卡路里
     * @param fdist 运动距离 单位 米
     * @param startTime 开始检测时间时间戳（单位：毫秒级）
     * @return
     */
    @FormUrlEncoded
    @POST("http://health.example:8826/smarthealth/sendMultiple")
    Observable<BaseResultBean> aiSendHealthMonitor(@Field("fuserId")String fuserId,
                                                   @Field("fheartRate")int fheartRate,
                                                   @Field("fdbp")int fdbp,
                                                   @Field("fsbp")int fsbp,
                                                   @Field("foo")int fbloodOxygen,
                                                   @Field("frespRate")int frespRate,
                                                   @Field("fhrv")int fhrv,
                                                   @Field("fcvrr")int fcvrr,
                                                   @Field("ftemp")double ftemp,
                                                   @Field("fhumi")int fhumi,
                                                   @Field("fambientLight")int fambientLight,
                                                   @Field("fsportMode")int fsportMode,
                                                   @Field("fstep")int fstep,
                                                   @Field("fcalo")int fcalo,
                                                   @Field("fdist")int fdist,
                                                   @Field("startTime")long startTime);

    /**
     * 心率、血压、体表温度、血氧和步数数据采集
     * @param fuserId 测量人fid
     * @param fstep 步数
     * @param fheartRate 心率值
     * @param fdbp 舒张压
     * @param fsbp 收缩压
     * @param fbloodOxygen 血氧
     * @param frespiratoryRate 呼吸率
     * @param fhrv 心率变异性
     * @param fcvrr 心血管反应性
     * @param ftemp 体表温度
     * @param startTime 开始检测时间时间戳（单位：毫秒级）
     * @return
     */
    @FormUrlEncoded
    @POST("http://health.example:8826/smarthealth/sendMultiple")
    Observable<BaseResultBean> aiSendMultiple(@Field("fuserId")String fuserId,
                                              @Field("fstep")int fstep,
                                              @Field("fheartRate")int fheartRate,
                                              @Field("fdbp")int fdbp,
                                              @Field("fsbp")int fsbp,
                                              @Field("fbloodOxygen")int fbloodOxygen,
                                              @Field("frespiratoryRate")int frespiratoryRate,
                                              @Field("fhrv")int fhrv,
                                              @Field("fcvrr")int fcvrr,
                                              @Field("ftemp")double ftemp,
                                              @Field("startTime")long startTime);

    /**
     * 步数、热量、距离数据采集
     * @param fuserId 测量人fid
     * @param fstep 步数
     * @param fcalo 卡路里
     * @param fdist 运动距离 单位 米
     * @param startTime 开始检测时间时间戳（单位：毫秒级）
     * @param endTime 结束检测时间时间戳（单位：毫秒级）
     * @return
     */
    @FormUrlEncoded
    @POST("http://health.example:8826/smarthealth/sendStep")
    Observable<BaseResultBean> aiSendStep(@Field("fuserId")String fuserId,
                                          @Field("fstep")Integer fstep,
                                          @Field("fcalo")Integer fcalo,
                                          @Field("fdist")Integer fdist,
                                          @Field("startTime")long startTime,
                                          @Field("endTime")long endTime);


    /**
     * 睡眠数据采集
     * @param fuserId 测量人fid
     * @param fdeepSleepCount 深度睡眠次数
     * @param flightSleepCount 浅眠次数
     * @param fdeepSleepTotal 深眠总时长
     * @param flightSleepTotal 浅眠总时长
     * @param startTime 开始检测时间时间戳（单位：毫秒级）
     * @param endTime 结束检测时间时间戳（单位：毫秒级）
     * @return
     */
    @FormUrlEncoded
    @POST("http://health.example:8826/smarthealth/sendSleep")
    Observable<BaseResultBean> aiSendSleep(@Field("fuserId")String fuserId,
                                           @Field("fdeepSleepCount")int fdeepSleepCount,
                                           @Field("flightSleepCount")int flightSleepCount,
                                           @Field("fdeepSleepTotal")int fdeepSleepTotal,
                                           @Field("flightSleepTotal")int flightSleepTotal,
                                           @Field("startTime")long startTime,
                                           @Field("endTime")long endTime);

    /**
     * 获取心率数据
     * @param userId
     * @param start_date 日期
     * @return
     */
    @FormUrlEncoded
    @POST("http://health.example:8826/smarthealth/listHeart")
    Observable<BaseResultBean<List<AiHeartRate>>> aiListHeart(@Field("userId")String userId,
                                                              @Field("date")String start_date);

    /**
     * Posts the user id and a day as the form fields userId and date. Only the annotation strings
     * reach the server, so renaming the Java parameter start_date changes nothing on the wire. The
     * body is parsed into List<AiMultiple>, the same element type used by aiListBodytemp and
     * aiListMultiple, so a change to AiMultiple affects the parsing of all three calls at once.
     * The Observable is cold: nothing is sent until it is subscribed, and each new subscription
     * repeats the request.
     */
    @FormUrlEncoded
    @POST("http://health.example:8826/smarthealth/listSpo2")
    Observable<BaseResultBean<List<AiMultiple>>> aiListSpo2(@Field("userId")String userId,
                                                                      @Field("date")String start_date);

    /**
     * Fetches the ECG records for one user and day with the same userId and date pair as the other
     * list calls on this server. Each element is an AiEcg, the same type aiListEcgData emits for a
     * single record. Both calls are therefore decoded by one class, and a change to AiEcg touches
     * both.
     */
    @FormUrlEncoded
    @POST("http://health.example:8826/smarthealth/listEcg")
    Observable<BaseResultBean<List<AiEcg>>> aiListEcg(@Field("userId")String userId,
                                                     @Field("date")String start_date);

    /**
     * Requests one ECG record by its id, sent as the form field id, and emits a single AiEcg
     * wrapped in BaseResultBean rather than a list. If the argument is null, Retrofit leaves the
     * id field out of the form body entirely instead of sending an empty value.
     */
    @FormUrlEncoded
    @POST("http://health.example:8826/smarthealth/getEcgById")
    Observable<BaseResultBean<AiEcg>> aiListEcgData(@Field("id")String ecgId);

    /**
     * Loads blood pressure readings for a user on one day from the second server, posting userId
     * and date. The read and write sides use different key names: aiSendBp identifies the person
     * with fuserId, while this call and the other list calls use userId. Changing one key to match
     * the other changes what the server receives.
     */
    @FormUrlEncoded
    @POST("http://health.example:8826/smarthealth/listBp")
    Observable<BaseResultBean<List<AiHeartBp>>> aiListBp(@Field("userId")String userId,
                                                       @Field("date")String start_date);

    /**
     * Reads sleep records for a user and day as List<AiSleep>. The date string is passed through
     * as given, and this interface does not fix its format. The patientHealth calls above do
     * document yyyy-MM-dd for startv and endv, so here the caller is responsible for matching what
     * the server parses.
     */
    @FormUrlEncoded
    @POST("http://health.example:8826/smarthealth/listSleep")
    Observable<BaseResultBean<List<AiSleep>>> aiListSleep(@Field("userId")String userId,
                                                        @Field("date")String start_date);

    /**
     * Returns the day's step records as List<AiHeartStep>. aiSendStep uploads steps with start and
     * end timestamps in milliseconds as longs, but reading back is keyed only by a date string.
     * Narrowing the result to a time window inside the day is therefore left to the caller.
     */
    @FormUrlEncoded
    @POST("http://health.example:8826/smarthealth/listStep")
    Observable<BaseResultBean<List<AiHeartStep>>> aiListStep(@Field("userId")String userId,
                                                        @Field("date")String start_date);
    /**
     * Fetches body temperature readings for one day, decoded as AiMultiple like the blood-oxygen
     * and combined lists, so all three share one element class. Which of its fields carry values
     * for this path is decided by the server's response.
     */
    @FormUrlEncoded
    @POST("http://health.example:8826/smarthealth/listBodytemp")
    Observable<BaseResultBean<List<AiMultiple>>> aiListBodytemp(@Field("userId")String userId,
                                                             @Field("date")String start_date);
    /**
     * Lists the day's combined records, keyed by userId and date, into List<AiMultiple>. As with
     * every method here, a non-2xx status or a network failure arrives as onError on the
     * Observable rather than as an exception from the method call itself. Subscribers therefore
     * need an error handler, or RxJava routes the failure to its global handler.
     */
    @FormUrlEncoded
    @POST("http://health.example:8826/smarthealth/listMultiple")
    Observable<BaseResultBean<List<AiMultiple>>> aiListMultiple(@Field("userId")String userId,
                                                             @Field("date")String start_date);

    /**
     * Takes only the user id, with no date, and emits one AiLastRecord rather than a list. What
     * the wrapper's data holds when there is nothing to report is decided by the server and the
     * converter, so callers check the BaseResultBean result before using its contents.
     */
    @FormUrlEncoded
    @POST("http://health.example:8826/smarthealth/getLastRecord")
    Observable<BaseResultBean<AiLastRecord>> aiGetLastRecord(@Field("userId")String userId);

    /**
     * 获取血氧列表
     * @param faccount
     * @param startv 开始时间  格式： yyyy-MM-dd
     * @param endv 结束时间  格式： yyyy-MM-dd
     * @param limit 分页大小
     * @param start 当前页的第一行数据在数据库中的位置
     * @return
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/patientHealth/getSpos")
    Observable<BaseResultBean<List<UserRecSpo2>>> doGetSpos(@Field("faccount") String faccount,
                                                            @Field("startv") String startv,
                                                            @Field("endv") String endv,
                                                            @Field("limit") int limit,
                                                            @Field("start") int start);

    /**
     * 获取血氧组列表
     * @param faccount
     * @param startv 开始时间  格式： yyyy-MM-dd
     * @param endv 结束时间  格式： yyyy-MM-dd
     * @param limit 分页大小
     * @param start 当前页的第一行数据在数据库中的位置
     * @return
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/patientHealth/getSpoGroup")
    Observable<BaseResultBean<List<UserRecSpo2Group>>> doGetSpoGroup(@Field("faccount") String faccount,
                                                                     @Field("startv") String startv,
                                                                     @Field("endv") String endv,
                                                                     @Field("limit") int limit,
                                                                     @Field("start") int start,
                                                                     @Field("dataType") String dataType,
                                                                     @Field("isChart") String isChart,
                                                                     @Field("fbatch") String fbatch);

    /**
     * 获取血氧分析介绍
     * @param fbatch
     * @return
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/patientHealth/getSpoAnalyze")
    Observable<BaseResultBean<ArrayList<Map<String, String>>>> doGetSpoGroupAnalyze(@Field("fbatch") String fbatch);

    /**
     * 更新用户推送送id
     *
     * @param fid
     * @param cid
     * @return
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/user/updateGetuiCid")
    Observable<BaseResultBean> updateGetuiCid(@Field("userId") String fid, @Field("cid") String cid);

    /**
     * 获取达标值
     *
     * @param faccount
     * @param sdate
     * @param edate
     * @return
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/user/getStandardBp")
    Observable<BaseResultBean<String>> doGetStandardBp(@Field("faccount") String faccount,
                                                       @Field("sdate") String sdate,
                                                       @Field("edate") String edate);

    /**
     * Asks for the glucose target value over a date range given by sdate and edate, returning it
     * as a plain String inside BaseResultBean. It has the same shape as doGetStandardBp,
     * doGetStandardSpo, doGetStandardBua and doGetStandardBfat, differing only in path. Any change
     * to the range parameters should be made to all five together.
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/user/getStandardGlu")
    Observable<BaseResultBean<String>> doGetStandardGlu(@Field("faccount") String faccount,
                                                        @Field("sdate") String sdate,
                                                        @Field("edate") String edate);

    /**
     * Blood oxygen counterpart of the target-value calls, with the same faccount, sdate and edate
     * form fields. The result is text, not a number. A caller that plots or compares it must parse
     * it and handle a value that does not parse.
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/user/getStandardSpo")
    Observable<BaseResultBean<String>> doGetStandardSpo(@Field("faccount") String faccount,
                                                        @Field("sdate") String sdate,
                                                        @Field("edate") String edate);

    /**
     * Uric acid version of the target lookup. Because sdate and edate are plain strings, an empty
     * or reversed range reaches the server unchecked. This interface performs no validation of any
     * argument.
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/user/getStandardBua")
    Observable<BaseResultBean<String>> doGetStandardBua(@Field("faccount") String faccount,
                                                        @Field("sdate") String sdate,
                                                        @Field("edate") String edate);

    /**
     * Fetches the blood fat target over the given range; like its siblings it posts faccount,
     * sdate and edate and emits a String. Retrofit drops a null sdate or edate from the form body,
     * so the server then receives only the fields that were non-null.
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/user/getStandardBfat")
    Observable<BaseResultBean<String>> doGetStandardBfat(@Field("faccount") String faccount,
                                                         @Field("sdate") String sdate,
                                                         @Field("edate") String edate);

    /**
     * The step target is the only target lookup without a date range. Only faccount is posted, so
     * any period the returned value refers to is fixed on the server side.
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/user/getStandardSteps")
    Observable<BaseResultBean<String>> doGetStandardSteps(@Field("faccount") String faccount);

    /**
     * 获取目标完成百分比
     *
     * @param faccount
     * @return
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/user/getCompletionBp")
    Observable<BaseResultBean<String>> doGetCompletionBp(@Field("faccount") String faccount);

    /**
     * Fetches the glucose completion percentage for the account, sent as the single form field
     * faccount and returned as a String, matching doGetCompletionBp. There is no date parameter,
     * so the period covered is whatever the server applies.
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/user/getCompletionGlu")
    Observable<BaseResultBean<String>> doGetCompletionGlu(@Field("faccount") String faccount);

    /**
     * Fetches blood fat completion, with the same request shape as the other completion calls.
     * Each call yields a separate Observable, so a screen showing several completions sends one
     * request per subscription. Combining them, for example with zip, is up to the caller.
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/user/getCompletionBfat")
    Observable<BaseResultBean<String>> doGetCompletionBfat(@Field("faccount") String faccount);

    /**
     * Fetches the uric acid completion percentage. Because the Observable is cold, subscribing
     * twice to the same instance sends the request twice. Apply share or cache if one result must
     * feed several observers.
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/user/getCompletionBua")
    Observable<BaseResultBean<String>> doGetCompletionBua(@Field("faccount") String faccount);

    /**
     * Fetches the step completion percentage. It uses the same faccount key as the target lookups,
     * so one account string drives both the target from doGetStandardSteps and this percentage.
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/user/getCompletionSteps")
    Observable<BaseResultBean<String>> doGetCompletionSteps(@Field("faccount") String faccount);

    /**
     * 根据医嘱获取检查类型
     *
     * @param faccount
     * @return
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/monitorData/getCheckType")
    Observable<BaseResultBean<List<DrugTypeBean>>> doGetCheckType(@Field("faccount") String faccount);

    /**
     * 获取医嘱
     *
     * @param faccount
     * @return
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/monitorData/getDrugComboList")
    Observable<BaseResultBean<List<DrugTypeBean>>> doGetDrugComboList(@Field("faccount") String faccount);

    /**
     * Posts the user fid and receives a map typed Map<String, String>, so every value arrives as
     * text. The keys are not declared here: callers read them by name and must treat a missing key
     * as null from Map.get.
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/userPatient/hasPassAndPersonInfo")
    Observable<BaseResultBean<Map<String, String>>> doHasPassAndPersonInfo(@Field("fid") String fid);

    /**
     * 个人信息与就诊人
     *
     * @param paramMap
     * @return
     */

    @FormUrlEncoded
    @POST("http://www.health.example:8804/userPatient/savePersonalInfo")
    Observable<BaseResultBean> doSavePersonalInfo(@FieldMap Map<String, Object> paramMap);

    @FormUrlEncoded
    @POST("http://www.health.example:8804/userPatient/saveFamilyPatient")
    Observable<BaseResultBean> doSaveFamilyPatient(@FieldMap Map<String, Object> paramMap);

    /**
     * 血压评估
     *
     * @param paramMap
     * @return
     */

    @FormUrlEncoded
    @POST("http://www.health.example:8804/patientHealth/insertBpAssess")
    Observable<BaseResultBean> doInsertBpAssess(@FieldMap Map<String, Object> paramMap);

    /**
     * 血糖评估
     *
     * @param paramMap
     * @return
     */

    @FormUrlEncoded
    @POST("http://www.health.example:8804/patientHealth/insertGluAssess")
    Observable<BaseResultBean> doInsertGluAssess(@FieldMap Map<String, Object> paramMap);

    //===================================医生相关
    /**
     * 请求医生出诊
     * @param patientId 用户id
     * @param doctorId 医生id
     * @return
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/userPatient/requestDuty")
    Observable<ResponseBody> sendRequestDuty(@Field("patientId") String patientId,
                                             @Field("doctorId") String doctorId);

    /**
     * 请求签约
     * @param patientId 用户id
     * @param doctorId 医生id
     * @param payType ‘支付方式  写0
     * @param cardNo 签约卡号
     * @param totalFee '支付金额(分)',
     * @param appid
     * @param mchid
     * @param body "商品标题"
     * @param spbillCreateIp
     * @param message 回复内容
     * @return
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/userPatient/requestSign")
    Observable<BaseResultBean<WeChatRequestBean>> sendRequestSign(@Field("patientId") String patientId,
                                               @Field("doctorId") String doctorId,
                                               @Field("payType") String payType,
                                                @Field("cardNo") String cardNo,
                                               @Field("totalFee") String totalFee,
                                               @Field("appid") String appid,
                                               @Field("mchid") String mchid,
                                               @Field("body") String body,
                                               @Field("spbillCreateIP") String spbillCreateIp,
                                               @Field("message") String message, @Field("cardTypeId") int cardTypeId);

    /**
     * 请求医生问诊
     * @param patientId 用户id
     * @param doctorId 医生id
     * @param payType ‘支付方式  写0
     * @param totalFee '支付金额(分)',
     * @param appid
     * @param mchid
     * @param body "商品标题"
     * @param spbillCreateIp
     * @param message 回复内容
     * @return
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/userPatient/requestConsult")
    Observable<BaseResultBean<WeChatRequestBean>> sendRequestConsult(@Field("patientId") String patientId,
                                                    @Field("doctorId") String doctorId,
                                                    @Field("payType") String payType,
                                                    @Field("totalFee") String totalFee,
                                                    @Field("appid") String appid,
                                                    @Field("mchid") String mchid,
                                                    @Field("body") String body,
                                                    @Field("spbillCreateIP") String spbillCreateIp,
                                                    @Field("message") String message);

    /**
     * 请求医生关注
     * @param patientId 用户id
     * @param doctorId 医生id
     * @param state 关注状态 0 申请关注（默认状态）  1 允许关注
     * @return
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/userPatient/requestAttention")
    Observable<BaseResultBean> requestAttention(@Field("patientId") String patientId,
                                                @Field("doctorId") String doctorId,
                                                @Field("state") String state);

    /**
     *
     * @param id 用户id
     * @return
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/userPatient/getMyDoctors")
    Observable<BaseResultBean<List<ReturnDoctorInfo>>> getMyDoctors(@Field("fid") String id);

    /**
     * 获取健康管家相关医生
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/userPatient/getConsultDoctorList")
    Observable<BaseResultBean<List<ReturnDoctorInfo>>> getConsultDoctors(@FieldMap Map<String, Object> params);
    /**
     *
     * @param doctorId 医生userId
     * @param fpatientId 用户id
     * @return
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/userPatient/getDoctorInfoByPrimaryKey")
    Observable<BaseResultBean<ReturnDoctorInfoDetailModel>> getDoctorInfoByPrimaryKey(@Field("doctorId") String doctorId,
                                                                                      @Field("patientId") String fpatientId);

    /**
     *
     * @param userId 医生userId
     * @return
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/userDoctor/getMyExperts")
    Observable<BaseResultBean<List<ReturnDoctorInfo>>> doGetMyExperts(@Field("doctorId") String userId);
    /**
     * 通过签约卡别查询所有医生
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/user/selectDoctorsByCardNo")
    Observable<BaseResultBean<List<ReturnDoctorInfo>>> getDoctorsByCardNo(@FieldMap Map<String, Object> params);

    /**
     * 获取卡别
     * @param orgId 用户所属机构id
     * @return
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/user/getAllCardType")
    Observable<BaseResultBean<List<CardType>>> doGetAllSignServiceComboCard(@Field("orgId") String orgId);

    /**
     * 获取收到的申请记录列表
     * @param freceiverID 医生用户id userId
     * @param fapplyType 申请服务类型 0 签约 1问诊 2出诊
     * @param start 当前页的第一行数据在数据库中的位置
     * @param pagesize 分页大小
     * @return
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/userDoctor/getApplyRecordByReceiverId")
    Observable<BaseResultBean<List<ApplyRecordModel>>> doGetApplyRecordByReceiverId(@Field("freceiverID") String freceiverID,
                                                                                    @Field("fapplyType") String fapplyType,
                                                                                    @Field("start") int start,
                                                                                    @Field("pageSize") int pagesize);

    /**
     * 获取发出的申请记录列表
     * @param fsenderID 用户id userId
     * @param fapplyType 申请服务类型 0 签约 1问诊 2出诊
     * @param start 当前页的第一行数据在数据库中的位置
     * @param pagesize 分页大小
     * @return
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/user/getApplyRecordBySenderId")
    Observable<BaseResultBean<List<ApplyRecordModel>>> doGetApplyRecordBySenderId(@Field("fsenderID") String fsenderID,
                                                                                  @Field("fapplyType") String fapplyType,
                                                                                  @Field("start") int start,
                                                                                  @Field("pageSize") int pagesize);

    /**
     * 获取缴费列表
     * @param userId 用户id
     * @param start 当前页的第一行数据在数据库中的位置
     * @param pagesize 分页大小
     * @return
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/user/getPaymentHistoryByUserId")
    Observable<BaseResultBean<List<PaymentHistoryModel>>> doGetPaymentHistoryByUserId(@Field("userId") String userId,
                                                                                      @Field("start") int start,
                                                                                      @Field("limit") int pagesize);

    /**
     * 获取订单信息
     * @param fpatientID 用户id
     * @param start 当前页的第一行数据在数据库中的位置
     * @param pagesize 分页大小
     * @return
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/userPatient/getPaymentOrderRecords")
    Observable<BaseResultBean<List<PaymentOrderModel>>> doGetPaymentOrderRecords(@Field("fpatientID") String fpatientID,
                                                                                 @Field("start") int start,
                                                                                 @Field("limit") int pagesize);

    /**
     * 获取评论列表
     * @param doctorId 医生用户id
     * @param start 当前页的第一行数据在数据库中的位置
     * @param pagesize 分页大小
     * @return
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/userPatient/getCommentsByDoctorId")
    Observable<BaseResultBean<List<UserCommentResultModel>>> getCommentsByDoctorId(@Field("doctorId") String doctorId,
                                                                                   @Field("start") int start,
                                                                                   @Field("pageSize") int pagesize);

    /**
     * 医生与用户关系查询
     * @param fdoctorId 医生用户id
     * @param fpatientId 用户id
     * @return
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/userPatient/getDoctorRelationInfo")
    Observable<BaseResultBean<UserPatientAndRelationModel>> doGetDoctorRelationInfo(@Field("doctorId") String fdoctorId,
                                                                                    @Field("patientId") String fpatientId);

    //===================================通话记录相关
    @FormUrlEncoded
    @POST("http://www.health.example:8804/user/sendCallVideoRecord")
    Observable<BaseResultBean> doSendCallVideoRecord(@Field("fsendUserid") String fsendUserid,
                                                     @Field("freceiverUserid") String freceiverUserid,
                                                     @Field("ftype") String ftype,
                                                     @Field("fworkTime") String fworkTime,
                                                     @Field("fisDuty") String fisDuty);

    /**
     * Records a text exchange between two users, posting sender, receiver, message content and
     * fisDuty as form fields. Unlike doSendCallVideoRecord it has no type or work-time field. Form
     * encoding percent-escapes fcontent as UTF-8, so arbitrary text, including Chinese characters
     * and symbols such as & or =, arrives as one value.
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/user/sendCallWordRecord")
    Observable<BaseResultBean> doSendCallWordRecord(@Field("fsendUserid") String fsendUserid,
                                                    @Field("freceiverUserid") String freceiverUserid,
                                                    @Field("fcontent") String fcontent,
                                                    @Field("fisDuty") String fisDuty);

    //===================================会员卡相关
    @FormUrlEncoded
    @POST("http://www.health.example:8804/mlzh/searchActivationCode")
    Observable<BaseResultBean<ActivationCode>> searchActivationCode(@Field("userId") String userId);

    /**
     * 注册核销激活码
     * @param userId 用户fid
     * @param code 激活码
     * @param org 机构（默认为公共）
     * @return
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/mlzh/registerVerifyActivationCode")
    Observable<BaseResultBean> registerVerifyActivationCode(@Field("userId") String userId,
                                                            @Field("code") String code,
                                                            @Field("org") String org);

    /**
     * 获取会员卡信息
     * @param userId 用户fid
     * @return
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/mlzh/getCardInfo")
    Observable<BaseResultBean<List<MembershipCard>>> doGetCardInfo(@Field("userid") String userId);

    /**
     * 统计用户的答题数
     * @param userId 用户fid
     * @return
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/mlzh/countAnswersByUserid")
    Observable<BaseResultBean<Integer>> countAnswersByUserid(@Field("userid") String userId);

    /**
     * 绑定设备
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/equipment/bindEquipment")
    Observable<BaseResultBean<String>> bindEquipment(@FieldMap Map<String, Object> params);

    //===================================家庭检测档案相关
    @FormUrlEncoded
    @POST("http://www.health.example:8804/monitorData/getDietDrugCheck")
    Observable<BaseResultBean<List<DietDrugCheckRecord>>> doGetDietDrugCheck(@Field("fid") String fid,
                                                                             @Field("ftype") String ftype,
                                                                             @Field("ctype") String ctype);

    /**
     * Pages through monitoring records for a user, filtered by item and a startv and endv range.
     * Here limit comes before start, while doGetArticleByType and getMessagesByTypeCode take the
     * offset first. Both are int, so swapping them compiles silently: the first int is the page
     * size and the second the offset. For page 3 with 20 rows per page, pass limit 20 and start
     * 40.
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/monitorData/getMonitorRecord")
    Observable<BaseResultBean<List<VRecMonitorData>>> doGetMonitorRecord(@Field("userFid") String userFid,
                                                                         @Field("limit") int limit,
                                                                         @Field("start") int start,
                                                                         @Field("item") String item,
                                                                         @Field("startv") String startv,
                                                                         @Field("endv") String endv);

    /**
     * Pages through warning records, sending both the fid and the faccount along with userType and
     * warnType. The Java parameter named userFid is posted under the key fid. As in the record
     * call above, limit precedes start, so the second page of 10 rows is limit 10, start 10.
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/patientHealth/getPatientWarningList")
    Observable<BaseResultBean<List<WarningDataResult>>> doGetPatientWarningList(@Field("fid") String userFid,
                                                                                @Field("faccount") String faccount,
                                                                                @Field("userType") String userType,
                                                                                @Field("warnType") String warnType,
                                                                                @Field("limit") int limit,
                                                                                @Field("start") int start);

    /**
     * 获取疾病状态列表
     * @param userFid 用户fid
     * @return
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/userPatient/getDiseasestate")
    Observable<BaseResultBean<List<Diseasestate>>> doGetDiseasestate(@Field("userId") String userFid);

    //===================================记录上传
    @Multipart
    @POST("http://www.health.example:8804/monitorData/upDrugRecord")
    Observable<BaseResultBean> doUpLoadDrugRecord(
            @QueryMap Map<String, String> options,
            @PartMap Map<String, RequestBody> requestBodyMap);

    /**
     * Uploads an operation record as a multipart body. Entries of options go into the URL query
     * string, not the body, and each entry of requestBodyMap becomes one part named by its map
     * key. Retrofit writes the key into the part's Content-Disposition name without escaping. That
     * is how a filename clause can be carried in the key, as the fixed part name of doUploadPhoto
     * does.
     */
    @Multipart
    @POST("http://www.health.example:8804/monitorData/upOperationRecord")
    Observable<BaseResultBean> doUpLoadOperationRecord(
            @QueryMap Map<String, String> options,
            @PartMap Map<String, RequestBody> requestBodyMap);

    /**
     * Uploads a diet record with the same split as the other record uploads: query parameters from
     * options, body parts from requestBodyMap. Each RequestBody carries its own media type, and
     * the part map does not set one. A text field should be created with a text type and an image
     * with an image type.
     */
    @Multipart
    @POST("http://www.health.example:8804/monitorData/upDietRecord")
    Observable<BaseResultBean> doUpDietRecord(
            @QueryMap Map<String, String> options,
            @PartMap Map<String, RequestBody> requestBodyMap);

    /**
     * Uploads a check record. An empty requestBodyMap yields a multipart request with no parts.
     * OkHttp's MultipartBody.Builder throws IllegalStateException when built with zero parts, so
     * at least one part is needed for the request to be created.
     */
    @Multipart
    @POST("http://www.health.example:8804/monitorData/upCheckRecord")
    Observable<BaseResultBean> doUpCheckRecord(
            @QueryMap Map<String, String> options,
            @PartMap Map<String, RequestBody> requestBodyMap);

    /**
     * Uploads a health exam record under the same options and requestBodyMap contract. Values in
     * options travel in the URL, where they are percent-encoded and count toward its length. Long
     * text belongs in a part rather than in options.
     */
    @Multipart
    @POST("http://www.health.example:8804/monitorData/upHealthexamRecord")
    Observable<BaseResultBean> doUpLoadHealthexamRecord(
            @QueryMap Map<String, String> options,
            @PartMap Map<String, RequestBody> requestBodyMap);

    /**
     * Uploads a CT record. Retrofit rejects a null map, a null key or a null value in either map
     * with IllegalArgumentException. Optional entries must be left out of the maps rather than set
     * to null.
     */
    @Multipart
    @POST("http://www.health.example:8804/monitorData/upCtRecord")
    Observable<BaseResultBean> doUpLoadCtRecord(
            @QueryMap Map<String, String> options,
            @PartMap Map<String, RequestBody> requestBodyMap);

    /**
     * Uploads a case record; the request shape matches the other record uploads apart from the
     * path. Parts are written in the map's iteration order. A LinkedHashMap keeps them in
     * insertion order, whereas a HashMap gives no fixed order.
     */
    @Multipart
    @POST("http://www.health.example:8804/monitorData/upCaseRecord")
    Observable<BaseResultBean> doUpLoadCaseRecord(
            @QueryMap Map<String, String> options,
            @PartMap Map<String, RequestBody> requestBodyMap);

    /**
     * Uploads a trans record, the last of the record uploads, with the same two-map contract. The
     * returned BaseResultBean is raw, with no type argument, so any data in the reply is not bound
     * to a specific class and callers get no typed payload from it.
     */
    @Multipart
    @POST("http://www.health.example:8804/monitorData/upTransRecord")
    Observable<BaseResultBean> doUpLoadTransRecord(
            @QueryMap Map<String, String> options,
            @PartMap Map<String, RequestBody> requestBodyMap);

    /**
     * 数据上报
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/monitorData/upZszjData")
    Observable<BaseResultBean> doUpZszjData(@FieldMap Map<String,Object> map);

    /**
     * 蓝牙数据上报
     *
     * @param userid    用户id
     * @param sbbm      测量设备城市编码
     * @param data      上报的数据
     * @param agentId   标识
     * @return
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/user/uploadBluetoothEquData")
    Observable<BaseResultBean> doUploadBluetoothEquData(@Field("userid") String userid,
                                                               @Field("sbbm") String sbbm,
                                                               @Field("data") String data,
                                                               @Field("agentId") String agentId);

    //=================================== 设备与健康主页
    @FormUrlEncoded
    @POST("http://www.health.example:8804/equipment/unbindEquipment")
    Observable<BaseResultBean> unbindEquipment(@Field("fid") String fid);

    /**
     * Lists the user's bound devices, filtered by a free-form map posted as form fields; this
     * interface does not fix the keys. The result is a List<UserEquipmentBind>. After
     * bindEquipment or unbindEquipment, a caller has to request this list again, because nothing
     * here caches or updates it.
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/equipment/getEquipmentList")
    Observable<BaseResultBean<List<UserEquipmentBind>>> getEquipmentList(@FieldMap Map<String, Object> params);

    /**
     * 获取健康主页
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("http://www.health.example:8804/myHealth/toHealthHome")
    Observable<String> toHealthHome(@FieldMap Map<String, Object> params);
}
