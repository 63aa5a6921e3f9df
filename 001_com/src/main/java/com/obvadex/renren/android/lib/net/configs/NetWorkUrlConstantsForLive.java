package com.obvadex.renren.android.lib.net.configs;

/**
 * @description 直播所有相关接口
 */

public class NetWorkUrlConstantsForLive {
    /**
     * 获取vip订单列表
     * 接口说明：获取vip订单列表信息
     */
    public static String getLiveVipProductList = NetWorkUrlConfig.getBaseUrl(false) + "/recharge/v1/" + "/vip/queryVipProductList";
    /**
     * 接口说明：查询个人首页基础配置
     */
    public static String getBasicConfig = NetWorkUrlConfig.getBaseUrl(false) + "/setting/v1/getConfig";
    /**
     * 接口说明：批量更新个人首页基础配置
     */
    public static String setPrivacy = NetWorkUrlConfig.getBaseUrl(false) + "/setting/v1/updateConfig";

    /**
     * 接口说明：校验是否满足直播接口的全局方法
     */
    public static String verifyUser = NetWorkUrlConfig.getBaseUrl(true) + "/livevideo/verifyUser";
    /**
     * 直播间标签内容
     */
    public static String getLiveTagList = NetWorkUrlConfig.getBaseUrl(false) + "/livevideo/v1/getTagInfoList";
    /**
     * 线上直播接口：开通直播
     */
    public static String createLiveRoom = NetWorkUrlConfig.getBaseUrl(false) + "/livevideo/v1/create";

    /**
     * 付费游戏接管
     */
    public static String getPayGameAssistant = NetWorkUrlConfig.getBaseUrl(false) + "/gameassistant/v1/gameAssistant/getPayGameAssistant";
    /**
     * 获取当前直播间的信息
     */
    public static String getSimpleRoomInfo = NetWorkUrlConfig.getBaseUrl(false) + "/livevideo/v1/getSimpleRoomInfo";

    /**
     * 线上直播接口：校验是否拥有直播权限
     */
    public static String permission = NetWorkUrlConfig.getBaseUrl(false) + "/livesecurity/v1/base/permission";

    /**
     * 线上直播接口：获取上次直播信息
     */
    public static String getLastLiveInfo = NetWorkUrlConfig.getBaseUrl(false) + "/livevideo/v1/getLastLiveInfo";

    /**
     * 线上直播接口：关闭直播
     * 发送参数 无
     * 接口说明：关闭直播
     */


    public static String closeVideoLive = NetWorkUrlConfig.getBaseUrl(false) + "/livevideo/v1/stop";
    /**
     * 直播间观众离开，退出直播间、切换后台直播、网络状态切换等场景
     */
    public static String leaveVideoLive = NetWorkUrlConfig.getBaseUrl(false) + "/livevideo/v1/leave";
    /**
     * 上报当前直播状态，切换后台/切换前台
     */
    public static String reportedVideoLive = NetWorkUrlConfig.getBaseUrl(false) + "/livevideo/v1/reported";

    /**
     * 上报点赞数
     */
    public static String reportedVideoLiveLikeCount = NetWorkUrlConfig.getBaseUrl(false) + "/livevideo/v1/like";

    /**
     * 用户游戏接管方案信息
     */
    public static String getUserGameAssistantInfo = NetWorkUrlConfig.getBaseUrl(false) + "/gameassistant/v1/gameAssistant/getUserGameAssistantInfo";

    /**
     * 查询主播公告
     */
    public static String getNoticeBackGround = NetWorkUrlConfig.getBaseUrl(false) + "/livevideo/v1/getNoticeBackGround";

    /**
     * 设置公告
     */
    public static String addLiveNotice = NetWorkUrlConfig.getBaseUrl(false) + "/livevideo/v1/addLiveNotice";


    /**
     * 获取直播间连麦列表接口
     */
    public static String getLineRoomList = NetWorkUrlConfig.getBaseUrl(false) + "/livevideo/v1/getLineRoomList";

    /**
     * 发送连麦邀请给其他房间
     */
    public static String inviteLineLive = NetWorkUrlConfig.getBaseUrl(false) + "/livevideo/v1/inviteLineLive";
    /**
     * 同意或拒绝连麦
     */
    public static String handleLineLive = NetWorkUrlConfig.getBaseUrl(false) + "/livevideo/v1/handleLineLive";
    /**
     * 获取当前连麦房间
     */
    public static String getCurrLiveLine = NetWorkUrlConfig.getBaseUrl(false) + "/livevideo/v1/getCurrLiveLine";
    /**
     * 获取PK榜
     */
    public static String getPKRankList = NetWorkUrlConfig.getBaseUrl(false) + "/livevideo/v1/getPKRankList";
    /**
     * 获取可以 PK 的房间列表
     */
    public static String getVideoPKList = NetWorkUrlConfig.getBaseUrl(false) + "/livevideo/v1/getVideoPKList";
    /**
     * 获取当前pk房间信息
     */
    public static String getCurrLinePk = NetWorkUrlConfig.getBaseUrl(false) + "/livevideo/v1/getCurrLinePk";
    /**
     * 开始 PK
     */
    public static String startPk = NetWorkUrlConfig.getBaseUrl(false) + "/livevideo/v1/startPk";
    /**
     * 查询主播房间信息
     */
    public static String getLiveExtInfo = NetWorkUrlConfig.getBaseUrl(false) + "/livevideo/v1/getLiveExtInfo";
    /**
     * 构建vip 订单信息
     */
    public static String buildVipOrder = NetWorkUrlConfig.getBaseUrl(false) + "/recharge/v1/vip/order";
    /**
     * 接口说明：主播协议同意
     */
    public static String agreeAgreement = NetWorkUrlConfig.getBaseUrl(false) + "/livesecurity/v1/agreeHostProtocol";
}
