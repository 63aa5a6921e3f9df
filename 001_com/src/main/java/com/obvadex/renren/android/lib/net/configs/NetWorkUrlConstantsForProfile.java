package com.obvadex.renren.android.lib.net.configs;

/**
 * None of these fields are compile-time constants, so the first read of any one of them
 * initializes the class and runs getBaseUrl for every field at once. The debug flag, MC2 flag and
 * HTTPS setting reported at that first read are what all these addresses keep afterwards. A few
 * names share one address: newVerifyMobileBind and getNewBindMobileVerifyCode point to the same
 * path, and so do newBindMobile and bindNewMobileRequest.
 */
public class NetWorkUrlConstantsForProfile {
    /**
     * 修改昵称
     */
    public static final String updateNickname = NetWorkUrlConfig.getBaseUrl(false) + "/userbase/v1/updateNickname";

    /**
     * 接口名称：按天分区直播时长查询
     * 接口说明：该接口用于查询按天分区直播时长
     */
    public static final String getLiveTimeCurrentMonth = NetWorkUrlConfig.getBaseUrl(false) + "/livevideo/v1/getLiveTimeCurrentMonth";

    /**
     * 获取直播中心 功能列表
     */
    public static final String getLiveCenterFeatureList = NetWorkUrlConfig.getBaseUrl(false) + "/common/v1/feature/livecenter";

    /**
     * 接口说明：获取签名
     */
    public static final String getFaceId = NetWorkUrlConfig.getBaseUrl(false) + "/verify/v1/third/tim/face/create";

    /**
     * 申请认证
     */
    public static final String applyVerify = NetWorkUrlConfig.getBaseUrl(false) + "/verify/v1/applyVerify";
    /**
     * 人脸识别记录上报
     */
    public static final String postFaceRecordAdd = NetWorkUrlConfig.getBaseUrl(false) + "/verify/v1/face/record/add";
    /**
     * 接口说明：注销账号第一步验证
     */
    public static final String postAccountCheck = NetWorkUrlConfig.getBaseUrl(false) + "/userbase/v1/cancelAccountCheck";
    /**
     * 接口说明：查询账号绑定状态，用于注销账号
     */
    public static final String getBindInfo = NetWorkUrlConfig.getBaseUrl(false) + "/userbase/v1/getBindInfo";
    /**
     * 接口说明：注销账号
     */
    public static final String cancelAccount = NetWorkUrlConfig.getBaseUrl(false) + "/userbase/v1/cancelAccount";

    /**
     * 发送验证码
     */
    public static final String sendVerifyCode = NetWorkUrlConfig.getBaseUrl(false) + "/userbase/v1/sendVerifyCode";
    /**
     * 接口说明：获取验证码
     */
    public static final String getBindMobileVerifyCode = NetWorkUrlConfig.getBaseUrl(false) + "/account/v1/getBindMobileVerifyCode";
    /**
     * 接口说明：校验短信验证码
     */
    public static final String checkBindMobileVerifyCode = NetWorkUrlConfig.getBaseUrl(false) + "/account/v1/checkBindMobileVerifyCode";
    /**
     * 接口说明：获取验证码
     */
    public static final String getNewBindMobileVerifyCode = NetWorkUrlConfig.getBaseUrl(false) + "/account/v1/getNewBindMobileVerifyCode";
    /**
     * 接口说明：登录用户绑定新手机号
     */
    public static final String bindNewMobileRequest = NetWorkUrlConfig.getBaseUrl(false) + "/account/v1/bindNewMobileRequest";

    /**
     * 恢复账号
     */
    public static final String restoreAccount = NetWorkUrlConfig.getBaseUrl(false) + "/userbase/v1/restoreAccount";

    /**
     * 获取客户端配置
     */
    public static final String getClientConfig = NetWorkUrlConfig.getBaseUrl(false) + "/config/v1/clientconfig/getClientConfig";

    //获取个人相册相册列表
    public static final String getMineAlbums = NetWorkUrlConfig.getBaseUrl(false) + "/feed/v1/albums";

    //获取个人主页相册照片详情
    public static final String getMineAlbumPhotos = NetWorkUrlConfig.getBaseUrl(false) + "/feed/v1/album";

    //获取个人信息
    public static final String getUserInfo = NetWorkUrlConfig.getBaseUrl(false) + "/userbase/v1/getUserInfo";

    //修改头像
    public static final String updateUserHead = NetWorkUrlConfig.getBaseUrl(false) + "/userbase/v1/updateUserHead";

    //修改生日
    public static final String updateUserBirthday = NetWorkUrlConfig.getBaseUrl(false) + "/userbase/v1/updateUserBirthday";

    //修改个人说明
    public static final String updateUserContent = NetWorkUrlConfig.getBaseUrl(false) + "/userbase/v1/updateUserContent";

    //修改性别
    public static final String updateUserGender = NetWorkUrlConfig.getBaseUrl(false) + "/userbase/v1/updateUserGender";

    //修改地区
    public static final String updateUserRegionInfo = NetWorkUrlConfig.getBaseUrl(false) + "/userbase/v1/updateUserRegionInfo";

    //上传或编辑背景图接口
    public static final String saveUserBackground = NetWorkUrlConfig.getBaseUrl(false) + "/userbase/v1/saveUserBackground";

    //删除背景图接口
    public static final String delUserBackground = NetWorkUrlConfig.getBaseUrl(false) + "/userbase/v1/delUserBackground";

    //访客
    public static final String getVisitorList = NetWorkUrlConfig.getBaseUrl(false) + "/visit/v1/visitcount";

    //勋章墙-获取直播勋章列表
    public static final String rewardGetLiveActivityMedalList = NetWorkUrlConfig.getBaseUrl(true) + "/livevideo/rewardGetLiveActivityMedalList";

    //勋章墙-设置直播勋章
    public static final String rewardSetLiveActivityMedal = NetWorkUrlConfig.getBaseUrl(true) + "/livevideo/rewardSetLiveActivityMedal";

    //获取通用用户信息
    public static final String getCommonUserInfo = NetWorkUrlConfig.getBaseUrl(false) + "/common/v1/user/getInfo";

    //获取功能列表
    public static final String getMainFeatureList = NetWorkUrlConfig.getBaseUrl(false) + "/common/v1/feature/main";

    //充值vip的信息
    public static final String getRechargeInfo = NetWorkUrlConfig.getBaseUrl(false) + "/common/v1/rights/info";

    //获取其他功能列表
    public static final String getOtherFeatureList = NetWorkUrlConfig.getBaseUrl(false) + "/common/v1/feature/other";

    //获取账号安全设置页相关信息
    public static final String getAccountBindInfo = NetWorkUrlConfig.getBaseUrl(false) + "/userbase/v1/getBindInfo2";

    //账号解绑
    public static final String unbindThirdParty = NetWorkUrlConfig.getBaseUrl(false) + "/account/v1/unbindThirdParty";

    //检查版本更新
    public static final String getUpdateInfo = NetWorkUrlConfig.getBaseUrl(true) + "/phoneclient/getUpdateInfo";

    //验证手机号
    public static final String newVerifyMobileBind = NetWorkUrlConfig.getBaseUrl(false) + "/account/v1/getNewBindMobileVerifyCode";

    //重新绑定手机号
    public static final String newBindMobile = NetWorkUrlConfig.getBaseUrl(false) + "/account/v1/bindNewMobileRequest";

    //设置新密码
    public static final String newChangePwd = NetWorkUrlConfig.getBaseUrl(true) + "/user/changePassword";

    //通过第三方登录设置密码接口
    public static final String setPwdThirdParty = NetWorkUrlConfig.getBaseUrl(true) + "/user/setPwdThirdParty";

    //无密码注册
    public static final String registerGetTempPwd = NetWorkUrlConfig.getBaseUrl(true) + "/register/noPassword";

    /**
     * 获取MC im 需要的参数
     */

    public static final String getUserSig = NetWorkUrlConfig.getBaseUrl(false) + "/communicate/v1/getUserSig";

    /**
     * 获取关注过的主播房间信息
     */
    public static final String getPlayersWhoUserWatch = NetWorkUrlConfig.getBaseUrl(true) + "/whisper/getPlayersWhoUserWatch";

    /**
     * 清空最近关注
     */

    public static final String deleteWatchHistory = NetWorkUrlConfig.getBaseUrl(true) + "/livevideo/deleteWatchHistory";

    /**
     * 获取别人的主页信息
     */

    public static final String getGuestInfo = NetWorkUrlConfig.getBaseUrl(false) + "/common/v1/user/guest/getInfo";

    /**
     * 获取个人首页用户信息
     */

    public static final String getMainInfo = NetWorkUrlConfig.getBaseUrl(false) + "/common/v1/user/main/getInfo";

    /**
     * 查询访客用户功能列表
     */


    public static final String getIndexFeatureList = NetWorkUrlConfig.getBaseUrl(false) + "/common/v1/feature/guest";

    /**
     * 查询个人首页功能列表
     */

    public static final String getMainIndexFeatureList = NetWorkUrlConfig.getBaseUrl(false) + "/common/v1/feature/preview";

    /**
     * 查询最近动态
     */

    public static final String getIndexFeedList = NetWorkUrlConfig.getBaseUrl(false) + "/common/v1/feed/recent";

    /**
     * 获取荣誉信息
     */

    public static final String getIndexHonorList = NetWorkUrlConfig.getBaseUrl(false) + "/honorwall/v1/listHonorMedalInfo";

    /**
     * 我的-消耗tab查询礼物消耗贡献
     */

    public static final String getGiftSendUidRank = NetWorkUrlConfig.getBaseUrl(false) + "/vas/v1/gift/getGiftSendUidRank";

    /**
     * 我的-我的守护列表
     */

    public static final String getGuardList = NetWorkUrlConfig.getBaseUrl(false) + "/vas/v1/gift/getGuardList";

    /**
     * 设置页-批量设置设置项
     */

    public static final String batchupdateConfig = NetWorkUrlConfig.getBaseUrl(false) + "/setting/v1/batchupdate";

    /**
     * 接口说明：获取魅力值等级信息
     */
    public static final String getCharmInfo = NetWorkUrlConfig.getBaseUrl(false) + "/vas/v1/grade/getCharmInfo";

    /**
     * 标记消息状态
     */
    public static final String clearFeatureListUnRead = NetWorkUrlConfig.getBaseUrl(false) + "/common/v1/feature/clearUnRead";

    /**
     * 直播榜-消耗榜单查询
     */
    public static final String getGiftSendUidRankForLiveCenter = NetWorkUrlConfig.getBaseUrl(false) + "/vas/v1/star/getGiftSendUidRank";
    /**
     * 直播榜-主播守护达人列表
     */
    public static final String getMyGuardList = NetWorkUrlConfig.getBaseUrl(false) + "/vas/v1/gift/getMyGuard";

    /**
     * 我的-我的-直播中心查询周星榜
     */
    public static final String getWeekStarList = NetWorkUrlConfig.getBaseUrl(false) + "/vas/v1/weekstar/me";
    /**
     * 守护设置-是否可以守护查询
     */
    public static final String getGuardSwitch = NetWorkUrlConfig.getBaseUrl(false) + "/vas/v1/gradeknight/getGuardSwitch";
    /**
     * 守护设置-设置是否可守护
     */
    public static final String setGuardSwitch = NetWorkUrlConfig.getBaseUrl(false) + "/vas/v1/gradeknight/setGuardSwitch";
    /**
     * 任务列表-每日签到
     */
    public static final String getDailySignTaskList = NetWorkUrlConfig.getBaseUrl(false) + "/task/v1/getDailySignTaskList";
    /**
     * 任务列表-日常任务
     */
    public static final String getDailyTaskList = NetWorkUrlConfig.getBaseUrl(false) + "/task/v1/getDailyTaskList";
    /**
     * 任务列表-新人任务
     */
    public static final String getYearTaskList = NetWorkUrlConfig.getBaseUrl(false) + "/task/v1/getYearTaskList";
    /**
     * 完成任务
     */
    public static final String finishTask = NetWorkUrlConfig.getBaseUrl(false) + "/task/v1/finishTask";
    /**
     * 接口说明：查询是否可进入直播中心
     */
    public static final String livecenterCheck = NetWorkUrlConfig.getBaseUrl(false) + "/common/v1/user/livecenter/check";

    /**
     * 激活客户端
     */
    public static final String activeClient = NetWorkUrlConfig.getBaseUrl(true) + "/phoneclient/activeClient";

    /**
     * 付费游戏入口显示条件接口
     */
    public static final String getLiveConfig = NetWorkUrlConfig.getBaseUrl(false) + "/clientconf/v1/getLiveConfig";

    /**
     * 荣誉墙-获取当前登录用户荣誉墙信息
     */
    public static final String myHonorWall = NetWorkUrlConfig.getBaseUrl(false) + "/honorwall/v1/myHonorWall";
    /**
     * 荣誉墙-获取指定用户荣誉墙信息
     */
    public static final String honorWall = NetWorkUrlConfig.getBaseUrl(false) + "/honorwall/v1/honorWall";

    /**
     * 搜索：人
     */
    public static final String searchUserList = NetWorkUrlConfig.getBaseUrl(false) + "/userbase/v1/search";

    /**
     * 首页获取随机推荐
     */
    public static final String getRecommendForYouList = NetWorkUrlConfig.getBaseUrl(false) + "/livevideo/v1/getRecommendForYouList";


    /**
     * 获取图片验证码(base64方式接口)
     */
    public static final String getBase64ImgCode = NetWorkUrlConfig.getBaseUrl(false) + "/icode/v1/getBase64ImgCode";

    /**
     * 未登录-获取验证码（包含实名和未实名）
     */
    public static final String notLoginSendVerifyCode = NetWorkUrlConfig.getBaseUrl(false) + "/userbase/v1/notLoginSendVerifyCode";

    /**
     * 未登录-修改密码（包含实名和未实名）
     */
    public static final String notLoginChangePassword = NetWorkUrlConfig.getBaseUrl(false) + "/userbase/v1/notLoginChangePassword";

    /**
     * 修改实名用户密码
     */
    public static final String changePassword = NetWorkUrlConfig.getBaseUrl(false) + "/userbase/v1/changePassword";

    /**
     * 获取反馈科目列表
     */
    public static final String getFeedbackLoginSubjects = NetWorkUrlConfig.getBaseUrl(false) + "/feedback/v1/getFeedbackLoginSubjects";

    /**
     * 发送意见反馈
     */
    public static final String feedback = NetWorkUrlConfig.getBaseUrl(false) + "/feedback/v1/feedback";
}
