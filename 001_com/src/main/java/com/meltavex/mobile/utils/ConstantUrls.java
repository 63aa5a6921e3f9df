/*
 * Central holder for the app's web page and server endpoint strings. Fixed pages are plain
 * literals. Most server endpoints are built with String.format from a base domain read from shared
 * preferences under "base_url", with a built-in fallback. All of this runs during static
 * initialization, in declaration order, so a domain stored later shows up only when the class is
 * next loaded or when code reassigns the non-final fields. Several fields are copies of others
 * taken at load time, not live links to them.
 */
package com.meltavex.mobile.utils;

import com.obvadex.renren.android.lib.base.managers.UserSettingManager;
import com.meltavex.mobile.android.utils.SharedPrefHelper;

import org.jetbrains.annotations.Nullable;

/**
 * 全局常量地址
 */
public class ConstantUrls {

    /**
     * 用户协议
     */
    public static final String userProtocolUrl = "http://huodong.liveapp.example/common/views/app/userProtocol.html";

    /**
     * 隐私协议
     */
    public static final String userPrivacyUrl = "http://huodong.liveapp.example/common/staticfile/userPrivacyProtocol.html";

    /**
     * 隐私守护（开播前页面、关于页）
     */
    public static final String SECURITY_URL = "http://huodong.liveapp.example/common/staticfile/security.html";

    /**
     * 礼物券
     */
    public static final String giftTicketUrl = "https://minigame.liveapp.example/lotteryTicket/giftTicketNew.html";
    public static final String testGiftTicketUrl = "https://test-minigame.liveapp.example/lotteryTicket/giftTicketNew.html";

    /**
     * 抽奖规则
     */
    public static final String ruleUrl = "https://minigame.liveapp.example/lotteryTicket/rule.html";

    public static final String testRuleUrl = "https://test-minigame.liveapp.example/lotteryTicket/rule.html";
    /**
     * 免费送礼物券
     */
    public static final String giftTicketIndexUrl = "http://huodong.liveapp.example/common/giftTicket/index";

    /**
     * 礼物券说明
     */
    public static final String giftTicketIntroUrl = "https://minigame.liveapp.example/giftTicket/giftTicketIntro.html";

    /**
     * 智派无测试地址
     */
    public static final String zhipaiwuTestUrl = "http://huodong.liveapp.example/newgame/test/zhipaiwu-protal";

    /**
     * 智派无线上地址
     */
    public static final String zhipaiwuOnlineUrl = "http://huodong.liveapp.example/newgame/online/zhipaiwu-protal";

    /**
     * 礼物券说明
     */
    public static final String giftTicketIntroViewUrl = "http://huodong.liveapp.example/common/views/app/giftTicketIntro.html";

    /**
     * 域名配置文件地址
     */
    public static final String zhiboDomainConfigUrl = "https://app-root-domain.config.primary.example/app-zhibo.json";

    /**
     * 任务页面地址
     */
    public static final String taskUrl = "http://huodong.liveapp.example/common/staticfile/task.html";

    /**
     * Same file path as zhiboDomainConfigUrl, on a different host.
     */
    public static final String zhiboDomainConfigAltUrl = "https://app-root-domain.config.mirror.example/app-zhibo.json";

    /**
     * 直播规则
     */
    public static final String liveRuleUrl = "http://s.imgcdn.example/a105343/wap/mobile/2022h5/liveRule/listRule.html";

    /**
     * 智播推广
     */
    @Nullable
    public static final String famousPromotionZhiboUrl = "http://huodong.liveapp.example/common/famous/tuiguang/zhibo";

    /**
     * 等级
     */
    public static final String starLevelUrl = "http://huodong.liveapp.example/common/starLevel/home";


    /**
     * 免费送礼物券
     */
    @Nullable
    public static final String giftTicketIndexFallbackUrl = "http://huodong.liveapp.example/common/giftTicket/index";

    /**
     * 填写身份信息
     */
    public static final String submitPlayerInfoUrl = "http://huodong.liveapp.example/common/player/submitInfo";

    /**
     * 意见反馈
     */
    public static final String liveFeedbackUrl  = "http://huodong.liveapp.example/common/staticfile/liveFeedback.html?c=8000097&sid=\"";

    public static final String vipTypeUrl  = "http://livevip.liveapp.example/vip/getVipType";
    /**
     * Ends with an empty userId query value, so the caller appends the id.
     */
    public static final String vipTypeNewUrl  = "http://livevip.liveapp.example/vip/getVipTypeNew?userId=";

    /**
     * 快乐泳衣
     */
    public static String happySwimwearUrl = "http://huodong.liveapp.example/common/staticfile/pages/happyswimwear/#/home";

    /**
     * 刮刮卡
     */
    public static String scratchcardUrl = "http://huodong.liveapp.example/common/scratchcard/index";

    /**
     * 宝箱
     */
    public static String chestUrl = "http://livevip.liveapp.example/chest/home";
    /**
     * Same value as chestUrl. Each chest field is separate and mutable, so reassigning one leaves
     * the others unchanged.
     */
    public static String chestHomeUrl = "http://livevip.liveapp.example/chest/home";
    public static String chestHomeUrlAlt = "http://livevip.liveapp.example/chest/home";

    /**
     * 巨星安卓推广
     */
    public static final String famousAndroidUrl = "http://huodong.liveapp.example/common/famous/tuiguang/android";
    /**
     * Formatted at class load and final, so it keeps the domain read at that moment for as long as
     * the class is loaded.
     */
    public static final String appboxUrl = String.format("http://appbox.%s/app/t/", getBaseDomain());
    /**
     * Non-final like most formatted fields, so it can be reassigned after load. Each format call
     * re-reads the preference through getBaseDomain.
     */
    public static String followApplyUrl = String.format("http://follow.%s/auth/apply-index-wap", getBaseDomain());
    public static String broadcastProtocolUrl = "http://huodong.liveapp.example/common/broadcastProtocol.html";

    public static String carHomeUrl = String.format("http://livevip.%s/car/home" ,getBaseDomain());
    /**
     * Ends with "?", so callers append the query string directly.
     */
    public static String shortVideoShareUrl = String.format("http://activity.%s/outshare/shortvedioh5?", getBaseDomain());
    public static String wwwUrl = String.format("http://www.%s/", getBaseDomain());
    public static String localApiUrl = "http://10.4.22.138:8181/api";
    public static String paymentUrl = String.format("http://payment.%s", getBaseDomain());
    private static String tpaymentUrl = String.format("http://tpayment.%s", getBaseDomain());
    /**
     * Copies paymentUrl's value at load time. Assigning paymentUrl later does not change this
     * field.
     */
    public static String defaultPaymentUrl = paymentUrl;
    /**
     * Must stay declared before apiBaseUrl, because resolveApiUrl returns this field and a field
     * not yet initialized still reads as null.
     */
    public static String apiUrl = String.format("http://api.m.%s/api", getBaseDomain());
    /**
     * Chosen once at load: the test server when the debug setting is on, otherwise apiUrl.
     */
    public static String apiBaseUrl = resolveApiUrl();
    public static String emotionUrlCache = null;
    /**
     * The chained assignment stores the same string in both the cache field and the working field;
     * skinUrl and friendListUrl below do the same.
     */
    public static String emotionUrl = emotionUrlCache = String.format("http://ios.mt.%s/emtion", getBaseDomain());
    public static String skinUrlCache = null;
    public static String skinUrl = skinUrlCache = String.format("http://ios.mt.%s/skin", getBaseDomain());
    public static String friendListUrlCache = null;
    public static String friendListUrl = friendListUrlCache = String.format("http://xma.m.%s/xma/friendlist", getBaseDomain());
    public static String headDefaultImageUrl = "http://a.imgcdn.example/wap/figure/head100.png";
    public static String uploadUrl = String.format("http://upload.m.%s", getBaseDomain());
    public static String imageUrl = String.format("http://ic.m.%s", getBaseDomain());
    /**
     * Formatted exactly like apiUrl but kept as an independent field.
     */
    public static String apiUrlSecondary = String.format("http://api.m.%s/api", getBaseDomain());

    public static String transferUrl = String.format("http://transfer.%s", getBaseDomain());
    public static String iosUrl = String.format("https://ios.%s/index.php/api", getBaseDomain());
    public static String adUrl = String.format("http://mob.jebe.%s/feed/getAd", getBaseDomain());
    public static String forgetPwdUrl = String.format("http://safe.%s/3g/forgetpwd/findpwd", getBaseDomain());
    public static String hostProtocolUrl = String.format("http://api.m.%s/api/protocol/getHostProtocol", getBaseDomain());
    public static String agreeHostProtocolUrl = String.format("http://api.m.%s/api/protocol/agreeHostProtocol", getBaseDomain());

    /**
     * Load-time copies of forgetPwdUrl and headDefaultImageUrl under constant-style names.
     */
    public static String FORGET_PASSWORD_URL = forgetPwdUrl;
    public static String DEFAULT_HEAD_URL = headDefaultImageUrl;
    /**
     * 陪玩接口（partner.*）走主接口服务器
     */
    public static String accompanyPlayUrl = apiBaseUrl;
    public static String adsBaseUrl = String.format("http://ads.%s", getBaseDomain());
    public static String liveAnswerBaseUrl = String.format("http://liveanswer.%s", getBaseDomain());
    /**
     * 短视频上传完成的通知地址，调用方接着拼 "ugcId=...&userId=..."
     */
    public static String ugcUploadUrl = String.format("http://upload.m.%s/ugc/notify?", getBaseDomain());
    public static String shortVideoBaseUrl = String.format("http://shortvideo.%s", getBaseDomain());
    public static final String RED_STAR_APPLY_URL = "http://huodong.liveapp.example/common/redStar/apply";
    /** 直播间“更多玩法”里各活动页 */
    public static String ACTIVITY_URL = String.format("http://activity.%s/treasureHunt/index", getBaseDomain());
    public static String ACTIVITY_GUA_JIANG_URL = String.format("http://activity.%s/scratchCard/index", getBaseDomain());
    public static String ACTIVITY_TREASURE_CHEST_URL = String.format("http://activity.%s/treasureChest/index", getBaseDomain());
    public static String ACTIVITY_GACHA_URL = String.format("http://activity.%s/blindBox/index", getBaseDomain());
    public static String ACTIVITY_TURNTABLE_URL = String.format("http://activity.%s/turntable/index", getBaseDomain());

    public static final String obfuscatedPayloadA = "LXiTnByv0gD2XBsNkXKicDnLxUD6NLnOKg68Cn55uDhKZ15Pi/9glZ7FkgLKJJjX9dE45pbFCy78W8WyGh/0oMJV8Il4GnaAy3viPFuy/UJhZaImTG4F1EmgmRpEGe+Jl7gcNcZzgrNhGPeb3GcbBKTSrd2RVzxBYuKHZHPMPj8INk94QcwP0xESfTc9B8aK+ygcL075/zu40DEwfNmrqMSHMpE6bdJteYJs9SV8iFzwH6rVyBhtE85dt7itDr+rheQ6lBISdbViogEtCpuMJX0DGPaAovKDb9d0l1TxfIqJFr04kcUSEoJ0UU3E8t2rmG3PeArxG7EKn6RgP58Xrg==";
    public static final String obfuscatedPayloadB = "LXiTnByv0gD2XBsNkXKicDnLxUD6NLnOKg68Cn55uDhKZ15Pi/9glZ7FkgLKJJjX9dE45pbFCy78W8WyGh/0oMJV8Il4GnaAy3viPFuy/UJhZaImTG4F1EmgmRpEGe+Jl7gcNcZzgrNhGPeb3GcbBKTSrd2RVzxBYuKHZHPMPj+k0Jq3LMIBRvwWntBxhzl4YP0NURx8AG9Cd/jj+WykEXC9/h1QBsoeCm6Y1PpqJlS3sYO5qExxMeQCqG9NDmrKZq7CTE+dhx+YgVmRnXZ7B3lJA9eplsjQqoPh4WV437TdnwMZuTByV03HL13KIOTvF08KTBABCBVLz828EqqJlQ==";
    public static final String shortValueA = "TIDAlvqL";
    public static final String shortValueB = "IDA1DCEX";

    /**
     * Runs during static initialization, so the debug flag is read once; toggling it later leaves
     * apiBaseUrl unchanged.
     */
    private static String resolveApiUrl() {
        if (UserSettingManager.INSTANCE.isUsedDebug()) {
            return "http://mc1.test.liveapp.example/api";
        }
        return apiUrl;
    }

    /**
     * 从本地配置读取基础域名
     */
    private static String getBaseDomain() {
        // Reads the stored "base_url" on every call, falling back to the default domain when
        // nothing is stored. Every formatted host becomes a subdomain of the result.
        return SharedPrefHelper.getString("base_url", "liveapp.example");
    }

}
