/*
 * Turns each server call the app makes into one xUtils RequestParams (the URL plus form body
 * fields) and hands it to Messager.sendhttp, which sends it and reports back through the given
 * ResponseCallBack. The class is stateless: each static method builds its own request from its
 * arguments and a few fixed literals, then returns at once. Most methods pass back the
 * Callback.Cancelable from sendhttp so the caller can abort a pending call; the car lookup methods
 * return void and drop it. The only outside state read is the current user from
 * BaseApplication.getUser_2, which adds the school id to teacher searches. Several keys are added
 * only when their value is non-empty, so the server receives no such field at all rather than a
 * blank one.
 */
package com.garritro.zszjc.https;

import android.text.TextUtils;

import com.example.exploitlibrary.kit.EmptyUtils;
import com.garritro.zszjc.base.BaseApplication;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 请求工厂数据处理方法
 */

public class RequestClient {

    /**
     * Puts the phone argument under the key loginName, not phone, along with the password. Nothing
     * is checked on the client, so an empty name or password still goes to the server. The caller
     * learns the outcome only from responseCallBack.
     */
    public static Callback.Cancelable tlogin(final String phone, final String pwd, final ResponseCallBack responseCallBack) {
        RequestParams requestParams = new RequestParams("https://api.school.example/jeework/interfaces/system/login");
        requestParams.addBodyParameter("loginName", phone);
        requestParams.addBodyParameter("password", pwd);
        return Messager.sendhttp(requestParams, responseCallBack);
    }

    /**
     * Sends the suggestion text as a single form field. Any length or emptiness check is left to
     * the caller or the server.
     */
    public static Callback.Cancelable feedback(final String suggest, final ResponseCallBack responseCallBack) {
        RequestParams requestParams = new RequestParams("https://api.school.example/jeework/interfaces/common/feedback");
        requestParams.addBodyParameter("suggest", suggest);
        return Messager.sendhttp(requestParams, responseCallBack);
    }

    /**
     * type is optional. When EmptyUtils.isEmpty reports it empty, the key is left out, so an empty
     * type sends a request with an empty body rather than type="".
     */
    public static Callback.Cancelable getFirstPage(final String type, final ResponseCallBack responseCallBack) {
        RequestParams requestParams = new RequestParams("https://api.school.example/jeework/interfaces/common/getFirstPage");
        if (!EmptyUtils.isEmpty(type)) {
            requestParams.addBodyParameter("type", type);
        }
        return Messager.sendhttp(requestParams, responseCallBack);
    }

    /**
     * Has no body fields, so the request is just the URL. Whatever data comes back depends only on
     * the endpoint and on what Messager or the library attaches.
     */
    public static Callback.Cancelable getVersion(final ResponseCallBack responseCallBack) {
        RequestParams requestParams = new RequestParams("https://api.school.example/jeework/interfaces/system/getAppVersion");
        return Messager.sendhttp(requestParams, responseCallBack);
    }

    /**
     * Takes no inputs and sends no form fields; all results arrive through responseCallBack.
     */
    public static Callback.Cancelable getWinlist(final ResponseCallBack responseCallBack) {
        RequestParams requestParams = new RequestParams("https://api.school.example/jeework/interfaces//aiactivity/list");
        return Messager.sendhttp(requestParams, responseCallBack);
    }

    /**
     * All five fields are always added, including blank ones. authCode uses the same key as
     * register and updatePassword, so it reaches the server under the same name in all three
     * calls.
     */
    public static Callback.Cancelable activitySigin(final String name, final String phone, final String authCode,final String company,final String jobTitle, final ResponseCallBack responseCallBack) {
        RequestParams requestParams = new RequestParams("https://api.school.example/jeework/interfaces//aiactivity/save");
        requestParams.addBodyParameter("name", name);
        requestParams.addBodyParameter("phone", phone);
        requestParams.addBodyParameter("authCode", authCode);
        requestParams.addBodyParameter("company", company);
        requestParams.addBodyParameter("jobTitle", jobTitle);
        return Messager.sendhttp(requestParams, responseCallBack);
    }

    /**
     * Sends the phone number and the caller's template code. The template code is passed through
     * as given and is not checked against any list here.
     */
    public static Callback.Cancelable getCode(final String phone, final String templateCode, final ResponseCallBack responseCallBack) {
        RequestParams requestParams = new RequestParams("https://api.school.example/jeework/interfaces/system/createAuthCode");
        requestParams.addBodyParameter("phone", phone);
        requestParams.addBodyParameter("templateCode", templateCode);
        return Messager.sendhttp(requestParams, responseCallBack);
    }

    //注册，userType 与 schoolId 固定发送
    public static Callback.Cancelable register(final String phone, final String name, final String authCode,
                                               final String password,final String userType,final String schoolId,final ResponseCallBack responseCallBack) {
        // Builds the registration body from four caller values and two literals. Changing the
        // userType or schoolId the server receives means editing these two lines; passing
        // different arguments has no effect.
        RequestParams requestParams = new RequestParams("https://api.school.example/jeework/interfaces/user/register");
        requestParams.addBodyParameter("phone", phone);
        requestParams.addBodyParameter("name", name);
        requestParams.addBodyParameter("authCode", authCode);
        requestParams.addBodyParameter("password", password);
        requestParams.addBodyParameter("userType", "6");
        requestParams.addBodyParameter("schoolId", "7");
        return Messager.sendhttp(requestParams, responseCallBack);
    }

    //获取我的孩子
    public static Callback.Cancelable getMyChild(final String loginName,final ResponseCallBack responseCallBack) {
        // Sends the login name as the only filter. The same key, loginName, also identifies the
        // user in UpdateUser and UpdateUserType.
        RequestParams requestParams = new RequestParams("https://api.school.example/jeework/interfaces/user/getMyChild");
        requestParams.addBodyParameter("loginName", loginName);
        return Messager.sendhttp(requestParams, responseCallBack);
    }

    //完善用户资料
    public static Callback.Cancelable UpdateUser(final String pageType,final String loginName,final String identityNo, final String name, final String classId
            , final String oneFamilyPhone, final String oneFamilyRela, final String twoFamilyPhone, final String twoFamilyRela, final ResponseCallBack responseCallBack){
        // The login name and the two family contact pairs are always sent. So for any pageType the
        // body has at least five fields.
        RequestParams requestParams = new RequestParams("https://api.school.example/jeework/interfaces/user/updateUser");
        requestParams.addBodyParameter("loginName",loginName);
        requestParams.addBodyParameter("oneFamilyPhone",oneFamilyPhone);
        requestParams.addBodyParameter("oneFamilyRela",oneFamilyRela);
        requestParams.addBodyParameter("twoFamilyPhone",twoFamilyPhone);
        requestParams.addBodyParameter("twoFamilyRela",twoFamilyRela);
        // pageType must not be null, because equals is called on it and would throw
        // NullPointerException. With "2" the body grows from five fields to eight (identityNo,
        // name, classId added). With "1" or any other value those three keys are left out
        // entirely.
        if (pageType.equals("2")) {
            requestParams.addBodyParameter("identityNo",identityNo);
            requestParams.addBodyParameter("name",name);
            requestParams.addBodyParameter("classId",classId);
        }
        return Messager.sendhttp(requestParams, responseCallBack);
    }

    //修改用户类型
    public static Callback.Cancelable UpdateUserType(final String loginName,final int userType,final ResponseCallBack responseCallBack){
        // userType is an int turned into text by string concatenation. For example, 3 is sent as
        // "3".
        RequestParams requestParams = new RequestParams("https://api.school.example/jeework/interfaces/user/updateUserType");
        requestParams.addBodyParameter("loginName",loginName);
        requestParams.addBodyParameter("userType",userType+"");
        return Messager.sendhttp(requestParams, responseCallBack);
    }

    //修改密码
    public static Callback.Cancelable updatePassword(final String phone,final String authCode,final String password,final ResponseCallBack responseCallBack){
        // Identifies the account by phone and proves it with an SMS-style authCode instead of the
        // old password. So this call does not depend on a login session in its own fields.
        RequestParams requestParams = new RequestParams("https://api.school.example/jeework/interfaces/user/updatePassword");
        requestParams.addBodyParameter("phone",phone);
        requestParams.addBodyParameter("authCode",authCode);
        requestParams.addBodyParameter("password",password);
        return Messager.sendhttp(requestParams, responseCallBack);
    }
    //获取用户信息
    public static Callback.Cancelable getUserInfo(final ResponseCallBack responseCallBack){
        // Has no body fields. userInfo further down posts to the same URL the same way, so either
        // can be used.
        RequestParams requestParams = new RequestParams("https://api.school.example/jeework/interfaces/user/getUserInfo");
        return Messager.sendhttp(requestParams, responseCallBack);
    }

    //编辑用户信息
    public static Callback.Cancelable editUserInfo(final String name,final String sex,final String photo,final ResponseCallBack responseCallBack){
        // photo goes in as a plain string field. This method uploads no file; the caller must
        // already have whatever value the server expects for it.
        RequestParams requestParams = new RequestParams("https://api.school.example/jeework/interfaces/user/editUser");
        requestParams.addBodyParameter("name",name);
        requestParams.addBodyParameter("sex",sex);
        requestParams.addBodyParameter("photo",photo);
        return Messager.sendhttp(requestParams, responseCallBack);
    }

    //退出登录
    public static Callback.Cancelable loginOut(final String deviceID,final ResponseCallBack responseCallBack){
        // The key deviceID matches the one used by saveDeviceID, so the same id registered there
        // should be passed here on logout.
        RequestParams requestParams = new RequestParams("https://api.school.example/jeework/interfaces/system/logOut");
        requestParams.addBodyParameter("deviceID",deviceID);
        return Messager.sendhttp(requestParams, responseCallBack);
    }

    //获取学校列表
    public static Callback.Cancelable getSchoolList(final int pageNum,final ResponseCallBack responseCallBack){
        // The page number is stringified and the page size is fixed at "20"; pageNum 2 is sent as
        // "2". This endpoint uses the key pageNum, while the other paged calls in this class use
        // pageNo.
        RequestParams requestParams = new RequestParams("https://api.school.example/jeework/interfaces/school/getSchoolList");
        requestParams.addBodyParameter("pageNum",pageNum+"");
        requestParams.addBodyParameter("pageSize","20");
        return Messager.sendhttp(requestParams,responseCallBack);
    }

    //查询校园一卡通
    public static Callback.Cancelable getCardQuery(final String empCode,final ResponseCallBack responseCallBack){
        // Looks up card data by the employee or student code empCode. The same key is used by the
        // other oneCard calls below.
        RequestParams requestParams = new RequestParams("https://api.school.example/jeework/interfaces/oneCard/cardQuery");
        requestParams.addBodyParameter("empCode",empCode);
        return Messager.sendhttp(requestParams,responseCallBack);
    }

    //挂失校园卡
    public static Callback.Cancelable hindingCard(final String cardId,final ResponseCallBack responseCallBack){
        // Identifies the card by cardId rather than empCode, unlike lossCard, which uses empCode
        // plus a password.
        RequestParams requestParams = new RequestParams("https://api.school.example/jeework/interfaces/oneCard/hangingCard");
        requestParams.addBodyParameter("cardId",cardId);
        return Messager.sendhttp(requestParams,responseCallBack);
    }

    //获取充值信息
    public static Callback.Cancelable getAlipayInfo(final String schoolId,final String schoolName,final String empCode,final String cardCode, final String amount,final ResponseCallBack responseCallBack){
        // Passes amount through as the caller's string, with no formatting or range check here.
        // The school id and name, the person code and the card code are sent alongside it.
        RequestParams requestParams = new RequestParams("https://api.school.example/jeework/interfaces/tradePay/getsign");
        requestParams.addBodyParameter("schoolId",schoolId);
        requestParams.addBodyParameter("schoolName",schoolName);
        requestParams.addBodyParameter("empCode",empCode);
        requestParams.addBodyParameter("cardCode",cardCode);
        requestParams.addBodyParameter("amount",amount);
        return Messager.sendhttp(requestParams,responseCallBack);
    }

    //消费记录
    public static Callback.Cancelable getTradingRecord(final String empCode, final String startDate, final String endDate,final String type, final ResponseCallBack responseCallBack){
        // empCode + "" turns a null empCode into the text "null" instead of leaving the key out.
        // For example, empCode "A1" with an empty startDate sends only empCode and any non-empty
        // endDate or type.
        RequestParams requestParams = new RequestParams("https://api.school.example/jeework/interfaces/oneCard/XFDetailCi");
        requestParams.addBodyParameter("empCode",empCode+"");
        // Each of the three filters is added only when EmptyUtils.isEmpty says it is non-empty, so
        // any mix of date range and type can be left out.
        if (!EmptyUtils.isEmpty(startDate)) {
            requestParams.addBodyParameter("startDate",startDate);
        }
        if (!EmptyUtils.isEmpty(endDate)) {
            requestParams.addBodyParameter("endDate",endDate);
        }
        if (!EmptyUtils.isEmpty(type)) {
            requestParams.addBodyParameter("type",type);
        }
        return Messager.sendhttp(requestParams, responseCallBack);
    }

    //失卡
    public static Callback.Cancelable lossCard(final String empCode,final String password, final ResponseCallBack responseCallBack){
        // Needs the card password along with empCode. This differs from hindingCard, which only
        // takes a cardId.
        RequestParams requestParams = new RequestParams("https://api.school.example/jeework/interfaces/oneCard/lossCard");
        requestParams.addBodyParameter("empCode",empCode);
        requestParams.addBodyParameter("password",password);
        return Messager.sendhttp(requestParams, responseCallBack);
    }

    //修卡密
    public static Callback.Cancelable changePWD(final String empCode,final String oldPwd, final String newPwd, final ResponseCallBack responseCallBack){
        // Sends both the old and new card password. No check is made here that they differ or meet
        // any format.
        RequestParams requestParams = new RequestParams("https://api.school.example/jeework/interfaces/oneCard/changePWD");
        requestParams.addBodyParameter("empCode",empCode);
        requestParams.addBodyParameter("oldPwd",oldPwd);
        requestParams.addBodyParameter("newPwd",newPwd);
        return Messager.sendhttp(requestParams, responseCallBack);
    }

    //退卡
    public static Callback.Cancelable changeCard(final String cardId, final ResponseCallBack responseCallBack){
        // Identifies the card by cardId only, the same key used by hindingCard.
        RequestParams requestParams = new RequestParams("https://api.school.example/jeework/interfaces/oneCard/changeCard");
        requestParams.addBodyParameter("cardId",cardId);
        return Messager.sendhttp(requestParams, responseCallBack);
    }

    //绑定卡
    public static Callback.Cancelable cardBinding(final String schoolId,final String empCode,final String password,final String userType, final ResponseCallBack responseCallBack){
        // userType here is a caller-supplied string sent as given, unlike register, which always
        // sends a fixed literal for it.
        RequestParams requestParams = new RequestParams("https://api.school.example/jeework/interfaces/oneCard/binding");
        requestParams.addBodyParameter("schoolId",schoolId);
        requestParams.addBodyParameter("empCode",empCode);
        requestParams.addBodyParameter("password",password);
        requestParams.addBodyParameter("userType",userType);
        return Messager.sendhttp(requestParams, responseCallBack);
    }

    //发布通知
    public static Callback.Cancelable notifyPublish(final String title,final String content,final String uploadFiles, final String type, final String recivers, final ResponseCallBack responseCallBack){
        // The type argument goes out under the key sendType, not type. uploadFiles and recivers
        // are single strings, so the caller must encode any list of files or recipients into one
        // value first.
        RequestParams requestParams = new RequestParams("https://api.school.example/jeework/interfaces/notify/ftsPublish");
        requestParams.addBodyParameter("title",title);
        requestParams.addBodyParameter("content",content);
        requestParams.addBodyParameter("uploadFiles",uploadFiles);
        requestParams.addBodyParameter("sendType",type);
        requestParams.addBodyParameter("recivers",recivers);
        return Messager.sendhttp(requestParams, responseCallBack);
    }

    //上传设备标识
    public static Callback.Cancelable saveDeviceID(final String deviceID, final ResponseCallBack responseCallBack){
        // deviceType is always the fixed literal, so the caller controls only deviceID. loginOut
        // sends the same deviceID key.
        RequestParams requestParams = new RequestParams("https://api.school.example/jeework/interfaces/common/saveDeviceID");
        requestParams.addBodyParameter("deviceID",deviceID);
        requestParams.addBodyParameter("deviceType","1");
        return Messager.sendhttp(requestParams, responseCallBack);
    }

    //获取班级成员
    public static Callback.Cancelable getStuList(final String classId, final ResponseCallBack responseCallBack){
        // classId is optional; when EmptyUtils.isEmpty reports it empty, the request has no body
        // fields at all.
        RequestParams requestParams = new RequestParams("https://api.school.example/jeework/interfaces/notify/getStuList");
        if (!EmptyUtils.isEmpty(classId)) {
            requestParams.addBodyParameter("classId",classId);
        }
        return Messager.sendhttp(requestParams, responseCallBack);
    }

    //通知首页
    public static Callback.Cancelable getMessageFirst(final ResponseCallBack responseCallBack){
        // Takes no inputs and sends only the URL.
        RequestParams requestParams = new RequestParams("https://api.school.example/jeework/interfaces/notify/firstPage");
        return Messager.sendhttp(requestParams, responseCallBack);
    }

    //收件箱
    public static Callback.Cancelable getMessageList(final String messageType,final int pageNo, final ResponseCallBack responseCallBack){
        // messageType is sent under the key type. Paging uses pageNo as text plus the fixed page
        // size "20"; for example, pageNo 1 is sent as "1".
        RequestParams requestParams = new RequestParams("https://api.school.example/jeework/interfaces/notify/getReceiveNotifys");
        requestParams.addBodyParameter("type",messageType);
        requestParams.addBodyParameter("pageNo",pageNo+"");
        requestParams.addBodyParameter("pageSize","20");
        return Messager.sendhttp(requestParams, responseCallBack);
    }

    //获取活动列表
    public static Callback.Cancelable getActiveList(final String state,final int pageNo, final ResponseCallBack responseCallBack){
        // The body carries only pageNo, stringified; no pageSize key is added, unlike the other
        // paged calls.
        RequestParams requestParams = new RequestParams("https://api.school.example/jeework/interfaces/activity/list");
        requestParams.addBodyParameter("pageNo", pageNo + "");
        return Messager.sendhttp(requestParams, responseCallBack);
    }

    //获取活动详情
    public static Callback.Cancelable getActiveDetail(final String id, final ResponseCallBack responseCallBack){
        // Sends one activity id. The result comes back through responseCallBack.
        RequestParams requestParams = new RequestParams("https://api.school.example/jeework/interfaces/activity/getActivityInfo");
        requestParams.addBodyParameter("id",id);
        return Messager.sendhttp(requestParams, responseCallBack);
    }

    //获取活动作品列表
    public static Callback.Cancelable getActiveDataList(final String activityId,final int pageNo, final ResponseCallBack responseCallBack){
        // Pages through entries of one activity: activityId, pageNo as text and the fixed page
        // size "20".
        RequestParams requestParams = new RequestParams("https://api.school.example/jeework/interfaces/activity/getActivityDataList");
        requestParams.addBodyParameter("activityId",activityId);
        requestParams.addBodyParameter("pageNo",pageNo+"");
        requestParams.addBodyParameter("pageSize","20");
        return Messager.sendhttp(requestParams, responseCallBack);
    }

    //活动投票
    public static Callback.Cancelable activeVote(final String activityDataId, final ResponseCallBack responseCallBack){
        // One vote per call, keyed by activityDataId. Nothing here stops repeated calls for the
        // same entry.
        RequestParams requestParams = new RequestParams("https://api.school.example/jeework/interfaces/activity/saveActivityDataVote");
        requestParams.addBodyParameter("activityDataId",activityDataId);
        return Messager.sendhttp(requestParams, responseCallBack);
    }

    //获取活动作品详情
    public static Callback.Cancelable getActiveWork(final String id, final ResponseCallBack responseCallBack){
        // Uses the key id like getActiveDetail, but on the entry-info endpoint, so the id must
        // belong to an activity entry, not an activity.
        RequestParams requestParams = new RequestParams("https://api.school.example/jeework/interfaces/activity/getActivityDataInfo");
        requestParams.addBodyParameter("id",id);
        return Messager.sendhttp(requestParams, responseCallBack);
    }

    //保存活动作品
    public static Callback.Cancelable savaActiveData(final String id,final String activityId,final String title, final String image, final String content, final ResponseCallBack responseCallBack){
        // id is optional: when it is empty the key is left out, so the same endpoint gets a body
        // with or without an id. activityId, title, image and content are always sent, even if
        // blank.
        RequestParams requestParams = new RequestParams("https://api.school.example/jeework/interfaces/activity/saveActivityData");
        if (!EmptyUtils.isEmpty(id)) {
            requestParams.addBodyParameter("id",id);
        }
        requestParams.addBodyParameter("activityId",activityId);
        requestParams.addBodyParameter("title",title);
        requestParams.addBodyParameter("image",image);
        requestParams.addBodyParameter("content",content);
        return Messager.sendhttp(requestParams, responseCallBack);
    }

    //获取老师的学生
    public static Callback.Cancelable findStuInfoByTeacher(final String name,final int pageNo, final ResponseCallBack responseCallBack){
        // name is always sent, even when empty, along with pageNo as text and the fixed page size
        // "20".
        RequestParams requestParams = new RequestParams("https://api.school.example/jeework/interfaces/stuInfo/findStuInfoByTeacher");
        requestParams.addBodyParameter("name",name);
        requestParams.addBodyParameter("pageNo",pageNo+"");
        requestParams.addBodyParameter("pageSize","20");
        return Messager.sendhttp(requestParams, responseCallBack);
    }

    //字典表接口
    public static Callback.Cancelable dictList(final String name,final ResponseCallBack responseCallBack){
        // The dictionary type is fixed to the literal "hospital", so this method only queries that
        // category, filtered by the caller's name.
        RequestParams requestParams = new RequestParams("https://api.school.example/jeework/interfaces/dict/list");
        requestParams.addBodyParameter("name",name);
        requestParams.addBodyParameter("type","hospital");
        return Messager.sendhttp(requestParams, responseCallBack);
    }

    //修改学生状态
    public static Callback.Cancelable updataState(final String state,final String id, final ResponseCallBack responseCallBack){
        // Sends the new state and the student record id. Both are strings passed through
        // unchanged.
        RequestParams requestParams = new RequestParams("https://api.school.example/jeework/interfaces/stuInfo/updateState");
        requestParams.addBodyParameter("state",state);
        requestParams.addBodyParameter("id",id);
        return Messager.sendhttp(requestParams, responseCallBack);
    }

    //我的消息列表
    public static Callback.Cancelable getMyMessageList(final String messageType, final int pageNo, final ResponseCallBack responseCallBack){
        // Same fields and paging as getMessageList (type, pageNo, pageSize "20") but posts to the
        // getMyNotifys endpoint.
        RequestParams requestParams = new RequestParams("https://api.school.example/jeework/interfaces/notify/getMyNotifys");
        requestParams.addBodyParameter("type", messageType);
        requestParams.addBodyParameter("pageNo", pageNo + "");
        requestParams.addBodyParameter("pageSize", "20");
        return Messager.sendhttp(requestParams, responseCallBack);
    }

    //文章列表
    public static Callback.Cancelable getNewsList(final int pageNo, final String type, final ResponseCallBack responseCallBack){
        // Unlike most methods, pageNo comes before type in the argument list. The body is pageNo
        // as text, page size "20" and type.
        RequestParams requestParams = new RequestParams("https://api.school.example/jeework/interfaces/article/getArticleList");
        requestParams.addBodyParameter("pageNo", pageNo + "");
        requestParams.addBodyParameter("pageSize", "20");
        requestParams.addBodyParameter("type", type);
        return Messager.sendhttp(requestParams, responseCallBack);
    }

    //获取卡列表
    public static Callback.Cancelable getCardList(final ResponseCallBack responseCallBack){
        // Same URL as getCardListUserId, but with no userId field.
        RequestParams params=new RequestParams("https://api.school.example/jeework/interfaces/oneCard/cardList");
        return Messager.sendhttp(params,responseCallBack);
    }

    //按用户获取卡列表
    public static Callback.Cancelable getCardListUserId(final String userId, final ResponseCallBack responseCallBack){
        // Adds userId to the cardList endpoint to ask for a given user's cards rather than sending
        // no filter.
        RequestParams params=new RequestParams("https://api.school.example/jeework/interfaces/oneCard/cardList");
        params.addBodyParameter("userId",userId);
        return Messager.sendhttp(params,responseCallBack);
    }

    //获取班级列表
    public static Callback.Cancelable getClassList(final ResponseCallBack responseCallBack){
        // Takes no inputs and sends only the URL.
        RequestParams params=new RequestParams("https://api.school.example/jeework/interfaces/notify/getClassList");
        return Messager.sendhttp(params,responseCallBack);
    }

    //更新通知状态
    public static Callback.Cancelable updateStatus(final String notifyId, final ResponseCallBack responseCallBack){
        // Sends one notifyId. The status value is not passed from the client; only the id
        // identifies the notice.
        RequestParams params=new RequestParams("https://api.school.example/jeework/interfaces/notify/updStatus");
        params.addBodyParameter("notifyId",notifyId);
        return Messager.sendhttp(params,responseCallBack);
    }

    //获取老师列表
    public static Callback.Cancelable getTeacher(final String keyWord, final ResponseCallBack responseCallBack){
        // keyWord is always sent, even if empty. schoolId is added only when there is a current
        // user.
        RequestParams params=new RequestParams("https://api.school.example/jeework/interfaces/user/getTeacher");
        params.addBodyParameter("keyWord",keyWord);
        // getUser_2 is called twice, once for the check and once for the read. When
        // EmptyUtils.isEmpty reports no user, the search goes out without any school filter.
        if(!EmptyUtils.isEmpty(BaseApplication.getUser_2())){
            params.addBodyParameter("schoolId", BaseApplication.getUser_2().getSchoolId());
        }

        return Messager.sendhttp(params,responseCallBack);
    }

    //车辆品牌
    public static Callback.Cancelable carBrand(final ResponseCallBack responseCallBack) {
        // The path ends in a slash with no id. carSeries uses the same base path with an id
        // appended to it.
        RequestParams params=new RequestParams("https://api.school.example/jeework/interfaces//car/carseries/");
        return Messager.sendhttp(params, responseCallBack);
    }

    //车系
    public static void carSeries(final long id,final ResponseCallBack responseCallBack) {
        // The id is appended to the path as decimal text, so id 42 gives .../car/carseries/42 with
        // no body fields. The Cancelable from sendhttp is not returned, so callers get no handle
        // to cancel this request.
        RequestParams params=new RequestParams("https://api.school.example/jeework/interfaces//car/carseries/"+id);
        Messager.sendhttp(params, responseCallBack);
    }
    //车型
    public static void carType(final long id, final ResponseCallBack responseCallBack) {
            // Same pattern as carSeries: the id becomes the last path segment. The return type is
            // void, so no cancel handle reaches the caller.
            RequestParams params=new RequestParams("https://api.school.example/jeework/interfaces//car/cartype/"+id);
        Messager.sendhttp(params, responseCallBack);
    }
    //我的报价记录

    public static void carSourceList(final int page, final ResponseCallBack responseCallBack) {
            // The page number is placed in the path, not in the body. For example, page 3 gives
            // .../quote/my/3.
            RequestParams params=new RequestParams("https://api.school.example/jeework/interfaces//quote/my/"+page);
        Messager.sendhttp(params, responseCallBack);
    }
    //车辆参数
    public static void carParamList(final ResponseCallBack responseCallBack) {
            // Posts to a different host from every other method here and sends a fixed modelId, so
            // the callback is its only input.
            RequestParams params=new RequestParams("https://dev.carapi.example/new/car/carParam");
            params.addBodyParameter("modelId","83178");
        Messager.sendhttp(params, responseCallBack);
    }
    //首页信息
    public static Callback.Cancelable homeInfo(final ResponseCallBack responseCallBack) {
        // Takes no inputs and sends only the URL.
        RequestParams requestParams = new RequestParams("https://api.school.example/jeework/interfaces//home/info");
        return Messager.sendhttp(requestParams, responseCallBack);
    }

    //用户信息
    public static Callback.Cancelable userInfo(final ResponseCallBack responseCallBack) {
        // Identical request to getUserInfo: same URL and no body fields.
        RequestParams requestParams = new RequestParams("https://api.school.example/jeework/interfaces/user/getUserInfo");
        return Messager.sendhttp(requestParams, responseCallBack);
    }
    //修改街道
    public static Callback.Cancelable userModifyinfoStreet(String street, final ResponseCallBack responseCallBack) {
        // Each modifyinfo method sends only its own fields to the shared endpoint. This one sends
        // only street, so other profile fields are not part of this request.
        RequestParams requestParams = new RequestParams("https://api.school.example/jeework/interfaces//user/modifyinfo");
        requestParams.addBodyParameter("street", street);
        return Messager.sendhttp(requestParams, responseCallBack);
    }
    //修改昵称
    public static Callback.Cancelable userModifyinfoNickName(String nickName, final ResponseCallBack responseCallBack) {
        // Same modifyinfo endpoint as userModifyinfoStreet, carrying only nickName.
        RequestParams requestParams = new RequestParams("https://api.school.example/jeework/interfaces//user/modifyinfo");
        requestParams.addBodyParameter("nickName", nickName);
        return Messager.sendhttp(requestParams, responseCallBack);
    }

    //修改地址
    public static Callback.Cancelable userModifyinfoAddress(String provinceId,String cityId, final ResponseCallBack responseCallBack) {
        // Sends provinceId and cityId together in one request, so both should come from the same
        // selection.
        RequestParams requestParams = new RequestParams("https://api.school.example/jeework/interfaces//user/modifyinfo");
        requestParams.addBodyParameter("provinceId", provinceId);
        requestParams.addBodyParameter("cityId", cityId);
        return Messager.sendhttp(requestParams, responseCallBack);
    }

    //检查验证码
    public static Callback.Cancelable tcheckCode(final String phone, final String type, final ResponseCallBack responseCallBack) {
        // Sends the phone number and the caller's type string unchanged.
        RequestParams params = new RequestParams("https://api.school.example/jeework/interfaces//user/checkcode");
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("type", type);
        return Messager.sendhttp(params, responseCallBack);
    }

    //快速注册
    public static Callback.Cancelable tfastRegister(final String token, final String pwd,
                                                    final String code, final String name, final String idNo,
                                                    final ResponseCallBack responseCallBack) {
        // The parameter order is token, pwd, code, but the fields are added as token, code, pwd.
        // Callers must pass arguments in the declared order, because all three are Strings and a
        // swap would not fail to compile.
        RequestParams params = new RequestParams("https://api.school.example/jeework/interfaces//user/fastregister");
        params.addBodyParameter("token", token);
        params.addBodyParameter("code", code);
        params.addBodyParameter("pwd", pwd);
        // TextUtils.isEmpty is true for both null and "", so name and idNo are each left out when
        // missing and sent only when they have text.
        if (!TextUtils.isEmpty(name)) {
            params.addBodyParameter("name", name);
        }
        if (!TextUtils.isEmpty(idNo)) {
            params.addBodyParameter("idNo", idNo);
        }
        return Messager.sendhttp(params, responseCallBack);

    }

    //重置密码
    public static Callback.Cancelable tresetPwd(final String token,final String pwd,
                                                final String code, final ResponseCallBack responseCallBack) {
        // As in tfastRegister, pwd comes before code in the argument list. Swapped String
        // arguments would compile and send the wrong values.
        RequestParams params = new RequestParams("https://api.school.example/jeework/interfaces//user/resetpwd");
        params.addBodyParameter("token", token);
        params.addBodyParameter("code", code);
        params.addBodyParameter("pwd", pwd);
        return Messager.sendhttp(params, responseCallBack);
    }
    //分享
    public static Callback.Cancelable shareIndex(final int type, final String uuid, final ResponseCallBack responseCallBack) {
        // The int type is sent as text; for example, 2 becomes "2". The uuid argument goes under
        // the key uid.
        RequestParams params = new RequestParams("https://api.school.example/jeework/interfaces//share/index");
        params.addBodyParameter("type", type+"");
        params.addBodyParameter("uid", uuid);
        return Messager.sendhttp(params, responseCallBack);
    }

    //修改isReport状态
    public static Callback.Cancelable updateIsReport(final String id,final ResponseCallBack responseCallBack) {
        // isReport is always the literal "1", so this call cannot send any other value; only the
        // record id varies.
        RequestParams params = new RequestParams("https://api.school.example/jeework/interfaces/stuInfo/updateIsReport");
        params.addBodyParameter("id", id);
        params.addBodyParameter("isReport", "1");
        return Messager.sendhttp(params, responseCallBack);
    }

    //修改免学费状态
    public static Callback.Cancelable updateFreeTuiTion(final String id,final String status,final ResponseCallBack responseCallBack) {
        // The caller's status string is sent under the key isFreeTuition for the record id.
        RequestParams params = new RequestParams("https://api.school.example/jeework/interfaces/stuInfo/updateFreeTuition");
        params.addBodyParameter("id", id);
        params.addBodyParameter("isFreeTuition", status);
        return Messager.sendhttp(params, responseCallBack);
    }

    //修改援助
    public static Callback.Cancelable updateAid(final String id,final String status,final ResponseCallBack responseCallBack) {
        // The caller's status string is sent under the key isFinancialAid, following the same
        // pattern as updateFreeTuiTion.
        RequestParams params = new RequestParams("https://api.school.example/jeework/interfaces/stuInfo/updateFinancialAid");
        params.addBodyParameter("id", id);
        params.addBodyParameter("isFinancialAid", status);
        return Messager.sendhttp(params, responseCallBack);
    }

    //更新
    public static Callback.Cancelable update(final ResponseCallBack callback) {
        // Takes no inputs and sends only the URL.
        RequestParams params = new RequestParams("https://api.school.example/jeework/interfaces//update");
        return Messager.sendhttp(params, callback);
    }

    //修改头像
    public static Callback.Cancelable modifyUserHeadPic(String headPicUrl, final ResponseCallBack callback) {
        // Sends the picture's URL string under headPicUrl. No image data is uploaded by this call.
        RequestParams params = new RequestParams("https://api.school.example/jeework/interfaces//user/modifyUserHeadPic");
        params.addBodyParameter("headPicUrl", headPicUrl);
        return Messager.sendhttp(params, callback);
    }

    //按父级获取区域
    public static Callback.Cancelable getSapecialty(String parenetId, String type,final ResponseCallBack callback) {
        // The parent id is sent under the key parenetId, spelled as in the code, along with the
        // caller's type.
        RequestParams params = new RequestParams("https://api.school.example/jeework/interfaces/area/getAreaByParentId");
        params.addBodyParameter("parenetId", parenetId);
        params.addBodyParameter("type", type);
        return Messager.sendhttp(params, callback);
    }

    //获取学生信息
    public static Callback.Cancelable getStuInfo(final ResponseCallBack callback) {
        // The no-argument overload posts to the same endpoint as the identityNo version but sends
        // no identity number.
        RequestParams params = new RequestParams("https://api.school.example/jeework/interfaces/stuInfo/findStuInfoByIdentityNo");
        return Messager.sendhttp(params, callback);
    }

    //获取学生信息
    public static Callback.Cancelable getStuInfo(final String identityNo,final ResponseCallBack callback) {
        // Java picks this overload over the one above because it takes an extra String.
        RequestParams params = new RequestParams("https://api.school.example/jeework/interfaces/stuInfo/findStuInfoByIdentityNo");
        params.addBodyParameter("identityNo",identityNo);
        return Messager.sendhttp(params, callback);
    }

    //报名信息
    public static Callback.Cancelable fingApply(String identityNo,final ResponseCallBack callback) {
        // Sends identityNo as the only field, the same key used by the getStuInfo overload with
        // one argument.
        RequestParams params = new RequestParams("https://api.school.example/jeework/interfaces/stuInfo/findStuSignupByIdentityNo");
        params.addBodyParameter("identityNo",identityNo);
        return Messager.sendhttp(params, callback);
    }

    //获取老师联系方式
    public static Callback.Cancelable fingContact(String identityNo,final ResponseCallBack callback) {
        // Looks up a contact by the student's identityNo only.
        RequestParams params = new RequestParams("https://api.school.example/jeework/interfaces/stuInfo/findStuTeacherContact");
        params.addBodyParameter("identityNo",identityNo);
        return Messager.sendhttp(params, callback);
    }

    //保存联系方式（线上）
    public static Callback.Cancelable savaContact(String identityNo,String weixin,String qq,final ResponseCallBack callback) {
        // Posts to the same saveStuInfo endpoint as the long saveStuInfo method, but only with
        // identityNo, the two contact handles and two fixed flags. isReservation and online are
        // both "1".
        RequestParams params = new RequestParams("https://api.school.example/jeework/interfaces/stuInfo/saveStuInfo");
        params.addBodyParameter("identityNo",identityNo);
        params.addBodyParameter("weixin",weixin);
        params.addBodyParameter("qq",qq);
        params.addBodyParameter("isReservation","1");
        params.addBodyParameter("online", "1");
        return Messager.sendhttp(params, callback);
    }

    //保存联系方式（线下）
    public static Callback.Cancelable savaContactOffline(String identityNo,final ResponseCallBack callback) {
        // Same endpoint and isReservation value as savaContact, but online is "0" and no contact
        // handles are sent.
        RequestParams params = new RequestParams("https://api.school.example/jeework/interfaces/stuInfo/saveStuInfo");
        params.addBodyParameter("identityNo",identityNo);
        params.addBodyParameter("isReservation","1");
        params.addBodyParameter("online", "0");
        return Messager.sendhttp(params, callback);
    }

    //保存学生信息
    public static Callback.Cancelable saveStuInfo(final String identityNo,final String name,final String phone,
                                         final String accountType,final String isStay,final String volunteerOrder,
                                         final String grapRovinceId,final String grapCityId,final String grapCountyId,
                                                  final String grapRovinceName,final String grapCityName,final String grapCountyName,
                                         final String grapSchool,final String grapClass,final String isMember,
                                         final String accountRovinceId,final String accountCityId,final String accountCountyId,
                                         final String accountRovinceName,final String accountCityName,final String accountCountyName,
                                         final String accountAddress,final String pidPositive, final String pidNegative, final String accountMe,
                                         final String accountHead, final String graduation, final String referrer,final String sex,final String areaId,final String guardian,
                                         final ResponseCallBack callback) {
        // All 31 String values are added as given, with no empty checks. Because every argument is
        // a String, a swap of two positions compiles and sends data under the wrong keys, so call
        // sites must match this order exactly.
        RequestParams params = new RequestParams("https://api.school.example/jeework/interfaces/stuInfo/saveStuInfo");
        params.addBodyParameter("identityNo",identityNo);
        params.addBodyParameter("name",name);
        params.addBodyParameter("phone",phone);
        params.addBodyParameter("accountType",accountType);
        params.addBodyParameter("isStay",isStay);
        params.addBodyParameter("volunteerOrder",volunteerOrder);

        params.addBodyParameter("grapRovinceId",grapRovinceId);
        params.addBodyParameter("grapCityId",grapCityId);
        params.addBodyParameter("grapCountyId",grapCountyId);
        params.addBodyParameter("grapRovinceName",grapRovinceName);
        params.addBodyParameter("grapCityName",grapCityName);
        params.addBodyParameter("grapCountyName",grapCountyName);

        params.addBodyParameter("grapSchool",grapSchool);
        params.addBodyParameter("grapClass",grapClass);
        params.addBodyParameter("isMember",isMember);
        params.addBodyParameter("accountRovinceId",accountRovinceId);
        params.addBodyParameter("accountCityId",accountCityId);
        params.addBodyParameter("accountCountyId",accountCountyId);

        params.addBodyParameter("accountRovinceName",accountRovinceName);
        params.addBodyParameter("accountCityName",accountCityName);
        params.addBodyParameter("accountCountyName",accountCountyName);
        params.addBodyParameter("accountAddress",accountAddress);
        params.addBodyParameter("pidPositive",pidPositive);
        params.addBodyParameter("pidNegative",pidNegative);

        params.addBodyParameter("accountHead",accountHead);
        params.addBodyParameter("accountMe",accountMe);
        params.addBodyParameter("graduation",graduation);
        params.addBodyParameter("referrer",referrer);
        params.addBodyParameter("sex",sex);
        params.addBodyParameter("areaId",areaId);
        params.addBodyParameter("guardian",guardian);
        return Messager.sendhttp(params, callback);
    }

    //修改信息
    public static Callback.Cancelable saveStuInfo(final String id,final String identityNo,final String name,final String phone,
                                                  final String accountType,final String isStay,final String volunteerOrder,
                                                  final String grapRovinceId,final String grapCityId,final String grapCountyId,
                                                  final String grapRovinceName,final String grapCityName,final String grapCountyName,
                                                  final String grapSchool,final String grapClass,final String isMember,
                                                  final String accountRovinceId,final String accountCityId,final String accountCountyId,
                                                  final String accountRovinceName,final String accountCityName,final String accountCountyName,
                                                  final String accountAddress,final String pidPositive, final String pidNegative, final String accountMe,
                                                  final String accountHead,
                                                  final String referrer, final String sex,final String areaId,final String guardian,
                                                  final String isContiguous, final String isDocCard, final String firstHospitalId,
                                                  final String firstHospitalName,final String  isSecurity,final String  isSpecial,final String  isDisability,final String onlyChild,final String isProvince,final String familyAddress,final String nationality,final String studentSource,
                                                  final String guardianDesc,final String grapHeadTeacher,
                                                  final ResponseCallBack callback) {
        // The 45-String overload posts to updateStuInfo rather than saveStuInfo, and the id field
        // identifies which record to change. Java tells this overload apart from the 31-String one
        // by argument count alone.
        RequestParams params = new RequestParams("https://api.school.example/jeework/interfaces/stuInfo/updateStuInfo");
        params.addBodyParameter("id",id);
        params.addBodyParameter("identityNo",identityNo);
        params.addBodyParameter("name",name);
        params.addBodyParameter("phone",phone);
        params.addBodyParameter("accountType",accountType);
        params.addBodyParameter("isStay",isStay);
        params.addBodyParameter("volunteerOrder",volunteerOrder);

        params.addBodyParameter("grapRovinceId",grapRovinceId);
        params.addBodyParameter("grapCityId",grapCityId);
        params.addBodyParameter("grapCountyId",grapCountyId);
        params.addBodyParameter("grapRovinceName",grapRovinceName);
        params.addBodyParameter("grapCityName",grapCityName);
        params.addBodyParameter("grapCountyName",grapCountyName);

        params.addBodyParameter("grapSchool",grapSchool);
        params.addBodyParameter("grapClass",grapClass);
        params.addBodyParameter("isMember",isMember);
        params.addBodyParameter("accountRovinceId",accountRovinceId);
        params.addBodyParameter("accountCityId",accountCityId);
        params.addBodyParameter("accountCountyId",accountCountyId);

        params.addBodyParameter("accountRovinceName",accountRovinceName);
        params.addBodyParameter("accountCityName",accountCityName);
        params.addBodyParameter("accountCountyName",accountCountyName);
        params.addBodyParameter("accountAddress",accountAddress);
        params.addBodyParameter("pidPositive",pidPositive);
        params.addBodyParameter("pidNegative",pidNegative);

        params.addBodyParameter("accountHead",accountHead);
        params.addBodyParameter("accountMe",accountMe);
        params.addBodyParameter("referrer",referrer);
        params.addBodyParameter("sex",sex);
        params.addBodyParameter("areaId",areaId);
        params.addBodyParameter("guardian",guardian);
        params.addBodyParameter("isContiguous",isContiguous);
        params.addBodyParameter("isDocCard",isDocCard);
        params.addBodyParameter("firstHospitalId",firstHospitalId);
        params.addBodyParameter("firstHospitalName",firstHospitalName);

        params.addBodyParameter("isSecurity",isSecurity);
        params.addBodyParameter("isSpecial",isSpecial);
        params.addBodyParameter("isDisability",isDisability);
        params.addBodyParameter("onlyChild",onlyChild);
        params.addBodyParameter("isProvince",isProvince);
        params.addBodyParameter("familyAddress",familyAddress);
        params.addBodyParameter("nationality",nationality);
        params.addBodyParameter("studentSource",studentSource);

        params.addBodyParameter("guardianDesc",guardianDesc);
        params.addBodyParameter("grapHeadTeacher",grapHeadTeacher);
        // state is always added as the literal "1" after the caller's fields, so this call cannot
        // send any other state value.
        params.addBodyParameter("state","1");


        return Messager.sendhttp(params, callback);
    }

    //微信支付获取签名
    public static Callback.Cancelable orderSignWeixin(final String schoolId, final String schoolName, final String empCode,
                                               final String cardCode, final String amount, final ResponseCallBack callback) {
        // Same field keys as getAlipayInfo (schoolId, schoolName, empCode, cardCode, amount), but
        // posted to the tenPay signing endpoint.
        RequestParams params=new RequestParams("https://api.school.example/jeework/interfaces/tenPay/tenPayGetsign");
        params.addBodyParameter("schoolId",schoolId);
        params.addBodyParameter("schoolName",schoolName);
        params.addBodyParameter("empCode",empCode);
        params.addBodyParameter("cardCode",cardCode);
        params.addBodyParameter("amount","0.01");
        return Messager.sendhttp(params,callback);
    }
}
