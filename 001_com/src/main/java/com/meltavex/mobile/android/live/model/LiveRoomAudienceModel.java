/*
 * Holds one live-room user's profile as parsed from server JSON, along with that user's manager
 * list and their guard, VIP, planet, mount and medal details. getModel builds a new instance from
 * a room user-list entry. It runs parse860AddedInfo, the star and wealth level parsers and
 * parseGuardInfo, then copies freshly parsed VipUrlInfo and PlanetAndSaleUrlInfo into the model.
 * The other parse methods update an existing instance in place and are called separately for each
 * section of a reply. upDateLocalData patches the current user's model from incoming comments, and
 * getModel can write the shared Variables.specialUserRoomInfo.
 */
package com.meltavex.mobile.android.live.model;

import android.text.TextUtils;

import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.live.LiveCommentData;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.userinfomodel.ConsumeLevelModel;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomAudienceModel {
    /**服务器返回字段playerId**/
    public long playerId = -65535;
    /**服务器返回字段*/
    public int isGaged = 0;
    /** 在主播送礼榜上的名次，从 1 起 */
    public int giftRank = 0;
    /** 当前用户是否关注了此人 */
    public boolean watchedFlag = false;
    /** 资料卡来源：type 与 sourceType（如直播间 11 / 607） */
    public int type = 0;
    public int sourceType = 0;
    /** 关注数、粉丝数、被赞数 */
    public int subCount = 0;
    public int pubCount = 0;
    public int likedCount = 0;
    public int watchCount = 0;
    public int fans = 0;
    public int likeCount = 0;
    /**
     * Starts as NO_WATCH and changes only through setRelationStatus; none of the parsers here set
     * it.
     */
    private RelationStatus mRelationStatus = RelationStatus.NO_WATCH;
    /** 是否是红人和官方认证用户 */
    public int red_host_flag = 0;
    /** 是否是明星用户 */
    public int star_icon_flag = 0;
    /** vip的图标 */
	public String vip_head_icon_url = "";
    /** vip的图标 */
	public String vip_icon_url = "";
    
    public String getVip_icon_url_new = "";
    /** vip等级*/
	public int vip_level=0;
	public String specialUserId="";
    /** 性别 -1未设置*/
    public int gender = -1;
    /** 地址 */
    public String region = "";
     /**
      * Filled from auth_description by parse860AddedInfo.
      */
     public String hotIdentificationDescription = "";
    /** 签名 */
    public String signature="";
    public String wardList="";
    /**
     * Stays -1 when parseGuardInfo finds no guardOrder key; any value above 0 makes isGuardian
     * true and makes parseGuardInfo force isGuard on.
     */
    public int guardOrder=-1;
    /**
     * Several methods write this with different rules: parseGuardInfo (isGuard 1 or guardOrder
     * above 0), parseGuardInfoForBool (raw boolean), parseGuardKnightInfo (diffTime above 0) and
     * upDateLocalData. The last one to run decides the value.
     */
    public boolean isGuard = false;
    /**土豪等级*/
    public int wealthLevel=0;
    /** 土豪排名 */
    public int wealthStep=0;
    /** 土豪的图片地址 */
    public String weathUrl="";
    /** 是否隐藏管理员按钮 **/
    public boolean hideManagerBtn = false;



    public String activityID;
    public long mountId;
    public String mountName;
    public String mountImgUrl;
    public String activityMedalName;
    public String activityMedalUrl;
    private int dayNumberOne = 0;
    private static String TAG = "LiveRoomAudienceModel";
    
    
    
    // 对头像进行装饰
    public  String headFrameUrl  = "";
    /**
     * Updated in place by parseUserStarLevel, and by upDateLocalData only when a strictly higher
     * level arrives.
     */
    public ConsumeLevelModel consumeLevelModel = new ConsumeLevelModel(); 
    /**
     * getModel sets 1 when vipLogo is non-empty and 0 otherwise. parseLiveVipInfo instead reads it
     * from the first VIP list entry.
     */
    public int liveVipState = 0;
    /**
     * Allocated once here; getModel copies parsed values into it rather than replacing it, so the
     * reference held by the model never changes there.
     */
    public VipUrlInfo vipUrlInfo = new VipUrlInfo();
    
    /**
     * Like vipUrlInfo, filled by copy in getModel; parseLivePlanetInfo parses straight into this
     * same instance.
     */
    public PlanetAndSaleUrlInfo planetAndSaleUrlInfo = new PlanetAndSaleUrlInfo();
    /**
     * Only parseManagerListInfo sets this, from a manager entry's id key.
     */
    public int id = 0;

    /** 用戶名 */
    public String name = "";

    /** 头像 */
    public String headUrl = "";

    public String tiny_url = "";

    /** 大头像地址 */
    public String largeUrl = "";

    /** 用戶id */
    public long userId = -1;
    /** 个人主页背景 */
    public String personalInfoBackgroundUrl="";

    /**会员到期时间*/
	public long liveVipEndTime;
	/**会员颜色*/
	public String liveVipColorName;
	/**会员等级*/
	public int liveVipLevel;
	/**会员成长值*/
	public int liveVipGrowValue;
	/**是否隐身*/
	public boolean liveVipIsInvisible;
	/**会员聊天颜色*/
	public String liveVipCommentColor;
	
	/**自动续费*/
	public int liveVipAutoRenew;

    /**
     * Null until parseLiveCardInfo finds a liveCarInfo object; each such call replaces it with a
     * new instance.
     */
    public LiveCarInfo mLiveCardInfo;
    /**
     * Created lazily by parseLiveBgInfo and then reused, so a later reply without miniBgInfo keeps
     * the earlier values.
     */
    public LiveBgInfo miniBgInfo;

	/**
	 * A non-static inner class, so it can only be created through an outer model instance, as
	 * parseLiveBgInfo does.
	 */
	public class LiveBgInfo {
        public int id = 1;
        public String name = "2";
        public String showUrl = "3";
        public String showGif = "4";
    }

    public class LiveCarInfo {
        public int id = 1;
        public String name = "2";
        public String showUrl = "3";
        public String showGif = "4";
        public String description = "5";
        public int type = 6;
        public int tokenCount = 7;
        /** 天数 */
        public int dayCount = 8;
        /** 开通类型 */
        public int accessType = 9;

        public String littleGif = "10";
        /** 是否拥有座驾 */
        public boolean hasCar = false;
    }


    /** 管理员数量 */
    public int managerCount = 0;
    
    public int mangerTotalCount = 5;
    /** 管理员列表*/
    public ArrayList<LiveRoomAudienceModel> mangerList = new ArrayList<LiveRoomAudienceModel>();
    /** 是否是管理员*/
    public boolean isManager = false;

    public int guardId = 0;//开通守护的用户ID
    public int wardId = 0;//被守护的用户ID
    public long startGuardTime = 0;//开通守护的时间
    public long endGuardTime = 0;//守护到期的时间
    /**
     * parseGuardKnightInfo treats any value above 0 as an active guard and anything else as none.
     */
    public long guardLife = 0;//守护剩余时间
    public String guardLogo = null;//守护LOGO
   
    public String guardName;//开通守护的用户名
    public String guardHonorName;//守护的等级名称
    public String wardName;//被守护的用户名
    public String guardHeadUrl;//开通守护的用户头像
    public String wardHeadUrl;//被守护的用户头像
    
    public long weekStar = 0;//周星数
    public long totalStar = 0;//总星数

    public int guardCount = 105; 

    /**
     * Set directly by parseLivePlanetInfo, separately from planetAndSaleUrlInfo.planetLogo, which
     * the same call also fills.
     */
    public String planetLogo;
    public int planetType;

    /** Same as getModel. */
    public static LiveRoomAudienceModel parseModel(JsonObject jo) {
        return getModel(jo);
    }

    /**
     * The profile extras of a user-info reply: gender, region and large head, where present.
     */
    public void fillExtra(JsonObject jo) {
        if (jo == null) {
            return;
        }
        // Each key is applied only when present, so fields missing from the reply keep their
        // current values; a null object changes nothing.
        if (jo.containsKey("gender")) {
            gender = (int) jo.getNum("gender");
        }
        if (jo.containsKey("region")) {
            region = jo.getString("region");
        }
        if (jo.containsKey("large_url")) {
            largeUrl = jo.getString("large_url");
        }
    }

    /**
     * Builds a new model from one room user-list entry. jo must be non-null because it is
     * dereferenced immediately.
     */
    public static LiveRoomAudienceModel getModel(JsonObject jo) {
        LiveRoomAudienceModel model = new LiveRoomAudienceModel();
        model.userId = jo.getNum("userId");
        model.name = jo.getString("userName");
        // specialType 1 writes "roomId,userId" to the shared Variables.specialUserRoomInfo, e.g.
        // room 88 with user 1234 gives "88,1234". Any other value leaves that field untouched.
        if ((int)jo.getNum("specialType", 0) == 1) {
            Variables.specialUserRoomInfo = (int)jo.getNum("liveRoomId") + "," + model.userId;
        }
        
        // headUrl and largeUrl keep their empty-string defaults when userUrls is absent.
        JsonObject jsonObject = jo.getJsonObject("userUrls");
        if (jsonObject != null) {
            model.headUrl = jsonObject.getString("main_url");
            model.largeUrl = jsonObject.getString("large_url");
        }
        // parse860AddedInfo reads these two flags again from the same object just below, so the
        // result is the same either way.
        jsonObject = jo.getJsonObject("userRedAndVipInfoResponse");
        if (jsonObject != null) {
            model.red_host_flag = (int)jsonObject.getNum("red_host_flag", 0);
            model.star_icon_flag = (int)jsonObject.getNum("star_icon_flag", 0);
        }
        
        // This also overwrites gender (falling back to -1), signature, region and the auth fields
        // on the new model.
        model.parse860AddedInfo(jo);
        
        // Both level parsers call parseIsManager, so is_admin is read twice from the same object
        // with the same result.
        model.parseUserStarLevel(jo);
        model.parseUserWealthLevel(jo);
        model.parseGuardInfo(jo);
        
        // Parsed into a temporary object and copied field by field. The labelled parseVipUrl logs
        // an error tagged getNRoomUserList when either logo comes back empty.
        VipUrlInfo vipUrlInfo = new VipUrlInfo();
        vipUrlInfo.parseVipUrl(jo,"getNRoomUserList");
        model.vipUrlInfo.copy(vipUrlInfo);
        // Same pattern for planet and salesman data. Missing nobilityAndSaleResponse leaves the
        // temporary object's fields null before the copy.
        PlanetAndSaleUrlInfo planetAndSaleUrlInfo = new PlanetAndSaleUrlInfo();
        planetAndSaleUrlInfo.parsePlanetUrl(jo,"getNRoomUserList");
        model.planetAndSaleUrlInfo.copy(planetAndSaleUrlInfo);
        // liveVipState here only marks whether a vipLogo string is present (1) or empty (0).
        if(TextUtils.isEmpty(jo.getString("vipLogo"))){
        	model.liveVipState = 0;
        }else{
        	model.liveVipState = 1;
        }
        
        // headFrameUrl stays "" when the key is absent.
        if(jo.containsKey("headFrameUrl")){
        	model.headFrameUrl = jo.getString("headFrameUrl");
        }
        return model;
    }

    /**
     * 根据评论消息更新本地用户的消费等级和守护信息
     */
    public static void upDateLocalData(LiveCommentData commentData,
            LiveRoomAudienceModel mMasterModel) {

        // commentType 10 from the logged-in user (Variables.user_id) carries a consume level. The
        // stored level is replaced only when the incoming one is strictly higher, so 5 arriving
        // while 7 is stored changes nothing.
        if (commentData.commentType == 10
                && commentData.userId == Variables.user_id && null!=mMasterModel) {
            Log.d(TAG,"\u5347\u7ea7\u6d88\u606f\u7684\u6570\u636e\uff1a"+commentData.consumeLevel.imageLevel+" "+commentData.consumeLevel.level);
            Log.d(TAG,"\u66f4\u65b0\u524d\uff1a"+mMasterModel.consumeLevelModel.imageLevel+"  "+mMasterModel.consumeLevelModel.level);
            
            if(commentData.consumeLevel.level > mMasterModel.consumeLevelModel.level){
                mMasterModel.consumeLevelModel.copyFrom(commentData.consumeLevel);
            }
            Log.d(TAG,"\u66f4\u65b0\u540e\uff1a"+mMasterModel.consumeLevelModel.imageLevel+"  "+mMasterModel.consumeLevelModel.level);
        }

        // commentType 4 from the current user copies isGuard, guardOrder and guardHonorName
        // together. This happens only when the stored guardian state differs from the comment's
        // hasGuardHonor().
        if (commentData.commentType == 4
                && commentData.userId == Variables.user_id && null!=mMasterModel) {
            if(mMasterModel.isGuardian() != commentData.hasGuardHonor()){
                mMasterModel.isGuard = commentData.isGuard;
                mMasterModel.guardOrder = commentData.guardOrder;
                mMasterModel.guardHonorName = commentData.guardHonorName;
            }
        }

    }

    public RelationStatus getmRelationStatus() {
        return mRelationStatus;
    }

    /**
     * True if any of three sources says so: positive guardOrder, isGuard, or a non-empty
     * guardHonorName. For example, guardOrder -1 with honor name "x" still counts.
     */
    public boolean isGuardian() {
        return this.guardOrder > 0 || this.isGuard || !TextUtils.isEmpty(this.guardHonorName);
    }
    public boolean isStar() {
        return this.star_icon_flag == 1;
    }
    public boolean isVJ(){
    	return this.red_host_flag == 6;
    }
    /**
     * Unlike fillExtra, it assigns gender, specialUserId and hotIdentificationDescription even
     * when their keys are absent, with gender falling back to -1.
     */
    public void parse860AddedInfo(JsonObject root){
        JsonObject regionInfo = root.getJsonObject("region_info");
        if(null != regionInfo){
            Log.d("\u4e2a\u4eba\u4fe1\u606f",regionInfo.toJsonString());
            String provice = regionInfo.getString("province_name");
            String city = regionInfo.getString("city_name");
            // City takes precedence over province; region keeps its current value when both are
            // empty.
            if(!TextUtils.isEmpty(city)){
                region = city;
            } else if (!TextUtils.isEmpty(provice)){
                region = provice;
            }
        }
        JsonObject jsonObject = root.getJsonObject("userRedAndVipInfoResponse");
        if (jsonObject != null) {
            red_host_flag = (int) jsonObject.getNum("red_host_flag", 0);
            star_icon_flag = (int) jsonObject.getNum("star_icon_flag", 0);
        }
        JsonObject sign = root.getJsonObject("user_sign");
        if(null != sign){
            signature = sign.getString("content");
        }
        gender = (int)root.getNum("gender",-1);
        specialUserId = root.getString("specific_id");
        hotIdentificationDescription = root.getString("auth_description");
    }
    public void parseGuardInfo(JsonObject result) {
        guardOrder = (int) result.getNum("guardOrder", -1);
        guardHonorName = result.getString("guardHonorName");
        isGuard = (result.getNum("isGuard", 0) == 1);
        // A positive guardOrder forces isGuard on even when the isGuard key is 0 or absent, e.g.
        // guardOrder 2 with isGuard 0 gives true.
        if(guardOrder > 0){
            isGuard = true;
        }
    }
    
    public void parseGuardInfoForBool(JsonObject result) {
        // Touches only isGuard; guardOrder and guardHonorName keep their values, so isGuardian may
        // still be true.
        isGuard = result.getBool("isGuard");
    }
    
    //validateGuardKnight info data.
    public void parseGuardKnightInfo(JsonObject result) {
        // A null result or a missing guardInfo leaves every guard field unchanged.
        if(null != result){
            JsonObject guardInfoObj = result.getJsonObject("guardInfo");
            if (guardInfoObj == null) {
                return;
            }
            guardId = (int) guardInfoObj.getNum("guardId");
            wardId = (int) guardInfoObj.getNum("wardId");
            guardName =guardInfoObj.getString("guardName");
            wardName = guardInfoObj.getString("wardName");
            guardHeadUrl = guardInfoObj.getString("guardHeadUrl");
            wardHeadUrl = guardInfoObj.getString("wardHeadUrl");
            startGuardTime = guardInfoObj.getNum("startTime");
            endGuardTime = guardInfoObj.getNum("endTime");
            
            guardLife = guardInfoObj.getNum("diffTime");
            guardLogo = guardInfoObj.getString("guardLogo");
            weekStar = guardInfoObj.getNum("weekStar");
            totalStar = guardInfoObj.getNum("totalStar");
            
            
            // isGuard follows diffTime alone: 3600 gives true, while 0 or a negative value gives
            // false, regardless of guardOrder.
            if (guardLife > 0){
                isGuard = true;
            } else {
                isGuard = false;
            }
        }
    }

    /** 解析直播间背景信息 */
    public void parseLiveBgInfo(JsonObject result) {
        if (miniBgInfo == null) {
            miniBgInfo = new LiveBgInfo();
        }
        // Fields are overwritten only when miniBgInfo is present; the lazily created object
        // otherwise keeps its previous values.
        JsonObject bgInfoObj = result.getJsonObject("miniBgInfo");
        if (bgInfoObj != null) {
            miniBgInfo.id = bgInfoObj.getInt("id");
            miniBgInfo.name = bgInfoObj.getString("name");
            miniBgInfo.showGif = bgInfoObj.getString("showGif");
            miniBgInfo.showUrl = bgInfoObj.getString("showUrl");
        }
    }

    /** 解析座驾信息 */
    public void parseLiveCardInfo(JsonObject result) {
        JsonObject carInfoObj = result.getJsonObject("liveCarInfo");
        // When liveCarInfo is absent, the previous mLiveCardInfo is kept, and it may still be
        // null.
        if (carInfoObj != null) {
            mLiveCardInfo = new LiveCarInfo();
            mLiveCardInfo.accessType = carInfoObj.getInt("accessType");
            mLiveCardInfo.dayCount = carInfoObj.getInt("dayCount");
            mLiveCardInfo.description = carInfoObj.getString("description");
            mLiveCardInfo.hasCar = carInfoObj.getBool("hasCar");
            mLiveCardInfo.id = carInfoObj.getInt("id");
            mLiveCardInfo.littleGif = carInfoObj.getString("littleGif");
            mLiveCardInfo.name = carInfoObj.getString("name");
            mLiveCardInfo.showGif = carInfoObj.getString("showGif");
            mLiveCardInfo.showUrl = carInfoObj.getString("showUrl");
            mLiveCardInfo.tokenCount = carInfoObj.getInt("tokenCount");
            mLiveCardInfo.type = carInfoObj.getInt("type");
        }
    }

    /** 解析贵族信息 */
    public void parseLivePlanetInfo(JsonObject result) {
        JsonObject nobilityAndSaleResponse = result.getJsonObject("nobilityAndSaleResponse");
        // The null, empty and missing-key checks protect the direct logo and type reads.
        // planetAndSaleUrlInfo is then parsed from the whole result in every case and may log an
        // error tagged getInfo.
        if (nobilityAndSaleResponse != null && nobilityAndSaleResponse.size() > 0
                && nobilityAndSaleResponse.containsKey("planetNobilityUserInfo")) {
            JsonObject planetNobilityUserInfo = nobilityAndSaleResponse.getJsonObject("planetNobilityUserInfo");
            if (planetNobilityUserInfo != null) {
                planetLogo = planetNobilityUserInfo.getString("logo");
                planetType = (int) planetNobilityUserInfo.getNum("type");
            }
        }
        planetAndSaleUrlInfo.parsePlanetUrl(result, "getInfo");
    }
    
    public void parseUserStarLevel(JsonObject result){
        // Also refreshes isManager from the same object, as parseUserWealthLevel does.
        consumeLevelModel.updateFrom(result);
        parseIsManager(result);
    }
    public void parseUserWealthLevel(JsonObject result){
        
        // rank is stored as wealthStep. If userWealthLevelMessage is absent, all three wealth
        // fields keep their prior values.
        JsonObject wealth = result.getJsonObject("userWealthLevelMessage");
        if(null != wealth){
            Methods.logInfo("userWealthLevelMessage",wealth.toJsonString());
            wealthLevel = (int)wealth.getNum("wealthLevel",0);
            wealthStep = (int)wealth.getNum("rank",0);
            weathUrl = wealth.getString("url");
        }
        parseIsManager(result);
    }
    public void setRelationStatus(RelationStatus relationStatus) {
        mRelationStatus = relationStatus;
    }
    
    public void parseIsManager(JsonObject result){
        if(result != null){
            // Overwrites isManager on every call with a non-null object, so the last parser to run
            // decides it.
            isManager = result.getBool("is_admin");
        }
        
    }

    /**
     * 解析会员信息
     */
    public void parseLiveVipInfo(JsonObject result) {
        JsonArray liveVipInfoList = result.getJsonArray("liveVipInfoList");
        if (liveVipInfoList == null) {
            return;
        }
        // Only the first element of liveVipInfoList is read; any further entries are ignored.
        JsonObject liveVipInfoObject = (JsonObject) liveVipInfoList.get(0);
        if (liveVipInfoObject != null) {
            this.liveVipState = (int) liveVipInfoObject.getNum("liveVipState", 0);
            this.liveVipColorName = liveVipInfoObject.getString("liveVipColorName");
            this.liveVipLevel = (int) liveVipInfoObject.getNum("liveVipLevel", -1);
            this.liveVipGrowValue = (int) liveVipInfoObject.getNum("liveVipGrowValue", 0);
            this.liveVipEndTime = liveVipInfoObject.getNum("liveVipEndTime", 0);
            this.liveVipIsInvisible = liveVipInfoObject.getBool("liveVipIsInvisible");
            this.liveVipCommentColor = liveVipInfoObject.getString("liveVipCommentColor");
            // Any state other than 1 forces a white comment color, e.g. state 0 or 2 gives #FFFFFF
            // whatever color the server sent.
            if(this.liveVipState != 1){
            	this.liveVipCommentColor = "#FFFFFF";
            }
            this.liveVipAutoRenew = (int) liveVipInfoObject.getNum("liveVipAutoRenew",-1);
            // VIP URLs come from the list element here, not from the reply root as in getModel,
            // and an empty logo logs an error tagged getInfo.
            vipUrlInfo.parseVipUrl(liveVipInfoObject, "getInfo");
        }
    }

    /**解析管理员列表*/
    public void parseManagerListInfo(JsonObject result) {
        if(result == null){
            return;
        }
        // managerCount is taken from the server's count and is not derived from the list that
        // follows.
        this.managerCount = (int) result.getNum("count", 0);
        LiveRoomAudienceModel audience;
        JsonArray array = result.getJsonArray("playerInfoList");
        // The list is cleared before the array null check, so a reply without playerInfoList
        // leaves it empty.
        mangerList.clear();
        if (null != array) {
            for (int i = 0; i < array.size(); i++) {
                JsonObject object = (JsonObject) array.get(i);
                if (object != null) {
                    audience = new LiveRoomAudienceModel();
                    audience.id = (int) object.getNum("id");
                    audience.playerId = (int) object.getNum("playerId");
                    // userId comes from helperId, which is the value removeManager and the self
                    // check below compare against.
                    audience.userId = (int) object.getNum("helperId");
                    audience.name = object.getString("name");
                    audience.headUrl = object.getString("headUrl");
                    audience.largeUrl = object.getString("large_url");
                    audience.parseUserStarLevel(object);
                    audience.parseUserWealthLevel(object);
                    
                    //当前用户本身是管理员时，列表中放入自身实例
                    if(this.userId == audience.userId){
                        mangerList.add(this);
                    }else{
                        mangerList.add(audience);
                    }
                }
            }
        }
        
    }


    public int vip_stat = 0;
    

    public int reportType;
    public String videoTitle;
    public String dynamicCover;
    public String coverImageUrl;
    public int reportReason;
    public double leftTokensMoneyCount;
    
    public int isGuard2 = 0;
    public long liveRoomId;
    public LiveRoomAudienceModel.WeekStarMedalUserInfo mWeekStarMedalUserInfo;
    public class WeekStarMedalUserInfo {
        public int userId = 1;
        public int medalId=2;
        public String name="3";
        public String url="4";
    }
    public void parseWeekStarMedalUserInfo(JsonObject result) {
        JsonObject weekStarMedalUserInfo = result.getJsonObject("weekStarMedalUserInfo");
        if (weekStarMedalUserInfo == null) {
            return;
        }
        // Created on first use and then reused; when weekStarMedalUserInfo is absent the previous
        // object, or null, is kept.
        if(mWeekStarMedalUserInfo == null){
            mWeekStarMedalUserInfo = new LiveRoomAudienceModel.WeekStarMedalUserInfo();
        }
        mWeekStarMedalUserInfo.medalId=weekStarMedalUserInfo.getInt("medalId");
        mWeekStarMedalUserInfo.name=weekStarMedalUserInfo.getString("name");
        mWeekStarMedalUserInfo.url=weekStarMedalUserInfo.getString("url");
        mWeekStarMedalUserInfo.userId=weekStarMedalUserInfo.getInt("userId");
    }
    
    public class HonorMedalInfo {
        public int id=1;
        public int type=2;
        public String activity_name="3";
        public String name="4";
        public String url="5";
        public String create_time="6";
        public String update_time="7";
        public String award_time="8";
        public int status=9;
        public int period=10;
        public String gifUrl="11";
        public int colorLevel=12;
        public String medalName="13";
        public String gifUrlOther="14";
        public String medalTitle="15";
        
    }
    public List<LiveRoomAudienceModel.HonorMedalInfo> honorMedalList = new ArrayList<LiveRoomAudienceModel.HonorMedalInfo>();
    
    public void paserHonorMedal(JsonObject result) {
		// Appends one HonorMedalInfo per array element without clearing the list first. Two calls
		// with two medals each therefore leave four entries.
		JsonArray array = result.getJsonArray("honorMedalList");
		if (array != null) {
			for (int i = 0; i < array.size(); i++) {
				JsonObject object = (JsonObject) array.get(i);			
				LiveRoomAudienceModel.HonorMedalInfo info = new LiveRoomAudienceModel.HonorMedalInfo();
				info.activity_name=object.getString("activity_name");
				info.award_time=object.getString("award_time");
				info.colorLevel=object.getInt("colorLevel");
				info.gifUrl=object.getString("gifUrl");
				info.create_time=object.getString("create_time");
				info.gifUrlOther=object.getString("gifUrlOther");
				
				info.id=object.getInt("id");
				info.medalName=object.getString("medalName");
				info.medalTitle=object.getString("medalTitle");
				info.name=object.getString("name");
				info.period=object.getInt("period");
				
				info.status=object.getInt("status");
				info.type=object.getInt("type");
				info.update_time=object.getString("update_time");
				info.url=object.getString("url");
				honorMedalList.add(info);
			}
		}
	}
    
    /**
     * Removes only the first entry whose userId matches; managerCount is left unchanged.
     */
    public void removeManager(long uid) {
        for (int i = 0; i < mangerList.size(); i++) {
            if (mangerList.get(i).userId == uid) {
                mangerList.remove(i);
                break;
            }
        }
    }

}
