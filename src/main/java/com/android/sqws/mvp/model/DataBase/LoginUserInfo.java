/*
 * Holds the logged-in user's profile and device settings as one flat record. It covers identity
 * and session values, body measurements and organisation, smartwatch options, wristband connection
 * and firmware values, and the codes, ids and addresses of measuring devices. Values go in through
 * the all-arguments constructor at once, or through the no-argument constructor followed by
 * per-field setters, and come out through matching getters. Apart from the constructor, no method
 * touches more than one field, so the class keeps no rule between fields, and every setter stores
 * its argument as given, null included. On/off options use three encodings side by side: int 0/1,
 * String "0"/"1" and boolean.
 */
package com.android.sqws.mvp.model.DataBase;

/*
 *登录后用户信息表
 */
public class LoginUserInfo {
    /**
     * Boxed Long rather than long, so it is null on an instance built with the no-argument
     * constructor until setId or the full constructor gives it a value. Unboxing it into a long
     * before then would throw NullPointerException.
     */
    private Long id;
    private String loginId;     //用户ID
    /**
     * Kept next to isLogin but not tied to it: setIsLogin(false) leaves the token in place, and
     * setToken(null) leaves isLogin as it was.
     */
    private String token;       //token
    private String faccountId;  //id
    private String faccount;    //账号
    private String fname;       //姓名
    private String fsex;        //性别
    /**
     * Held as a String, so no digits are lost to numeric conversion; nothing here checks its
     * length or format.
     */
    private String fidcd;       //身份证号
    /**
     * Stored as plain text with no date parsing, so its format is whatever the caller writes, and
     * comparing two dates needs a parse first.
     */
    private String fbdate;      //出生生日
    /**
     * Primitive boolean, so a fresh no-argument instance reads false. Its accessors are getIsLogin
     * and setIsLogin, built from the field name as it stands.
     */
    private boolean isLogin;    //是否在登录状态
    /**
     * Height, weight, waist and step count are all Strings, so any arithmetic needs a parse first.
     * An empty value fails there, for example Integer.parseInt("") throws NumberFormatException.
     */
    private String fbodyHeight; //身高
    private String fbodyWeight; //体重
    private String fbodyWaist;  //腰围
    private String fbodyStep;   //步数
    private String userAddress; //家庭住址
    private String forgCode;    //组织机构code
    private String forg;        //组织机构名称
    /**
     * The whole encoded image is held in this one String, and getFavatar hands back that same
     * reference.
     */
    private String favatar;     //头像base64编码

    /**
     * Declared here, but the full constructor takes it as its second-to-last argument, just before
     * is_answer_wj, not in this declaration position.
     */
    private String healthcard_card_no;  //卡号
    // -------手表------
    private String ble_watch_mac;   //手表mac地址
    /**
     * Address and id of the watch are independent fields; setting one neither clears nor changes
     * the other.
     */
    private String ble_watch_mac_id;        //手表设备id
    /**
     * This int flag and the eight below it, through watch_pmld, start at 0 (off by their own
     * comments) on a no-argument instance. The setters accept any int, so a value such as 2 is
     * stored unchanged.
     */
    private int watch_jkjc;        // 健康检测，0=不开启，1=开启
    private int watch_twlp;        // 体温，0=不开启，1=开启
    private int watch_txtz;        // 提醒通知，0=不开启，1=开启
    private int watch_xyjz_ssy;    // 检测收缩压，0=不开启，1=开启
    private int watch_xyjz_szy;    // 检测舒张压，0=不开启，1=开启
    private int watch_xysp;        // 血氧饱和度，0=不开启，1=开启
    private int watch_fs;          // 均分钟跳转，0=不开启，1=开启
    private int watch_pdwz;        // 跳转追踪，0=不开启，1=开启
    private int watch_pmld;        // 屏幕亮度，0=不开启，1=开启
    /**
     * Unlike the int flags above, this switch is a String, so the text "1" and the int 1 are
     * different encodings. Testing it with "1".equals(value) makes a null switch read as off
     * instead of throwing.
     */
    private String watch_jztx_switch;    // 是否开启定时提醒，0=不开启，1=开启
    /**
     * Kept as a String with no unit attached here; converting it to a number is left to whoever
     * reads it.
     */
    private String watch_jztx_jg;        //提醒间隔时间
    /**
     * Seven String flags run from day1 for Monday to day7 for Sunday. For a reminder on Monday and
     * Sunday only, day1 and day7 hold "1" and day2 to day6 hold "0". Each day is a separate field,
     * so changing every day takes seven setter calls.
     */
    private String watch_jztx_day7;      //一周7天开关，7=周日，0=关，1=开
    private String watch_jztx_day6;      //一周7天开关，6=周六，0=关，1=开
    private String watch_jztx_day5;      //一周7天开关，5=周五，0=关，1=开
    private String watch_jztx_day4;      //一周7天开关，4=周四，0=关，1=开
    private String watch_jztx_day3;      //一周7天开关，3=周三，0=关，1=开
    private String watch_jztx_day2;      //一周7天开关，2=周二，0=关，1=开
    private String watch_jztx_day1;      //一周7天开关，1=周一，0=关，1=开
    /**
     * Two windows, each a start/end pair of Strings. The class never compares a start with its
     * end, so an end earlier than its start is stored as given.
     */
    private String watch_jztx_stime1;        //时间段1开始时间
    private String watch_jztx_etime1;        //时间段1结束时间
    private String watch_jztx_stime2;        //时间段2开始时间
    private String watch_jztx_etime2;        //时间段2结束时间
    /**
     * This switch is a boolean while its threshold watch_wdyj_temp is a String; turning the switch
     * off leaves the stored threshold untouched.
     */
    private boolean watch_wdyj_switch;        //温度预警开关
    private String watch_wdyj_temp;  //温度预警数
    /**
     * The switch and the two int limits below it are set separately. Any pair of ints is stored,
     * including a lower limit above the upper one. A no-argument instance starts with the switch
     * false and both limits at 0.
     */
    private boolean watch_wxxlyj_switch;    //无效心率预警开关
    private int watch_wxxlyj_xl_h;          //心率预警上限
    private int watch_wxxlyj_xl_l;          //心率预警下限
    //----手环------
    private String ble_wrist_mac;   //手环mac地址
    /**
     * Paired by name with ble_wrist_mac but stored independently, so replacing the address leaves
     * this id unchanged.
     */
    private String ble_wrist_mac_id;    //手环ID
    /**
     * Kept as one String; this class does not split, decode or validate the reply it holds.
     */
    private String ble_reply_data;      //手环应答收数据
    private String ble_connect_request;        //手环蓝牙连接请求字符串
    /**
     * Auto-connect is a boolean, while the next field is a String. The two are read through
     * getBle_auto_connect and getBle_auto_connect_watch and do not affect each other.
     */
    private boolean ble_auto_connect;       //是否自动连接
    private String ble_auto_connect_watch;//是否使用手表
    //----手环 升级相关字段-----
    private String ble_update_file_name;        //远程服务器手环固件升级文件名
    /**
     * A String marker, while the two version numbers below are ints. Setting the versions does not
     * update this marker, and setting the marker does not update the versions.
     */
    private String ble_update_flag;     //固件升级是否为最新标记
    /**
     * Both version fields are ints, so comparing them is a plain numeric test: band 3 against
     * packet 4 gives 3 < 4. On a fresh instance both are 0.
     */
    private int ble_version_band;       //当前手环版本号
    private int ble_version_packet;     //服务器上固件包版本号
    private String ble_update_packet_name;      //服务器上固件升级包名称
    private String ble_download_path;           //从手环下载固件包文件存储路径
    /**
     * A second update file name, separate from ble_update_file_name, with its own getter and
     * setter; setting one leaves the other unchanged.
     */
    private String blewatch_update_file_name;
    //--------设备---------
    private String equ_xty;             //血糖仪code
    private String equ_xyj;             //血压计code
    private String equ_ytj;             //孕体机code
    private String equ_dgnytj;          //动感脑体机code
    /**
     * The two Bluetooth devices keep an address String here and an id in ble_equ_xtnsy_mac_id and
     * ble_equ_xlxd_mac_id. The address is kept in whatever text form the caller passes.
     */
    private String ble_equ_xtnsy_mac;   //血糖尿酸仪mac地址
    private String ble_equ_xlxd_mac;    //心率血氧mac地址
    /**
     * Unlike the devices around it, this one has no matching *_id field in the class.
     */
    private String nb_tzc;              //NB体重称
    private String equ_xty_id;             //血糖仪id
    private String equ_xyj_id;             //血压计id
    private String equ_ytj_id;             //孕体机id
    private String equ_dgnytj_id;          //动感脑体机id
    private String ble_equ_xtnsy_mac_id;   //血糖尿酸仪id
    private String ble_equ_xlxd_mac_id;    //心率血氧id

    /**
     * Both counters hold JSON text rather than numbers. This class never parses them, so a reader
     * gets the raw string back and must parse it.
     */
    private String ble_num_zszj_glu;    //总数据条数(血糖),保存的是json
    private String ble_num_zszj_bua;   //总数据条数(血压),保存的是json
    /**
     * Four Strings, one for the measurer and measurement time and three per measurement kind. They
     * are set one by one, and the class keeps no link between them.
     */
    private String ble_data_second_userid;  //组织机构组-第二授权 测量者 测量时间
    private String ble_data_second_xt;      //组织机构 血糖 第二授权
    private String ble_data_second_xy;      //组织机构 血压 第二授权
    private String ble_data_second_ns;      //组织机构 尿酸、尿常规 第二授权
    private String sport_motion_fid;        //运动类型选择 主键fid
    /**
     * Stored as Strings rather than booleans, so a no-argument instance holds null here. Code
     * testing this flag or is_answer_wj has to treat null apart from whatever value marks yes.
     */
    private String is_first_open; //是否有打开过APP
    private String is_answer_wj;//是否填写过问卷

    /**
     * Copies each argument into the field of the same name with no checks, so nulls and
     * out-of-range numbers are kept. Parameters follow declaration order except
     * healthcard_card_no, which comes second-to-last before is_answer_wj. Many neighbouring
     * parameters share the type String or int, so swapping two of them still compiles and silently
     * stores each value in the other's field.
     */
    public LoginUserInfo(Long id, String loginId, String token, String faccountId,
            String faccount, String fname, String fsex, String fidcd, String fbdate,
            boolean isLogin, String fbodyHeight, String fbodyWeight,
            String fbodyWaist, String fbodyStep, String userAddress, String forgCode,
            String forg, String favatar, String ble_watch_mac,
            String ble_watch_mac_id, int watch_jkjc, int watch_twlp, int watch_txtz,
            int watch_xyjz_ssy, int watch_xyjz_szy, int watch_xysp, int watch_fs,
            int watch_pdwz, int watch_pmld, String watch_jztx_switch,
            String watch_jztx_jg, String watch_jztx_day7, String watch_jztx_day6,
            String watch_jztx_day5, String watch_jztx_day4, String watch_jztx_day3,
            String watch_jztx_day2, String watch_jztx_day1, String watch_jztx_stime1,
            String watch_jztx_etime1, String watch_jztx_stime2,
            String watch_jztx_etime2, boolean watch_wdyj_switch,
            String watch_wdyj_temp, boolean watch_wxxlyj_switch,
            int watch_wxxlyj_xl_h, int watch_wxxlyj_xl_l, String ble_wrist_mac,
            String ble_wrist_mac_id, String ble_reply_data,
            String ble_connect_request, boolean ble_auto_connect,
            String ble_auto_connect_watch, String ble_update_file_name,
            String ble_update_flag, int ble_version_band, int ble_version_packet,
            String ble_update_packet_name, String ble_download_path,
            String blewatch_update_file_name, String equ_xty, String equ_xyj,
            String equ_ytj, String equ_dgnytj, String ble_equ_xtnsy_mac,
            String ble_equ_xlxd_mac, String nb_tzc, String equ_xty_id,
            String equ_xyj_id, String equ_ytj_id, String equ_dgnytj_id,
            String ble_equ_xtnsy_mac_id, String ble_equ_xlxd_mac_id,
            String ble_num_zszj_glu, String ble_num_zszj_bua,
            String ble_data_second_userid, String ble_data_second_xt,
            String ble_data_second_xy, String ble_data_second_ns,
            String sport_motion_fid, String is_first_open,
            String healthcard_card_no, String is_answer_wj) {
        // Each assignment reads only its own parameter, so the order of these statements has no
        // effect on the result.
        this.id = id;
        this.loginId = loginId;
        this.token = token;
        this.faccountId = faccountId;
        this.faccount = faccount;
        this.fname = fname;
        this.fsex = fsex;
        this.fidcd = fidcd;
        this.fbdate = fbdate;
        this.isLogin = isLogin;
        this.fbodyHeight = fbodyHeight;
        this.fbodyWeight = fbodyWeight;
        this.fbodyWaist = fbodyWaist;
        this.fbodyStep = fbodyStep;
        this.userAddress = userAddress;
        this.forgCode = forgCode;
        this.forg = forg;
        this.favatar = favatar;
        this.ble_watch_mac = ble_watch_mac;
        this.ble_watch_mac_id = ble_watch_mac_id;
        this.watch_jkjc = watch_jkjc;
        this.watch_twlp = watch_twlp;
        this.watch_txtz = watch_txtz;
        this.watch_xyjz_ssy = watch_xyjz_ssy;
        this.watch_xyjz_szy = watch_xyjz_szy;
        this.watch_xysp = watch_xysp;
        this.watch_fs = watch_fs;
        this.watch_pdwz = watch_pdwz;
        this.watch_pmld = watch_pmld;
        this.watch_jztx_switch = watch_jztx_switch;
        this.watch_jztx_jg = watch_jztx_jg;
        this.watch_jztx_day7 = watch_jztx_day7;
        this.watch_jztx_day6 = watch_jztx_day6;
        this.watch_jztx_day5 = watch_jztx_day5;
        this.watch_jztx_day4 = watch_jztx_day4;
        this.watch_jztx_day3 = watch_jztx_day3;
        this.watch_jztx_day2 = watch_jztx_day2;
        this.watch_jztx_day1 = watch_jztx_day1;
        this.watch_jztx_stime1 = watch_jztx_stime1;
        this.watch_jztx_etime1 = watch_jztx_etime1;
        this.watch_jztx_stime2 = watch_jztx_stime2;
        this.watch_jztx_etime2 = watch_jztx_etime2;
        this.watch_wdyj_switch = watch_wdyj_switch;
        this.watch_wdyj_temp = watch_wdyj_temp;
        this.watch_wxxlyj_switch = watch_wxxlyj_switch;
        this.watch_wxxlyj_xl_h = watch_wxxlyj_xl_h;
        this.watch_wxxlyj_xl_l = watch_wxxlyj_xl_l;
        this.ble_wrist_mac = ble_wrist_mac;
        this.ble_wrist_mac_id = ble_wrist_mac_id;
        this.ble_reply_data = ble_reply_data;
        this.ble_connect_request = ble_connect_request;
        this.ble_auto_connect = ble_auto_connect;
        this.ble_auto_connect_watch = ble_auto_connect_watch;
        this.ble_update_file_name = ble_update_file_name;
        this.ble_update_flag = ble_update_flag;
        this.ble_version_band = ble_version_band;
        this.ble_version_packet = ble_version_packet;
        this.ble_update_packet_name = ble_update_packet_name;
        this.ble_download_path = ble_download_path;
        this.blewatch_update_file_name = blewatch_update_file_name;
        this.equ_xty = equ_xty;
        this.equ_xyj = equ_xyj;
        this.equ_ytj = equ_ytj;
        this.equ_dgnytj = equ_dgnytj;
        this.ble_equ_xtnsy_mac = ble_equ_xtnsy_mac;
        this.ble_equ_xlxd_mac = ble_equ_xlxd_mac;
        this.nb_tzc = nb_tzc;
        this.equ_xty_id = equ_xty_id;
        this.equ_xyj_id = equ_xyj_id;
        this.equ_ytj_id = equ_ytj_id;
        this.equ_dgnytj_id = equ_dgnytj_id;
        this.ble_equ_xtnsy_mac_id = ble_equ_xtnsy_mac_id;
        this.ble_equ_xlxd_mac_id = ble_equ_xlxd_mac_id;
        this.ble_num_zszj_glu = ble_num_zszj_glu;
        this.ble_num_zszj_bua = ble_num_zszj_bua;
        this.ble_data_second_userid = ble_data_second_userid;
        this.ble_data_second_xt = ble_data_second_xt;
        this.ble_data_second_xy = ble_data_second_xy;
        this.ble_data_second_ns = ble_data_second_ns;
        this.sport_motion_fid = sport_motion_fid;
        this.is_first_open = is_first_open;
        this.healthcard_card_no = healthcard_card_no;
        this.is_answer_wj = is_answer_wj;
    }
    /**
     * Leaves every field at its Java default: null for the Long id and every String, 0 for each
     * int, false for each boolean. Callers then fill in only the fields they need through the
     * setters.
     */
    public LoginUserInfo() {
    }
    /**
     * Returns null until an id has been set, because the field is a boxed Long.
     */
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getFaccountId() {
        return this.faccountId;
    }
    public void setFaccountId(String faccountId) {
        this.faccountId = faccountId;
    }
    public String getFaccount() {
        return this.faccount;
    }
    public void setFaccount(String faccount) {
        this.faccount = faccount;
    }
    public String getFname() {
        return this.fname;
    }
    public void setFname(String fname) {
        this.fname = fname;
    }
    public String getFsex() {
        return this.fsex;
    }
    public void setFsex(String fsex) {
        this.fsex = fsex;
    }
    public String getFidcd() {
        return this.fidcd;
    }
    public void setFidcd(String fidcd) {
        this.fidcd = fidcd;
    }
    public String getFbdate() {
        return this.fbdate;
    }
    public void setFbdate(String fbdate) {
        this.fbdate = fbdate;
    }
    /**
     * Reports only the stored flag; it does not look at the token or any other field.
     */
    public boolean getIsLogin() {
        return this.isLogin;
    }
    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }
    public String getFbodyHeight() {
        return this.fbodyHeight;
    }
    public void setFbodyHeight(String fbodyHeight) {
        this.fbodyHeight = fbodyHeight;
    }
    public String getFbodyWeight() {
        return this.fbodyWeight;
    }
    public void setFbodyWeight(String fbodyWeight) {
        this.fbodyWeight = fbodyWeight;
    }
    public String getFbodyWaist() {
        return this.fbodyWaist;
    }
    public void setFbodyWaist(String fbodyWaist) {
        this.fbodyWaist = fbodyWaist;
    }
    public String getFbodyStep() {
        return this.fbodyStep;
    }
    public void setFbodyStep(String fbodyStep) {
        this.fbodyStep = fbodyStep;
    }
    public String getForgCode() {
        return this.forgCode;
    }
    public void setForgCode(String forgCode) {
        this.forgCode = forgCode;
    }
    public String getForg() {
        return this.forg;
    }
    public void setForg(String forg) {
        this.forg = forg;
    }
    public String getFavatar() {
        return this.favatar;
    }
    public void setFavatar(String favatar) {
        this.favatar = favatar;
    }
    public String getLoginId() {
        return this.loginId;
    }
    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }
    /**
     * Returns the token as last stored, whether or not getIsLogin currently reports true.
     */
    public String getToken() {
        return this.token;
    }
    public void setToken(String token) {
        this.token = token;
    }
    public String getBle_watch_mac() {
        return this.ble_watch_mac;
    }
    /**
     * Replaces only the watch address. ble_watch_mac_id keeps its old value, so switching to
     * another watch also needs setBle_watch_mac_id if the id should follow.
     */
    public void setBle_watch_mac(String ble_watch_mac) {
        this.ble_watch_mac = ble_watch_mac;
    }
    public String getHealthcard_card_no() {
        return this.healthcard_card_no;
    }
    public void setHealthcard_card_no(String healthcard_card_no) {
        this.healthcard_card_no = healthcard_card_no;
    }
    public String getBle_data_second_userid() {
        return this.ble_data_second_userid;
    }
    public void setBle_data_second_userid(String ble_data_second_userid) {
        this.ble_data_second_userid = ble_data_second_userid;
    }
    public String getIs_first_open() {
        return this.is_first_open;
    }
    public void setIs_first_open(String is_first_open) {
        this.is_first_open = is_first_open;
    }
    public String getBle_data_second_xt() {
        return this.ble_data_second_xt;
    }
    public void setBle_data_second_xt(String ble_data_second_xt) {
        this.ble_data_second_xt = ble_data_second_xt;
    }
    public String getBle_data_second_xy() {
        return this.ble_data_second_xy;
    }
    public void setBle_data_second_xy(String ble_data_second_xy) {
        this.ble_data_second_xy = ble_data_second_xy;
    }
    public String getBle_data_second_ns() {
        return this.ble_data_second_ns;
    }
    public void setBle_data_second_ns(String ble_data_second_ns) {
        this.ble_data_second_ns = ble_data_second_ns;
    }
    public String getIs_answer_wj() {
        return this.is_answer_wj;
    }
    public void setIs_answer_wj(String is_answer_wj) {
        this.is_answer_wj = is_answer_wj;
    }
    public String getUserAddress() {
        return this.userAddress;
    }
    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }
    public String getBle_watch_mac_id() {
        return this.ble_watch_mac_id;
    }
    public void setBle_watch_mac_id(String ble_watch_mac_id) {
        this.ble_watch_mac_id = ble_watch_mac_id;
    }
    public String getBle_wrist_mac() {
        return this.ble_wrist_mac;
    }
    public void setBle_wrist_mac(String ble_wrist_mac) {
        this.ble_wrist_mac = ble_wrist_mac;
    }
    public String getBle_wrist_mac_id() {
        return this.ble_wrist_mac_id;
    }
    public void setBle_wrist_mac_id(String ble_wrist_mac_id) {
        this.ble_wrist_mac_id = ble_wrist_mac_id;
    }
    public String getBle_reply_data() {
        return this.ble_reply_data;
    }
    public void setBle_reply_data(String ble_reply_data) {
        this.ble_reply_data = ble_reply_data;
    }
    public String getBle_connect_request() {
        return this.ble_connect_request;
    }
    public void setBle_connect_request(String ble_connect_request) {
        this.ble_connect_request = ble_connect_request;
    }
    public String getBle_auto_connect_watch() {
        return this.ble_auto_connect_watch;
    }
    public void setBle_auto_connect_watch(String ble_auto_connect_watch) {
        this.ble_auto_connect_watch = ble_auto_connect_watch;
    }
    public String getBle_update_file_name() {
        return this.ble_update_file_name;
    }
    public void setBle_update_file_name(String ble_update_file_name) {
        this.ble_update_file_name = ble_update_file_name;
    }
    public String getBle_update_flag() {
        return this.ble_update_flag;
    }
    public void setBle_update_flag(String ble_update_flag) {
        this.ble_update_flag = ble_update_flag;
    }
    /**
     * Named with get rather than is for this boolean. Any code that looks up accessors by name
     * must use getBle_auto_connect.
     */
    public boolean getBle_auto_connect() {
        return this.ble_auto_connect;
    }
    public void setBle_auto_connect(boolean ble_auto_connect) {
        this.ble_auto_connect = ble_auto_connect;
    }
    public String getBle_update_packet_name() {
        return this.ble_update_packet_name;
    }
    public void setBle_update_packet_name(String ble_update_packet_name) {
        this.ble_update_packet_name = ble_update_packet_name;
    }
    public String getBle_download_path() {
        return this.ble_download_path;
    }
    public void setBle_download_path(String ble_download_path) {
        this.ble_download_path = ble_download_path;
    }
    public String getEqu_xty() {
        return this.equ_xty;
    }
    public void setEqu_xty(String equ_xty) {
        this.equ_xty = equ_xty;
    }
    public String getEqu_xyj() {
        return this.equ_xyj;
    }
    public void setEqu_xyj(String equ_xyj) {
        this.equ_xyj = equ_xyj;
    }
    public String getEqu_ytj() {
        return this.equ_ytj;
    }
    public void setEqu_ytj(String equ_ytj) {
        this.equ_ytj = equ_ytj;
    }
    public String getEqu_dgnytj() {
        return this.equ_dgnytj;
    }
    public void setEqu_dgnytj(String equ_dgnytj) {
        this.equ_dgnytj = equ_dgnytj;
    }
    public String getBle_equ_xtnsy_mac() {
        return this.ble_equ_xtnsy_mac;
    }
    public void setBle_equ_xtnsy_mac(String ble_equ_xtnsy_mac) {
        this.ble_equ_xtnsy_mac = ble_equ_xtnsy_mac;
    }
    public String getBle_equ_xlxd_mac() {
        return this.ble_equ_xlxd_mac;
    }
    public void setBle_equ_xlxd_mac(String ble_equ_xlxd_mac) {
        this.ble_equ_xlxd_mac = ble_equ_xlxd_mac;
    }
    public String getNb_tzc() {
        return this.nb_tzc;
    }
    public void setNb_tzc(String nb_tzc) {
        this.nb_tzc = nb_tzc;
    }
    public String getEqu_xty_id() {
        return this.equ_xty_id;
    }
    public void setEqu_xty_id(String equ_xty_id) {
        this.equ_xty_id = equ_xty_id;
    }
    public String getEqu_xyj_id() {
        return this.equ_xyj_id;
    }
    public void setEqu_xyj_id(String equ_xyj_id) {
        this.equ_xyj_id = equ_xyj_id;
    }
    public String getEqu_ytj_id() {
        return this.equ_ytj_id;
    }
    public void setEqu_ytj_id(String equ_ytj_id) {
        this.equ_ytj_id = equ_ytj_id;
    }
    public String getEqu_dgnytj_id() {
        return this.equ_dgnytj_id;
    }
    public void setEqu_dgnytj_id(String equ_dgnytj_id) {
        this.equ_dgnytj_id = equ_dgnytj_id;
    }
    public String getBle_equ_xtnsy_mac_id() {
        return this.ble_equ_xtnsy_mac_id;
    }
    public void setBle_equ_xtnsy_mac_id(String ble_equ_xtnsy_mac_id) {
        this.ble_equ_xtnsy_mac_id = ble_equ_xtnsy_mac_id;
    }
    public String getBle_equ_xlxd_mac_id() {
        return this.ble_equ_xlxd_mac_id;
    }
    public void setBle_equ_xlxd_mac_id(String ble_equ_xlxd_mac_id) {
        this.ble_equ_xlxd_mac_id = ble_equ_xlxd_mac_id;
    }
    public int getBle_version_band() {
        return this.ble_version_band;
    }
    public void setBle_version_band(int ble_version_band) {
        this.ble_version_band = ble_version_band;
    }
    /**
     * Returns the stored JSON text unparsed, or null if it was never set.
     */
    public String getBle_num_zszj_glu() {
        return this.ble_num_zszj_glu;
    }
    public void setBle_num_zszj_glu(String ble_num_zszj_glu) {
        this.ble_num_zszj_glu = ble_num_zszj_glu;
    }
    public String getBle_num_zszj_bua() {
        return this.ble_num_zszj_bua;
    }
    public void setBle_num_zszj_bua(String ble_num_zszj_bua) {
        this.ble_num_zszj_bua = ble_num_zszj_bua;
    }
    /**
     * Returns the raw int; a value other than 0 or 1 comes back exactly as it was stored.
     */
    public int getWatch_twlp() {
        return this.watch_twlp;
    }
    public void setWatch_twlp(int watch_twlp) {
        this.watch_twlp = watch_twlp;
    }
    public String getWatch_jztx_jg() {
        return this.watch_jztx_jg;
    }
    public void setWatch_jztx_jg(String watch_jztx_jg) {
        this.watch_jztx_jg = watch_jztx_jg;
    }
    /**
     * Sunday is day7 in this scheme, not day0. A caller mapping a weekday number onto these
     * getters must treat Sunday as 7.
     */
    public String getWatch_jztx_day7() {
        return this.watch_jztx_day7;
    }
    public void setWatch_jztx_day7(String watch_jztx_day7) {
        this.watch_jztx_day7 = watch_jztx_day7;
    }
    public String getWatch_jztx_day6() {
        return this.watch_jztx_day6;
    }
    public void setWatch_jztx_day6(String watch_jztx_day6) {
        this.watch_jztx_day6 = watch_jztx_day6;
    }
    public String getWatch_jztx_day5() {
        return this.watch_jztx_day5;
    }
    public void setWatch_jztx_day5(String watch_jztx_day5) {
        this.watch_jztx_day5 = watch_jztx_day5;
    }
    public String getWatch_jztx_day4() {
        return this.watch_jztx_day4;
    }
    public void setWatch_jztx_day4(String watch_jztx_day4) {
        this.watch_jztx_day4 = watch_jztx_day4;
    }
    public String getWatch_jztx_day3() {
        return this.watch_jztx_day3;
    }
    public void setWatch_jztx_day3(String watch_jztx_day3) {
        this.watch_jztx_day3 = watch_jztx_day3;
    }
    public String getWatch_jztx_day2() {
        return this.watch_jztx_day2;
    }
    public void setWatch_jztx_day2(String watch_jztx_day2) {
        this.watch_jztx_day2 = watch_jztx_day2;
    }
    /**
     * Monday is day1; with day7 for Sunday, the seven getters cover one week with no day0.
     */
    public String getWatch_jztx_day1() {
        return this.watch_jztx_day1;
    }
    public void setWatch_jztx_day1(String watch_jztx_day1) {
        this.watch_jztx_day1 = watch_jztx_day1;
    }
    public String getWatch_jztx_stime1() {
        return this.watch_jztx_stime1;
    }
    public void setWatch_jztx_stime1(String watch_jztx_stime1) {
        this.watch_jztx_stime1 = watch_jztx_stime1;
    }
    public String getWatch_jztx_etime1() {
        return this.watch_jztx_etime1;
    }
    public void setWatch_jztx_etime1(String watch_jztx_etime1) {
        this.watch_jztx_etime1 = watch_jztx_etime1;
    }
    public String getWatch_jztx_stime2() {
        return this.watch_jztx_stime2;
    }
    public void setWatch_jztx_stime2(String watch_jztx_stime2) {
        this.watch_jztx_stime2 = watch_jztx_stime2;
    }
    public String getWatch_jztx_etime2() {
        return this.watch_jztx_etime2;
    }
    public void setWatch_jztx_etime2(String watch_jztx_etime2) {
        this.watch_jztx_etime2 = watch_jztx_etime2;
    }
    /**
     * Returns the threshold as text. Comparing it with a measured temperature needs a parse, and
     * an empty or null value must be handled first.
     */
    public String getWatch_wdyj_temp() {
        return this.watch_wdyj_temp;
    }
    public void setWatch_wdyj_temp(String watch_wdyj_temp) {
        this.watch_wdyj_temp = watch_wdyj_temp;
    }
    /**
     * Returns false on a fresh instance, and its value is independent of the threshold text from
     * getWatch_wdyj_temp.
     */
    public boolean getWatch_wdyj_switch() {
        return this.watch_wdyj_switch;
    }
    public void setWatch_wdyj_switch(boolean watch_wdyj_switch) {
        this.watch_wdyj_switch = watch_wdyj_switch;
    }
    public boolean getWatch_wxxlyj_switch() {
        return this.watch_wxxlyj_switch;
    }
    public void setWatch_wxxlyj_switch(boolean watch_wxxlyj_switch) {
        this.watch_wxxlyj_switch = watch_wxxlyj_switch;
    }
    public int getWatch_txtz() {
        return this.watch_txtz;
    }
    public void setWatch_txtz(int watch_txtz) {
        this.watch_txtz = watch_txtz;
    }
    public int getWatch_pdwz() {
        return this.watch_pdwz;
    }
    public void setWatch_pdwz(int watch_pdwz) {
        this.watch_pdwz = watch_pdwz;
    }
    public int getWatch_pmld() {
        return this.watch_pmld;
    }
    public void setWatch_pmld(int watch_pmld) {
        this.watch_pmld = watch_pmld;
    }
    /**
     * Returns 0 on a no-argument instance, the same as an explicitly stored off value, so a caller
     * cannot tell unset from off.
     */
    public int getWatch_jkjc() {
        return this.watch_jkjc;
    }
    public void setWatch_jkjc(int watch_jkjc) {
        this.watch_jkjc = watch_jkjc;
    }
    public int getWatch_xyjz_ssy() {
        return this.watch_xyjz_ssy;
    }
    public void setWatch_xyjz_ssy(int watch_xyjz_ssy) {
        this.watch_xyjz_ssy = watch_xyjz_ssy;
    }
    public int getWatch_xyjz_szy() {
        return this.watch_xyjz_szy;
    }
    public void setWatch_xyjz_szy(int watch_xyjz_szy) {
        this.watch_xyjz_szy = watch_xyjz_szy;
    }
    public int getWatch_xysp() {
        return this.watch_xysp;
    }
    public void setWatch_xysp(int watch_xysp) {
        this.watch_xysp = watch_xysp;
    }
    public int getWatch_fs() {
        return this.watch_fs;
    }
    public void setWatch_fs(int watch_fs) {
        this.watch_fs = watch_fs;
    }
    public String getBlewatch_update_file_name() {
        return this.blewatch_update_file_name;
    }
    public void setBlewatch_update_file_name(String blewatch_update_file_name) {
        this.blewatch_update_file_name = blewatch_update_file_name;
    }
    /**
     * Returns the String switch, so an unset value comes back as null rather than the 0 the int
     * flags such as getWatch_jkjc return.
     */
    public String getWatch_jztx_switch() {
        return this.watch_jztx_switch;
    }
    public void setWatch_jztx_switch(String watch_jztx_switch) {
        this.watch_jztx_switch = watch_jztx_switch;
    }
    /**
     * Returns the upper limit as stored. It is not checked against getWatch_wxxlyj_xl_l, so limits
     * of 60 and 50 would come back exactly as set.
     */
    public int getWatch_wxxlyj_xl_h() {
        return this.watch_wxxlyj_xl_h;
    }
    public void setWatch_wxxlyj_xl_h(int watch_wxxlyj_xl_h) {
        this.watch_wxxlyj_xl_h = watch_wxxlyj_xl_h;
    }
    /**
     * Returns the lower limit, 0 on a fresh instance; a caller testing a heart rate against 0
     * would treat every positive reading as above it.
     */
    public int getWatch_wxxlyj_xl_l() {
        return this.watch_wxxlyj_xl_l;
    }
    public void setWatch_wxxlyj_xl_l(int watch_wxxlyj_xl_l) {
        this.watch_wxxlyj_xl_l = watch_wxxlyj_xl_l;
    }
    /**
     * Returns the stored key of the chosen sport type, or null until a setter or the full
     * constructor gives it a value.
     */
    public String getSport_motion_fid() {
        return this.sport_motion_fid;
    }
    public void setSport_motion_fid(String sport_motion_fid) {
        this.sport_motion_fid = sport_motion_fid;
    }
    /**
     * Read alongside getBle_version_band. Both are ints that start at 0, so on a fresh instance
     * the two versions are equal.
     */
    public int getBle_version_packet() {
        return this.ble_version_packet;
    }
    public void setBle_version_packet(int ble_version_packet) {
        this.ble_version_packet = ble_version_packet;
    }
}
