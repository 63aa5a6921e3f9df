/*
 * Holds one ranked streamer row for the discover rankings and builds it from server JSON through
 * several static parsers, one per list shape: online stars, sourced entries, star-ticket ranks,
 * guard ranks and player share ranks. Each parser creates a fresh instance, copies only the keys
 * it knows into the public fields, and returns null for a null input, leaving unread fields at
 * their defaults. parse picks between the online-star and ticket parsers by itemType and then
 * stamps itemType and fromType on the result. The consume-level part is filled through
 * fillConsumeLevel, which hands the row JSON to the instance's own ConsumeLevelModel.
 */
package com.meltavex.mobile.android.discover;

import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.userinfomodel.ConsumeLevelModel;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * 在线主播的信息
 */
public class DiscoverOnlineStarInfo {

    /**
     * Stays 0 unless the JSON carries arContrib; only parseOnlineStar and parseWithSource read it.
     */
    public long arContrib = 0;
    /**
     * Set true only when a parser finds a non-null first element in its donor array; a missing
     * array leaves it false.
     */
    public boolean hasDonor = false;
    public String liveVipLogo;
    public String liveVipNewLogo;
    public String liveVipNewLogoWithMargin;
    /**
     * Read from liveVipInfo.liveVipState with 0L passed as the fallback; stays 0 when liveVipInfo
     * is absent.
     */
    public int liveVipState;
    public String nobilityLogo;
    public int nobilityType; // 爵位类型
    public String userName;
    public String headUrl;
    /**
     * The firstShare fields describe the first element of the donor list, not the streamer of this
     * row.
     */
    public String firstShareUserName;
    public String firstShareUserHeadUrl;
    /**
     * One-based position: the JSON rank when present, else the zero-based index plus one, so index
     * 0 becomes rank 1; parseTicketStar and parsePlayerShare always use index plus one.
     */
    public int rank;
    /**
     * Comes from shareScore, else hotcount, in the online-star parsers, and from shareHotCount in
     * parsePlayerShare; the long read is cast to int.
     */
    public int shareScore;
    public int wealthLevel;
    public int wealthRank;
    /**
     * Only parseGuardStar fills it, from starcount cast to int before being stored in this long,
     * so a value past int range wraps first.
     */
    public long starCount;
    /**
     * Only parseTicketStar fills it.
     */
    public long starTicketCount;
    /**
     * Cast from a long read; parsePlayerShare takes it from playerId instead of userId.
     */
    public int userId;
    /**
     * Stays 0 unless parseWithSource, parsePlayerShare or parse sets it; parse overwrites it with
     * itemType.
     */
    public int fromType = 0;
    public int onlineStatus = 0;
    /**
     * Read from userRedAndVipInfoResponse.star_icon_flag by every parser, only when that object is
     * present.
     */
    public int starIconFlag;        // 星标认证
    public int firstShareStarIconFlag;
    public int firstShareRedHostFlag;
    /**
     * 0 when the JSON has no liveInfo (or no top-level roomId in parsePlayerShare); otherwise read
     * with 0L passed as the fallback.
     */
    public long roomId;
    public int firstShareUserId;
    /**
     * Only parseTicketStar reads it, from userWealthLevelMessage.url; parse then replaces a null
     * with an empty string.
     */
    public String wealthUrl;
    /**
     * guardNumber and guardName are set only by parseGuardStar, from guardInfo.
     */
    public int guardNumber; // 守护人数
    public String guardName; // 守护名称
    public int redHostFlag;
    /**
     * Read from headFrameUrl by every parser except parsePlayerShare.
     */
    public String headFrameUrl; // 头像框图标
    /** 排行榜列表的行类型：0-3 排行，4 明星会员票，5-7 贡献榜 */
    public int itemType;


    /**
     * Starts at NO_WATCH, which parseTicketStar never changes because it reads no relationship.
     */
    public RelationStatus relationStatus = RelationStatus.NO_WATCH;
    // this is the consume level info
    public ConsumeLevelModel consumeLevel = new ConsumeLevelModel();

    /**
     * Reads the full online-star shape; rank is the zero-based list position, used only when the
     * JSON has no rank key.
     */
    public static DiscoverOnlineStarInfo parseOnlineStar(JsonObject obj, int rank) {
        if (obj == null) {
            return null;
        }
        DiscoverOnlineStarInfo info = new DiscoverOnlineStarInfo();
        if(obj.containsKey("userId")){
            info.userId = (int) obj.getNum("userId");
        }
        if(obj.containsKey("userName")){
            info.userName = obj.getString("userName");
        }
        // Checked after userName, so when both keys exist the name value wins.
        if(obj.containsKey("name")){
            info.userName = obj.getString("name");
        }
        JsonObject jsonObject = obj.getJsonObject("userUrls");
        info.headUrl = jsonObject.getString("main_url");
        info.headFrameUrl = obj.getString("headFrameUrl");

        if (obj.containsKey("rank")) {
            info.rank = (int)obj.getNum("rank");
        }else {
            // Example: index 4 with no rank key gives rank 5.
            info.rank = rank+1;
        }


        if(obj.containsKey("onlineStatus")){
            info.onlineStatus = (int)obj.getNum("onlineStatus");
        }

        if(obj.containsKey("userWealthLevelMessage")){
            // wealthLevel and wealthRank come from the same nested userWealthLevelMessage object.
            info.wealthLevel =(int)obj.getJsonObject("userWealthLevelMessage").getNum("wealthLevel");
            info.wealthRank =(int)obj.getJsonObject("userWealthLevelMessage").getNum("rank");
        }


        //hotcount字段
        if (obj.containsKey("shareScore")) {
            info.shareScore = (int)obj.getNum("shareScore");
        }else {
            // Used only when shareScore is absent.
            info.shareScore = (int)obj.getNum("hotcount");
        }
        Methods.logInfo("discoverOnlineStarInfo.hotCount", "discoverOnlineStarInfo.hotCount " + info.shareScore);
        // Maps the relationship code and request flag to a RelationStatus: 1 with ahasRequestB
        // true gives APPLY_WATCH, 1 with it false gives NO_WATCH, 2 gives SINGLE_WATCH, 3 gives
        // DOUBLE_WATCH, any other code gives NO_WATCH; e.g. relationship 3 gives DOUBLE_WATCH
        // whatever the flag.
        int relate = (int)obj.getNum("relationship");
        boolean  aHasRequestB =  obj.getBool("ahasRequestB");
        if (relate == 1) {
            if (aHasRequestB) {
                info.relationStatus = RelationStatus.APPLY_WATCH;
            } else {
                info.relationStatus = RelationStatus.NO_WATCH;
            }
        } else if (relate == 2) {
            info.relationStatus = RelationStatus.SINGLE_WATCH;
        } else if (relate == 3) {
            info.relationStatus = RelationStatus.DOUBLE_WATCH;
        } else {
            info.relationStatus = RelationStatus.NO_WATCH;
        }

        if(obj.containsKey("userRedAndVipInfoResponse")){
            // Both flags are read with 0L passed as fallback and then cast to int.
            info.starIconFlag =(int)obj.getJsonObject("userRedAndVipInfoResponse").getNum("star_icon_flag",0L);
            info.redHostFlag =(int)obj.getJsonObject("userRedAndVipInfoResponse").getNum("red_host_flag",0L);
        }

        // Only the first donor is read; its head image comes from userUrls.tiny_url rather than
        // main_url.
        JsonArray donorList = obj.getJsonArray("donorList");
        if (donorList != null) {
            JsonObject object = (JsonObject) donorList.get(0);
            if (object != null) {
                info.hasDonor = true;
                if(object.containsKey("userRedAndVipInfoResponse")){
                    info.firstShareStarIconFlag =(int)object.getJsonObject("userRedAndVipInfoResponse").getNum("star_icon_flag",0L);
                    info.firstShareRedHostFlag =(int)object.getJsonObject("userRedAndVipInfoResponse").getNum("red_host_flag",0L);
                }
                info.firstShareUserHeadUrl = object.getJsonObject("userUrls").getString("tiny_url");
                info.firstShareUserId = (int) object.getNum("userId");
                info.firstShareUserName = object.getString("userName");
            } else {
                info.hasDonor = false;
            }
        }

        if(obj.containsKey("arContrib")) {
            info.arContrib = obj.getNum("arContrib");
        }

        if (obj.containsKey("liveInfo")) {
            info.roomId = obj.getJsonObject("liveInfo").getNum("roomId",0L);
        }else {
            info.roomId = 0;
        }

        // Consume level is filled from the top-level row object, before the live VIP and nobility
        // blocks.
        info.fillConsumeLevel(obj);
        if(obj.containsKey("liveVipInfo")){
            JsonObject liveVipInfo = obj.getJsonObject("liveVipInfo");
            int state = (int) liveVipInfo.getNum("liveVipState", 0L);
            info.liveVipState = state;
            info.liveVipLogo = liveVipInfo.getString("liveVipLogo");
            info.liveVipNewLogo = liveVipInfo.getString("newLogo");
            info.liveVipNewLogoWithMargin = liveVipInfo.getString("newLogoWithMargin");
        }

        if (obj.containsKey("nobilityAndSaleResponse")) {
            JsonObject object = obj.getJsonObject("nobilityAndSaleResponse");
            // Nobility fields are set only when the response is non-empty, holds
            // planetNobilityUserInfo and that inner object is non-null; otherwise nobilityType
            // stays 0 and nobilityLogo null.
            if (object != null && object.size()> 0 && object.containsKey("planetNobilityUserInfo")) {
                JsonObject nobilityInfo = object.getJsonObject("planetNobilityUserInfo");
                if (nobilityInfo != null) {
                    info.nobilityType = (int)nobilityInfo.getNum("type");
                    info.nobilityLogo = nobilityInfo.getString("logo");
                }
            }
        }
        return info;
    }

    /**
     * 解析主播信息并记录来源类型
     */
    public static DiscoverOnlineStarInfo parseWithSource(JsonObject obj, int fromType, int index) {
        // Same reading as parseOnlineStar except that userName comes only from userName, with no
        // name override, and nobility is not read.
        if (obj == null) {
            return null;
        }
        DiscoverOnlineStarInfo entry = new DiscoverOnlineStarInfo();
        if(obj.containsKey("userId")){
            entry.userId = (int) obj.getNum("userId");
        }
        entry.userName = obj.getString("userName");
        JsonObject jsonObject = obj.getJsonObject("userUrls");
        entry.headUrl = jsonObject.getString("main_url");
        entry.headFrameUrl = obj.getString("headFrameUrl");

        if (obj.containsKey("rank")) {
            entry.rank = (int)obj.getNum("rank");
        }else {
            entry.rank = index+1;
        }

        if(obj.containsKey("onlineStatus")){
            entry.onlineStatus = (int)obj.getNum("onlineStatus");
        }

        if(obj.containsKey("userWealthLevelMessage")){
            entry.wealthLevel =(int)obj.getJsonObject("userWealthLevelMessage").getNum("wealthLevel");
            entry.wealthRank =(int)obj.getJsonObject("userWealthLevelMessage").getNum("rank");
        }

        //hotcount字段
        if (obj.containsKey("shareScore")) {
            entry.shareScore = (int)obj.getNum("shareScore");
        }else {
            entry.shareScore = (int)obj.getNum("hotcount");
        }
        Methods.logInfo("discoverOnlineStarInfo.hotCount", "discoverOnlineStarInfo.hotCount " + entry.shareScore);
        int relate = (int)obj.getNum("relationship");
        boolean  aHasRequestB =  obj.getBool("ahasRequestB");
        if (relate == 1) {
            if (aHasRequestB) {
                entry.relationStatus = RelationStatus.APPLY_WATCH;
            } else {
                entry.relationStatus = RelationStatus.NO_WATCH;
            }
        } else if (relate == 2) {
            entry.relationStatus = RelationStatus.SINGLE_WATCH;
        } else if (relate == 3) {
            entry.relationStatus = RelationStatus.DOUBLE_WATCH;
        } else {
            entry.relationStatus = RelationStatus.NO_WATCH;
        }
        if(obj.containsKey("userRedAndVipInfoResponse")){
            entry.starIconFlag =(int)obj.getJsonObject("userRedAndVipInfoResponse").getNum("star_icon_flag",0L);
            entry.redHostFlag =(int)obj.getJsonObject("userRedAndVipInfoResponse").getNum("red_host_flag",0L);
        }
        JsonArray donorList = obj.getJsonArray("donorList");
        if (donorList != null) {
            JsonObject object = (JsonObject) donorList.get(0);
            if (object != null) {
                entry.hasDonor = true;
                if(object.containsKey("userRedAndVipInfoResponse")){
                    entry.firstShareStarIconFlag =(int)object.getJsonObject("userRedAndVipInfoResponse").getNum("star_icon_flag",0L);
                    entry.firstShareRedHostFlag =(int)object.getJsonObject("userRedAndVipInfoResponse").getNum("red_host_flag",0L);
                }
                entry.firstShareUserHeadUrl = object.getJsonObject("userUrls").getString("tiny_url");

                entry.firstShareUserId = (int) object.getNum("userId");
                entry.firstShareUserName = object.getString("userName");
            } else {
                entry.hasDonor = false;
            }
        }
        if(obj.containsKey("arContrib")) {
            entry.arContrib =  obj.getNum("arContrib");
        }
        if (obj.containsKey("liveInfo")) {
            entry.roomId = obj.getJsonObject("liveInfo").getNum("roomId",0L);
        }else {
            entry.roomId = 0;
        }
        entry.fillConsumeLevel(obj);
        if(obj.containsKey("liveVipInfo")) {
            JsonObject liveVipInfo = obj.getJsonObject("liveVipInfo");
            int state = (int) liveVipInfo.getNum("liveVipState", 0L);
            entry.liveVipState = state;
            entry.liveVipLogo = liveVipInfo.getString("liveVipLogo");
            entry.liveVipNewLogo = liveVipInfo.getString("newLogo");
            entry.liveVipNewLogoWithMargin = liveVipInfo.getString("newLogoWithMargin");
        }
        // Set last so the caller's source type is kept on the entry.
        entry.fromType = fromType;
        return entry;
    }

    /**
     * 解析星票榜主播信息
     */
    public static DiscoverOnlineStarInfo parseTicketStar(JsonObject object, int index) {
        // Reads a star-ticket row: rank is always index plus one and starTicketCount and wealthUrl
        // are read, while relationship, donors, online status, arContrib and nobility are not,
        // keeping their defaults.
        if (object == null) {
            return null;
        }
        DiscoverOnlineStarInfo entry = new DiscoverOnlineStarInfo();
        entry.userId = (int) object.getNum("userId");
        entry.userName = object.getString("userName");
        JsonObject jsonObject = object.getJsonObject("userUrls");
        entry.headUrl = jsonObject.getString("main_url");
        entry.headFrameUrl = object.getString("headFrameUrl");

        // Any rank key in the JSON is ignored here; index 0 is shown as rank 1.
        entry.rank = index+1;

        if(object.containsKey("liveInfo")){
            entry.roomId = object.getJsonObject("liveInfo").getNum("roomId",0L);
        }else{
            entry.roomId = 0;
        }

        entry.starTicketCount =  object.getNum("starTicketCount");
        if(object.containsKey("userRedAndVipInfoResponse")){
            entry.starIconFlag =(int)object.getJsonObject("userRedAndVipInfoResponse").getNum("star_icon_flag",0L);
            entry.redHostFlag =(int)object.getJsonObject("userRedAndVipInfoResponse").getNum("red_host_flag",0L);
        }
        if(object.containsKey("userWealthLevelMessage")){
            entry.wealthLevel =(int)object.getJsonObject("userWealthLevelMessage").getNum("wealthLevel");
            entry.wealthRank =(int)object.getJsonObject("userWealthLevelMessage").getNum("rank");
            entry.wealthUrl = object.getJsonObject("userWealthLevelMessage").getString("url");
        }

        entry.fillConsumeLevel(object);
        if(object.containsKey("liveVipInfo")) {
            JsonObject liveVipInfo = object.getJsonObject("liveVipInfo");
            int state = (int) liveVipInfo.getNum("liveVipState", 0L);
            entry.liveVipState = state;
            entry.liveVipLogo = liveVipInfo.getString("liveVipLogo");
            entry.liveVipNewLogo = liveVipInfo.getString("newLogo");
            entry.liveVipNewLogoWithMargin = liveVipInfo.getString("newLogoWithMargin");
        }

        return entry;
    }

    /**
     * 解析守护榜主播信息
     */
    public static DiscoverOnlineStarInfo parseGuardStar(JsonObject object, int index) {
        // Reads a guard-list row: like parseOnlineStar for identity, rank, relationship, donors
        // and nobility, plus starcount and guardInfo; shareScore and arContrib are not read.
        if (object == null) {
            return null;
        }
        DiscoverOnlineStarInfo entry = new DiscoverOnlineStarInfo();
        if(object.containsKey("userId")){
            entry.userId = (int) object.getNum("userId");
        }

        entry.userName = object.getString("userName");
        JsonObject jsonObject = object.getJsonObject("userUrls");
        entry.headUrl = jsonObject.getString("main_url");
        entry.headFrameUrl = object.getString("headFrameUrl");

        if (object.containsKey("rank")) {
            entry.rank = (int) object.getNum("rank");
        } else {
            entry.rank =index+1;
        }

        if(object.containsKey("onlineStatus")){
            entry.onlineStatus = (int)object.getNum("onlineStatus");
        }

        // The key is lower-case starcount here.
        if(object.containsKey("starcount")){
            entry.starCount = (int) object.getNum("starcount");
        }

        if(object.containsKey("userWealthLevelMessage")){
            entry.wealthLevel =(int)object.getJsonObject("userWealthLevelMessage").getNum("wealthLevel");
            entry.wealthRank =(int)object.getJsonObject("userWealthLevelMessage").getNum("rank");
        }

        int relate = (int)object.getNum("relationship");
        boolean  aHasRequestB =  object.getBool("ahasRequestB");
        if (relate == 1) {
            if (aHasRequestB) {
                entry.relationStatus = RelationStatus.APPLY_WATCH;
            } else {
                entry.relationStatus = RelationStatus.NO_WATCH;
            }
        } else if (relate == 2) {
            entry.relationStatus = RelationStatus.SINGLE_WATCH;
        } else if (relate == 3) {
            entry.relationStatus = RelationStatus.DOUBLE_WATCH;
        } else {
            entry.relationStatus = RelationStatus.NO_WATCH;
        }

        if(object.containsKey("userRedAndVipInfoResponse")){
            entry.starIconFlag =(int) object.getJsonObject("userRedAndVipInfoResponse").getNum("star_icon_flag",0L);
            entry.redHostFlag =(int) object.getJsonObject("userRedAndVipInfoResponse").getNum("red_host_flag",0L);
        }

        JsonArray donorList = object.getJsonArray("donorList");
        if (donorList != null) {
            JsonObject firstDonor = (JsonObject) donorList.get(0);
            if (firstDonor != null) {
                entry.hasDonor = true;
                if(firstDonor.containsKey("userRedAndVipInfoResponse")){
                    entry.firstShareStarIconFlag =(int)firstDonor.getJsonObject("userRedAndVipInfoResponse").getNum("star_icon_flag",0L);
                    entry.firstShareRedHostFlag =(int)firstDonor.getJsonObject("userRedAndVipInfoResponse").getNum("red_host_flag",0L);
                }
                entry.firstShareUserHeadUrl = firstDonor.getJsonObject("userUrls").getString("tiny_url");

                entry.firstShareUserId = (int) firstDonor.getNum("userId");
                entry.firstShareUserName = firstDonor.getString("userName");
            } else {
                entry.hasDonor = false;
            }
        }

        if(object.containsKey("guardInfo")){
            JsonObject guard =  object.getJsonObject("guardInfo");
            entry.guardName = guard.getString("guardName");
            // number is read with 0L as fallback; guardName stays null when guardInfo is absent.
            entry.guardNumber = (int)guard.getNum("number",0L);
        }

        if (object.containsKey("liveInfo")) {
            entry.roomId = object.getJsonObject("liveInfo").getNum("roomId",0L);
        }else {
            entry.roomId = 0;
        }

        entry.fillConsumeLevel(object);
        if(object.containsKey("liveVipInfo")) {
            JsonObject liveVipInfo = object.getJsonObject("liveVipInfo");
            int state = (int) liveVipInfo.getNum("liveVipState", 0L);
            entry.liveVipState = state;
            entry.liveVipLogo = liveVipInfo.getString("liveVipLogo");
            entry.liveVipNewLogo = liveVipInfo.getString("newLogo");
            entry.liveVipNewLogoWithMargin = liveVipInfo.getString("newLogoWithMargin");
        }

        // The returned object is null-checked directly here instead of testing containsKey first
        // as parseOnlineStar does.
        JsonObject nobilitySale = object.getJsonObject("nobilityAndSaleResponse");
        if (nobilitySale != null && nobilitySale.size()> 0 && nobilitySale.containsKey("planetNobilityUserInfo")) {
            JsonObject nobilityInfo = nobilitySale.getJsonObject("planetNobilityUserInfo");
            if (nobilityInfo != null) {
                entry.nobilityType = (int)nobilityInfo.getNum("type");
                entry.nobilityLogo = nobilityInfo.getString("logo");
            }
        }
        return entry;
    }

    /**
     * 解析分享榜主播信息
     */
    public static DiscoverOnlineStarInfo parsePlayerShare(JsonObject obj, int fromType, int index) {
        // Reads the share-list shape, whose keys differ from the other parsers: player-prefixed
        // identity fields, a top-level roomId, shareHotCount and donorInfoList; headFrameUrl,
        // consume level, arContrib and nobility are not filled.
        if (obj == null) {
            return null;
        }
        DiscoverOnlineStarInfo entry = new DiscoverOnlineStarInfo();
        entry.userId = (int) obj.getNum("playerId");
        entry.userName = obj.getString("playerName");
        entry.headUrl = obj.getString("playerHeadUrl");
        // Rank is always index plus one here.
        entry.rank = index+1;

        if(obj.containsKey("roomId")) {
            entry.roomId = obj.getNum("roomId",0L);
        }else{
            entry.roomId = 0;
        }

        entry.shareScore = (int)obj.getNum("shareHotCount");
        int relate = (int)obj.getNum("relationship");
        boolean  aHasRequestB =  obj.getBool("ahasRequestB");
        if (relate == 1) {
            if (aHasRequestB) {
                entry.relationStatus = RelationStatus.APPLY_WATCH;
            } else {
                entry.relationStatus = RelationStatus.NO_WATCH;
            }
        } else if (relate == 2) {
            entry.relationStatus = RelationStatus.SINGLE_WATCH;
        } else if (relate == 3) {
            entry.relationStatus = RelationStatus.DOUBLE_WATCH;
        } else {
            entry.relationStatus = RelationStatus.NO_WATCH;
        }

        if(obj.containsKey("userRedAndVipInfoResponse")){
            entry.starIconFlag =(int) obj.getJsonObject("userRedAndVipInfoResponse").getNum("star_icon_flag",0L);
            entry.redHostFlag =(int) obj.getJsonObject("userRedAndVipInfoResponse").getNum("red_host_flag",0L);
        }

        // This shape names its array donorInfoList, and its first element carries the firstShare
        // keys directly instead of userUrls and userId.
        JsonArray donorList = obj.getJsonArray("donorInfoList");
        if (donorList != null) {
            JsonObject object = (JsonObject) donorList.get(0);
            if (object != null) {
                entry.hasDonor = true;
                if(object.containsKey("userRedAndVipInfoResponse")){
                    entry.firstShareStarIconFlag =(int) object.getJsonObject("userRedAndVipInfoResponse").getNum("star_icon_flag",0L);
                    entry.firstShareRedHostFlag =(int) object.getJsonObject("userRedAndVipInfoResponse").getNum("red_host_flag",0L);
                }
                entry.firstShareUserHeadUrl = object.getString("firstShareUserHeadUrl");

                entry.firstShareUserId = (int) object.getNum("firstShareUserId");

                entry.firstShareUserName = object.getString("firstShareUserName");
            } else {
                entry.hasDonor = false;
            }
        }

        if (obj.containsKey("onlineStatus")) {
            entry.onlineStatus = (int)obj.getNum("onlineStatus");
        }


        if(obj.containsKey("userWealthLevelMessage")){
            entry.wealthLevel =(int)obj.getJsonObject("userWealthLevelMessage").getNum("wealthLevel");
            entry.wealthRank =(int)obj.getJsonObject("userWealthLevelMessage").getNum("rank");
        }

        if(obj.containsKey("liveVipInfo")) {
            JsonObject liveVipInfo = obj.getJsonObject("liveVipInfo");
            int state = (int) liveVipInfo.getNum("liveVipState", 0L);
            entry.liveVipState = state;
            // Only state and the old logo are read; liveVipNewLogo and liveVipNewLogoWithMargin
            // stay null.
            entry.liveVipLogo = liveVipInfo.getString("liveVipLogo");
        }
        entry.fromType = fromType;
        return entry;
    }

    /**
     * 解析排行榜的一项：itemType 为 4 时按星票榜解析，其余按在线主播解析；itemType 同时记作来源类型。
     * index 是本页里从 0 开始的位置。
     */
    public static DiscoverOnlineStarInfo parse(JsonObject obj, int itemType, int index) {
        // Ticket rows (itemType 4) go to parseTicketStar; every other type, including 0-3 and 5-7,
        // goes to parseOnlineStar with the same zero-based index.
        DiscoverOnlineStarInfo info = itemType == 4 ? parseTicketStar(obj, index) : parseOnlineStar(obj, index);
        if (info == null) {
            return null;
        }
        // The ticket row reads wealthUrl without a null check.
        if (info.wealthUrl == null) {
            info.wealthUrl = "";
        }
        // Both fields are overwritten, so any fromType set by the chosen parser is replaced; e.g.
        // itemType 6 yields itemType 6 and fromType 6.
        info.itemType = itemType;
        info.fromType = itemType;
        return info;
    }

    /**
     * 填充消费等级信息
     */
    public void fillConsumeLevel(JsonObject result) {
        // Passes the whole row object to the instance's ConsumeLevelModel; which keys are used is
        // decided by that model.
        consumeLevel.updateFrom(result);
    }
}
