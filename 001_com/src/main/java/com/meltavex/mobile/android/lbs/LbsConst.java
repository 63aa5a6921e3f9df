/*
 * Holds the lbs module's fixed values: numeric mode, sort, filter, range, page and type codes,
 * string keys for caches and topics, screen widths, broadcast action names and request codes.
 * Every field is private static except appId, so outside code reaches only appId and the intro
 * address returned by getPoiIntroUrl. The fields named default* have no initializer, so Java sets
 * each of them to 0, which sits just below the values starting at 1 in each group.
 */
package com.meltavex.mobile.android.lbs;

import com.meltavex.mobile.android.utils.Variables;

public class LbsConst {

    /**
     * The four event types simply count up from 1 to 4.
     */
    private static int eventTypeOne = 1;
    private static int eventTypeTwo = 2;
    private static int eventTypeThree = 3;
    private static int eventTypeFour = 4;

    /**
     * The plain event codes are four digits, while the last one ends in a hyphen, as does the
     * 0504- POI code below.
     */
    private static String codeEvent0201 = "0201";
    private static String codeEvent0301 = "0301";
    private static String codeEvent0401 = "0401";
    private static String codeEvent0501Prefix = "0501-";

    private static String codePoi0404 = "0404";
    private static String codePoi0304 = "0304";
    private static String codePoi0504Prefix = "0504-";

    /**
     * Each version-two topic string is its topic prefix with "2" appended, so ZT-EVENT-2 equals
     * topicEventPrefix plus "2".
     */
    private static String eventListPrefix = "CLIENT-EVENT-LIST-";
    private static String poiListPrefix = "CLIENT-POI-LIST-";
    private static String topicEventPrefix = "ZT-EVENT-";
    private static String topicPoiPrefix = "ZT-POI-";
    private static String topicEventTitlePrefix = "CLIENT-TOPIC-EVENT-TITLE-";
    private static String topicPoiTitlePrefix = "CLIENT-TOPIC-POI-TITLE-";
    private static String topicEventVersionTwo = "ZT-EVENT-2";
    private static String topicPoiVersionTwo = "ZT-POI-2";
    //default
    private static int defaultMode;

    //邻近信息，全部
    private static int modeOne = 1;
    /**
     * Aliases share a value, so modeOneAlt equals modeOne (1) and modeFiveAlt equals modeFive (5);
     * comparing against either name gives the same result.
     */
    private static int modeOneAlt = 1;
    //邻近拍，最新
    private static int modeTwo = 2;
    //邻近拍，热门
    private static int modeThree = 3;
    //邻近发现
    private static int modeFour = 4;
    //互动列表模式
    private static int modeFive = 5;
    //互动列表模式,即好友的模式
    private static int modeFiveAlt = 5;

    //邻近发现列表模式
    private static int modeSix = 6;
    //列表（POI大图）
    private static int modeSeven = 7;
    //列表（POI小图）
    private static int modeEight = 8;
    //合并列表
    private static int modeNine = 9;
    //邻近城市的POI
    private static int modeTen = 10;
    //更多周边
    private static int modeEleven = 11;
    //二级 POI 搜索列表
    private static int modeTwelve = 12;
    //二级 邻近发现 搜索列表
    private static int modeThirteen = 13;

    //常用
    private static int modeFourteen = 14;


    //邻近信息，全部
    private static String tabOne = "1";
    //邻近拍，最新
    private static String tabTwo = "2";
    //邻近拍，热门
    private static String tabThree = "3";

    private static int versionDate = 20130530;
    private static int codeOneSixtyOne = 161;
    private static int codeOneFiftyEight = 158;
    private static int codeOneFiftyFour = 154;
    private static int codeOneSixtyTwo = 162;
    private static int codeOneSixtyFive = 165;

    //POI 的缓存 Key name
    private static String poiPrefix = "POI-";
    /**
     * The POI version keys run from POI-2 to POI-7, each being poiPrefix followed by one digit.
     */
    private static String poiPagePrefix = "CLIENT-POI-PAGE-";
    private static String poiVersionTwo = "POI-2";
    private static String poiVersionThree = "POI-3";
    private static String poiVersionFour = "POI-4";
    private static String poiVersionFive = "POI-5";
    private static String poiVersionSix = "POI-6";
    private static String poiVersionSeven = "POI-7";

    //邻近发现的缓存 key name
    private static String eventPrefix = "EVENT-";
    /**
     * Both event keys carry "3-1": eventVersionThreeOne is eventPrefix plus "3-1-2".
     */
    private static String eventPagePrefix = "CLIENT-EVENT-PAGE-3-1";
    private static String eventVersionThreeOne = "EVENT-3-1-2";

    // 屏幕宽度
    private static int widthSmall = 320;
    /**
     * Widths are not in ascending order and repeat: widthHdAlt equals widthLarge at 800, and
     * widthHd (720) sits after 1280.
     */
    private static int widthMedium = 480;
    private static int widthLarge = 800;
    private static int widthWide = 854;
    private static int widthXLarge = 960;
    private static int widthXXLarge = 1280;
    private static int widthHd = 720;
    private static int widthHdAlt = 800;

    //邻近发现屏幕宽度的 Key
    private static String snsExpWidthKey = "_sns_exp_width_";
    //缓存“直角”图片的 Key
    private static String rightAngleBitmapKey = "_right_angle_bitmap_";
    //列表页中刷新列表到上面的 Action
    private static String pullUpAction = "com.meltavex.mobile.android.refresh.to.pull.up";
    //列表页中刷新列表到前面的 Action
    private static String pullDownAction = "com.meltavex.mobile.android.refresh.to.pull.down";
    //删除评论的 PicSelectMenu 的 requestCode
    private static int requestCodeOne = 1002;
    //删除评论的 PicSelectMenu 的 requestCode
    private static int requestCodeTwo = 1003;
    //删除评论的 PicSelectMenu 的 requestCode
    private static int requestCodeThree = 1004;
    //请求的 page_size 的数量
    private static int pageSizeTwo = 2;
    //Runnable 的延时时间
    private static int delayMillis = 500;

    /**
     * The primary and backup intro addresses use the same path and query start, both ending in
     * pid=.
     */
    private static String poiIntroUrl = "http://ios.mt.example/place/nearby-new/industryPoi/intro?pid=";
    private static String poiIntroBackupUrl = "http://203.0.113.10:8888/place/nearby-new/industryPoi/intro?pid=";

    /** 地点介绍页地址, 以 "pid=" 结尾 */
    public static String getPoiIntroUrl() {
        // Returns only the primary address, unchanged, so a place id has to be appended after the
        // trailing pid= to form a full request.
        return poiIntroUrl;
    }

    //默认
    private static int defaultSort;
    /*搜索排序1：智能排序（默认），2：距离排序*/
    private static int sortOne = 1;
    //2：距离排序
    private static int sortTwo = 2;

    /*type=1，需要传poi分类的code值，默认为0010*/
    private static String categoryCode = "0010";
    //type=1；2为二级分类
    private static int categoryLevel = 2;

    //默认
    private static int defaultFilter;
    /*筛选项（json格式）*/
    //无参数
    private static int filterOne = 1;
    //有参数
    private static int filterTwo = 2;
    //是否为黑名单分类，0为正常分类，1为黑名单分类
    private static int filterThree = 3;

    //默认
    private static int defaultRange;
    /*距离范围，代表某个区域和某个中心点的距离，单位是米*/
    private static int rangeOne = 1;
    //范围距离
    private static int rangeTwo = 2;

    private static String mapApiActionUrl = "http://mapapi.example/biz/open/action";

    /**
     * This second group of codes fills in 151, 152, 153, 159 and 163 alongside the 154 to 165
     * values declared earlier.
     */
    private static int codeOneFiftyNine = 159;
    private static int codeOneFiftyOne = 151;
    private static int codeOneFiftyThree = 153;
    private static int codeOneSixtyThree = 163;
    private static int codeOneFiftyTwo = 152;

    /**
     * The label is the text form of distanceOneKm below: 1000 followed by the metre unit.
     */
    private static String distanceOneKmLabel = "1000米";
    private static String allLabel = "全部";

    private static int distanceOneKm = 1000;

    //搜索区域，无限制,默认
    private static int defaultArea;

    //搜索区域，解析城市名称
    private static String allAreaLabel = "全部地区";

    //所有时间
    private static String allTimeLabel = "全部时间";
    //5KM
    private static int radiusFiveThousand = 5000;
    //1,热门，2,最新，3,按时间
    private static int typeOne = 1;
    /**
     * Following the comment above, 2 is latest and 3 is by time.
     */
    private static int typeTwo = 2;
    private static int typeThree = 3;
    //1只取商户照，2只取用户照，4返回差评和其他回复,如果是差评，会多一个字段，负责人的id
    private static int statusOne = 1;
    /**
     * The values 1, 2 and 4 each occupy a distinct bit, so no sum of two of them equals a third.
     */
    private static int statusTwo = 2;
    private static int statusFour = 4;
    /**
     * Same value as radiusFiveThousand, 5000 metres.
     */
    private static int radiusFiveThousandAlt = 5000;

    //默认
    private static int defaultPage;
    //第几页
    private static int pageOne = 1;
    /**
     * Pages count from 1, with defaultPage left at 0 below pageOne.
     */
    private static int pageTwo = 2;
    private static int pageThree = 3;


    //每页数据条数
    private static int limitOne = 100;
    /**
     * limitOne and limitTwo are both 100 items per page, while limitFive is 5.
     */
    private static int limitTwo = 100;
    private static int limitFive = 5;
    private static int from = 2;

    /**
     * Unlike every other field here, appId is public and final, taking its value from
     * Variables.appid.
     */
    public static final int appId = Variables.appid;
}
