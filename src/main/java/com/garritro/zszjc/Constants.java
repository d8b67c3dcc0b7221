/*
 * Collects the app's network addresses as compile-time string constants, so request code and web
 * pages refer to a name instead of a literal. Most entries add a relative path to one of two
 * bases: SERVER_URL for interface endpoints and STATIC_SERVER_URL for static .html pages.
 * CAR_PARAM stands alone with its own full address. There is no state and no call order, because
 * every value is fixed when the class is compiled.
 */
package com.garritro.zszjc;

/**
 * The class holds only static final String fields. Each one is a compile-time constant, so javac
 * copies its value into every class that reads it. A changed value takes effect only after those
 * classes are recompiled.
 */
public class Constants {
    /**********************接口***********************/
    public static final String STATIC_SERVER_URL="http://campus.example/";

    /**
     * This is the base for the interface endpoints below. Each final value is this string followed
     * by its path; for example, USER_LOGIN is the base followed by system/login. The join is plain
     * concatenation that adds or removes no separator, so a path's own leading slash is kept as
     * written.
     */
    public static final String SERVER_URL="http://campus.example/jeework/interfaces/";

    // 首页信息接口
    public static final String HOME_INFO = SERVER_URL + "/home/info";
    //版本更新
    public static final String UPDATE = SERVER_URL + "/update";
    //APP版本信息
    public static final String APP_VERSION = SERVER_URL + "system/getAppVersion";

    public static final String CHECKCODE = SERVER_URL + "/user/checkcode";
    //创建验证码
    public static final String GET_CODE = SERVER_URL + "system/createAuthCode";
    //我的报价列表
    public static final String CAR_SOURCE_LIST = SERVER_URL + "/quote/my/";

    public static final String FASTREGISTER = SERVER_URL + "/user/fastregister";

    public static final String RESETPWD = SERVER_URL + "/user/resetpwd";
    //注销账号
    public static final String LOGOUT = SERVER_URL + "/user/logout";

    //用户登录
    public static final String USER_LOGIN = SERVER_URL + "system/login";
    //用户注册
    public static final String USER_REGISTER = SERVER_URL + "user/register";
    //更新用户信息
    public static final String USER_MODIFYINFO = SERVER_URL + "/user/modifyinfo";
    //用户退出
    public static final String LOG_OUT = SERVER_URL + "system/logOut";
    //上传用户头像
    public static final String MODIFY_USER_HEAD_PIC = SERVER_URL + "/user/modifyUserHeadPic";
    //修改密码
    public static final String UPDATA_PASSWORD = SERVER_URL + "user/updatePassword";
    //获取自己信息
    public static final String USERINFO = SERVER_URL + "user/getUserInfo";

    //修改个人信息
    public static final String EDIT_USER = SERVER_URL + "user/editUser";

    //车品牌列表
    public static final String CARBRAND = SERVER_URL + "/car/carseries/";
    //车系列表
    public static final String CARSERIES = SERVER_URL + "/car/carseries/";


    /**
     * This constant is not built on SERVER_URL. It is a full address on a separate host, so
     * changing either base leaves it untouched.
     */
    public static final String CAR_PARAM = "https://dev.api.carinfo.example/new/car/carParam";

    //车系统级列表
    public static final String CARTYPE = SERVER_URL + "/car/cartype/";

    //缴费说明
    public static final String PAYMENT = STATIC_SERVER_URL + "upload/appDownload/paymentExplain.html";
    /**
     * It uses the same static base as PAYMENT. HELP_ABOUT, ABOUT, CONTACT and HELP_PRIVACY all sit
     * under the upload/help/ folder of that base.
     */
    public static final String HELP_ABOUT = STATIC_SERVER_URL +"upload/help/helpQuestion.html";
    //常见问题浏览器跳转页面
    public static final String COMMON_QUESTION_URL = STATIC_SERVER_URL +"/html/question_list.html";

    public static final String ABOUT = STATIC_SERVER_URL +"upload/help/aboutUs.html";
    public static final String CONTACT = STATIC_SERVER_URL +"upload/help/contact.html";
    //首页资讯分页查询
    public static final String ARTICLE_LIST = SERVER_URL +"article/getArticleList";
    //班级列表
    public static final String CLASS_LIST = SERVER_URL +"notify/getClassList";
    //是否有未读消息
    public static final String NOTIFY_FIRSTPAGE = SERVER_URL +"notify/firstPage";
    //收件箱列表
    public static final String NOTIFY_LIST = SERVER_URL +"notify/getReceiveNotifys";
    //收件箱和发件箱列表
    public static final String MY_NOTIFYS = SERVER_URL +"notify/getMyNotifys";
    //批量修改通知状态
    public static final String UPDAT_STATUS = SERVER_URL +"notify/updStatus";
    //老师查看班级下所有家长
    public static final String GET_CHILD = SERVER_URL +"user/getMyChild";
    //家长查看老师列表
    public static final String GET_TEACHER = SERVER_URL +"user/getTeacher";
    //老师发布通知
    public static final String NOTIFY_PUBLISH = SERVER_URL +"notify/ftsPublish";
    //获取学生姓名（年级班级）列表
    public static final String GET_STULIST = SERVER_URL +"notify/getStuList";
    //用户信息
    public static final String USER_USERINFO = SERVER_URL + "/user/userInfo";


    //获取首页信息
    public static final String FIRST_PAGE = SERVER_URL + "common/getFirstPage";

    //学校荣誉页面
    public static final String HONOR = STATIC_SERVER_URL + "upload/honor/schoolHonor.html";

    //活动列表
    public static final String WIN_LIST = SERVER_URL + "/aiactivity/list";
    //添加或修改活动
    public static final String ACTIVITY_SAVE =SERVER_URL + "/aiactivity/save";
    //获取学员信息（身份证）
    public static final String FIND_INFO_BY_ID_CARD = SERVER_URL + "stuInfo/findStuInfoByIdentityNo";
    //根据老师获取信息
    public static final String FIND_STUINF_BUY_TEACHER = SERVER_URL + "stuInfo/findStuInfoByTeacher";
    //更新状态
    public static final String UPDATA_STATE = SERVER_URL + "stuInfo/updateState";
    //新增/修改学员信息
    public static final String SAVE_INFO = SERVER_URL + "stuInfo/saveStuInfo";
    //判断是否填写过申请书
    public static final String FIND_APPLY = SERVER_URL + "stuInfo/findStuSignupByIdentityNo";

    //上传文件
    public static final String UP_LOADFILE = SERVER_URL + "common/uploadFile";
    //更新学员信息
    public static final String UPDATA_STU_INFO = SERVER_URL + "stuInfo/updateStuInfo";

    //现金奖励  财政贴息
    public static final String UODATA_AID = SERVER_URL + "stuInfo/updateFinancialAid";
    //更新报到状态
    public static final String UODATA_REPORT = SERVER_URL + "stuInfo/updateIsReport";
    //免学费
    public static final String UODATA_FREE_TUITION = SERVER_URL + "stuInfo/updateFreeTuition";

    //查询学员的联系老师
    public static final String FIND_CONTACT = SERVER_URL + "stuInfo/findStuTeacherContact";

    //活动接口
    public static final String ACTIVE_LIST = SERVER_URL + "activity/list";
    /**
     * The activity endpoints from ACTIVE_LIST through GET_ACTIVE_WORK share the activity/ path
     * under SERVER_URL. That path is separate from the aiactivity/ paths used by WIN_LIST and
     * ACTIVITY_SAVE.
     */
    public static final String ACTIVE_DETAIL = SERVER_URL + "activity/getActivityInfo";
    public static final String ACTIVE_DATA_LIST = SERVER_URL + "activity/getActivityDataList";
    public static final String ACTIVE_VOTE = SERVER_URL + "activity/saveActivityDataVote";
    public static final String SAVA_ACTIVE_DATA = SERVER_URL + "activity/saveActivityData";
    public static final String GET_ACTIVE_WORK= SERVER_URL + "activity/getActivityDataInfo";
    //获取一卡通绑定的学号,并判定
    public static final String CARD_QUERY = SERVER_URL + "oneCard/cardQuery";
    //交易明细
    public static final String TRADIND_RECORD = SERVER_URL + "oneCard/XFDetailCi";
    //充值卡绑定
    public static final String CARD_BINDING = SERVER_URL + "oneCard/binding";
    //获取一卡通最新数据
    public static final String CARD_LIST = SERVER_URL + "oneCard/cardList";
    //修改一卡通密码
    public static final String CHANGE_PWD = SERVER_URL + "oneCard/changePWD";
    //更换充值卡
    public static final String CHANGE_CARD = SERVER_URL + "oneCard/changeCard";
    //挂失充值卡
    public static final String LOSS_CARD = SERVER_URL + "oneCard/lossCard";
    //解挂充值卡
    public static final String HANGING_CARD = SERVER_URL + "oneCard/hangingCard";
    //获取阿里支付参数
    public static final String ALIPAY = SERVER_URL + "tradePay/getsign";
    //获取微信支付参数
    public static final String WECHAT_PAY = SERVER_URL + "tenPay/tenPayGetsign";
    //共享页面
    public static final String SHARE_INDEX = SERVER_URL + "/share/index";
    //隐私政策
    public static final String HELP_PRIVACY = STATIC_SERVER_URL + "upload/help/privacy.html";
    //上传缴费材料
    public static final String FILE_UPLOAD_PRIVATE_BANK_MATERIAL = SERVER_URL + "/fileupload/payment";
    //上传公共用户文件
    public static final String FILE_UPLOAD_PUBLIC_USER = SERVER_URL + "/file/upload/public/user";
    //数据专用 数据字典
    public static final String DICT_LIST = SERVER_URL + "dict/list";
    //数据专用 学校
    public static final String SCHOOL_LIST = SERVER_URL + "school/getSchoolList";
    //地区信息
    public static final String AREA_GRTAREABUPARENTID= SERVER_URL + "area/getAreaByParentId";
    //意见反馈
    public static final String FEED_BACK= SERVER_URL + "common/feedback";
    //保存设备标识deviceId
    public static final String SAVE_DEVICEID=SERVER_URL + "common/saveDeviceID";
    //更新用户
    public static final String USER_UPDATAUSER=SERVER_URL + "user/updateUser";
    //更新用户类型
    public static final String USER_USERTYPE=SERVER_URL + "user/updateUserType";
    public static final String APK_DOWNLOAD_URL = "url";
}
