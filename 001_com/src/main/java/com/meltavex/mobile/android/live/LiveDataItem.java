/*
 * Holds one live-broadcast entry built from a server JSON object and carries it between Android
 * components as a Parcelable. fromJson creates an empty instance and fills it key by key. It
 * flattens several nested objects (donor, red/VIP info, like, annual rank, wealth level) into
 * plain fields and fills a few fallbacks. writeToParcel and the Parcel constructor form one
 * fixed-order stream that CREATOR replays, so every field must be written and read in the same
 * position with the same type.
 */
package com.meltavex.mobile.android.live;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.utils.json.JsonObject;

public class LiveDataItem implements Parcelable {
	/**
	 * 头像url
	 */
	public String headUrl;
	/** 直播间封面图片url */
	public String coverImgUrl;
    /**
     * 直播标题
     */
	public String title;
	/**
	 * 主播姓名
	 */
	public String name;
	/** 播主id */
	public int playerId;
	/** 点赞数 */
	public int likeTotalCount = 0;
	/** 直播开始时间 */
    public long startTime;
    /** 直播结束时间 */
    public long endTime;
	/** 持续时间 */
    public long duration;
	/** 直播状态 */
    public int liveState;
	/** 播主直播间ID */
    public long liveRoomId;
	/** activityId */
	public String activityId;
	/** 观看人数 */
    public long viewerTotalCount;
	/** 播主花星数 */
    public long starCount = 0;

    /**
     * Copied from "remote_current_time"; nothing in this class reads it afterwards.
     */
    public long remoteCurrentTime;
    public int transcodeStatus;
    public String nickName;
    /**
     * fromJson never assigns this, so a parsed item keeps NO_WATCH; after a parcel round trip it
     * can be null only if it was null when written.
     */
    public RelationStatus relationStatus = RelationStatus.NO_WATCH;
    public long starIconFlag = 0;
    public int redHostFlag = 0;
    /**
     * Neither featureFlag nor flagE is set by fromJson; they change only by direct assignment and
     * survive parceling as one byte each.
     */
    public boolean featureFlag = false;
    
    public String liveHostTag;
    public String tagName;
    public int tagId = 0;
    
    public String liveCity;
    public String collegeName;
    /** 送礼人头像url */
    public String donorAvatarUrl;
    public int donorUserId;
    public String donorUserName;
    public boolean flagE;
    /** new_live_host_tag 非空时为 true */
    public boolean hasLiveHostTag = false;
    /** 频道类型 */
    public int channelType;
    public int playerType;
    public int isBirthday;
    public int dayChampion;
    
	public int activityLevel;
	
	public boolean hasAnnualRank = false;
	public int annualRankPosition;
	public String annualRankIconUrl;
	public String annualRankPrizeUrl;
    /** 性别*/
    public int gender;
    /** 年龄*/
    public int age;
    /** 距离*/
    public String distance;
    /** 工作*/
    public String work;
    /** 学校*/
    public String school;
    /** 财富等级*/
    public int wealthLevel;
    /** 财富等级顺位*/
    public int wealthRank;
    /** 等级贴图*/
    public String wealthUrl;
    /** isNearVideo + 1，未下发时为 -1 */
    public int nearVideoState = -1;
    public String activityDecorate;
    /**
     * extraFlag, extraCount and extras are not touched by fromJson; callers set them, and the
     * parcel stream carries them.
     */
    public int extraFlag = 0;
    public int extraCount;
    public Bundle extras;
    /** 聚合项里的直播间数 / 总人数 */
    public int itemCount;
    public long totalCount;
    /** 红星主播的类型与等级 */
    public int redStarType;
    public int redStarLevel;
	

    /**
     * Leaves every field at its declared default; fromJson relies on this so keys it skips keep
     * those defaults.
     */
    public LiveDataItem() {

	}
    
    /**
     * Returns null for null input, otherwise a new item. Keys mix snake_case and camelCase
     * ("start_time", "starCount", "nickName"), so each must match the server spelling exactly.
     * Every (int) cast of getNum keeps only the low 32 bits of the long.
     */
    public static LiveDataItem fromJson(JsonObject data) {
		if (null == data) {
			return null;
		}
		LiveDataItem liveDataItem = new LiveDataItem();
		liveDataItem.liveRoomId = data.getNum("live_room_id");
		liveDataItem.activityId = data.getString("activity_id");
		liveDataItem.playerId = (int)data.getNum("player_id");
		liveDataItem.title = data.getString("title");
		liveDataItem.startTime = data.getNum("start_time");
		liveDataItem.endTime = data.getNum("end_time");
		liveDataItem.headUrl = data.getString("head_url");
		liveDataItem.name = data.getString("name");
		liveDataItem.likeTotalCount = (int) data.getNum("like_total_count");
		liveDataItem.coverImgUrl = data.getString("cover_img_url");
		liveDataItem.duration = data.getNum("duration");
		liveDataItem.viewerTotalCount = data.getNum("viewer_total_count");
		liveDataItem.starCount = data.getNum("starCount");
		liveDataItem.remoteCurrentTime = data.getNum("remote_current_time");
		liveDataItem.liveState = (int)data.getNum("live_state");
		liveDataItem.transcodeStatus = (int)data.getNum("transcode_status");
		liveDataItem.nickName = data.getString("nickName");
		liveDataItem.liveCity = data.getString("live_city");
		liveDataItem.collegeName = data.getString("collegeName");
		liveDataItem.isBirthday = (int)data.getNum("isBirthday");
		liveDataItem.dayChampion = (int)data.getNum("dayChampion");
		liveDataItem.itemCount = (int) data.getNum("itemCount");
		liveDataItem.totalCount = data.getNum("totalCount");
		liveDataItem.redStarType = (int) data.getNum("redStarType");
		liveDataItem.redStarLevel = (int) data.getNum("redStarLevel");
		//解析送礼人头像
		if (data.containsKey("donorList")) {
			JsonObject donorList = data.getJsonObject("donorList");
			if (donorList != null) {
				JsonObject userUrls = donorList.getJsonObject("userUrls");
				if (userUrls != null) {
					liveDataItem.donorAvatarUrl = userUrls.getString("tiny_url");
				}
				liveDataItem.donorUserId = (int)donorList.getNum("userId");
				liveDataItem.donorUserName = donorList.getString("userName");
			}
		}
		
		liveDataItem.channelType = (int)data.getNum("channelType");
		liveDataItem.playerType = (int)data.getNum("playerType");
		// Must run after playerId is set above: with an empty or null nickName and playerId 1234,
		// nickName becomes "1234".
		if (TextUtils.isEmpty(liveDataItem.nickName)) {
			liveDataItem.nickName = String.valueOf(liveDataItem.playerId);
		}
		// Reset to "" first so liveHostTag is never null after parsing; hasLiveHostTag is true
		// only when "new_live_host_tag" is a non-empty string.
		liveDataItem.liveHostTag = "";
		String liveHostTag = data.getString("new_live_host_tag");
		liveDataItem.tagId = (int) data.getNum("tagId");
		if (!TextUtils.isEmpty(liveHostTag)) {
			liveDataItem.liveHostTag = liveHostTag;
			liveDataItem.hasLiveHostTag = true;
		} else {
			liveDataItem.hasLiveHostTag = false;
		}
		liveDataItem.tagName = data.getString("tagName");

		// Both flags come from the same nested object, fetched once per flag; red_host_flag is
		// read with an explicit default of 0.
		if(data.containsKey("userRedAndVipInfoResponse")){
			liveDataItem.starIconFlag = data.getJsonObject("userRedAndVipInfoResponse").getNum("star_icon_flag");
			liveDataItem.redHostFlag = (int)data.getJsonObject("userRedAndVipInfoResponse").getNum("red_host_flag",0L);
		}
		//点赞数
		if(liveDataItem.likeTotalCount == 0 && data.containsKey("like")){
			JsonObject like = data.getJsonObject("like");
			if(like != null){
				liveDataItem.likeTotalCount = (int)like.getNum("total_count");
			}
		}
		
		// hasAnnualRank turns true as soon as the key is present, even if its value is not an
		// object; the rank fields then keep their defaults.
		if (data.containsKey("annualRank")) {
			liveDataItem.hasAnnualRank = true;
			JsonObject jsonObject = data.getJsonObject("annualRank");
			if (jsonObject != null) {
				liveDataItem.activityLevel = (int)jsonObject.getNum("activityLevel");
				liveDataItem.annualRankPosition = (int)(jsonObject.getNum("rank"));
				liveDataItem.annualRankIconUrl = jsonObject.getString("iconUrl");
				liveDataItem.annualRankPrizeUrl = jsonObject.getString("prizeUrl");
			} 
		} 
		liveDataItem.gender = (int)data.getNum("gender");
		liveDataItem.age = (int)data.getNum("age");
		liveDataItem.distance = data.getString("distance");
		liveDataItem.work = data.getString("work");
		liveDataItem.school = data.getString("school");
		if (data.containsKey("isNearVideo")) {
			// Shifts the server value up by one so that -1 can mean "not sent": isNearVideo 0
			// gives 1 and 1 gives 2.
			liveDataItem.nearVideoState = (int) (data.getNum("isNearVideo") + 1);
		}
		// The three wealth fields are read from the same nested object, fetched once per field;
		// without the key they stay 0, 0 and null.
		if (data.containsKey("userWealthLevelMessage")) {
			liveDataItem.wealthLevel = (int) data.getJsonObject("userWealthLevelMessage").getNum("wealthLevel");
			liveDataItem.wealthRank = (int) data.getJsonObject("userWealthLevelMessage").getNum("rank");
			liveDataItem.wealthUrl = data.getJsonObject("userWealthLevelMessage").getString("url");
		}
		// Assigned only when the key exists, so a missing key leaves the field null rather than
		// overwriting it.
		if (data.containsKey("activityDecorate")) {
			liveDataItem.activityDecorate = data.getString("activityDecorate");
		}
		return liveDataItem;
	}

    // Parcelable
	@Override
	public int describeContents() {
		// 0 declares that the parcel holds no special objects such as file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order is a contract with the Parcel constructor below; adding, removing or
		// reordering a field here without the same change there shifts every later read.
		dest.writeString(this.headUrl);
		dest.writeString(this.coverImgUrl);
		dest.writeString(this.title);
		dest.writeString(this.name);
		dest.writeInt(this.playerId);
		dest.writeInt(this.likeTotalCount);
		dest.writeLong(this.startTime);
		dest.writeLong(this.endTime);
		dest.writeLong(this.duration);
		dest.writeInt(this.liveState);
		dest.writeLong(this.liveRoomId);
		dest.writeString(this.activityId);
		dest.writeLong(this.viewerTotalCount);
		dest.writeLong(this.starCount);
		dest.writeLong(this.remoteCurrentTime);
		dest.writeInt(this.transcodeStatus);
		// The enum goes over as its ordinal, with -1 standing for null; the reader indexes
		// RelationStatus.values(), so both sides need the same enum order.
		dest.writeInt(this.relationStatus == null ? -1 : this.relationStatus.ordinal());
		dest.writeLong(this.starIconFlag);
		dest.writeInt(this.redHostFlag);
		// Booleans are written as a single byte, 1 or 0, and read back as "byte != 0".
		dest.writeByte(featureFlag ? (byte) 1 : (byte) 0);
		dest.writeString(this.nickName);
		dest.writeString(this.liveHostTag);
		dest.writeString(this.tagName);
		dest.writeInt(this.tagId);
		dest.writeString(this.liveCity);
		dest.writeString(this.collegeName);
		dest.writeString(this.donorAvatarUrl);
		dest.writeInt(this.donorUserId);
		dest.writeString(this.donorUserName);
		dest.writeByte(flagE ? (byte) 1 : (byte) 0);
		dest.writeByte(hasLiveHostTag ? (byte) 1 : (byte) 0);
		dest.writeInt(this.channelType);
		dest.writeInt(this.playerType);
		dest.writeInt(this.isBirthday);
		dest.writeInt(this.dayChampion);
		dest.writeInt(this.activityLevel);
		dest.writeInt(this.annualRankPosition);
		dest.writeByte(hasAnnualRank ? (byte) 1 : (byte) 0);
		dest.writeString(this.annualRankIconUrl);
		dest.writeString(this.annualRankPrizeUrl);
        dest.writeInt(this.gender);
        dest.writeInt(this.age);
        dest.writeString(this.distance);
        dest.writeString(this.work);
        dest.writeString(this.school);
		dest.writeInt(this.wealthLevel);
		dest.writeInt(this.wealthRank);
		dest.writeString(this.wealthUrl);
		dest.writeInt(this.nearVideoState);
		dest.writeString(activityDecorate);
		// extraCount comes before extraFlag here and in the reader; swapping only one side would
		// exchange their values.
		dest.writeInt(extraCount);
		dest.writeInt(extraFlag);
		dest.writeInt(this.itemCount);
		dest.writeLong(this.totalCount);
		dest.writeInt(this.redStarType);
		dest.writeInt(this.redStarLevel);
		// The Bundle is written last, so it is also read last.
		dest.writeBundle(extras);
	}

	/**
	 * Rebuilds an item by reading the stream in exactly writeToParcel's order; it is reached
	 * through CREATOR.
	 */
	protected LiveDataItem(Parcel in) {
		this.headUrl = in.readString();
		this.coverImgUrl = in.readString();
		this.title = in.readString();
		this.name = in.readString();
		this.playerId = in.readInt();
		this.likeTotalCount = in.readInt();
		this.startTime = in.readLong();
		this.endTime = in.readLong();
		this.duration = in.readLong();
		this.liveState = in.readInt();
		this.liveRoomId = in.readLong();
		this.activityId = in.readString();
		this.viewerTotalCount = in.readLong();
		this.starCount = in.readLong();
		this.remoteCurrentTime = in.readLong();
		this.transcodeStatus = in.readInt();
		int tmpRelationStatus = in.readInt();
		// An ordinal outside the enum's range would throw ArrayIndexOutOfBoundsException here.
		this.relationStatus = tmpRelationStatus == -1 ? null : RelationStatus.values()[tmpRelationStatus];
		this.starIconFlag = in.readLong();
		this.redHostFlag = in.readInt();
		this.featureFlag = in.readByte() != 0;
		this.nickName = in.readString();
		this.liveHostTag = in.readString();
		this.tagName = in.readString();
		this.tagId = in.readInt();
		this.liveCity = in.readString();
		this.collegeName = in.readString();
		this.donorAvatarUrl = in.readString();
		this.donorUserId = in.readInt();
		this.donorUserName = in.readString();
		this.flagE = in.readByte() != 0;
		this.hasLiveHostTag = in.readByte() != 0;
		this.channelType = in.readInt();
		this.playerType = in.readInt();
		this.isBirthday = in.readInt();
		this.dayChampion = in.readInt();
		this.activityLevel = in.readInt();
		this.annualRankPosition = in.readInt();
		this.hasAnnualRank = in.readByte() != 0;
		this.annualRankIconUrl = in.readString();
		this.annualRankPrizeUrl = in.readString();
		this.gender = in.readInt();
		this.age = in.readInt();
		this.distance = in.readString();
		this.work = in.readString();
		this.school = in.readString();
		this.wealthLevel = in.readInt();
		this.wealthRank = in.readInt();
		this.wealthUrl = in.readString();
		this.nearVideoState = in.readInt();
		this.activityDecorate = in.readString();
		this.extraCount = in.readInt();
		this.extraFlag = in.readInt();
		this.itemCount = in.readInt();
		this.totalCount = in.readLong();
		this.redStarType = in.readInt();
		this.redStarLevel = in.readInt();
		this.extras = in.readBundle();
	}

	/**
	 * The Android parcel framework looks up this static field by name to create single items and
	 * typed arrays.
	 */
	public static final Parcelable.Creator<LiveDataItem> CREATOR = new Parcelable.Creator<LiveDataItem>() {
		@Override
		public LiveDataItem createFromParcel(Parcel source) {
			return new LiveDataItem(source);
		}

		@Override
		public LiveDataItem[] newArray(int size) {
			return new LiveDataItem[size];
		}
	};
}
